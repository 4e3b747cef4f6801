/*
 * Binds an InviteActivity's views and sends clicks on two of them to the activity's onViewClicked.
 * The constructor looks up the image, the code text and the copy text under the given root, writes
 * them into the activity's fields, and keeps the two clickable views so that unbind can detach
 * their listeners. unbind clears the activity's fields and those listeners, and it may run only
 * once per binding.
 */
package com.ralterix.education.jyms.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralterix.education.jyms.R;

public class InviteActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, so a second unbind call sees null and throws
     * instead of clearing twice.
     */
    private InviteActivity target;

    /**
     * Kept only so unbind can remove the click listener it installed; the next field plays the
     * same role for the copy view.
     */
    private View view2131231163;
    private View view2131231165;

    @UiThread
    public InviteActivity_ViewBinding(InviteActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InviteActivity_ViewBinding(final InviteActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.invite_img_bgck, "field 'inviteImgBgck' and method 'onViewClicked'");
        target.inviteImgBgck = Utils.castView(view, R.id.invite_img_bgck, "field 'inviteImgBgck'", ImageView.class);
        view2131231163 = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession before
        // forwarding to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The code text view is bound without a listener because the activity declares no click
        // method for it.
        target.inviteTvCode = Utils.findRequiredViewAsType(source, R.id.invite_tv_code, "field 'inviteTvCode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.invite_tv_copy, "field 'inviteTvCopy' and method 'onViewClicked'");
        target.inviteTvCopy = Utils.castView(view, R.id.invite_tv_copy, "field 'inviteTvCopy'", TextView.class);
        view2131231165 = view;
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
        InviteActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inviteImgBgck = null;
        target.inviteTvCode = null;
        target.inviteTvCopy = null;

        // Clearing the listeners stops later clicks from calling into an activity whose fields
        // have already been nulled.
        view2131231163.setOnClickListener(null);
        view2131231163 = null;
        view2131231165.setOnClickListener(null);
        view2131231165 = null;
    }
}
