/*
 * Assigns CommentActivity's rating bar, text field and submit button from the layout and routes
 * submit clicks to onViewClicked. unbind reverses this and may run only once.
 */
package com.ralterix.education.jyms.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.view.SimpleRatingBar;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  private View commentTvSumbitView;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    // Uses the decor view as the search root, so it only works after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the id is absent or the view has
    // the wrong type.
    target.commentRatingbar = Utils.findRequiredViewAsType(source, R.id.comment_ratingbar, "field 'commentRatingbar'", SimpleRatingBar.class);
    target.commentEdittext = Utils.findRequiredViewAsType(source, R.id.comment_edittext, "field 'commentEdittext'", EditText.class);
    view = Utils.findRequiredView(source, R.id.comment_tv_sumbit, "field 'commentTvSumbit' and method 'onViewClicked'");
    target.commentTvSumbit = Utils.castView(view, R.id.comment_tv_sumbit, "field 'commentTvSumbit'", TextView.class);
    commentTvSumbitView = view;
    // Rapid repeated taps are debounced, which cuts down on duplicate comment posts from a quick
    // double tap.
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
    CommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.commentRatingbar = null;
    target.commentEdittext = null;
    target.commentTvSumbit = null;

    // The listener is removed so the submit view no longer holds a reference back to the activity.
    commentTvSumbitView.setOnClickListener(null);
    commentTvSumbitView = null;
  }
}
