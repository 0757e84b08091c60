/*
 * Turns share selections into server request models and builds the rows a share screen lists.
 * Album permissions, album payloads, experts, family friends and visible-status rows each become
 * lists of AlbumGrantModel or ShareSettingDataModel. Each public build method creates a new list,
 * hands every item to a private add helper that appends at most one entry, and returns that list.
 * buildVisibleStatuses assembles the rows in order: an optional profile row, an optional GPS
 * history row, then light summaries filtered by share type and sorted by order. prepareShareList
 * later drops those two fixed rows and stamps the rest as shared.
 */
package app.sharing;

import android.content.Context;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Family.Model.AlbumGrantModel;
import com.selvedex.wacare.Family.Model.LightSummaryModel;
import com.selvedex.wacare.Family.Model.MyAlbumPayLoad;
import com.selvedex.wacare.Family.Model.ShareSettingDataModel;
import com.selvedex.wacare.Family.Model.VisibleStatusModel;
import com.selvedex.wacare.Family.Model.AlbumPermissionModel;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;

import java.util.ArrayList;
import java.util.List;

import java.util.stream.Collectors;
import util.Optional;
import stream.ListStream;

import app.family3.ErrorUtil;

public class ShareModelUtil {
	/**
	 * Returns an empty list when either id is blank or there are no permissions. Otherwise each
	 * permission adds exactly one grant for the same album and user.
	 */
	public static List<AlbumGrantModel> buildAlbumGrants(String albumId,
			List<AlbumPermissionModel> permissions, String userId) {
		if (CommonHelper.isBlank(albumId) || CommonHelper.isBlank(userId)
				|| CommonHelper.isEmptyCollection(permissions)) {
			return new ArrayList<>();
		}
		List<AlbumGrantModel> grants = new ArrayList<>();
		if (CommonHelper.isNotEmptyCollection(permissions)) {
			ListStream.of(permissions).forEach(permission -> addGrant(albumId,
					userId, grants, permission));
		}
		return grants;
	}

	/**
	 * Yields an empty list unless grantType and userId are non-blank and experts is non-empty.
	 * Experts missing a consult id or category id add nothing.
	 */
	public static List<ShareSettingDataModel> buildExpertShareSettings(
			String grantType, String userId, List<Expert> experts) {
		List<ShareSettingDataModel> settings = new ArrayList<>();
		if (CommonHelper.isNotBlank(grantType) && CommonHelper.isNotBlank(userId)
				&& CommonHelper.isNotEmptyCollection(experts)) {
			ListStream.of(experts).forEach(expert -> addExpertSetting(userId,
					grantType, settings, expert));
		}
		return settings;
	}

	/**
	 * Same guards as the expert variant. Friends whose family id is blank add nothing, so the
	 * result can be shorter than the input.
	 */
	public static List<ShareSettingDataModel> buildFriendShareSettings(
			String grantType, String userId, List<FamilyFriend> familyFriends) {
		List<ShareSettingDataModel> settings = new ArrayList<>();
		if (CommonHelper.isNotBlank(grantType) && CommonHelper.isNotBlank(userId)
				&& CommonHelper.isNotEmptyCollection(familyFriends)) {
			ListStream.of(familyFriends).forEach(fr -> addFriendSetting(userId,
					grantType, settings, fr));
		}
		return settings;
	}

	/**
	 * Has no blank or empty guard of its own. Each status row yields one setting, and all of them
	 * share the given userId, granteeId and categoryId.
	 */
	public static List<ShareSettingDataModel> buildShareSettings(
			List<VisibleStatusModel> lightModels, String userId,
			String granteeId, String categoryId) {
		List<ShareSettingDataModel> dataList = new ArrayList<>();
		ListStream.of(lightModels).forEach(lm -> addLightSetting(userId, granteeId,
				categoryId, dataList, lm));
		return dataList;
	}

