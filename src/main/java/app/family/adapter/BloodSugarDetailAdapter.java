package app.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.selvedex.wacare.Family.Model.TaiPhysiologicalDataModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.chart.holder.BloodSugarDetailViewHolder;
import app.family3.FamilyUtil;

/**
 * Apply RecyclerView Adapter
 */
public class BloodSugarDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Position 0 is the header view and data row i sits at position i + 1.
     */
    private JSONObject jsonData = null;
    private View headerView;
    private List<TaiPhysiologicalDataModel> dataList = new ArrayList<>();
    private Context context;
    private WaCareCore core;

    /**
     * Constructor of the class
     *
     * @param view header view shown at position 0
     */
    public BloodSugarDetailAdapter(Context context, View view) {
        // This is for header
        headerView = view;
        this.context = context;
        // The cast throws ClassCastException unless FacebookSdk.getApplicationContext() returns a WaCareCore.
        core = (WaCareCore) FacebookSdk.getApplicationContext();
    }

    // Set header ViewHolder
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
        // View type 0 is the header and 1 is a data row, matching getItemViewType, which produces
        // no other value.
        switch (viewType) {
            // Inflation header layout and post to holder
            case 0:
                // Return header
                viewHolder = new HeaderViewHolder(headerView);
                break;
            // Inflation data row layout and post to holder
            case 1:
                // Return data row
                itemView = inflater.inflate(R.layout.my_bloodsugar_detail_item, parent, false);
                viewHolder = new BloodSugarDetailViewHolder(itemView);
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
            viewType = 0;
        } else {
            // Return data row position
            viewType = 1;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // View position
        if (!isHeaderPosition(position) && !isFooterPosition(position)) {
            // Set data to TextView
            bindBloodSugarDetailItem((BloodSugarDetailViewHolder) holder, position - 1);
        }
    }

    // Get the number of all item.
    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty list still shows it.
        return (dataList.size() + 1);
    }

    public boolean isHeaderPosition(int position) {
        return (position == 0);
    }

    public boolean isFooterPosition(int position) {
        return (position == dataList.size() + 1);
    }

    public void addItems(List<TaiPhysiologicalDataModel> list) {
        // Appends in the given order; unlike BloodSugarChartAdapter, nothing is filtered or
        // sorted.
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    /*Bloodsurgar*/
    //VIEW_TYPE_BLOODSUGAR
    private void bindBloodSugarDetailItem(BloodSugarDetailViewHolder holder, int position) {
        // Row height is an eighth of the screen height, e.g. 1600 px gives 200 px. Holders can be
        // reused, so the height is reset on every bind.
        holder.getLayout().getLayoutParams().height = core.loadScreenInfo().getScreenHeight() / 8;
        holder.getPeriod().setText(core.getBloodSugarLabel(dataList.get(position).getTimeType()));
        // A null blood sugar value shows as the text "null", since String.valueOf takes its Object
        // overload here.
        holder.getValue().setText(String.valueOf(dataList.get(position).getPhysiologicaValue().getBloodSugar()));
        FamilyUtil familyUtil = new FamilyUtil(context);
        familyUtil.setStatusBallStyle(context, dataList.get(position).getPhysiologicalCode(), dataList.get(position).getPhysiologicaLevel(), holder.getLevelText(), false);
    }

}
