/*
 * Looks up the views of the personal-info screen inside a root view, stores them in the activity's
 * fields, and sends clicks on eight of them to the activity's single onViewClicked handler. The
 * constructor does every lookup and listener setup at once, so the layout must already be inflated
 * and must contain every listed id. unbind reverses this: it clears the activity's fields and
 * detaches the listeners. The private View fields exist so unbind can still reach the clicked
 * views after the activity's own references have been nulled.
 */
package com.ralterix.education.jyms.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.view.CircleImageView;

public class MyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as released, which is how a second unbind
   * call is detected.
   */
  private MyInfoActivity target;

  /**
   * Kept apart from target.myinfoLlPhoto so unbind can remove the click listener after the
   * activity field has been cleared; the other View fields below follow the same pattern.
   */
  private View llPhotoView;

  private View llSexView;

  private View llGradeView;

  private View llProjectView;

  private View llAddressView;

  private View tvSumbitView;

  private View llAgeView;

  private View llSchoolView;

  @UiThread
  public MyInfoActivity_ViewBinding(MyInfoActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run,
    // otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: if the id is missing from the layout or the view has another type, the
    // call throws, and the description string names the field so it can be found.
    target.myinfoCirPhoto = Utils.findRequiredViewAsType(source, R.id.myinfo_cir_photo, "field 'myinfoCirPhoto'", CircleImageView.class);
    // Fetched as a plain View first because the same instance is both cast into the activity field
    // and kept for listener removal in unbind.
    view = Utils.findRequiredView(source, R.id.myinfo_ll_photo, "field 'myinfoLlPhoto' and method 'onViewClicked'");
    target.myinfoLlPhoto = Utils.castView(view, R.id.myinfo_ll_photo, "field 'myinfoLlPhoto'", LinearLayout.class);
    llPhotoView = view;
    // The debouncing base class drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap does not run onViewClicked twice. The activity gets the
    // clicked view and must tell the eight sources apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.myinfoEtNickname = Utils.findRequiredViewAsType(source, R.id.myinfo_et_nickname, "field 'myinfoEtNickname'", EditText.class);
    target.myinfoTvSex = Utils.findRequiredViewAsType(source, R.id.myinfo_tv_sex, "field 'myinfoTvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myinfo_ll_sex, "field 'myinfoLlSex' and method 'onViewClicked'");
    target.myinfoLlSex = Utils.castView(view, R.id.myinfo_ll_sex, "field 'myinfoLlSex'", LinearLayout.class);
    llSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.myinfoTvGrade = Utils.findRequiredViewAsType(source, R.id.myinfo_tv_grade, "field 'myinfoTvGrade'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myinfo_ll_grade, "field 'myinfoLlGrade' and method 'onViewClicked'");
    target.myinfoLlGrade = Utils.castView(view, R.id.myinfo_ll_grade, "field 'myinfoLlGrade'", LinearLayout.class);
    llGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.myinfoTvProject = Utils.findRequiredViewAsType(source, R.id.myinfo_tv_project, "field 'myinfoTvProject'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myinfo_ll_project, "field 'myinfoLlProject' and method 'onViewClicked'");
    target.myinfoLlProject = Utils.castView(view, R.id.myinfo_ll_project, "field 'myinfoLlProject'", LinearLayout.class);
    llProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The nickname and ranking EditTexts, like the plain text views, only get a typed reference
    // here and no listener.
    target.myinfoEtRanking = Utils.findRequiredViewAsType(source, R.id.myinfo_et_ranking, "field 'myinfoEtRanking'", EditText.class);
    target.myinfoTvAddress = Utils.findRequiredViewAsType(source, R.id.myinfo_tv_address, "field 'myinfoTvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myinfo_ll_address, "field 'myinfoLlAddress' and method 'onViewClicked'");
    target.myinfoLlAddress = Utils.castView(view, R.id.myinfo_ll_address, "field 'myinfoLlAddress'", LinearLayout.class);
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The submit control is a TextView rather than a LinearLayout, but it shares the same click
    // handler as the rows.
    view = Utils.findRequiredView(source, R.id.myinfo_tv_sumbit, "field 'myinfoTvSumbit' and method 'onViewClicked'");
    target.myinfoTvSumbit = Utils.castView(view, R.id.myinfo_tv_sumbit, "field 'myinfoTvSumbit'", TextView.class);
    tvSumbitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.myinfoTvAge = Utils.findRequiredViewAsType(source, R.id.myinfo_tv_age, "field 'myinfoTvAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myinfo_ll_age, "field 'myinfoLlAge' and method 'onViewClicked'");
    target.myinfoLlAge = Utils.castView(view, R.id.myinfo_ll_age, "field 'myinfoLlAge'", LinearLayout.class);
    llAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.myinfoRl = Utils.findRequiredViewAsType(source, R.id.myinfo_rl, "field 'myinfoRl'", RelativeLayout.class);
    target.myinfoTvSchool = Utils.findRequiredViewAsType(source, R.id.myinfo_tv_school, "field 'myinfoTvSchool'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myinfo_ll_school, "field 'myinfoLlSchool' and method 'onViewClicked'");
    target.myinfoLlSchool = Utils.castView(view, R.id.myinfo_ll_school, "field 'myinfoLlSchool'", LinearLayout.class);
    llSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInfoActivity target = this.target;
    // A second unbind throws instead of silently succeeding, because target was cleared by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding stops referencing the activity; the local copy is used for the
    // rest of the cleanup.
    this.target = null;

    target.myinfoCirPhoto = null;
    target.myinfoLlPhoto = null;
    target.myinfoEtNickname = null;
    target.myinfoTvSex = null;
    target.myinfoLlSex = null;
    target.myinfoTvGrade = null;
    target.myinfoLlGrade = null;
    target.myinfoTvProject = null;
    target.myinfoLlProject = null;
    target.myinfoEtRanking = null;
    target.myinfoTvAddress = null;
    target.myinfoLlAddress = null;
    target.myinfoTvSumbit = null;
    target.myinfoTvAge = null;
    target.myinfoLlAge = null;
    target.myinfoRl = null;
    target.myinfoTvSchool = null;
    target.myinfoLlSchool = null;

    // Removing the listeners matters because each anonymous listener captures the activity, which
    // would otherwise stay reachable through the view tree.
    llPhotoView.setOnClickListener(null);
    llPhotoView = null;
    llSexView.setOnClickListener(null);
    llSexView = null;
    llGradeView.setOnClickListener(null);
    llGradeView = null;
    llProjectView.setOnClickListener(null);
    llProjectView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    tvSumbitView.setOnClickListener(null);
    tvSumbitView = null;
    llAgeView.setOnClickListener(null);
    llAgeView = null;
    llSchoolView.setOnClickListener(null);
    llSchoolView = null;
  }
}
