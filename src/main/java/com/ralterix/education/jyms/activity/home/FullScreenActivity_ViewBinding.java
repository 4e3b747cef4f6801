/*
 * Fills FullScreenActivity's three view fields from a root view and routes clicks on the back view
 * to onViewClicked(); unbind clears both. Lookups throw at bind time if an id is missing or has
 * the wrong type.
 */
package com.ralterix.education.jyms.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.VideoView;
import com.ralterix.education.jyms.R;

public class FullScreenActivity_ViewBinding implements Unbinder {
  private FullScreenActivity target;

  /**
   * Holds the back view so unbind can detach its listener.
   */
  private View view2131231111;

  @UiThread
  public FullScreenActivity_ViewBinding(FullScreenActivity target) {
    // Uses the window's decor view as the root, so the whole activity hierarchy is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullScreenActivity_ViewBinding(final FullScreenActivity target, View source) {
    this.target = target;

    View view;
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.fullscreen_videoplayerview, "field 'mVideoView'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.fullscreen_back, "field 'fullscreenBack' and method 'onViewClicked'");
    target.fullscreenBack = Utils.castView(view, R.id.fullscreen_back, "field 'fullscreenBack'", ImageView.class);
    view2131231111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no argument, so the clicked view p0 is dropped. The debouncing wrapper
        // stops a quick double tap from calling finish twice.
        target.onViewClicked();
      }
    });
    target.fullscreenTitle = Utils.findRequiredViewAsType(source, R.id.fullscreen_title, "field 'fullscreenTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullScreenActivity target = this.target;
    // A second call throws here instead of failing with a NullPointerException on the
    // already-cleared view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.fullscreenBack = null;
    target.fullscreenTitle = null;

    // Removing the listener drops the view's reference to the activity captured through target.
    view2131231111.setOnClickListener(null);
    view2131231111 = null;
  }
}
