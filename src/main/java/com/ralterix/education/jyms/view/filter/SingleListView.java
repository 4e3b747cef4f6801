/*
 * A ListView in single-choice mode, built in code and configured by chaining adapter and
 * onItemClick, each of which returns this. A row tap hands the adapter's item at that position to
 * the listener, if one is set. setList swaps the data and sets which row is checked, and checked
 * rows show this through their checked text color.
 */
package com.ralterix.education.jyms.view.filter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

/**
 * 单选的筛选列表，点击一项即选中并回调
 */
public class SingleListView<T> extends ListView {

    private SimpleTextAdapter<T> adapter;
    private OnFilterItemClickListener<T> onItemClickListener;

    public SingleListView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemClickListener != null) {
                    // The item is looked up at tap time, so it reflects the list most recently
                    // given to setList.
                    onItemClickListener.onItemClick(adapter.getItem(position));
                }
            }
        });
    }

    public SingleListView<T> adapter(SimpleTextAdapter<T> adapter) {
        this.adapter = adapter;
        setAdapter(adapter);
        return this;
    }

    public SingleListView<T> onItemClick(OnFilterItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * checkedPosition为-1时不选中任何一项
     */
    public void setList(List<T> list, int checkedPosition) {
        // The adapter must have been set through adapter() first, or this throws
        // NullPointerException.
        adapter.setList(list);
        if (checkedPosition == -1) {
            clearChoices();
        } else {
            setItemChecked(checkedPosition, true);
        }
    }
}
