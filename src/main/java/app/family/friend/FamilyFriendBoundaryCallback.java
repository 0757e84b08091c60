/*
 * Feeds a paged local friend list from the server. When the paging library reports an empty list
 * or reaches the end of what is stored, it asks the API for a page of the family list. For the
 * user ids in that page it then requests level and like data, which FamilyUtil writes into the
 * local records. The field nextPage drives the sequence: it starts as a sentinel, holds the
 * next-page path after each list response, and once it is blank or null no more pages are
 * requested. Errors null it and go to the view, and the loading indicator is hidden once no page
 * is left.
 */
package app.family.friend;

import static com.selvedex.wacare.CommonUtility.CommonHelper.isBlank;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNotBlank;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNotEmptyCollection;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNotNull;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNull;
import static com.selvedex.wacare.CommonUtility.CommonHelper.stripLeadingSlash;
import static com.selvedex.wacare.CommonUtility.NullChecks.requireNonNull;

import android.content.Context;

import com.google.gson.JsonObject;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.FamilyMMOFragment.FamilyMMOApi;
import com.selvedex.wacare.Family.FamilyMMOFragment.FamilyMMOView;
import com.selvedex.wacare.Family.FamilyMMOFragment.UserInfoWithTaiLevelModel;
import com.selvedex.wacare.Family.Model.FamilyLikesModel;
import com.selvedex.wacare.Family.Model.FamilyListResponseModel;
import com.selvedex.wacare.Family.Model.FamilyMMOMainLikeResponseModel;
import com.selvedex.wacare.Family.Model.FamilyPhysiologicalLevelAndLikeModel;
import com.selvedex.wacare.Family.Model.InviteModel;
import com.selvedex.wacare.Family.Model.ListRequestModel;
import com.selvedex.wacare.Family.Model.TimeZoneModel;
import com.selvedex.wacare.Family.Model.UserSettingModel;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import app.db.friend.FamilyFriendDao;
import app.family3.ErrorUtil;
import app.family3.FamilyUtil;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;
import util.Optional;
import stream.ListStream;
import androidx.paging.PagedList;

/**
 * Boundary callback that loads the family friend list page by page from the API,
 * sorted by the given sort type.
 */
