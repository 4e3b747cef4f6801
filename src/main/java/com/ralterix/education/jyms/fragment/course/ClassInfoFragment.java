/*
 * Inflates the class info layout and binds its four text views. No code in this class writes to
 * them, so they show whatever the layout itself defines.
 */
package com.ralterix.education.jyms.fragment.course;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.utils.LazyFragment;

public class ClassInfoFragment extends LazyFragment {
    @BindView(R.id.one_apply_tv_form)
    TextView oneApplyTvForm;
    @BindView(R.id.one_apply_tv_periods)
    TextView oneApplyTvPeriods;
    @BindView(R.id.one_apply_tv_plan)
    TextView oneApplyTvPlan;
    @BindView(R.id.one_apply_tv_time)
    TextView oneApplyTvTime;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_class_info);
        // The binding must happen after setContentView, because the views are looked up under
        // getRootView().
        ButterKnife.bind(this, getRootView());

    }
}
