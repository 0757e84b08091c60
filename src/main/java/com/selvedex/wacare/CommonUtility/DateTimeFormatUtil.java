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

    /** Text that does not match the pattern gives the current time. */
    public static Calendar parseCalendar(String text, String pattern) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(pattern, Locale.getDefault()).parse(text));
        } catch (ParseException e) {
            return calendar;
        }
        return calendar;
    }

    /** For example "2024/05/06 (Mon) 14:30"; withTime false leaves the time out. */
    public static String formatDateTimeWithWeekday(WaCareCore core, Calendar calendar, boolean withTime) {
        String weekday = core.getWeekdayName(calendar.get(Calendar.DAY_OF_WEEK) - 1);
        String text = formatCalendar(calendar, "yyyy/MM/dd") + " (" + weekday + ")";
        return withTime ? text + " " + formatCalendar(calendar, "HH:mm") : text;
    }
}
