/*
 * Looks up each view that NewCoachFragment uses inside a given root view and stores it in a field
 * of the fragment. Fourteen of these views are also wired to the fragment's single
 * onViewClicked(View) handler. The constructor does all the binding in one pass. unbind undoes it
 * by first clearing the fragment's fields and then detaching the listeners through view references
 * kept in this object. The target reference is the shared state that marks the binding as live, so
 * the constructor must come first and unbind may run only once.
 */
package com.ralterix.education.jyms.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.view.InnerListview;
import com.ralterix.education.jyms.view.bag.BGASortableNinePhotoLayout;
import com.ralterix.education.jyms.view.countdownview.CountdownView;

/**
 * Implements ButterKnife's Unbinder so that one call releases all 33 view references and 14 click
 * listeners. The bound fields in the fragment must not be private, because this class assigns them
 * directly from outside the fragment.
 */
public class NewCoachFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind treats null here as proof that it
   * already ran.
   */
  private NewCoachFragment target;

  /**
   * Each of these fourteen fields keeps the raw View that received a click listener, so unbind can
   * still reach it after the matching fragment field has been set to null.
   */
  private View tvOffHintView;

  private View llPhaseView;

  private View llProjectView;

  private View llTypeView;

  private View tvLeftMinusView;

  private View tvLeftAddView;

  private View tvRightMinusView;

  private View tvRightAddView;

  private View llTeacherLevelView;

  private View tvPublishView;

  private View publishTvDetailsView;

  private View publishTvCloseView;

  private View detailsLlBackView;

  private View newHistoryView;

  /**
   * Must run on the main thread with the inflated layout as source. A missing id or a view of the
   * wrong class makes Utils throw IllegalStateException, and the quoted field and method names
   * only serve to build that message. Assignments made before the failing lookup stay in place.
   */
  @UiThread
  public NewCoachFragment_ViewBinding(final NewCoachFragment target, View source) {
    this.target = target;

    View view;
    // Clickable views are fetched untyped first so that one instance can be cast into the fragment
    // field, remembered for unbind and given a listener; every clickable view below follows the
    // same three steps.
    view = Utils.findRequiredView(source, R.id.fg_coach_tv_off_hint, "field 'fgCoachTvOffHint' and method 'onViewClicked'");
    target.fgCoachTvOffHint = Utils.castView(view, R.id.fg_coach_tv_off_hint, "field 'fgCoachTvOffHint'", TextView.class);
    tvOffHintView = view;
    // DebouncingOnClickListener drops a click that arrives before it re-enables itself on the next
    // main-thread pass, so a fast double tap reaches the handler once. The tapped view is passed
    // on so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler use the typed lookup, which finds and casts in one call and
    // keeps no extra reference for unbind.
    target.fgCoachFlOffHint = Utils.findRequiredViewAsType(source, R.id.fg_coach_fl_off_hint, "field 'fgCoachFlOffHint'", FrameLayout.class);
    target.fgCoachTvPhase = Utils.findRequiredViewAsType(source, R.id.fg_coach_tv_phase, "field 'fgCoachTvPhase'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fg_coach_ll_phase, "field 'fgCoachLlPhase' and method 'onViewClicked'");
    target.fgCoachLlPhase = Utils.castView(view, R.id.fg_coach_ll_phase, "field 'fgCoachLlPhase'", LinearLayout.class);
    llPhaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fgCoachTvProject = Utils.findRequiredViewAsType(source, R.id.fg_coach_tv_project, "field 'fgCoachTvProject'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fg_coach_ll_project, "field 'fgCoachLlProject' and method 'onViewClicked'");
    target.fgCoachLlProject = Utils.castView(view, R.id.fg_coach_ll_project, "field 'fgCoachLlProject'", LinearLayout.class);
    llProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fgCoachTvType = Utils.findRequiredViewAsType(source, R.id.fg_coach_tv_type, "field 'fgCoachTvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fg_coach_ll_type, "field 'fgCoachLlType' and method 'onViewClicked'");
    target.fgCoachLlType = Utils.castView(view, R.id.fg_coach_ll_type, "field 'fgCoachLlType'", LinearLayout.class);
    llTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both minus/add pairs share the one handler with every other clickable view, while the number
    // labels bound after each pair get no listener of their own.
    view = Utils.findRequiredView(source, R.id.fg_coach_tv_left_minus, "field 'fgCoachTvLeftMinus' and method 'onViewClicked'");
    target.fgCoachTvLeftMinus = Utils.castView(view, R.id.fg_coach_tv_left_minus, "field 'fgCoachTvLeftMinus'", TextView.class);
    tvLeftMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fgCoachTvLeftNum = Utils.findRequiredViewAsType(source, R.id.fg_coach_tv_left_num, "field 'fgCoachTvLeftNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fg_coach_tv_left_add, "field 'fgCoachTvLeftAdd' and method 'onViewClicked'");
    target.fgCoachTvLeftAdd = Utils.castView(view, R.id.fg_coach_tv_left_add, "field 'fgCoachTvLeftAdd'", TextView.class);
    tvLeftAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_coach_tv_right_minus, "field 'fgCoachTvRightMinus' and method 'onViewClicked'");
    target.fgCoachTvRightMinus = Utils.castView(view, R.id.fg_coach_tv_right_minus, "field 'fgCoachTvRightMinus'", TextView.class);
    tvRightMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fgCoachTvRightNum = Utils.findRequiredViewAsType(source, R.id.fg_coach_tv_right_num, "field 'fgCoachTvRightNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fg_coach_tv_right_add, "field 'fgCoachTvRightAdd' and method 'onViewClicked'");
    target.fgCoachTvRightAdd = Utils.castView(view, R.id.fg_coach_tv_right_add, "field 'fgCoachTvRightAdd'", TextView.class);
    tvRightAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fgCoachTvTeacherLevel = Utils.findRequiredViewAsType(source, R.id.fg_coach_tv_teacher_level, "field 'fgCoachTvTeacherLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fg_coach_ll_teacher_level, "field 'fgCoachLlTeacherLevel' and method 'onViewClicked'");
    target.fgCoachLlTeacherLevel = Utils.castView(view, R.id.fg_coach_ll_teacher_level, "field 'fgCoachLlTeacherLevel'", LinearLayout.class);
    llTeacherLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The EditText and the custom photo layout are stored by their concrete types, so the fragment
    // can call their own methods without casting.
    target.fgCoachEtQuestion = Utils.findRequiredViewAsType(source, R.id.fg_coach_et_question, "field 'fgCoachEtQuestion'", EditText.class);
    target.fgCoachPhotolayout = Utils.findRequiredViewAsType(source, R.id.fg_coach_photolayout, "field 'fgCoachPhotolayout'", BGASortableNinePhotoLayout.class);
    view = Utils.findRequiredView(source, R.id.fg_coach_tv_publish, "field 'fgCoachTvPublish' and method 'onViewClicked'");
    target.fgCoachTvPublish = Utils.castView(view, R.id.fg_coach_tv_publish, "field 'fgCoachTvPublish'", TextView.class);
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id is cast to LinearLayout, so the layout must declare a LinearLayout or a subclass
    // there, otherwise castView throws.
    view = Utils.findRequiredView(source, R.id.coach_new_two_publish_tv_details, "field 'coachNewTwoPublishTvDetails' and method 'onViewClicked'");
    target.coachNewTwoPublishTvDetails = Utils.castView(view, R.id.coach_new_two_publish_tv_details, "field 'coachNewTwoPublishTvDetails'", LinearLayout.class);
    publishTvDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The countdown and the number label get no listener; in this group only the details, close
    // and back views report taps.
    target.coachNewTwoPublishCountdown = Utils.findRequiredViewAsType(source, R.id.coach_new_two_publish_countdown, "field 'coachNewTwoPublishCountdown'", CountdownView.class);
    target.coachNewTwoPublishTvNumber = Utils.findRequiredViewAsType(source, R.id.coach_new_two_publish_tv_number, "field 'coachNewTwoPublishTvNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.coach_new_two_publish_tv_close, "field 'coachNewTwoPublishTvClose' and method 'onViewClicked'");
    target.coachNewTwoPublishTvClose = Utils.castView(view, R.id.coach_new_two_publish_tv_close, "field 'coachNewTwoPublishTvClose'", TextView.class);
    publishTvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Container layouts such as this one and coachNewTwoLlDetails are bound only as references,
    // with no click handling.
    target.coachNewTwoLlPublish = Utils.findRequiredViewAsType(source, R.id.coach_new_two_ll_publish, "field 'coachNewTwoLlPublish'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.coach_new_two_details_ll_back, "field 'coachNewTwoDetailsLlBack' and method 'onViewClicked'");
    target.coachNewTwoDetailsLlBack = Utils.castView(view, R.id.coach_new_two_details_ll_back, "field 'coachNewTwoDetailsLlBack'", LinearLayout.class);
    detailsLlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.coachNewTwoDetailsTvName = Utils.findRequiredViewAsType(source, R.id.coach_new_two_details_tv_name, "field 'coachNewTwoDetailsTvName'", TextView.class);
    target.coachNewTwoDetailsTvSchool = Utils.findRequiredViewAsType(source, R.id.coach_new_two_details_tv_school, "field 'coachNewTwoDetailsTvSchool'", TextView.class);
    target.coachNewTwoDetailsTvProject = Utils.findRequiredViewAsType(source, R.id.coach_new_two_details_tv_project, "field 'coachNewTwoDetailsTvProject'", TextView.class);
    target.coachNewTwoDetailsTvPrice = Utils.findRequiredViewAsType(source, R.id.coach_new_two_details_tv_price, "field 'coachNewTwoDetailsTvPrice'", TextView.class);
    target.coachNewTwoLlDetails = Utils.findRequiredViewAsType(source, R.id.coach_new_two_ll_details, "field 'coachNewTwoLlDetails'", LinearLayout.class);
    target.coachTwoListview = Utils.findRequiredViewAsType(source, R.id.coach_two_listview, "field 'coachTwoListview'", InnerListview.class);
    target.coachThreeLlNodata = Utils.findRequiredViewAsType(source, R.id.coach_three_ll_nodata, "field 'coachThreeLlNodata'", LinearLayout.class);
    // The last clickable view is an ImageView. Like the others, it reports to onViewClicked with
    // itself as the argument.
    view = Utils.findRequiredView(source, R.id.fg_coach_new_history, "field 'fgCoachNewHistory' and method 'onViewClicked'");
    target.fgCoachNewHistory = Utils.castView(view, R.id.fg_coach_new_history, "field 'fgCoachNewHistory'", ImageView.class);
    newHistoryView = view;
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
    NewCoachFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps so that any later call trips the check above, even if a step
    // further down fails.
    this.target = null;

    // Nulling the fragment's fields lets the view tree be collected while the fragment object
    // lives on; fragment code that reads these fields afterwards sees null.
    target.fgCoachTvOffHint = null;
    target.fgCoachFlOffHint = null;
    target.fgCoachTvPhase = null;
    target.fgCoachLlPhase = null;
    target.fgCoachTvProject = null;
    target.fgCoachLlProject = null;
    target.fgCoachTvType = null;
    target.fgCoachLlType = null;
    target.fgCoachTvLeftMinus = null;
    target.fgCoachTvLeftNum = null;
    target.fgCoachTvLeftAdd = null;
    target.fgCoachTvRightMinus = null;
    target.fgCoachTvRightNum = null;
    target.fgCoachTvRightAdd = null;
    target.fgCoachTvTeacherLevel = null;
    target.fgCoachLlTeacherLevel = null;
    target.fgCoachEtQuestion = null;
    target.fgCoachPhotolayout = null;
    target.fgCoachTvPublish = null;
    target.coachNewTwoPublishTvDetails = null;
    target.coachNewTwoPublishCountdown = null;
    target.coachNewTwoPublishTvNumber = null;
    target.coachNewTwoPublishTvClose = null;
    target.coachNewTwoLlPublish = null;
    target.coachNewTwoDetailsLlBack = null;
    target.coachNewTwoDetailsTvName = null;
    target.coachNewTwoDetailsTvSchool = null;
    target.coachNewTwoDetailsTvProject = null;
    target.coachNewTwoDetailsTvPrice = null;
    target.coachNewTwoLlDetails = null;
    target.coachTwoListview = null;
    target.coachThreeLlNodata = null;
    target.fgCoachNewHistory = null;

    // Removing each listener drops the anonymous class that holds the fragment, so the views no
    // longer keep the fragment reachable; the stored view reference is then released as well.
    tvOffHintView.setOnClickListener(null);
    tvOffHintView = null;
    llPhaseView.setOnClickListener(null);
    llPhaseView = null;
    llProjectView.setOnClickListener(null);
    llProjectView = null;
    llTypeView.setOnClickListener(null);
    llTypeView = null;
    tvLeftMinusView.setOnClickListener(null);
    tvLeftMinusView = null;
    tvLeftAddView.setOnClickListener(null);
    tvLeftAddView = null;
    tvRightMinusView.setOnClickListener(null);
    tvRightMinusView = null;
    tvRightAddView.setOnClickListener(null);
    tvRightAddView = null;
    llTeacherLevelView.setOnClickListener(null);
    llTeacherLevelView = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
    publishTvDetailsView.setOnClickListener(null);
    publishTvDetailsView = null;
    publishTvCloseView.setOnClickListener(null);
    publishTvCloseView = null;
    detailsLlBackView.setOnClickListener(null);
    detailsLlBackView = null;
    newHistoryView.setOnClickListener(null);
    newHistoryView = null;
  }
}
