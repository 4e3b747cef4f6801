/*
 * Feeds a drop-down filter menu. The titles array fixes how many tabs there are, and menu
 * positions 0 to 2 each get a fresh single-choice list offering the same three options: unlimited,
 * low to high and high to low. Picking an option writes its code and label into fields of the
 * object returned by FilterUrl.instance(), tagged with the menu index. It then notifies the
 * OnFilterDoneListener, whose arguments carry no selection, so the choice has to be read from
 * FilterUrl.
 */
package com.ralterix.education.jyms.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ralterix.education.jyms.bean.JavaBean;
import com.ralterix.education.jyms.view.filter.FilterCheckedTextView;
import com.ralterix.education.jyms.view.filter.FilterUrl;
import com.ralterix.education.jyms.view.filter.MenuAdapter;
import com.ralterix.education.jyms.view.filter.OnFilterDoneListener;
import com.ralterix.education.jyms.view.filter.OnFilterItemClickListener;
import com.ralterix.education.jyms.view.filter.SimpleTextAdapter;
import com.ralterix.education.jyms.view.filter.SingleListView;
import com.ralterix.education.jyms.view.filter.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class DropMenuAdapter implements MenuAdapter {
    private final Context mContext;
    /**
     * Its length sets the menu count, so getView is asked for positions up to titles.length - 1.
     */
    private String[] titles;

    private OnFilterDoneListener onFilterDoneListener;

    public DropMenuAdapter(Context context, String[] titles, OnFilterDoneListener onFilterDoneListener) {
        this.mContext = context;
        this.titles = titles;
        this.onFilterDoneListener = onFilterDoneListener;
    }

    @Override
    public int getMenuCount() {
        return titles.length;
    }

    @Override
    public String getMenuTitle(int index) {
        return titles[index];
    }

    /**
     * Panels leave a 140 dp gap under them, except position 3, which gets no gap.
     */
    @Override
    public int getBottomMargin(int menuPosition) {
        if (menuPosition == 3) {
            return 0;
        }
        return UIUtil.dp(mContext, 140);
    }


    @Override
    public View getView(int menuPosition, FrameLayout parentContainer) {
        // Positions other than 0 to 2 fall back to whatever view the container already holds at
        // that index, possibly null.
        View contentView = parentContainer.getChildAt(menuPosition);
        switch (menuPosition) {
            // Each call builds a new list, so a rebuilt panel shows no earlier selection.
            case 0:
                contentView = createSingleListView("1");
                break;
            case 1:
                contentView = createSingleListView("2");
                break;
            case 2:
                contentView = createSingleListView("3");
                break;
        }
        return contentView;
    }

    /**
     * type is "1", "2" or "3" for menu positions 0, 1 and 2, and it decides which FilterUrl field
     * the choice goes into.
     */
    private View createSingleListView(final String type) {
        SingleListView<JavaBean> singleListView = new SingleListView<JavaBean>(mContext)
                .adapter(new SimpleTextAdapter<JavaBean>(null, mContext) {
                    @Override
                    public String provideText(JavaBean item) {
                        return item.getJavabean2();
                    }

                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                        // Gives 15 dp padding on the left, top and bottom, and none on the right.
                        final int dp15 = UIUtil.dp(mContext, 15);
                        checkedTextView.setPadding(dp15, dp15, 0, dp15);
                    }
                })
                .onItemClick(new OnFilterItemClickListener<JavaBean>() {
                    @Override
                    public void onItemClick(JavaBean item) {
                        // For example, picking 由高到低 in the first menu sets singleOnePosition to
                        // "1", position to 0 and positionTitle to 由高到低.
                        if ("1".equals(type)) {
                            FilterUrl.instance().singleOnePosition = item.getJavabean1();
                            FilterUrl.instance().position = 0;
                            FilterUrl.instance().positionTitle = item.getJavabean2();
                            onFilterDone();
                        } else if ("2".equals(type)) {
                            FilterUrl.instance().singleTwoPosition = item.getJavabean1();
                            FilterUrl.instance().position = 1;
                            FilterUrl.instance().positionTitle = item.getJavabean2();
                            onFilterDone();
                        } else if ("3".equals(type)) {
                            FilterUrl.instance().singleThreePosition = item.getJavabean1();
                            FilterUrl.instance().position = 2;
                            FilterUrl.instance().positionTitle = item.getJavabean2();
                            onFilterDone();
                        }
                    }
                });
        List<JavaBean> list = new ArrayList<>();
        JavaBean bean0 = new JavaBean();
        // An empty code stands for no restriction; 0 and 1 are the two sort directions.
        bean0.setJavabean1("");
        bean0.setJavabean2("不限");
        JavaBean bean = new JavaBean();
        bean.setJavabean1("0");
        bean.setJavabean2("由低到高");
        JavaBean bean1 = new JavaBean();
        bean1.setJavabean1("1");
        bean1.setJavabean2("由高到低");

        list.add(bean0);
        list.add(bean);
        list.add(bean1);
        singleListView.setList(list, -1);
        return singleListView;
    }

    /**
     * Always passes 0 and two empty strings, whichever menu fired; with no listener the choice is
     * stored in FilterUrl but nobody is told.
     */
    private void onFilterDone() {
        if (onFilterDoneListener != null) {
            onFilterDoneListener.onFilterDone(0, "", "");
        }
    }
}
