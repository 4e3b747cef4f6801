/*
 * Binds the coaching screen's layout into CoachFragment. The constructor finds each required view
 * by id in source, assigns it to the fragment's field, and gives twelve of them a debouncing click
 * listener that forwards to the fragment's onViewClicked. Those twelve clickable views are also
 * kept in this object's own fields, so unbind can still detach their listeners after it has nulled
 * the fragment's references. The target field serves as the bound flag: set by the constructor,
 * cleared by the first unbind.
 */
package com.ralterix.education.jyms.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.view.bag.BGASortableNinePhotoLayout;
import com.ralterix.education.jyms.view.countdownview.CountdownView;

public class CoachFragment_ViewBinding implements Unbinder {
    private CoachFragment target;

    /**
     * These twelve fields each hold a view that received a click listener. They exist so unbind
     * can remove those listeners, because the fragment's own fields are already null by that step.
     */
    private View offHintClick;
    private View phaseLayoutClick;
    private View projectLayoutClick;
    private View typeLayoutClick;
    private View leftMinusClick;
    private View leftAddClick;
    private View rightMinusClick;
    private View rightAddClick;
    private View teacherLevelLayoutClick;
    private View publishClick;
    private View threeBtnClick;
    private View coachTvClick;

    @UiThread
    public CoachFragment_ViewBinding(final CoachFragment target, View source) {
        this.target = target;

        // Reused for each clickable view. The untyped lookup comes first so the same View instance
        // can be cast into the fragment field, kept for unbind, and given a listener.
        View view;
        // The description string only appears in the exception thrown when the id is missing from
        // source. castView below throws a similar one if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.fg_coach_tv_off_hint, "field 'fgCoachTvOffHint' and method 'onViewClicked'");
        target.fgCoachTvOffHint = Utils.castView(view, R.id.fg_coach_tv_off_hint, "field 'fgCoachTvOffHint'", TextView.class);
        offHintClick = view;
        // Butter Knife's DebouncingOnClickListener drops further clicks on any such listener until
        // a runnable it posts after the accepted click has run on the main thread. A fast double
        // tap therefore reaches onViewClicked once. The anonymous class captures target, which is
        // why unbind clears it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only views like this frame are found and cast in one call and get no listener.
        // They have no field in this object, and unbind only nulls them in the fragment.
        target.fgCoachFlOffHint = Utils.findRequiredViewAsType(source, R.id.fg_coach_fl_off_hint, "field 'fgCoachFlOffHint'", FrameLayout.class);
        target.fgCoachTvPhase = Utils.findRequiredViewAsType(source, R.id.fg_coach_tv_phase, "field 'fgCoachTvPhase'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fg_coach_ll_phase, "field 'fgCoachLlPhase' and method 'onViewClicked'");
        target.fgCoachLlPhase = Utils.castView(view, R.id.fg_coach_ll_phase, "field 'fgCoachLlPhase'", LinearLayout.class);
        phaseLayoutClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.fgCoachTvProject = Utils.findRequiredViewAsType(source, R.id.fg_coach_tv_project, "field 'fgCoachTvProject'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fg_coach_ll_project, "field 'fgCoachLlProject' and method 'onViewClicked'");
        target.fgCoachLlProject = Utils.castView(view, R.id.fg_coach_ll_project, "field 'fgCoachLlProject'", LinearLayout.class);
        projectLayoutClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.fgCoachTvType = Utils.findRequiredViewAsType(source, R.id.fg_coach_tv_type, "field 'fgCoachTvType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fg_coach_ll_type, "field 'fgCoachLlType' and method 'onViewClicked'");
        target.fgCoachLlType = Utils.castView(view, R.id.fg_coach_ll_type, "field 'fgCoachLlType'", LinearLayout.class);
        typeLayoutClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fg_coach_tv_left_minus, "field 'fgCoachTvLeftMinus' and method 'onViewClicked'");
        target.fgCoachTvLeftMinus = Utils.castView(view, R.id.fg_coach_tv_left_minus, "field 'fgCoachTvLeftMinus'", TextView.class);
        leftMinusClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The left count label sits between its minus and add controls. Both controls pass the
        // tapped view to onViewClicked, so any change to this label's text happens in the
        // fragment, not here.
        target.fgCoachTvLeftNum = Utils.findRequiredViewAsType(source, R.id.fg_coach_tv_left_num, "field 'fgCoachTvLeftNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fg_coach_tv_left_add, "field 'fgCoachTvLeftAdd' and method 'onViewClicked'");
        target.fgCoachTvLeftAdd = Utils.castView(view, R.id.fg_coach_tv_left_add, "field 'fgCoachTvLeftAdd'", TextView.class);
        leftAddClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fg_coach_tv_right_minus, "field 'fgCoachTvRightMinus' and method 'onViewClicked'");
        target.fgCoachTvRightMinus = Utils.castView(view, R.id.fg_coach_tv_right_minus, "field 'fgCoachTvRightMinus'", TextView.class);
        rightMinusClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.fgCoachTvRightNum = Utils.findRequiredViewAsType(source, R.id.fg_coach_tv_right_num, "field 'fgCoachTvRightNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fg_coach_tv_right_add, "field 'fgCoachTvRightAdd' and method 'onViewClicked'");
        target.fgCoachTvRightAdd = Utils.castView(view, R.id.fg_coach_tv_right_add, "field 'fgCoachTvRightAdd'", TextView.class);
        rightAddClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.fgCoachTvTeacherLevel = Utils.findRequiredViewAsType(source, R.id.fg_coach_tv_teacher_level, "field 'fgCoachTvTeacherLevel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fg_coach_ll_teacher_level, "field 'fgCoachLlTeacherLevel' and method 'onViewClicked'");
        target.fgCoachLlTeacherLevel = Utils.castView(view, R.id.fg_coach_ll_teacher_level, "field 'fgCoachLlTeacherLevel'", LinearLayout.class);
        teacherLevelLayoutClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.fgCoachEtQuestion = Utils.findRequiredViewAsType(source, R.id.fg_coach_et_question, "field 'fgCoachEtQuestion'", EditText.class);
        view = Utils.findRequiredView(source, R.id.fg_coach_tv_publish, "field 'fgCoachTvPublish' and method 'onViewClicked'");
        target.fgCoachTvPublish = Utils.castView(view, R.id.fg_coach_tv_publish, "field 'fgCoachTvPublish'", TextView.class);
        publishClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.coachThreeListview = Utils.findRequiredViewAsType(source, R.id.coach_three_listview, "field 'coachThreeListview'", RecyclerView.class);
        // This Button and the text view bound below also call onViewClicked. Every click handled
        // by this binding reaches the fragment through that one method, which must tell them apart
        // by the view passed in.
        view = Utils.findRequiredView(source, R.id.myinfo_three_btn, "field 'myinfoThreeBtn' and method 'onViewClicked'");
        target.myinfoThreeBtn = Utils.castView(view, R.id.myinfo_three_btn, "field 'myinfoThreeBtn'", Button.class);
        threeBtnClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.coachCountdown = Utils.findRequiredViewAsType(source, R.id.coach_countdown, "field 'coachCountdown'", CountdownView.class);
        view = Utils.findRequiredView(source, R.id.coach_three_tv_coach, "field 'coachThreeTvCoach' and method 'onViewClicked'");
        target.coachThreeTvCoach = Utils.castView(view, R.id.coach_three_tv_coach, "field 'coachThreeTvCoach'", TextView.class);
        coachTvClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.coachThreeLlNodata = Utils.findRequiredViewAsType(source, R.id.coach_three_ll_nodata, "field 'coachThreeLlNodata'", LinearLayout.class);
        target.fgCoachPhotolayout = Utils.findRequiredViewAsType(source, R.id.fg_coach_photolayout, "field 'fgCoachPhotolayout'", BGASortableNinePhotoLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoachFragment target = this.target;
        // A second unbind fails here instead of touching the views again. target is nulled before
        // the fields, so the binding counts as unbound even if a later line throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears all twenty-four fragment fields set in the constructor, so the fragment stops
        // referencing these views.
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
        target.fgCoachTvPublish = null;
        target.coachThreeListview = null;
        target.myinfoThreeBtn = null;
        target.coachCountdown = null;
        target.coachThreeTvCoach = null;
        target.coachThreeLlNodata = null;
        target.fgCoachPhotolayout = null;

        // Listeners are removed through the views kept in this object, because the fragment's
        // fields were just cleared. Each listener captures the fragment, so leaving it on a view
        // would keep the fragment reachable from that view.
        offHintClick.setOnClickListener(null);
        offHintClick = null;
        phaseLayoutClick.setOnClickListener(null);
        phaseLayoutClick = null;
        projectLayoutClick.setOnClickListener(null);
        projectLayoutClick = null;
        typeLayoutClick.setOnClickListener(null);
        typeLayoutClick = null;
        leftMinusClick.setOnClickListener(null);
        leftMinusClick = null;
        leftAddClick.setOnClickListener(null);
        leftAddClick = null;
        rightMinusClick.setOnClickListener(null);
        rightMinusClick = null;
        rightAddClick.setOnClickListener(null);
        rightAddClick = null;
        teacherLevelLayoutClick.setOnClickListener(null);
        teacherLevelLayoutClick = null;
        publishClick.setOnClickListener(null);
        publishClick = null;
        threeBtnClick.setOnClickListener(null);
        threeBtnClick = null;
        coachTvClick.setOnClickListener(null);
        coachTvClick = null;
    }
}
