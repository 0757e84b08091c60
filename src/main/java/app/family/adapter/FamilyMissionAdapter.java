/*
 * Shows family tasks in a RecyclerView whose position 0 is a header, so every task row at adapter
 * position p reads missions index p - 1. getItemViewType turns each task's status string into a
 * view type, and onBindViewHolder uses that type to show either accept/reject buttons or a
 * completion checkbox, draws a completion ring and wires the click handlers. Accepting, rejecting
 * and ticking call TaskRepository with ApiObserver callbacks. On success those callbacks change
 * the shared missions list by replacing or removing a row, or ask the host through
 * ActivityLauncher to open a page. Other taps open detail, questionnaire or chart screens with the
 * task as an Intent extra.
 */
package app.family.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import observer.ApiObserver;
import app.callback.ActivityLauncher;
import app.db.friend.FamilyFriendDao;
import app.family.task.TaskRepository;
import app.family3.MissionUtil;
import app.net.NetworkUtil;

import com.google.gson.Gson;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.selvedex.wacare.Family.FamilyMissionBlockChart;
import com.selvedex.wacare.Family.FamilyMissionQuestionnaireMain;
import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.json.JSONObject;

import util.Optional;

public class FamilyMissionAdapter extends RecyclerView.Adapter<FamilyMissionAdapter.MissionViewHolder> {

    /**
     * Backing list, public and changed in place by the server callbacks. getItemCount calls size()
     * on it with no null check, although onBindViewHolder does check for null.
     */
    public ArrayList<TaskGetInfoModel> missions;
    /**
     * Handed unchanged to the holder created for view type -1, which only position 0 gets.
     */
    public View headerView; // header view to be passed
    private Context context;
    private WaCareCore app;
    private String userId;
    /**
     * Worked out once in the constructor from app.isTodayDate(userId). When false, accepted rows
     * hide their checkbox.
     */
    private boolean editable = true;
    private ActivityLauncher callback = null;
    private FamilyFriendDao friendDao;

    public FamilyMissionAdapter(ArrayList<TaskGetInfoModel> missions, Context context, String userId, ActivityLauncher callback, View headerView) {
        this.missions = missions;
        this.headerView = headerView;
        this.context = context;
        this.userId = userId;
        this.app = (WaCareCore) context.getApplicationContext();
        this.callback = callback;
        friendDao = FamilyFriendDataBase.getInstance(context.getApplicationContext()).getFamilyFriendDao();
        // Computed once here, so it stays fixed for the life of the adapter.
        editable = app.isTodayDate(userId);
    }

