/*
 * Connects AddressActivity's annotated fields and its add-button click handler to views in the
 * layout, and undoes that on unbind. The constructor looks up each required view by id and assigns
 * it to the activity's fields. The add view also gets a click listener that forwards to
 * onViewClicked. unbind may run only once: it nulls the activity's fields and removes the
 * listener.
 */
package com.ralterix.education.jyms.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.utils.LoadingLayout;

public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  private View addressTvAddView;

  @UiThread
  public AddressActivity_ViewBinding(AddressActivity target) {
    // With no source given, views are searched from the window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    View view;
    target.addressRecycleview = Utils.findRequiredViewAsType(source, R.id.address_recycleview, "field 'addressRecycleview'", RecyclerView.class);
    target.addressLoadinglayout = Utils.findRequiredViewAsType(source, R.id.address_loadinglayout, "field 'addressLoadinglayout'", LoadingLayout.class);
    // One lookup serves both the field and the click handler, and the description names both so an
    // error for a missing id reports each use.
    view = Utils.findRequiredView(source, R.id.address_tv_add, "field 'addressTvAdd' and method 'onViewClicked'");
    target.addressTvAdd = Utils.castView(view, R.id.address_tv_add, "field 'addressTvAdd'", TextView.class);
    addressTvAddView = view;
    // DebouncingOnClickListener drops repeated rapid clicks, so one quick double tap opens the add
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressRecycleview = null;
    target.addressLoadinglayout = null;
    target.addressTvAdd = null;

    addressTvAddView.setOnClickListener(null);
    addressTvAddView = null;
  }
}
