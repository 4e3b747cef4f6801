/*
 * Base RecyclerView adapter. The constructor adds a scroll listener that tracks whether the list
 * is moving, and onBindViewHolder passes that flag to showData so a row can bind differently
 * during a scroll. Each bind sets a click listener that reports the holder's current adapter
 * position to the registered OnItemClickListener. ViewHolder caches child views by id.
 */
package com.ralterix.education.jyms.adapter;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView通用适配器：持有调用方的列表（按引用），每行用同一个布局
 */
public abstract class AbsReAdapter<T> extends RecyclerView.Adapter<AbsReAdapter.ViewHolder> {

    private final List<T> datas;
    private final int itemLayout;
    /**
     * True while the list is dragging or settling. It is read at bind time, so a row keeps
     * whatever it drew during a scroll until it is bound again.
     */
    private boolean isScrolling;
    private OnItemClickListener listener;

    public AbsReAdapter(RecyclerView recyclerView, List<T> datas, @LayoutRes int itemLayout) {
        this.datas = datas;
        this.itemLayout = itemLayout;
        // The listener is attached to the RecyclerView passed in, so the flag only reflects
        // scrolling when the adapter is used on that same view.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }
        });
    }

    /**
     * 填充一行
     *
     * @param isScrolling 列表是否正在滚动
     */
    public abstract void showData(ViewHolder holder, T item, int position, boolean isScrolling);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses itemLayout.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        showData(holder, datas.get(position), position, isScrolling);
        // The listener reads the adapter position at click time, so rows inserted or removed after
        // binding still report the right index. A row being removed reports NO_POSITION and is
        // ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return datas == null ? 0 : datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(@IdRes int id) {
            // As in AbsAdapter, a missing id is searched again on each call because a stored null
            // looks absent.
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }
}
