/*
 * Stand-in for cpoopc ScrollableLayout (not served by any registry here). The app only binds it from its layouts
 * and calls none of its own members, so it is a vertical LinearLayout.
 */
package com.cpoopc.scrollablelayoutlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ScrollableLayout extends LinearLayout {

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
