/*
 * Pages forum topics into a RecyclerView through PagedListAdapter, matching rows by topic id and
 * rebinding them when TopicViewModel.equals reports a change. Each topic row shows a picture,
 * title, comment count, subscription icon and local-topic label. Tapping the row writes the
 * current UTC time under the user's topic entry in Firebase and opens the theme screen for a
 * result. Tapping the icon flips the subscription state and reports the topic id to the view
 * listener. setTimestamps supplies last-view times keyed by topic id, and refreshData copies fresh
 * values into an already loaded item and rebinds its row.
 */
package app.expert.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.consult.FenmeViaBinder;
import app.display2.DeviceDao;
import androidx.paging.PagedListAdapter;
import app.family3.ErrorUtil;
import rxscheduler.MainThreadScheduler;
import rxview.ViewClicks;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeActivity;
import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeView;
import com.selvedex.wacare.Expert.model.TopicViewModel;
import com.selvedex.wacare.Expert.viewHolder.FenmeViaSearchHolder;
import com.selvedex.wacare.Home.HomeViewHolder.HomeAnnouncementViewHolder;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.ChatRoom.chatroom.data.source.local.FirebaseTimeStamp;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import util.Optional;

import org.jetbrains.annotations.NotNull;

public class FenmeViaResultsAdapter extends PagedListAdapter<TopicViewModel, RecyclerView.ViewHolder> {
    /**
     * Two items are the same row when their topic ids match, and the row needs rebinding when
     * equals reports a difference; getTopicId must be non-null on the old item.
     */
    private static final DiffUtil.ItemCallback<TopicViewModel> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<TopicViewModel>() {
                @Override
                public boolean areContentsTheSame(TopicViewModel oldItem, TopicViewModel newItem) {
                    return oldItem.equals(newItem);
                }

                @Override
                public boolean areItemsTheSame(TopicViewModel oldItem, TopicViewModel newItem) {
                    return oldItem.getTopicId().equals(newItem.getTopicId());
                }
            };
    /**
     * Null until setTimestamps is called; bindTopic checks for an empty map before using it.
     */
    private Map<String, FirebaseTimeStamp> timestamps;
    private String userId;
    private Context context;
    private WaCareCore app;
    private FenmeViaThemeView viewListener;

    /**
     * 建構子
     *
     * @param context  application context
     * @param userId   user id
     * @param listener 觀察者
     */
    public FenmeViaResultsAdapter(@NotNull Context context, @NotNull String userId, @NotNull FenmeViaThemeView listener) {
        // Passes the diff callback to the paging base class, which uses it when a new paged list
        // is submitted.
        super(DIFF_CALLBACK);
        // Each argument is checked for null, so construction fails at once instead of during a
        // bind.
        this.context = NullChecks.requireNonNullWithMessage(
                context, String.format("%1$s cannot be null!",
                        "===HealthThemeResultsAdapter context"));

        this.userId = NullChecks.requireNonNullWithMessage(userId,
                String.format("%1$s cannot be null!",
                        "===HealthThemeResultsAdapter userId"));

        this.viewListener = NullChecks.requireNonNullWithMessage(
                listener, String.format("%1$s cannot be null!",
                        "===HealthThemeResultsAdapter viewListener"));

        // The application context must be WaCareCore, because it supplies the API paths and the
        // time helpers.
        this.app = (WaCareCore) this.context.getApplicationContext();
    }

    private void openThemeFromTopic(TopicViewModel model, int position, View view) {
        // The Firebase write needs both ids; without them the theme screen still opens, but no
        // view time is stored.
        if (CommonHelper.isNotBlank(userId) && CommonHelper.isNotBlank(model.getTopicId())) {// 已經有登入 && 資料不為空
            String firebaseTopicTimestamp = app.getApiPathModel().getFirebaseTopicTimestamp();
            String latestViewTime = app.getApiPathModel().getLatestViewTime();
            // The path joins the configured prefix, the user id, a slash, the topic id and the
            // configured suffix: prefix "p/", user "u1", topic "t9" and suffix "/v" give
            // "p/u1/t9/v".
            DatabaseReference ref = FirebaseDatabase.getInstance().getReference(firebaseTopicTimestamp + userId + "/" + model.getTopicId() + latestViewTime);
            ref.setValue(app.formatNowUtc("yyyy-MM-dd'T'HH:mm:ss"));//設置 LatestViewTime 最後一次瀏覽心健評論時間
        }

        //前往主題文章頁面
        Intent _intent = new Intent(context, FenmeViaThemeActivity.class);
        _intent.putExtra("healthTheme", model);
        _intent.putExtra("healthTopicId", model.getTopicId());
        // The row position is sent along with the topic and its id; the request that follows uses
        // code 302 and casts the context, so the context given to the constructor must be an
        // Activity.
        _intent.putExtra("healthTopicPosition", position);
        ((Activity) context).startActivityForResult(_intent, 302);
    }