	/**
	 * Rows are appended in a fixed sequence: the profile row if requested, then the GPS row, then
	 * visible light summaries ascending by order. For example, summaries with orders 3, none and 1
	 * come out as 1, 3, then the one with no order (treated as 999). A row is pre-checked when its
	 * type appears in model.
	 */
	public static List<VisibleStatusModel> buildVisibleStatuses(Context mContext,
			List<LightSummaryModel> lightAllSummaries,
			boolean isProfileModelVisible, boolean isGpsHistoryVisible,
			List<String> model, String shareType) {
		List<VisibleStatusModel> mUnsortVisibleModel = new ArrayList<>();
		// Any exception from a failed null check or from a row builder is logged here. The caller
		// then gets whatever rows were appended before the failure, which may be an empty list.
		try {
			NullChecks.requireNonNull(mContext);
			NullChecks.requireNonNull(lightAllSummaries);
			if (isProfileModelVisible) {
				addProfile(mUnsortVisibleModel, model, mContext);
			}
			if (isGpsHistoryVisible) {
				addGpsHistory(mUnsortVisibleModel, model, mContext);
			}
			ListStream.of(lightAllSummaries)
					.filter(loadLightSummary1 -> isLightVisible(shareType,
							loadLightSummary1))
					.sorted((loadLightSummary1, t1) -> compareByOrder(
							loadLightSummary1, t1))
					.forEach(light -> addLightSummary(shareType, mUnsortVisibleModel,
							model, light));
		} catch (Exception ex) {
			ErrorUtil.logExceptionWithTag("===ModelUtil",
					"shareLightFilter error: ", ex);
		}
		return mUnsortVisibleModel;
	}

	/**
	 * Builds the header row marked as a title, unchecked, with status light "lightTitle". If the
	 * context check throws, the error is logged and the partly filled model is still returned.
	 */
	public static VisibleStatusModel createLightTitle(Context mContext) {
		VisibleStatusModel titleModel = new VisibleStatusModel();
		try {
			NullChecks.requireNonNull(mContext);
			titleModel.setStatusLight("lightTitle");
			titleModel.setStatusLightLocal(mContext
					.getString(R.string.shareData_textView_itemIndicator));
			titleModel.setTitle(Boolean.TRUE);
			titleModel.setIsCheck(Boolean.FALSE);
			titleModel.setIconImage(R.drawable.ic_star_lightbulb_normal_30x30);
		} catch (Exception ex) {
			ErrorUtil.logExceptionWithTag("===ModelUtil",
					"addGpsHistory error: ", ex);
		}
		return titleModel;
	}

	/**
	 * Appends one GPS_HISTORY title row to the given list. It is checked only when shareModel is
	 * non-empty and contains "GPS_HISTORY". On failure nothing is appended and the error is only
	 * logged.
	 */
	public static void addGpsHistory(List<VisibleStatusModel> mGpsHistoryModel,
			List<String> shareModel, Context mContext) {
		try {
			NullChecks.requireNonNull(mContext);
			VisibleStatusModel gpsHistoryModel = new VisibleStatusModel();
			gpsHistoryModel.setStatusLight("GPS_HISTORY");
			gpsHistoryModel.setTitle(Boolean.TRUE);
			gpsHistoryModel.setStatusLightLocal(mContext
					.getString(R.string.shareData_textView_itemLocation));
			gpsHistoryModel
					.setIsCheck(CommonHelper.isNotEmptyCollection(shareModel)
							&& shareModel
									.contains("GPS_HISTORY"));
			gpsHistoryModel
					.setIconImage(R.drawable.ic_social_mapmarkeralt_normal_30x30);
			mGpsHistoryModel.add(gpsHistoryModel);
		} catch (Exception ex) {
			ErrorUtil.logExceptionWithTag("===ModelUtil",
					"addGpsHistory error: ", ex);
		}
	}

