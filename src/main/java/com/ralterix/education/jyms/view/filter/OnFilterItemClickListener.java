/*
 * Callback that receives the data item of a tapped filter row.
 */
package com.ralterix.education.jyms.view.filter;

/**
 * 筛选列表的条目点击回调
 */
public interface OnFilterItemClickListener<T> {

    void onItemClick(T item);
}
