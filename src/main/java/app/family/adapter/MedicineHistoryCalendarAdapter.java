/*
 * Draws a medicine-completion calendar as rows of seven day cells, one RecyclerView row per seven
 * history entries, read in order from a list that grows through appendHistory. Each cell shows the
 * share of medicines finished that day as a coloured percentage. It shows the day number in grey
 * when no medicine was counted, or a today marker for the current date. Cells backed by a
 * placeholder entry or lying past the list end are hidden. A row that contains the first of a
 * month also shows a year-month title, and the last row gets extra bottom space.
 */
package app.family.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.display2.PhysiologicalLevelDao;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.MedicineFinishHistoryModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MedicineHistoryCalendarAdapter extends RecyclerView.Adapter<MedicineHistoryCalendarAdapter.WeekViewHolder> {
    private List<MedicineFinishHistoryModel> historyList = new ArrayList<>();

    private Context context;
    private WaCareCore app;
    private Gson gson;
    /**
     * Parsed once from the stored level string in the constructor; it stays null if that string is
     * not valid JSON.
     */
    private JSONObject config;

    public MedicineHistoryCalendarAdapter(Context context) {
        this.context = context;
        app = (WaCareCore) context.getApplicationContext();
        PhysiologicalLevelDao physiologicalLevelDao = new PhysiologicalLevelDao(context.getApplicationContext());
        try {
            config = new JSONObject(physiologicalLevelDao.loadLevel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        gson = new Gson();


    }

    @Override
    public int getItemCount() {
        // Rounds up so a partial final week still gets a row, e.g. 15 entries give ceil(15/7.0) =
        // 3 rows; an empty list gives 0.
        return (int) Math.ceil(historyList.size() / 7.0);
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    public class WeekViewHolder extends RecyclerView.ViewHolder {

        public WeekViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Adds to the existing entries instead of replacing them and redraws every row, since new
     * entries can fill out the previous partial week as well as add rows.
     */
    public void appendHistory( List<MedicineFinishHistoryModel> historyLists) {     //資料更新在這
        String message = "addAll: " + new Gson().toJson(historyLists);

        historyList.addAll(historyLists);
        notifyDataSetChanged();

    }


    @Override
    public void onBindViewHolder(WeekViewHolder holder, int position) {

        LinearLayout fra_item_content = holder.itemView.findViewById(R.id.fra_item_content);
        // Row heights are 3/40 of the screen height, e.g. 1600 px gives 120 px, for both the cell
        // strip and the month title.
        fra_item_content.getLayoutParams().height = app.loadScreenInfo().getScreenHeight() * 3 / 40;

        ArrayList<TextView> tv_day = new ArrayList<>();
        LinearLayout lin_month_title = holder.itemView.findViewById(R.id.lin_month_title);
        FrameLayout fl_bottomSpace = holder.itemView.findViewById(R.id.fl_bottomSpace);
        lin_month_title.getLayoutParams().height = app.loadScreenInfo().getScreenHeight() * 3 / 40;
        TextView tv_month_title = holder.itemView.findViewById(R.id.tv_month_title);
        // tv_day holds the seven cells Sunday first. Placeholder entries in the list are what put
        // each date under its weekday column.
        tv_day.add(holder.itemView.findViewById(R.id.tv_sun));
        tv_day.add(holder.itemView.findViewById(R.id.tv_mon));
        tv_day.add(holder.itemView.findViewById(R.id.tv_tue));
        tv_day.add(holder.itemView.findViewById(R.id.tv_wed));
        tv_day.add(holder.itemView.findViewById(R.id.tv_thu));
        tv_day.add(holder.itemView.findViewById(R.id.tv_fri));
        tv_day.add(holder.itemView.findViewById(R.id.tv_sat));

        //如果是最後1項,就增加1點空間
        CommonHelper.setVisibleFlag(fl_bottomSpace, position == getItemCount() - 1);

        Calendar calendar = Calendar.getInstance();
        String nowDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());

        // isStart records whether this row holds day 1 of a month, and date ends up holding the
        // date of the last non-placeholder entry in the row; both drive the month title after the
        // loop.
        boolean isStart = false;
        String date ="";

            for(int i = 1 ; i <= 7 ; i ++ ) {  //一定顯示7個方塊
                // Cell i of row position shows entry 7*position + i - 1. For row 2 of a 15-entry
                // list, cell 1 reads index 14, and cells 2 to 7 fall past the end and are hidden.
                int nowIndex =7*position+i ;    //因為一開始沒有資料,是空的,所以就在+7 這個方塊都空就不顯示了
                int index = nowIndex - 1;   //index = 要去讀取的資料該row index
                TextView tv = tv_day.get(i - 1);
                if (nowIndex <= historyList.size()) {   //資料庫還有資料就繼續畫
                    // Entries whose date text is the literal "empty" are placeholders; INVISIBLE
                    // hides their cells but keeps the space, so later days stay in their weekday
                    // column.
                    if(historyList.get(index).getRecordDateTime().equals("empty")){     //空白佔位資料,不要畫出
                        tv.setVisibility(View.INVISIBLE);
                    }else{  //不是空格,就畫染色方格:當天資料
                        tv.setVisibility(View.VISIBLE);
                        date = historyList.get(index).getRecordDateTime();  //紀錄:染色方塊在該月最大日期
                        int percentInt = 0;
                        String percentFormat = "";  // 百分比字串
                        // Takes the third dash-separated field and reparses it to drop a leading
                        // zero, so "05" becomes "5" and day 1 can be detected by comparing with
                        // "1".
                        String day = Integer.toString(Integer.parseInt(historyList.get(index).getRecordDateTime().split("-")[2]));    //現在是幾號
                        if(day.equals("1")){
                            isStart = true;     //有一日=檢查是不是有日=有才顯示月標題
                        }
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                        // Today is found by comparing the stored date text with the current date
                        // formatted as yyyy-MM-dd, so stored dates must use that same format.
                        if(date.equals(nowDate)){
                            tv.setBackgroundResource(R.drawable.button_hover_rectangle_orange_fill_gray);   //染色方格
                            tv.setTextColor(androidx.core.content.ContextCompat.getColor(holder.itemView.getContext(), R.color.waCareOrange));    //字
                            tv.setText(R.string.familyMissionBlockChart_textView_today);          //天數 : 方格
                        }else{
                            int backResource = 0;
                            int editTextColor =R.color.waCare_ffffff;
                            String strPercent = "";
                            if (historyList.get(index).getAllMedicineSum() !=0 ) {
                                // The fraction is truncated, not rounded: 2 of 3 finished gives 66
                                // (yellow), 4 of 5 gives 80 (light green), only all finished gives
                                // 100 (green), and anything under 60 is red.
                                percentFormat = String.valueOf((int) ((historyList.get(index).getFinishedSum() / (double) historyList.get(index).getAllMedicineSum()) * 100));
                                strPercent = percentFormat + "%";
                                percentInt = Integer.parseInt(percentFormat);
                                if(percentInt == 100){
                                    backResource = R.drawable.selectable_item_ripple_white_bg_green;
                                }else if( (percentInt >=80 && percentInt <100)){
                                    backResource = R.drawable.selectable_item_ripple_white_bg_light_green;
                                }else if( (percentInt>=60 && percentInt<80)){
                                    backResource = R.drawable.selectable_item_ripple_white_bg_yellow;
                                }else{
                                    backResource = R.drawable.selectable_item_ripple_white_bg_red;

                                }
                            } else {
                                // 沒有藥物時顯示日期
                                strPercent = day;
                                // With no medicines counted the division is skipped, and the cell
                                // shows the plain day number on a grey background with grey text.
                                backResource = R.drawable.selectable_item_ripple_white_bg_gray;
                                editTextColor =R.color.waCare_c9caca;
                            }

                            tv.setText(strPercent);     //天數 : 方格內的成功比例
                            tv.setBackgroundResource(backResource);     //染色方格
                            tv.setTextColor(androidx.core.content.ContextCompat.getColor(holder.itemView.getContext(), editTextColor));    //字
                        }

                        if(historyList.get(index).getRecordDateTime().equals(nowDate)){
                            tv.setBackgroundResource(R.drawable.button_hover_rectangle_orange_fill_gray);   //染色方格
                            tv.setTextColor(androidx.core.content.ContextCompat.getColor(holder.itemView.getContext(), R.color.waCareOrange));    //字
                            tv.setText(R.string.familyMissionBlockChart_textView_today);          //天數 : 方格
                        }
                    }
                } else {
                    tv.setVisibility(View.INVISIBLE);
                }

            }
            if(isStart){    //本月1日後有結束日資料
                // Year and month come from the last drawn entry of the row, which sits at or after
                // day 1 within the same seven days, so the title names the month that starts in
                // this row.
                String year = date.split("-")[0];
                String month = date.split("-")[1];
                tv_month_title.setText(year + context.getString(R.string.familyMissionBlockChart_textView_yearly)+month+context.getString(R.string.familyMissionBlockChart_textView_monthly) );
                lin_month_title.setVisibility(View.VISIBLE);
            }else{
                // GONE, unlike the hidden day cells, gives up the title's space, so rows without a
                // month start stay compact.
                lin_month_title.setVisibility(View.GONE);
            }
        }




    @Override
    public WeekViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.family_mission_block_chart_item, parent, false);
        return new WeekViewHolder(view);
    }
}
