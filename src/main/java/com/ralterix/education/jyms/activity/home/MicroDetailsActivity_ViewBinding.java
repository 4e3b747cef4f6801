/*
 * Connects MicroDetailsActivity's @BindView fields and its @OnClick method to the inflated layout.
 * The constructor finds each id under source (the window's decor view by default), checks its
 * type, assigns it to the target's field, and gives the play image a debouncing listener that
 * calls onViewClicked. unbind undoes this: it nulls every field and detaches that listener. It
 * works only once, and a second call throws IllegalStateException.
 */
package com.ralterix.education.jyms.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.VideoView;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.utils.LoadingLayout;

public class MicroDetailsActivity_ViewBinding implements Unbinder {
  private MicroDetailsActivity target;

  /**
   * Holds the play image view so that unbind can remove its listener.
   */
  private View view7f080261;

  @UiThread
  public MicroDetailsActivity_ViewBinding(MicroDetailsActivity target) {
    // The decor view is the default lookup root, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MicroDetailsActivity_ViewBinding(final MicroDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the string
    // names the field in that error.
    target.microDetailsVideoplayerview = Utils.findRequiredViewAsType(source, R.id.micro_details_videoplayerview, "field 'microDetailsVideoplayerview'", VideoView.class);
    target.microDetailsTvTitle = Utils.findRequiredViewAsType(source, R.id.micro_details_tv_title, "field 'microDetailsTvTitle'", TextView.class);
    target.microDetailsTvName = Utils.findRequiredViewAsType(source, R.id.micro_details_tv_name, "field 'microDetailsTvName'", TextView.class);
    target.microDetailsTvProject = Utils.findRequiredViewAsType(source, R.id.micro_details_tv_project, "field 'microDetailsTvProject'", TextView.class);
    target.microDetailsTvTime = Utils.findRequiredViewAsType(source, R.id.micro_details_tv_time, "field 'microDetailsTvTime'", TextView.class);
    target.microDetailsWebview = Utils.findRequiredViewAsType(source, R.id.micro_details_webview, "field 'microDetailsWebview'", WebView.class);
    target.microDetailsImg = Utils.findRequiredViewAsType(source, R.id.micro_details_img, "field 'microDetailsImg'", ImageView.class);
    // The play image is fetched untyped first because the same View both fills the field and
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.micro_details_img_player, "field 'microDetailsImgPlayer' and method 'onViewClicked'");
    target.microDetailsImgPlayer = Utils.castView(view, R.id.micro_details_img_player, "field 'microDetailsImgPlayer'", ImageView.class);
    view7f080261 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.microDetailsRl = Utils.findRequiredViewAsType(source, R.id.micro_details_rl, "field 'microDetailsRl'", RelativeLayout.class);
    target.microDetailsLoadinglayout = Utils.findRequiredViewAsType(source, R.id.micro_details_loadinglayout, "field 'microDetailsLoadinglayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MicroDetailsActivity target = this.target;
    // A null target marks bindings that were already cleared, which makes unbind a one-time call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.microDetailsVideoplayerview = null;
    target.microDetailsTvTitle = null;
    target.microDetailsTvName = null;
    target.microDetailsTvProject = null;
    target.microDetailsTvTime = null;
    target.microDetailsWebview = null;
    target.microDetailsImg = null;
    target.microDetailsImgPlayer = null;
    target.microDetailsRl = null;
    target.microDetailsLoadinglayout = null;

    // Detaching the listener drops the view's reference to the target activity.
    view7f080261.setOnClickListener(null);
    view7f080261 = null;
  }
}
