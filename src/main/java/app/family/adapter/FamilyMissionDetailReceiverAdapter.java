package app.family.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ScrollCallback;
import app.db.friend.FamilyFriendDao;
import app.display2.DeviceDao;
import app.family.task.TaskRepository;
import app.family3.ErrorUtil;
import app.family3.MissionUtils;
import app.family3.MissionViewUtil;
import observer.ApiObserver;

import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.Family.ViewHolder.MissionAcceptHolder;
import com.selvedex.wacare.Family.ViewHolder.MissionBeginnerHolder;
import com.selvedex.wacare.Family.ViewHolder.MissionWaitingHolder;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static util.Optional.ofNullable;

/**
 * The receiver's task list: accepted tasks are checked off, waiting ones agreed to or declined, and
 * beginner tasks open their video or detail. Count changes go to the ScrollCallback: finishing
 * through onPageScrolled(+1/-1), accepting through onPageSelected(1), declining onPageSelected(0).
 */
public class FamilyMissionDetailReceiverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<TaskGetInfoModel> tasks;
    private final Context context;
    private final ScrollCallback listener;
    private final Map<String, String> videoUrls;
    private final WaCareCore core;
    private final FamilyFriendDao friendDao;
    private final boolean accessible;

    public FamilyMissionDetailReceiverAdapter(ArrayList<TaskGetInfoModel> tasks, Context context, String taskDateTime,
                                              ScrollCallback listener, Map<String, String> videoUrls) {
        this.tasks = ofNullable(tasks).orElse(new ArrayList<>());
        this.context = context;
        this.listener = listener;
        this.videoUrls = ofNullable(videoUrls).orElse(new HashMap<>());
        this.core = (WaCareCore) context.getApplicationContext();
        this.friendDao = FamilyFriendDataBase.getInstance(context.getApplicationContext()).getFamilyFriendDao();
        // Only today's tasks can be checked off.
        this.accessible = core.isTodayDate(taskDateTime);
    }

    public void addTaskAtTop(TaskGetInfoModel task, int position) {
        tasks.add(position, task);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, getItemCount());
        listener.onPageReset();
    }

    @Override
    public int getItemViewType(int position) {
        return MissionUtils.getTaskStatusCode(ofNullable(tasks.get(position)).orElse(new TaskGetInfoModel()));
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DeviceDao deviceDao = new DeviceDao(context.getApplicationContext());
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1: // 等待
            case 3: // 等待新任務
                return new MissionWaitingHolder(inflater.inflate(R.layout.family_mission_waitint_item, parent, false), deviceDao);
            case 4: // 新手任務
                return new MissionBeginnerHolder(inflater.inflate(R.layout.family_mission_beginner_item, parent, false), deviceDao);
            case 0: // 接受
            default:
                return new MissionAcceptHolder(inflater.inflate(R.layout.family_mission_accept_item, parent, false), deviceDao);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            TaskGetInfoModel task = tasks.get(position);
            if (holder instanceof MissionWaitingHolder) {
                bindWaiting((MissionWaitingHolder) holder, task);
            } else if (holder instanceof MissionBeginnerHolder) {
                MissionBeginnerHolder beginner = (MissionBeginnerHolder) holder;
                MissionViewUtil.initBeginnerTask(context, task, beginner, videoUrls);
                beginner.getTvVideo().setOnClickListener(this::openLink);
                beginner.getTvMissionItemPickUp().setOnClickListener(v ->
                        MissionViewUtil.intentBeginnerTask(context, core, ofNullable(task.getTaskId()).orElse("")));
            } else if (holder instanceof MissionAcceptHolder) {
                bindAccept((MissionAcceptHolder) holder, task);
            }
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===FamilyMissionDetailReceiverAdapter", "onBindViewHolder", e);
        }
    }

    private FamilyFriend assignerOf(TaskGetInfoModel task) {
        return friendDao.findById(ofNullable(task.getAssignmentId()).orElse(""));
    }

    private void bindAccept(MissionAcceptHolder holder, TaskGetInfoModel task) {
        task.setTaskType(ofNullable(task.getTaskType()).orElse("TASK"));
        FamilyFriend assigner = assignerOf(task);
        MissionViewUtil.applyAcceptState(context, task.getIsFinish(), holder);
        MissionViewUtil.initCommonTaskStatus(context, task, holder.getCivMissionItemFamilyPic(),
                ofNullable(assigner).map(FamilyFriend::getUserPicUri).orElse(""), holder.getTvMissionItemFriendName(),
                ofNullable(assigner).map(FamilyFriend::getNickname).orElse(""), holder.getTvMissionItemTitle(), holder.getTvMissionItemContent());
        MissionViewUtil.initDecoProgress(context, core, task, holder.getFlMissionAcceptDeco(), holder.getTvPercentage(), holder.getDecoHistoryProgress());
        holder.getCbMissionItemCheck().setEnabled(accessible);
        holder.getCbMissionItemCheck().setOnClickListener(v -> {
            boolean checked = holder.getCbMissionItemCheck().isChecked();
            MissionViewUtil.applyAcceptState(context, checked, holder);
            task.setIsFinish(checked);
            listener.onPageScrolled(checked ? 1 : -1);
            TaskRepository.getInstance().loadTaskSummary(observer(null), task.getTaskId(), false);
            // A finished task goes to the bottom, an unfinished one back to the top.
            int from = tasks.indexOf(task);
            tasks.remove(from);
            tasks.add(checked ? tasks.size() : 0, task);
            notifyItemMoved(from, tasks.indexOf(task));
            notifyItemRangeChanged(0, getItemCount());
        });
        MissionViewUtil.initTaskClickable(task, holder);
    }

    private void bindWaiting(MissionWaitingHolder holder, TaskGetInfoModel task) {
        FamilyFriend assigner = assignerOf(task);
        MissionViewUtil.initCommonTaskStatus(context, task, holder.getCivMissionItemFamilyPic(),
                ofNullable(assigner).map(FamilyFriend::getUserPicUri).orElse(""), holder.getTvMissionItemFriendName(),
                ofNullable(assigner).map(FamilyFriend::getNickname).orElse(""), holder.getTvMissionItemTitle(), holder.getTvMissionItemContent());
        holder.getTvMissionItemAgree().setOnClickListener(v ->
                TaskRepository.getInstance().loadTaskStatus(observer(() -> onAccepted(task)), task.getTaskId(), false));
        holder.getTvMissionItemDisagree().setOnClickListener(v ->
                TaskRepository.getInstance().loadTaskHistory(observer(() -> onDeclined(task)), task.getTaskId(), false));
    }

    private void onAccepted(TaskGetInfoModel task) {
        // 任務狀態為WAITING_NEW_TASK時以暫存內容取代任務內容
        if ("WAITING_NEW_TASK".equals(task.getTaskStatus())) {
            task.setTaskTitle(task.getTaskTitleTmp());
            task.setTaskContent(task.getTaskContentTmp());
            task.setIsDuplicate(task.getIsDuplicateTmp());
            task.setPhotoRequired(task.isPhotoRequiredTmp());
            task.setFollowing(task.isFollowingTmp());
            task.setTaskPhotoList(task.getTaskPhotoListTmp());
        }
        task.setTaskStatus("ACCEPT");
        task.setIsFinish(false);
        int from = tasks.indexOf(task);
        if (from < 0) return;
        tasks.remove(from);
        tasks.add(0, task);
        notifyItemMoved(from, 0);
        notifyItemRangeChanged(0, getItemCount());
        listener.onPageSelected(1);
        listener.onPageReset();
    }

    private void onDeclined(TaskGetInfoModel task) {
        int position = tasks.indexOf(task);
        if (position < 0) return;
        tasks.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
        listener.onPageSelected(0);
    }

    private ApiObserver<HttpResult> observer(Runnable onSuccess) {
        return new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpResult result) {
                if (onSuccess != null && result.getStatusCode() > 0) onSuccess.run();
            }

            @Override
            public void onError(Throwable e) {
                ErrorUtil.logThrowableWithTag("===FamilyMissionDetailReceiverAdapter", "api", e);
            }

            @Override
            public void onComplete() {
            }
        };
    }

    private void openLink(View v) {
        try {
            if (core.isNotEmpty(String.valueOf(v.getTag()))) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(v.getTag()))));
            }
        } catch (ActivityNotFoundException e) {
            ErrorUtil.logExceptionWithTag("===FamilyMissionDetailReceiverAdapter", "openLink", e);
        }
    }
}
