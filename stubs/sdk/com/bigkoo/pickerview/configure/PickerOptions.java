/*
 * Stand-in for Android-PickerView 4 (not served here): what a builder collects for its picker.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public String textContentTitle = "";
    public String textContentCancel = "取消";
    public String textContentConfirm = "确定";
    /** The screen the picker belongs to; here the picker always shows in a dialog over it. */
    public ViewGroup decorView;
    public int dividerColor = Color.LTGRAY;
    public int textColorCenter = Color.BLACK;
    public int textColorTitle = Color.BLACK;
    public int textColorConfirm = Color.BLUE;
    public int textColorCancel = Color.BLUE;
    public int textSizeContent = 18;
    public int textSizeTitle = 16;
    /** Whether a tap outside the picker closes it. */
    public boolean cancelable = true;
    public int option1;
    /** Which of year, month, day, hour, minute, second get a column. */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar startDate;
    public Calendar endDate;
    public Calendar date;
}
