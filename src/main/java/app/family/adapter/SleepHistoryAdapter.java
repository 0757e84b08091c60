/*
 * Shows a sleep history list whose position 0 is a caller-supplied header view and whose later
 * positions map to sleepList entries at position minus one. Entries with show type 2 become
 * average rows and all others sleep rows, which show date, sleep length, time in bed and a status
 * ball, and open a detail screen with the record and the stored user info when tapped. addData
 * appends records and redraws everything. setUserInfo only needs to run before a row is tapped,
 * since the click handler reads the field then.
 */
package app.family.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.selvedex.wacare.Family.FamilyChartAndShareSleepDetail;
import com.selvedex.wacare.Family.Model.TaiPhysiologicalDataModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import app.chart.holder.AverageViewHolder;
import app.chart.holder.SleepViewHolder;

import app.family3.FamilyUtil;

public class SleepHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private View headerView;
    private Context context;
    private UserInfoModel userInfo;
    private WaCareCore waCareCore;
    /**
     * Starts empty; addData only appends, so records are never removed.
     */
    private List<TaiPhysiologicalDataModel> sleepList;

    public SleepHistoryAdapter(Context context, View headerView) {
        this.headerView = headerView;
        this.context = context;

        sleepList = new ArrayList<>();

        // The application object comes from the Facebook SDK's stored application context and must
        // be a WaCareCore, or the cast throws.
        waCareCore = (WaCareCore) FacebookSdk.getApplicationContext();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        RecyclerView.ViewHolder viewHolder = null;
        View view;

        switch (viewType) {
            case 0:
                // Every header holder wraps the same headerView instance.
                return new HeaderViewHolder(headerView);
            case 1:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_sleep_item, viewGroup, false);
                return new SleepViewHolder(view);
            case 2:
                view = inflater.inflate(R.layout.chart_average_item, viewGroup, false);
                return new AverageViewHolder(view);
        }

        // Any other view type returns null.
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (isHeader(i) || isFooter(i)) {
            return;
        }

        // Subtract one to skip the header. Any show type other than 2 is bound as a sleep row,
        // matching getItemViewType.
        int itemViewType = sleepList.get(i - 1).getShowType();

        switch (itemViewType) {
            default:
                SleepViewHolder sleepHolder = (SleepViewHolder) viewHolder;
                // Example: adapter position 3 binds sleepList index 2.
                bindSleepItem(sleepHolder, i - 1);
                break;
            case 2:
                AverageViewHolder averageHolder = (AverageViewHolder) viewHolder;
                bindAverageItem(averageHolder, i - 1);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty list still shows the header alone.
        return sleepList.size() + 1;
    }

    // 0: header, 1: sleep item, 2: average item, 3: footer
    @Override
    public int getItemViewType(int position) {
        if(isHeader(position)){
            return 0;
        }

        if(isFooter(position)){
            return 3;
        }

        return sleepList.get(position - 1).getShowType() == 2 ? 2 : 1;
    }

    public boolean isHeader(int position){
        return position == 0;
    }

    public boolean isFooter(int position){
        return position == sleepList.size() + 1;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    private void bindSleepItem(final SleepViewHolder holder, final int position){
        // Row height is an eighth of the screen height, e.g. 250 px on a 2000 px screen.
        holder.getItemLayout().getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() / 8;

        try {
            // The time string is parsed as yyyy-MM-dd'T'HH:mm and shown as MM/dd; a parse failure
            // is only printed and leaves whatever date text the holder showed before.
            holder.getDateText().setText(waCareCore.formatDateLabel(sleepList.get(position).getTime(), "yyyy-MM-dd'T'HH:mm", true, true, "MM/dd", false));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Missing sleep detail shows 0 hours and 0 minutes; otherwise the total minutes are split,
        // e.g. 455 gives 7 hours and 35 minutes.
        int hour = 0;
        int minute = 0;
        if (sleepList.get(position).getPhysiologicaValue().getSleepSummaryDetail() != null) {
            hour = sleepList.get(position).getPhysiologicaValue().getSleepSummaryDetail().getMinutesAsleep() / 60;
            minute = sleepList.get(position).getPhysiologicaValue().getSleepSummaryDetail().getMinutesAsleep() - hour * 60;
        }

        // From Android N the two-argument fromHtml is used with flags 0; older versions fall back
        // to the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.getLengthText().setText(Html.fromHtml(holder.itemView.getResources().getString(R.string.familyChartAndShareSleepAdapter_TextView_sleepTiming, hour, minute), 0));
        } else {
            //noinspection deprecation
            holder.getLengthText().setText(Html.fromHtml(holder.itemView.getResources().getString(R.string.familyChartAndShareSleepAdapter_TextView_sleepTiming, hour, minute)));
        }

        if (sleepList.get(position).getPhysiologicaValue().getSleepSummaryDetail() != null) {
            holder.getTimeText().setText(waCareCore.getTimeRangeString(sleepList.get(position).getPhysiologicaValue().getSleepSummaryDetail().getStartTime(), sleepList.get(position).getPhysiologicaValue().getSleepSummaryDetail().getTimeInBed()));
        } else {
            // Cleared so a recycled holder does not keep another record's time range.
            holder.getTimeText().setText("");
        }

        new FamilyUtil(context).setStatusBallStyle(context, sleepList.get(position).getPhysiologicalCode(), sleepList.get(position).getPhysiologicaLevel(), holder.getLevelText(), false);

        holder.getItemLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(view.getContext(), FamilyChartAndShareSleepDetail.class);
                // The record is cast to Serializable for the extra, which throws
                // ClassCastException if the model does not implement it; position is the value
                // captured when the row was bound.
                intent.putExtra(waCareCore.getExtraTagModel().getChartAndShareDataTag(), (Serializable) sleepList.get(position));
                intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfo);
                view.getContext().startActivity(intent);
            }
        });
    }

    private void bindAverageItem(AverageViewHolder holder, int position){
        // Height is a tenth of the screen height held by WaCareMainActivity, not the screen info
        // used for sleep rows.
        holder.getItemLayout().getLayoutParams().height = WaCareMainActivity.screenHeight / 10;
    }

    public void addData(List<TaiPhysiologicalDataModel> data){
        sleepList.addAll(data);
        this.notifyDataSetChanged();
    }

    public void setUserInfo(UserInfoModel model){
        userInfo = model;
    }
}
