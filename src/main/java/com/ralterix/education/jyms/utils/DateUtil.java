/*
 * Converts server timestamps to epoch milliseconds by parsing them in a fixed GMT+8 zone, whatever
 * zone the device uses, and gives the current time in the same unit.
 */
package com.ralterix.education.jyms.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期工具：服务器时间（北京时间，yyyy-MM-dd HH:mm:ss）与毫秒互转
 */
public class DateUtil {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 服务器时间字符串转毫秒
     */
    public static long stringParserLong(String dateTime) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.CHINA);
        // With the zone fixed, "08:00:00" on any day maps to midnight UTC of that day, whatever
        // zone the device is set to.
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.parse(dateTime).getTime();
    }

    /**
     * 当前时间的毫秒
     */
    public static long currentDateParserLong() {
        return System.currentTimeMillis();
    }
}
