/*
 * Fills a sleep history list whose first row is a header view supplied by the caller and whose
 * last row is an inflated footer, with one row per record between them. getItemViewType picks the
 * layout from each record's showType: 2 gives an average row and any other value a sleep row.
 * onBindViewHolder uses the same test to choose the binder, so its casts match the holders
 * onCreateViewHolder built. Records only accumulate through addData. Tapping a sleep row opens
 * FamilyChartAndShareSleepDetail with the record and the user info.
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

import app.chart.holder.AverageViewHolder;
import app.chart.holder.SleepViewHolder;
import app.family3.FamilyUtil;

import com.selvedex.wacare.Family.FamilyChartAndShareSleepDetail;
import com.selvedex.wacare.Family.ChartFooterViewHolder;
import com.selvedex.wacare.Family.Model.TaiPhysiologicalDataModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class SleepChartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private View headerView, footerView;
    private WaCareCore core;

    private Context context;
    private List<TaiPhysiologicalDataModel> sleepData;
    private UserInfoModel userInfo;

    public SleepChartAdapter(Context context, View headerView) {
        this.headerView = headerView;
        this.context = context;
        this.sleepData = new ArrayList<>();
        // The application context from the Facebook SDK must be a WaCareCore, otherwise this cast
        // throws ClassCastException.
        this.core = (WaCareCore) com.facebook.FacebookSdk.getApplicationContext();
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }


    @Override
    public int getItemCount() {
        // Two extra rows for the header and footer, so an empty list still shows both, and 3
        // records give 5 rows.
        return sleepData.size()+2;
    }

    public boolean isFooterPosition(int position) {
        // Data rows take positions 1 to size, each shown from sleepData index position - 1. With 3
        // records the footer is at position 4, and position 2 shows sleepData[1].
        return position == sleepData.size()+1;
    }

    public boolean isHeaderPosition(int position) {
        return position == 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return 0;
        }else if(isFooterPosition(position)){
            return 3;
        }else if(sleepData.get(position - 1).getShowType() == 2){
            return 2;
        }else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (isHeaderPosition(position) || isFooterPosition(position)) {
            // Header and footer have no data to bind.
            return;
        }

        switch (sleepData.get(position - 1).getShowType()) {
            default:
                // The default covers every showType other than 2, which matches view type 1, so
                // the cast to SleepViewHolder holds.
                bindSleepItem((SleepViewHolder) holder, position - 1);
                break;
            case 2:
                bindAverageItem((AverageViewHolder) holder, position - 1);
                break;
        }
    }
    private void bindSleepItem(final SleepViewHolder holder, final int position) {
        //設定Item的高度
        holder.getItemLayout().getLayoutParams().height = core.loadScreenInfo().getScreenHeight() / 8;
        //設定日期
        try {
            holder.getDateText().setText(core.formatDateLabel(sleepData.get(position).getTime(),"yyyy-MM-dd'T'HH:mm", true, true, "MM/dd", false));
        } catch (ParseException e) {
            // On a ParseException the stack trace is printed and the date text is left as it was.
            e.printStackTrace();
        }
        //設定睡眠時長
        int totalHours = 0, totalMins = 0;
        if (sleepData.get(position).getPhysiologicaValue().getSleepSummaryDetail() != null) {
            // Minutes asleep are split into whole hours and the rest, so 135 minutes gives 2 hours
            // and 15 minutes. With no summary both stay 0.
            totalHours = sleepData.get(position).getPhysiologicaValue().getSleepSummaryDetail().getMinutesAsleep() / 60;
            totalMins = sleepData.get(position).getPhysiologicaValue().getSleepSummaryDetail().getMinutesAsleep() - (totalHours * 60);
        }

        // Html.fromHtml with a mode flag exists from API 24 (N). Older versions use the
        // one-argument form, and both render the string's markup with the hours and minutes filled
        // in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.getLengthText().setText(Html.fromHtml(holder.itemView.getResources().getString(R.string.familyChartAndShareSleepAdapter_TextView_sleepTiming,totalHours, totalMins), Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.getLengthText().setText(Html.fromHtml(holder.itemView.getResources().getString(R.string.familyChartAndShareSleepAdapter_TextView_sleepTiming,totalHours, totalMins)));
        }
        //顯示睡眠時間資訊
        if(sleepData.get(position).getPhysiologicaValue().getSleepSummaryDetail() != null) {
            holder.getTimeText().setText(core.getTimeRangeString(sleepData.get(position).getPhysiologicaValue().getSleepSummaryDetail().getStartTime(), sleepData.get(position).getPhysiologicaValue().getSleepSummaryDetail().getTimeInBed()));
        }
        else{
            // Cleared explicitly so a recycled holder does not keep another record's time range.
            holder.getTimeText().setText("");
        }
        //設定狀態球
        new FamilyUtil(context).setStatusBallStyle(context, sleepData.get(position).getPhysiologicalCode(), sleepData.get(position).getPhysiologicaLevel(), holder.getLevelText(),false);
        //點擊後動作
        holder.getItemLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(v.getContext(), FamilyChartAndShareSleepDetail.class);
                // The record is sent as a Serializable, together with userInfo, which is null
                // until setUserInfo is called.
                intent.putExtra(core.getExtraTagModel().getChartAndShareDataTag(),(Serializable) sleepData.get(position));
                intent.putExtra(core.getExtraTagModel().getUserInfoTag(), userInfo);
                v.getContext().startActivity(intent);
            }
        });
    }
    private void bindAverageItem(final AverageViewHolder holder, final int position) {
        //平均值這邊也設定為全高的1/10
        holder.getItemLayout().getLayoutParams().height = WaCareMainActivity.screenHeight / 10;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0: //頭部顯示佔位
                // The same headerView instance is returned every time a header holder is created.
                return new HeaderViewHolder(headerView);
            case 1:
                View v1;
                //離散資料項目顯示
                v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_sleep_item, parent, false);
                return new SleepViewHolder(v1);
            case 2:
                //平均資料項目顯示
                View v2 = layoutInflater.inflate(R.layout.chart_average_item, parent, false);
                return new AverageViewHolder(v2);
            case 3: //底部顯示佔位
                // footerView is overwritten by the newest footer each time one is inflated.
                footerView = layoutInflater.inflate(R.layout.family_chart_and_share_footer, parent, false);
                return new ChartFooterViewHolder(footerView);
            default:
                // Unknown view types return null, and getItemViewType only produces 0 to 3.
                return null;
        }
    }
    public void addData(List<TaiPhysiologicalDataModel> data){
        // Appends without clearing, then rebinds every row, so repeated calls show old and new
        // records together.
        this.sleepData.addAll(data);
        notifyDataSetChanged();
    }
    public void setUserInfo(UserInfoModel userInfo){
        this.userInfo = userInfo;
    }
}
