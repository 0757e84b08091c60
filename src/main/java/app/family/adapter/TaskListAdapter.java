/*
 * Lists tasks in a RecyclerView below a fixed header row; each row shows an assignee's
 * finished/total count and an animated DecoView ring. Position 0 is the header, and position p
 * reads tasks index p-1. Binding goes through the payload overload. A full bind (no payload, or a
 * first payload other than 1) sets the count text, starts an async user lookup that fills the name
 * and picture, sets the row height and click action, and redraws the ring. Payload 1 only redraws
 * the text and the ring. Tapping a row opens FamilyMissionReceiverList with the task and
 * taskDateTime.
 */
package app.family.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import api.UserInfoRepository;

import app.net.NetworkUtil;

import observer.ApiObserver;

import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.selvedex.wacare.Family.FamilyMissionReceiverList;
import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.Family.Model.UserInfoListModel;
import com.selvedex.wacare.Family.ProportionViewHolder;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class TaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<TaskGetInfoModel> tasks = new ArrayList<>();

    private WaCareCore waCareCore;
    /**
     * Overwritten on every bind with the DecoView of the holder being bound and only used within
     * that bind.
     */
    private DecoView chart;

    private View headerView;
    private String taskDateTime;

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public TaskListAdapter(ArrayList<TaskGetInfoModel> data, Context context, String taskDateTime, View headerView) {
        // The caller's list is kept by reference, not copied.
        this.tasks = data;
        this.headerView = headerView;
        this.context = context;
        this.taskDateTime = taskDateTime;
        waCareCore = (WaCareCore) context.getApplicationContext();
    }

    @Override
    public int getItemCount() {
        // add header
        return tasks.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    /**
     * Left empty because RecyclerView's default three-argument onBindViewHolder calls this one;
     * overriding that overload moves all binding there.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
                break;
            case TYPE_ITEM:
                // The first payload is unboxed as an int, e.g. notifyItemChanged(pos, 1) redraws
                // only the chart; a non-Integer payload would throw ClassCastException.
                if (payloads.isEmpty()|| (int)payloads.get(0) != 1) {
                    bindTaskItem((ProportionViewHolder)holder, position);
                }else{
                    bindTaskItemWithChart((ProportionViewHolder) holder, position);
                }
                break;
        }
    }

    private void bindTaskItem(ProportionViewHolder holder, int position){

        if (isHeaderPosition(position) || isFooterPosition(position)){
            // do nothing
        } else {
            int taskIndex = position - 1;
            // Counts are read as doubles so the ratio below is a floating division.
            double allTaskSum = tasks.get(taskIndex).getM_allTaskCount();  // this m_allTaskCount will save allTask,
            double finishedTaskSum = tasks.get(taskIndex).getM_allFinishedTaskCount();
            String assignmentId = tasks.get(taskIndex).getAssignmentId();

            // Shows the counts as whole numbers, e.g. 3 finished of 5 gives "3/5".
            String finishStr = Integer.toString((int) finishedTaskSum)+"/"+Integer.toString((int)allTaskSum);

            boolean isMySelfTask;

            ImageView userPic = holder.getUserPicView();
            TextView name = holder.getValueText();
            // The tag lets the async user lookup check that this row still shows the same assignee
            // when the reply arrives.
            name.setTag(assignmentId);

            isMySelfTask = waCareCore.getClientModel().getClientID().equals(assignmentId);

            // Also means the first task stays visible even when it belongs to the signed-in
            // client.
            isMySelfTask = isMySelfTask && taskIndex != 0;// index is not the position now, index needs shifting, so task index is 0 => position is 1

            new StringBuilder().append("isMySelfTask: ").append(isMySelfTask);

            if(isMySelfTask) {
                // A hidden row skips the lookup, the chart, the height and the click listener.
                holder.setContentVisible(false);
            } else {
                holder.setContentVisible(true);

                double d = 0;
                // A zero total leaves the ratio at 0 instead of dividing by zero; Math.round gives
                // 3/5 as 60 and 2/3 as 67.
                if (allTaskSum != 0) d = finishedTaskSum / allTaskSum;
                int finishedPercentage = (int) Math.round(d * 100);

                new StringBuilder().append("assignmentId:").append(assignmentId)
                        .append("\n,allTaskSum:").append(allTaskSum)
                        .append(",finishStr:").append(finishStr)
                        .append(", finishedTaskSum:").append(finishedTaskSum)
                        .append(",d:").append(d)
                        .append(",finishedPercentage:").append(finishedPercentage);

                holder.getProportionText().setText(finishStr);

                // Name and picture are fetched per bind and written into the views when the
                // response arrives, if the row still shows the same assignment.
                loadUserInfo(assignmentId, userPic, name);

                // chart setting
                chart = holder.getProgressDecoView();
                // Row height is a quarter of the screen height, e.g. 400 px on a 1600 px screen.
                holder.getItemContent().getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 1 / 4;
                holder.itemView.setOnClickListener(view -> openTaskReceivers(taskIndex, view));
                // Clears the series and events left from an earlier bind of this recycled view so
                // rings do not pile up.
                chart.deleteAll();
                //Create background track
                chart.addSeries(
                        new SeriesItem.Builder(Color.argb(255, 218, 218, 218))
                                .setRange(0, 100, 100)
                                .setInitialVisibility(false)
                                .setLineWidth(16f)
                                .build()
                );

                //Create data series track
                SeriesItem seriesItem2 = new SeriesItem.Builder(ContextCompat.getColor(context, R.color.waCareOrange))
                        .setRange(0, 100, 0)
                        .setLineWidth(16f)
                        .build();

                // addSeries returns the index that the percentage event below uses to target the
                // orange series.
                int series1Index = chart.addSeries(seriesItem2);
                // Reveals the hidden gray track over one second starting at once.
                chart.addEvent(new DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true)
                        .setDelay(0L)
                        .setDuration(1000L)
                        .build());

                // Moves the orange series from 0 to the percentage after a one-second delay, so it
                // fills once the track is shown.
                chart.addEvent(new DecoEvent.Builder(finishedPercentage)
                        .setIndex(series1Index)
                        .setDelay(1000)
                        .build());
            }
        }
    }

    /**
     * i is a tasks index rather than an adapter position; the task and taskDateTime go to the
     * receivers screen under tags from the extra tag model.
     */
    private void openTaskReceivers(int i, View view) {
        Intent intent = new Intent();
        intent.putExtra(waCareCore.getExtraTagModel().getTaskTag(), tasks.get(i));
        intent.putExtra(waCareCore.getExtraTagModel().getTaskDateTimeTag(), taskDateTime);
        intent.setClass(view.getContext(), FamilyMissionReceiverList.class);
        view.getContext().startActivity(intent);
    }

    /**
     * Same count and chart steps as bindTaskItem, but without the header check, the own-task
     * hiding, the user lookup, the row height or the click listener, so it only refreshes rows
     * already fully bound.
     */
    private void bindTaskItemWithChart(ProportionViewHolder holder, int position) {
        int taskIndex = position - 1;
        double allTaskSum = tasks.get(taskIndex).getM_allTaskCount();  // this m_allTaskCount will save allTask
        double finishedTaskSum = tasks.get(taskIndex).getM_allFinishedTaskCount();
        String assignmentId = tasks.get(taskIndex).getAssignmentId();

        String finishStr = Integer.toString((int) finishedTaskSum)+"/"+Integer.toString((int)allTaskSum);

        double d = 0;
        if (allTaskSum != 0) d = finishedTaskSum / allTaskSum;
        int finishedPercentage = (int)Math.round(d * 100);

        new StringBuilder().append("assignmentId:").append(assignmentId)
                .append("\n,allTaskSum:").append(allTaskSum)
                .append(",finishStr:").append(finishStr)
                .append(", finishedTaskSum:").append(finishedTaskSum)
                .append(",d:").append(d)
                .append(",finishedPercentage:").append(finishedPercentage);

        holder.getProportionText().setText(finishStr);
        chart = holder.getProgressDecoView();
        chart.deleteAll();
        //Create background track
        chart.addSeries(
                new SeriesItem.Builder(Color.argb(255, 218, 218, 218))
                        .setRange(0, 100, 100)
                        .setInitialVisibility(false)
                        .setLineWidth(16f)
                        .build()
        );

        //Create data series track
        SeriesItem seriesItem2 = new SeriesItem.Builder(ContextCompat.getColor(context, R.color.waCareOrange))
                .setRange(0, 100, 0)
                .setLineWidth(16f)
                .build();
        int series1Index = chart.addSeries(seriesItem2);

        chart.addEvent(new DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true)
                .setDelay(0L)
                .setDuration(1000L)
                .build());

        chart.addEvent(new DecoEvent.Builder(finishedPercentage)
                .setIndex(series1Index)
                .setDelay(1000)
                .build());

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                // The header row wraps the caller's headerView instead of inflating a layout.
                return new SummaryViewHolder(headerView);

            case TYPE_ITEM:
            default:
                View taskView = LayoutInflater.from(parent.getContext()).inflate(R.layout.family_mission_main_item, parent, false);
                return new ProportionViewHolder(taskView);
        }
    }

    public class SummaryViewHolder extends RecyclerView.ViewHolder {

        public SummaryViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Looks up one client by wrapping the id in a single-item list. The name view is tagged with
     * the id before the request, so the reply can tell whether the row was rebound meanwhile.
     * onError and onComplete do nothing, so a failed lookup leaves the name and picture as they
     * were.
     */
    public void loadUserInfo(String clientID, ImageView userPic, TextView userName){
        ArrayList<String> list = new ArrayList<>();
        list.add(clientID);
        userName.setTag(clientID);

        ApiObserver<HttpResult<UserInfoListModel>> familyApiObserver = new ApiObserver<HttpResult<UserInfoListModel>>() {
            @Override
            public void onNext(HttpResult<UserInfoListModel> userInfoHelperHttpResult) {
                try{
                    // A non-positive status code, an empty user list or a view now showing another
                    // client leaves the name and picture untouched. Any exception while reading
                    // the payload is caught and printed.
                    if(userInfoHelperHttpResult.getStatusCode() > 0 && clientID.equals(userName.getTag())) {
                        if (userInfoHelperHttpResult.getPayLoad().getUserInfoList() != null && userInfoHelperHttpResult.getPayLoad().getUserInfoList().size() > 0) {

                            new StringBuilder().append( "responseString:").append(list.toString());

                            // Only the first entry of the returned list is used.
                            String userPicUri = userInfoHelperHttpResult.getPayLoad().getUserInfoList().get(0).getUserPicUri();
                            String username = userInfoHelperHttpResult.getPayLoad().getUserInfoList().get(0).getUserNickName();

                            new StringBuilder().append("userPicUri:").append(userPicUri)
                                    .append("\nuserName:").append(username);

                            WaCareCore.setTextOrEmpty(userName, username);
                            WaCareCore.loadImageWithGlide(context, userPicUri, userPic, null);

                        }
                    }

                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription and context are passed to NetworkUtil's helper as soon as the
                // request subscribes.
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }
        };

        UserInfoRepository.getInstance().fetchFamilyByList(familyApiObserver, list,false);
    }

    public boolean isFooterPosition(int position){
        return position == tasks.size()+1;
    }

    public boolean isHeaderPosition(int position){
        // Only position 0 is the header; every task row is shifted by one from it.
        return position == 0;
    }
}
