/*
 * Presenter for expert search: each public search, filter, lookup, coupon and favorite method
 * checks its input and hands the request to the interactor with this object as the callback. The
 * interactor answers through the show and on methods, which check each HttpResult and pass its
 * data to the ExpertSearchCallback view, some also saving experts through ExpertDao. It also
 * builds one circular, bordered avatar from an HTTPS image, a Firebase Storage path or a default
 * drawable, keeps it in a field for getAvatar, and ends each avatar path with a storage permission
 * check that calls view.onDone once permission is granted.
 */
package app.expert2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.common.base.Preconditions;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.BackgroundExecutor;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Expert.expertDetail.AvailabilityModel;
import com.selvedex.wacare.Expert.model.CouponCompanyModel;
import com.selvedex.wacare.Expert.model.ExpertFavoriteReqModel;
import com.selvedex.wacare.Expert.model.OrganizationModel;
import com.selvedex.wacare.Expert.model.TopicViewModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import app.api.ForumTopicApi;
import app.consult.ExpertUtil;
import app.expert4.ExpertDao;
import app.expert6.ExpertCategoryDao;
import app.expertise.dao.ExpertExpertiseDao;
import app.family3.ErrorUtil;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;

import org.jetbrains.annotations.NotNull;

import base.BaseView;
import androidx.paging.PageKeyedDataSource;

public class ExpertSearchMainPresenter implements ExpertSearchView, BaseView, ForumTopicApi.ForumTopicView {
    private final ExpertSearchInteractor interactor;
    private final ExpertDao expertDao;
    private final ExpertCategoryDao categoryDao;
    private final ExpertExpertiseDao expertiseDao;
    /**
     * Used for the bitmap helpers in every avatar path.
     */
    private WaCareCore core;
    /**
     * Cast to Activity whenever a permission must be requested, so it has to be an Activity in
     * that case.
     */
    private Context context;
    /**
     * Stays null until an avatar path finishes; getAvatar returns whatever was built last.
     */
    private Drawable avatar = null;
    /**
     * Border width passed to addCircleBorder by all three avatar builders.
     */
    private int borderWidth = 5;

    public ExpertSearchMainPresenter(@NotNull Context mContext, @NotNull WaCareCore waCareCore, @NotNull ExpertSearchInteractor interactor,
                               ExpertDao expertDao,
                               ExpertExpertiseDao mExpertExpertiseDao,
                               ExpertCategoryDao mExpertCategoryDao) {
        // Each argument is checked in turn, and a null one throws NullPointerException with its
        // formatted label, for example "---ExpertSearchMainPresenter mContext cannot be null!".
        this.context = Preconditions.checkNotNull(mContext,
                String.format("%1$s cannot be null!", "---ExpertSearchMainPresenter mContext"));
        this.core = Preconditions.checkNotNull(waCareCore,
                String.format("%1$s cannot be null!", "---ExpertSearchMainPresenter waCareCore"));
        this.interactor = Preconditions.checkNotNull(interactor,
                String.format("%1$s cannot be null!", "---ExpertSearchMainPresenter mExpertSearchMainInteractor"));
        this.expertDao = Preconditions.checkNotNull(expertDao,
                String.format("%1$s cannot be null!", "--- ExpertSearchMainPresenter ExpertDao"));
        this.categoryDao = Preconditions.checkNotNull(mExpertCategoryDao,
                String.format("%1$s cannot be null!", "---ExpertSearchMainPresenter mExpertCategoryDao"));
        this.expertiseDao = Preconditions.checkNotNull(mExpertExpertiseDao,
                String.format("%1$s cannot be null!", "--- ExpertSearchMainPresenter mExpertExpertiseDao"));
    }

    /**
     * private menthod
     */

    private void onImageDownloaded(WaCareCore waCareCore, File localFile, Context mContext, ExpertSearchCallback view,
                                   FileDownloadTask.TaskSnapshot taskSnapshot) {
        // extractThumbnail scales and center-crops to 80x80; here the image is circled first and
        // then given its border.
        Bitmap myBitmap = BitmapFactory.decodeFile(localFile.getAbsolutePath());
        Bitmap resizeBitmap = ThumbnailUtils.extractThumbnail(myBitmap, 80, 80);
        Bitmap circleBitmap = waCareCore.toCircleBitmap(resizeBitmap);
        Bitmap finalBitmap = waCareCore.addCircleBorder(circleBitmap, borderWidth, ContextCompat.getColor(mContext, R.color.waCare_0066b5));
        avatar = new BitmapDrawable(mContext.getResources(), finalBitmap);
        // The bitmap is already in memory, so the temp file from loadImage is no longer needed.
        if (localFile.exists()) {
            localFile.delete();
        }
        // Passing false checks only storage permission, so onDone can follow without location
        // permission.
        checkStoragePermission(false, view);
    }

