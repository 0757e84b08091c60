/*
 * Lays out a flat list of daily mission records as a calendar grid, with seven days per
 * RecyclerView row from Sunday to Saturday. addDailyBlocks appends records and refreshes the list,
 * and getItemCount turns the record count into a number of week rows. onBindViewHolder maps a row
 * position to its seven list indices, hides cells with no record, colours each day by whether it
 * is finished, and marks today. It shows a year and month title over any row that contains the
 * first day of a month. Row heights scale with the screen height read from the application object.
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

import com.selvedex.wacare.Family.Model.FamilyMissionBlockChartListModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class FamilyMissionBlockChartAdapter extends RecyclerView.Adapter<FamilyMissionBlockChartAdapter.WeekRowViewHolder> {

    private Context context;
    private ArrayList<FamilyMissionBlockChartListModel.DailyBlock> dailyBlocks  = new ArrayList<>();
    private WaCareCore waCareCore;

    public FamilyMissionBlockChartAdapter(Context context) {
        this.context = context;
        this.waCareCore = ((WaCareCore)context.getApplicationContext());
    }

    public class WeekRowViewHolder extends RecyclerView.ViewHolder {
        public WeekRowViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        // Rounds up so a partial last week still gets a row: 10 blocks give ceil(10 / 7.0) = 2
        // rows, and an empty list gives 0.
        return (int) Math.ceil(dailyBlocks.size() / 7.0);
    }


    /**
     * Appends to the blocks already held rather than replacing them, so passing the same days
     * twice shows them twice.
     */
    public void addDailyBlocks(ArrayList<FamilyMissionBlockChartListModel.DailyBlock> dailyBlock){
        this.dailyBlocks.addAll(dailyBlock);
        notifyDataSetChanged();
        new StringBuilder().append("data.size():").append(dailyBlock.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gets type 0 and every other row gets type 1.
        if (isFirstRow(position)) {
            return 0;
        }
        return 1;
    }

    public boolean isFirstRow(int position) {
        return (position == 0);
    }

    @Override
    public void onBindViewHolder(WeekRowViewHolder holder, int position) {
        LinearLayout todayButton = holder.itemView.findViewById(R.id.fra_item_content);
        // Cell row height is 3/40 of the screen height, so a 1600 px screen gives 120 px; the
        // month title below uses the same height.
        todayButton.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight()*3/40;
        String recordDate = "";
        int validMonthCount = 0;

        // The list order must match the layout's Sunday-first column order, because cell i of the
        // loop is written to index i - 1.
        ArrayList<TextView> unitTvArray = new ArrayList<>();
        TextView monthTitleText = null;
        LinearLayout linMonthTitle = holder.itemView.findViewById(R.id.lin_month_title);
        linMonthTitle.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight()*3/40;
        monthTitleText = holder.itemView.findViewById(R.id.tv_month_title);
            TextView TvSun = holder.itemView.findViewById(R.id.tv_sun);
            TextView TvMon = holder.itemView.findViewById(R.id.tv_mon);
            TextView TvTue = holder.itemView.findViewById(R.id.tv_tue);
            TextView TvWed = holder.itemView.findViewById(R.id.tv_wed);
            TextView TvThu = holder.itemView.findViewById(R.id.tv_thu);
            TextView TvFri = holder.itemView.findViewById(R.id.tv_fri);
            TextView TvSat = holder.itemView.findViewById(R.id.tv_sat);
            unitTvArray.add(TvSun);
            unitTvArray.add(TvMon);
            unitTvArray.add(TvTue);
            unitTvArray.add(TvWed);
            unitTvArray.add(TvThu);
            unitTvArray.add(TvFri);
            unitTvArray.add(TvSat);

        ArrayList<String> monthList = new ArrayList<> (Arrays.asList(context.getResources().getStringArray(R.array.familyMissionBlockChart_textView_month)));

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf_now = new SimpleDateFormat("yyyy-MM-dd");
        // Formats today as zero-padded yyyy-MM-dd so it can be compared as a string with each
        // record date; records must use the same format.
        String todayDate = sdf_now.format(calendar.getTime());

        for (int i = 1; i <= 7; i++) {
            // tempSequence is 1-based: in row 2, column i = 3 gives 2 * 7 + 3 = 17, which is list
            // index 16.
            int tempSequence = position * 7 + i;
            TextView unitTextView = unitTvArray.get(i - 1);

            // The size check runs first so the short-circuit keeps the last, partial week from
            // indexing past the list. With 10 blocks, row 1 column 4 gives 11 > 10 and is hidden.
            // INVISIBLE, not GONE, keeps the cell's space so the later columns stay aligned.
            if (tempSequence > dailyBlocks.size() || dailyBlocks.get(tempSequence - 1).getIsEmpty() || dailyBlocks.get(tempSequence - 1).getRecordDate().equals("empty")) {
                unitTextView.setVisibility(View.INVISIBLE);
                continue;
            }
            unitTextView.setVisibility(View.VISIBLE);
            // After the loop, recordDate holds the date of the last visible cell in the row, and
            // the month title is built from it.
            recordDate = dailyBlocks.get(tempSequence - 1).getRecordDate();
            // Parsing and re-printing the day drops any leading zero, so a day part of 07 is shown
            // as 7 and the first of a month compares equal to "1".
            String tempDay = Integer.toString(Integer.parseInt(dailyBlocks.get(tempSequence - 1).getRecordDate().split("-")[2]));
            int tempMonth = Integer.parseInt(dailyBlocks.get(tempSequence - 1).getRecordDate().split("-")[1]);
            // Counts first-of-month cells; a non-zero count makes the month title visible.
            if (tempDay.equals("1")) {
                validMonthCount++;
            }
            // When showFirstRecord is set, the four branches come down to this: finished days get
            // the red background with white text, and unfinished days get gray. The first-of-month
            // test does not change the result. Without the flag, every day is gray.
            if (dailyBlocks.get(tempSequence - 1).isShowFirstRecord()) {
                if (!tempDay.equals("1") && !dailyBlocks.get(tempSequence - 1).getIsFinished() && dailyBlocks.get(tempSequence - 1).isShowFirstRecord()) {
                    unitTextView.setBackgroundResource(R.drawable.selectable_item_ripple_white_bg_gray);
                    unitTextView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.waCareTxtGray));
                } else if (!tempDay.equals("1") && dailyBlocks.get(tempSequence - 1).getIsFinished() && dailyBlocks.get(tempSequence - 1).isShowFirstRecord()) {
                    unitTextView.setBackgroundResource(R.drawable.selectable_item_ripple_white_bg_red);
                    unitTextView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.waCareWhite));
                } else if (tempDay.equals("1") && dailyBlocks.get(tempSequence - 1).getIsFinished() && dailyBlocks.get(tempSequence - 1).isShowFirstRecord()) {
                    unitTextView.setBackgroundResource(R.drawable.selectable_item_ripple_white_bg_red);
                    unitTextView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.waCareWhite));
                } else if (tempDay.equals("1") && !dailyBlocks.get(tempSequence - 1).getIsFinished() && dailyBlocks.get(tempSequence - 1).isShowFirstRecord()) {
                    unitTextView.setBackgroundResource(R.drawable.selectable_item_ripple_white_bg_gray);
                    unitTextView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.waCareTxtGray));
                }
            }else{
                unitTextView.setBackgroundResource(R.drawable.selectable_item_ripple_white_bg_gray);
                unitTextView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.waCareTxtGray));
            }
            unitTextView.setText(tempDay);
            unitTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            // A click listener, even this empty one, makes the cell clickable, so its ripple
            // background responds to touches.
            unitTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // Today's cell overrides the colours chosen above and replaces the day number with the
            // "today" string; it is still red when finished and gray when not.
            if (recordDate.equals(todayDate) && dailyBlocks.get(tempSequence - 1).getIsFinished()) {
                unitTextView.setBackgroundResource(R.drawable.selectable_item_ripple_white_bg_red);
                unitTextView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.waCareWhite));
                unitTextView.setText(R.string.familyMissionBlockChart_textView_today);
            } else if (recordDate.equals(todayDate) && !dailyBlocks.get(tempSequence - 1).getIsFinished()) {
                unitTextView.setBackgroundResource(R.drawable.selectable_item_ripple_white_bg_gray);
                unitTextView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.waCareTxtGray));
                unitTextView.setText(R.string.familyMissionBlockChart_textView_today);
            }
        }

        // If the blocks are in ascending date order, the last visible cell of a row that holds a
        // 1st lies in the month that starts there, so the title names that month.
        if (validMonthCount != 0 ) {
            linMonthTitle.setVisibility(View.VISIBLE);
            String tempYear = recordDate.split("-")[0];
            String tempMonth = recordDate.split("-")[1];

            monthTitleText.setText(tempYear+context.getString(R.string.familyMissionBlockChart_textView_yearly)+ tempMonth+context.getString(R.string.familyMissionBlockChart_textView_monthly));
        }else {
            // GONE removes the title's space entirely for rows that don't start a month.
            linMonthTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public WeekRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.family_mission_block_chart_item, parent, false);

        return new WeekRowViewHolder(itemView);
    }
}
