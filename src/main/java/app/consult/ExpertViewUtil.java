/*
 * Binds Expert records into recommendation, list and map row holders, wires a favorite heart
 * toggle, and routes a consult tap by login state and expert status. The bind methods keep no
 * shared state; each pushes values from ExpertUtil formatters into views through CommonHelper
 * setters. A heart tap flows from createFavoriteClickListener to toggleFavorite, which flips the
 * Lottie heart and the Expert's favorite flag before calling the presenter, so a later
 * bindExpertItem on the same Expert redraws the heart from that flag. The resting heart progress
 * 0.142 appears in both bindExpertItem and toggleFavorite and must stay equal.
 */
package app.consult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.expert2.ExpertSearchCallback;
import app.expert2.ExpertSearchMainPresenter;
import app.expert6.ExpertCategoryDao;
import app.expertise.dao.ExpertExpertiseDao;

import com.airbnb.lottie.LottieAnimationView;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Expert.expertConnectValidate.ExpertConnectValidateActivity;
import com.selvedex.wacare.Expert.model.ExpertFavoriteReqModel;
import com.selvedex.wacare.Expert.viewHolder.ExpertMapViewHolder;
import com.selvedex.wacare.Home.HomeViewHolder.RecommendExpertViewHolder;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;

import java.text.DecimalFormat;

import viewholder.ExpertViewHolder;

import util.Optional;

import org.jetbrains.annotations.NotNull;

public class ExpertViewUtil {

    /**
     * Routes a consult request: a logged-out user is sent to the validation screen, while a
     * logged-in user gets an action chosen from the expert's status; swipeRefreshCallback is used
     * only for the not-yet-available statuses.
     */
    public static void startConsult(@NotNull ExpertSearchMainPresenter presenter, @NotNull ExpertSearchCallback swipeRefreshCallback,
                                    @NotNull Activity activity,
                                    @NotNull Expert expert,
                                    @NotNull String keyword,
                                    Boolean isLogin,
                                    ExpertSearchCallback expertSearchInfoSheetCallback) {
        NullChecks.requireNonNull(activity);
        // The intent is only filled and launched on the logged-out branch.
        Intent intent = new Intent();
        if(isLogin){
            Context context = WaCareCore.getAppContext();
            String  expertCommonStatus = expert.getTransactionState();
            // A missing online status falls back to "Offline", which the switch below groups with
            // the other not-yet-available states.
            String expertStatus = CommonHelper.ofString(expert.getOnlineStatus())
                    .orElse("Offline");
            // Any non-blank transaction state overrides the online status, so even an expert
            // reported as "Blocked" or "Offline" goes to the consult-time query when a transaction
            // state is present.
            if(CommonHelper.isNotBlank(expertCommonStatus)){
                expertStatus = "consultAvailable";
            }
            // Example: online status "Consulting" with a blank transaction state shows the
            // please-wait toast; the same expert with a non-blank transaction state goes to the
            // consult-time query instead.
            switch (expertStatus) {
                case "Online":
                case "consultAvailable":
                    // Arguments go as keyword, category id, consult id; they fill
                    // queryAvailableConsultTime's parameters by position, not by their names.
                    queryAvailableConsultTime(presenter,
                            keyword,
                            expert.getCategoryId(),
                            expert.getConsultId(),
                            expertSearchInfoSheetCallback);
                    break;
                case "Consulting":
                    CommonHelper.showToast(context,context.getString(R.string.expertSearchResults_textView_toastPleaseWait), 2);
                    break;
                case "ExpectedOnline":
                case "ComingSoon":
                case "Offline":
                    // Expected-online, coming-soon and offline experts only trigger the refresh
                    // callback's progress display; no toast is shown.
                    swipeRefreshCallback.showProgress();
                    break;
                case "Blocked":
                // Blocked and any status string not listed, including one differing only in letter
                // case, fall through to the offline toast.
                default:
                    CommonHelper.showToast(context,context.getString(R.string.expertSearchResults_textView_toastOffLine), 2);
                    break;
            }
        } else {
            intent.setClass(activity, ExpertConnectValidateActivity.class);
            // The validation screen's result comes back to this activity under request code 102.
            activity.startActivityForResult(intent, 102);
        }
    }


