/*
 * Lays out a flat list of DailyBlock entries as a calendar grid in a RecyclerView, seven entries
 * per row. addDays appends entries and refreshes every row. getItemCount rounds the entry count up
 * to whole weeks. onBindViewHolder maps the seven day cells of a row to list slots position*7+1
 * through position*7+7, hides slots that are empty or past the end, colours the rest by their
 * finished and isShowFirstRecord flags, and overrides the cell for today. A year/month title strip
 * is shown above rows that contain a first day of a month.
 */
package app.family.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.Family.Model.FamilyMissionBlockChartListModel.DailyBlock;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class BlockChartAdapter extends RecyclerView.Adapter<BlockChartAdapter.WeekViewHolder> {

    private Context context;
    private WaCareCore waCareCore;
    /**
     * Flat, ordered list of days; cell k of the grid (1-based) reads index k-1. It only grows,
     * because addDays appends and nothing removes entries.
     */
    private ArrayList<DailyBlock> days = new ArrayList<>();

    public BlockChartAdapter(Context context) {
        this.context = context;
        // The cast requires the application object to be a WaCareCore, otherwise construction
        // throws ClassCastException; it supplies the screen size used for row heights.
        waCareCore = (WaCareCore) context.getApplicationContext();
    }

    @Override
    public WeekViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         View weekView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.family_mission_block_chart_item, parent, false);

         return new WeekViewHolder(weekView);
    }

    public class WeekViewHolder extends RecyclerView.ViewHolder{
        public WeekViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Row 0 gets type 0 and every other row type 1, but onCreateViewHolder ignores the type and
     * inflates the same layout for both.
     */
    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Appends without clearing, so passing the same days twice duplicates them in the grid;
     * notifyDataSetChanged then rebinds every row.
     */
    public void addDays(ArrayList<DailyBlock> data) {
        days.addAll(data);
        notifyDataSetChanged();
        new StringBuilder().append("data.size():").append(data.size());
    }

    public boolean isHeaderPosition(int position) {
        return position == 0;
    }

    @Override
    public void onBindViewHolder(BlockChartAdapter.WeekViewHolder holder, int position) {
        LinearLayout item_content = holder.itemView.findViewById(R.id.fra_item_content);
        // Row height is 3/40 of the screen height, multiplied before dividing in integer
        // arithmetic: a 1600 px screen gives 120 px.
        item_content.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 3 / 40;

        // Filled Sunday to Saturday so that dates.get(i - 1) is the column for cell i of the week.
        ArrayList<TextView> dates  = new ArrayList<>();

        boolean showMonthText = false;
        String monthText = "";
        String yearText = "";

        LinearLayout lin_month_title = holder.itemView.findViewById(R.id.lin_month_title);
        lin_month_title.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 3 / 40;
        TextView mtx_month_title = holder.itemView.findViewById(R.id.tv_month_title);

        TextView tx_sun = holder.itemView.findViewById(R.id.tv_sun);
        dates.add(tx_sun);

        TextView tx_mon = holder.itemView.findViewById(R.id.tv_mon);
        dates.add(tx_mon);

        TextView tx_tue = holder.itemView.findViewById(R.id.tv_tue);
        dates.add(tx_tue);

        TextView tx_wed = holder.itemView.findViewById(R.id.tv_wed);
        dates.add(tx_wed);

        TextView tx_thu = holder.itemView.findViewById(R.id.tv_thu);
        dates.add(tx_thu);

        TextView tx_fri = holder.itemView.findViewById(R.id.tv_fri);
        dates.add(tx_fri);

        TextView tx_sat = holder.itemView.findViewById(R.id.tv_sat);
        dates.add(tx_sat);

        ArrayList<String> months = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.familyMissionBlockChart_textView_month)));

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Today as a yyyy-MM-dd string; record dates are compared to it as plain strings, so they
        // only match when written in the same zero-padded form.
        String today = simpleDateFormat.format(calendar.getTime());
        // Ends up holding the last visible date in the row, which the month title below reads.
        String pendingRecordDate = "";

        // one row shows the seven days of a week
        for (int i = 1; i <= 7; i++) {
            // 1-based slot in the flat list, e.g. row 2, column 3 gives k = 17, i.e. days index
            // 16.
            int k = position * 7 + i;

            TextView date = dates.get(i - 1);

            // The size check comes first so a partial last week never calls days.get out of range;
            // INVISIBLE rather than GONE keeps the cell's space so columns stay aligned.
            if (k > days.size() || days.get(k - 1).getIsEmpty() || days.get(k - 1).getRecordDate().equals("empty")) {
                date.setVisibility(View.INVISIBLE);
            } else {
                date.setVisibility(View.VISIBLE);

                String finishDate = days.get(k - 1).getRecordDate();
                pendingRecordDate = finishDate;
                int textColor = 0;
                // Parsing the day part drops its leading zero, so 05 becomes 5; a non-numeric part
                // would throw NumberFormatException.
                String show = Integer.toString(Integer.parseInt(days.get(k - 1).getRecordDate().split("-")[2]));
                String month = Integer.toString(Integer.parseInt(days.get(k - 1).getRecordDate().split("-")[1]));
                if (show.equals("1")) showMonthText = true;


                // Only days with isShowFirstRecord are coloured: finished days are green with
                // white text, unfinished days gray. An unfinished first day of a month keeps a
                // plain white background with gray text.
                if (days.get(k - 1).isShowFirstRecord()) {
                    if(show.equals("1") && days.get(k - 1).getIsFinished() == true &&  days.get(k - 1).isShowFirstRecord()){
                        date.setBackgroundResource(R.drawable.selectable_item_ripple_white_bg_green);
                        textColor = ContextCompat.getColor(holder.itemView.getContext(), R.color.waCareWhite);
                    }else if(show.equals("1") && days.get(k - 1).getIsFinished() == false &&  days.get(k - 1).isShowFirstRecord()){
                        date.setBackgroundResource(R.color.waCareWhite);
                        textColor = ContextCompat.getColor(holder.itemView.getContext(), R.color.waCareTxtGray);
                    }else if(!show.equals("1") && days.get(k - 1).getIsFinished() == true &&  days.get(k - 1).isShowFirstRecord()){
                        date.setBackgroundResource(R.drawable.selectable_item_ripple_white_bg_green);
                        textColor = ContextCompat.getColor(holder.itemView.getContext(), R.color.waCareWhite);
                    }else if(!show.equals("1") && days.get(k - 1).getIsFinished() == false &&  days.get(k - 1).isShowFirstRecord()){
                        date.setBackgroundResource(R.drawable.selectable_item_ripple_white_bg_gray);
                        textColor = ContextCompat.getColor(holder.itemView.getContext(), R.color.waCareTxtGray);
                    }else{
                        date.setBackgroundResource(R.drawable.selectable_item_ripple_white_bg_gray);
                        textColor = ContextCompat.getColor(holder.itemView.getContext(), R.color.waCareTxtGray);
                    }

                } else {
                    date.setBackgroundResource(R.color.waCareWhite);
                    textColor = ContextCompat.getColor(holder.itemView.getContext(), R.color.waCareTxtGray);
                }

                // The day number is written first; the today branches below replace both the text
                // and the background.
                date.setTextColor(textColor);
                date.setText(show);
                date.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

                // Today overrides the normal colours: a finished day gets the green-filled
                // drawable with white text, an unfinished one the orange outline with orange text,
                // and both show the today label instead of the number.
                if (pendingRecordDate.equals(today) && days.get(k - 1).getIsFinished()) {
                    date.setBackgroundResource(R.drawable.button_hover_rectangle_gray_and_white_fill_green);
                    textColor = ContextCompat.getColor(holder.itemView.getContext(), R.color.waCareWhite);
                    date.setTextColor(textColor);
                    date.setText(R.string.familyMissionBlockChart_textView_today);
                    continue;
                }

                if (pendingRecordDate.equals(today) && !days.get(k - 1).getIsFinished()) {
                    date.setBackgroundResource(R.drawable.button_hover_rectangle_orange_fill_gray);
                    textColor = ContextCompat.getColor(holder.itemView.getContext(), R.color.waCareOrange);
                    date.setTextColor(textColor);
                    date.setText(R.string.familyMissionBlockChart_textView_today);
                    continue;
                }
            }
        }

        // The title uses the year and month of the last visible cell rather than of the
        // first-of-month cell; the month part is not parsed, so it keeps its leading zero, unlike
        // the day numbers.
        if (showMonthText) {

            yearText = pendingRecordDate.split("-")[0];
            monthText = pendingRecordDate.split("-")[1];

            mtx_month_title.setText(yearText + context.getString(R.string.familyMissionBlockChart_textView_yearly) + monthText + context.getString(R.string.familyMissionBlockChart_textView_monthly));

            lin_month_title.setVisibility(View.VISIBLE);

        } else {
            // Set in both branches because holders are recycled; GONE removes the strip's space so
            // rows without a month start are only one cell high.
            lin_month_title.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
         // Float division before ceil rounds a partial week up: 10 days gives 2 rows and 0 days
         // gives 0 rows.
         return (int) Math.ceil((float)days.size() / 7);
    }

}
