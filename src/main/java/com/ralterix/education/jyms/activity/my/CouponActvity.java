/*
 * Shows coupons in three swipeable pages, one CouponFragment per status argument "0", "1" and "2",
 * each under a matching tab. initView builds the fragments and the tab labels in the same order,
 * so position i in fragments, tabList and the tab bar all mean the same status. Two listeners keep
 * the pager and the tab bar in step, and updateTabTextView is called with true for the selected
 * tab and false for the one left. reflex runs after layout to size each tab to its text plus fixed
 * side margins.
 */
package com.ralterix.education.jyms.activity.my;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.BaseActivity;
import com.ralterix.education.jyms.adapter.ViewPageAdapter;
import com.ralterix.education.jyms.fragment.CouponFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */
public class CouponActvity extends BaseActivity {

    @BindView(R.id.tab_tablayout)
    TabLayout tabTablayout;
    @BindView(R.id.tab_viewPage)
    ViewPager tabViewPage;
    /**
     * Pages in tab order; each index must match the same index in tabList.
     */
    private List<Fragment> fragments;
    private ViewPageAdapter adapter;
    private ArrayList<String> tabList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tablayout);
        ButterKnife.bind(this);
        setTitelContent("优惠券");
        setLineVisibility();
        initView();
    }

    private void initView() {
        tabTablayout.setTabMode(TabLayout.MODE_FIXED);
        fragments = new ArrayList<>();
        fragments.add(CouponFragment.newInstance("0"));
        fragments.add(CouponFragment.newInstance("1"));
        fragments.add(CouponFragment.newInstance("2"));
        tabList = new ArrayList<>();
        tabList.add("待使用");
        tabList.add("已使用");
        tabList.add("已过期");
        // TabLayout selects the first tab added, so tab 0 is already selected before any listener
        // exists.
        tabTablayout.addTab(tabTablayout.newTab().setText(tabList.get(0)));
        tabTablayout.addTab(tabTablayout.newTab().setText(tabList.get(1)));
        tabTablayout.addTab(tabTablayout.newTab().setText(tabList.get(2)));
        // The resize is posted, so it runs after the rest of initView, including setting the
        // custom tab views below.
        reflex(tabTablayout, 40, 40); // tabLayout两侧留白
        adapter = new ViewPageAdapter(getSupportFragmentManager(), fragments);
        tabViewPage.setAdapter(adapter);
        // A limit equal to the page count keeps all three fragments alive while swiping, so each
        // page keeps its state.
        tabViewPage.setOffscreenPageLimit(fragments.size());
        for (int i = 0; i < tabTablayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabTablayout.getTabAt(i);
            if (tab != null)
                tab.setCustomView(getTabView(i));
        }
        // Needed because the selection listener below is added after tab 0 was selected, so that
        // listener never styles the first tab.
        updateTabTextView(tabTablayout.getTabAt(tabTablayout.getSelectedTabPosition()), true);

        tabViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping selects the matching tab, which then fires onTabSelected and restyles
                // the tabs.
                tabTablayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tapping a tab moves the pager to the same position; the pager is then already on
                // that page, so the two listeners settle instead of driving each other.
                tabViewPage.setCurrentItem(tab.getPosition());
                updateTabTextView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextView(tab, false);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private View getTabView(int position) {
        // Inflated with no parent, so the root layout params in layout_tab are not applied.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_tab, null);
        TextView textView = view.findViewById(R.id.tab_item_textview);
        textView.setText(tabList.get(position));
        return view;
    }

    /**
     * Posted so it runs after layout, when tab views have widths. Reads each tab view's private
     * textView field by reflection; if that field is absent, the exception is logged and the tabs
     * keep their widths. Each tab gets its text's width plus the given margins, using system
     * display metrics, e.g. 40 dip at density 2.0 is 80 px.
     */
    public static void reflex(final TabLayout tabLayout, final int leftDip, final int rightDip) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的tab容器
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    // Converted with the system display metrics rather than this activity's
                    // resources.
                    int leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
                    int rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的textView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        // Padding is removed so the tab is exactly as wide as its text, and all
                        // spacing comes from the margins.
                        tabView.setPadding(0, 0, 0, 0);
                        //字多宽tab就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        if (width == 0) {
                            // A zero width means the text view has not been laid out yet.
                            // measure(0, 0) passes UNSPECIFIED on both sides, so the text reports
                            // its natural width.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = leftMargin;
                        params.rightMargin = rightMargin;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
