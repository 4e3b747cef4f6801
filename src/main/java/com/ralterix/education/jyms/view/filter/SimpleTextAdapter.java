/*
 * ListView adapter whose rows are FilterCheckedTextViews, each showing provideText for one item of
 * a list that can be swapped. getView reuses a recycled row when one is given, so
 * initCheckedTextView runs once per created row while the text is set on every bind.
 */
package com.ralterix.education.jyms.view.filter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 单行文字的筛选列表适配器，每行文字由provideText给出
 */
public abstract class SimpleTextAdapter<T> extends BaseAdapter {

    private List<T> list;
    private final Context context;

    public SimpleTextAdapter(List<T> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public abstract String provideText(T item);

    /**
     * 新建一行时调用，子类可调整样式
     */
    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
    }

    /**
     * Package access: SingleListView.setList swaps the data through this method.
     */
    void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem is never asked for a row.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast expects every recycled view to come from this adapter.
        FilterCheckedTextView checkedTextView = (FilterCheckedTextView) convertView;
        if (checkedTextView == null) {
            checkedTextView = new FilterCheckedTextView(context);
            initCheckedTextView(checkedTextView);
        }
        checkedTextView.setText(provideText(getItem(position)));
        return checkedTextView;
    }
}
