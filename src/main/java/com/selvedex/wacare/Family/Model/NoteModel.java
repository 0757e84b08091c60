/*
 * Holds note data that Gson maps to and from JSON by the keys in @SerializedName: a single payload
 * plus lists of notes and comments, all using the inner PayLoadModel type. Lombok's @Data
 * generates the accessors. PayLoadModel.getRelativeDate turns a note's createTime into display
 * text by comparing its formatted day with calendar days counted back from today.
 */
package com.selvedex.wacare.Family.Model;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lombok.Data;

@Data
public class NoteModel {

    /**
     * Built in the outer instance initializer, which gives the non-static inner PayLoadModel its
     * enclosing NoteModel, so a freshly constructed model has a payload rather than null.
     */
    @SerializedName("payLoad")
    @Expose
    private PayLoadModel payLoad = new PayLoadModel();

    /**
     * Both lists start empty rather than null, and notes and comments share the PayLoadModel field
     * set.
     */
    @SerializedName("noteList")
    @Expose
    private List<PayLoadModel> noteList = new ArrayList<>();

    @SerializedName("commentList")
    @Expose
    private List<PayLoadModel> commentList = new ArrayList<>();

    /**
     * Non-static inner class, so each instance needs an enclosing NoteModel. Fields without an
     * initializer stay null, and Gson's default settings leave them out of serialized output.
     */
    @Data
    public class PayLoadModel {

        @SerializedName("userId")
        @Expose
        private String userId = "";
        @SerializedName("familyId")
        @Expose
        private String familyId;
        @SerializedName("groupId")
        @Expose
        private String groupId;
        @SerializedName("noteContent")
        @Expose
        private String noteContent = "";
        @SerializedName("photoUrl")
        @Expose
        private String photoUrl = "";
        @SerializedName("shareType")
        @Expose
        private String shareType = "PUBLIC";
        @SerializedName("logicalDelete")
        @Expose
        private String logicalDelete;
        @SerializedName("createTime")
        @Expose
        private String createTime;
        @SerializedName("noteId")
        @Expose
        private String noteId;
        @SerializedName("contentType")
        @Expose
        private String contentType;
        @SerializedName("clientId")
        @Expose
        private String clientId = "";
        @SerializedName("nickName")
        @Expose
        private String nickName;
        @SerializedName("userName")
        @Expose
        private String userName;

        /**
         * Today gives the time alone. Yesterday or the day before gives a localized label plus the
         * time. Three to six days back gives getWeekdayLabel's result. Older dates give a date
         * form. A match needs formatDateTime(createTime, "day") to produce the same yyyy-MM-dd
         * text as formatDay.
         */
        public String getRelativeDate(Context context) {
            WaCareCore waCareCore = (WaCareCore) context.getApplicationContext();
            SimpleDateFormat formatDay = new SimpleDateFormat("yyyy-MM-dd");

            // One Calendar in the default time zone is stepped back a day after each capture, so
            // each string is one day earlier than the one before it.
            Calendar calendar = Calendar.getInstance();
            String strToday = formatDay.format(calendar.getTime());
            calendar.add(Calendar.DATE, -1);
            String strYesterday = formatDay.format(calendar.getTime());
            calendar.add(Calendar.DATE, -1);
            String strTheDayBefore = formatDay.format(calendar.getTime());
            calendar.add(Calendar.DATE, -1);
            String strThreeDaysAgo = formatDay.format(calendar.getTime());
            calendar.add(Calendar.DATE, -1);
            String strFourDaysAgo = formatDay.format(calendar.getTime());
            calendar.add(Calendar.DATE, -1);
            String strFiveDaysAgo = formatDay.format(calendar.getTime());
            calendar.add(Calendar.DATE, -1);
            String strSixDaysAgo = formatDay.format(calendar.getTime());

            // Stays empty if a ParseException occurs before a branch assigns it, so an unparseable
            // createTime returns "".
            String showTime = "";
            try {
                // The first matching branch wins. In the last case, indexOf(...) == 0 means
                // today's text begins with createTime's "year2" form, which selects the "month"
                // form; any other result falls back to the full "day" form.
                if (strToday.equals(WaCareCore.formatDateTime(createTime, "day")))
                    showTime = WaCareCore.formatDateTime(createTime, "time");
                else if (strYesterday.equals(WaCareCore.formatDateTime(createTime, "day")))
                    showTime = context.getResources().getString(R.string.familyPhotoAlbumHistory_TextView_yesterday) + WaCareCore.formatDateTime(createTime, "time");
                else if (strTheDayBefore.equals(WaCareCore.formatDateTime(createTime, "day")))
                    showTime = context.getResources().getString(R.string.familyPhotoAlbumHistory_TextView_TheDayBefore) + WaCareCore.formatDateTime(createTime, "time");
                else if (strThreeDaysAgo.equals(WaCareCore.formatDateTime(createTime, "day")))
                    return waCareCore.getWeekdayLabel(createTime, -1);
                else if (strFourDaysAgo.equals(WaCareCore.formatDateTime(createTime, "day")))
                    return waCareCore.getWeekdayLabel(createTime, -1);
                else if (strFiveDaysAgo.equals(WaCareCore.formatDateTime(createTime, "day")))
                    return waCareCore.getWeekdayLabel(createTime, -1);
                else if (strSixDaysAgo.equals(WaCareCore.formatDateTime(createTime, "day")))
                    return waCareCore.getWeekdayLabel(createTime, -1);

                else // 若超過一周則呈現日期, 若跨年則呈現年+日期
                    return (strToday.indexOf(WaCareCore.formatDateTime(createTime, "year2")) == 0) ?
                            WaCareCore.formatDateTime(createTime, "month") : WaCareCore.formatDateTime(createTime, "day");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return showTime;
        }
    }
}
