/*
 * Wires OneTeacherInfoFragment's views from a layout into the fragment's fields and later clears
 * them. The constructor looks up each required view by id in source and stores it in the matching
 * field of the fragment. unbind then nulls those fields. unbind works once after construction: a
 * second call throws, because the stored target is already null.
 */
package com.ralterix.education.jyms.fragment.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.view.MyGridView;

public class OneTeacherInfoFragment_ViewBinding implements Unbinder {
    private OneTeacherInfoFragment target;

    @UiThread
    public OneTeacherInfoFragment_ViewBinding(OneTeacherInfoFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent from source or the
        // view is not of the given class. In that case the constructor stops with the earlier
        // fields already set.
        target.oneInfoGridview = Utils.findRequiredViewAsType(source, R.id.one_info_gridview, "field 'oneInfoGridview'", MyGridView.class);
        target.fgOneInfoTvJsjj = Utils.findRequiredViewAsType(source, R.id.fg_one_info_tv_jsjj, "field 'fgOneInfoTvJsjj'", TextView.class);
        target.fgOneInfoTvJxnr = Utils.findRequiredViewAsType(source, R.id.fg_one_info_tv_jxnr, "field 'fgOneInfoTvJxnr'", TextView.class);
        target.fgOneInfoTvJxmb = Utils.findRequiredViewAsType(source, R.id.fg_one_info_tv_jxmb, "field 'fgOneInfoTvJxmb'", TextView.class);
        target.oneInfoLlClasspackage = Utils.findRequiredViewAsType(source, R.id.one_info_ll_classpackage, "field 'oneInfoLlClasspackage'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OneTeacherInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.oneInfoGridview = null;
        target.fgOneInfoTvJsjj = null;
        target.fgOneInfoTvJxnr = null;
        target.fgOneInfoTvJxmb = null;
        target.oneInfoLlClasspackage = null;
    }
}