    private void onSubscribeClick(TopicViewModel model, FenmeViaSearchHolder viewHolder, Object o) {
        if (CommonHelper.isNotNull(viewListener)) {
            // The new state is worked out from the current one, with a null model or status
            // counting as not subscribed, so the icon shows the state after the toggle; a
            // subscribed topic switches to the unclicked icon.
            boolean isSelected = !Optional.ofNullable(model).map(TopicViewModel::getSubscriptionStatus).orElse(false);//切換後的收藏狀態
            CommonHelper.setImageRes(viewHolder.getIvTopicSubscribe(), isSelected ? R.drawable.ic_healthforumcollect_btn_clicked_30x30 : R.drawable.ic_healthforumcollect_btn_unclicked_30x30);
            // The model itself is flipped so that a later rebind shows the same icon.
            model.setSubscriptionStatus(!model.getSubscriptionStatus());
            // Reports the topic id, or an empty string when there is none.
            viewListener.showMessage8(Optional.ofNullable(model).map(TopicViewModel::getTopicId).orElse(""));
        }
    }

    private void bindAnnouncement(HomeAnnouncementViewHolder viewHolder, int position) {
        TopicViewModel weeklyTheme;
        // getItem can return null for items the paged list has not loaded yet; such rows are left
        // unbound.
        weeklyTheme = getItem(position);
        if (!CommonHelper.isNotNull(weeklyTheme)) {
            return;
        }
        FenmeViaBinder.bindTopicCard("SearchTheme", context, viewHolder, weeklyTheme, viewListener);

    }

