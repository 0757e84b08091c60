/*
 * Lists a user's blood sugar and HbA1C readings below a caller-supplied header view in a
 * RecyclerView. Adapter position 0 is the header, and position p maps to dataList index p - 1.
 * Each reading's showType picks an average row (2) or a reading row (any other value), and
 * getItemViewType and onBindViewHolder apply the same rule. addItems and addItem drop readings
 * without a time and keep the list sorted newest day first, breaking same-day ties by sortType.
 * Reading rows open a detail screen on tap while HbA1C rows send a user ID to the MessageView
 * presenter, so setUserInfo must be called before rows are tapped.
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
import com.selvedex.wacare.Family.FamilyChartAndShareBloodSugarDetail;
import com.selvedex.wacare.Family.Model.TaiPhysiologicalDataModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import app.callback.MessageView;
import app.chart.holder.AverageViewHolder;
import app.chart.holder.BloodSugarViewHolder;
import app.family3.FamilyUtil;
import stream.ListStream;

public class BloodSugarChartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set through setUserInfo and read on every row tap, both for the detail screen extra and for
     * the ID sent to the presenter.
     */
    private UserInfoModel userInfo;
    // This is for Header and Footer
    public static final int VIEW_TYPE_HEADER = 0;
    /**
     * These are the only values getItemViewType returns and the cases onCreateViewHolder switches
     * on; the header is always position 0.
     */
    public static final int VIEW_TYPE_ITEM = 1;
    public static final int VIEW_TYPE_AVERAGE = 2;
    /**
     * A single view supplied by the caller, used as the header holder's itemView instead of an
     * inflated layout.
     */
    private View headerView;
    private Context context;
    /**
     * Readings in display order. Each addItems or addItem call replaces this with the sorted list
     * rather than keeping the same list object.
     */
    private List<TaiPhysiologicalDataModel> dataList = new ArrayList<>();
    private WaCareCore core;
    /**
     * Receives the user ID when an HbA1C row is tapped.
     */
    private MessageView presenter;

    public BloodSugarChartAdapter(MessageView presenter, Context context, View view) {
        this.presenter = presenter;
        // This is for header
        headerView = view;
        this.context = context;
        // Data
        dataList = new ArrayList<>();
        // The application context returned by FacebookSdk must be a WaCareCore, or this cast
        // throws ClassCastException at construction.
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
        // getItemViewType only yields the three values handled here, so one case always creates
        // the holder.
        switch (viewType) {
            // Inflation header layout and post to holder
            case VIEW_TYPE_HEADER:
                // Return header
                viewHolder = new HeaderViewHolder(headerView);
                break;
            // Inflation data row layout and post to holder
            case VIEW_TYPE_ITEM:
                // Return data row
                itemView = inflater.inflate(R.layout.my_bloodsugar_item, parent, false);
                viewHolder = new BloodSugarViewHolder(itemView);
                break;
            // Inflation data row layout and post to holder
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
            // Shift by one for the header: adapter position 1 reads dataList.get(0).
            int dataPosition = position - 1;
            switch (dataList.get(dataPosition).getShowType()) {
                case 2:
                    // Return 2
                    viewType = VIEW_TYPE_AVERAGE;
                    break;
                // showType 3 maps to the reading row just as any unlisted value such as 1 does;
                // only 2 differs.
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

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // View position
        if (!isHeaderPosition(position) && !isFooterPosition(position)) {
            // Set data to TextView
            int dataPosition = position - 1;
            // showType 2 is bound as an average row; every other showType is bound as a blood
            // sugar row, matching getItemViewType.
            switch (dataList.get(dataPosition).getShowType()) {
                default:
                    bindBloodSugarItem((BloodSugarViewHolder) holder, dataPosition);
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
        // One header plus one row per reading, so an empty list still shows the header. For
        // example, 5 readings give 6 positions, numbered 0 to 5.
        return dataList != null ? 1 + dataList.size() : 1;
    }

    public boolean isHeaderPosition(int position) {
        return (position == 0);
    }

    public boolean isFooterPosition(int position) {
        // Matches the index one past the last reading row, dataList.size() + 1 once the header is
        // counted.
        return (position == dataList.size() + 1);
    }

    public void clearItems() {
        // Empties the list in place and redraws, leaving just the header.
        dataList.removeAll(dataList);
        notifyDataSetChanged();
    }

    public void addItems(List<TaiPhysiologicalDataModel> list) {

        // New readings are appended first so that the filter and sort below run over old and new
        // readings together.
        dataList.addAll(list);

        // Keep entries with a time, newest date first
        dataList = ListStream.of(dataList).filter(taiPhysiologicalDataModel -> isRecentTime(taiPhysiologicalDataModel)).sorted((m1,m2)->this.compareByDateDesc(m1, m2)).toList();
        notifyDataSetChanged();
    }

    public void addItem(TaiPhysiologicalDataModel list) {
        // Inserting at index 0 does not fix the final place, because the same filter and sort run
        // afterwards and the new reading lands by its day and sortType.
        dataList.add(0,list);
        // Keep entries with a time, newest date first
        dataList = ListStream.of(dataList).filter(taiPhysiologicalDataModel -> isRecentTimeFilter(taiPhysiologicalDataModel)).sorted((m1,m2)->this.compareByDateDescOrder(m1, m2)).toList();
        notifyDataSetChanged();
    }

    public void setUserInfo(UserInfoModel userInfo){this.userInfo = userInfo;}

    private boolean isRecentTime(TaiPhysiologicalDataModel m){
        // A reading is kept only if core.isNotEmpty accepts its time string; readings without a
        // time never reach the list.
        return core.isNotEmpty(m.getTime());
    }

    /**
     * Compares only the day part, reformatted to yyyy-MM-dd, so plain string order matches
     * calendar order. m2 is on the left of compareTo, which puts later days before earlier ones.
     */
    private int compareByDateDesc(TaiPhysiologicalDataModel m1,TaiPhysiologicalDataModel m2){
        int compare = WaCareCore.convertDateFormat(m2.getTime(),"yyyy-MM-dd'T'HH:mm:ss","yyyy-MM-dd")
                .compareTo(WaCareCore.convertDateFormat(m1.getTime(),"yyyy-MM-dd'T'HH:mm:ss","yyyy-MM-dd"));
        if (compare != 0) {
            return compare;
        }
        // Readings on the same day fall back to sortType, larger first: sortType 3 sorts above
        // sortType 1 whatever their hours.
        return Integer.compare(m2.sortType(), m1.sortType());
    }


    private boolean isRecentTimeFilter(TaiPhysiologicalDataModel m){
        // Same test as isRecentTime, used by addItem.
        return core.isNotEmpty(m.getTime());

    }

    /**
     * Same ordering as compareByDateDesc: the later day comes first, then the larger sortType.
     */
    private int compareByDateDescOrder(TaiPhysiologicalDataModel m1,TaiPhysiologicalDataModel m2){
        int compare = WaCareCore.convertDateFormat(m2.getTime(),"yyyy-MM-dd'T'HH:mm:ss","yyyy-MM-dd")
                .compareTo(WaCareCore.convertDateFormat(m1.getTime(),"yyyy-MM-dd'T'HH:mm:ss","yyyy-MM-dd"));
        if (compare != 0) {
            return compare;
        }
        return Integer.compare(m2.sortType(), m1.sortType());
    }


    private void onHeaderClicked(View view){
        // userInfo must have been set and must carry a non-null user ID, or this comparison throws
        // NullPointerException.
        if(userInfo.getUserId().equals(core.getClientModel().getClientID())){
            //If the user is you, Judge type
            presenter.showMessage(core.getClientModel().getClientID());
        }else{
            //If the user isn't you, use it to judgement
            presenter.showMessage(userInfo.getUserId());
        }
    }

    /**
     * position is a dataList index, not an adapter position. The reading and the current userInfo
     * travel as extras under keys from core's extra tag model.
     */
    private void openBloodSugarDetail(int position ,View view){
        Intent intent = new Intent();
        intent.setClass(view.getContext(), FamilyChartAndShareBloodSugarDetail.class);
        intent.putExtra(core.getExtraTagModel().getChartAndShareDataTag(),dataList.get(position));
        intent.putExtra(core.getExtraTagModel().getUserInfoTag(),userInfo);
        view.getContext().startActivity(intent);
    }

    //VIEW_TYPE_BLOODSUGAR
    private void bindBloodSugarItem(BloodSugarViewHolder holder, int position) {

        // Minimum height is three fortieths of the screen height; for example, a 2000 pixel screen
        // gives rows at least 150 pixels high.
        holder.getItemLayout().setMinimumHeight(core.loadScreenInfo().getScreenHeight() * 3 / 40);

        // If the time fails to parse, the stack trace is logged and the date text keeps whatever
        // the holder showed before.
        try {
            holder.getDateText().setText(core.formatDateLabel(dataList.get(position).getTime(),"yyyy-MM-dd'T'HH:mm",true,true,"MM/dd",false));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //Show Bioch..........
        if (dataList.get(position).getPhysiologicalCode().equals("HbA1C")) {
            // HbA1C rows first drop any detail-screen listener left from an earlier binding, then
            // get the header-click handler further down. The physiological code must be non-null
            // for the HbA1C check.
            holder.getItemLayout().setOnClickListener(null);
            holder.getTimingText().setText(context.getString(R.string.familyChartAndShareBloodSugar_textView_biochemistry));

            // When the exam value is null, the value text is cleared.
            if (dataList.get(position).getPhysiologicaValue().getExamValue() != null) {
                // API 24 and up take the legacy mode flag, while older versions use the
                // single-argument Html.fromHtml with the same resource and exam value.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.getValueText().setText(Html.fromHtml(context.getString(R.string.familyChartAndShareBloodSugar_textView_biochemistryUnit, String.valueOf(dataList.get(position).getPhysiologicaValue().getExamValue())), Html.FROM_HTML_MODE_LEGACY));
                }else{
                    holder.getValueText().setText(Html.fromHtml(holder.itemView.getResources().getString(R.string.familyChartAndShareBloodSugar_textView_biochemistryUnit, String.valueOf(dataList.get(position).getPhysiologicaValue().getExamValue()))));
                }
            } else {
                // Cleared so that a reused holder does not keep the value of another reading.
                holder.getValueText().setText("");
            }

            // Tapping an HbA1C row reports a user ID to the presenter instead of opening the
            // detail screen.
            holder.getItemLayout().setOnClickListener(v -> onHeaderClicked(v));
        }else{
            // Timing text is cleared when timeType is empty.
            if (core.isNotEmpty(dataList.get(position).getTimeType())) holder.getTimingText().setText(core.getBloodSugarLabel(dataList.get(position).getTimeType()));
            else holder.getTimingText().setText("");

            // Blood sugar readings format the value into the unit string, and a null value clears
            // the text instead.
            if (dataList.get(position).getPhysiologicaValue().getBloodSugar() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.getValueText().setText(Html.fromHtml(holder.itemView.getResources().getString(R.string.myHealthHistoryFragment_textView_addBloodSugarUnit , dataList.get(position).getPhysiologicaValue().getBloodSugar()),Html.FROM_HTML_MODE_LEGACY));
                }else{
                    holder.getValueText().setText(Html.fromHtml(holder.itemView.getResources().getString(R.string.myHealthHistoryFragment_textView_addBloodSugarUnit , dataList.get(position).getPhysiologicaValue().getBloodSugar())));
                }
            } else {
                holder.getValueText().setText("");
            }

            // position is captured as the dataList index that the detail screen receives.
            holder.getItemLayout().setOnClickListener(view -> openBloodSugarDetail(position, view));
        }
        // Every reading row builds a new FamilyUtil, which colours the level indicator from the
        // reading's code and level for both HbA1C and ordinary readings.
        FamilyUtil familyUtil = new FamilyUtil(context);
        familyUtil.setStatusBallStyle(context , dataList.get(position).getPhysiologicalCode() , dataList.get(position).getPhysiologicaLevel() , holder.getLevelText() , false);
    }

    //VIEW_TYPE_AVERAGE
    private void bindAverageItem(AverageViewHolder holder, int position) {
        // Average rows only get a height of one tenth of the screen, for example 200 pixels on a
        // 2000 pixel screen; no text is bound here.
        holder.getItemLayout().getLayoutParams().height = WaCareMainActivity.screenHeight / 10;
    }
}
