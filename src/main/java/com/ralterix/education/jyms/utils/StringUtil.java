/*
 * Checks user-entered strings: whether a value counts as empty, and whether it is a mainland
 * mobile number.
 */
package com.ralterix.education.jyms.utils;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * Exactly eleven digits: a leading 1, a second digit from 3 to 9, then nine more.
     * "13812345678" matches; "12812345678" does not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * null、空白以及JSON的"null"都算空
     */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str.trim());
    }

    /**
     * 大陆11位手机号
     */
    public static boolean isMobile(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }
}