	/**
	 * Same pattern as addGpsHistory, keyed on "BASIC_DATA_SHARE" for the personal-data row.
	 */
	public static void addProfile(List<VisibleStatusModel> mProfileModel,
			List<String> shareModel, Context mContext) {
		try {
			NullChecks.requireNonNull(mContext);
			VisibleStatusModel profileModel = new VisibleStatusModel();
			profileModel.setStatusLight("BASIC_DATA_SHARE");
			profileModel.setStatusLightLocal(mContext
					.getString(R.string.shareData_textView_itemPersonalData));
			profileModel.setTitle(Boolean.TRUE);
			profileModel
					.setIsCheck(CommonHelper.isNotEmptyCollection(shareModel)
							&& shareModel.contains("BASIC_DATA_SHARE"));
			profileModel
					.setIconImage(R.drawable.ic_interface_user_normal_30x30);
			mProfileModel.add(profileModel);
		} catch (Exception ex) {
			ErrorUtil.logExceptionWithTag("===ModelUtil", "addProfile error: ",
					ex);
		}
	}

	/**
	 * Returns a new mutable list on every call, so callers may add to it without affecting others.
	 */
	public static List<String> getDefaultLightTypes() {
		List<String> lightTypes = new ArrayList<>();
		lightTypes.add("ActivitiesSummary");
		lightTypes.add("Affect");
		return lightTypes;
	}

	/**
	 * Keeps every row except the GPS_HISTORY and BASIC_DATA_SHARE ones. markAsShared changes the
	 * kept objects in place, so the returned list holds the same instances as the input.
	 */
	public static List<VisibleStatusModel> prepareShareList(
			List<VisibleStatusModel> statuses) {
		return ListStream.of(statuses).filter(
				ShareModelUtil::isShareable)
				.peek(ShareModelUtil::markAsShared).collect(Collectors.toList());
	}

	/**
	 * A null row or a null status light maps to "" and therefore counts as shareable.
	 */
	private static boolean isShareable(VisibleStatusModel statuses) {
		String t = Optional.ofNullable(statuses).map(VisibleStatusModel::getStatusLight)
				.orElse("");
		return !t.equals("GPS_HISTORY")
				&& !t.equals("BASIC_DATA_SHARE");
	}

	private static void markAsShared(VisibleStatusModel statuses) {
		statuses.setShareType("SHARE");
		statuses.setIsPick(Boolean.TRUE);
		statuses.setStatusActivated(Boolean.TRUE);
	}

	/**
	 * Skips a null payload or one whose album id is blank. The grant flag comes from isCheck, with
	 * a null treated as false.
	 */
	private static void addAlbumGrant(String userId, String granteeId,
			List<AlbumGrantModel> grants, MyAlbumPayLoad album) {
		String albumId = Optional.ofNullable(album).map(MyAlbumPayLoad::getAlbumId)
				.orElse("");
		if (CommonHelper.isBlank(albumId)) {
			return;
		}
		AlbumGrantModel grant = new AlbumGrantModel();
		grant.setAlbumId(albumId);
		grant.setUserId(userId);
		grant.setGranteeId(granteeId);
		grant.setGrant(Optional.ofNullable(album).map(MyAlbumPayLoad::isCheck)
				.orElse(Boolean.FALSE));
		grants.add(grant);
	}

	private static void addGrant(String albumId, String userId,
			List<AlbumGrantModel> grants, AlbumPermissionModel permission) {
		AlbumGrantModel grant = new AlbumGrantModel();
		grant.setAlbumId(albumId);
		grant.setUserId(userId);
		grant.setGranteeId(permission.getFamilyUid());
		// Uses the new checked state only when the permission reports a change. For example,
		// isChange true, old true, new false gives a grant of false, while isChange false keeps
		// the old value.
		grant.setGrant(permission.isChange() ? permission.isNewChecked() : permission.isOldChecked());
		grants.add(grant);
	}

