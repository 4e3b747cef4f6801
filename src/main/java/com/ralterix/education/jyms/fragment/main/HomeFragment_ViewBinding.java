/*
 * Connects HomeFragment's annotated fields to views found under the root view passed in, and
 * routes clicks on seven of those views to onViewClicked. For each id, the constructor looks up
 * the view, checks its type and assigns the field; for the clickable views it also keeps the view
 * and attaches a DebouncingOnClickListener. unbind uses those kept views to detach the listeners
 * and nulls every field the constructor set. ButterKnife.bind(this, getRootView()) in HomeFragment
 * creates this class, and unbind may be called only once.
 */
package com.ralterix.education.jyms.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.utils.LoadingLayout;
import com.ralterix.education.jyms.utils.banner.Banner;
import com.ralterix.education.jyms.view.InnerListview;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, where a null target marks the binding as already released.
   */
  private HomeFragment target;

  /**
   * These views are kept only so unbind can remove their click listeners; views bound without a
   * click handler are not stored.
   */
  private View llCityView;
  private View flSearchView;
  private View llYdyView;
  private View llZbkView;
  private View llXbkView;
  private View llWktView;
  private View llXxkcView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.fgHomeTvCity = Utils.findRequiredViewAsType(source, R.id.fg_home_tv_city, "field 'fgHomeTvCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fg_home_ll_city, "field 'fgHomeLlCity' and method 'onViewClicked'");
    target.fgHomeLlCity = Utils.castView(view, R.id.fg_home_ll_city, "field 'fgHomeLlCity'", LinearLayout.class);
    llCityView = view;
    // Clicks pass through DebouncingOnClickListener, which drops rapid repeat clicks, and then
    // forward the clicked view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_home_fl_search, "field 'fgHomeFlSearch' and method 'onViewClicked'");
    target.fgHomeFlSearch = Utils.castView(view, R.id.fg_home_fl_search, "field 'fgHomeFlSearch'", FrameLayout.class);
    flSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The banner, the loading layout and both lists have no click binding, so a typed lookup is
    // enough and nothing is kept for unbind.
    target.fgHomeBanner = Utils.findRequiredViewAsType(source, R.id.fg_home_banner, "field 'fgHomeBanner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.fg_home_ll_ydy, "field 'fgHomeLlYdy' and method 'onViewClicked'");
    target.fgHomeLlYdy = Utils.castView(view, R.id.fg_home_ll_ydy, "field 'fgHomeLlYdy'", LinearLayout.class);
    llYdyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_home_ll_zbk, "field 'fgHomeLlZbk' and method 'onViewClicked'");
    target.fgHomeLlZbk = Utils.castView(view, R.id.fg_home_ll_zbk, "field 'fgHomeLlZbk'", LinearLayout.class);
    llZbkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_home_ll_xbk, "field 'fgHomeLlXbk' and method 'onViewClicked'");
    target.fgHomeLlXbk = Utils.castView(view, R.id.fg_home_ll_xbk, "field 'fgHomeLlXbk'", LinearLayout.class);
    llXbkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_home_ll_wkt, "field 'fgHomeLlWkt' and method 'onViewClicked'");
    target.fgHomeLlWkt = Utils.castView(view, R.id.fg_home_ll_wkt, "field 'fgHomeLlWkt'", LinearLayout.class);
    llWktView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fgHomeLoadinglayout = Utils.findRequiredViewAsType(source, R.id.fg_home_loadinglayout, "field 'fgHomeLoadinglayout'", LoadingLayout.class);
    target.fgHomeInnerlistview = Utils.findRequiredViewAsType(source, R.id.fg_home_innerlistview, "field 'fgHomeInnerlistview'", InnerListview.class);
    view = Utils.findRequiredView(source, R.id.fg_home_ll_xxkc, "field 'fgHomeLlXxkc' and method 'onViewClicked'");
    target.fgHomeLlXxkc = Utils.castView(view, R.id.fg_home_ll_xxkc, "field 'fgHomeLlXxkc'", LinearLayout.class);
    llXxkcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fgHotInnerlistview = Utils.findRequiredViewAsType(source, R.id.fg_hot_innerlistview, "field 'fgHotInnerlistview'", InnerListview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and set to null first, so a second call throws instead of clearing the fields
    // again.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to these views.
    target.fgHomeTvCity = null;
    target.fgHomeLlCity = null;
    target.fgHomeFlSearch = null;
    target.fgHomeBanner = null;
    target.fgHomeLlYdy = null;
    target.fgHomeLlZbk = null;
    target.fgHomeLlXbk = null;
    target.fgHomeLlWkt = null;
    target.fgHomeLoadinglayout = null;
    target.fgHomeInnerlistview = null;
    target.fgHomeLlXxkc = null;
    target.fgHotInnerlistview = null;

    // Removing each listener breaks the path from the view to the anonymous listener that holds
    // the fragment as target.
    llCityView.setOnClickListener(null);
    llCityView = null;
    flSearchView.setOnClickListener(null);
    flSearchView = null;
    llYdyView.setOnClickListener(null);
    llYdyView = null;
    llZbkView.setOnClickListener(null);
    llZbkView = null;
    llXbkView.setOnClickListener(null);
    llXbkView = null;
    llWktView.setOnClickListener(null);
    llWktView = null;
    llXxkcView.setOnClickListener(null);
    llXxkcView = null;
  }
}
