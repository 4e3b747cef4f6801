/*
 * Turns its single inflated child into the content under a row of filter tabs. onFinishInflate
 * rebuilds the layout as a 44dp tab row over a body that stacks the content, a mask and a panel
 * container. setMenuAdapter adds one tab and one hidden panel per menu at the same index, open
 * shows panel i and checks tab i, and close hides them all. openPosition holds the open index, or
 * -1 when none is open; a tap on the open tab or on the mask closes it.
 */
package com.ralterix.education.jyms.view.filter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ralterix.education.jyms.R;

/**
 * 下拉筛选菜单：上方一排菜单标题，点击标题在内容上方展开该菜单，点击遮罩或再点标题收起。布局里的子View是内容
 */
public class DropDownMenu extends LinearLayout {

    private final LinearLayout tabs;
    private final FrameLayout body;
    private final View mask;
    private final FrameLayout container;
    private int openPosition = -1;

    public DropDownMenu(Context context, AttributeSet attrs) {
        // The views are built here, before inflation adds the XML children, so onFinishInflate can
        // rearrange them.
        super(context, attrs);
        setOrientation(VERTICAL);
        tabs = new LinearLayout(context);
        tabs.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
        body = new FrameLayout(context);
        mask = new View(context);
        mask.setBackgroundColor(0x88000000);
        mask.setVisibility(GONE);
        mask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        container = new FrameLayout(context);
        container.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Needs a child in the XML: with none, content is null and adding it to body throws.
        View content = getChildAt(0);
        removeView(content);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, UIUtil.dp(getContext(), 44)));
        // Zero height with weight 1 lets the body take all the height left under the tabs.
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        body.addView(content, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        body.addView(mask, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added last, so the container draws above the mask, which draws above the content.
        body.addView(container, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 按适配器生成菜单标题和各菜单的视图
     */
    public void setMenuAdapter(MenuAdapter adapter) {
        // Closed before the rebuild so that no old tab stays checked and openPosition does not
        // point at a removed panel.
        close();
        tabs.removeAllViews();
        container.removeAllViews();
        for (int i = 0; i < adapter.getMenuCount(); i++) {
            final int position = i;
            CheckedTextView tab = new CheckedTextView(getContext());
            tab.setText(adapter.getMenuTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.tab_text));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the loop index captured for this tab, so tab i always toggles
                    // panel i.
                    if (openPosition == position) {
                        close();
                    } else {
                        open(position);
                    }
                }
            });
            tabs.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

            View view = adapter.getView(i, container);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The bottom margin limits how far down the panel can reach, and the WRAP_CONTENT
            // height keeps short panels short.
            params.bottomMargin = adapter.getBottomMargin(i);
            view.setVisibility(GONE);
            container.addView(view, params);
        }
    }

    private void open(int position) {
        openPosition = position;
        // Loops over the panels and casts the tab at the same index, which relies on
        // setMenuAdapter adding both in step.
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
            ((CheckedTextView) tabs.getChildAt(i)).setChecked(i == position);
        }
        mask.setVisibility(VISIBLE);
        container.setVisibility(VISIBLE);
    }

    /**
     * 设置某个菜单的标题
     */
    public void setPositionIndicatorText(int position, String text) {
        ((CheckedTextView) tabs.getChildAt(position)).setText(text);
    }

    /**
     * 收起展开的菜单
     */
    public void close() {
        openPosition = -1;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((CheckedTextView) tabs.getChildAt(i)).setChecked(false);
        }
        mask.setVisibility(GONE);
        container.setVisibility(GONE);
    }
}
