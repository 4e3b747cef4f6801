/*
 * Lists top-up amounts as selectable cells labelled with getJavabean2 plus 元. The cell at the
 * stored selection index gets the theme button background and white text, and all others get a
 * grey outline. setSelect only records the index, so callers refresh the list afterwards.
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
import com.ralterix.education.jyms.bean.JavaBean;

import java.util.List;

public class TopupSelectionAdapter extends BaseAdapter {
    private List<JavaBean> datas;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * -1 matches no position, so no amount is highlighted at first.
     */
    private int selectPosition = -1;

    public TopupSelectionAdapter(Context context, List<JavaBean> datas) {
        //关联所需的Context
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.datas = datas;
    }

    /**
     * Stores the index without redrawing; nothing changes on screen until getView runs again.
     */
    public void setSelect(int position) {
        this.selectPosition = position;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated once per recycled cell and found again through the holder in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            //加载topup_item的布局
            convertView = mInflater.inflate(R.layout.topup_item, null);
            holder.tv = convertView.findViewById(R.id.topup_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A bean whose getJavabean2 is "50" shows 50元.
        holder.tv.setText(datas.get(position).getJavabean2() + "元");

        // Both branches set background and colour so a reused cell never keeps a stale highlight.
        if (this.selectPosition == position) {
            holder.tv.setBackgroundResource(R.drawable.theme_btn_05);
            holder.tv.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        } else {
            holder.tv.setBackgroundResource(R.drawable.gray_line_radius_05);
            holder.tv.setTextColor(ContextCompat.getColor(context, R.color.colorTextNorm));
        }
        return convertView;
    }

    public class ViewHolder {
        TextView tv;
    }
}
