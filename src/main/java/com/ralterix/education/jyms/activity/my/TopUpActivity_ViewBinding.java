/*
 * Binds the views of TopUpActivity's layout into the activity's fields and sends their clicks to
 * its handlers. The constructor looks up each view by id under a source view and casts it to the
 * field's type. For the five clickable views, and for the source view itself, it also installs a
 * debouncing listener and keeps the view in a field of its own. unbind reverses both steps and may
 * run only once.
 */
package com.ralterix.education.jyms.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralterix.education.jyms.R;

public class TopUpActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private TopUpActivity target;

  /**
   * Views that were given a click listener, held only so unbind can remove it again.
   */
  private View topupLlWxView;
  private View topupLlZfbView;
  private View topupTvOkView;
  private View topupLlIsagreeView;
  private View topupTvCzxyView;
  private View viewSource;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity window.
   */
  @UiThread
  public TopUpActivity_ViewBinding(TopUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopUpActivity_ViewBinding(final TopUpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a GridView. A layout
    // missing any bound id therefore fails here instead of leaving a null field.
    target.topupGridview = Utils.findRequiredViewAsType(source, R.id.topup_gridview, "field 'topupGridview'", GridView.class);
    target.topupImgWx = Utils.findRequiredViewAsType(source, R.id.topup_img_wx, "field 'topupImgWx'", ImageView.class);
    // The description string is what the thrown message names if the lookup fails. The same view
    // then receives both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.topup_ll_wx, "field 'topupLlWx' and method 'onViewClicked'");
    target.topupLlWx = Utils.castView(view, R.id.topup_ll_wx, "field 'topupLlWx'", LinearLayout.class);
    topupLlWxView = view;
    // The debouncing listener drops a click that arrives before the previous one has been cleared
    // on the main thread, so a fast double tap reaches onViewClicked once. The clicked view is
    // passed along so the activity can tell the five sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.topupImgZfb = Utils.findRequiredViewAsType(source, R.id.topup_img_zfb, "field 'topupImgZfb'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.topup_ll_zfb, "field 'topupLlZfb' and method 'onViewClicked'");
    target.topupLlZfb = Utils.castView(view, R.id.topup_ll_zfb, "field 'topupLlZfb'", LinearLayout.class);
    topupLlZfbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.topup_tv_ok, "field 'topupTvOk' and method 'onViewClicked'");
    target.topupTvOk = Utils.castView(view, R.id.topup_tv_ok, "field 'topupTvOk'", TextView.class);
    topupTvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.topupImgIsagree = Utils.findRequiredViewAsType(source, R.id.topup_img_isagree, "field 'topupImgIsagree'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.topup_ll_isagree, "field 'topupLlIsagree' and method 'onViewClicked'");
    target.topupLlIsagree = Utils.castView(view, R.id.topup_ll_isagree, "field 'topupLlIsagree'", LinearLayout.class);
    topupLlIsagreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.topup_tv_czxy, "field 'topupTvCzxy' and method 'onViewClicked'");
    target.topupTvCzxy = Utils.castView(view, R.id.topup_tv_czxy, "field 'topupTvCzxy'", TextView.class);
    topupTvCzxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The source view itself is made clickable too. Its clicks go to the no-argument onViewClicked
    // overload rather than the one that takes a View.
    view = source;
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Empties the activity's view fields, then detaches each listener, because every listener keeps
   * a reference to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    TopUpActivity target = this.target;
    // A second call finds target already null and throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topupGridview = null;
    target.topupImgWx = null;
    target.topupLlWx = null;
    target.topupImgZfb = null;
    target.topupLlZfb = null;
    target.topupTvOk = null;
    target.topupImgIsagree = null;
    target.topupLlIsagree = null;
    target.topupTvCzxy = null;

    topupLlWxView.setOnClickListener(null);
    topupLlWxView = null;
    topupLlZfbView.setOnClickListener(null);
    topupLlZfbView = null;
    topupTvOkView.setOnClickListener(null);
    topupTvOkView = null;
    topupLlIsagreeView.setOnClickListener(null);
    topupLlIsagreeView = null;
    topupTvCzxyView.setOnClickListener(null);
    topupTvCzxyView = null;
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
