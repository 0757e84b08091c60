/*
 * Lists the tasks a user has received; each row shows icons, a finished percentage and an animated
 * ring, and taps open task, survey or chart screens. Each task's status string maps to a view type
 * (0 in progress, 1 waiting, 3 waiting for a changed task), and bindTask stores that code on the
 * model before MissionUtil draws the row. Binding also writes the rounded finished percentage onto
 * the task, so screens opened afterwards receive the updated value. addTask puts a new task at the
 * top, with its status set from the same codes.
 */
package app.family.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.selvedex.wacare.Family.FamilyMissionBlockChart;
import com.selvedex.wacare.Family.FamilyMissionItemDetail;
import com.selvedex.wacare.Family.FamilyMissionQuestionnaireMain;
import com.selvedex.wacare.Family.FamilyMissionReceiveViewHolder;
import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.ArrayList;

import app.family3.MissionUtil;

public class FamilyTaskReceiverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private Context context;
  public ArrayList<TaskGetInfoModel> tasks;
  private WaCareCore app;
  private int selectedIndex = 0;
  private String userRole = "";
  /**
   * Computed once in the constructor from app.isTodayDate(userRole), and used by bindTask for the
   * checkbox visibility.
   */
  private boolean isEditable = true; // 取決看是否能勾選

  public FamilyTaskReceiverAdapter(Context context, String userRole, ArrayList<TaskGetInfoModel> tasks) {
    this.tasks = tasks;
    this.context = context;
    app = (WaCareCore) context.getApplicationContext();
    this.userRole = userRole;
    isEditable = app.isTodayDate(userRole);
  }

  private void bindTask(FamilyMissionReceiveViewHolder holder, int position) {

    int viewType = getItemViewType(position);

    boolean isDuplicate = tasks.get(position).getIsDuplicate();
    boolean isPhotoRequired = tasks.get(position).isPhotoRequired();
    boolean isFollowing = tasks.get(position).isFollowing();

    // 1: 待接受新任務 / 3: 待接受修改後任務
    boolean isWaitingNewTask = (viewType == 1 || viewType == 3);
    holder.getIvMissionWait().setVisibility(isWaitingNewTask ? View.VISIBLE : View.GONE);
    holder.getCbMission().setVisibility(isWaitingNewTask || !isEditable ? View.GONE : View.VISIBLE);
    holder.getCbMission().setClickable(false);
    holder.getCbMission().setVisibility(View.GONE);

    //************* Set 項目圖標顏色 *************
    boolean isFinish = tasks.get(position).getIsFinish();
    // MissionUtil styles the row from the finished flag and the task; the same task object is
    // passed again below.
    new MissionUtil().applyTaskStyle(context
      , isFinish
      , tasks.get(position)
      , holder.getLinItemContent()
      , holder.getTvSharePermissionItemTitle()
      , holder.getTvMission()
      , holder.getCbMission()
    );

    //************* Set 時間、照片、旗幟圖標 *************
    TaskGetInfoModel taskGetInfoModel = tasks.get(position);
    // Stores the view type on the model so bindTaskView can draw the status icons for 0, 1 or 3.
    taskGetInfoModel.setTaskStatusInt(viewType);
    new MissionUtil().bindTaskView(context, taskGetInfoModel
      , holder.getTvSharePermissionItemTitle()
      , holder.getTvMission()
      , null
      , null
      , holder.getFraDecoContent()
      , holder.getIvCalendar()
      , holder.getIvPhoto()
      , holder.getIvFollow()
      , true
      , holder.createTimeText);

    //************* 0、開起任務詳細 *************
    holder.itemView.setOnClickListener(view -> openTaskDetail(position, view));

    //************* 1、任務達成百分比 *************
    double taskSum = tasks.get(position).getM_allTaskCount();
    double taskFinish = tasks.get(position).getM_allFinishedTaskCount();
    double d = 0;

    // With a task count of zero, the ratio stays 0 instead of dividing by zero.
    if (taskSum != 0) {
      d = taskFinish / taskSum;
    }
    // Rounds the ratio to a whole percent: 3 of 4 finished gives 0.75, shown as 75.
    int size = (int) Math.round(d * 100);
    tasks.get(position).setFinishedPercentage(size); // 更新百分比

    holder.getTvPercentage().setText(Integer.toString(size));
    // Colour band by percent: 1 to 25 red, 26 to 50 orange, 51 to 75 yellow, 76 to 100 green, and
    // 0 or anything above 100 gray. For example, 75 is yellow.
    int red;
    //************* 2、任務達成百分比（進度條）*************
    if (size > 0 && size <= 25) red = R.color.waCareRed;
    else if (size > 25 && size <= 50) red = R.color.waCareOrange;
    else if (size > 50 && size <= 75) red = R.color.waCareYellow;
    else if (size > 75 && size <= 100) red = R.color.waCareGreen;
    else red = R.color.waCareOnlineButtonGray;

    // 顯示背景條
    holder.getDecoHistoryProgress().deleteAll();
    // Series are cleared first so a recycled holder does not stack rings from an earlier row; the
    // gray track spans 0 to 100, starts full and stays hidden until the show event.
    holder.getDecoHistoryProgress()
      //設定背景色
      .addSeries(new SeriesItem.Builder(Color.argb(255, 218, 218, 218))
        .setRange(0, 100, 100)
        .setInitialVisibility(false)
        .setLineWidth(8)
        .build());
    // The coloured progress series starts at 0; its index is kept so the later event can animate
    // it.
    SeriesItem seriesItem = new SeriesItem.Builder(ContextCompat.getColor(context, red))
      .setRange(0, 100, 0)
      .setLineWidth(8)
      .build();

    //顯示進度
    int series1Index = holder.getDecoHistoryProgress().addSeries(seriesItem);

    // Reveals the ring over one second, then after a one-second delay moves the progress series to
    // the rounded percentage.
    holder.getDecoHistoryProgress().addEvent(new DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true)
      .setDelay(0)
      .setDuration(1000)
      .build());
    holder.getDecoHistoryProgress().addEvent(new DecoEvent.Builder(size)
      .setIndex(series1Index)
      .setDelay(1000)
      .build());

    //************* 4、跳至列表 *************
    holder.getDecoHistoryProgress().setOnClickListener(view -> openBlockChart(position, view));

  }

  private void openTaskDetail(int position, View view) {
    // 跳至該任務的內容頁面
    if (tasks.get(position).getTaskType() == null) {
      // A missing task type is written back onto the model as TASK, so such tasks open the item
      // detail screen.
      tasks.get(position).setTaskType("TASK");
    }

    boolean isTask = tasks.get(position).getTaskType().equals("TASK");
    boolean isSurvey = tasks.get(position).getTaskType().equals("SURVEY");
    Intent intent = new Intent();

    if (isTask) {
      intent.putExtra(app.getExtraTagModel().getTaskTag(), tasks.get(position));
      intent.setClass(context, FamilyMissionItemDetail.class);
    } else if (isSurvey) {
      intent.putExtra(app.getExtraTagModel().getTaskTag(), tasks.get(position));
      intent.setClass(context, FamilyMissionQuestionnaireMain.class);
    } else {
      // Task types other than TASK and SURVEY open nothing.
      return;
    }
    context.startActivity(intent);
  }

  /**
   * Tapping the ring opens the block chart for this task, started from the view's own context.
   */
  private void openBlockChart(int position, View view) {
    Intent intent = new Intent();
    intent.putExtra(app.getExtraTagModel().getTaskTag(), tasks.get(position));
    intent.setClass(view.getContext(), FamilyMissionBlockChart.class);
    view.getContext().startActivity(intent);
  }

  @Override
  public int getItemCount() {
    return tasks.size();
  }

  @Override
  public int getItemViewType(int position) {
    // A missing status counts as ACCEPT, and unknown strings also map to 0.
    String taskStatus = tasks.get(position).getTaskStatus() == null ? "ACCEPT" : tasks.get(position).getTaskStatus();
    switch (taskStatus) {
      case "WAITING":
        return 1;    // 尚未接受任務
      case "ACCEPT":
        return 0;      // 正在進行中

      case "WAITING_NEW_TASK":
        return 3;  // 待接受新修改任務
    }

    return 0;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // Skips binding when the task list is null.
    if (tasks == null) return;

    FamilyMissionReceiveViewHolder missionReceiveViewHolder = (FamilyMissionReceiveViewHolder) holder;
    bindTask(missionReceiveViewHolder, position);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View viewItem = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.family_mission_detail_receiver_item, parent, false);
    return new FamilyMissionReceiveViewHolder(context, viewItem);
  }

  /**
   * Codes other than 0, 1 and 3 leave the status as ACCEPT; every added task is marked unfinished.
   */
  public void addTask(TaskGetInfoModel taskGetInfoModel, int missionType) {
    String statusType = "ACCEPT"; // 0)進行中 / 1)待接受新任務 / 3)待接受修改後任務
    switch (missionType) {
      case 0 :
        statusType = "ACCEPT";
        break;
      case 1 :
        statusType = "WAITING";
        break;
      case 3 :
        statusType = "WAITING_NEW_TASK";
        break;
    }
    taskGetInfoModel.setTaskStatus(statusType);
    taskGetInfoModel.setIsFinish(false);
    // Inserting at index 0 makes the newest task appear first.
    tasks.add(0, taskGetInfoModel);
    notifyItemInserted(0);
    notifyDataSetChanged();

  }

}