    /**
     * Logs the download error and falls back to the default avatar, so the view is still notified.
     */
    private void onImageDownloadFailed(ExpertSearchCallback view, Exception exception) {
        new CommonHelper().logMessage("===ExpertSearchMainPresenter", "loadImage error: " + exception.toString(), Log.VERBOSE);
        setDefaultAvatar(view);
    }

    /**
     * Runs on a background thread from fetchConsultListAsync; any exception, including the
     * NullPointerException from null params, is logged and dropped, so the view gets no call then.
     */
    private void loadConsultList(RequestFilterModel params, ExpertSearchCallback view) {
        try {
            Preconditions.checkNotNull(params);
            interactor.loadBlockedConsults(this, params, view);
        } catch (Exception exception) {
            ErrorUtil.logExceptionWithTag("===ExpertSearchMainPresenter", "getConsultList:", exception);
        }
    }

    private void setDefaultAvatar(ExpertSearchCallback view) {
        // Builds the fallback avatar with the same circle and border steps, without any download.
        Bitmap defaultBitmap = core.drawableToBitmap(context, R.drawable.ic_man_default_small);
        defaultBitmap = core.toCircleBitmap(defaultBitmap);
        defaultBitmap = core.addCircleBorder(defaultBitmap, borderWidth, ContextCompat.getColor(context, R.color.waCare_0066b5));
        avatar = new BitmapDrawable(context.getResources(), defaultBitmap);
        checkStoragePermission(false, view);
    }

    public void searchExpertsByKeywords(@NotNull String type, @NotNull String key,
                                        @NotNull String pageIndex, ExpertSearchCallback view) {
        // A null argument throws here, before the interactor is called.
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(key);
        Preconditions.checkNotNull(pageIndex);
        interactor.loadOrganizationByCode(type, key, pageIndex, this, view);
    }

