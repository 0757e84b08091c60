/*
 * Lists step-count readings and average rows below a caller-supplied header view in a
 * RecyclerView. Position 0 is the header, and position p shows dataList index p - 1. showType 2
 * selects an average row and every other value a step-count row, the same rule in getItemViewType
 * and onBindViewHolder. addItems appends readings as given, with no filtering or sorting. Tapping
 * a step-count row opens FamilyChartAndShareActivityDetail with the reading and the userInfo set
 * through setUserInfo.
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
import com.selvedex.wacare.Family.FamilyChartAndShareActivityDetail;
import com.selvedex.wacare.Family.Model.TaiPhysiologicalDataModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import app.chart.holder.AverageViewHolder;
import app.chart.holder.StepCountViewHolder;
import app.family3.FamilyUtil;

public class ChartAndShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // This is for Header and Footer
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    public static final int VIEW_TYPE_AVERAGE = 2;
    /**
     * Reused as the header holder's itemView; it is the caller's view, not an inflated layout.
     */
    private View headerView;
    /**
     * Passed to the detail screen on each tap, and null until setUserInfo is called.
     */
    private UserInfoModel userInfo;
    /**
     * Readings in arrival order: addItems only appends, so the caller decides the order.
     */
    private List<TaiPhysiologicalDataModel> dataList;
    private WaCareCore core;
    private Context context;

    public ChartAndShareAdapter(Context context,View view) {
        // This is for header
        headerView = view;
        this.context = context;
        // Data
        dataList = new ArrayList<>();

        // The cast throws ClassCastException unless FacebookSdk.getApplicationContext() returns a WaCareCore.
        core = (WaCareCore) FacebookSdk.getApplicationContext();
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    // Get layout inflation row item and holder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // getItemViewType only returns these three values, so one of the cases always creates the
        // holder.
        switch (viewType) {
            // Inflation header layout and post to holder
            case VIEW_TYPE_HEADER:
                // Return header
                viewHolder = new HeaderViewHolder(headerView);
                break;
            // Inflation data row layout and post to holder
            case VIEW_TYPE_ITEM:
                // Return data row
                itemView = inflater.inflate(R.layout.my_stepcount_item, parent, false);
                viewHolder = new StepCountViewHolder(itemView);
                break;
            case VIEW_TYPE_AVERAGE:
                itemView = inflater.inflate(R.layout.chart_average_item, parent, false);
                viewHolder = new AverageViewHolder(itemView);
                break;
        }
        // Return data row holder
        return viewHolder;
    }

    // Get item view type
    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (isHeaderPosition(position)) {
            // Return header position
            viewType = VIEW_TYPE_HEADER;
        }else{
            // Skips the header, so position 1 reads dataList.get(0).
            int dataPosition = position - 1;
            switch (dataList.get(dataPosition).getShowType()) {
                case 2:
                    // Return 2
                    viewType = VIEW_TYPE_AVERAGE;
                    break;
                // showType 3 gets the same step-count row as any unlisted value.
                case 3:
                    viewType = VIEW_TYPE_ITEM;
                    break;
                default:
                    // Return 1
                    viewType = VIEW_TYPE_ITEM;
                    break;
            }
        }
        return viewType;
    }

    /**
     * Data rows are marked non-recyclable, so a holder is never reused for another position and
     * keeps the listener and height set for its own row. showType 2 is bound as an average row and
     * every other showType as a step-count row, matching getItemViewType.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // View position
        if (!isHeaderPosition(position) && !isFooterPosition(position)) {
            // Remove recyclerView cache
            holder.setIsRecyclable(false);
            // Set data to TextView
            int dataPosition = position - 1;
            switch (dataList.get(dataPosition).getShowType()) {
                default:
                    bindStepCountItem((StepCountViewHolder) holder, dataPosition);
                    break;
                case 2:
                    bindAverageItem((AverageViewHolder) holder, dataPosition);
                    break;
            }
        }
    }

    // Get the number of all item.
    @Override
    public int getItemCount() {
        // Header plus one row per reading; an empty list still shows the header.
        return (dataList.size() + 1);
    }

    public boolean isHeaderPosition(int position) {
        return (position == 0);
    }

    public boolean isFooterPosition(int position) {
        // Index just past the last row, dataList.size() + 1 with the header counted.
        return (position == dataList.size() + 1);
    }

    public void addItems(List<TaiPhysiologicalDataModel> list) {
        // Appends without clearing, so passing the same list twice shows each reading twice.
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public void setUserInfo(UserInfoModel userInfo){this.userInfo = userInfo;}

    //VIEW_TYPE_ITEM
    private void bindStepCountItem(StepCountViewHolder holder, int position) {
        // Row height is one eighth of the screen height, for example 250 pixels on a 2000 pixel
        // screen.
        holder.getItemLayout().getLayoutParams().height = WaCareMainActivity.screenHeight / 8;

        // A parse failure only logs the stack trace and leaves the date text unset for this
        // binding.
        try {
            holder.getDateText().setText(core.formatDateLabel(dataList.get(position).getTime(),"yyyy-MM-dd'T'HH:mm",true,true,"MM/dd",false));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The step count is cast to int, so 1234.9 shows as 1234. Distance is formatted to two
        // decimals, so 1.234 shows as 1.23. API 24 and up pass the legacy mode flag to
        // Html.fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.getLengthText().setText(Html.fromHtml(holder.itemView.getResources().getString(R.string.familyChartAndShareActivityAdapter_TextView_stepCountValue, (int)dataList.get(position).getPhysiologicaValue().getActivitiesSummary()),Html.FROM_HTML_MODE_LEGACY));
            holder.getDistanceText().setText(Html.fromHtml(holder.itemView.getResources().getString(R.string.familyChartAndShareActivityAdapter_TextView_stepDistanceValue , String.valueOf(new DecimalFormat("0.00").format(dataList.get(position).getPhysiologicaValue().getDistanceDetail())) , 0)));
        }else{
            holder.getLengthText().setText(Html.fromHtml(holder.itemView.getResources().getString(R.string.familyChartAndShareActivityAdapter_TextView_stepCountValue, (int)dataList.get(position).getPhysiologicaValue().getActivitiesSummary())));
            holder.getDistanceText().setText(Html.fromHtml(holder.itemView.getResources().getString(R.string.familyChartAndShareActivityAdapter_TextView_stepDistanceValue , String.valueOf(new DecimalFormat("0.00").format(dataList.get(position).getPhysiologicaValue().getDistanceDetail())))));
        }
        // A new FamilyUtil colours the level indicator from the reading's code and level.
        FamilyUtil familyUtil = new FamilyUtil(context);
        familyUtil.setStatusBallStyle(context,dataList.get(position).getPhysiologicalCode(),dataList.get(position).getPhysiologicaLevel(),holder.getLevelText(),false);

        // position here is the dataList index captured at binding; since the holder is
        // non-recyclable, the listener stays with its own row.
        holder.getItemLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open own chart
                Intent intent = new Intent();
                intent.setClass(v.getContext(), FamilyChartAndShareActivityDetail.class);
                // The Serializable cast selects that putExtra overload for the reading.
                intent.putExtra(core.getExtraTagModel().getChartAndShareDataTag(),(Serializable) dataList.get(position));
                intent.putExtra(core.getExtraTagModel().getUserInfoTag(),userInfo);
                v.getContext().startActivity(intent);
            }
        });
    }

    //VIEW_TYPE_AVERAGE
    private void bindAverageItem(AverageViewHolder holder, int position) {
        // Average rows are one tenth of the screen height, for example 200 pixels on a 2000 pixel
        // screen.
        holder.getItemLayout().getLayoutParams().height = WaCareMainActivity.screenHeight / 10;

        // The step count is truncated to int, but the distance goes through String.valueOf without
        // the two-decimal format: 2.5 appears here as 2.5, while a step-count row shows 2.50.
        holder.getValueText().setText(holder.itemView.getResources().getString(R.string.familyChartAndShare_textView_weekAverageActivity,String.valueOf((int)dataList.get(position).getPhysiologicaValue().getActivitiesSummary()),String.valueOf(dataList.get(position).getPhysiologicaValue().getDistanceDetail())));
    }
}
