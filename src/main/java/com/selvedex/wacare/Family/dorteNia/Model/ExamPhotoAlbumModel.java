/*
 * Groups exams under one date-time string and turns that date into a display label.
 */
package com.selvedex.wacare.Family.dorteNia.Model;

import android.content.Context;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.dorteNia.data.Exam;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import lombok.Data;

@Data
public class ExamPhotoAlbumModel {
    private String dateTime;
    /**
     * The constructor swaps the immutable empty default for an ArrayList, so callers can add exams
     * directly.
     */
    private List<Exam> examPhotoModelList = Collections.emptyList();

    public ExamPhotoAlbumModel() {
        this.examPhotoModelList = new ArrayList<>();
    }

    public String getDisplayDate(Context context) {
        WaCareCore waCareCore = ((WaCareCore) context.getApplicationContext());
        // Uses the default locale and time zone, so "today" follows the device clock.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        String today = df.format(cal.getTime());
        // Calendar.add rolls across month and year boundaries, so the first of a month yields the
        // last day of the previous month.
        cal.add(Calendar.DATE, -1);
        String yesterday = df.format(cal.getTime());
        cal.add(Calendar.DATE, -1);
        String theDayBefore = df.format(cal.getTime());

        String result = "";
        try {

            // Matching only works if formatDateTime returns the same yyyy-MM-dd form. It is called
            // again for each branch tested.
            if (today.equals(WaCareCore.formatDateTime(dateTime, "day"))) {
                result = context.getResources().getString(R.string.familyPhotoAlbumHistory_TextView_today);
            } else if (yesterday.equals(WaCareCore.formatDateTime(dateTime, "day"))) {
                result = context.getResources().getString(R.string.familyPhotoAlbumHistory_TextView_yesterday);
            } else if (theDayBefore.equals(WaCareCore.formatDateTime(dateTime, "day"))) {
                result = context.getResources().getString(R.string.familyPhotoAlbumHistory_TextView_TheDayBefore);
            } else {
                result = WaCareCore.formatDateTime(dateTime, "day");
            }

        } catch (ParseException e) {
            // On a parse failure, result stays empty, so an empty string is returned.
            e.printStackTrace();
        }
        // Turns yyyy-MM-dd into yyyy/MM/dd. It also rewrites any dash in the localized labels.
        result = result.replace("-", "/");
        return result;
    }
}
