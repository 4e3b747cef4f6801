/*
 * Stand-in for Android-PickerView 4 (not served here): called with the chosen position of each column.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
