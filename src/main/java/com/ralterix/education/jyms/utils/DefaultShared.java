/*
 * Wraps one private SharedPreferences file holding the user's string values. Writes go through
 * apply, so they are saved asynchronously while reads see them at once. clear wipes every key in
 * that file.
 */
package com.ralterix.education.jyms.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储：用户信息存在单独的文件里，退出登录时整体清空
 */
public class DefaultShared {

    private static final String FILE_NAME = "jymsUser";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringValue(Context context, String key, String defValue) {
        // Returns defValue when the key is absent.
        return preferences(context).getString(key, defValue);
    }

    public static void putStringValue(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static void clear(Context context) {
        preferences(context).edit().clear().apply();
    }
}
