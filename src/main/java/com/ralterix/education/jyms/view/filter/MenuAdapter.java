/*
 * Supplies DropDownMenu, for each index below getMenuCount(), with a tab title, a panel view and
 * its bottom margin.
 */
package com.ralterix.education.jyms.view.filter;

import android.view.View;
import android.widget.FrameLayout;

/**
 * 下拉菜单的数据：菜单个数、标题、展开的视图和它下方留出的距离
 */
public interface MenuAdapter {

    int getMenuCount();

    String getMenuTitle(int position);

    int getBottomMargin(int position);

    View getView(int position, FrameLayout parentContainer);
}
