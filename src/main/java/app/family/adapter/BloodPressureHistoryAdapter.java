/*
 * Feeds a RecyclerView with a history of physiological records placed under a fixed header view,
 * so adapter position 0 is the header and adapter position n maps to items index n - 1. Records
 * arrive through appendItems in the caller's order, or through addItem, which re-sorts the whole
 * list with the latest day first. Rows whose showType equals VIEW_TYPE_AVERAGE get the average
 * layout and only a height. Every other row is bound as a blood pressure reading that opens a
 * detail screen on click. Call setUserInfo before rows are tapped, since the click passes whatever
 * userInfo holds at that moment.
 */
package app.family.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.chart.holder.AverageViewHolder;
import app.chart.holder.BloodPressureViewHolder;
import app.family3.FamilyUtil;

import com.facebook.FacebookSdk;
import com.selvedex.wacare.Family.FamilyChartAndShareBloodPressureDetail;
import com.selvedex.wacare.Family.Model.TaiPhysiologicalDataModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BloodPressureHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_BLOODPRESSURE = 1;
    private static final int VIEW_TYPE_AVERAGE = 2;
    private static final int VIEW_TYPE_FOOTER = 3;

    private Context context;
    private List<TaiPhysiologicalDataModel> items;
    private WaCareCore app;
    private UserInfoModel userInfo;
    /**
     * Supplied by the caller and wrapped as the header row's view rather than inflated here.
     */
    private View headerView;

    public BloodPressureHistoryAdapter(Context context, View headerView) {
        this.headerView = headerView;
        this.context = context;
        items = new ArrayList<>();
        // The application object is reached through the Facebook SDK's stored application context
        // and cast to WaCareCore, which supplies the date conversion and label helpers used below.
        app = (WaCareCore) FacebookSdk.getApplicationContext();
    }

    public void setUserInfo(UserInfoModel userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header; with an empty list the count is 1 and only the header
        // shows.
        return items != null ? items.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        int itemType = VIEW_TYPE_BLOODPRESSURE;
        // Position 0 is tested first so the header never reaches items.get(position - 1), which
        // would read index -1.
        if (isHeader(position)) {
            itemType = VIEW_TYPE_HEADER;
        } else if (items.get(position -1).getShowType() == VIEW_TYPE_AVERAGE){
            itemType = VIEW_TYPE_AVERAGE;
        } else if (isFooter(position)) {
            itemType = VIEW_TYPE_FOOTER;
        }
        return itemType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(isHeader(position) || isFooter(position)) {

        } else {
            // Every showType other than average is bound as blood pressure, matching getItemViewType.
            TaiPhysiologicalDataModel item = items.get(position - 1);
            switch (item.getShowType()) {
                default:
                    bindBloodPressure((BloodPressureViewHolder) holder, position - 1);
                    break;
                case VIEW_TYPE_AVERAGE:
                    bindAverage((AverageViewHolder) holder, position - 1);
                    break;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                return new HeaderViewHolder(headerView);
            case VIEW_TYPE_BLOODPRESSURE:

                view = inflater.inflate(R.layout.my_bloodpressure_item, parent, false);
                return new BloodPressureViewHolder(view);
            case VIEW_TYPE_AVERAGE:
                view = inflater.inflate(R.layout.chart_average_item, parent, false);
                return new AverageViewHolder(view);
        }
        return null;
    }

    public void appendItems(List<TaiPhysiologicalDataModel> items) {
        // Appended records keep their incoming order; unlike addItem, no sort is applied.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addItem(TaiPhysiologicalDataModel item) {
        items.add(0, item);
        // The comparator turns each record's time into a yyyy-MM-dd day string and compares o2 to
        // o1, so later days come first. Records on the same day fall back to sortType, higher
        // first; for example, sortType 2 sorts before sortType 1. The time of day is dropped, so
        // readings from one day are ordered only by sortType.
        Collections.sort(items, new Comparator<TaiPhysiologicalDataModel>() {
            @Override
            public int compare(TaiPhysiologicalDataModel o1, TaiPhysiologicalDataModel o2) {

                int result = app.convertTimezoneFormat(o2.getTime(),"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd").compareTo(app.convertTimezoneFormat(o1.getTime(),"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"));
                if(result == 0) {
                    return Integer.compare(o2.sortType(), o1.sortType());
                }

                return result;
            }
        });
        notifyDataSetChanged();
    }

    public boolean isFooter(int position) {
        return items.size() + 1 == position;
    }

    public boolean isHeader(int position) {
        return position == 0;
    }

    public void clear() {
        // Removing the list's own elements from itself empties it while keeping the same list
        // object for later appends.
        items.removeAll(items);
        notifyDataSetChanged();
    }

    private void bindBloodPressure(BloodPressureViewHolder holder, int position) {

        // Row height comes from the stored screen height: a 1600-pixel screen gives 1600 * 3 / 40
        // = 120 pixels, and integer math truncates, so 1000 gives 75.
        holder.getItemLayout().getLayoutParams().height = WaCareMainActivity.screenHeight * 3 / 40;
        try {
            // On a ParseException the trace is printed and the date text keeps whatever this
            // reused holder showed last.
            holder.getDateText().setText(app.formatDateLabel(items.get(position).getTime(), "yyyy-MM-dd'T'HH:mm:ss", true, true, "MM/dd", false));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // This plain text is replaced a few lines down by the HTML-formatted unit string, so only
        // that later value is visible.
        holder.getValueText().setText(holder.itemView.getResources().getString(R.string.myHealthHistoryFragment_textView_addBloodPressureValue,
                items.get(position).getPhysiologicaValue().getSystolicBloodPressure(), items.get(position).getPhysiologicaValue().getDiastolicBloodPressure()));
        holder.getTimingText().setText(app.getBloodSugarLabel(items.get(position).getTimeType()));
        // The Html.fromHtml overload with flags exists from API 24 (N); older devices use the
        // single-argument form.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.getValueText().setText(Html.fromHtml(holder.itemView.getResources().getString(R.string.familyChartAndShareBloodPressure_TextView_bloodPressureUnit, items.get(position).getPhysiologicaValue().getSystolicBloodPressure(), items.get(position).getPhysiologicaValue().getDiastolicBloodPressure()), Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.getValueText().setText(Html.fromHtml(holder.itemView.getResources().getString(R.string.familyChartAndShareBloodPressure_TextView_bloodPressureUnit, items.get(position).getPhysiologicaValue().getSystolicBloodPressure(), items.get(position).getPhysiologicaValue().getDiastolicBloodPressure())));
        }

        // The local named context holds a FamilyUtil, while this.context is the adapter's Context;
        // it styles the level text from the record's code and level.
        FamilyUtil context = new FamilyUtil(this.context);
        context.setStatusBallStyle(this.context,
                items.get(position).getPhysiologicalCode(),
                items.get(position).getPhysiologicaLevel(),
                holder.getLevelText(), false
        );

        // The listener captures the items index from this bind; every list change here calls
        // notifyDataSetChanged, which rebinds rows and refreshes that index.
        holder.getItemLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(v.getContext(), FamilyChartAndShareBloodPressureDetail.class);
                // The record is cast to Serializable for the extra, so it must be serializable at
                // runtime or the cast throws.
                intent.putExtra(app.getExtraTagModel().getChartAndShareDataTag(), (Serializable) items.get(position));
                intent.putExtra(app.getExtraTagModel().getUserInfoTag(), userInfo);
                v.getContext().startActivity(intent);
            }
        });
    }

    private void bindAverage(AverageViewHolder holder, int position) {
        // Average rows are one tenth of the screen height, e.g. 160 pixels on a 1600-pixel screen;
        // no record data is bound to them.
        holder.getItemLayout().getLayoutParams().height = WaCareMainActivity.screenHeight / 10;

    }

    /**
     * Needs no binding, which is why onBindViewHolder does nothing for position 0.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

}
