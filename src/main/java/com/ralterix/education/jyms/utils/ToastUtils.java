/*
 * Wraps Toast.makeText with the short duration, so callers pass only a context and the text.
 */
package com.ralterix.education.jyms.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class ToastUtils {

    /**
     * 页面已脱离（context为空）时不提示
     */
    public static void show(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
