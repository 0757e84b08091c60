/*
 * Checks whether more than 24 hours, or more than 60 seconds, lie between two millisecond
 * timestamps, taking lastLoginTime as the earlier one.
 */
package com.calvazo.mhbsdk.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {

    public static boolean isMoreThan24Hours(long lastLoginTime, long currentTime){
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date lastLoginDate  = new Date(currentTime);
        Date nowDate  = new Date(lastLoginTime);

        df.format(lastLoginDate);
        df.format(nowDate);

        // diff works out as currentTime minus lastLoginTime. If lastLoginTime is the later value,
        // diff is negative and the result is false.
        long diff = lastLoginDate.getTime() - nowDate.getTime();//毫秒

        double hours = diff / (1000 * 60 * 60.0);

        // The test is strictly more than 24 hours: 86,400,000 ms gives 24.0 and returns false,
        // while 86,400,001 ms returns true.
        return !(hours <= 24);
    }
    public static boolean isMoreThan60Seconds(long lastLoginTime,long currentTime){
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date lastLoginDate  = new Date(currentTime);
        Date nowDate  = new Date(lastLoginTime);

        df.format(lastLoginDate);
        df.format(nowDate);

        long diff = lastLoginDate.getTime() - nowDate.getTime();

        // This quotient is in seconds: 60,000 ms returns false, and 60,500 ms gives 60.5 and
        // returns true.
        double hours = diff / 1000.0;

        return !(hours <= 60);
    }


    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss");
}