	/**
	 * Uses the expert's consult id as the grantee and its category id as the category. A null
	 * isCheck becomes false.
	 */
	private static void addExpertSetting(String userId, String grantType,
			List<ShareSettingDataModel> settings, Expert expert) {
		String categoryId = Optional.ofNullable(expert).map(Expert::getCategoryId)
				.orElse("");
		String consultId = Optional.ofNullable(expert).map(Expert::getConsultId)
				.orElse("");
		if (CommonHelper.isBlank(consultId)
				|| CommonHelper.isBlank(categoryId)) {
			return;
		}
		ShareSettingDataModel setting = new ShareSettingDataModel();
		setting.setUserId(userId);
		setting.setGranteeId(consultId);
		setting.setGrantType(grantType);
		setting.setIsAsk(Boolean.FALSE);
		setting.setIsGrant(Optional.ofNullable(expert.isCheck()).orElse(
				Boolean.FALSE));
		setting.setReadRange("NO_LIMIT");
		setting.setCategoryId(categoryId);
		// The blank check above already returned for an empty category, so this always evaluates
		// to true here.
		setting.setIsConsult(CommonHelper.isNotBlank(categoryId));
		settings.add(setting);
	}

	/**
	 * Uses the friend's family id as grantee. The category is left null and the setting is never a
	 * consult.
	 */
	private static void addFriendSetting(String userId, String grantType,
			List<ShareSettingDataModel> settings, FamilyFriend familyFriend) {
		String familyId = Optional.ofNullable(familyFriend).map(FamilyFriend::getFamilyId)
				.orElse("");
		if (CommonHelper.isBlank(familyId)) {
			return;
		}
		ShareSettingDataModel setting = new ShareSettingDataModel();
		setting.setUserId(userId);
		setting.setGranteeId(familyId);
		setting.setGrantType(grantType);
		setting.setIsAsk(Boolean.FALSE);
		setting.setIsGrant(Optional.ofNullable(familyFriend.getIsCheck()).orElse(
				Boolean.FALSE));
		setting.setReadRange("NO_LIMIT");
		setting.setCategoryId(null);
		setting.setIsConsult(Boolean.FALSE);
		settings.add(setting);
	}

	private static void addLightSetting(String userId, String granteeId,
			String categoryId, List<ShareSettingDataModel> dataList,
			VisibleStatusModel visibleStatusModel) {
		ShareSettingDataModel data = new ShareSettingDataModel();
		data.setUserId(userId);
		data.setGranteeId(granteeId);
		data.setGrantType(Optional.ofNullable(visibleStatusModel.getStatusLight())
				.orElse(""));
		data.setIsAsk(Boolean.FALSE);
		// Unlike the expert and friend helpers, a null isCheck defaults to granted (TRUE) here.
		data.setIsGrant(Optional.ofNullable(visibleStatusModel.getIsCheck()).orElse(
				Boolean.TRUE));
		data.setReadRange("NO_LIMIT");
		data.setCategoryId(categoryId);
		// Marked as a consult exactly when a non-blank categoryId was passed in. The grant type is
		// the row's status light, or "" when it is missing.
		data.setIsConsult(CommonHelper.isNotBlank(categoryId));
		dataList.add(data);
	}

	/**
	 * "SuggestionShare" admits every summary. The other share types require all of these: enabled,
	 * not force-displayed and an activated status row. "Family" also needs availableToFamily and
	 * "Expert" needs availableToExpert. A missing Boolean counts as false, so a missing
	 * force-display flag does not exclude the summary.
	 */
	private static boolean isLightVisible(String shareType,
			LightSummaryModel loadLightSummary1) {
		switch (shareType) {
		case "SuggestionShare":
			return true;
		case "Family":
			return Optional.ofNullable(loadLightSummary1.getIsEnable()).orElse(Boolean.FALSE)
					&& !Optional.ofNullable(loadLightSummary1.getIsForceDisplay()).orElse(
							Boolean.FALSE)
					&& Optional.ofNullable(loadLightSummary1.getAvailableToFamily())
							.orElse(Boolean.FALSE)
					&& Optional.ofNullable(loadLightSummary1.getVisibleStatusModel())
							.map(VisibleStatusModel::getStatusActivated)
							.orElse(Boolean.FALSE);
		case "Expert":
			return Optional.ofNullable(loadLightSummary1.getIsEnable()).orElse(Boolean.FALSE)
					&& !Optional.ofNullable(loadLightSummary1.getIsForceDisplay()).orElse(
							Boolean.FALSE)
					&& Optional.ofNullable(loadLightSummary1.getAvailableToExpert())
							.orElse(Boolean.FALSE)
					&& Optional.ofNullable(loadLightSummary1.getVisibleStatusModel())
							.map(VisibleStatusModel::getStatusActivated)
							.orElse(Boolean.FALSE);
		default:
			return Optional.ofNullable(loadLightSummary1.getIsEnable()).orElse(Boolean.FALSE)
					&& !Optional.ofNullable(loadLightSummary1.getIsForceDisplay()).orElse(
							Boolean.FALSE)
					&& Optional.ofNullable(loadLightSummary1.getVisibleStatusModel())
							.map(VisibleStatusModel::getStatusActivated)
							.orElse(Boolean.FALSE);
		}
	}