    /**
     * Forwards the three ids to presenter.searchExperts in the order received; with startConsult
     * as the caller they are the keyword, the category id and the consult id.
     */
    private static void queryAvailableConsultTime(@NotNull ExpertSearchMainPresenter presenter
            , @NotNull String selectConsultId,
            @NotNull String categoryId,
            @NotNull String selectCategoryId,
            ExpertSearchCallback expertSearchInfoSheetCallback)  {
        // Any exception from the checks or the presenter call is caught below, so a failed query
        // only produces a log line and a stack trace, with nothing shown to the user.
        try {
            NullChecks.requireNonNull(presenter);
            NullChecks.requireNonNull(selectConsultId);
            NullChecks.requireNonNull(selectCategoryId);
            NullChecks.requireNonNull(categoryId);
            presenter.searchExperts(selectConsultId, categoryId,selectCategoryId, expertSearchInfoSheetCallback);
        }catch (Exception e){
            // Logged through the app helper at level 4 in addition to the printed stack trace.
            new CommonHelper().logMessage("===ViewUtil","getAvailableConsultTime error:"+e, 4);
            e.printStackTrace();
        }
    }

    /**
     * Builds the heart's click handler. The required arguments are checked once here at bind time;
     * keyword, inflateView and the sheet callback are captured as given and only consulted when
     * the handler runs.
     */
    public static View.OnClickListener createFavoriteClickListener(@NotNull final LottieAnimationView favoriteButton,
                                                              @NotNull Expert expert,
                                                              @NotNull Context context,
                                                              @NotNull WaCareCore waCareCore,
                                                              @NotNull ExpertSearchMainPresenter presenter,
                                                              String keyword,
                                                              boolean inflateView,
                                                              ExpertSearchCallback expertSearchInfoSheetCallback) {
        NullChecks.requireNonNull(favoriteButton);
        NullChecks.requireNonNull(expert);
        NullChecks.requireNonNull(context);
        NullChecks.requireNonNull(waCareCore);
        NullChecks.requireNonNull(presenter);

        // The lambda reorders arguments to match toggleFavorite, which takes keyword before
        // presenter; the clicked view is passed last.
        return v -> toggleFavorite(favoriteButton, expert, context, waCareCore,
                keyword, presenter, expertSearchInfoSheetCallback, inflateView, v);
    }

    /**
     * Fills a recommendation card. Fee and consult-times text are always set but their visibility
     * follows whether ExpertUtil reports the expert consultable; the status view is always flagged
     * visible.
     */
    public static void bindRecommendExpert(
            @NotNull RecommendExpertViewHolder itemViewHolder,
            @NotNull Expert expert,
            @NotNull Context context,
            @NotNull WaCareCore waCareCore,
            @NotNull ExpertCategoryDao expertCategoryDao,
            @NotNull ExpertExpertiseDao expertExpertiseDao) {
        NullChecks.requireNonNull(itemViewHolder);
        NullChecks.requireNonNull(expert);
        NullChecks.requireNonNull(context);
        NullChecks.requireNonNull(waCareCore);
        NullChecks.requireNonNull(expertCategoryDao);

        // Computed once and reused for both visibility toggles at the end.
        boolean consultTimesFlag = ExpertUtil.isConsultable(expert);

        // 專家圖片
        CommonHelper.loadAvatar(context, CommonHelper.toSafeString(expert.getConsultPic()), itemViewHolder.getIvUser(), null);

        // 專家名字
        CommonHelper.setTextAsync(itemViewHolder.getTvExpertName(), expert.getConsultName());

        // 專家出場費
        CommonHelper.setTextAsync(itemViewHolder.getTvConsultFee(),
                ExpertUtil.getConsultFeeText(context, expert));

        // 專家領域
        CommonHelper.setTextAsync(itemViewHolder.getTvExpertSubject(),
                ExpertUtil.getCategoryName(context, expertCategoryDao, expert));

        // 專家專長
        CommonHelper.setTextAsync(itemViewHolder.getTvExpertMajor(),
                context.getString(R.string.expertSearchResults_textView_itemSpecialty,
                        ExpertUtil.getKeywordText(expert)));

        // 載入諮詢次數描述的文字
        CommonHelper.setTextAsync(itemViewHolder.getTvConsultTimes(),
                ExpertUtil.getConsultTimesText(context, expert,
                        R.string.expertDetail_textView_itemTitleAdvisoryTimes));

        // 設置按鈕背景圖示
        CommonHelper.setBackgroundRes(itemViewHolder.getTvExpertStatus(),
                ExpertUtil.getStatusIconRes(expert));

        // 取得文字顏色
        CommonHelper.applyTextColor(itemViewHolder.getTvExpertStatus(),
                ExpertUtil.getStatusColorRes(expert),context);

        // 顯示按鈕上文字
        CommonHelper.setTextAsync(itemViewHolder.getTvExpertStatus(),
                ExpertUtil.getStatusButtonText(expert));

        // 專家可諮詢次數
        CommonHelper.setVisibleFlag(itemViewHolder.getTvConsultTimes(), consultTimesFlag);

        // 專家出場費
        CommonHelper.setVisibleFlag(itemViewHolder.getTvConsultFee(), consultTimesFlag);

        // 顯示諮詢專家狀態的圖示
        CommonHelper.setVisibleFlag(itemViewHolder.getTvExpertStatus(), Boolean.TRUE);
    }


