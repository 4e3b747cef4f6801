/*
 * Opens 邀请好友 and checks that the shown code is copied to the clipboard and that the back image
 * closes the screen.
 */
package com.ralterix.education.jyms.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.ralterix.education.jyms.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The invitation code, from 我的 › 邀请好友, copied to the clipboard. */
public class InviteActivityTest extends OrderScreens {

    @Test
    public void invitationCodeIsShownAndCopied() {
        Activity invite = openRow(R.id.my_ll_invite);
        // 100001 is the seed student's invitation number.
        assertEquals("100001", text(invite, R.id.invite_tv_code));
        click(invite, R.id.invite_tv_copy);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("100001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(invite, R.id.invite_img_bgck);
        assertTrue(invite.isFinishing());
    }
}
