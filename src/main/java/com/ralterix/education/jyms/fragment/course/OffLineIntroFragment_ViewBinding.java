/*
 * Binding helper that fills the fragment's WebView field from the inflated view and clears it
 * again on unbind.
 */
package com.ralterix.education.jyms.fragment.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralterix.education.jyms.R;

public class OffLineIntroFragment_ViewBinding implements Unbinder {
  private OffLineIntroFragment target;

  @UiThread
  public OffLineIntroFragment_ViewBinding(OffLineIntroFragment target, View source) {
    this.target = target;

    // Looks up the required view by id and casts it to WebView.
    target.introduceWebview = Utils.findRequiredViewAsType(source, R.id.introduce_webview, "field 'introduceWebview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OffLineIntroFragment target = this.target;
    // A second unbind throws, because the target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.introduceWebview = null;
  }
}