    /**
     * 列表排版
     */
    public static void bindExpertItem(@NotNull ExpertViewHolder itemViewHolder,
                                      @NotNull Expert expert,
                                      @NotNull Context context,
                                      @NotNull WaCareCore waCareCore,
                                      @NotNull ExpertCategoryDao expertCategoryDao,
                                      @NotNull ExpertExpertiseDao expertExpertiseDao,
                                      boolean inflateView) {
        NullChecks.requireNonNull(itemViewHolder);
        NullChecks.requireNonNull(expert);
        NullChecks.requireNonNull(context);
        NullChecks.requireNonNull(waCareCore);
        NullChecks.requireNonNull(expertCategoryDao);

        // Heart progress used as the not-favorited frame; toggleFavorite uses the same value as
        // its threshold, so changing one without the other changes how a bound heart is read on
        // the next tap.
        final float PROGRESS_START = 0.142f;
        final float SPEED_NORMAL = 0.9f;

        boolean consultTimesFlag = ExpertUtil.isConsultable(expert);

        // 愛心點擊檢查
        CommonHelper.setAnimationProgress(itemViewHolder.getFavoriteView(), expert.isFavorite(),
                PROGRESS_START, SPEED_NORMAL);

        // 專家圖片
        CommonHelper.loadAvatar(context, CommonHelper.toSafeString(expert.getConsultPic()), itemViewHolder.getAvatarView(), null);

        // 專家名字
        CommonHelper.setTextAsync(itemViewHolder.getNameView(), expert.getConsultName());

        // 專家出場費
        CommonHelper.setTextAsync(itemViewHolder.getFeeView(),
                ExpertUtil.getConsultFeeText(context, expert));

        // 專家領域
        CommonHelper.setTextAsync(itemViewHolder.getCategoryView(),
                ExpertUtil.getCategoryName(context, expertCategoryDao, expert));

        // 專家專長
        CommonHelper.setTextAsync(itemViewHolder.getSpecialtyView(),
                context.getString(R.string.expertSearchResults_textView_itemSpecialty,
                        ExpertUtil.getKeywordText(expert)));

        // 載入諮詢次數描述的文字
        CommonHelper.setTextAsync(itemViewHolder.getConsultTimesView(),
                ExpertUtil.getConsultTimesText(context, expert,
                        R.string.expertDetail_textView_itemTitleAdvisoryTimes));

        // 設置按鈕背景圖示
        CommonHelper.setBackgroundRes(itemViewHolder.getStatusButton(),
                ExpertUtil.getStatusIconRes(expert));

        // 取得文字顏色
        CommonHelper.applyTextColor(itemViewHolder.getStatusButton(),
                ExpertUtil.getStatusColorRes(expert),context);

        // 顯示按鈕上文字
        CommonHelper.setTextAsync(itemViewHolder.getStatusButton(),
                ExpertUtil.getStatusButtonText(expert));

        // 專家可諮詢次數
        CommonHelper.setVisibleFlag(itemViewHolder.getConsultTimesView(), consultTimesFlag);


        // 顯示諮詢專家狀態的圖示
        CommonHelper.setVisibleFlag(itemViewHolder.getStatusButton(), Boolean.TRUE);

        /**
         *   顯示距離
         */
        boolean distanceFlag = CommonHelper.isNotNull(expert.getDistance());
        // The distance container follows whether the expert carries a distance, while the distance
        // text view follows inflateView independently, so a screen can keep the container but hide
        // the text.
        CommonHelper.setVisibleFlag(itemViewHolder.getDistanceLayout(), distanceFlag);

        /**
         * 依據畫面不同控制詳細資料顯示
         */
        CommonHelper.setVisibleFlag(itemViewHolder.getDistanceView(), inflateView);

        if (distanceFlag) {
            double distance = Optional.of(expert).map(Expert::getDistance).orElse(0.0);
            DecimalFormat df = new DecimalFormat("#.##");

            String stringDistance;

            // Buckets: below 1 uses the 1k label, 1 up to 5 the 5k label, 5 up to 10 the 10k
            // label; only 10 and above inserts the number itself. Example: 3.2 shows the 5k label,
            // 12.5 shows "12.5"; a negative value lands in the first bucket.
            if (distance < 1.0) {
                stringDistance = context.getString(R.string.Location_TextView_1k);
            } else if (distance >= 1.0 && distance < 5.0) {
                stringDistance = context.getString(R.string.Location_TextView_5k);
            } else if (distance >= 5.0 && distance < 10.0) {
                stringDistance = context.getString(R.string.Location_TextView_10k);
            } else {
                // The "#.##" pattern keeps at most two decimals and drops trailing zeros, so 10.0
                // prints as "10".
                stringDistance = context.getString(R.string.Location_TextView_over1k,
                        df.format(distance));
            }
            // 顯示距離
            CommonHelper.setTextAsync(itemViewHolder.getDistanceView(), stringDistance);
        }
    }


