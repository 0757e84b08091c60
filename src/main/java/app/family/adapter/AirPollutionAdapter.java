/*
 * Feeds a RecyclerView with a fixed header followed by one row per entry of the environmental
 * model's AQI list, so adapter position p maps to list index p - 1. getItemViewType gives type 0
 * to the header, type 2 to entries whose service type is "AQISummary" and type 1 to the rest, and
 * onCreateViewHolder and onBindViewHolder switch on the same split to build and fill summary rows
 * or reading rows. The model, the user info and the AQI level config are shared state replaced
 * through setters that redraw the whole list; reading rows open a detail screen on tap, and
 * summary rows colour themselves from the config.
 */
package app.family.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.chart.holder.AirPollutionSummaryViewHolder;
import app.chart.holder.AirPollutionViewHolder;
import app.family3.FamilyUtil;

import com.selvedex.wacare.Family.AirPollutionDetail;
import com.selvedex.wacare.Family.Model.EnvironmentalModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.ParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AirPollutionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private WaCareCore core;
    private Context context;
    private EnvironmentalModel environmentalModel;
    private UserInfoModel userInfo = new UserInfoModel();
    /**
     * Level config: its "AQI" member is a JSON text whose keys are level numbers, each mapping to
     * an array whose first object carries physiologicaLevelValue and colorCode. It starts null and
     * is filled by setAqiConfig, and summary rows read it when they bind.
     */
    private JSONObject AQIConfig = null;
    private View headerView;

    public AirPollutionAdapter(Context context, View headerView) {
        this.context = context;
        this.headerView = headerView;
        core = (WaCareCore) context.getApplicationContext();
        environmentalModel = new EnvironmentalModel();
    }

    public void setEnvironmentalModel(EnvironmentalModel environmentalModel) {
        this.environmentalModel = environmentalModel;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the header, so an empty AQI list still gives a count of 1 and shows
        // only the header.
        return environmentalModel.getAqiData().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return 0;
        }

        // Subtracting one skips the header, e.g. position 3 reads list entry 2; the match is
        // case-sensitive, so only the exact text "AQISummary" yields type 2.
        if (environmentalModel.getAqiData().get(position - 1).getServiceType().equals("AQISummary")) {
            return 2;
        }
        return 1;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder{
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public boolean isHeaderPosition(int position) {
        return position == 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            return;
        }

        // This repeats the service-type test of getItemViewType, so each cast matches the holder
        // built for that type; "Environmental" and every other value share the reading-row binder.
        switch (environmentalModel.getAqiData().get(position - 1).getServiceType()) {
            case "AQISummary":
                bindSummaryItem((AirPollutionSummaryViewHolder) holder, position - 1);
                break;
            case "Environmental":
            default:
                bindAqiItem((AirPollutionViewHolder) holder, position - 1);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder  = null;
        View aqiView;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {

            case 0:
                viewHolder = new HeaderViewHolder(headerView);
                break;
            case 2:
                aqiView = inflater.inflate(R.layout.my_airpollution_summary_item, parent, false);
                viewHolder = new AirPollutionSummaryViewHolder(aqiView);
                break;
            default:
                aqiView = inflater.inflate(R.layout.my_airpollution_item, parent, false);
                viewHolder = new AirPollutionViewHolder(aqiView);
                break;
        }
        return viewHolder;
    }

    public void addAqi(EnvironmentalModel.Aqi aqi) {
        // New readings go to the front of the list, which shows them at position 1 right under the
        // header and shifts every older entry down by one.
        environmentalModel.getAqiData().add(0, aqi);
        notifyItemRangeChanged(1, environmentalModel.getAqiData().size() - 1);
        notifyDataSetChanged();
    }

    public void setUserInfo(UserInfoModel userInfo) {
        this.userInfo = userInfo;
        notifyDataSetChanged();
    }

    /**
     * Fills a reading row, sized from the screen: on a 1920 by 1080 screen the row is 240 px high
     * and the level badge 60 by 90 px.
     */
    private void bindAqiItem(AirPollutionViewHolder viewHolder, int index) {
        //動態設定item的寬高
        viewHolder.getLayout().getLayoutParams().height = core.loadScreenInfo().getScreenHeight() / 8;
        viewHolder.getLevel().getLayoutParams().height = core.loadScreenInfo().getScreenHeight() / 32;
        viewHolder.getLevel().getLayoutParams().width = core.loadScreenInfo().getScreenWidth() / 12;

        //顯示的更新時間
        try {
            // The GPS record's creation time is preferred when present and is cut to the whole
            // hour by reformatting to the hour pattern and appending ":00:00", so 14:37:05 becomes
            // 14:00:00; without it the entry's own data time is used unchanged.
            if (environmentalModel.getAqiData().get(index).getAQIGpsModel() != null && core.isNotEmpty(environmentalModel.getAqiData().get(index).getAQIGpsModel().getCreateTime())) {
                String dataTime = WaCareCore.convertDateFormat(environmentalModel.getAqiData().get(index).getAQIGpsModel().getCreateTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH") + ":00:00";
                viewHolder.getDate().setText(core.formatDateLabel(dataTime, "yyyy-MM-dd'T'HH:mm:ss", false, false, "a\nhh:mm", false));
            } else {
                viewHolder.getDate().setText(core.formatDateLabel(environmentalModel.getAqiData().get(index).getDataDateTime(), "yyyy-MM-dd'T'HH:mm:ss", true, false,
                        "a\nhh:mm", false));
            }
        } catch (ParseException exception) {
            // A parse failure is logged, and the date label is cleared.
            viewHolder.getDate().setText("");
            exception.printStackTrace();
        }

        //顯示的地點
        if (environmentalModel.getAqiData().get(index).getAQIGpsModel() != null && core.isNotEmpty(environmentalModel.getAqiData().get(index).getAQIGpsModel().getDistrict()) && core.isNotEmpty(environmentalModel.getAqiData().get(index).getAQIGpsModel().getArea())) {
            // The GPS area and district are used only when the GPS record exists and both pass
            // isNotEmpty, otherwise the entry's own area and district fill the same string;
            // Html.fromHtml with a mode flag exists from API 24, so older systems take the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= 24) {
                viewHolder.getLocation().setText(Html.fromHtml(context.getResources().getString(R.string.airpollution_textView_loaction, environmentalModel.getAqiData().get(index).getAQIGpsModel().getArea() + " " + environmentalModel.getAqiData().get(index).getAQIGpsModel().getDistrict()), Html.FROM_HTML_MODE_LEGACY));
            } else {
                viewHolder.getLocation().setText(Html.fromHtml(context.getResources().getString(R.string.airpollution_textView_loaction, environmentalModel.getAqiData().get(index).getAQIGpsModel().getArea() + " " + environmentalModel.getAqiData().get(index).getAQIGpsModel().getDistrict())));
            }
        } else {
            if (Build.VERSION.SDK_INT >= 24) {
                viewHolder.getLocation().setText(Html.fromHtml(context.getResources().getString(R.string.airpollution_textView_loaction, environmentalModel.getAqiData().get(index).getArea() + " " + environmentalModel.getAqiData().get(index).getDistrict()), Html.FROM_HTML_MODE_LEGACY));
            } else {
                viewHolder.getLocation().setText(Html.fromHtml(context.getResources().getString(R.string.airpollution_textView_loaction, environmentalModel.getAqiData().get(index).getArea() + " " + environmentalModel.getAqiData().get(index).getDistrict())));
            }
        }

        //顯示數值
        if (Build.VERSION.SDK_INT >= 24) {
            // The AQI is cast to int for the HTML string, so a fractional reading such as 57.9 is
            // shown as 57.
            viewHolder.getValue().setText(Html.fromHtml(context.getResources().getString(R.string.airpollution_textView_AQIValue, (int) (environmentalModel.getAqiData().get(index).getAQI())), Html.FROM_HTML_MODE_LEGACY));
        } else {
            viewHolder.getValue().setText(Html.fromHtml(context.getResources().getString(R.string.airpollution_textView_AQIValue, (int) (environmentalModel.getAqiData().get(index).getAQI()))));
        }

        //指定狀態底顏色
        FamilyUtil familyUtil = new FamilyUtil(context);
        familyUtil.setStatusBallStyle(context, environmentalModel.getAqiData().get(index).getDataType(), environmentalModel.getAqiData().get(index).getAQILEVEL(), viewHolder.getLevel(), false);
        // The listener keeps this row's list index from bind time; each setter and addAqi redraws
        // all rows, so the index is renewed after such changes. The tapped entry goes to the
        // detail screen as a Serializable along with the current user info.
        viewHolder.getLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(view.getContext(), AirPollutionDetail.class);
                intent.putExtra(core.getExtraTagModel().getUserInfoTag(), userInfo);
                intent.putExtra(core.getExtraTagModel().getAirPollutionTag(), (Serializable) environmentalModel.getAqiData().get(index));
                view.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Fills a summary row, 192 px high on a 1920-pixel screen; the average and standard are
     * written with at most two decimals and no trailing zeros, e.g. 35.678 becomes "35.68" and
     * 35.0 becomes "35".
     */
    private void bindSummaryItem(AirPollutionSummaryViewHolder viewHolder, int index) {
        viewHolder.getLayout().getLayoutParams().height = core.loadScreenInfo().getScreenHeight() / 10;
        viewHolder.getLevel().getLayoutParams().height = core.loadScreenInfo().getScreenHeight() / 32;
        viewHolder.getLevel().getLayoutParams().width = core.loadScreenInfo().getScreenWidth() / 12;

        String aqiAvg = new DecimalFormat("#.##").format(environmentalModel.getAqiData().get(index).getAqiAvg());
        String aqiStandard = new DecimalFormat("#.##").format(environmentalModel.getAqiData().get(index).getAqiStandard());
        viewHolder.getSummaryValue().setText(viewHolder.itemView.getResources().getString(R.string.airpollution_textView_AQISummaryValue, aqiAvg, aqiStandard));
        // 更新AQI的狀態空間
        try {
            // The entry's level, as a string, keys into the config's AQI table, and the first
            // object of that level's array supplies the badge text and the row background. A
            // missing key or malformed JSON throws JSONException, which is logged and leaves the
            // remaining fields as they were.
            JSONObject jsonObj = new JSONObject(AQIConfig.getString("AQI"));
            JSONArray jsonAry = new JSONArray(jsonObj.getString(String.valueOf(environmentalModel.getAqiData().get(index).getAQILEVEL())));
            JSONObject tmpObj = new JSONObject(jsonAry.getString(0));

            viewHolder.getLevel().setText(tmpObj.getString("physiologicaLevelValue"));
            viewHolder.getLayout().setBackgroundColor(Color.parseColor(tmpObj.getString("colorCode")));

        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    public void setAqiConfig(JSONObject config) {
        AQIConfig = config;
        notifyDataSetChanged();
    }

    public void clearAqi () {
        environmentalModel = new EnvironmentalModel();
        notifyDataSetChanged();
    }
}
