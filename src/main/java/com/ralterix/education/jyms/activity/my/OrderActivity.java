/*
 * Builds the order-list screen: three OrderFragment pages, created with filter values "", "0" and
 * "1", shown in a ViewPager under a fixed TabLayout whose tabs use custom text views. Two
 * hand-written listeners keep tabs and pages in step. Swiping selects the matching tab, and
 * selecting a tab moves the pager and restyles the tab text through updateTabTextView. initView
 * depends on the views being bound in onCreate first.
 */
package com.ralterix.education.jyms.activity.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.BaseActivity;
import com.ralterix.education.jyms.adapter.ViewPageAdapter;
import com.ralterix.education.jyms.fragment.OrderFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity {

    @BindView(R.id.tab_tablayout)
    TabLayout tabTablayout;
    @BindView(R.id.tab_viewPage)
    ViewPager tabViewPage;
    private List<Fragment> fragments;
    private ViewPageAdapter adapter;
    private ArrayList<String> tabList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tablayout);
        // Binding must come after setContentView so the tab layout and pager ids can be found, and
        // before initView, which dereferences them.
        ButterKnife.bind(this);
        setTitelContent("我的订单");
        setLineVisibility();
        initView();
    }

    private void initView() {
        tabTablayout.setTabMode(TabLayout.MODE_FIXED);
        fragments = new ArrayList<>();
        // The fragment list, the title list and the tabs added below are matched only by index, so
        // adding a page means adding to all three in the same order.
        fragments.add(OrderFragment.newInstance(""));
        fragments.add(OrderFragment.newInstance("0"));
        fragments.add(OrderFragment.newInstance("1"));
        tabList = new ArrayList<>();
        tabList.add("全部");
        tabList.add("待支付");
        tabList.add("已完成");
        tabTablayout.addTab(tabTablayout.newTab().setText(tabList.get(0)));
        tabTablayout.addTab(tabTablayout.newTab().setText(tabList.get(1)));
        tabTablayout.addTab(tabTablayout.newTab().setText(tabList.get(2)));
        adapter=new ViewPageAdapter(getSupportFragmentManager(),fragments);
        tabViewPage.setAdapter(adapter);
        // With three pages this limit keeps all three fragments attached, so switching tabs does
        // not recreate them.
        tabViewPage.setOffscreenPageLimit(fragments.size());
        // Custom views replace the default tab text; getTabView reads tabList, so the titles must
        // already be filled in.
        for (int i = 0; i < tabTablayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabTablayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }
        //初始化第一个Tab
        updateTabTextView(tabTablayout.getTabAt(tabTablayout.getSelectedTabPosition()), true);
        // Swiping to page 2, for example, calls select on tab 2, which fires onTabSelected below.
        // That sets the pager to the page it is already on, so the two listeners do not loop.
        tabViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) { //滑动页卡
                tabTablayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Registered after the initial styling call, so the tab TabLayout selected automatically
        // when the first tab was added never reaches onTabSelected and is styled by hand above.
        tabTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) { //点击Tab
                tabViewPage.setCurrentItem(tab.getPosition());
                updateTabTextView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Resets the tab being left, so only the newly selected tab keeps the selected
                // style.
                updateTabTextView(tab, false);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private View getTabView(int i) {
        // Inflating with a null parent means layout parameters on the root of layout_tab are not
        // applied; the tab sizes the view itself.
        View tabView = LayoutInflater.from(this).inflate(R.layout.layout_tab, null);
        TextView mTextView = tabView.findViewById(R.id.tab_item_textview);
        mTextView.setText(tabList.get(i));
        return tabView;
    }
}
