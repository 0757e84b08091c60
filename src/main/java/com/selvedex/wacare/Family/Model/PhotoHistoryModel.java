/*
 * Pairs a timestamp with an album photo model and turns that timestamp into a heading: today,
 * yesterday, the day before, or the date itself. The date is taken from WaCareCore's UTC
 * formatter, and separators are changed to slashes.
 */
package com.selvedex.wacare.Family.Model;

import android.content.Context;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import lombok.Data;

@Data
public class PhotoHistoryModel {

    private String dateTime;
    private AlbumPhotoModel albumPhotoModel = new AlbumPhotoModel();

    /**
     * Each branch converts dateTime through formatTimestampUtc, then formatDateTime "day", and
     * compares the result with local yyyy-MM-dd strings for today and the two days before it.
     */
    public String getDisplayDate(Context context) {
//        依據日期呈現為 今天、昨天、前天，其餘顯示為日期
        WaCareCore waCareCore = (WaCareCore) context.getApplicationContext();
        SimpleDateFormat formatDay = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        String strToday = formatDay.format(calendar.getTime());
        calendar.add(Calendar.DATE, -1);
        String strYesterday = formatDay.format(calendar.getTime());
        calendar.add(Calendar.DATE, -1);
        String strTheDayBefore = formatDay.format(calendar.getTime());

        String showTime = "";
        try {
            // The first match picks a localized label; anything older shows the formatted date. A
            // ParseException leaves showTime as "".
            if (strToday.equals(WaCareCore.formatDateTime(waCareCore.formatTimestampUtc(dateTime), "day")))
                showTime = context.getResources().getString(R.string.familyPhotoAlbumHistory_TextView_today);
            else if (strYesterday.equals(WaCareCore.formatDateTime(waCareCore.formatTimestampUtc(dateTime), "day")))
                showTime = context.getResources().getString(R.string.familyPhotoAlbumHistory_TextView_yesterday);
            else if (strTheDayBefore.equals(WaCareCore.formatDateTime(waCareCore.formatTimestampUtc(dateTime), "day")))
                showTime = context.getResources().getString(R.string.familyPhotoAlbumHistory_TextView_TheDayBefore);
            else
                showTime = WaCareCore.formatDateTime(waCareCore.formatTimestampUtc(dateTime), "day");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The replacement runs on every result, labels included, so any hyphen in the text becomes
        // "/".
        return showTime.replace("-","/");
    }
}
