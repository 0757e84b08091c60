/*
 * Shows one air-quality reading broken down by pollutant: a fixed header at position 0 followed by
 * six rows, so the list holds seven items whatever the reading contains. Each row's position picks
 * the pollutant directly (1 O3, 2 PM2.5, 3 PM10, 4 CO, 5 SO2, 6 NO2), and bindDetailItem fills its
 * averaged and current values from the shared Aqi object. applyLevelColor colours each row's level
 * area from the AQI config, which stays unset until setAqiConfig; setAqi and setAqiConfig both
 * redraw every row.
 */
package app.family.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.chart.holder.AirPollutionDetailViewHolder;

import com.selvedex.wacare.Family.Model.EnvironmentalModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AirPollutionDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private WaCareCore core;
    private Context context;
    private EnvironmentalModel.Aqi aqi;
    /**
     * Same shape as the list adapter's config: an "AQI" JSON text keyed by level, whose arrays
     * hold objects with colorCode and physiologicaLevelValue; while it is null, rows get no level
     * colour.
     */
    private JSONObject AQIConfig = null;
    /**
     * The rows after the header are fixed at six to match the six cases in bindDetailItem; a
     * larger count would add rows that only get the size and the reset.
     */
    private int pollutantCount = 6;
    private int headerCount = 1;
    private View headerView;

    public AirPollutionDetailAdapter(Context context, View headerView) {
        this.context = context;
        this.headerView = headerView;
        this.core = (WaCareCore) context.getApplicationContext();
        // An empty Aqi gives binding an object to read before setAqi is called.
        this.aqi = new EnvironmentalModel.Aqi();
    }

    @Override
    public int getItemCount() {
        return pollutantCount + headerCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return 0;
        }

        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            return;
        }

        // No offset is taken off the position: with the header at 0, positions 1 to 6 line up with
        // the pollutant cases.
        bindDetailItem((AirPollutionDetailViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder  = null;
        View detailView;
        switch (viewType) {
            case 0:
                viewHolder =  new DetailHeaderViewHolder(headerView);
                break;
            default:
                detailView = inflater.inflate(R.layout.my_airpollution_detail_item, parent, false);
                viewHolder = new AirPollutionDetailViewHolder(detailView);
                break;
        }
        return viewHolder;
    }

    private void bindDetailItem(AirPollutionDetailViewHolder viewHolder, int index) {
        //動態設定item的寬高
        viewHolder.getLayout().getLayoutParams().height = core.loadScreenInfo().getScreenHeight() / 8;
        // A recycled holder may come from the SO2 or NO2 row, which hides the moving average, or
        // from the O3 or CO row, which writes the 8-hour label, so the layout's state is put back.
        viewHolder.getMoveAvgValue().setVisibility(View.VISIBLE);
        viewHolder.getAverageText().setVisibility(View.VISIBLE);
        viewHolder.getAverageText().setText("");
        int value = index;
        switch (value) {
            // Rows with a moving average put it in the first value field and the current reading
            // in the standard field, and colour by the averaged level; O3 and CO also label the
            // average as the 8-hour one.
            case 1:
                viewHolder.getMoveAvgValue().setText(context.getResources().getString(R.string.airpollutionDetail_textView_O3Unit, String.valueOf(aqi.getO38hr())));
                viewHolder.getStandardValue().setText(context.getResources().getString(R.string.airpollutionDetail_textView_O3Unit, String.valueOf(aqi.getO3())));
                viewHolder.getAverageText().setText(context.getResources().getString(R.string.airpollutionDetail_textView_move8hoursAvgText));
                applyLevelColor(viewHolder.getLevelLayout(), aqi.getO38hrLEVEL(), null);
                viewHolder.getDetailType().setText(context.getResources().getString(R.string.airpollutionDetail_textView_O3));
                break;
            // The PM rows keep the average visible but leave its label empty from the reset above.
            case 2:
                viewHolder.getMoveAvgValue().setText(context.getResources().getString(R.string.airpollutionDetail_textView_PM25Unit, String.valueOf(aqi.getPM25AVG())));
                viewHolder.getStandardValue().setText(context.getResources().getString(R.string.airpollutionDetail_textView_PM25Unit, String.valueOf(aqi.getPM25())));
                applyLevelColor(viewHolder.getLevelLayout(), aqi.getPM25AVGLEVEL(), null);
                viewHolder.getDetailType().setText(context.getResources().getString(R.string.airpollutionDetail_textView_PM25));
                break;
            case 3:
                viewHolder.getMoveAvgValue().setText(context.getResources().getString(R.string.airpollutionDetail_textView_PM10Unit, String.valueOf(aqi.getPM10AVG())));
                viewHolder.getStandardValue().setText(context.getResources().getString(R.string.airpollutionDetail_textView_PM10Unit, String.valueOf(aqi.getPM10())));
                applyLevelColor(viewHolder.getLevelLayout(), aqi.getPM10AVGLEVEL(), null);
                viewHolder.getDetailType().setText(context.getResources().getString(R.string.airpollutionDetail_textView_PM10));
                break;
            case 4:
                viewHolder.getMoveAvgValue().setText(context.getResources().getString(R.string.airpollutionDetail_textView_COUnit, String.valueOf(aqi.getCO8hr())));
                viewHolder.getStandardValue().setText(context.getResources().getString(R.string.airpollutionDetail_textView_COUnit, String.valueOf(aqi.getCO())));
                viewHolder.getAverageText().setText(context.getResources().getString(R.string.airpollutionDetail_textView_move8hoursAvgText));
                applyLevelColor(viewHolder.getLevelLayout(), aqi.getCO8hrLEVEL(), null);
                viewHolder.getDetailType().setText(context.getResources().getString(R.string.airpollutionDetail_textView_CO));
                break;
            case 5:
                // SO2 and NO2 have no average, so both average views are hidden and the colour
                // follows the current level.
                viewHolder.getMoveAvgValue().setVisibility(View.GONE);
                viewHolder.getAverageText().setVisibility(View.GONE);
                viewHolder.getStandardValue().setText(context.getResources().getString(R.string.airpollutionDetail_textView_SO2Unit, String.valueOf(aqi.getSO2())));
                applyLevelColor(viewHolder.getLevelLayout(), aqi.getSO2LEVEL(), null);
                viewHolder.getDetailType().setText(context.getResources().getString(R.string.airpollutionDetail_textView_SO2));
                break;
            case 6:
                viewHolder.getMoveAvgValue().setVisibility(View.GONE);
                viewHolder.getAverageText().setVisibility(View.GONE);
                viewHolder.getStandardValue().setText(context.getResources().getString(R.string.airpollutionDetail_textView_NO2Unit, String.valueOf(aqi.getNO2())));
                applyLevelColor(viewHolder.getLevelLayout(), aqi.getNO2LEVEL(), null);
                viewHolder.getDetailType().setText(context.getResources().getString(R.string.airpollutionDetail_textView_NO2));
                break;
            default:
                break;
        }
    }

    /**
     * Looks up the level as a string key, e.g. level 3 reads the array under "3", and uses its
     * first object. The label is written only when a TextView is given, which none of this
     * adapter's calls do, and the result is 0 on every path. A missing key or bad JSON is logged
     * and leaves the layout's colour unchanged; colorCode goes through Color.parseColor, which
     * takes forms such as "#RRGGBB".
     */
    public int applyLevelColor(LinearLayout layout, int level, TextView text) {
        // Without a config there is nothing to look up, so rows keep whatever background they
        // already had.
        if (AQIConfig == null) return 0;
        try {
            JSONObject jsonObj = new JSONObject(AQIConfig.getString("AQI"));
            JSONArray jsonAry = new JSONArray(jsonObj.getString(String.valueOf(level)));
            JSONObject tmpObj = new JSONObject(jsonAry.getString(0));
            if (text != null) {
                text.setText(tmpObj.getString("physiologicaLevelValue"));
            }

            layout.setBackgroundColor(Color.parseColor(tmpObj.getString("colorCode")));
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    public void setAqiConfig(JSONObject config) {
        AQIConfig = config;
        notifyDataSetChanged();
    }

    public class DetailHeaderViewHolder extends RecyclerView.ViewHolder{
        public DetailHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public boolean isHeaderPosition(int position) {
        return position == 0;
    }

    /**
     * The rows are fixed, so a new reading only needs a full rebind.
     */
    public void setAqi(EnvironmentalModel.Aqi aqi) {
        this.aqi = aqi;
        notifyDataSetChanged();
    }
}