    /**
     * Attaches only the heart click handler; it passes no keyword and inflateView false, so a tap
     * here never reopens the info sheet.
     */
    public static void bindFavoriteItem(@NotNull ExpertViewHolder favoriteViewHolder,
                                        @NotNull Expert expert,
                                        @NotNull Context context,
                                        @NotNull WaCareCore waCareCore,
                                        @NotNull ExpertSearchMainPresenter presenter,
                                        ExpertSearchCallback expertSearchInfoSheetCallback) {
        NullChecks.requireNonNull(favoriteViewHolder);
        NullChecks.requireNonNull(expert);
        NullChecks.requireNonNull(context);
        NullChecks.requireNonNull(waCareCore);
        NullChecks.requireNonNull(presenter);

        // The same view is both the click target and the animated button the handler toggles.
        CommonHelper.setClickListenerSafe(favoriteViewHolder.getFavoriteView(), createFavoriteClickListener(
                favoriteViewHolder.getFavoriteView(),
                expert,
                context,
                waCareCore,
                presenter,
                null,
                false,
                expertSearchInfoSheetCallback));
    }

    /**
     * Fills a map marker's info card like bindRecommendExpert, adding a distance row; unlike
     * bindExpertItem the distance text has no separate inflateView switch.
     */
    public static void bindExpertMapItem(
            @NotNull ExpertMapViewHolder mapViewHolder,
            @NotNull Expert expert,
            @NotNull Context context,
            @NotNull WaCareCore waCareCore,
            @NotNull ExpertCategoryDao expertCategoryDao) {

        NullChecks.requireNonNull(mapViewHolder);
        NullChecks.requireNonNull(expert);
        NullChecks.requireNonNull(context);
        NullChecks.requireNonNull(waCareCore);
        NullChecks.requireNonNull(expertCategoryDao);

        // Drives the visibility of both the consult-times and fee views below.
        final boolean consultTimesFlag = ExpertUtil.isConsultable(expert);

        // 專家圖片
        CommonHelper.loadAvatar(context, CommonHelper.toSafeString(expert.getConsultPic()), mapViewHolder.getIvUser(), null);

        // 專家名字
        CommonHelper.setTextAsync(mapViewHolder.getTvExpertName(), expert.getConsultName());

        // 專家出場費
        CommonHelper.setTextAsync(mapViewHolder.getTvConsultFee(),
                ExpertUtil.getConsultFeeText(context, expert));

        // 專家領域
        CommonHelper.setTextAsync(mapViewHolder.getTvExpertSubject(),
                ExpertUtil.getCategoryName(context, expertCategoryDao, expert));

        // 專家專長
        CommonHelper.setTextAsync(mapViewHolder.getTvExpertMajor(),
                context.getString(R.string.expertSearchResults_textView_itemSpecialty,
                        ExpertUtil.getKeywordText(expert)));

        // 載入諮詢次數描述的文字
        CommonHelper.setTextAsync(mapViewHolder.getTvConsultTimes(),
                ExpertUtil.getConsultTimesText(context, expert,
                        R.string.expertDetail_textView_itemTitleAdvisoryTimes));

        // 設置按鈕背景圖示
        CommonHelper.setBackgroundRes(mapViewHolder.getTvExpertStatus(),
                ExpertUtil.getStatusIconRes(expert));

        // 取得文字顏色
        CommonHelper.applyTextColor(mapViewHolder.getTvExpertStatus(),
                ExpertUtil.getStatusColorRes(expert),context);

        // 顯示按鈕上文字
        CommonHelper.setTextAsync(mapViewHolder.getTvExpertStatus(),
                ExpertUtil.getStatusButtonText(expert));

        // 專家可諮詢次數
        CommonHelper.setVisibleFlag(mapViewHolder.getTvConsultTimes(), consultTimesFlag);

        // 專家出場費
        CommonHelper.setVisibleFlag(mapViewHolder.getTvConsultFee(), consultTimesFlag);

        // 顯示諮詢專家狀態的圖示
        CommonHelper.setVisibleFlag(mapViewHolder.getTvExpertStatus(), Boolean.TRUE);

        // 顯示距離
        final boolean distanceFlag = CommonHelper.isNotNull(expert.getDistance());
        // When distance is absent only the container's flag changes; the distance text itself is
        // not rewritten.
        CommonHelper.setVisibleFlag(mapViewHolder.getLlDistance(), distanceFlag);

        if (distanceFlag) {
            final double distance = Optional.of(expert).map(Expert::getDistance).orElse(0.0);
            final DecimalFormat df = new DecimalFormat("#.##");

            String stringDistance;

            // Same buckets and labels as bindExpertItem; keep the two in step when changing
            // thresholds.
            if (distance < 1.0) {
                stringDistance = context.getString(R.string.Location_TextView_1k);
            } else if (distance >= 1.0 && distance < 5.0) {
                stringDistance = context.getString(R.string.Location_TextView_5k);
            } else if (distance >= 5.0 && distance < 10.0) {
                stringDistance = context.getString(R.string.Location_TextView_10k);
            } else {
                stringDistance = context.getString(R.string.Location_TextView_over1k,
                        df.format(distance));
            }
            // 顯示距離
            CommonHelper.setTextAsync(mapViewHolder.getTvConsultDistance(), stringDistance);
        }
    }

