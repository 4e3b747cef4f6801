/*
 * Covers the register screen in its two modes, each opened from a different link on the login
 * screen. In register mode it has an invitation field and the 立即注册 button; in password-reset mode
 * the invitation field is hidden and the button reads 确认修改. Each flow requests an SMS code and
 * waits for 获取成功. It then reads that code from backend.store(), fills code and both passwords, and
 * submits. Sign-in afterwards proves the stored result: a new student goes to MyInfoActivity, and
 * a reset password reaches MainActivity.
 */
package com.ralterix.education.jyms.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.ralterix.education.jyms.AppTest;
import com.ralterix.education.jyms.MainActivity;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.my.MyInfoActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Registering and resetting the password with an SMS code. */
public class RegisterActivityTest extends AppTest {

    /** Opens the register screen from the login screen by the link with this id. */
    private static Activity open(Activity login, int link) {
        // next returns the activity that the click started, so the caller gets the register screen
        // itself.
        click(login, link);
        return next(login);
    }

    /**
     * Waits for the success toast, so the backend has stored a code before the caller reads it
     * back.
     */
    private void requestCode(Activity register, String phone) {
        type(register, R.id.register_et_phone, phone);
        click(register, R.id.register_tv_code);
        waitForToast("获取成功");
    }

    private static void fill(Activity register, String code, String password, String again) {
        type(register, R.id.register_et_code, code);
        type(register, R.id.register_et_psd, password);
        type(register, R.id.register_et_again_psd, again);
        click(register, R.id.register_tv_ok);
    }

    /**
     * Waits for login to finish before taking the started activity, because the destination
     * depends on the server's answer.
     */
    private static Activity signInAs(Activity login, String phone, String password) {
        signIn(login, phone, password);
        waitUntil(login::isFinishing);
        return next(login);
    }

    @Test
    public void newPhoneRegistersWithInvitationThenSignsInToCompleteProfile() {
        Activity login = startApp();
        Activity register = open(login, R.id.login_tv_regist);
        assertEquals("立即注册", text(register, R.id.register_tv_ok));
        requestCode(register, "13700000001");
        // A successful request disables the code link, so the same phone cannot ask again straight
        // away.
        assertFalse(register.findViewById(R.id.register_tv_code).isClickable());
        // 100001 is the seed student's invitation number, whose user id is 1, so the new user's
        // referee must become 1.
        type(register, R.id.register_et_invitation_code, "100001");
        fill(register, backend.store().smsCode("13700000001"), "pass01", "pass01");
        waitForToast("注册成功");
        waitUntil(register::isFinishing);
        JsonObject user = backend.store().userByPhone("13700000001");
        assertEquals("1", user.get("refereeUserId").getAsString());
        // updateStatus 0 marks an unfinished profile, which is why signing in below routes to
        // MyInfoActivity instead of MainActivity.
        assertEquals("0", user.get("updateStatus").getAsString());

        Activity profile = signInAs(login, "13700000001", "pass01");
        assertEquals(MyInfoActivity.class, profile.getClass());
        // Extra type "2" is what the profile screen receives when it opens after sign-in.
        assertEquals("2", profile.getIntent().getStringExtra("type"));
    }

    @Test
    public void wrongCodeIsRefused() {
        Activity register = open(startApp(), R.id.login_tv_regist);
        requestCode(register, "13700000002");
        // Picks a six-digit code that is certain to differ from the real one, whatever the backend
        // generated.
        String wrong = backend.store().smsCode("13700000002").equals("000000") ? "111111" : "000000";
        fill(register, wrong, "pass01", "pass01");
        waitForToast("验证码错误");
        assertFalse(register.isFinishing());
        // A refused code must not create the user.
        assertNull(backend.store().userByPhone("13700000002"));
    }

    @Test
    public void formChecksComeBeforeAnyRequest() {
        Activity register = open(startApp(), R.id.login_tv_regist);
        click(register, R.id.register_tv_code);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_et_phone, "1370000");
        click(register, R.id.register_tv_code);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        fill(register, "", "pass01", "pass01");
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        fill(register, "123456", "pass01", "pass02");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        // No code was stored for the short phone, proving the phone check stopped the request
        // before it reached the backend.
        assertNull(backend.store().smsCode("1370000"));
    }

    @Test
    public void forgottenPasswordIsResetWithCodeAndTheNewOneSignsIn() {
        Activity login = startApp();
        Activity reset = open(login, R.id.login_tv_forgetpsd);
        assertEquals("确认修改", text(reset, R.id.register_tv_ok));
        // Reset mode hides the invitation field, since a reset does not need a referee.
        assertEquals(View.GONE, reset.findViewById(R.id.register_et_invitation_code).getVisibility());
        requestCode(reset, "13800138000");
        fill(reset, backend.store().smsCode("13800138000"), "newpass", "newpass");
        waitForToast("修改成功");
        waitUntil(reset::isFinishing);

        assertEquals(MainActivity.class, signInAs(login, "13800138000", "newpass").getClass());
    }
}