    private void bindTopic(FenmeViaSearchHolder holder, int position) {
        TopicViewModel weeklyTheme = getItem(position);
        if (!CommonHelper.isNotNull(weeklyTheme)) {
            return;
        }
        boolean isSelected = Optional.ofNullable(weeklyTheme).map(TopicViewModel::getSubscriptionStatus).orElse(false);//目前的選取狀態(true 為已收藏，false 為收藏起來)


        CommonHelper.loadAvatar(context, weeklyTheme.getTopicPic(), holder.getIvTopicImage(), null);
        CommonHelper.setTextAsync(holder.getTvTopicTitle(), weeklyTheme.getTopicTitle());
        // The subtitle is built from the comment count; a count of 12 gives "累積 12 篇文章正在討論".
        CommonHelper.setTextAsync(holder.getSubTitle(), "累積 " + weeklyTheme.getCommentSum() + " 篇文章正在討論");
        // Only topics with an entry in the timestamps map take part in the view-time check.
        if (CommonHelper.isNotEmptyMap(timestamps) && timestamps.containsKey(weeklyTheme.getTopicId())) {
            String latestCommentTime = Optional.ofNullable(weeklyTheme).map(TopicViewModel::getLatestCommentDateTime).orElse("");
            String latestViewTime = Optional.ofNullable(timestamps.get(weeklyTheme.getTopicId())).map(FirebaseTimeStamp::getLatestViewTime).orElse("");
            if (CommonHelper.isNotBlank(latestViewTime) && CommonHelper.isNotBlank(latestCommentTime)) {
                // Both times go through the same input and output pattern so they share one
                // format; isAfterDateTime then checks whether the last view comes after the latest
                // comment.
                String localLatestViewTime = WaCareCore.convertDateFormat(latestViewTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss");//本地最新時間
                String localLatestCommentTime = WaCareCore.convertDateFormat(latestCommentTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss");//本地最新時間
                if (app.isAfterDateTime(localLatestViewTime, "yyyy-MM-dd'T'HH:mm:ss", localLatestCommentTime, "yyyy-MM-dd'T'HH:mm:ss")) {

                }
            } else if (CommonHelper.isNotBlank(latestViewTime)) {

            }
        }


        CommonHelper.setImageRes(holder.getIvTopicSubscribe(), isSelected ? R.drawable.ic_healthforumcollect_btn_clicked_30x30 : R.drawable.ic_healthforumcollect_btn_unclicked_30x30);

        int finalPosition = position;
        // The position is captured at bind time, and that value is what the theme screen receives.
        holder.getLlTopicItem().setOnClickListener(view -> openThemeFromTopic(weeklyTheme, finalPosition, view));
        // throttleFirst keeps the first tap in each 300 ms window and drops the rest, so a quick
        // double tap toggles the subscription once; the handler runs on the main thread.
        CommonHelper.disposeSafely(
                ViewClicks.clicks(holder.getIvTopicSubscribe())
                        .throttleFirst(300L, TimeUnit.MILLISECONDS)
                        .observeOn(MainThreadScheduler.mainThread())
                        .subscribe(o -> onSubscribeClick(weeklyTheme, holder, o)));


        // Only local topics show the consult title; for other topics it is hidden and takes no
        // space.
        boolean isConsultTopicLocal = weeklyTheme.getConsultTopicLocal();//判斷是否為本地議題
        holder.getConsultTitle().setVisibility(isConsultTopicLocal ? View.VISIBLE : View.GONE);
    }


    public void refreshData(TopicViewModel data, int position) {
        try {
            // Null data throws here and is caught below, so the call only logs the error.
            NullChecks.requireNonNull(data);
            TopicViewModel item = getItem(position); // 取出指定位置的主題
            // An item that is not loaded yet comes back null and is skipped; otherwise the fields
            // are copied into the loaded object in place, because the paged list itself is not
            // replaced, and notifyItemChanged rebinds the row from that object.
            if (CommonHelper.isNotNull(item)){
                // 使用新的 data 重設指定位置的主題資料
                item.setEndDateTime(data.getEndDateTime());
                item.setIsEnable(data.isIsEnable());
                item.setSort(data.getSort());
                item.setStartDateTime(data.getStartDateTime());
                item.setTopicContent(data.getTopicContent());
                item.setTopicCountry(data.getTopicCountry());
                item.setTopicHtmlContent(data.getTopicHtmlContent());
                item.setTopicId(data.getTopicId());
                item.setTopicLanguageCode(data.getTopicLanguageCode());
                item.setTopicPic(data.getTopicPic());
                item.setTopicSecondaryTitle(data.getTopicSecondaryTitle());
                item.setTopicTag(data.getTopicTag());
                item.setTopicTitle(data.getTopicTitle());
                item.setTopicType(data.getTopicType());
                item.setTopicUrl(data.getTopicUrl());
                item.setTopicJsonContent(data.getTopicJsonContent());
                item.setSubscriptionStatus(data.getSubscriptionStatus());
                item.setLatestCommentDateTime(data.getLatestCommentDateTime());
                notifyItemChanged(position);// 用 notifyItemChanged() 通知 recycleView 資料有變動
            }
        } catch (Exception ex) {
            ErrorUtil.logExceptionWithTag("===HealthThemeResultsAdapter", "refreshData error:", ex);
        }
    }

    public boolean isAnnouncementPosition(int position) {
        return position == -1;
    }

    public void setTimestamps(Map<String, FirebaseTimeStamp> timestamps) {
        this.timestamps = timestamps;
    }

    @Override
    public int getItemViewType(int position) {
        if (isAnnouncementPosition(position)) {
            // Type 0 selects the announcement holder in onCreateViewHolder; every other type gets
            // the topic holder.
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Bind errors are logged rather than thrown, including a holder of an unexpected type.
        try {
            if (isAnnouncementPosition(position)) {
                bindAnnouncement((HomeAnnouncementViewHolder) holder, position);
            } else {
                bindTopic((FenmeViaSearchHolder) holder, position);
            }
        } catch (Exception ex) {
            ErrorUtil.logExceptionWithTag("===HealthThemeResultsAdapter", "FenmeViaWeeklyThemMainAdapter", ex);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 創建 LayoutInflater
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        DeviceDao screenUtil = new DeviceDao(context.getApplicationContext());

        if (viewType != 0) {
            View itemView = inflater.inflate(R.layout.expert_forum_topic_item, parent, false);
            return new FenmeViaSearchHolder(itemView);
        } else {
            View itemView = inflater.inflate(R.layout.announce_pager_image, parent, false);
            return new HomeAnnouncementViewHolder(itemView, screenUtil);
        }
    }
}
