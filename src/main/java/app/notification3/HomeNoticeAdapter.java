/*
 * Shows paged home notices in a RecyclerView. The paging library supplies HomeNoticeModel pages,
 * and diffCallback decides which rows changed. onCreateViewHolder inflates a notice row, and
 * onBindViewHolder passes each row to bindNotice. bindNotice collapses forum or video notices with
 * event code 7 or 12 to zero height. Every other notice goes to HomeNoticeHelper.bindNoticeItem,
 * together with the context, core, presenter and listener held since construction. Exceptions
 * raised while binding are logged, not rethrown.
 */
package app.notification3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Family.Model.ChatMessageModel;
import com.selvedex.wacare.Family.Model.NotificationModel;
import com.selvedex.wacare.Home.HomeNotification.ViewHolder.NoticeViewHolder;
import com.selvedex.wacare.Home.HomeNotification.HomeNotificationPresenter;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Home.HomeNotice.data.HomeNoticeModel;

import app.db.friend.FamilyFriendDao;
import app.display2.DeviceDao;
import app.family3.ErrorUtil;
import app.homenotice.HomeNoticeDao;
import util.Optional;

import org.jetbrains.annotations.NotNull;
import androidx.paging.PagedListAdapter;

public class HomeNoticeAdapter extends PagedListAdapter<HomeNoticeModel, RecyclerView.ViewHolder> {

    /**
     * Rows are matched by row key, so a notice keeps its identity across page reloads. equals then
     * decides whether an already-matched row must be rebound.
     */
    private static final DiffUtil.ItemCallback<HomeNoticeModel> diffCallback = new DiffUtil.ItemCallback<HomeNoticeModel>() {
        @Override
        public boolean areContentsTheSame(HomeNoticeModel oldItem,
                         HomeNoticeModel newItem) {

            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(HomeNoticeModel oldItem,
                         HomeNoticeModel newItem) {

            // The old item's row key is dereferenced directly, so every item in the list needs a
            // non-null row key.
            return oldItem.getRowKey().equals(newItem.getRowKey());
        }
    };

    private Context context;
    private FamilyFriendDao familyFriendDao;
    private HomeNoticeDao homeNoticeDao;

    private HomeNotificationPresenter presenter;
    private WaCareCore waCareCore;

    private HomeNoticeViewListener viewListener;

    public HomeNoticeAdapter(@NotNull HomeNoticeDao homeNoticeDao,
                             @NotNull FamilyFriendDao familyFriendDao,
                             @NotNull Context context,
                             @NotNull HomeNotificationPresenter presenter,
                             @NotNull WaCareCore waCareCore,
                             @NotNull HomeNoticeViewListener viewListener) {

        // The callback must reach the superclass so that each submitted paged list is diffed
        // against the current one before rows are updated.
        super(diffCallback);

        // Each dependency is checked here, so a missing one fails at construction with a message
        // naming it, not later during binding.
        this.homeNoticeDao = NullChecks.requireNonNullWithMessage(homeNoticeDao, String.format("%1$s cannot be null!", "===HomeNotificationAdapter homeNoticeDao"));
        this.familyFriendDao = NullChecks.requireNonNullWithMessage(familyFriendDao, String.format("%1$s cannot be null!", "===HomeNotificationAdapter familyFriendDao"));

        this.context = NullChecks.requireNonNullWithMessage(context, String.format("%1$s cannot be null!", "===HomeNotificationAdapter context"));
        this.presenter = NullChecks.requireNonNullWithMessage(presenter, String.format("%1$s cannot be null!", "===HomeNotificationAdapter presenter"));
        this.waCareCore = NullChecks.requireNonNullWithMessage(waCareCore, String.format("%1$s cannot be null!", "===HomeNotificationAdapter waCareCore"));
        this.viewListener = NullChecks.requireNonNullWithMessage(viewListener, String.format("%1$s cannot be null!", "===HomeNotificationAdapter viewListener"));
    }

    private void bindNotice(NoticeViewHolder holder,
                            int position) {

        // Get current item.
        HomeNoticeModel item = getItem(position);
        // With placeholders enabled, getItem can return null for a position whose page is not
        // loaded yet; nothing is bound for such a row.
        if (CommonHelper.isNotNull(item)) {

            // Each Optional step falls back when a link is missing. A notice without additional
            // data or content yields module "" and event code -1, which never matches the hidden
            // case.
            String module = Optional.ofNullable(item)
                    .map(HomeNoticeModel::getAdditionalData)
                    .map(NotificationModel::getContent)
                    .map(ChatMessageModel::getModule)
                    .orElse("");

            int eventCode = Optional.ofNullable(item)
                    .map(HomeNoticeModel::getAdditionalData)
                    .map(NotificationModel::getContent)
                    .map(ChatMessageModel::getEventCode)
                    .orElse(-1);

            // Forum and video notices with event code 7 or 12 are hidden.
            if ((module.equals("forum") || module.equals("video"))
                    && (eventCode == 7 || eventCode == 12)) {

                // Zero height keeps the item in the adapter, so positions stay aligned with the
                // paged list, while making it invisible on screen.
                holder.itemView.getLayoutParams().height = 0;
            } else {

                // The layout params are changed in place and holders are recycled, so this reset
                // is needed. Without it, a row reused after a hidden notice would stay at zero
                // height.
                holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

                // Set notice item information.
                HomeNoticeHelper.bindNoticeItem(context,
                        waCareCore,
                        item,
                        holder.getIvHead(),
                        holder.getTvNotifyTime(),
                        holder.getTvNotifyContent(),
                        holder.getLlHomeNotificationItem(),
                        presenter,
                        position,
                        viewListener);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {

        try {

            // The cast holds because onCreateViewHolder only builds NoticeViewHolder. The try
            // means a failure in one row is logged and leaves that row partly bound instead of
            // breaking the list.
            bindNotice((NoticeViewHolder) holder, position);
        } catch (Exception ex) {

            ErrorUtil.logError(ex);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Each new holder gets its own DeviceDao, built from the application context rather than
        // the activity.
        DeviceDao deviceDao = new DeviceDao(context.getApplicationContext());

        // attachToRoot is false because RecyclerView attaches the view itself. The parent is still
        // passed so the row layout's own layout params are kept.
        View view = inflater.inflate(R.layout.home_notification_item, parent, false);

        return new NoticeViewHolder(view, deviceDao);
    }
}
