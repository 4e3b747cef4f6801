/*
 * Shows the user's invite code, read from shared preferences under "refereeNumber", and copies it
 * to the clipboard on request. onCreate hides the title bar and its line, makes the status bar
 * translucent and switches it to light mode so the background image fills the top. Tapping the
 * back image closes the screen.
 */
package com.ralterix.education.jyms.activity.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.BaseActivity;
import com.ralterix.education.jyms.utils.DefaultShared;
import com.ralterix.education.jyms.utils.StatusBarUtil;
import com.ralterix.education.jyms.utils.ToastUtils;

public class InviteActivity extends BaseActivity {

    @BindView(R.id.invite_tv_code)
    TextView inviteTvCode;
    @BindView(R.id.invite_tv_copy)
    TextView inviteTvCopy;
    @BindView(R.id.invite_img_bgck)
    ImageView inviteImgBgck;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        ButterKnife.bind(this);
        setLineVisibility();
        setTitleVisibility();
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setLightMode(this);
        initView();
    }

    private void initView() {
        String refereeNumber = DefaultShared.getStringValue(this, "refereeNumber", "");
        // With nothing stored, the code view is blank and copying puts an empty string on the
        // clipboard.
        inviteTvCode.setText(refereeNumber);
    }

    @OnClick({R.id.invite_img_bgck, R.id.invite_tv_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.invite_img_bgck:
                finish();
                break;
            case R.id.invite_tv_copy:
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the text currently shown, under the clip label "simple text", instead of
                // reading preferences again.
                cmb.setPrimaryClip(ClipData.newPlainText("simple text", inviteTvCode.getText().toString()));
                ToastUtils.show(this, "复制成功");
                break;
        }
    }
}
