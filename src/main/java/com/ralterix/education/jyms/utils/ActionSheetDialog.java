/*
 * Builder for a bottom sheet made of text rows inside a dialog. Call builder first, because it
 * creates the dialog and the vertical container that every other method uses. Items are appended
 * in call order. show appends a cancel row last and displays the dialog. Tapping an item dismisses
 * the dialog, then passes the item's 1-based position to its listener.
 */
package com.ralterix.education.jyms.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralterix.education.jyms.R;

/**
 * 底部选项弹框
 */
public class ActionSheetDialog {

    private final Context context;
    private Dialog dialog;
    private LinearLayout content;
    /**
     * Count of items added so far, used to number the next one.
     */
    private int items;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
        dialog = new Dialog(context);
        dialog.setContentView(content);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        // Inserted at index 0, so the title stays on top even when it is set after items were
        // added.
        content.addView(row(title, ContextCompat.getColor(context, R.color.colorTextNorm)), 0);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * which从1开始，按添加顺序
     */
    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // Pre-increment makes numbering start at 1: the first item gets 1 and the third gets 3.
        // The title and cancel rows are not counted.
        final int which = ++items;
        TextView item = row(text, Color.parseColor(color.color));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(which);
            }
        });
        content.addView(item);
        return this;
    }

    public void show() {
        // Each call to show appends one more cancel row to the same container.
        TextView cancel = row("取消", ContextCompat.getColor(context, R.color.colorText));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        content.addView(cancel);
        dialog.show();
    }

    private TextView row(String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        // Converts 14dp of vertical padding to pixels; at density 3 that is 42.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        return view;
    }

    public enum SheetItemColor {
        /**
         * The hex string is turned into a color by Color.parseColor each time an item is added.
         */
        Blue("#037BFF");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
