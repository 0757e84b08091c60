/*
 * Shows received family missions in a RecyclerView, one row per TaskGetInfoModel in the shared
 * tasks list. getItemViewType turns each task's status string into a code, and bindItem uses that
 * code to choose between the wait icon and the checkbox. bindItem then passes the row views to
 * MissionUtil for task styling, designee info and icons. It also works out the task's completion
 * percentage, stores it back on the model and animates it on a two-series DecoView ring. Tapping
 * the row opens FamilyMissionItemDetail and tapping the ring opens FamilyMissionBlockChart, each
 * with the task as an extra.
 */
package app.adapter2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.selvedex.wacare.Family.FamilyMissionBlockChart;
import com.selvedex.wacare.Family.FamilyMissionItemDetail;
import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.Family.FamilyMissionReceiveViewHolder;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.ArrayList;

import app.family3.MissionUtil;

public class FamilyMissionReceiverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is kept by reference with no copy, and getItemCount and every bind read it
     * directly.
     */
    public ArrayList<TaskGetInfoModel> tasks;
    private Context context;
    private WaCareCore core;
    private int mode = 0;

    public FamilyMissionReceiverAdapter(Context context, ArrayList<TaskGetInfoModel> tasks) {
        this.tasks = tasks;
        this.context = context;
        // The application context is cast to WaCareCore, so unless the app's Application class is
        // WaCareCore this constructor throws ClassCastException.
        this.core = (WaCareCore) this.context.getApplicationContext();

    }

    private void bindItem(FamilyMissionReceiveViewHolder holder, int position) {
        // The code comes from getItemViewType below: 0 for accepted or unknown, 1 for waiting, 3
        // for waiting for a new task.
        int status = this.getItemViewType(position);
        // 是否重複
        boolean isRepeat = this.tasks.get(position).getIsDuplicate();

        // 是否要照片
        boolean isPhotoRequired = tasks.get(position).isPhotoRequired();
        //是否追蹤
        boolean isFollowing = tasks.get(position).isFollowing();

        boolean isWaiting = status == 1 || status == 3; // 1=WAITING , 3=WAITING_NEW_TASK


        // Waiting rows show the wait icon in place of the checkbox, and the two views always take
        // opposite visibility.
        holder.getIvMissionWait().setVisibility(isWaiting ? View.VISIBLE : View.GONE);
        holder.getCbMission().setVisibility(isWaiting ? View.GONE : View.VISIBLE);

        // 防止被點到
        holder.getCbMission().setClickable(false);

        boolean isFinish = tasks.get(position).getIsFinish();

        new MissionUtil().applyTaskStyle(context,
                isFinish,
                tasks.get(position),
                holder.getLinTaskContent(),
                holder.getTvSharePermissionItemTitle(),
                holder.getTvMission(),
                holder.getCbMission()
        );

        // 接收者圖像
        new MissionUtil().setDesigneeInfo(context,
                holder.getLinNameTitle(),
                holder.getTvFriendName(),
                holder.getIvFamilyPic(),
                tasks.get(position)
        );


        // 設置圖示顯示
        TaskGetInfoModel taskGetInfoModel= this.tasks.get(position);
        // The status code is written onto the model before bindTaskView, which receives that same
        // model.
        taskGetInfoModel.setTaskStatusInt(status);
        new MissionUtil().bindTaskView(
                context,
                taskGetInfoModel,
                holder.getTvSharePermissionItemTitle(),
                holder.getTvMission(),
                null,
                null,
                holder.getFraDecoContent(),
                holder.getIvCalendar(),
                holder.getIvPhoto(),
                holder.getIvFollow(),
                true,
                holder.createTimeText
        );



        // The row opens the detail screen, passing the task as an extra under the tag name from
        // the core's extra-tag model.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.putExtra(core.getExtraTagModel().getTaskTag(), tasks.get(position));
                i.setClass(context, FamilyMissionItemDetail.class);
                context.startActivity(i);
            }
        });


        double allTaskCount = tasks.get(position).getM_allTaskCount();
        double allFinishedTaskCount = tasks.get(position).getM_allFinishedTaskCount();
        // Finished count over total count, guarded for zero: 3 of 4 gives 0.75 and then 75 after
        // rounding, while a total of 0 gives 0 instead of NaN.
        double allTaskCountPercentageDouble = allTaskCount == 0.0 ? 0.0 : (allFinishedTaskCount / allTaskCount);
        int allTaskCountPercentageInt = (int) Math.round(allTaskCountPercentageDouble * 100);
        tasks.get(position).setFinishedPercentage(allTaskCountPercentageInt);


        // A color resource id is chosen from the rounded percentage and resolved with
        // ContextCompat below.
        int percentageId = new MissionUtil().getPercentageColor(allTaskCountPercentageInt);

        // deleteAll clears the series and events left by an earlier bind, because a recycled
        // holder keeps its DecoView.
        holder.getDecoHistoryProgress().deleteAll();
        // The first series is a light grey track, drawn full (range 0 to 100 at 100) and hidden
        // until the show event.
        holder.getDecoHistoryProgress().addSeries(new SeriesItem.Builder(Color.argb(255, 218, 218, 218))
                .setRange(0f, 100f, 100f)
                .setInitialVisibility(false)
                .setLineWidth(8f)
                .build());

        // The second series starts at 0 and is the one animated up to the percentage.
        SeriesItem seriesItem1 = new SeriesItem.Builder(ContextCompat.getColor(context, percentageId))
                .setRange(0f, 100f, 0f)
                .setLineWidth(8f)
                .build();

        // addSeries returns the index that the move event below uses to target this series.
        int series1Index = holder.getDecoHistoryProgress().addSeries(seriesItem1);

        // The track is shown over one second, and after a one-second delay series1 moves to the
        // percentage, for example 75.
        holder.getDecoHistoryProgress().addEvent(new DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true).setDelay(0L).setDuration(1000L).build());
        holder.getDecoHistoryProgress().addEvent(new DecoEvent.Builder(allTaskCountPercentageInt).setIndex(series1Index).setDelay(1000L).build());

        // The ring opens the block chart screen, using the view's own context to start the
        // activity.
        holder.getDecoHistoryProgress().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent();
                i.putExtra(core.getExtraTagModel().getTaskTag(), tasks.get(position));
                i.setClass(view.getContext(), FamilyMissionBlockChart.class);
                view.getContext().startActivity(i);

            }
        });


    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Unknown strings fall into the default branch alongside ACCEPT and give 0; a null status
        // makes the String switch throw NullPointerException.
        String status = tasks.get(position).getTaskStatus();
        int m_status = 0;

        switch (status) {
            case "ACCEPT":
            default:
                m_status = 0;
                break;

            case "WAITING":
                m_status = 1;
                break;

            case "WAITING_NEW_TASK":
                m_status = 3;
                break;

        }

        return m_status;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (this.tasks == null) return;

        // The cast holds because onCreateViewHolder builds a FamilyMissionReceiveViewHolder for
        // every view type.
        this.bindItem((FamilyMissionReceiveViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Every view type uses the same layout; the int parameter is the view type, not a
        // position.
        View contactView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.family_mission_detail_receiver_item, viewGroup, false);

        return new FamilyMissionReceiveViewHolder(this.context, contactView);
    }
}
