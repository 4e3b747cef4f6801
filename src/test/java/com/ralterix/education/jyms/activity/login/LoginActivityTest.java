/*
 * Checks phone-and-password sign-in against the backend that the shared AppTest setup provides.
 * startApp opens the login screen and signIn types both fields and submits. A good pair finishes
 * the login screen, starts MainActivity and saves the student's id and invitation number through
 * DefaultShared. A bad form, a refused password or an unreachable server each leaves the screen
 * open. The property that redirects requests is set only after startApp, before the sign-in.
 */
package com.ralterix.education.jyms.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ralterix.education.jyms.AppTest;
import com.ralterix.education.jyms.MainActivity;
import com.ralterix.education.jyms.utils.DefaultShared;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Signing in with phone and password, and what stops it. */
public class LoginActivityTest extends AppTest {

    @Test
    public void seedStudentSignsInAndReachesMain() {
        Activity login = startApp();
        signIn(login, "13800138000", "123456");
        // The request answers asynchronously, so the started activity can only be read once login
        // has begun finishing.
        waitUntil(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", DefaultShared.getStringValue(login, "id", ""));
        assertEquals("100001", DefaultShared.getStringValue(login, "refereeNumber", ""));
        // The seed student has no pay password, so the stored value stays empty.
        assertEquals("", DefaultShared.getStringValue(login, "payPassword", ""));
    }

    @Test
    public void formChecksComeBeforeAnyRequest() {
        Activity login = startApp();
        signIn(login, "", "123456");
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        signIn(login, "1380013800", "123456");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // This phone has the right 11 digits but fails a separate format check, so its message
        // differs from the 10-digit one above.
        signIn(login, "12800138000", "123456");
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        signIn(login, "13800138000", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // No dialog at all means none of the four bad forms reached the request, which would have
        // shown the wait dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void wrongPasswordShowsTheServersReasonAndStays() {
        Activity login = startApp();
        signIn(login, "13800138000", "654321");
        waitForToast("账号或密码错误");
        // The dialog exists because the request was sent, and it must be closed once the server
        // refuses.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
        assertEquals("", DefaultShared.getStringValue(login, "id", ""));
    }

    @Test
    public void unreachableServerEndsTheWait() {
        Activity login = startApp();
        // Port 1 on the loopback address refuses the connection, so the request fails at once
        // rather than hanging.
        System.setProperty("jyms.server", "http://127.0.0.1:1");
        signIn(login, "13800138000", "123456");
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
    }
}
