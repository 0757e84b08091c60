package com.selvedex.wacare.CommonUtility;

import com.selvedex.wacare.MainPage.WaCareCore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DateTimeFormatUtil {
    private DateTimeFormatUtil() {
    }

    public static String formatCalendar(Calendar calendar, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }

    /** A null result means the text did not match the pattern. */
    public static Calendar parseCalendar(String text, String pattern) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(pattern, Locale.getDefault()).parse(text));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /** For example "2024/05/06 (Mon) 14:30"; withTime false leaves the time out. */
    public static String formatDateTimeWithWeekday(WaCareCore core, Calendar calendar, boolean withTime) {
        String weekday = core.getWeekdayName(calendar.get(Calendar.DAY_OF_WEEK) - 1);
        String text = formatCalendar(calendar, "yyyy/MM/dd") + " (" + weekday + ")";
        return withTime ? text + " " + formatCalendar(calendar, "HH:mm") : text;
    }
}
