/*
 * Lists class-hour packages as selectable cells. Each JavaBean yields a label from getJavabean2
 * plus 课时 and a price from getDoubleBean1 prefixed by ¥. The row matching the stored selection
 * index is drawn in the theme colour, while the rest use the normal text colour. Callers pick a
 * row with setSelect and must then refresh the list for the change to show.
 */
package com.ralterix.education.jyms.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.bean.JavaBean;

import java.util.List;

public class ClassTimeSelectionAdapter extends BaseAdapter {
    private List<JavaBean> datas;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * -1 matches no row, so nothing is highlighted until setSelect is called.
     */
    private int selectPosition = -1;

    public ClassTimeSelectionAdapter(Context context, List<JavaBean> datas) {
        //关联所需的Context
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.datas = datas;
    }

    /**
     * Only stores the index; the highlight changes when getView next runs, for example after
     * notifyDataSetChanged. Passing -1 or an index past the end leaves no row highlighted.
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
        // Recycled rows carry their holder in the tag, so findViewById runs only when a row is
        // first inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            //加载classtime_item的布局
            convertView = mInflater.inflate(R.layout.classtime_item, null);
            holder.tv_num = convertView.findViewById(R.id.classtime_item_tv_num);
            holder.tv_dis = convertView.findViewById(R.id.classtime_item_tv_dis);
            holder.view = convertView.findViewById(R.id.classtime_item_view);
            holder.tv_price = convertView.findViewById(R.id.classtime_item_tv_price);
            holder.ll_bg = convertView.findViewById(R.id.classtime_item_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With getJavabean2 returning "10" and getDoubleBean1 returning 99.0, the row reads 10课时
        // and ¥99.0.
        holder.tv_num.setText(datas.get(position).getJavabean2() + "课时");
        holder.tv_price.setText("¥" + datas.get(position).getDoubleBean1());
        // The discount line is hidden on every row, though it is still recoloured below.
        holder.tv_dis.setVisibility(View.GONE);

        // Both branches set every colour, since a recycled row may carry the other state's
        // colours.
        if (this.selectPosition == position) {
            holder.ll_bg.setBackgroundResource(R.drawable.theme_line_sollid_radio_05);
            holder.tv_num.setTextColor(ContextCompat.getColor(context, R.color.colorTheme));
            holder.tv_price.setTextColor(ContextCompat.getColor(context, R.color.colorTheme));
            holder.tv_dis.setTextColor(ContextCompat.getColor(context, R.color.colorTheme));
            holder.view.setBackgroundColor(ContextCompat.getColor(context, R.color.colorTheme));
        } else {
            holder.ll_bg.setBackgroundResource(R.drawable.gray_line_radius_05);
            holder.tv_num.setTextColor(ContextCompat.getColor(context, R.color.colorTextNorm));
            holder.tv_price.setTextColor(ContextCompat.getColor(context, R.color.colorTextNorm));
            holder.tv_dis.setTextColor(ContextCompat.getColor(context, R.color.colorTextNorm));
            holder.view.setBackgroundColor(ContextCompat.getColor(context, R.color.colorTextNorm));
        }
        return convertView;
    }

    public class ViewHolder {
        TextView tv_num;
        TextView tv_price;
        TextView tv_dis;
        LinearLayout ll_bg;
        View view;
    }
}
