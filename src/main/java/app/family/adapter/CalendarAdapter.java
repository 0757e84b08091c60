/*
 * Lays out a calendar as one RecyclerView row per week, where each row shows up to seven day
 * cells. The cells come from a flat list of day records taken seven at a time. addDays appends
 * records, and the row count is the list size divided by seven, rounded up. Each visible cell is
 * coloured from a level-to-colour JSON table that the constructor loads once through
 * PhysiologicalLevelDao, and level 0 is drawn grey. A row that contains a first day of month shows
 * a year-and-month title, and only the final row shows a bottom spacer.
 */
package app.family.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.display2.PhysiologicalLevelDao;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.EmotionCalendarModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.WeekViewHolder> {

    private Context context;
    private WaCareCore core;
    /**
     * Expected shape: an "Affect" object that maps each level, written as a string key, to an
     * array whose first element holds a "colorCode". Starting as an empty object means a lookup on
     * a missing key throws JSONException, which onBindViewHolder catches and logs.
     */
    private JSONObject colorConfig = new JSONObject();
    /**
     * Flat list read in week order: list index k lands in row k / 7 and column k % 7, with Sunday
     * first. Entries marked empty, or with record date "empty", become hidden cells so the real
     * days keep their weekday columns.
     */
    private List<EmotionCalendarModel> days = new ArrayList<>();
    private Gson gson;

    public CalendarAdapter(Context context) {
        this.context = context;
        this.core = (WaCareCore)context.getApplicationContext();
        try {
            // A parse failure is only logged, and colorConfig stays empty.
            colorConfig = new JSONObject(new PhysiologicalLevelDao(context.getApplicationContext()).loadLevel());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.gson = new Gson();
    }

    @NonNull
    @Override
    public WeekViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.family_mission_block_chart_item, parent, false);
        return new WeekViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WeekViewHolder holder, int position) {
        LinearLayout linContent = holder.itemView.findViewById(R.id.fra_item_content);
        // Row height is 3/40 of the screen height, so a 1600 px screen gives 120 px. The month
        // title strip below uses the same height.
        linContent.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 3 / 40;

        ArrayList<TextView> tvDayAry = new ArrayList<>();

        LinearLayout linMonthTitle = holder.itemView.findViewById(R.id.lin_month_title);
        FrameLayout flBottomSpace = holder.itemView.findViewById(R.id.fl_bottomSpace);
        linMonthTitle.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 3 / 40;
        TextView tvMonthTitle = holder.itemView.findViewById(R.id.tv_month_title);

        // The add order fixes column i-1 to Sunday through Saturday, matching the 1-based offset i
        // used in the loop below.
        tvDayAry.add((TextView)holder.itemView.findViewById(R.id.tv_sun));
        tvDayAry.add((TextView)holder.itemView.findViewById(R.id.tv_mon));
        tvDayAry.add((TextView)holder.itemView.findViewById(R.id.tv_tue));
        tvDayAry.add((TextView)holder.itemView.findViewById(R.id.tv_wed));
        tvDayAry.add((TextView)holder.itemView.findViewById(R.id.tv_thu));
        tvDayAry.add((TextView)holder.itemView.findViewById(R.id.tv_fri));
        tvDayAry.add((TextView)holder.itemView.findViewById(R.id.tv_sat));

        // The spacer is set in both branches because holders are recycled. Otherwise a reused
        // last-row holder would keep its spacer in a middle row.
        if(position == getItemCount() - 1){
            CommonHelper.setVisibleFlag(flBottomSpace, true);
        }else {
            CommonHelper.setVisibleFlag(flBottomSpace, false);
        }
        Calendar today = Calendar.getInstance();
        // Today is formatted in the same yyyy-MM-dd form as the record dates, so plain string
        // equality below detects today's cell.
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        String todayStr = format1.format (today.getTime());
        String datetimeStr = "";
        boolean isFindFirstDay = false;
        for (int i=1; i<=7; i++){
            // idx is 1-based. For position 2, i = 1..7 gives idx 15..21, which is list indices
            // 14..20. The idx <= days.size() test hides cells past the end: with 10 days, row 1
            // covers idx 8..14, so idx 11..14 are hidden.
            int idx = position * 7 + i;
            TextView tvDay = tvDayAry.get(i-1);

            if(idx <= days.size() && !days.get(idx - 1).getIsEmpty() && !days.get(idx - 1).getRecordDate().equals("empty")){
                tvDay.setVisibility(View.VISIBLE);
                datetimeStr = days.get(idx - 1).getRecordDate();
                // Takes the third dash-separated part and round-trips it through int to drop a
                // leading zero, so "05" shows as "5".
                String dateNumber = Integer.toString(Integer.parseInt(days.get(idx - 1).getRecordDate().split("-")[2]));

                // Once a day-of-month 1 appears in this row, the flag stays true for the rest of
                // the loop.
                isFindFirstDay = (dateNumber.equals("1")) ? true : isFindFirstDay;

                try {
                    // Level 0 gets the grey ripple background and grey text. Every other level is
                    // looked up in colorConfig.
                    if(days.get(idx - 1).getPhysiologicalLevel() == 0){
                        tvDay.setBackgroundResource(R.drawable.selectable_item_ripple_white_bg_gray);
                        tvDay.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.waCareTxtGray));
                        tvDay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }else {
                        // For level 3 this reads Affect["3"][0].colorCode and parses it with
                        // Color.parseColor. If the lookup throws, the text colour and tag steps in
                        // this block are skipped, but the day number below is still set.
                        tvDay.setBackgroundColor(Color.parseColor(colorConfig.getJSONObject("Affect").getJSONArray("" + days.get(idx - 1).getPhysiologicalLevel()).getJSONObject(0).getString("colorCode")));
                        tvDay.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.waCareWhite));
                        // The tag holds this day's index in the days list.
                        tvDay.setTag(idx - 1);
                        tvDay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                tvDay.setText(dateNumber);
                tvDay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);


                // Today's cell replaces the day number just set with the "today" string. A level
                // above 0 keeps its level colour with white text; a level of 0 or below gets the
                // orange outline style and orange text.
                if(datetimeStr.equals(todayStr) && days.get(idx - 1).getPhysiologicalLevel() > 0){
                    try {
                        tvDay.setBackgroundColor(Color.parseColor(colorConfig.getJSONObject("Affect").getJSONArray("" + days.get(idx - 1).getPhysiologicalLevel()).getJSONObject(0).getString("colorCode")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    tvDay.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.waCareWhite));
                    tvDay.setText(R.string.familyMissionBlockChart_textView_today);
                }else if (datetimeStr.equals(todayStr) && days.get(idx - 1).getPhysiologicalLevel() <= 0){
                    tvDay.setBackgroundResource(R.drawable.button_hover_rectangle_orange_fill_gray);
                    tvDay.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.waCareOrange));
                    tvDay.setText(R.string.familyMissionBlockChart_textView_today);
                }
            }else {
                tvDay.setVisibility(View.INVISIBLE);
            }
        }

        // datetimeStr holds the date of the last visible cell in the row, which falls on or after
        // the day 1 found. The title therefore names the month that begins in this row. The month
        // part is shown as stored, including any leading zero.
        if(isFindFirstDay){
            String year = datetimeStr.split("-")[0];
            String month = datetimeStr.split("-")[1];
            tvMonthTitle.setText(year + context.getString(R.string.familyMissionBlockChart_textView_yearly) + month + context.getString(R.string.familyMissionBlockChart_textView_monthly));
            linMonthTitle.setVisibility(View.VISIBLE);
        }else {
            linMonthTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Rounds up so a partial final week still gets a row: 30 days gives ceil(4.29) = 5 rows,
        // and 0 days gives 0.
        return ((int)Math.ceil(days.size() / 7.0));
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row reports type 0. onCreateViewHolder inflates the same layout for every
        // type, so the type only keeps first-row holders in their own recycling pool.
        if (isHeaderPosition(position))
            return 0;

        return 1;
    }

    public void addDays(List<EmotionCalendarModel> days){
        // Days accumulate across calls rather than replacing earlier ones, and every row is
        // rebound.
        this.days.addAll(days);
        notifyDataSetChanged();
    }


    public boolean isHeaderPosition(int position) {
        return position == 0;
    }

    public class WeekViewHolder extends RecyclerView.ViewHolder {
        public WeekViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }
}
