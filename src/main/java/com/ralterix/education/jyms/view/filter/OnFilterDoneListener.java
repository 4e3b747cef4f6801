/*
 * Callback for a finished filter choice, with its position, title and value.
 */
package com.ralterix.education.jyms.view.filter;

/**
 * 筛选完成的回调
 */
public interface OnFilterDoneListener {

    void onFilterDone(int position, String positionTitle, String urlValue);
}
