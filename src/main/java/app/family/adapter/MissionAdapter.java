/*
 * Displays a list of family missions in a RecyclerView and turns task clicks into list moves,
 * dialogs and listener callbacks. getItemViewType takes a status code from each task, and
 * onCreateViewHolder and onBindViewHolder use that same code to pick an accept, waiting or
 * beginner layout and binder. The binders look up the assigned friend in the friend store and
 * attach click handlers that capture the bound position. Every list change is paired with
 * RecyclerView notify calls, so the rows rebind and their handlers pick up current positions.
 */
package app.family.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.display2.DeviceDao;
import app.db.friend.FamilyFriendDao;
import app.family3.ErrorUtil;
import app.family3.MissionUtils;
import app.family3.MissionViewUtil;

import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.Family.ViewHolder.MissionAcceptHolder;
import com.selvedex.wacare.Family.ViewHolder.MissionBeginnerHolder;
import com.selvedex.wacare.Family.ViewHolder.MissionWaitingHolder;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;

import family.mission.MissionView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static com.selvedex.wacare.CommonUtility.CommonHelper.isNotEmptyCollection;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNotNull;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNull;
import static util.Optional.ofNullable;

/**
 * Holds the mission list it displays. Callers can also change it through the public field,
 * removeAt, setMissions or updateStatusAndMoveToTop.
 */
