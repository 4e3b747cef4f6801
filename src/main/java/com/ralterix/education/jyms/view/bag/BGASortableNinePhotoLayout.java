/*
 * Shows a list of photo paths as a three-column RecyclerView grid, with an add cell after the last
 * photo while editable, add-enabled and below maxItemCount. The outer class owns the path list and
 * the flags. PhotoAdapter reads them to count and bind cells, and SortCallback reads them to allow
 * long-press drags that reorder the same list. Taps on a photo, on the add cell or on a delete
 * mark only call the Delegate, which then changes the list through setData, addMoreData or
 * removeItem. Reorders are applied here first and then reported to the Delegate.
 */
package com.ralterix.education.jyms.view.bag;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.adapter.AbsReAdapter;

import java.util.ArrayList;

/**
 * 九宫格图片：显示本地图片路径，末尾是添加格；可删除、点击预览，长按拖动排序。增删由代理决定
 */
public class BGASortableNinePhotoLayout extends RecyclerView {

    /**
     * The backing list: getData and every Delegate callback hand out this same object, not a copy.
     */
    private final ArrayList<String> data = new ArrayList<>();
    private final PhotoAdapter adapter = new PhotoAdapter();
    /**
     * Applies only to the add cell: lowering it below the photo count hides the add cell but keeps
     * every photo in the grid.
     */
    private int maxItemCount = 9;
    private boolean editable;
    private boolean sortable;
    private boolean plusEnable;
    private Delegate delegate;

    public BGASortableNinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 3));
        setAdapter(adapter);
        new ItemTouchHelper(new SortCallback()).attachToRecyclerView(this);
    }

    public void setMaxItemCount(int maxItemCount) {
        this.maxItemCount = maxItemCount;
        adapter.notifyDataSetChanged();
    }

    public int getMaxItemCount() {
        return maxItemCount;
    }

    /**
     * 可编辑时显示删除标记和添加格
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        adapter.notifyDataSetChanged();
    }

    /**
     * 可编辑且可排序时长按拖动换位
     */
    public void setSortable(boolean sortable) {
        // No refresh is needed here, because SortCallback reads this flag again at each long
        // press.
        this.sortable = sortable;
    }

    public void setPlusEnable(boolean plusEnable) {
        this.plusEnable = plusEnable;
        adapter.notifyDataSetChanged();
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * 图片张数（不含添加格）
     */
    public int getItemCount() {
        return data.size();
    }

    public ArrayList<String> getData() {
        return data;
    }

    public void setData(ArrayList<String> photos) {
        // Copied first so that passing getData() itself still works; clearing data first would
        // otherwise empty the argument before addAll runs.
        ArrayList<String> copy = new ArrayList<>(photos);
        data.clear();
        data.addAll(copy);
        adapter.notifyDataSetChanged();
    }

    public void addMoreData(ArrayList<String> photos) {
        data.addAll(photos);
        adapter.notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // The delete tap removes nothing by itself, so this is the call that does. A position
        // outside the photos throws IndexOutOfBoundsException.
        data.remove(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * The add cell, when shown, sits just past the last photo: with 4 photos it is at position 4.
     */
    private boolean isPlus(int position) {
        return position == data.size();
    }

    private class PhotoAdapter extends RecyclerView.Adapter<AbsReAdapter.ViewHolder> {

        @Override
        public int getItemCount() {
            // Example with editable and plusEnable true and a maximum of 9: 8 photos give 9 cells
            // with the add cell last, and 9 photos give 9 cells with no add cell.
            boolean showPlus = editable && plusEnable && data.size() < maxItemCount;
            return data.size() + (showPlus ? 1 : 0);
        }

        @Override
        public AbsReAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AbsReAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nine_photo, parent, false));
        }

        @Override
        public void onBindViewHolder(final AbsReAdapter.ViewHolder holder, int position) {
            ImageView img = holder.getView(R.id.nine_photo_item_img);
            View add = holder.getView(R.id.nine_photo_item_add);
            View delete = holder.getView(R.id.nine_photo_item_delete);
            boolean plus = isPlus(position);
            // Every visibility is set on each bind because one holder can be reused for a photo
            // cell and then for the add cell.
            add.setVisibility(plus ? View.VISIBLE : View.GONE);
            img.setVisibility(plus ? View.GONE : View.VISIBLE);
            delete.setVisibility(!plus && editable ? View.VISIBLE : View.GONE);
            if (!plus) {
                Glide.with(getContext()).load(data.get(position)).placeholder(R.mipmap.bga_pp_ic_holder_light).centerCrop().into(img);
            }
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time rather than captured from position, because
                    // notifyItemMoved shifts holders without rebinding them; NO_POSITION means the
                    // holder has no current adapter position.
                    int index = holder.getAdapterPosition();
                    if (delegate == null || index == NO_POSITION) {
                        return;
                    }
                    if (isPlus(index)) {
                        delegate.onClickAddNinePhotoItem(BGASortableNinePhotoLayout.this, v, index, data);
                    } else {
                        delegate.onClickNinePhotoItem(BGASortableNinePhotoLayout.this, v, index, data.get(index), data);
                    }
                }
            });
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = holder.getAdapterPosition();
                    if (delegate != null && index != NO_POSITION) {
                        delegate.onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout.this, v, index, data.get(index), data);
                    }
                }
            });
        }
    }

    private class SortCallback extends ItemTouchHelper.Callback {

        @Override
        public boolean isLongPressDragEnabled() {
            return editable && sortable;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
            // The add cell gets no movement flags, so it can never be picked up.
            if (isPlus(viewHolder.getAdapterPosition())) {
                return 0;
            }
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, ViewHolder from, ViewHolder to) {
            int fromPosition = from.getAdapterPosition();
            int toPosition = to.getAdapterPosition();
            // Refusing the add cell as a drop target keeps it last.
            if (isPlus(toPosition)) {
                return false;
            }
            // Moves one entry and shifts the ones between: [a, b, c, d] moved from 0 to 2 becomes
            // [b, c, a, d], which matches what notifyItemMoved tells the grid.
            data.add(toPosition, data.remove(fromPosition));
            adapter.notifyItemMoved(fromPosition, toPosition);
            if (delegate != null) {
                // Reported after the move, so models already holds the new order; a long drag
                // gives one call per step it passes over.
                delegate.onNinePhotoItemExchanged(BGASortableNinePhotoLayout.this, fromPosition, toPosition, data);
            }
            return true;
        }

        @Override
        public void onSwiped(ViewHolder viewHolder, int direction) {
        }
    }

    /**
     * Receives every tap and reorder. Positions are adapter positions, so the add cell's position
     * equals the photo count.
     */
    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models);
    }
}
