/*
 * Shows a friend's daily emotion records as a month-by-month calendar list. onCreate reads a
 * friend name, a reference time and a family id from the intent and sets up the list.
 * loadEmotionRecords then requests thirteen calendar months of records ending with the month of
 * that time. It groups the response into a JSONObject keyed by "yyyy-MM", whose values map each
 * record's date to the record. showCalendar flattens that map into week-aligned day cells for
 * CalendarAdapter. Leaving by the back arrow or the back key returns the same reference time to
 * the caller.
 */
package com.selvedex.wacare.Family;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.EmotionCalendarModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import app.emotion.EmotionApiClient;
import observer.ApiObserver;

import io.reactivex.disposables.Disposable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import app.family.adapter.CalendarAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyEmotionCalendar extends AppCompatActivity {
    private WaCareCore waCareCore;

    // payload
    private List<EmotionCalendarModel> emotionRecords;

    private String logTag = "FamilyEmotionCalendar";
    //info
    private String friendUserName,utcDataTime,familyId;
    //view
    private RecyclerView calendarRecycler;
    /**
     * The instance made in onCreate is replaced by a new one each time showCalendar runs.
     */
    private CalendarAdapter calendarAdapter;
    private TextView nicknameText;
    private ImageView backImage;
    private Gson gson;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waCareCore = (WaCareCore) getApplicationContext();
        SharedPreferences sp = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        if (sp.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.family_emotiom_calendar);
        gson = new Gson();
        friendUserName = getIntent().getStringExtra("friendUserName");
        // Must parse as yyyy-MM-dd'T'HH:mm:ss and begin with yyyy-MM, because both the request
        // window and the month keys are derived from it.
        utcDataTime = getIntent().getStringExtra("utcDataTime");
        familyId = getIntent().getStringExtra("familyId");

        calendarRecycler = findViewById(R.id.recycler_emotion);
        backImage = findViewById(R.id.emotionCalendarback);
        nicknameText = findViewById(R.id.nickNeme);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        calendarRecycler.setLayoutManager(layoutManager);
        calendarAdapter = new CalendarAdapter(this);
        calendarRecycler.setAdapter(calendarAdapter);

        nicknameText.setText(getResources().getString(R.string.careNoteCalender_textView_navigationBarTitles,friendUserName));
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns utcDataTime unchanged with RESULT_OK, the same result the back key gives
                // in onKeyDown.
                Intent backIntent = new Intent();
                backIntent.putExtra("utcDataTime",utcDataTime);
                setResult(RESULT_OK, backIntent);
                finish();
            }
        });

        loadEmotionRecords();

    }
    /**
     * Builds the request window from utcDataTime and fetches records for familyId. The response
     * handler groups them by month and posts the result to showCalendar on the UI thread.
     */
    private void loadEmotionRecords(){
        String sFullTimeBefore= "" ;
        String sFullTimeAfter= "" ;
        String sFormat = "yyyy-MM-dd'T'HH:mm:ss";
        DateFormat  sdf  = new SimpleDateFormat(sFormat);
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(sdf.parse(utcDataTime));
            // The end bound is the last day of the reference month at 23:59:59. The start goes
            // back twelve months to day 1 at 00:00:00, so a time in month 5 covers month 5 of the
            // previous year through month 5. Calendar.add first clamps a day 31 to the shorter
            // month; day 1 is set after that.
            cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE));
            cal.set(Calendar.HOUR_OF_DAY, 23);
            cal.set(Calendar.MINUTE, 59);
            cal.set(Calendar.SECOND, 59);
            sFullTimeAfter = sdf.format(cal.getTime());
            cal.add ( Calendar.MONTH, -12 ) ;
            cal.set(Calendar.DATE, 1);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            sFullTimeBefore = sdf.format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }


        ApiObserver<HttpResult<List<EmotionCalendarModel>>> apiObserver = new ApiObserver<HttpResult<List<EmotionCalendarModel>>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull HttpResult<List<EmotionCalendarModel>> listHttpResult) {
                // Only a positive status is handled; other statuses and errors leave the calendar
                // as it was.
                if(listHttpResult.getStatusCode()> 0){
                    try {
                        emotionRecords = listHttpResult.getPayLoad();

                        JSONObject rawJOCVal = new JSONObject();

                        JSONObject sCalendarJSONObject = new JSONObject();
                        // With no records, a single empty month is created, keyed by the first
                        // seven characters (yyyy-MM) of utcDataTime converted to local time.
                        if(emotionRecords.size() == 0){
                            String dateTimes = utcDataTime;
                            String utcToLocal = waCareCore.convertUtcToLocal(dateTimes,"yyyy-MM-dd'T'HH:mm");
                            String utcToLocalDate = utcToLocal.substring(0,7);
                            sCalendarJSONObject = new JSONObject();
                            // 如果只有一個月
                            rawJOCVal.put(utcToLocalDate,sCalendarJSONObject);

                        }else{
                            String sFormat2 = "yyyy-MM";
                            DateFormat  sdf2  = new SimpleDateFormat(sFormat2);
                            Calendar calendarStart = Calendar.getInstance();
                            Calendar calendarEnd = Calendar.getInstance();
                            // Otherwise the keys run from the first record's month up to the
                            // reference month.
                            Date dStartDate = sdf2.parse(emotionRecords.get(0).getRecordDate().substring(0,7));
                            Date dEndDate   = sdf2.parse(utcDataTime.substring(0,7));

                            calendarStart.setTime(dStartDate);
                            calendarEnd.setTime(dEndDate);

                            //取月和月之間差值
                            int iMonthSub = calendarEnd.get(Calendar.MONTH) - calendarStart.get(Calendar.MONTH) ;

                            //取年和年之間差值
                            int iYearSub = calendarEnd.get(Calendar.YEAR) - calendarStart.get(Calendar.YEAR) ;

                            //年差值轉月差值，再加上月差值
                            int iSubResultIspositive = iYearSub * 12 + iMonthSub ;

                            // Month distance example: start month 11 and end month 2 of the next
                            // year give 1*12 + (2 - 11) = 3, so the first key plus three more,
                            // four months in all. The absolute value keeps the count non-negative,
                            // while the loop always steps forward from the start month.
                            int iSubResult = Math.abs( iSubResultIspositive);
                            // 先寫入第一筆進去
                            sCalendarJSONObject = new JSONObject();
                            // Keys go in ascending order. Android's JSONObject iterates keys in
                            // insertion order, and showCalendar lays the months out in that order.
                            rawJOCVal.put(sdf2.format(calendarStart.getTime()),sCalendarJSONObject);

                            for(int i =iSubResult; i >0; i--){
                                calendarStart.add(Calendar.MONTH, 1);
                                sCalendarJSONObject = new JSONObject();
                                rawJOCVal.put(sdf2.format(calendarStart.getTime()),sCalendarJSONObject);
                            }
                        }

                        // Each record is stored under its full recordDate inside its month, as a
                        // JSON copy made by Gson. An existing month gets the record added and the
                        // same object is put back. A missing month is appended after the existing
                        // keys, holding just this record. showCalendar looks days up as
                        // zero-padded yyyy-MM-dd, so a record shows only when its recordDate is
                        // exactly that.
                        for (EmotionCalendarModel dailyRecord : emotionRecords) {
                            String recordDate = dailyRecord.getRecordDate();
                            String sMonth = recordDate.split("-")[0]+"-"+recordDate.split("-")[1];

                            sCalendarJSONObject = new JSONObject().put(dailyRecord.getRecordDate(), new JSONObject(gson.toJson(dailyRecord)));
                            JSONObject jsonObject1 = rawJOCVal.has(sMonth) ? rawJOCVal.getJSONObject(sMonth) : sCalendarJSONObject;
                            if(rawJOCVal.has(sMonth)){
                                JSONObject jsonObject2 = rawJOCVal.getJSONObject(sMonth);
                                jsonObject2.put(dailyRecord.getRecordDate(), new JSONObject(gson.toJson(dailyRecord)));
                            }
                            rawJOCVal.put(sMonth, jsonObject1);
                        }

                        // 創建一個顯示在畫面上
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The view work is posted to the main thread, since onNext is not
                                // guaranteed to run there.
                                showCalendar(rawJOCVal);
                            }
                        });
                    } catch (JSONException | ParseException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        EmotionApiClient.getInstance().getAffectCalendar(apiObserver,familyId, waCareCore.formatDate(waCareCore.parseDate(sFullTimeBefore, sFormat), "yyyy-MM-dd"), waCareCore.formatDate(waCareCore.parseDate(sFullTimeAfter, sFormat), "yyyy-MM-dd"));
    }
    /**
     * Flattens the month map into one list of cells for each month: leading placeholders, one cell
     * per day, then trailing placeholders, so every month fills whole weeks.
     */
    private void showCalendar(JSONObject morAffectRecord){
        Log.d(logTag, "showCalendar: "+morAffectRecord);
        // 初始化
        calendarAdapter = new CalendarAdapter(this);
        int paddingCount ;
        ArrayList<EmotionCalendarModel> dailyBlockList = new ArrayList<>();
        // A null map returns before the list is touched, leaving the adapter that was set earlier
        // in place.
        if (morAffectRecord == null) {
            return;
        }
        Iterator<String> rawJOCkeys = morAffectRecord.keys();
        try {
            while (rawJOCkeys.hasNext()) {
                String sMonthCategoryKey = rawJOCkeys.next();
                Log.d(logTag, "sMonthCategoryKey : "+sMonthCategoryKey);
                if (morAffectRecord.getJSONObject(sMonthCategoryKey) instanceof JSONObject) {
                    JSONObject dailyMorPhysiologicalActivityDataJsonObject = morAffectRecord.getJSONObject(sMonthCategoryKey);
                    String sFirstDayOfMonth ;
                    String sLastDayOfMonth ;
                    String sMorphYear = sMonthCategoryKey.split("-")[0];
                    String sMorphMonth = sMonthCategoryKey.split("-")[1];
                    sFirstDayOfMonth  = sMorphYear +"-"+sMorphMonth +"-"+"01";
                    int daysInMonth =  waCareCore.getDaysInMonth(sFirstDayOfMonth);
                    sLastDayOfMonth  = sMorphYear +"-"+sMorphMonth +"-"+ Integer.toString(daysInMonth);
                    Log.d(logTag, "sFirstDayOfMonth: "+sFirstDayOfMonth+",sLastDayOfMonth:"+sLastDayOfMonth);
                    // 標頭補齊
                        paddingCount= waCareCore.getDayOfWeekIndex( sFirstDayOfMonth  , "yyyy-MM-dd");
                    Log.d(logTag, "標頭補齊>>"+sFirstDayOfMonth +"為星期"+paddingCount);
                        Log.d(logTag, "標頭補齊>> paddingCount: "+paddingCount);
                    for (int i = 1; i <= paddingCount; i++) {
                        EmotionCalendarModel dailyRecord = new EmotionCalendarModel();
                        dailyRecord.setRecordDate( "empty");
                        dailyBlockList.add(dailyRecord);
                    }

                    Log.d(logTag, "dailyBlockList: "+gson.toJson(dailyBlockList));
                    for (int i = 1; i <= daysInMonth;  i++) {
                        String sDotFormattedTime = sMorphYear +"-"+sMorphMonth +"-"+String.format("%02d", i);
                        EmotionCalendarModel dailyRecord = new EmotionCalendarModel();
                        dailyRecord.setRecordDate(sDotFormattedTime);
                        // Days with data take level, rowKey and createTime from the stored JSON.
                        // Days without data still get isEmpty false and only their date. A stored
                        // record missing one of those fields throws JSONException.
                        if(dailyMorPhysiologicalActivityDataJsonObject.has(sDotFormattedTime)) {
                            dailyRecord.setIsEmpty(false);
                            dailyRecord.setPhysiologicalLevel(dailyMorPhysiologicalActivityDataJsonObject.getJSONObject(sDotFormattedTime).getInt("physiologicalLevel"));
                            dailyRecord.setRowKey(dailyMorPhysiologicalActivityDataJsonObject.getJSONObject(sDotFormattedTime).getString("rowKey"));

                            dailyRecord.setCreateTime(dailyMorPhysiologicalActivityDataJsonObject.getJSONObject(sDotFormattedTime).getString("createTime"));
                        }else{
                            dailyRecord.setIsEmpty(false);
                        }

                        dailyBlockList.add(dailyRecord);
                    }

                    // Trailing cells complete the last week: 7 minus (index of the last day + 1).
                    // For example, if indexes run 0 to 6, a 30-day month with 2 leading cells ends
                    // at index 3. That gives 3 trailing cells and 2+30+3 = 35 cells, five full
                    // weeks.
                    int rawLastIndex = 7 - (waCareCore.getDayOfWeekIndex(sLastDayOfMonth, "yyyy-MM-dd") + 1);
                    for (int i = 1; i <= rawLastIndex; i++) {
                        EmotionCalendarModel dailyRecord = new EmotionCalendarModel();
                        dailyRecord.setRecordDate( "empty"); // Set an empty after date
                        dailyBlockList.add(dailyRecord);
                    }
                }
            }
        } catch (JSONException | ParseException e) {
            // One catch surrounds the whole loop, so an error stops the remaining months, but the
            // cells already built are still added.
            Log.d(logTag, "initBlockChart error: "+e.getMessage());
        }
        calendarAdapter.addDays(dailyBlockList);

        // 設置 RecyclerView 的 Adapter，並註冊 ItemDecoration
        calendarRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Positions the adapter reports as headers get zero offsets; for other positions
                // outRect is left unchanged.
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                if (calendarAdapter.isHeaderPosition(position)) {
                    outRect.set(0, 0, 0, 0);
                }
            }
        });
        calendarRecycler.setAdapter(calendarAdapter);
        if (CommonHelper.isNotNull(calendarRecycler) && CommonHelper.isNotNull(calendarAdapter)) {
            // Scrolls to the final cell, which is the end of the last month key.
            calendarRecycler.scrollToPosition(calendarAdapter.getItemCount() -1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns utcDataTime with RESULT_OK and finishes. The method returns false
        // for every key, including back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent backIntent = new Intent();
            backIntent.putExtra("utcDataTime",utcDataTime);
            setResult(RESULT_OK, backIntent);
            finish();
        }
        return false;
    }



}
