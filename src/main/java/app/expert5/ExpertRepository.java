/*
 * Serves paged expert lists from the local ExpertDao and keeps that store in step with the
 * Firebase WaPro/ConsultList node. getConsultListStatus wraps the node in LiveData. Each snapshot
 * goes through parseConsultList, which turns it into a map from account to Expert and calls
 * syncExpertStatus for each entry. syncExpertStatus asks for an expert's consult list again when
 * the Firebase update time is newer. It then either deletes a Blocked expert or writes the online
 * status, consulting status and sort order to the store. The paging methods build LivePagedLists
 * over the store with an ExpertFavoriteBoundaryCallback.
 */
package app.expert5;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.Model.WaCareClientModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import app.api.ForumTopicApi;
import app.consult.ExpertUtil;
import app.expert4.ExpertDao;
import app.expert4.ExpertFavoriteBoundaryCallback;
import app.expert4.FirebaseExpertStatusLiveData;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import util.Optional;
import stream.ListStream;
import androidx.paging.PagedList;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;

/**
 * 專家列表 Repository：提供本地分頁專家資料，
 * 並監聽 Firebase ConsultList，將專家狀態同步到本地資料。
 */
public class ExpertRepository implements ForumTopicApi.ConsultListView {
    private final WaCareCore core;
    private final ExpertDao expertStore;
    private final DatabaseReference database;

