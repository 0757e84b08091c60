/*
 * Fills a step-count history list laid out as a header view supplied by the caller, one row per
 * record, and an inflated footer. getItemViewType maps showType 2 to an average row and any other
 * showType to a step row. onBindViewHolder branches on the same value, so each holder cast matches
 * what onCreateViewHolder built. Step rows show the date, step count, distance to two decimals and
 * a status ball, and a tap opens FamilyChartAndShareActivityDetail with that record and the user
 * info. Average rows show one line built from the same two values.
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
import app.chart.holder.StepCountViewHolder;
import app.family3.FamilyUtil;

import com.selvedex.wacare.Family.ChartFooterViewHolder;
import com.selvedex.wacare.Family.FamilyChartAndShareActivityDetail;
import com.selvedex.wacare.Family.Model.TaiPhysiologicalDataModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StepChartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private WaCareCore core;

    private View headerView, footerView;

    private Context context;
    private List<TaiPhysiologicalDataModel> stepData;
    private UserInfoModel userInfo;
    private JSONObject json = null;

    public StepChartAdapter(Context context, View headerView) {
        this.headerView = headerView;
        this.context = context;
        this.stepData = new ArrayList<>();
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
        // One header and one footer row wrap the data, so an empty list still has 2 rows.
        return stepData.size()+2;
    }

    public boolean isFooterPosition(int position) {
        // The footer follows the last data row. With 4 records the rows are header 0, data 1 to 4
        // and footer 5.
        return position == stepData.size()+1;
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
        }else if(stepData.get(position - 1).getShowType() == 2){
            return 2;
        }else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            // Header and footer have nothing to bind.
            return;
        }
        switch (stepData.get(position - 1).getShowType()) {
            default:
                // Any showType other than 2 gets view type 1, so the holder here is always a
                // StepCountViewHolder.
                bindStepItem((StepCountViewHolder) holder, position - 1);
                break;
            case 2:
                bindAverageItem((AverageViewHolder) holder, position - 1);
                break;
        }
    }

    private void bindStepItem(final StepCountViewHolder holder, final int position) {
        //設定Item的高度
        holder.getItemLayout().getLayoutParams().height = core.loadScreenInfo().getScreenHeight() / 8;
        //設定日期
        try {
            holder.getDateText().setText(core.formatDateLabel(stepData.get(position).getTime(),"yyyy-MM-dd'T'HH:mm", true, true, "MM/dd", false));
        } catch (ParseException e) {
            // If the time cannot be parsed, the stack trace is printed and the date text keeps its
            // previous content.
            e.printStackTrace();
        }
        // The activities summary is narrowed to int by the cast before it fills the step-count
        // string.
        int stepCount = (int) stepData.get(position).getPhysiologicaValue().getActivitiesSummary();
        // The "0.00" pattern always gives two decimals and at least one integer digit, so 3.456
        // becomes "3.46" and 0.5 becomes "0.50".
        String distance = String.valueOf(new DecimalFormat("0.00").format((stepData.get(position).getPhysiologicaValue().getDistanceDetail())));
        // From API 24 (N) the flagged Html.fromHtml is used, and older versions fall back to the
        // one-argument form. Both fill the step count and distance strings and render their
        // markup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.getLengthText().setText(Html.fromHtml(holder.itemView.getResources().getString(R.string.familyChartAndShareActivityAdapter_TextView_stepCountValue,stepCount),Html.FROM_HTML_MODE_LEGACY));
            holder.getDistanceText().setText(Html.fromHtml(holder.itemView.getResources().getString(R.string.familyChartAndShareActivityAdapter_TextView_stepDistanceValue,distance),Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.getLengthText().setText(Html.fromHtml(holder.itemView.getResources().getString(R.string.familyChartAndShareActivityAdapter_TextView_stepCountValue,stepCount)));
            holder.getDistanceText().setText(Html.fromHtml(holder.itemView.getResources().getString(R.string.familyChartAndShareActivityAdapter_TextView_stepDistanceValue,distance)));
        }
        //設定狀態球
        new FamilyUtil(context).setStatusBallStyle(context, stepData.get(position).getPhysiologicalCode(), stepData.get(position).getPhysiologicaLevel(), holder.getLevelText(),false);
        //點擊後動作
        holder.getItemLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(v.getContext(), FamilyChartAndShareActivityDetail.class);
                // The record goes as a Serializable extra, and userInfo is null unless setUserInfo
                // was called before the tap.
                intent.putExtra(core.getExtraTagModel().getChartAndShareDataTag(), (Serializable) stepData.get(position));
                intent.putExtra(core.getExtraTagModel().getUserInfoTag(), userInfo);
                v.getContext().startActivity(intent);
            }
        });
    }

    private void bindAverageItem(final AverageViewHolder holder, final int position) {
        //設定Item的高度
        holder.getItemLayout().getLayoutParams().height = core.loadScreenInfo().getScreenHeight() / 10;
        int stepCount = (int) stepData.get(position).getPhysiologicaValue().getActivitiesSummary();
        String distance = String.valueOf(new DecimalFormat("0.00").format((stepData.get(position).getPhysiologicaValue().getDistanceDetail())));
        // The format string takes the step count first, then the formatted distance string.
        holder.getValueText().setText(holder.itemView.getResources().getString(R.string.familyChartAndShare_textView_weekAverageActivity, stepCount, distance));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0: //頭部顯示佔位
                // Each header holder wraps the single headerView passed to the constructor.
                return new HeaderViewHolder(headerView);
            case 1: //離散資料項目顯示
                View v1 = layoutInflater.inflate(R.layout.my_stepcount_item, parent, false);
                return new StepCountViewHolder(v1);
            case 2: // 平均資料項目顯示
                View v2 = layoutInflater.inflate(R.layout.chart_average_item, parent, false);
                return new AverageViewHolder(v2);
            case 3: //底部顯示佔位
                // Each new footer replaces the view held in footerView.
                footerView = layoutInflater.inflate(R.layout.family_chart_and_share_footer, parent, false);
                return new ChartFooterViewHolder(footerView);

            default:
                // Only view types 0 to 3 come from getItemViewType, so other values return null.
                return null;
        }
    }

    public void addData(List<TaiPhysiologicalDataModel> data) {
        // New records are added after the existing ones, and every row is rebound, including the
        // footer position, which moves down.
        this.stepData.addAll(data);
        notifyDataSetChanged();
    }

    public void setUserInfo(UserInfoModel userInfo) {
        this.userInfo = userInfo;
    }
}