    /**
     * Handles one heart tap: updates the animation and the Expert's favorite flag first, shows a
     * toast, then sends the change through the presenter.
     */
    private static void toggleFavorite(
            final LottieAnimationView favoriteButton,
            final Expert expert,
            final Context context,
            final WaCareCore waCareCore,
            final String keyword,
            final ExpertSearchMainPresenter presenter,
            final ExpertSearchCallback expertSearchInfoSheetCallback, final boolean inflateView, View v) {

        // Must equal PROGRESS_START in bindExpertItem.
        final float PROGRESS_START = 0.142f;

        // 當動畫執行時訂閱按鈕不可用
        if (favoriteButton.isAnimating()) {
            // Taps during the fill animation are ignored, so a quick double tap cannot unfavorite
            // while it plays.
            return;
        }

        final int stringId;

        // 切換收藏狀態
        if (favoriteButton.getProgress() > PROGRESS_START) {
            // Progress above the resting frame means the heart is filled, so this tap unfavorites;
            // setProgress jumps straight back to the resting frame without animating.
            favoriteButton.setProgress(PROGRESS_START);
            expert.setFavorite(false);
            stringId = R.string.familyMMOFamilyFragment_TextView_concernCancelToast;
        } else {
            // Otherwise the heart animates toward filled and the expert becomes a favorite.
            favoriteButton.playAnimation();
            expert.setFavorite(true);
            stringId = R.string.familyMMOFamilyFragment_TextView_concernToast;
        }

        // 依據顯示內容，提供吐司告知狀態
        CommonHelper.showToast(context, context.getString(stringId), 0);


        // The request is keyed to the client id from the core app state.
        String userId = waCareCore.getClientModel()
                .getClientID();

        ExpertFavoriteReqModel expertFavoriteReqModel = new ExpertFavoriteReqModel();
        expertFavoriteReqModel.setUserId(userId);
        expertFavoriteReqModel.setConsultId(expert.getConsultId());
        expertFavoriteReqModel.setCategoryId(expert.getCategoryId());
        expertFavoriteReqModel.setFavorite(expert.isFavorite());
        // shareData is set to the same value as the favorite flag.
        expertFavoriteReqModel.setShareData(expert.isFavorite());

        try {
            // With a blank keyword the full request model goes to favoriteExpert; with a keyword
            // only the consult and category ids from it are passed to a keyword search, together
            // with the sheet callback.
            if (CommonHelper.isBlank(keyword)) {
                presenter.favoriteExpert(expert,expertFavoriteReqModel);
            } else {
                presenter.searchExpertsByKeywords(keyword,
                        expertFavoriteReqModel.getConsultId(),
                        expertFavoriteReqModel.getCategoryId(),expertSearchInfoSheetCallback);
            }
            if(inflateView){
                // With inflateView set, the info sheet is shown again for this expert.
                expertSearchInfoSheetCallback.showExpertInfo(expert);
            }
        } catch (Exception e) {
            // Failures are only printed; the heart and favorite flag already changed above are not
            // rolled back.
            e.printStackTrace();
        }
    }
}
