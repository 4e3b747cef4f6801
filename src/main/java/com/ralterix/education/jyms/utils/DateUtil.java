package com.ralterix.education.jyms.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期工具：服务器时间（yyyy-MM-dd HH:mm:ss）与毫秒互转
 */
public class DateUtil {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 服务器时间字符串转毫秒
     */
    public static long stringParserLong(String dateTime) throws ParseException {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(dateTime).getTime();
    }

    /**
     * 当前时间的毫秒
     */
    public static long currentDateParserLong() {
        return System.currentTimeMillis();
    }
}
