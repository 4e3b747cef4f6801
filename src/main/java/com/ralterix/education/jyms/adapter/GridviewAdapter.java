/*
 * Shows Classify items as grid cells whose text comes from getStr and whose background and colour
 * reflect each item's checked flag. Checked state lives on the Classify objects, so the grid only
 * reads it. getSaveList then collects the String.valueOf text of every checked item for the
 * caller.
 */
package com.ralterix.education.jyms.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.bean.Classify;

import java.util.ArrayList;
import java.util.List;

public class GridviewAdapter extends BaseAdapter {
    /**
     * Read by both getView and getSaveList; changing an item's checked flag shows in the grid only
     * after the next redraw.
     */
    private List<Classify> data;
    Context context;
    /**
     * The String.valueOf text of each checked item. getSaveList rebuilds it from the checked flags,
     * so it holds every checked item once, however often or seldom the cells were drawn.
     */
    List<String> list = new ArrayList<>();

    public GridviewAdapter(List<Classify> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       MyViewHolder holder;
        // The holder is stored in the tag so recycled cells skip the findViewById lookup.
        if(convertView==null){
            holder=new MyViewHolder();
            convertView=LayoutInflater.from(context).inflate(R.layout.screen_grid_item,null);
            holder.mGridContent= convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        }else{
            holder= (MyViewHolder) convertView.getTag();
        }
        // Skips binding when the list is empty, although getCount already reports zero then.
        if (data != null && data.size() > 0) {
            holder.mGridContent.setText(data.get(position).getStr());

            // Checked cells get the rect_shaixuan2 background and theme colour, and unchecked ones
            // get search_bg and the normal text colour. Both are set every time because cells are
            // reused.
            if (data.get(position).isChecked()) {
                holder.mGridContent.setBackgroundResource(R.drawable.rect_shaixuan2);
                holder.mGridContent.setTextColor(ContextCompat.getColor(context,R.color.colorTheme));
                list.add(String.valueOf(data.get(position)));
            } else {
                holder.mGridContent.setBackgroundResource(R.drawable.search_bg);
                holder.mGridContent.setTextColor(ContextCompat.getColor(context,R.color.colorText));
                list.remove(String.valueOf(data.get(position)));
            }
        }
        return convertView;
    }

    class MyViewHolder {
        public TextView mGridContent;
    }

    // 返回存储的值
    public List getSaveList() {
        // Returns the adapter's own list rather than a copy, so a later call or a getView pass
        // changes the list an earlier caller received.
        list.clear();
        for (Classify item : data) {
            if (item.isChecked()) {
                list.add(String.valueOf(item));
            }
        }
        return list;
    }
}