public class MissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;


    /**
     * Receives progress, error, empty-state and mission-detail callbacks raised by row actions.
     */
    private MissionView listener;
    private WaCareCore core;
    /**
     * Set in the constructor from whether the given date is today, according to core.
     */
    private boolean accessible = true;
    /**
     * Resolves a task's assignment id to the friend whose picture and nickname appear on the row.
     */
    private FamilyFriendDao friendStore;
    /**
     * Label texts handed to the beginner-task binder. A null map becomes an empty one.
     */
    private Map<String, String> labels;

    public ArrayList<TaskGetInfoModel> missions;

    public MissionAdapter(
            ArrayList<TaskGetInfoModel> missions,
            Context context,
            String date,
            MissionView listener,
            WaCareCore core,
            FamilyFriendDao friendStore,
            Map<String, String> labels
    ) {
        // A null list becomes an empty list, so getItemCount and the binders never see a null
        // list.
        this.missions = ofNullable(missions).orElse(new ArrayList<>());
        this.context = context;
        this.listener = listener;
        this.core = core;
        this.friendStore = friendStore;
        this.accessible = core.isTodayDate(date);
        this.labels = ofNullable(labels).orElse(new HashMap<>());
    }

    /**
     * Checking adds 1 to the listener's progress and unchecking subtracts 1. The task is then
     * marked and moved: a finished task goes to the bottom (code 1) and an unfinished one to the
     * top (code 2).
     */
    private void setAcceptState(boolean isChecked, MissionAcceptHolder holder, TaskGetInfoModel task, int position) {
        listener.showProgress(isChecked ? 1 : -1);
        MissionViewUtil.applyAcceptState(context, isChecked, holder);
        task.setIsFinish(isChecked);
        moveTaskToPosition(position, task, isChecked ? 1 : 2);
    }

    private void bindAcceptHolder(MissionAcceptHolder holder, int position) {
        // Returns without binding when the list is empty or the holder is null.
        if (!isNotEmptyCollection(missions) || !isNotNull(holder)) {
            return;
        }

        TaskGetInfoModel task = this.missions.get(position);
        // Fills in "TASK" when the task has no type.
        task.setTaskType(ofNullable(task).map(TaskGetInfoModel::getTaskType).orElse("TASK"));
        // A missing assignment id is looked up as "". If no friend is found, the picture URI and
        // nickname below fall back to empty strings.
        FamilyFriend assignment = friendStore.findById(ofNullable(task).map(TaskGetInfoModel::getAssignmentId).orElse(""));

        MissionViewUtil.applyAcceptState(context, task.getIsFinish(), holder);

        MissionViewUtil.initCommonTaskStatus(context, task, holder.getCivMissionItemFamilyPic(), ofNullable(assignment).map(FamilyFriend::getUserPicUri).orElse(""), holder.getTvMissionItemFriendName(), ofNullable(assignment).map(FamilyFriend::getNickname).orElse(""), holder.getTvMissionItemTitle(), holder.getTvMissionItemContent());

        MissionViewUtil.initDecoProgress(context, this.core, task, holder.getFlMissionAcceptDeco(), holder.getTvPercentage(), holder.getDecoHistoryProgress());

        // The handler captures this bind's position. Later moves stay correct only because each
        // move calls notifyItemRangeChanged, which rebinds the rows with fresh positions.
        holder.getCbMissionItemCheck().setOnClickListener(v -> onAcceptClick(holder, task, position, v));

        MissionViewUtil.initTaskClickable(task, holder);

        // Attaches a no-op click listener to the row container.
        holder.getLlMissionItem().setOnClickListener(MissionAdapter::doNothing);
    }

    private void bindBeginnerHolder(MissionBeginnerHolder holder, int position) {
        if (!isNotEmptyCollection(missions)) {
            return;
        }

        TaskGetInfoModel task = this.missions.get(position);

        // Uses the labels map to fill the beginner row. The video and pick-up views get their
        // click handlers below.
        MissionViewUtil.initBeginnerTask(context, task, holder, labels);

        holder.getTvVideo().setOnClickListener(this::openLink);
        holder.getTvMissionItemPickUp().setOnClickListener(v -> openTaskDetail(task, v));
    }

    private void bindWaitingHolder(MissionWaitingHolder holder, int position) {
        if (!isNotEmptyCollection(missions)) {
            return;
        }

        TaskGetInfoModel task = this.missions.get(position);
        FamilyFriend assignment = friendStore.findById(ofNullable(task).map(TaskGetInfoModel::getAssignmentId).orElse(""));

        MissionViewUtil.initCommonTaskStatus(context, task, holder.getCivMissionItemFamilyPic(), ofNullable(assignment).map(FamilyFriend::getUserPicUri).orElse(""), holder.getTvMissionItemFriendName(), ofNullable(assignment).map(FamilyFriend::getNickname).orElse(""), holder.getTvMissionItemTitle(), holder.getTvMissionItemContent());

        // Disagree hands the task to listener.showMission, and agree calls listener.showTaskStatus
        // with code 1. Neither changes the list here.
        holder.getTvMissionItemDisagree().setOnClickListener(v -> onDiscardClick(task, position, v));
        holder.getTvMissionItemAgree().setOnClickListener(v -> onResendClick(task, position, v));
    }

    private void onAcceptClick(MissionAcceptHolder holder, TaskGetInfoModel task, int position, View v) {
        // The checkbox has already toggled when this runs, so isChecked is the state the user
        // asked for.
        boolean isChecked = holder.getCbMissionItemCheck().isChecked();

        // A task that needs a photo but has no result photos cannot change state. The checkbox
        // view is put back to its previous state, the dialog is shown, and the task and the list
        // stay untouched.
        if (task.isPhotoRequired() && !isNotEmptyCollection(task.getResultPhotoList())) {
            MissionViewUtil.applyAcceptState(context, !isChecked, holder);
            showPhotoRequiredDialog();
            return;
        }

        setAcceptState(isChecked, holder, task, position);
    }

    private static void doNothing(View v) {
        // 點擊時不做任何事
    }


    private void openLink(View v) {
        try {
            // Uses the view's tag as the link. The view is opened only when that text is
            // non-empty.
            if (core.isNotEmpty(String.valueOf(v.getTag()))) {
                Intent videoLink = new Intent(Intent.ACTION_VIEW);
                videoLink.setData(Uri.parse(String.valueOf(v.getTag())));
                context.startActivity(videoLink);
            }
        } catch (ActivityNotFoundException e) {
            e.getMessage();
        }
    }

    private void openTaskDetail(TaskGetInfoModel task, View v) {
        // Opens the beginner task, using "" as the id when the task has none.
        MissionViewUtil.intentBeginnerTask(context, core, ofNullable(task).map(TaskGetInfoModel::getTaskId).orElse(""));
    }

    private void onDiscardClick(TaskGetInfoModel task, int position, View v) {
        listener.showMission(task, position);
    }

    private void onResendClick(TaskGetInfoModel task, int position, View v) {
        listener.showTaskStatus(1, task, position);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Reports the task id to listener.showError, then removes the task. A code of 1 appends it at
     * the end and a code of 2 inserts it at index 0. Any other code leaves it removed. Example:
     * with 5 tasks and position 1, code 1 leaves 4 tasks, re-adds the task at index 4 and notifies
     * an insert at 4.
     */
    private void moveTaskToPosition(int position, TaskGetInfoModel task, int taskStatusCode) {
        this.listener.showError(task.getTaskId());
        try {
            missions.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, getItemCount());

            if (taskStatusCode == 1) { // 1：移到最下面
                missions.add(task);
                notifyItemInserted(getItemCount() - 1);
                notifyItemRangeChanged(position, missions.size());
            } else if (taskStatusCode == 2) { // 2：移到最上面
                missions.add(0, task);
                notifyItemInserted(0);
                notifyItemRangeChanged(0, getItemCount());
            }
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===MissionAdapter", "removeAndAddLast: ", e);
        }
    }

    private void showPhotoRequiredDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(Html.fromHtml("<font color='#F08327'>" + context.getResources().getString(R.string.familyMissionSenderDetail_textView_photoRequiredTitleDialog) + "</font>"))
                .setMessage(context.getString(R.string.familyMissionSenderDetail_textView_photoRequiredContentDialog))
                .setPositiveButton(context.getString(R.string.familyMissionSenderDetail_textView_photoRequiredConfirmDialog), MissionAdapter::dismissDialog).create();

        // The positive button exists only once the dialog is shown, so its color is set in the
        // show callback. The value -1 is DialogInterface.BUTTON_POSITIVE.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(-1).setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.waCareOrange, null));
            }
        });
        dialog.show();
    }

    /**
     * The position must be valid. Otherwise ArrayList.remove throws IndexOutOfBoundsException.
     * Rebinding from the removed position onward refreshes the positions captured by the handlers.
     */
    public void removeAt(int position) {
        missions.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    // 這個方法會決定每一個 item 要放哪一個 type 的
    // return 的值在 onCreateViewHolder 中可以取得
    @Override
    public int getItemViewType(int position) {
        // A null task is scored as a new empty model. The returned code selects the layout below:
        // 0 and any unknown code use the accept layout, 1 and 3 the waiting layout, and 4 the
        // beginner layout.
        return MissionUtils.getTaskStatusCode(ofNullable(missions.get(position)).orElse(new TaskGetInfoModel()));
    }

    @Override
    public int getItemCount() {
        return missions.size();
    }

    // createViewHolder 方法會把 xml 轉成 View 回傳 RecyclerView.Adapter
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType
    ) {
        // 設定每個 holder 的 layout
        DeviceDao dbDevice = new DeviceDao(context.getApplicationContext());
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // 根據不同的 viewType 可以決定哪種 view type 顯示哪種 layout
        switch (viewType) {
            case 0: // 接受
            default:
                View v0 = inflater.inflate(R.layout.family_mission_accept_item, parent, false);
                return new MissionAcceptHolder(v0, dbDevice);
            case 1: // 等待
            case 3: // 等待新任務
                // The same waiting layout and holder serve both waiting codes 1 and 3.
                View v1 = inflater.inflate(R.layout.family_mission_waitint_item, parent, false);
                return new MissionWaitingHolder(v1, dbDevice);
            case 4: // 新手任務
                View v2 = inflater.inflate(R.layout.family_mission_beginner_item, parent, false);
                return new MissionBeginnerHolder(v2, dbDevice);
        }
    }

    // 直接使用該 Holder 塞入該 item 所需要的資料
    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder holder,
            int position
    ) {
        if (isNull(holder)) {
            return;
        }

        try {
            // Uses the same code mapping as onCreateViewHolder, so each cast matches the holder
            // type that was created for this view type.
            switch (holder.getItemViewType()) {
                case 0: // 接受
                default:
                    bindAcceptHolder((MissionAcceptHolder) holder, position);
                    break;
                case 1: // 等待
                case 3: // 等待新任務
                    bindWaitingHolder((MissionWaitingHolder) holder, position);
                    break;
                case 4: // 新手任務
                    bindBeginnerHolder((MissionBeginnerHolder) holder, position);
                    break;
            }
        } catch (Exception e) {
            // Binding errors are logged so that one bad row does not crash the list.
            ErrorUtil.logExceptionWithTag("===MissionAdapter", "FenmeViaWeeklyThemMainAdapter", e);
        }
    }

    public void updateStatusAndMoveToTop(TaskGetInfoModel task, int taskStatusCode, int position) {
        if (task == null) return;

        // Maps code 1 to WAITING and 3 to WAITING_NEW_TASK. Every other code, including 0, gives
        // ACCEPT. For example, code 3 at position 2 sets WAITING_NEW_TASK, clears the finish flag
        // and moves the task to index 0.
        String newStatus = "ACCEPT";
        switch (taskStatusCode) {
            case 1:
                newStatus = "WAITING";
                break;
            case 3:
                newStatus = "WAITING_NEW_TASK";
                break;
            case 0:
            default:
                newStatus = "ACCEPT";
                break;
        }

        task.setTaskStatus(newStatus);
        task.setIsFinish(false);

        missions.remove(position);
        notifyItemRemoved(position);

        missions.add(0, task);
        notifyItemInserted(0);
        // Calls listener.showEmpty after the insert and before rebinding the whole list from 0.
        listener.showEmpty();
        notifyItemRangeChanged(0, missions.size());
    }


    public void setMissions(ArrayList<TaskGetInfoModel> missions) {
        // Replaces the list, turning null into an empty list, and redraws every row at once.
        this.missions = ofNullable(missions).orElse(new ArrayList<>());
        notifyDataSetChanged();
    }
}
