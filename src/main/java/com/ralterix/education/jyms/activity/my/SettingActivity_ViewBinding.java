/*
 * Links a SettingActivity to its layout, and ButterKnife.bind(activity) finds and builds it by its
 * class name. Three display views are only looked up and stored. Six clickable views each get a
 * debounced listener that passes the clicked view to onViewClicked(View), where the activity
 * switches on its id. Each clickable view is also kept in its own field so unbind() can detach its
 * listener after clearing the activity fields.
 */
package com.ralterix.education.jyms.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralterix.education.jyms.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind(); null means the bindings are cleared.
   */
  private SettingActivity target;

  /**
   * The six view fields below hold the clickable views in the order the constructor binds them:
   * wifi row, cache row, version row, about row, exit text, pay-password row.
   */
  private View view2131231754;

  private View view2131231751;

  private View view2131231753;

  private View view2131231750;

  private View view2131231756;

  private View view2131231752;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches from the decor view, so setContentView must run before this call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The wifi image is only looked up and gets no listener; clicks on the wifi row arrive through
    // the row view.
    target.settingImgWifi = Utils.findRequiredViewAsType(source, R.id.setting_img_wifi, "field 'settingImgWifi'", ImageView.class);
    // The raw View is fetched first because the listener is attached to it before the type check
    // and cast.
    view = Utils.findRequiredView(source, R.id.setting_ll_wifi, "field 'settingLlWifi' and method 'onViewClicked'");
    target.settingLlWifi = Utils.castView(view, R.id.setting_ll_wifi, "field 'settingLlWifi'", LinearLayout.class);
    view2131231754 = view;
    // Passes the clicked view through so the activity's switch can pick the case by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.settingTvCache = Utils.findRequiredViewAsType(source, R.id.setting_tv_cache, "field 'settingTvCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_ll_cache, "field 'settingLlCache' and method 'onViewClicked'");
    target.settingLlCache = Utils.castView(view, R.id.setting_ll_cache, "field 'settingLlCache'", LinearLayout.class);
    view2131231751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.settingTvVersion = Utils.findRequiredViewAsType(source, R.id.setting_tv_version, "field 'settingTvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_ll_version, "field 'settingLlVersion' and method 'onViewClicked'");
    target.settingLlVersion = Utils.castView(view, R.id.setting_ll_version, "field 'settingLlVersion'", LinearLayout.class);
    view2131231753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The about row is cast to LinearLayout and wired to the same handler as the other rows.
    view = Utils.findRequiredView(source, R.id.setting_ll_about, "field 'settingLlAbout' and method 'onViewClicked'");
    target.settingLlAbout = Utils.castView(view, R.id.setting_ll_about, "field 'settingLlAbout'", LinearLayout.class);
    view2131231750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The exit control is a TextView, not a row layout, but it is routed through the same handler.
    view = Utils.findRequiredView(source, R.id.setting_tv_exit, "field 'settingTvExit' and method 'onViewClicked'");
    target.settingTvExit = Utils.castView(view, R.id.setting_tv_exit, "field 'settingTvExit'", TextView.class);
    view2131231756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // If the layout lacks this id, the constructor throws here after the five listeners above are
    // already attached.
    view = Utils.findRequiredView(source, R.id.setting_ll_paypassword, "field 'settingLlPaypassword' and method 'onViewClicked'");
    target.settingLlPaypassword = Utils.castView(view, R.id.setting_ll_paypassword, "field 'settingLlPaypassword'", LinearLayout.class);
    view2131231752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind() call throws here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity fields in binding order so the activity stops holding its views.
    target.settingImgWifi = null;
    target.settingLlWifi = null;
    target.settingTvCache = null;
    target.settingLlCache = null;
    target.settingTvVersion = null;
    target.settingLlVersion = null;
    target.settingLlAbout = null;
    target.settingTvExit = null;
    target.settingLlPaypassword = null;

    // Removes each listener before dropping the stored view, so none of the six views can call
    // back into the unbound activity.
    view2131231754.setOnClickListener(null);
    view2131231754 = null;
    view2131231751.setOnClickListener(null);
    view2131231751 = null;
    view2131231753.setOnClickListener(null);
    view2131231753 = null;
    view2131231750.setOnClickListener(null);
    view2131231750 = null;
    view2131231756.setOnClickListener(null);
    view2131231756 = null;
    view2131231752.setOnClickListener(null);
    view2131231752 = null;
  }
}
