/*
 * Shows a list of blood-pressure records in a RecyclerView beneath one header view that the caller
 * supplies. Adapter position 0 is always the header, and every later position p maps to items[p -
 * 1], so getItemCount adds one to the list size. addItems appends records and redraws the whole
 * list. Binding sizes each row from the screen height and fills in the systolic and diastolic
 * values, their labels and a status indicator.
 */
package app.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.chart.holder.BloodPressureDetailViewHolder;
import app.family3.FamilyUtil;

import com.selvedex.wacare.Family.Model.TaiPhysiologicalDataModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.ArrayList;
import java.util.List;

public class BloodPressureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private View headerView;
    private List<TaiPhysiologicalDataModel> items;
    private Context context;
    private String typeName = "BloodPressure";
    private WaCareCore waCareCore;

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    public BloodPressureAdapter(Context context, View headerView) {
        this.headerView = headerView;
        this.context = context;
        items = new ArrayList<>();
        // The application context returned by FacebookSdk is cast to WaCareCore, so the app's
        // Application class must be WaCareCore or this throws ClassCastException.
        waCareCore = (WaCareCore) com.facebook.FacebookSdk.getApplicationContext();
    }

    public void addItems(List<TaiPhysiologicalDataModel> dataModels) {
        items.addAll(dataModels);
        // Appends without checking for duplicates, then redraws every row, including the header.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return 0;
        }
        return 1;
    }

    public boolean isHeader(int position) {
        return position == 0;
    }

    public boolean isFooter(int position) {
        return position == items.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        switch (viewType) {
            case 0:
                return new HeaderViewHolder(headerView);
            case 1:
                View v = inflater.inflate(R.layout.my_bloodpressure_detail_item, viewGroup, false);
                return new BloodPressureDetailViewHolder(v);
            default:
                // Not reached, since getItemViewType returns only 0 or 1.
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (isHeader(position)||isFooter(position)) {

            return;
        }
        // Skips past the header. With 3 items the count is 4, so position 1 binds items[0] and
        // position 3 binds items[2].
        bindBloodPressureItem((BloodPressureDetailViewHolder) viewHolder, position - 1);
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    private void bindBloodPressureItem(BloodPressureDetailViewHolder viewHolder, int position) {
        // Each row is an eighth of the screen height, for example 1920 / 8 = 240 pixels, with
        // integer division.
        viewHolder.getLayout().getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() / 8;

        // Both labels are string resources formatted with a label looked up from the record's time
        // type.
        viewHolder.getDetailSystolic().setText(viewHolder.itemView.getResources().getString(R.string.familyChartAndShareBloodPressureDetail_textView_Systolic, waCareCore.getBloodSugarLabel(items.get(position).getTimeType())));
        viewHolder.getDetailDiastolic().setText(viewHolder.itemView.getResources().getString(R.string.familyChartAndShareBloodPressureDetail_textView_Diastolic, waCareCore.getBloodSugarLabel(items.get(position).getTimeType())));
        viewHolder.getSystolic().setText(String.valueOf(items.get(position).getPhysiologicaValue().getSystolicBloodPressure()));
        viewHolder.getDiastolic().setText(String.valueOf(items.get(position).getPhysiologicaValue().getDiastolicBloodPressure()));

        FamilyUtil UtilClass = new FamilyUtil(context);
        // The status indicator in levelText is styled from the record's physiological code and
        // level.
        UtilClass.setStatusBallStyle(context, items.get(position).getPhysiologicalCode(), items.get(position).getPhysiologicaLevel(), viewHolder.getLevelText(), false);
    }
}
