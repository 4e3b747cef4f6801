/*
 * Base ListView adapter in which subclasses implement showData. getView inflates itemLayout only
 * when no recycled view is given, stores a ViewHolder as the view's tag, and reuses that holder on
 * later calls. ViewHolder caches child views by id, so each lookup runs once per row view.
 */
package com.ralterix.education.jyms.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView通用适配器：持有调用方的列表（按引用），每行用同一个布局
 */
public abstract class AbsAdapter<T> extends BaseAdapter {

    private final Context context;
    private final List<T> datas;
    private final int itemLayout;

    public AbsAdapter(Context context, List<T> datas, @LayoutRes int itemLayout) {
        this.context = context;
        // Kept by reference, so changes to the caller's list appear after notifyDataSetChanged.
        this.datas = datas;
        this.itemLayout = itemLayout;
    }

    /**
     * 填充一行
     */
    public abstract void showData(ViewHolder holder, T item, int position);

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent for its layout params but not attached, because ListView
            // adds the row itself.
            convertView = LayoutInflater.from(context).inflate(itemLayout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view carries the holder that was set when it was inflated above.
            holder = (ViewHolder) convertView.getTag();
        }
        showData(holder, datas.get(position), position);
        return convertView;
    }

    public static class ViewHolder {

        private final View itemView;
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(@IdRes int id) {
            // A missing id is looked up again on every call, because a stored null reads back the
            // same as an absent entry.
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            // Unchecked cast: if the caller's expected type does not match the view, a
            // ClassCastException is thrown where the result is assigned.
            return (V) view;
        }
    }
}
