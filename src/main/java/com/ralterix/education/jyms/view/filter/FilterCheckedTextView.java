/*
 * A filter row built in code with 15sp text and the tab_text color state list, so its text color
 * follows its checked state.
 */
package com.ralterix.education.jyms.view.filter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.CheckedTextView;

import com.ralterix.education.jyms.R;

/**
 * 筛选列表的一行，选中时文字变为主题色
 */
public class FilterCheckedTextView extends CheckedTextView {

    public FilterCheckedTextView(Context context) {
        super(context);
        setTextSize(15);
        setTextColor(ContextCompat.getColorStateList(context, R.color.tab_text));
    }
}
