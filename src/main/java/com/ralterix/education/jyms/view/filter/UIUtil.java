/*
 * Converts dp to pixels as dp times the screen density, rounded to nearest by adding 0.5: 15 at
 * density 1.5 gives 23.
 */
package com.ralterix.education.jyms.view.filter;

import android.content.Context;

/**
 * 尺寸换算
 */
public class UIUtil {

    public static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
