/*
 * Wires an already-inflated study class details screen to its activity. The constructor looks up
 * fifteen views by id, casts each to its declared type and stores it in the activity's fields. It
 * also attaches click listeners to three of them, and all three forward to the activity's single
 * onViewClicked(View). unbind reverses this by clearing the activity's fields and detaching the
 * listeners, and it may be called once per binding. Construct it on the UI thread after the
 * activity's content view is set, so the ids can be found.
 */
package com.ralterix.education.jyms.activity.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.view.CircleImageView;
import com.ralterix.education.jyms.view.SimpleRatingBar;

public class StudyClassDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, which is how a second unbind is detected.
     */
    private StudyClassDetailsActivity target;

    /**
     * Kept only so unbind can remove the listener set on this view; the other bound views get no
     * listener.
     */
    private View flVideoView;
    private View imgBgView;
    private View attendClassView;

    /**
     * Uses the window's decor view as the search root, so views anywhere in the activity's
     * hierarchy are found.
     */
    @UiThread
    public StudyClassDetailsActivity_ViewBinding(StudyClassDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StudyClassDetailsActivity_ViewBinding(final StudyClassDetailsActivity target, View source) {
        this.target = target;

        target.studyDetailsImgBg = Utils.findRequiredViewAsType(source, R.id.study_details_img_bg, "field 'studyDetailsImgBg'", ImageView.class);
        View view;
        // The description names both the field and the method; if the id is missing the lookup
        // fails with an exception carrying this text, so a layout change surfaces at bind time
        // rather than later.
        view = Utils.findRequiredView(source, R.id.study_details_fl_video, "field 'studyDetailsFlVideo' and method 'onViewClicked'");
        target.studyDetailsFlVideo = Utils.castView(view, R.id.study_details_fl_video, "field 'studyDetailsFlVideo'", FrameLayout.class);
        flVideoView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap on
        // the video area reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.studyDetailsTvType = Utils.findRequiredViewAsType(source, R.id.study_details_tv_type, "field 'studyDetailsTvType'", TextView.class);
        target.studyDetailsTvName = Utils.findRequiredViewAsType(source, R.id.study_details_tv_name, "field 'studyDetailsTvName'", TextView.class);
        target.studyDetailsTvProject = Utils.findRequiredViewAsType(source, R.id.study_details_tv_project, "field 'studyDetailsTvProject'", TextView.class);
        target.studyDetailsRatingbar = Utils.findRequiredViewAsType(source, R.id.study_details_ratingbar, "field 'studyDetailsRatingbar'", SimpleRatingBar.class);
        target.studyDetailsTvTime = Utils.findRequiredViewAsType(source, R.id.study_details_tv_time, "field 'studyDetailsTvTime'", TextView.class);
        target.studyDetailsCirTeacherPhoto = Utils.findRequiredViewAsType(source, R.id.study_details_cir_teacher_photo, "field 'studyDetailsCirTeacherPhoto'", CircleImageView.class);
        target.studyDetailsTvTeacherName = Utils.findRequiredViewAsType(source, R.id.study_details_tv_teacher_name, "field 'studyDetailsTvTeacherName'", TextView.class);
        target.studyDetailsTvTeacherContent = Utils.findRequiredViewAsType(source, R.id.study_details_tv_teacher_content, "field 'studyDetailsTvTeacherContent'", TextView.class);
        target.studyDetailsTablayout = Utils.findRequiredViewAsType(source, R.id.study_details_tablayout, "field 'studyDetailsTablayout'", TabLayout.class);
        target.studyDetailsViewPage = Utils.findRequiredViewAsType(source, R.id.study_details_viewPage, "field 'studyDetailsViewPage'", ViewPager.class);
        target.studyDetailsScrollablelayout = Utils.findRequiredViewAsType(source, R.id.study_details_scrollablelayout, "field 'studyDetailsScrollablelayout'", ScrollableLayout.class);
        target.studyDetailsLlQuestion = Utils.findRequiredViewAsType(source, R.id.study_details_ll_question, "field 'studyDetailsLlQuestion'", LinearLayout.class);
        // The background image was already looked up above, so it is reused instead of searched
        // again; its listener can only be set after that lookup.
        view = target.studyDetailsImgBg;
        imgBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The attend-class view uses the class_details id prefix, unlike the other study_details
        // ids, and still must exist in this layout.
        view = Utils.findRequiredView(source, R.id.class_details_tv_attend_class, "field 'classDetailsTvAttendClass' and method 'onViewClicked'");
        target.classDetailsTvAttendClass = Utils.castView(view, R.id.class_details_tv_attend_class, "field 'classDetailsTvAttendClass'", TextView.class);
        attendClassView = view;
        // All three listeners call the same method, so the activity has to tell the views apart by
        // their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Subclasses overriding unbind must call this implementation.
     */
    @Override
    @CallSuper
    public void unbind() {
        StudyClassDetailsActivity target = this.target;
        // A second call throws instead of silently doing nothing, because the first call nulled
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding itself no longer keeps the activity reachable.
        this.target = null;

        target.studyDetailsImgBg = null;
        target.studyDetailsFlVideo = null;
        target.studyDetailsTvType = null;
        target.studyDetailsTvName = null;
        target.studyDetailsTvProject = null;
        target.studyDetailsRatingbar = null;
        target.studyDetailsTvTime = null;
        target.studyDetailsCirTeacherPhoto = null;
        target.studyDetailsTvTeacherName = null;
        target.studyDetailsTvTeacherContent = null;
        target.studyDetailsTablayout = null;
        target.studyDetailsViewPage = null;
        target.studyDetailsScrollablelayout = null;
        target.studyDetailsLlQuestion = null;
        target.classDetailsTvAttendClass = null;

        // Each anonymous listener holds the activity, so detaching them keeps a view that outlives
        // the activity from keeping it in memory.
        flVideoView.setOnClickListener(null);
        flVideoView = null;
        imgBgView.setOnClickListener(null);
        imgBgView = null;
        attendClassView.setOnClickListener(null);
        attendClassView = null;
    }
}