	/**
	 * A summary with no status row or no order sorts as 999, after any explicit order up to 998.
	 * For example, orders 5 and none compare as 5 before 999.
	 */
	private static int compareByOrder(LightSummaryModel loadLightSummary1,
			LightSummaryModel t1) {
		Integer int1 = Optional.ofNullable(loadLightSummary1.getVisibleStatusModel())
				.map(VisibleStatusModel::getOrder).orElse(999);
		Integer int2 = Optional.ofNullable(t1.getVisibleStatusModel())
				.map(VisibleStatusModel::getOrder).orElse(999);
		return int1.compareTo(int2);
	}

	private static void addLightSummary(String shareType,
			List<VisibleStatusModel> mUnsortVisibleModel, List<String> model,
			LightSummaryModel light) {
		VisibleStatusModel visibleStatusModel;
		// For suggestion shares the summary's own status object is reused and only its local label
		// is replaced with the head. It is not copied, so the change is visible through the
		// summary.
		if (shareType.equals("SuggestionShare")) {
			visibleStatusModel = light.getVisibleStatusModel();
			visibleStatusModel.setStatusLightLocal(light.getHead());
		} else {
			// Other share types reuse the existing status object, or a fresh one when it is
			// absent. They set its light type and label, and check it when model contains the
			// light type; for example, model ["Affect"] checks an "Affect" summary.
			visibleStatusModel = Optional.ofNullable(light.getVisibleStatusModel())
					.orElse(new VisibleStatusModel());
			visibleStatusModel.setStatusLight(light.getLightType());
			visibleStatusModel.setStatusLightLocal(light.getHead());
			visibleStatusModel
					.setIsCheck(CommonHelper.isNotEmptyCollection(model)
							&& model.contains(light.getLightType()));
		}
		mUnsortVisibleModel.add(visibleStatusModel);
	}

	/**
	 * Builds the unchecked photo-album row with a name and icon but no album id. On a failed
	 * context check it logs and returns the partly filled payload.
	 */
	public static MyAlbumPayLoad createAlbumPayload(Context mContext) {
		MyAlbumPayLoad myAlbumPayLoad = new MyAlbumPayLoad();
		try {
			NullChecks.requireNonNull(mContext);
			myAlbumPayLoad.setAlbumName(mContext
					.getString(R.string.shareData_textView_itemPhoto));
			myAlbumPayLoad.setCheck(Boolean.FALSE);
			myAlbumPayLoad
					.setIconImage(R.drawable.ic_social_images_gray_30x30);
		} catch (Exception ex) {
			ErrorUtil.logExceptionWithTag("===ModelUtil",
					"addGpsHistory error: ", ex);
		}
		return myAlbumPayLoad;
	}

	/**
	 * Returns an empty list for a null or empty input. Every grant uses the same userId and
	 * granteeId, and blank-id payloads are dropped by addAlbumGrant.
	 */
	public static List<AlbumGrantModel> buildAlbumGrantsFromPayloads(
			List<MyAlbumPayLoad> myAlbumPayLoads, String userId,
			String granteeId) {
		List<AlbumGrantModel> grants = new ArrayList<>();
		if (CommonHelper.isNotEmptyCollection(myAlbumPayLoads)) {
			ListStream.of(myAlbumPayLoads).forEach(payLoad -> addAlbumGrant(userId,
					granteeId, grants, payLoad));
		}
		return grants;
	}
}