public class FamilyFriendBoundaryCallback
        extends PagedList.BoundaryCallback<FamilyFriend> implements FamilyMMOApi.FamilyMMOCallback {

    private final Context context;
    private final FamilyFriendDao repository;
    private final WaCareCore core;
    private String clientId;
    private FamilyMMOApi familyApi ;
    private FamilyMMOView listener;
    /**
     * Sentinel "firstTime" means no list response has arrived yet, so the next load is a
     * first-page query; later it holds the stripped next-page path, and blank or null means paging
     * is over.
     */
    private String nextPage = "firstTime";
    /**
     * Chooses both the server sort field and, through loadFirstPage, the direction.
     */
    private String sortType;

    public FamilyFriendBoundaryCallback(@NotNull FamilyFriendDao repository,
                                        @NotNull Context context,
                                        @NotNull FamilyMMOView listener,
                                        @NotNull String sortType) {
        this.repository = requireNonNull(repository);
        this.context = context;
        core = WaCareCore.getInstance();
        this.listener = listener;
        familyApi = new FamilyMMOApi();
        clientId = core.getClientModel().getClientID();
        this.sortType = sortType;
    }

    private void loadFirstPage() {
        String order;
        // Only the level sort runs descending, so the highest level comes first; any other key,
        // for example "nickname", gives "ASC".
        if(sortType.equals("totalTaiPhysiologicalLevel")){
          order = "DESC";
        }else {
          order = "ASC";
        }
        ListRequestModel requestModel = new ListRequestModel();
        requestModel.setUserId(clientId);
        requestModel.setIsPrevious(false);
        requestModel.setLimit(StaticVariable.PAGE_SIZE);
        requestModel.setOrder(order);
        requestModel.setSort(sortType);

        // After onError nextPage is null, so this guard keeps a failed list from being requested
        // again.
        if (isNotNull(familyApi) && isNotBlank(nextPage)) {
            familyApi.getFamilyList(requestModel, context, this);
        }
    }

    //將別人的時區設定存到本機
    private void saveUserSetting(UserSettingModel userSettingModel){
        // Writes the user's time zone into the local row for that user id, using the DAO method as
        // named.
        repository.updateNickname(userSettingModel.getUserId(), userSettingModel.getTimeZone());
    }

    // the local list is empty: load the first page
    @Override
    public void onZeroItemsLoaded() {
      // Runs only while the sentinel is still set, so an empty local list after a response has
      // come back does not start the first page over.
      if (isNotBlank(nextPage) && nextPage.equals("firstTime")) {
          loadFirstPage();
      }
    }

    // the end of the local list is reached: load the first or the next page
    @Override
    public void onItemAtEndLoaded(@NotNull FamilyFriend itemAtEnd) {
        // Before any response this sends the first-page query; afterwards it follows the path from
        // the last response, and a blank path ends paging.
        if(isNotBlank(nextPage) && nextPage.equals("firstTime")) {
            loadFirstPage();
        } else if (isNotBlank(nextPage) && isNotNull(familyApi)) {
            familyApi.getFamilyListByUrl(nextPage, context, this);
        }

    }

    //更新泰心等家人資料
    @Override
    public void onPhysiologicalLevelLoaded(@NotNull FamilyPhysiologicalLevelAndLikeModel result,
                                       @NotNull List<String> userIds, List<FamilyFriend> myFriends) {
        // Both results need a positive status code, or no local update is made; the loading check
        // below still runs either way.
        if(result.getFamilyLikesResult().getStatusCode() > 0 && result.getPhysiologicalLevelDataResult().getStatusCode() > 0){
            try {
                JsonObject jsonObject = result.getPhysiologicalLevelDataResult().getPayLoad();
                // Converts the Gson object to an org.json object by a string round trip, since
                // that is the type passed to updateTaiAndLikeFamily.
                JSONObject stringTAIAndLikeJson = new JSONObject(jsonObject.toString());
                new FamilyUtil(context).updateTaiAndLikeFamily(context, stringTAIAndLikeJson, userIds,
                                                                                 result.getFamilyLikesResult().getPayLoad(), myFriends);
            } catch (JSONException e) {
                ErrorUtil.logError(e);
            }
        }
        // The indicator stays visible while a next page remains and is hidden only after the last
        // page's data.
        if(isBlank(nextPage))
            listener.hideLoading();
    }

    //處理API加載家人資料
    @Override
    public void onFamilyListLoaded(@NotNull final FamilyListResponseModel response) {
        // Reads paging.next from the new friend list; a null at any step becomes null before
        // stripLeadingSlash, and the result is what onItemAtEndLoaded later passes to
        // getFamilyListByUrl.
        nextPage = stripLeadingSlash(Optional.ofNullable(response)
                                                       .map(FamilyListResponseModel::getFamilyNewFriendList)
                                                       .map(PageModel::getPaging)
                                                       .map(PageModel.Paging::getNext)
                                                       .orElse(null));
        List<String> familyUidList = response.getFamilyUidList();
        new CommonHelper().logMessage("===FamilyFriendBoundaryCallback",
                                      "---familyUidList>> size:" + familyUidList.size() + ", List:" + familyUidList.toString(), 2);
        // Today's time zone is required for the level request; the pattern string sets its
        // date-time format.
        TimeZoneModel model = core.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss");
        // Without a time zone, an API object or any user ids no level request follows, so the
        // indicator is hidden here instead of in onPhysiologicalLevelLoaded.
        if (isNotNull(model) && isNotNull(familyApi) && isNotEmptyCollection(familyUidList)) {
            familyApi.getPhysiologicalLevelData(familyUidList, response.getFamilyFriendList(), model, this);
        } else {
            listener.hideLoading();
        }
    }

    //API加載家人時區資料
    @Override
    public void onFriendTimeZoneLoaded(@NotNull HttpResult<PageModel<List<UserSettingModel>>> result) {
        // Each returned setting is saved one by one; a null payload or empty data list saves
        // nothing.
        if (isNotNull(result.getPayLoad()) && isNotEmptyCollection(result.getPayLoad().getData()) && isNotNull(repository)) {
            ListStream.of(result.getPayLoad().getData())
                    .forEach((UserSettingModel model) -> saveUserSetting(model));
        }
    }

    @Override
    public void onError(Throwable e, String message) {
        // Nulling nextPage makes every later boundary event a no-op for this instance, since both
        // load paths check it first.
        nextPage = null;
        if(isNull(listener))
            return;
        listener.showError(e, message);
    }




    //---------------------------------------小型API以下---------------------------------------------

    @Override
    public void onSubscribe(Disposable disposable) {
        // Hands the subscription to the view, which holds it from then on.
        if(isNull(listener))
            return;
        listener.onSubscribe(disposable);
    }

    /**
     * This callback and those below are empty; this class acts only on list, level, time zone,
     * error and subscribe results.
     */
    @Override
    public void onFamilyInviteRejected(@NotNull HttpResult httpResult, @NotNull InviteModel msgModel) {

    }

    @Override
    public void onConcernPosted(@NotNull HttpResult result, @NotNull String friendUserId) {

    }

    @Override
    public void onFamilyLikePosted(@NotNull HttpResult result,
                                   @NotNull FamilyLikesModel dto) {

    }

    @Override
    public void onFamilyLikeLoaded(@NotNull FamilyMMOMainLikeResponseModel result) {

    }

    @Override
    public void onNewFamilyAdded(@NotNull HttpResult<FamilyFriend> result,
                                 @NotNull String action) {

    }

    @Override
    public void onUserInfoWithTaiLevelLoaded(@NotNull UserInfoWithTaiLevelModel result) {

    }
}
