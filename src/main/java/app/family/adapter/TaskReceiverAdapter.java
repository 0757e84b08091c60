/*
 * Lists received tasks and, when one is tapped, returns it to the calling screen as the activity
 * result and closes that screen. getItemViewType maps each task status to a type, but every type
 * gets the same receiver holder and is bound through bindTask. There the type only decides whether
 * the waiting icon shows, and it is written into the task model before MissionUtil draws the row.
 */
package app.family.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.family3.MissionUtil;

import com.selvedex.wacare.Family.FamilyMissionReceiveViewHolder;
import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.ArrayList;

public class TaskReceiverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private WaCareCore app;

    /**
     * Holds the list reference passed to the constructor, so the caller and this adapter share the
     * same list.
     */
    public ArrayList<TaskGetInfoModel> tasks;

    private int defaultViewType = 0;

    public TaskReceiverAdapter(Context context, ArrayList<TaskGetInfoModel> tasks) {
        this.tasks = tasks;
        this.context = context;
        app = (WaCareCore) context.getApplicationContext();
    }

    private static final int VIEW_TYPE_ITEM_ATTEND = 0;
    private static final int VIEW_TYPE_TEXT_WAI = 1;
    private static final int VIEW_TYPE_TEXT_NEWS_WAI = 3;

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        // WAITING maps to 1, WAITING_NEW_TASK to 3, and every other status stays 0, the attend
        // type.
        switch (tasks.get(position).getTaskStatus()) {
            case "WAITING":
                viewType = VIEW_TYPE_TEXT_WAI;
                break;
            case "WAITING_NEW_TASK":
                viewType = VIEW_TYPE_TEXT_NEWS_WAI;
                break;
        }

        return viewType;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (null == tasks) return;
        switch (holder.getItemViewType()) {
            default:
            // default falls through to the attend case, so types 1 and 3 are bound exactly like
            // type 0.
            case VIEW_TYPE_ITEM_ATTEND:

                bindTask((FamilyMissionReceiveViewHolder) holder, position);

                break;
        }
    }

    /**
     * 任務物件實體化
     */
    private void bindTask(FamilyMissionReceiveViewHolder holder, int position) {
        TaskGetInfoModel getInfo;
        int viewType = getItemViewType(position);
        boolean isNewTask = false;
        boolean photoRequired = false;
        boolean isFollowing = false;

        isNewTask = tasks.get(position).getIsDuplicate();
        photoRequired = tasks.get(position).isPhotoRequired();
        isFollowing = tasks.get(position).isFollowing();

        boolean isRedTask;
        // Both waiting types count as red tasks, which show the waiting icon instead of the
        // checkbox.
        if (viewType == 1 || viewType == 3) {
            isRedTask = true;
        } else {
            isRedTask = false;
        }
        holder.getIvMissionWait().setVisibility(isRedTask ? View.VISIBLE : View.GONE);
        holder.getCbMission().setVisibility(isRedTask ? View.GONE : View.VISIBLE);
        holder.getCbMission().setClickable(false);

        holder.getCbMission().setVisibility(View.GONE);

        boolean isTodayTask = tasks.get(position).getIsFinish();

        new MissionUtil().applyTaskStyle(context, isTodayTask, tasks.get(position), holder.getLinItemContent(), holder.getTvSharePermissionItemTitle(), holder.getTvMission(), holder.getCbMission());
        getInfo = tasks.get(position);
        // Writes the computed type into the shared task model, so bindTaskView receives the model
        // with its current type set.
        getInfo.setTaskStatusInt(viewType);
        new MissionUtil().bindTaskView(context, getInfo, holder.getTvSharePermissionItemTitle(), holder.getTvMission(), null, null, holder.getFraDecoContent(), holder.getIvCalendar(), holder.getIvPhoto(), holder.getIvFollow(),
                true, holder.createTimeText);
        // Captures the bind-time position, and the tapped task is looked up in tasks by that index
        // when the click happens.
        holder.itemView.setOnClickListener(view -> {
            returnTaskResult(position, view);
        });

        holder.getTvPercentage().setVisibility(View.GONE);
        holder.getTvPercentageSymbol().setVisibility(View.GONE);
        holder.getDecoHistoryProgress().setVisibility(View.GONE);

    }

    private void returnTaskResult(int position, View view) {
        boolean isTaskTypeMission = tasks.get(position).getTaskType().equals("TASK");
        boolean isTaskTypeSurvey = tasks.get(position).getTaskType().equals("SURVEY");

        Intent intent = new Intent();
        // The task model goes into the result intent under the key given by the application's
        // extra-tag model; the context must be an Activity, since it is cast to one to set the
        // result and finish.
        intent.putExtra(app.getExtraTagModel().getTaskSentHistoryModelTag(), tasks.get(position));
        ((Activity) context).setResult(Activity.RESULT_OK, intent);
        ((Activity) context).finish();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        RecyclerView.ViewHolder holder;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.family_mission_detail_receiver_item, parent, false);
        holder = new FamilyMissionReceiveViewHolder(this.context, itemView);
        return holder;
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }
}
