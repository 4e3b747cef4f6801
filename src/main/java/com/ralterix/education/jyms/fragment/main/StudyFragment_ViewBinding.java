/*
 * Finds StudyFragment's look-back text view, tab layout and view pager in the given root and
 * assigns them to the fragment's fields. Taps on the look-back view are routed to the fragment's
 * no-argument onViewClicked. unbind clears the fields, detaches the listener, and may run only
 * once.
 */
package com.ralterix.education.jyms.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralterix.education.jyms.R;

public class StudyFragment_ViewBinding implements Unbinder {
  private StudyFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's field has been nulled.
   */
  private View lookbackView;

  @UiThread
  public StudyFragment_ViewBinding(final StudyFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fg_study_tv_lookback, "field 'fgStudyTvLookback' and method 'onViewClicked'");
    target.fgStudyTvLookback = Utils.castView(view, R.id.fg_study_tv_lookback, "field 'fgStudyTvLookback'", TextView.class);
    lookbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no view, so p0 is dropped; a fast repeat tap is filtered out by the
        // debouncing listener.
        target.onViewClicked();
      }
    });
    target.fgStudyTablayout = Utils.findRequiredViewAsType(source, R.id.fg_study_tablayout, "field 'fgStudyTablayout'", TabLayout.class);
    target.fgStudyViewPage = Utils.findRequiredViewAsType(source, R.id.fg_study_viewPage, "field 'fgStudyViewPage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyFragment target = this.target;
    // target becomes null on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fgStudyTvLookback = null;
    target.fgStudyTablayout = null;
    target.fgStudyViewPage = null;

    lookbackView.setOnClickListener(null);
    lookbackView = null;
  }
}