    public void searchExpertsByCategory(@NotNull String type, String key, ExpertSearchCallback view) {
        // No null checks here, unlike the other search methods.
        interactor.loadScheduledOnline(type, key, this, view);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void showError(Throwable throwable, String msg) {
    }

    public Drawable getAvatar() {
        return avatar;
    }

    @Override
    public void showTransactionState(String result, ExpertSearchCallback view) {
        // A non-null, non-empty result shows TRUE; null or an empty string shows FALSE.
        view.showFavoriteState(result != null && !result.isEmpty() ? Boolean.TRUE : Boolean.FALSE);
    }

    @Override
    public void showConsultingError(ExpertSearchCallback view) {
        // A null detail is how the view learns the consulting request failed.
        view.showExpertDetail(null);
    }

    @Override
    public void showAvailability(AvailabilityModel availability, ExpertSearchCallback view) {
        view.showScheduleTime(availability);
    }

    @Override
    public void showImage(Bitmap result, ExpertSearchCallback view) {
        // A null bitmap is ignored and the view gets no onDone.
        if (CommonHelper.isNotNull(result)) {
            // Scaled to 80x80 and bordered before the circle is cut, the reverse of the order used
            // for downloaded files.
            Bitmap bitmap = core.scaleBitmapTo(result, 80, 80);
            bitmap = core.addCircleBorder(bitmap, borderWidth,
                    ContextCompat.getColor(context, R.color.waCare_0066b5));
            avatar = new BitmapDrawable(context.getResources(), core.toCircleBitmap(bitmap));
            checkStoragePermission(false, view);
        }
    }

    public void requestCoupon(CouponCompanyModel result, ExpertSearchCallback view) {
        interactor.loadCouponName(result, view);
    }

    public void favoriteExpert(@NotNull Expert expert, @NotNull ExpertFavoriteReqModel viewModel) {
        Preconditions.checkNotNull(expert);
        Preconditions.checkNotNull(viewModel);
        interactor.addFavoriteExpert(expert, viewModel, this);
    }

    @Override
    public void showOrganizationExperts(OrganizationModel orgModel, HttpResult<PageModel<List<Expert>>> result, ExpertSearchCallback view) {
        new StringBuilder().append("apiPutFavoriteExpertOrg onNext: ").append(new Gson().toJson(result));
        // Experts are shown and saved only when the result, its page and its data list are all
        // present and non-empty; otherwise nothing happens.
        if (CommonHelper.isNotNull(result) && CommonHelper.isNotNull(result.getResult()) && CommonHelper.isNotEmptyCollection(result.getResult().getData())) {
            view.showOrganizationResults(result.getResult().getData(), orgModel);
            ExpertUtil.saveExperts(expertDao, result.getResult().getData());
        }
    }

    @Override
    public void onForumTopicsWithConsult(HttpResult<PageModel<List<TopicViewModel>>> result, PageKeyedDataSource.LoadInitialParams<String> uIdListener, PageKeyedDataSource.LoadInitialCallback<String, TopicViewModel> uIdNameMapListener, ExpertSearchCallback view) {
        // Topics are read from getPayLoad, not getResult, and need a positive code.
        if (CommonHelper.isNotNull(result) && CommonHelper.isNotNull(result.getPayLoad()) && result.getCode() > 0) {
            if (CommonHelper.isNotEmptyCollection(result.getPayLoad().getData()) && result.getPayLoad().getData().size() > 0) {
                view.showTopics(result.getPayLoad().getData());
            } else {
                new CommonHelper().logMessage("===ExpertSearchMainPresenter", "ForumTopicList Data is empty!", Log.INFO);
            }
        } else {
            new CommonHelper().logMessage("===ExpertSearchMainPresenter", "ForumTopicList is empty!", Log.INFO);

        }
    }

    /**
     * With ifCheckLocation false and storage granted (0 means granted), onDone is called and
     * location is ignored; with true, both must be granted.
     */
    public void checkStoragePermission(boolean ifCheckLocation, ExpertSearchCallback view) {
        int storagePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int locationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        boolean hasAllPermissions = ifCheckLocation ? (storagePermission == 0 && locationPermission == 0) : storagePermission == 0;
        if (!hasAllPermissions) {
            // A missing permission starts a request (code 4 for both, 14 for storage only) and
            // onDone is not called here.
            if (ifCheckLocation) {
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};
                ActivityCompat.requestPermissions((Activity) context, permissions, 4);
            } else {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 14);
            }
        } else {
            view.onDone();
        }
    }

    @Override
    public void showFavoriteExpert(Expert expert, HttpResult<Expert> result) {
        // The favorite flag saved comes from the server's Expert, not from the expert argument.
        if (CommonHelper.isNotNull(result) && result.getCode() > 0 && CommonHelper.isNotNull(result.getResult())) {
            ExpertUtil.updateFavorite(expertDao, result.getResult(), result.getResult().isFavorite());
        }
    }

    @Override
    public void onForumTopicPage(HttpResult<PageModel<List<TopicViewModel>>> result, PageKeyedDataSource.LoadParams<String> callbackId, PageKeyedDataSource.LoadCallback<String, TopicViewModel> callbackIdMapping, String error) {

    }

    @Override
    public void showExpertList(HttpResult<PageModel<List<Expert>>> result, ExpertSearchCallback view) {
        // A null result returns without calling onDone.
        if (CommonHelper.isNull(result)) {
            return;
        }
        // A positive code shows the experts or, if there are none, the empty state; -13 also shows
        // empty; any other code shows nothing, but onDone still runs.
        if (result.getCode() > 0) {
            if (CommonHelper.isNotNull(result.getResult()) && CommonHelper.isNotEmptyCollection(result.getResult().getData())) {
                view.showExpertResults(result.getResult().getData());
            } else {
                view.showEmpty();
            }
        } else if (result.getCode() == -13) {
            view.showEmpty();
        }
        view.onDone();
    }

    public void loadImage(Context mContext, WaCareCore waCareCore, String image, ExpertSearchCallback view) {
        // A blank image gets the default avatar directly.
        if (CommonHelper.isNotBlank(image)) {
            // Only an https address without "firebasestorage" in it goes to the interactor; any
            // other non-blank value, a Firebase Storage URL included, is used as a child path in
            // the default Storage bucket.
            if (image.startsWith("https") && !image.contains("firebasestorage")) {
                interactor.loadHttpImage(this, image, view);
            } else {
                FirebaseStorage storage = FirebaseStorage.getInstance();
                StorageReference avatarStorage = storage.getReference().child(image);
                try {
                    // createTempFile can throw IOException, which is handled below by using the
                    // default avatar.
                    File localFile = File.createTempFile("Images", "bmp");
                    avatarStorage.getFile(localFile)
                            .addOnSuccessListener(taskSnapshot -> onImageDownloaded(waCareCore, localFile, mContext, view, taskSnapshot))
                            .addOnFailureListener(exception -> {
                                // The temp file is removed on failure too, before the fallback
                                // avatar is built.
                                localFile.delete();
                                onImageDownloadFailed(view, exception);
                            }
                            );
                } catch (IOException e) {
                    // Falls back so the view still reaches the permission check and onDone.
                    e.printStackTrace();
                    new CommonHelper().logMessage("===ExpertSearchMainPresenter", "downLoadImage error: " + e.toString(), Log.VERBOSE);
                    setDefaultAvatar(view);
                }
            }
        } else {
            setDefaultAvatar(view);
        }
    }

    public void fetchConsultListAsync(RequestFilterModel params, ExpertSearchCallback view) {
        Runnable task = () -> loadConsultList(params, view);
        // A new BackgroundExecutor is made on each call; loadConsultList then runs off the calling
        // thread.
        Executor executor = (new BackgroundExecutor()).getExecutor();
        executor.execute(task);
    }

    public void searchExperts(@NotNull String region, @NotNull String consult, @NotNull String pageIndex, ExpertSearchCallback view) {
        // Blank region or pageIndex ends the call quietly with no view callback; consult is not
        // checked.
        if (CommonHelper.isBlank(region) || CommonHelper.isBlank(pageIndex)) {
            return;
        }
        interactor.loadTransactionState(region, consult, pageIndex, this, view);
    }

    public void filterExperts(@NotNull String region, List<String> area, String schedule, @NotNull String pageIndex, ExpertSearchCallback view) {
        // Only region is checked; pageIndex is passed on as given.
        if (CommonHelper.isBlank(region)) {
            return;
        }
        interactor.loadConsultInfo(region, area, schedule, pageIndex, this, view);
    }

    public void searchExpertsWithFilters(@NotNull String region, List<String> categoryInfo, String schedule, List<String> area, List<String> category,
                                         String gender, String district, String resume, String discount, Boolean isNow, Integer currentPage, @NotNull String defaultTime, Boolean showFavorite,
                                         Integer searchScope, Integer locationType, String gpsPosition, List<String> stationCode, Double l, Double k, Boolean isOnline, ExpertSearchCallback view) {
        // A blank region returns quietly. The interactor takes the arguments in a different order,
        // with stationCode moved after area and category, l and k near the end, so keep positions
        // matched when editing.
        if (CommonHelper.isBlank(region)) {
            return;
        }
        interactor.loadConsultsByCategory(region, categoryInfo, schedule, area, stationCode, gender, district, resume, discount, isNow, currentPage, searchScope,
                locationType, gpsPosition, showFavorite, defaultTime, this, category, l, k, isOnline, view);
    }

    @Override
    public void showConsultingExpert(HttpResult<Expert> result, ExpertSearchCallback view) {
        // The whole result is logged as JSON and passed to the view unchanged, even when null.
        new CommonHelper().logMessage("===ExpertSearchMainPresenter", "getExpertConsultingWithMe result:" + new Gson().toJson(result), Log.VERBOSE);
        view.showExpertDetail(result);
    }

    public void loadExpertById(@NotNull String id, ExpertSearchCallback view) {
        // A blank id returns without calling the interactor or the view.
        if (CommonHelper.isBlank(id)) {
            return;
        }
        interactor.loadConsultingWithMe(this, id, view);
    }

    @Override
    public void showExpert(HttpResult<Expert> result, ExpertSearchCallback view) {
        new CommonHelper().logMessage("===ExpertSearchMainPresenter", "onLoadExpertByIdSuccess result:" + new Gson().toJson(result), Log.VERBOSE);
        // The profile is shown only when both the result and its Expert are non-null; otherwise
        // the view gets no call.
        if (!CommonHelper.isNull(result) && !CommonHelper.isNull(result.getResult())) {
            view.showExpertProfile(result.getResult());

        }
    }
}