    @NonNull
    @Override
    public MissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // -1 comes only from getItemViewType for position 0.
        if (viewType == -1) {  // if header
            v = headerView; // pass header view
        } else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.family_mission_detail_receiver_item, parent, false);
        }
        return new MissionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MissionViewHolder holder, int position) {
        // Position 0 is the header and has no task, so there is nothing to bind.
        if (missions == null || position == 0) return;


        TextView tvTitle = holder.itemView.findViewById(R.id.tv_title);
        TextView tvMission = holder.itemView.findViewById(R.id.tv_mission);
        TextView tvPercentage = holder.itemView.findViewById(R.id.tv_percentage);
        TextView tvMissionReject = holder.itemView.findViewById(R.id.tv_mission_reject);
        TextView tvMissionAccept = holder.itemView.findViewById(R.id.tv_mission_accept);
        CheckBox cbMission = holder.itemView.findViewById(R.id.cb_mission);
        LinearLayout linItemContent = holder.itemView.findViewById(R.id.lin_item_content);
        LinearLayout linMissionResponse = holder.itemView.findViewById(R.id.lin_mission_response);
        LinearLayout linGraphContent = holder.itemView.findViewById(R.id.lin_graph_content);
        LinearLayout linMissionStatus = holder.itemView.findViewById(R.id.linMissionStatus);
        FrameLayout fraDecoContent = holder.itemView.findViewById(R.id.fra_deco_content);
        DecoView decoView = holder.itemView.findViewById(R.id.deco_history_progress);
        CircleImageView ivSender = holder.itemView.findViewById(R.id.iv_sender);
        ImageView ivMissionWait = holder.itemView.findViewById(R.id.iv_mission_wait);
        ImageView ivCalendar = holder.itemView.findViewById(R.id.ivCalendar);
        ImageView ivPhoto = holder.itemView.findViewById(R.id.ivPhoto);
        ImageView ivFollow = holder.itemView.findViewById(R.id.ivFollow);
        TextView tvCreateTime = holder.itemView.findViewById(R.id.tv_createTime);


        // All task data for this row comes from missions[position - 1] because of the header
        // offset.
        int itemViewType = getItemViewType(position);
        boolean isDuplicate = missions.get(position - 1).getIsDuplicate();
        boolean isPhotoRequired = missions.get(position - 1).isPhotoRequired();
        boolean isFollowing = missions.get(position - 1).isFollowing();


        boolean showMissionResponse = false;
        // Types 1 (WAITING) and 3 (WAITING_NEW_TASK) show the accept/reject row, and only type 1
        // also shows the waiting icon.
        if (itemViewType == 1 || itemViewType == 3) {
            showMissionResponse = true;
        }

        new StringBuilder().append("linMissionResponse:").append(linMissionResponse);
        linMissionResponse.setVisibility(showMissionResponse ? View.VISIBLE : View.GONE);
        ivMissionWait.setVisibility(itemViewType == 1 ? View.VISIBLE : View.GONE);


        // The checkbox appears only on type 0 (accepted) rows, and only while editable is true.
        cbMission.setVisibility(!showMissionResponse && editable ? View.VISIBLE : View.GONE);
        linGraphContent.setVisibility(View.VISIBLE);
        // Heights scale with the screen and are computed in integer math, multiplying before
        // dividing. On a 2000 px tall screen, 3/40 gives 150 px and the response row's 1/20 gives
        // 100 px.
        linMissionStatus.getLayoutParams().height = app.loadScreenInfo().getScreenHeight() * 3 / 40;
        cbMission.getLayoutParams().height = app.loadScreenInfo().getScreenHeight() * 3 / 40;
        linItemContent.setMinimumHeight(app.loadScreenInfo().getScreenHeight() * 3 / 40);
        linMissionResponse.getLayoutParams().height = app.loadScreenInfo().getScreenHeight() * 1 / 20;
        linGraphContent.getLayoutParams().height = app.loadScreenInfo().getScreenHeight() * 3 / 40;
        fraDecoContent.getLayoutParams().height = app.loadScreenInfo().getScreenHeight() * 3 / 40;


        TaskGetInfoModel model = missions.get(position - 1);
        // Stores the computed view type on the model so that MissionUtil.bindTaskView can style by
        // it.
        model.setTaskStatusInt(itemViewType);
        new MissionUtil().bindTaskView(
                context,
                model,
                tvTitle,
                tvMission,
                null,
                null,
                fraDecoContent,
                ivCalendar,
                ivPhoto,
                ivFollow, true, tvCreateTime

        );
        // ivSender 載入頭像URL
        WaCareCore.loadImageWithGlide(context,
                Optional.ofNullable(friendDao.findById(missions.get(position - 1).getAssignmentId()))
                        .map(FamilyFriend::getUserPicUri)
                        .orElse(""),
                ivSender, null
        );

        // The ratio comes from the model's all-task counts, not from the rows in this list.
        double totalTasks = missions.get(position - 1).getM_allTaskCount();
        double finishedTasks = missions.get(position - 1).getM_allFinishedTaskCount();
        //    * finishedTasks/totalTasks 就是任務完成率分母不可以為零 因此判斷分母是否為零
        double ratio = totalTasks != 0 ? finishedTasks / totalTasks : 0.0;
        // Math.round rounds half up. For 2 of 3 finished, 66.67 becomes 67; for 3 of 4, it becomes
        // 75.
        int percentage = (int) Math.round(ratio * 100.0);
        // Written back into the model, so later screens that receive this object as an extra see
        // the same value.
        missions.get(position - 1).setFinishedPercentage(percentage);

        // 設置百分比值
        tvPercentage.setText(Integer.toString(percentage));

        // A new dialog is built on every bind. handleCheckChanged shows it when a photo is
        // required but the task has no result photos.
        AlertDialog mWarningDialog = new AlertDialog.Builder(this.context)
                .setTitle(Html.fromHtml("<font color='#F08327'>" + context.getResources().getString(R.string.familyMissionSenderDetail_textView_photoRequiredTitleDialog) + "</font>"))
                .setMessage(context.getString(R.string.familyMissionSenderDetail_textView_photoRequiredContentDialog))
                .setPositiveButton(context.getString(R.string.familyMissionSenderDetail_textView_photoRequiredConfirmDialog), (dialog, which) -> cancelDialog(dialog, which))
                .create();
        // Styling happens in the show listener because AlertDialog's buttons exist only once the
        // dialog is shown.
        mWarningDialog.setOnShowListener(dialog -> {
            styleDialogButton(mWarningDialog, dialog);
        });
        boolean isFinished = missions.get(position - 1).getIsFinish();
        // The task type string decides what a tap on the row or the checkbox does.
        boolean isSurvey = "SURVEY".equals(missions.get(position - 1).getTaskType());
        boolean isTask = "TASK".equals(missions.get(position - 1).getTaskType());

        // Sets the starting row style from the stored finish flag.
        new MissionUtil().applyTaskStyle(
                context, isFinished,
                missions.get(position - 1),
                linItemContent,
                tvTitle,
                tvMission,
                cbMission
        );


        // The listener keeps the missions index from bind time. After rows shift, only a rebind
        // updates it.
        cbMission.setOnClickListener(new FamilyMissionAdapter.RowClickListener(cbMission, position - 1, isPhotoRequired, linItemContent, tvTitle, tvMission, mWarningDialog));
        // Only TASK rows keep a checkbox handler and stay clickable. Other types show the box
        // without reacting.
        if (!isTask) {
            cbMission.setOnClickListener(null);
        }
        cbMission.setClickable(isTask);

        // Opens the detail screen for TASK rows or the questionnaire for SURVEY rows; other types
        // do nothing.
        linItemContent.setOnClickListener(v -> {
            openMissionDetail(isTask, position - 1, isSurvey, v);
        });

        tvMissionReject.setOnClickListener(v -> {
            rejectMission(position - 1, linMissionResponse, v);
        });

        // Receives both the adapter position and the missions index.
        tvMissionAccept.setOnClickListener(v -> {
            acceptMissionItem(linMissionResponse, position, position - 1, v);
        });

        decoView.setOnClickListener(v -> {
            openBlockChart(position - 1, v);
        });


        // Bands for the ring colour: 1–25 red, 26–50 orange, 51–75 yellow, 76–100 green. Anything
        // else, including 0, is gray. For example, 60 gives yellow.
        int progressColorId = 0;
        if (percentage > 0 && percentage <= 25) {
            progressColorId = R.color.waCareRed;
        } else if (percentage > 25 && percentage <= 50) {
            progressColorId = R.color.waCareOrange;
        } else if (percentage > 50 && percentage <= 75) {
            progressColorId = R.color.waCareYellow;
        } else if (percentage > 75 && percentage <= 100) {
            progressColorId = R.color.waCareGreen;
        } else {
            progressColorId = R.color.waCareOnlineButtonGray;
        }

        // 顯示任務完成百分比
        decoView.deleteAll();
        // Full gray background track, set to 100 of 0–100 and hidden until the show event runs.
        SeriesItem seriesItem1 = new SeriesItem.Builder(Color.argb(255, 218, 218, 218))
                .setRange(0, 100, 100)
                .setInitialVisibility(false)
                .setLineWidth(8f)
                .build();
        decoView.addSeries(seriesItem1);
        // Progress series that starts at 0 and is animated up to the percentage below.
        SeriesItem seriesItem2 = new SeriesItem.Builder(ContextCompat.getColor(holder.itemView.getContext(), progressColorId))
                .setRange(0, 100, 0)
                .setLineWidth(8f)
                .build();
        int seriesItem2Index = decoView.addSeries(seriesItem2);
        // The show event takes 1000 ms, and the move to the percentage waits 1000 ms, so the fill
        // starts after the track has appeared.
        decoView.executeEvent(new DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true).setDelay(0).setDuration(1000).build());
        decoView.executeEvent(new DecoEvent.Builder((float) percentage).setIndex(seriesItem2Index).setDelay(1000).build());
    }


    /**
     * Takes an adapter position and removes missions[position - 1]. Refreshing the following range
     * rebinds the shifted rows so their captured indexes are current again.
     */
    public void removeItemAt(int position) {
        missions.remove(position - 1);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, missions.size());
    }

    public boolean isHeaderPosition(int position) {
        return position == 0;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header.
        return missions.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The header always gets -1. A null status counts as ACCEPT, and any status other than
        // WAITING or WAITING_NEW_TASK becomes 0.
        if (isHeaderPosition(position)) return -1; // header
        int result = 0;
        String missionStatus = null == missions.get(position - 1).getTaskStatus() ? "ACCEPT" : missions.get(position - 1).getTaskStatus();
        switch (missionStatus) {
            case "WAITING":
                result = 1;
                break;
            case "WAITING_NEW_TASK":
                result = 3;
                break;
            default:
                result = 0;
        }
        return result;

    }

    /**
     * Calls TaskRepository.loadTaskStatus for this task. On a statusCode above 0, the row is
     * redrawn as accepted.
     */
    private void acceptMission(TaskGetInfoModel model, int position) {
        ApiObserver<HttpResult> apiAcceptMission = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpResult httpResult) {
                new StringBuilder()
                        .append("onNext apiAcceptMission: ")
                        .append(new Gson().toJson(httpResult));
                if (httpResult.getStatusCode() > 0) {
                    // 任務狀態為WAITING_NEW_TASK時以暫存內容取代任務內容
                    if (model.getTaskStatus().equals("WAITING_NEW_TASK")) {
                        model.setTaskTitle(model.getTaskTitleTmp());
                        model.setTaskContent(model.getTaskContentTmp());
                        model.setIsDuplicate(model.getIsDuplicateTmp());
                        model.setPhotoRequired(model.isPhotoRequiredTmp());
                        model.setFollowing(model.isFollowingTmp());
                        model.setTaskPhotoList(model.getTaskPhotoListTmp());
                        new StringBuilder()
                                .append("taskContent:")
                                .append(model);
                    }
                    // Looks the model up again because the list may have changed since bind. index
                    // + 1 turns it into an adapter position, and old status 0 makes replaceItem
                    // set ACCEPT.
                    int index = missions.indexOf(model);
                    if (index >= 0) {
                        replaceItem(model, 0, index + 1);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        TaskRepository.getInstance().loadTaskStatus(apiAcceptMission, model.getTaskId(), false);
    }

    /**
     * Sends only the task id to loadTaskSummary. On a statusCode of exactly 1, it asks the host to
     * open a page with (null, "", 1).
     */
    private void refreshMissionStatus(String missionId) {
        ApiObserver<HttpResult<JSONObject>> apiRefreshMissionStatus = new ApiObserver<HttpResult<JSONObject>>() {
            @Override
            public void onNext(HttpResult<JSONObject> httpResult) {
                if (httpResult.getStatusCode() == 1) {
                    callback.openPage(null, "", 1);
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder()
                        .append("onError: ")
                        .append(e);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Hands the subscription and context to NetworkUtil.showOfflineToastAndDispose.
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }
        };

        TaskRepository.getInstance().loadTaskSummary(apiRefreshMissionStatus, missionId, false);
    }

    /**
     * Takes a missions index. When the reply arrives, the row is found again by missionId and its
     * index + 1 is passed to removeItemAt.
     */
    private void removeMission(String missionId, int position) {

        ApiObserver<HttpResult> apiRemoveMission = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpResult httpResult) {
                // A statusCode above 0 counts as success. The loop matches by task id and stops at
                // the first match, so only one row with that id is removed.
                if (httpResult.getStatusCode() > 0) {
                    for (int i = 0; i < missions.size(); i++) {
                        if (missionId.equals(missions.get(i).getTaskId())) {
                            removeItemAt(i + 1);
                            break;
                        }
                    }

                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        TaskRepository.getInstance().loadTaskHistory(apiRemoveMission, missionId, false);
    }

    /**
     * position is an adapter position. Old status 1 maps to WAITING, 3 to WAITING_NEW_TASK and
     * anything else to ACCEPT, and the finish flag is cleared. For example, accepting missions[2]
     * passes position 3, which removes and reinserts at missions index 2.
     */
    public void replaceItem(TaskGetInfoModel taskGetInfoModel, int oldItemStatus, int position) {

        if (null == taskGetInfoModel) return;

        String status = "ACCEPT";
        switch (oldItemStatus) {
            case 1:
                status = "WAITING";
                break;
            case 3:
                status = "WAITING_NEW_TASK";
                break;
        }

        taskGetInfoModel.setTaskStatus(status);
        taskGetInfoModel.setIsFinish(false);
        new StringBuilder()
                .append("addAndRemoveItem taskGetInfoModel: ")
                .append(new Gson().toJson(taskGetInfoModel));
        // Removing and reinserting the same slot, with separate notifications, makes RecyclerView
        // rebuild the row with a fresh view type.
        missions.remove(position - 1);
        notifyItemRemoved(position);
        missions.add(position - 1, taskGetInfoModel);
        notifyItemInserted(position);
        // Rebinds from this row to the end so the later rows' listeners and styles are refreshed.
        notifyItemRangeChanged(position, getItemCount());
    }

    /**
     * Holds the values captured at bind time, including the missions index, and forwards them to
     * handleCheckChanged on each click.
     */
    private class RowClickListener implements View.OnClickListener {
        private int position;
        private boolean isPhotoRequired;
        private CheckBox cbMission;
        private AlertDialog dialog;
        LinearLayout linItemContent;
        TextView tvTitle, tvMission;

        public RowClickListener(CheckBox cbMission, int position, boolean isPhotoRequired, LinearLayout linItemContent,
                                TextView tvTitle, TextView tvMission, AlertDialog dialog) {
            this.cbMission = cbMission;
            this.position = position;
            this.isPhotoRequired = isPhotoRequired;
            this.linItemContent = linItemContent;
            this.tvTitle = tvTitle;
            this.tvMission = tvMission;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            handleCheckChanged(cbMission, position, isPhotoRequired, linItemContent, tvTitle, tvMission, dialog, v);
        }
    }

    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Colours the positive button orange; the second parameter is not read.
     */
    private void styleDialogButton(AlertDialog dialog, DialogInterface di) {
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        int textColor = ResourcesCompat.getColor(context.getResources(), R.color.waCareOrange, null);
        positiveButton.setTextColor(textColor);
    }

    /**
     * Runs after the CheckBox has toggled itself, so isChecked is the new state. If a photo is
     * required and there are no result photos, the row is styled as the opposite state and the
     * warning dialog is shown, with no server call. Otherwise the style and finish flag follow
     * isChecked, and refreshMissionStatus is called with the task id only.
     */
    void handleCheckChanged(CheckBox cbMission, int position, boolean isPhotoRequired, LinearLayout linItemContent,
                                    TextView tvTitle, TextView tvMission, AlertDialog dialog, View v) {
        boolean isChecked = cbMission.isChecked();
        new StringBuilder()
                .append("|| clicked!\nmissionID: ")
                .append(missions.get(position).getTaskId())
                .append(", missionName:")
                .append(missions.get(position).getTaskContent())
                .append("missionStatus:")
                .append(missions.get(position).getTaskStatus())
                .append(",isFinished:")
                .append(missions.get(position).getIsFinish());
        if (isPhotoRequired) {
            if (missions.get(position).getResultPhotoList() != null && missions.get(position).getResultPhotoList().size() > 0) {
                if (isChecked) {
                    new MissionUtil().applyTaskStyle(context, isChecked, missions.get(position), linItemContent, tvTitle, tvMission, cbMission);
                    new StringBuilder().append("onCheckedChanged missionModel: ").append(missions.get(position).getTaskTitle());
                    missions.get(position).setIsFinish(true);
                } else {
                    new MissionUtil().applyTaskStyle(context, isChecked, missions.get(position), linItemContent, tvTitle, tvMission, cbMission);
                    missions.get(position).setIsFinish(false);
                }
                refreshMissionStatus(missions.get(position).getTaskId());

            } else {
                new MissionUtil().applyTaskStyle(context, !isChecked, missions.get(position), linItemContent, tvTitle, tvMission, cbMission);
                dialog.show();
            }
        } else {
            if (isChecked) {
                new MissionUtil().applyTaskStyle(context, isChecked, missions.get(position), linItemContent, tvTitle, tvMission, cbMission);
                new StringBuilder().append("onCheckedChanged missionModel: ").append(missions.get(position).getTaskTitle());
                missions.get(position).setIsFinish(true);
            } else {
                new MissionUtil().applyTaskStyle(context, isChecked, missions.get(position), linItemContent, tvTitle, tvMission, cbMission);
                missions.get(position).setIsFinish(false);
            }
            refreshMissionStatus(missions.get(position).getTaskId());
        }
    }

    /**
     * The task goes in as an extra under the tag from app.getExtraTagModel(), so TaskGetInfoModel
     * must fit a putExtra overload. Tasks that are neither TASK nor SURVEY start nothing.
     */
    private void openMissionDetail(boolean isTask, int position, boolean isSurvey, View v) {
        if (isTask) {
            Intent intent = new Intent();
            intent.putExtra(app.getExtraTagModel().getTaskTag(), missions.get(position));
            intent.setClass(context, com.selvedex.wacare.Family.FamilyMissionItemDetail.class);
            context.startActivity(intent);
        } else if (isSurvey) {
            Intent intent = new Intent();
            intent.putExtra(app.getExtraTagModel().getTaskTag(), missions.get(position));
            intent.setClass(context, FamilyMissionQuestionnaireMain.class);
            context.startActivity(intent);
        }
    }

    /**
     * Hides the response row at once. The row itself is removed only when the server reply
     * arrives.
     */
    private void rejectMission(int itemPosition, LinearLayout linMissionResponse, View v) {
        removeMission(missions.get(itemPosition).getTaskId(), itemPosition);
        linMissionResponse.setVisibility(View.GONE);
    }

    /**
     * Hides the buttons before the request is sent, so they stay hidden even if the call fails.
     */
    private void acceptMissionItem(LinearLayout linMissionResponse, int position, int itemPosition, View v) {
        linMissionResponse.setVisibility(View.GONE);
        acceptMission(missions.get(itemPosition), position);
    }

    /**
     * Starts the chart screen from the tapped view's context, unlike the other screens, which use
     * the adapter context.
     */
    private void openBlockChart(int position, View v) {
        Intent intent = new Intent();
        intent.putExtra(app.getExtraTagModel().getTaskTag(), missions.get(position));
        intent.setClass(v.getContext(), FamilyMissionBlockChart.class);
        v.getContext().startActivity(intent);
    }


    /**
     * Caches no child views, so every bind looks them up with findViewById.
     */
    public static class MissionViewHolder extends RecyclerView.ViewHolder {
        public MissionViewHolder(View v) {
            super(v);
        }
    }
}
