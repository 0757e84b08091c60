/*
 * Static helpers that turn an Expert record into display values and view updates, and that read or
 * store experts, expertise and languages through the DAOs. getConsultStatus combines the online
 * status, the transaction state and isConsultable into one status string. The icon, button text,
 * colour, phone icon and button-layout helpers all switch on that string, so a new status has to
 * be added to each switch. Most failures are logged and replaced by a default: an empty string,
 * false, or true for the shutdown check. fetchSubjectCategories and loadLanguages run their DAO
 * work on background schedulers and emit the result to the observer they are given.
 */
package app.consult;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import io.reactivex.Observable;
import observer.ApiObserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.ExceptionCode;
import com.selvedex.wacare.CommonUtility.WaCareNullPointerException;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.MoneyFormatter;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Expert.model.ExpertFilterModel;
import com.selvedex.wacare.Expert.model.ExpertGenderTagModel;
import com.selvedex.wacare.Expert.model.ExpertLicenseModel;
import com.selvedex.wacare.Expert.model.ExpertSubjectCategoryModel;
import com.selvedex.wacare.Expert.model.OrganizationModel;
import com.selvedex.wacare.Expert.viewHolder.ExpertDetailLicenseViewHolder;
import com.selvedex.wacare.MainPage.Model.MaintainDataFormModel;
import com.selvedex.wacare.MainPage.Model.ShutDownExpertServiceModel;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Expert.expertCategory.data.ExpertCategory;
import com.selvedex.wacare.SQLite.Expert.expertExpertise.data.ExpertExpertise;
import com.selvedex.wacare.SQLite.Language.data.Language;
import com.selvedex.wacare.Setting.Model.CouponModel;

import app.display2.DeviceDao;
import app.expert4.ExpertDao;
import app.expert6.ExpertCategoryDao;
import app.expertise.dao.ExpertExpertiseDao;
import app.family3.ErrorUtil;
import app.language.dao.LanguageDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import schedulers.RxSchedulers;

import java.util.Comparator;
import stream.IntRange;
import stream.ListStream;
import util.Optional;
import java.util.stream.Collectors;

