/*
 * Binds the WebView of OrganizationInfoFragment to its field by id and clears it again. The
 * constructor throws if that view is missing or is not a WebView. unbind nulls the field and the
 * stored target, so a second call throws IllegalStateException.
 */
package com.ralterix.education.jyms.fragment.organzation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralterix.education.jyms.R;

public class OrganizationInfoFragment_ViewBinding implements Unbinder {
  private OrganizationInfoFragment target;

  @UiThread
  public OrganizationInfoFragment_ViewBinding(OrganizationInfoFragment target, View source) {
    this.target = target;

    target.organizationInfoWebview = Utils.findRequiredViewAsType(source, R.id.organization_info_webview, "field 'organizationInfoWebview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.organizationInfoWebview = null;
  }
}
