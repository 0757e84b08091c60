/*
 * Same paging scheme as FamilyFriendBoundaryCallback, but for the invited family list sorted by
 * nickname. An empty list or the end of the list triggers getFamilyInvitedList for the first page
 * or getFamilyInviteListByUrl for later ones. Each response only updates nextPage, and an error
 * nulls it to stop paging. It does no level, time zone or loading indicator work, so its other
 * callbacks are empty.
 */
package app.family.friend;

import static com.selvedex.wacare.CommonUtility.CommonHelper.isBlank;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNotBlank;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNotNull;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNull;
import static com.selvedex.wacare.CommonUtility.CommonHelper.stripLeadingSlash;
import static com.selvedex.wacare.CommonUtility.NullChecks.requireNonNull;

import android.content.Context;

import com.selvedex.wacare.Family.FamilyMMOFragment.FamilyMMOApi;
import com.selvedex.wacare.Family.FamilyMMOFragment.FamilyMMOView;
import com.selvedex.wacare.Family.FamilyMMOFragment.UserInfoWithTaiLevelModel;
import com.selvedex.wacare.Family.Model.FamilyLikesModel;
import com.selvedex.wacare.Family.Model.FamilyListResponseModel;
import com.selvedex.wacare.Family.Model.FamilyMMOMainLikeResponseModel;
import com.selvedex.wacare.Family.Model.FamilyPhysiologicalLevelAndLikeModel;
import com.selvedex.wacare.Family.Model.InviteModel;
import com.selvedex.wacare.Family.Model.ListRequestModel;
import com.selvedex.wacare.Family.Model.UserSettingModel;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import app.db.friend.FamilyFriendDao;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import util.Optional;
import androidx.paging.PagedList;

/**
 * Boundary callback that loads the family list sorted by nickname page by page from the API.
 */
public class NicknameBoundaryCallback
        extends PagedList.BoundaryCallback<FamilyFriend> implements FamilyMMOApi.FamilyMMOCallback {

    private final Context context;
    private final FamilyFriendDao repository;
    private final WaCareCore core;
    private String clientId;
    private FamilyMMOApi familyApi ;
    private FamilyMMOView listener;
    /**
     * Starts as the first-page sentinel; holds the next path after each response and becomes null
     * on error or at the last page.
     */
    private String nextPage = "firstTime";

    public NicknameBoundaryCallback(@NotNull FamilyFriendDao repository, @NotNull Context context,
                                    @NotNull FamilyMMOView listener) {
        this.repository = requireNonNull(repository);
        this.context = context;
        core = WaCareCore.getInstance();
        this.listener = listener;
        familyApi = new FamilyMMOApi();
        clientId = core.getClientModel().getClientID();
    }

    private void loadNicknameSorted() {
        // Blank covers both the last page and a prior error, so no request is sent then.
        if(isBlank(nextPage))
            return;
        ListRequestModel requestModel = new ListRequestModel();
        requestModel.setUserId(clientId);
        requestModel.setIsPrevious(false);
        requestModel.setLimit(StaticVariable.PAGE_SIZE);
        // No order is set here, unlike the sorted callback, so the server's default direction
        // applies.
        requestModel.setSort("nickname");

        if(isNotNull(familyApi))
            familyApi.getFamilyInvitedList(requestModel, context, this);
    }

    // the local list is empty: load the first page
    @Override
    public void onZeroItemsLoaded() {
        // Only fires before the first response, so a later empty local list does not restart
        // paging.
        if (isNotBlank(nextPage) && nextPage.equals("firstTime")) {
            loadNicknameSorted();
        }
    }

    // the end of the local list is reached: load the first or the next page
    @Override
    public void onItemAtEndLoaded(@NotNull FamilyFriend itemAtEnd) {
        // A blank path ends paging; the sentinel means no response yet, so the first-page query
        // goes out.
        if(isBlank(nextPage))
            return;
        else if(nextPage.equals("firstTime")){
            loadNicknameSorted();
        }else if (isNotNull(familyApi)){
            familyApi.getFamilyInviteListByUrl(nextPage, context, this);
        }
    }

    @Override
    public void onFamilyListLoaded(@NotNull final FamilyListResponseModel response) {
        // Reads paging.next from the invited list, not the new friend list; a null at any step
        // becomes null, which stops further loads.
        nextPage = stripLeadingSlash(Optional.ofNullable(response)
                                                       .map(FamilyListResponseModel::getFamilyNewInvitedList)
                                                       .map(PageModel::getPaging)
                                                       .map(PageModel.Paging::getNext)
                                                       .orElse(null));
    }

    @Override
    public void onError(Throwable e, String message) {
        // Nulling nextPage stops every later boundary event for this instance.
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
     * This callback and the rest below are empty; only list, error and subscribe results are used
     * here.
     */
    @Override
    public void onFamilyInviteRejected(@NotNull HttpResult noAction, @NotNull InviteModel msgModel) {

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

    @Override
    public void onPhysiologicalLevelLoaded(@NotNull FamilyPhysiologicalLevelAndLikeModel result, @NotNull List<String> idList, List<FamilyFriend> dbList) {

    }

    @Override
    public void onFriendTimeZoneLoaded(@NotNull HttpResult<PageModel<List<UserSettingModel>>> result) {

    }
}