import rxscheduler.MainThreadScheduler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ExpertUtil {
    /**
     * Each step can override the one before it. The online status comes first and falls back to
     * "Offline" when ofString yields nothing. Any non-blank transaction state then replaces it
     * with "consultAvailable". A non-consultable expert then replaces both with
     * "consultUnAvailable". Example: online "Online", a non-blank transaction state and a price of
     * -100 give "consultUnAvailable".
     */
    public static String getConsultStatus(@NotNull Expert t) {
        String transactionState = t.getTransactionState();
        String consultStatus = CommonHelper.ofString(t.getOnlineStatus()).orElse("Offline");
        if (CommonHelper.isNotBlank(transactionState))
            consultStatus = "consultAvailable";
        if (!isConsultable(t))
            consultStatus = "consultUnAvailable";
        return consultStatus;
    }

    public static int getStatusIconRes(@NotNull Expert t) {
        String consultStatus = getConsultStatus(t);
        // 65535 is the unsigned char value that no case below uses, so an unknown status falls
        // through to the default grey background.
        char c = 65535;
        int b = 0;
        // The first switch maps the status string to a numeric code, and the second switch maps
        // that code to a drawable. Both switches must change together.
        switch (consultStatus) {
            case "Online":
                c = 0;
                break;
            case "consultAvailable":
                c = 1;
                break;
            case "ExpectedOnline":
                c = 2;
                break;
            case "ComingSoon":
                c = 3;
                break;
            case "consultUnAvailable":
                c = 4;
                break;
            case "Consulting":
                c = 5;
                break;
            case "Offline":
                c = 7;
                break;
            case "Blocked":
                c = 6;
                break;
        }
        // Codes 1 and 2 share one background, and codes 4, 6 and the default share grey. So
        // "consultAvailable" and "ExpectedOnline" look the same, and unavailable, blocked and
        // unknown statuses all show grey.
        switch (c) {
            case 0:
                b = R.drawable.bg_green_rounded;
                break;
            case 1:
            case 2:
                b = R.drawable.bg_fbc400_rounded;
                break;
            case 3:
                b = R.drawable.bg_8db322_rounded;
                break;
            case 4:
            case 6:
                b = R.drawable.bg_b5b5b6_rounded;
                break;
            case 5:
                b = R.drawable.bg_red_rounded;
                break;
            case 7:
                b = R.drawable.bg_ffffff_fill_orange_rounded;
                break;
            default:
                b = R.drawable.bg_b5b5b6_rounded;
                break;
        }
        return b;
    }

    public static String getStatusButtonText(@NotNull Expert t) {
        char c;
        // Text is resolved through the application context, not through a screen context.
        Context baseContext = WaCareCore.getAppContext();
        String consultStatus = getConsultStatus(t);
        switch (consultStatus) {
            case "Online":
                c = 0;
                break;
            case "consultAvailable":
                c = 6;
                break;
            case "ExpectedOnline":
                c = 2;
                break;
            case "ComingSoon":
                c = 3;
                break;
            case "consultUnAvailable":
                c = 7;
                break;
            case "Consulting":
                c = 4;
                break;
            case "Offline":
                c = 1;
                break;
            case "Blocked":
                c = 5;
                break;
            default:
                c = 65535;
                break;
        }
        // Starting from the offline text covers unknown statuses. They get code 65535, which no
        // case in the second switch matches.
        int id = R.string.expertDetail_textView_buttonAdvisoryOffline;
        // "Offline" and "Blocked" both end on the offline text.
        switch (c) {
            case 0:
                id = R.string.expertDetail_textView_buttonAdvisoryNow;
                break;
            case 1:
            case 5:
                id = R.string.expertDetail_textView_buttonAdvisoryOffline;
                break;
            case 2:
                id = R.string.expertDetail_textView_buttonAnnounce;
                break;
            case 3:
                id = R.string.expertDetail_textView_buttonBeforeHour;
                break;
            case 4:
                id = R.string.expertDetail_textView_buttonAdvisoryConsulting;
                break;
            case 6:
                id = R.string.expertDetail_textView_buttonConsultAvailable;
                break;
            // This case returns before the resource lookup, so its text does not come from string
            // resources.
            case 7:
                return "不提供諮詢";
        }
        return baseContext.getString(id);
    }

    /**
     * Only "Offline" gives orange. Every other status, known or unknown, gives white, because b
     * starts as white and cases 1, 7 and the default return b.
     */
    public static int getStatusColorRes(@NotNull Expert t) {
        String consultStatus = getConsultStatus(t);
        char c = 65535;
        int b = R.color.waCareWhite;
        switch (consultStatus) {
            case "Online":
                c = 5;
                break;
            case "consultAvailable":
                c = 4;
                break;
            case "ExpectedOnline":
                c = 2;
                break;
            case "ComingSoon":
                c = 3;
                break;
            case "consultUnAvailable":
                c = 7;
                break;
            case "Consulting":
                c = 6;
                break;
            case "Offline":
                c = 8;
                break;
            case "Blocked":
                c = 1;
                break;
        }
        switch (c) {
            case 1:
            case 7:
                return b;
            case 2:
            case 3:
                return R.color.waCareWhite;
            case 4:
                return R.color.waCareWhite;
            case 5:
                return R.color.waCareWhite;
            case 6:
                return R.color.waCareWhite;
            case 8:
                return R.color.waCareOrange;
            default:
                return b;
        }
    }

    /**
     * The expert's gender is compared case-insensitively with each entry of the value array, and
     * the display name at the same index is returned. The two resource arrays must therefore stay
     * aligned in order and length. Example: a match at index 1 returns name 1. No match, a null
     * expert or a blank gender gives "".
     */
    public static String getGenderText(@NotNull Expert t) {
        if (CommonHelper.isNull(t) || CommonHelper.isBlank(t.getConsultGender()))
            return "";
        Resources res = WaCareCore.getAppContext().getResources();
        String[] genderValue = res.getStringArray(R.array.registerPhoneInfo_options_detailSexValue);
        String[] genderName = res.getStringArray(R.array.registerPhoneInfo_options_detailSex);
        return IntRange.range(0, genderValue.length)
                .filter(index -> genderValue[index].equalsIgnoreCase(t.getConsultGender()))
                .findFirst()
                .map(i -> genderName[i])
                .orElse("");
    }

    /**
     * Any exclusion match returns false even when shutdown is set. Otherwise the model's
     * isShutDown flag is returned as is.
     */
    public static Boolean isServiceShutDown(@NotNull Activity activity, @NotNull WaCareCore waCareCore, @NotNull MaintainDataFormModel maintainDataFormModel) {
        try {
            NullChecks.checkNotNull(activity);
            NullChecks.checkNotNull(waCareCore);
            NullChecks.checkNotNull(maintainDataFormModel);
            NullChecks.checkNotNull(maintainDataFormModel.getShutDownExpertService());
            NullChecks.checkNotNull(maintainDataFormModel.getShutDownExpertService().getIsShutDown());
            ShutDownExpertServiceModel shutDownExpertServiceModel = maintainDataFormModel.getShutDownExpertService();
            // Listed app versions and device ids are exempt from the shutdown
            if (!CommonHelper.isBlank(shutDownExpertServiceModel.getExcludeAndroidVer()) || !CommonHelper.isBlank(shutDownExpertServiceModel.getExcludeDeviceId())) {
                // Both values are wrapped in pipes and searched for inside the exclusion strings.
                // Entries must therefore be pipe-delimited, and a partial value cannot match:
                // "|1.2|" is not found in "|1.2.3|".
                String deviceId = "|" + Settings.Secure.getString(activity.getContentResolver(),
                        Settings.Secure.ANDROID_ID) + "|";
                String verCode = "|" + waCareCore.getAppVersionName() + "|";
                // String.valueOf turns a null exclusion string into "null", which can never
                // contain a pipe-wrapped value, so a null list never matches.
                if (String.valueOf(shutDownExpertServiceModel.getExcludeAndroidVer()).contains(verCode)
                        || String.valueOf(shutDownExpertServiceModel.getExcludeDeviceId()).contains(deviceId))
                    return false;
            }
            return shutDownExpertServiceModel.getIsShutDown();
        } catch (Exception ex) {
            // Any failure leads to the true below, including a missing model or flag caught by the
            // null checks. In that case the service is treated as shut down.
            ex.printStackTrace();
            (new CommonHelper())
                    .logMessage("===ModelUtil", "getIsExpertServiceShutDown error:" + ex, 4);
            return true;
        }
    }

    /**
     * Reports whether the arguments hold a non-empty "compensationList". additionalBodyArgs must
     * be non-null, because the logging before the try block already reads it.
     */
    public static boolean hasCompensationRefund(HashMap<String, Object> additionalBodyArgs) {
        (new CommonHelper())
                .logMessage("===ModelUtil", "getIsShowCancelConsultWithCouponRefundDialog trigger", 2);
        (new CommonHelper())
                .logMessage("===ModelUtil", "additionalBodyArgs.get(MESSAGE_COMPENSATION_LIST):" + additionalBodyArgs
                        .get("compensationList"), 2);
        (new CommonHelper())
                .logMessage("===ModelUtil", "additionalBodyArgs.get(MESSAGE_COMPENSATION_LIST) GSON:" + new Gson()
                        .toJson(additionalBodyArgs.get("compensationList")), 2);
        try {
            boolean contain = additionalBodyArgs.containsKey("compensationList");
            if (!contain)
                return false;
            (new CommonHelper())
                    .logMessage("===ModelUtil", "getIsShowCancelConsultWithCouponRefundDialog trigger", 2);
            // The stored value is serialised to JSON and parsed back, which converts whatever
            // shape it has into CouponModel items. A value that does not parse ends in the catch
            // and gives false.
            List couponModels = (List) (new Gson())
                    .fromJson((new Gson()).toJson(additionalBodyArgs.get("compensationList")),
                            (new TypeToken<ArrayList<CouponModel>>() {
                            }).getType());
            contain = CommonHelper.isNotEmptyCollection(couponModels) && couponModels.size() > 0;
            (new CommonHelper())
                    .logMessage("===ModelUtil", "getIsShowCancelConsultWithCouponRefundDialog isDataExist:" + contain, 2);
            (new CommonHelper())
                    .logMessage("===ModelUtil", "getIsShowCancelConsultWithCouponRefundDialog couponModels:" + new Gson()
                            .toJson(couponModels), 2);
            return contain;
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===ModelUtil", "getIsShowCancelConsultWithCouponRefundDialog error", e);
            return false;
        }
    }

    /**
     * Keys are ignored. The keyword lists of all entries are flattened and joined with "、".
     * Example: entries holding [a, b] and [c] give "a、b、c". Blank keywords are kept.
     */
    public static String getKeywordText(@NotNull Expert t) {
        if (CommonHelper.isNull(t) || CommonHelper.isEmptyMap(t.getKeyWordMap()))
            return "";
        return ListStream.ofMap(t.getKeyWordMap())
                .map(expertKeyWordModel -> ListStream.of(expertKeyWordModel.getValue()).collect(Collectors.joining("、")))
                .collect(Collectors.joining("、"));
    }

    /**
     * Builds one tag model per non-blank keyword across all entries. Unlike getKeywordText, blank
     * keywords are dropped here.
     */
    public static List<ExpertGenderTagModel> getKeywordTags(Expert t) {
        if (CommonHelper.isNull(t) || CommonHelper.isEmptyMap(t.getKeyWordMap()))
            return new ArrayList<>();
        return (List<ExpertGenderTagModel>) ListStream.ofMap(t.getKeyWordMap())
                .flatMap(expertKeyWordModel -> {
                    List<String> tags = expertKeyWordModel.getValue();
                    return (ListStream) ListStream.of(tags)
                            .filter(CommonHelper::isNotBlank)
                            .map(tag -> {
                                ExpertGenderTagModel expertGenderTagModel = new ExpertGenderTagModel();
                                expertGenderTagModel.setTagName(tag);
                                return expertGenderTagModel;
                            });
                }).collect(Collectors.toList());
    }

    /**
     * Adds one row per approved licence to inflateRootView and then shows the top licence layout.
     * A null argument or an empty licence list returns before anything changes. If licences exist
     * but none are approved, the container is cleared and the layout's visibility is left
     * untouched.
     */
    public static void fillLicenseViews(@NotNull Context context,
                                        @NotNull Expert expert,
                                        @NotNull LinearLayout rlExpertDetailTopLicenseLayout,
                                        @NotNull LinearLayout inflateRootView) {
        if (CommonHelper.isNull(context))
            return;
        if (CommonHelper.isNull(expert))
            return;
        if (CommonHelper.isEmptyCollection(expert.getLicenseList()))
            return;
        if (CommonHelper.isNull(rlExpertDetailTopLicenseLayout))
            return;
        if (CommonHelper.isNull(inflateRootView))
            return;
        // The container is cleared before filtering, so repeated calls do not duplicate rows.
        inflateRootView.removeAllViews();
        // Only licences whose status is "Success" and whose picture type is "LicensePic" are
        // shown.
        List<ExpertLicenseModel> licenseList = ListStream.of(expert.getLicenseList())
                .filter(licenseModel ->
                        "Success".equals(licenseModel.getLicenseStatus()) &&
                                "LicensePic".equals(licenseModel.getPicType())
                ).collect(Collectors.toList());
        if (!CommonHelper.isNotEmptyCollection(licenseList) || licenseList.size() <= 0)
            return;
        DeviceDao deviceDao = new DeviceDao(context);
        int deviceHeight = deviceDao.loadDevice().getScreenHeight();
        int deviceWidth = deviceDao.loadDevice().getScreenWidth();
        ListStream.of(licenseList)
                .forEach(licenseModel -> {
                    inflateLicenseView(context, licenseModel, inflateRootView, deviceHeight, deviceWidth);
                });
        CommonHelper.setVisibleFlag((View) rlExpertDetailTopLicenseLayout, Boolean.valueOf(true));
    }

    private static void inflateLicenseView(@NotNull Context context,
                                           @NotNull ExpertLicenseModel licenseModel,
                                           @NotNull LinearLayout licenseLayout,
                                           int deviceHeight,
                                           int deviceWidth) {
        if (CommonHelper.isNull(context))
            return;
        if (CommonHelper.isNull(licenseModel))
            return;
        if (CommonHelper.isNull(licenseLayout))
            return;
        // Inflates one licence view with no parent, sets its name text, and appends it to the
        // layout.
        View licenseView = LayoutInflater.from(context).inflate(R.layout.expert_detail_license_view, null);
        ExpertDetailLicenseViewHolder licenseViewHolder = new ExpertDetailLicenseViewHolder(licenseView);
        CommonHelper.setTextAsync(licenseViewHolder.getTvExpertLicenseName(), licenseModel.getLicenseContent());
        licenseLayout.addView(licenseView);
    }

    public static String getConsultTimesText(@NotNull Context context,
                                             @NotNull Expert expert,
                                             @NotNull int expertDetail_textView_consultTimesHint) {
        if (CommonHelper.isNull(context))
            return "";
        if (CommonHelper.isNull(expert))
            return "";
        if (CommonHelper.isNull(expertDetail_textView_consultTimesHint))
            return "";
        // A missing consultation count is shown as StaticVariable.ZERO, so the hint string is
        // always formatted with a value.
        Object consultationTimes = CommonHelper.optionalInt(expert.getConsultationTimes()).orElse(StaticVariable.ZERO);
        return String.valueOf(context.getString(expertDetail_textView_consultTimesHint, consultationTimes));
    }

    /**
     * Starts from the category name stored on the expert, or "" for a null expert. That name is
     * replaced with the category table's name when the DAO finds the expert's category id. A null
     * context, DAO or id, or a DAO failure, keeps the stored name.
     */
    public static String getCategoryName(@NotNull Context context,
                                         @NotNull ExpertCategoryDao expertCategoryDao,
                                         @NotNull Expert t) {
        String categoryName = Optional.ofNullable(t)
                .map(Expert::getCategoryName)
                .orElse("");
        try {
            NullChecks.checkNotNull(context);
            NullChecks.checkNotNull(expertCategoryDao);
            NullChecks.checkNotNull(t);
            NullChecks.checkNotNull(t.getCategoryId());
            ExpertCategory categoryById = expertCategoryDao.getCategory(t.getCategoryId());
            if (!CommonHelper.isNull(categoryById))
                categoryName = CommonHelper.toSafeString(categoryById.getDataName());
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===ModelUtil", "getCategoryNameById: ", e);
        }
        return categoryName;
    }

    /**
     * A blank currency defaults to "TWD". A non-zero price is placed into the per-minute string
     * resource. A zero price is returned as the bare formatted amount. A null price gives "".
     */
    public static String getConsultFeeText(Context context, Expert t) {
        if (CommonHelper.isNull(context))
            return "";
        if (CommonHelper.isNull(t))
            return "";
        if (CommonHelper.isNull(t.getConsultPerTimePrice()))
            return "";
        String currency = CommonHelper.isBlank(t.getCurrency()) ? "TWD" : t.getCurrency();
        if (t.getConsultPerTimePrice().doubleValue() != 0.0D)
            return context.getString(
                    R.string.expert_textView_consultFeePerMin,
                    CommonHelper.toSafeString(
                            MoneyFormatter.format(t.getConsultPerTimePrice(), currency)));
        return CommonHelper.toSafeString(MoneyFormatter.format(t.getConsultPerTimePrice(), currency));
    }

    /**
     * A missing price counts as consultable. Only a price whose int value is -100 does not, and a
     * fractional price such as -100.5 truncates to -100, so it blocks too.
     */
    public static boolean isConsultable(@NotNull Expert expert) {
        try {
            NullChecks.checkNotNull(expert);
            // A price of -100 marks an expert who offers no consultation
            return (!CommonHelper.isNotNull(expert.getConsultPerTimePrice()) || -100 !=
                    expert.getConsultPerTimePrice().intValue());
        } catch (Exception e) {
            // A null expert is caught here and treated as not consultable.
            ErrorUtil.logError(e);
            return false;
        }
    }

    /**
     * Builds the subject-category list for one speciality category inside an Observable map and
     * emits it to subscriber. Unlike loadLanguages, results are delivered on
     * RxSchedulers.background() rather than the main-thread scheduler. An exception thrown inside
     * the map reaches the subscriber through onError, for example EXPERTISE_EMPTY_LIST.
     */
    public static void fetchSubjectCategories(@NotNull ApiObserver subscriber,
                                              @NotNull ExpertExpertiseDao expertExpertiseDao,
                                              String specialityCategoryId,
                                              @Nullable ExpertFilterModel filterModel) {
        (Observable.just(specialityCategoryId))
                .map(fileName -> {
                    List<ExpertExpertise> expertiseList = NullChecks.checkNotNull(
                            expertExpertiseDao.findByCategory(specialityCategoryId));
                    // Expertise entries are flagged as selected, sorted by their sort value (999
                    // when it is absent), and grouped by their extends id.
                    Map<String, List<ExpertExpertise>> expertExtendsIndexedMap =
                            ListStream.of(expertiseList)
                                    .map(expertExpertiseModel -> {
                                        if (CommonHelper.isNotNull(filterModel) &&
                                                CommonHelper.isNotEmptyCollection(filterModel.getExpertiseIdList())) {
                                            List<String> stringList = filterModel.getExpertiseIdList();
                                            boolean isSelected =
                                                    (ListStream.of(stringList))
                                                            .anyMatch(expertId -> expertExpertiseModel
                                                                    .getExpertiseId()
                                                                    .equals(expertId));
                                            // setIsSelected is called only when a filter with
                                            // expertise ids is given. Without one, the flags keep
                                            // whatever the DAO objects already held.
                                            expertExpertiseModel.setIsSelected(isSelected);
                                        }
                                        return expertExpertiseModel;
                                    }).sorted(Comparator.comparing(expertExpertiseModel ->
                                            CommonHelper.optionalInt(expertExpertiseModel.getSort()).orElse(999)))
                                    .collect(Collectors.groupingBy(expertExpertiseModel -> CommonHelper
                                            .toSafeString(expertExpertiseModel.getExpertiseExtends())));
                    // An empty grouping means the category has no expertise, and the subscriber
                    // receives this exception instead of a list.
                    if (CommonHelper.isEmptyMap(expertExtendsIndexedMap) || expertExtendsIndexedMap.size() == 0)
                        throw new WaCareNullPointerException(ExceptionCode.EXPERTISE_EMPTY_LIST);
                    // Group entries under their main expertise (the entries with an empty extends key)
                    return (List) ListStream.of(
                            ListStream.ofMap(expertExtendsIndexedMap)
                                    .filter(stringListEntry ->
                                            CommonHelper.isNotBlank(stringListEntry.getKey())
                                    )
                                    .map(stringListEntry -> {
                                        // Each non-blank key is the id of a main expertise from
                                        // the "" group. That main entry heads the subject model,
                                        // and the group under this key becomes its expertise list.
                                        String extendsFilter = stringListEntry.getKey();
                                        return
                                                ListStream.of(expertExtendsIndexedMap.get(""))
                                                        .filter(expertExpertiseModel ->
                                                                extendsFilter.equals(expertExpertiseModel
                                                                        .getExpertiseId())
                                                        ).findFirst()
                                                        .map(indexedExpertSubjectModel -> {
                                                            // The subject model copies its id, category, name
                                                            // and sort from the main expertise, so the later
                                                            // sort follows the main entries' order.
                                                            ExpertExpertise indexedExpertSubject = indexedExpertSubjectModel;
                                                            ExpertSubjectCategoryModel subjectModel = new ExpertSubjectCategoryModel();
                                                            subjectModel.setMainExpertiseId(indexedExpertSubject.getExpertiseId());
                                                            subjectModel.setMainCategoryId(indexedExpertSubject.getCategoryId());
                                                            subjectModel.setMainCategoryName(indexedExpertSubject.getDataName());
                                                            subjectModel.setExpertiseList(stringListEntry.getValue());
                                                            subjectModel.setSort(indexedExpertSubject.getSort());
                                                            // A group whose main expertise is absent from the ""
                                                            // group maps to null and is dropped by the isNotNull
                                                            // filter that follows.
                                                            return subjectModel;
                                                        }).orElse(null);
                                    }).filter(CommonHelper::isNotNull)
                                    .sorted(Comparator.comparing(expertSubjectCategoryModel ->
                                            CommonHelper.optionalInt(expertSubjectCategoryModel.getSort()).orElse(999)))
                                    .collect(Collectors.toList())
                    ).filter(CommonHelper::isNotNull).collect(Collectors.toList());
                }).subscribeOn(RxSchedulers.background())
                .observeOn(RxSchedulers.background())
                .unsubscribeOn(RxSchedulers.background())
                .subscribe(subscriber);
    }

    /**
     * For "Offline" the icon is hidden (8 is View.GONE). Every other status shows it (0 is
     * View.VISIBLE) with the chat phone background.
     */
    public static void updatePhoneIcon(@NotNull AppCompatImageView imageView, @NotNull Expert expert) {
        WaCareCore.getAppContext();
        switch (getConsultStatus(expert)) {
            case "Offline":
                CommonHelper.setVisibilitySafe((View) imageView, 8);
                break;
            default:
                CommonHelper.setVisibilitySafe((View) imageView, 0);
                imageView.setBackgroundResource(R.drawable.icon_consult_chatroom_phone);
                break;
        }
    }

    public static void updateButtons(@NotNull AppCompatTextView tvStartPrivateConsult,
                                     @NotNull AppCompatTextView btnShowTimeComingSoon,
                                     LinearLayout layoutTopLicense,
                                     @NotNull Expert expert,
                                     Boolean hasLicenseFlag) {
        boolean topLicenseVisibleFlag;
        Context baseContext = WaCareCore.getAppContext();
        boolean isFavoriteButtonVisible;
        boolean isShowTimeVisible;
        // Each status sets the start button's icon and enabled state and the visibility of the
        // three views. These views keep whatever a previous call set for any part a case does not
        // touch.
        switch (getConsultStatus(expert)) {
            case "ComingSoon":
            case "ExpectedOnline":
            case "Consulting":
                // Coming soon, expected online and consulting show the stroke icon on a disabled
                // start button. The coming-soon button is shown, the start button's visibility
                // follows hasLicenseFlag, and the licence layout is shown.
                tvStartPrivateConsult.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(baseContext, R.drawable.ic_stroke), null, null,
                        null);
                tvStartPrivateConsult.setEnabled(false);
                topLicenseVisibleFlag = true;
                isFavoriteButtonVisible = true;
                CommonHelper.setVisibleFlag(btnShowTimeComingSoon, Boolean.valueOf(isFavoriteButtonVisible));
                CommonHelper.setVisibleFlag(tvStartPrivateConsult, hasLicenseFlag);
                CommonHelper.setVisibleFlag(layoutTopLicense, topLicenseVisibleFlag);
                break;
            // The start button loses its icon and is hidden, the coming-soon button is shown, and
            // the licence layout is hidden.
            case "Offline":
                tvStartPrivateConsult.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                        null);
                tvStartPrivateConsult.setEnabled(true);
                isShowTimeVisible = false;
                isFavoriteButtonVisible = false;
                CommonHelper.setVisibleFlag(tvStartPrivateConsult, Boolean.valueOf(isShowTimeVisible));
                CommonHelper.setVisibleFlag(btnShowTimeComingSoon, Boolean.valueOf(true));
                CommonHelper.setVisibleFlag(layoutTopLicense, Boolean.valueOf(isFavoriteButtonVisible));
                break;
            // Only the licence layout changes here. The two buttons keep their icon, enabled state
            // and visibility from before.
            case "Online":
                topLicenseVisibleFlag = true;
                CommonHelper.setVisibleFlag(layoutTopLicense, Boolean.valueOf(topLicenseVisibleFlag));
                break;
            case "consultAvailable":
                tvStartPrivateConsult.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(baseContext, R.drawable.ic_stroke), null, null,
                        null);
                tvStartPrivateConsult.setEnabled(true);
                topLicenseVisibleFlag = false;
                CommonHelper.setVisibleFlag(btnShowTimeComingSoon, Boolean.valueOf(true));
                CommonHelper.setVisibleFlag(tvStartPrivateConsult, hasLicenseFlag);
                CommonHelper.setVisibleFlag(layoutTopLicense, Boolean.valueOf(topLicenseVisibleFlag));
                break;
            // Unknown statuses, and also "consultUnAvailable" and "Blocked", are handled exactly
            // like "consultAvailable".
            default:
                tvStartPrivateConsult.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(baseContext, R.drawable.ic_stroke), null, null,
                        null);
                tvStartPrivateConsult.setEnabled(true);
                topLicenseVisibleFlag = false;
                CommonHelper.setVisibleFlag(btnShowTimeComingSoon, Boolean.valueOf(true));
                CommonHelper.setVisibleFlag(tvStartPrivateConsult, hasLicenseFlag);
                CommonHelper.setVisibleFlag(layoutTopLicense, Boolean.valueOf(topLicenseVisibleFlag));
                break;
        }
    }

    public static void loadLanguages(@NotNull io.reactivex.Observer subscriber,
                                     @NotNull LanguageDao appDatabase,
                                     @NotNull Expert expert) {
        // The DAO lookups run on the background scheduler, and subscriber receives the joined
        // string on the main thread.
        Observable.just(expert.getLangList())
                .map(languages -> joinLanguages(appDatabase, languages))
                .subscribeOn(RxSchedulers.background())
                .observeOn(MainThreadScheduler.mainThread())
                .unsubscribeOn(RxSchedulers.background())
                .subscribe(subscriber);
    }

    /**
     * A null favorite becomes false. If a row with the same consult and category id exists, only
     * its status is updated and t itself is left unchanged. Otherwise t's favourite flag is set
     * before t is inserted.
     */
    public static void updateFavorite(@NotNull ExpertDao expertDao,
                                      @NotNull Expert t,
                                      @NotNull Boolean favorite) {
        favorite = CommonHelper.optionalBoolean(favorite).orElse(Boolean.FALSE);
        if (CommonHelper.isNotNull(expertDao.findByKeyPair(t.getConsultId(),
                t.getCategoryId()))) {
            expertDao.updateStatus(t.getConsultId(), t.getCategoryId(), favorite);
        } else {
            t.setFavorite(favorite);
            expertDao.insertExperts(t);
        }
    }

    /**
     * An empty or null list, or a null DAO, returns without touching storage.
     */
    public static void saveExperts(@NotNull ExpertDao expertDao,
                                   List<Expert> t) {
        if (CommonHelper.isEmptyCollection(t))
            return;
        if (CommonHelper.isNull(expertDao))
            return;
        (ListStream.ofNullable(t))
                .forEach(expert -> saveExpert(expertDao, expert));
    }

    private static void saveExpert(ExpertDao expertDao, Expert expert) {
        // An existing row with the same consult and category id is passed to updateStatus with the
        // incoming expert's favourite flag. Otherwise the expert is inserted as a new row.
        Expert favoriteExpert = expertDao.findByKeyPair(expert.getConsultId(), expert.getCategoryId());
        if (CommonHelper.isNotNull(favoriteExpert)) {
            expertDao.updateStatus(expert.getConsultId(), expert.getCategoryId(), expert.isFavorite());
            return;
        }
        expertDao.insertExperts(expert);
    }

    public static Integer getSortOrder(String onlineStatus, String transactionState, String organizationId) {
        Context baseContext = WaCareCore.getAppContext();
        // Reads the stored OrganizationModel JSON. A blank online status returns null even though
        // the read has already happened.
        SharedPreferences sharedPreferences = baseContext.getSharedPreferences("allSharePerference", 0);
        String jsonString = sharedPreferences.getString("OrganizationModel", null);
        if (CommonHelper.isBlank(onlineStatus))
            return null;
        // Experts of the stored organization sort ahead of all others
        int sortBase = 0;
        // sortBase stays 0 only when the stored JSON and organizationId are both non-blank and the
        // stored organization id equals organizationId. Otherwise it becomes 10. Stored JSON that
        // fails to parse throws out of this method, because nothing here catches the parse error.
        if (!CommonHelper.isNotBlank(jsonString) ||
                !CommonHelper.isNotBlank(organizationId) ||
                !Optional.ofNullable(
                        (OrganizationModel) new Gson()
                                .fromJson(
                                        jsonString, (
                                                new TypeToken<OrganizationModel>() {
                                                }
                                        ).getType()
                                )
                ).map(OrganizationModel::getOrganizationId)
                        .orElse("")
                        .equals(organizationId))
            sortBase = 10;
        // Example: an "Online" expert of the stored organization gets 1, and one from another
        // organization gets 11.
        return computeSortOrder(onlineStatus, transactionState, sortBase);
    }

    /**
     * onlineStatus must be non-null, because a switch on a null String throws; getSortOrder
     * rejects blank values first. Ranks above sortBase: Online 1, Consulting with a blank
     * transaction state 2, ComingSoon 3, ExpectedOnline 4, Offline 5, anything else 6.
     */
    private static int computeSortOrder(String onlineStatus, String transactionState, int sortBase) {
        byte brightnessLevel = -1;
        switch (onlineStatus) {
            case "Online":
                brightnessLevel = 0;
                break;
            case "ExpectedOnline":
                brightnessLevel = 3;
                break;
            case "ComingSoon":
                brightnessLevel = 4;
                break;
            case "Offline":
                brightnessLevel = 1;
                break;
            case "Consulting":
                // Consulting with a non-blank transaction state falls to case 2, which returns 0
                // regardless of sortBase. It therefore comes before even the stored organization's
                // online experts, who get 1.
                if (CommonHelper.isNotBlank(transactionState)) {
                    brightnessLevel = 2;
                    break;
                }
                brightnessLevel = 5;
                break;
        }
        switch (brightnessLevel) {
            case 0:
                return sortBase + 1;
            case 1:
                return sortBase + 5;
            case 2:
                return 0;
            case 3:
                return sortBase + 4;
            case 4:
                return sortBase + 3;
            case 5:
                return sortBase + 2;
        }
        return sortBase + 6;
    }
    /**
     * Looks up each language through the DAO and joins the display texts with "、". A language the
     * DAO cannot find adds an empty string, so one found language A and one unknown language give
     * "A、".
     */
    private static String joinLanguages(LanguageDao languageDao, List<Language> languages) {
        return ListStream.of(languages)
                .map(language -> getLanguageText(languageDao, language)
                )
                .collect(Collectors.joining("、"));
    }

    private static String getLanguageText(LanguageDao languageDao, Language singleLanguage) {
        // The match uses both the language code and the dialect code, so a known language with an
        // unknown dialect counts as not found.
        Language language = languageDao.findByCodes(
                singleLanguage.getLanguageCode(),
                singleLanguage.getDialectCode());
        return CommonHelper.isNull(language) ? "" : language.getDisplayText();
    }

}