    public ExpertRepository(@NotNull WaCareCore waCareCore, @NotNull ExpertDao expertDao,
                            @NotNull DatabaseReference databaseReference) {
        this.core = NullChecks.requireNonNull(waCareCore);
        this.expertStore = NullChecks.requireNonNull(expertDao);
        this.database = NullChecks.requireNonNull(databaseReference);
    }
    /**
     * 更新指定專家的線上狀態與諮詢狀態。
     * 若 Firebase 上的更新時間與本地資料比較後需要更新，重新取得該專家的諮詢資料；
     * 狀態為 Blocked 的專家從本地資料刪除。
     */
    private void syncExpertStatus(Map.Entry entry) {
        // The raw entry comes from the Map<String, Expert> built in parseConsultList, so the key
        // is the expert account. A null profile falls back to "Offline" and null fields.
        String account = (String) entry.getKey();
        String onlineStatus = Optional.ofNullable((Expert) entry.getValue())
                .map(Expert::getOnlineStatus)
                .orElse("Offline");
        String orgId = Optional.ofNullable((Expert) entry.getValue())
                .map(Expert::getOrganizationId)
                .orElse(null);
        String firebaseUserID = Optional.ofNullable(core)
                .map(WaCareCore::getClientModel)
                .map(WaCareClientModel::getClientID)
                .orElse(null);
        String consultingUserId = Optional.ofNullable((Expert) entry.getValue())
                        .map(Expert::getConsultingUserId)
                        .orElse(null);
        String newExpertUpdate = Optional.ofNullable((Expert) entry.getValue())
                        .map(Expert::getUpdateTime)
                        .orElse(null);
        // Both times are cut from seconds to minutes before comparing, so two times that differ
        // only in seconds count as equal and trigger no fetch.
        String updateTime = WaCareCore.convertDateFormat(newExpertUpdate, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm");
        if (CommonHelper.isNotNull(expertStore) && CommonHelper.isNotBlank(account)) {
            if (CommonHelper.isNotBlank(updateTime)) {
                Expert oldExpertProfile = expertStore.findByAccount(account);
                String oldUpdate = Optional.ofNullable(oldExpertProfile)
                        .map(Expert::getUpdateTime)
                        .orElse("");
                // When there is no local record, an empty string is converted. If the result can't
                // be parsed, isDateAfter returns true and the expert counts as updated.
                oldUpdate = core.convertDateFormat(oldUpdate, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm");

                boolean isExpertUpdated = isDateAfter(updateTime, "yyyy-MM-dd'T'HH:mm",
                        oldUpdate, "yyyy-MM-dd'T'HH:mm");
                // Only a newer Firebase time requests this expert's consult list for the current
                // client. The result comes back to this repository through its ConsultListView
                // methods.
                if (isExpertUpdated) {
                    RequestFilterModel requestFilter = RequestFilterModel.builder()
                            .withUserConsultId(core.getClientModel().getClientID())
                            .withConsultId(account)
                            .build();
                    new ForumTopicApi().getConsultList(requestFilter, this);
                }
            }
            // The expert is consulting only when the current client ID equals the expert's
            // consultingUserId. For example, "u1" on both sides gives "Succeeded"; any other case
            // gives null.
            boolean isConsulting = CommonHelper.isNotBlank(firebaseUserID)
                    && CommonHelper.isNotBlank(consultingUserId)
                    && firebaseUserID.equals(consultingUserId);
            String consultingStatus = isConsulting ? "Succeeded" : null;
            Integer isDone = ExpertUtil.getSortOrder(onlineStatus, consultingStatus, orgId);
            // This runs whether or not the update time changed. A Blocked expert is removed from
            // the store instead of being updated.
            if ("Blocked".equals(onlineStatus)) {
                expertStore.deleteById(account);
            } else {
                expertStore.updateProfile(account, onlineStatus, consultingStatus, isDone);
            }
        }
    }
    // True when a, read with patternA, is later than b, read with patternB. An unreadable a is
    // never later; a readable a is later than an unreadable (e.g. blank) b.
    private static boolean isDateAfter(String a, String patternA, String b, String patternB) {
        java.util.Date dateA;
        try {
            // A new SimpleDateFormat is built on each call. Any parse failure, including null
            // input, lands in the catch block.
            dateA = new java.text.SimpleDateFormat(patternA, java.util.Locale.getDefault()).parse(a);
        } catch (Exception e) {
            return false;
        }
        try {
            return dateA.after(new java.text.SimpleDateFormat(patternB, java.util.Locale.getDefault()).parse(b));
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Any exception is printed and swallowed, and the method returns true in every case. Observers
     * of getConsultListStatus therefore learn only that a snapshot was handled, not whether it
     * parsed.
     */
    private  Boolean parseConsultList(DataSnapshot consultListSnapshot) {
        try {
            if (CommonHelper.isNotNull(consultListSnapshot.getValue())) {
                // The snapshot value is serialised to JSON and read back. ExpertMapTypeToken
                // supplies the HashMap<String, Expert> type, which erasure would otherwise lose.
                Map<String, Expert> consultProfiles = new Gson().fromJson(
                        new Gson().toJson(consultListSnapshot.getValue()),
                        new ExpertMapTypeToken().getType());
                if (CommonHelper.isNotEmptyMap(consultProfiles)) {
                    ListStream.ofMap(consultProfiles)
                        .forEach(entry -> syncExpertStatus(entry));
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void showError(Throwable e, String actionSource) {
        new CommonHelper().logMessage("===ExpertRepository", actionSource + " onError: " + e, 4);
    }


    /**
     * A non-empty ID list pages only those experts; a null or empty list falls back to the
     * favourite experts. Placeholders are on, so unloaded rows appear as nulls in the list. The
     * page size and the initial load size both use StaticVariable.TWENTY.
     */
    public LiveData<PagedList<Expert>> getExpertsByIds(
            List<String> consultingNotDoneUserIDs) {

        final DataSource.Factory<Integer, Expert> dataSourceFactory;
        if(CommonHelper.isNotEmptyCollection(consultingNotDoneUserIDs)) {
            dataSourceFactory = expertStore.getPagedExpertsByIds(consultingNotDoneUserIDs);
        } else {
            dataSourceFactory = expertStore.getPagedFavoriteExperts();
        }
        ExpertFavoriteBoundaryCallback boundaryCallback = new ExpertFavoriteBoundaryCallback(
                expertStore, true, consultingNotDoneUserIDs, null);
        PagedList.Config pagedConfig = new PagedList.Config.Builder()
                .setPageSize(StaticVariable.TWENTY)
                .setEnablePlaceholders(true)
                .setInitialLoadSizeHint(StaticVariable.TWENTY)
                .build();

        return new LivePagedListBuilder<Integer, Expert>(dataSourceFactory, pagedConfig)
                .setBoundaryCallback(boundaryCallback)
                .build();
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void showConsultList(HttpResult<PageModel<List<Expert>>> pageModelHttpResult) {

    }

    /**
     * Pages every expert in the store with placeholders off, using the same boundary callback type
     * as getExpertsByIds but with no ID list.
     */
    public LiveData<PagedList<Expert>> getExpertsPaged(String unusedForumType) {
        final DataSource.Factory<Integer, Expert> dataSourceFactory = expertStore.getPagedExperts();

        ExpertFavoriteBoundaryCallback boundaryCallback = new ExpertFavoriteBoundaryCallback(
                expertStore, true, null, null);
        PagedList.Config pagedConfig = new PagedList.Config.Builder()
                .setPageSize(StaticVariable.TWENTY)
                .setEnablePlaceholders(false)
                .setInitialLoadSizeHint(StaticVariable.TWENTY)
                .build();

        return new LivePagedListBuilder<Integer, Expert>(dataSourceFactory, pagedConfig)
                .setBoundaryCallback(boundaryCallback)
                .build();
    }

    /**
     * Transformations.map runs parseConsultList, and so writes to the store, only while the
     * returned LiveData has an active observer.
     */
    public LiveData<Boolean> getConsultListStatus() {
        DatabaseReference consultListReference = database.child("WaPro/ConsultList");
        LiveData<Boolean> consultListData = Transformations.map(
                new FirebaseExpertStatusLiveData(consultListReference),
                (consultListSnapshot) -> parseConsultList(consultListSnapshot));
        return consultListData;
    }

    /**
     * Subclassing TypeToken keeps the generic map type available at runtime for Gson.
     */
    class ExpertMapTypeToken extends TypeToken<HashMap<String, Expert>> {

    }
}
