/*
 * FragmentPagerAdapter over a list supplied by the caller: getItem returns the fragment at that
 * index and getCount returns the list size, with the list held by reference.
 */
package com.ralterix.education.jyms.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager页面适配器，标签由各页面自己添加
 */
public class ViewPageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public ViewPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
