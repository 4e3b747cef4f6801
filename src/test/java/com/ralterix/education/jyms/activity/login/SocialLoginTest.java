/*
 * Drives WeChat and QQ sign-in through SignedInShareApi, whose answer sets the identity that the
 * next authorization returns. Without an answer, authorization fails and the wait dialog closes.
 * An identity the backend does not know gets a "not bound" toast, and login opens RegisterActivity
 * to bind a phone. That binding stores the identity's fields on the new user, and the same click
 * afterwards routes straight to the profile screen. Each test resets SignedInShareApi afterwards,
 * so one test's answer does not carry over into the next.
 */
package com.ralterix.education.jyms.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.ralterix.education.jyms.AppTest;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.my.MyInfoActivity;
import com.umeng.socialize.SignedInShareApi;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Signing in with WeChat or QQ, and binding a phone to an identity the backend does not know. */
public class SocialLoginTest extends AppTest {

    @After
    public void signOut() {
        SignedInShareApi.reset();
    }

    /** Binds the phone in the RegisterActivity that the login screen opened, and returns its extras. */
    private Intent bindPhone(Activity login, String phone) {
        Activity register = next(login);
        type(register, R.id.register_et_phone, phone);
        click(register, R.id.register_tv_code);
        waitForToast("获取成功");
        type(register, R.id.register_et_code, backend.store().smsCode(phone));
        type(register, R.id.register_et_psd, "abc123");
        type(register, R.id.register_et_again_psd, "abc123");
        click(register, R.id.register_tv_ok);
        waitUntil(register::isFinishing);
        // The extras come from the intent that login used to open the register screen, so they
        // show which binding mode it asked for.
        return register.getIntent();
    }

    private void assertRoutedToProfile(Activity login) {
        waitUntil(login::isFinishing);
        Intent profile = shadowOf(login).getNextStartedActivity();
        assertEquals(MyInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("2", profile.getStringExtra("type"));
    }

    @Test
    public void weChatIdentityIsBoundToAPhoneThenSignsIn() {
        Activity login = startApp();
        click(login, R.id.login_ll_wx);
        waitForToast("授权失败");
        // A failed authorization must still close the wait dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The keys follow the share SDK's user-info map; WeChat also supplies a unionid.
        SignedInShareApi.answer(Map.of("openid", "wx-open", "unionid", "wx-union", "screen_name", "小红", "iconurl", "wx.png"));
        click(login, R.id.login_ll_wx);
        waitForToast("该微信未绑定手机号");
        Intent extras = bindPhone(login, "13900000001");
        // Type "3" opens the register screen in WeChat binding mode; the QQ test expects "4".
        assertEquals("3", extras.getStringExtra("type"));
        JsonObject user = backend.store().userByPhone("13900000001");
        assertEquals("wx-open", user.get("openId").getAsString());
        assertEquals("wx-union", user.get("unionid").getAsString());
        assertEquals("小红", user.get("nickName").getAsString());

        click(login, R.id.login_ll_wx);
        // The identity is now bound, but the profile is still unfinished, so sign-in goes to the
        // profile editor with type "2".
        assertRoutedToProfile(login);
    }

    @Test
    public void qqIdentityIsBoundToAPhoneThenSignsIn() {
        Activity login = startApp();
        click(login, R.id.login_ll_qq);
        waitForToast("授权失败");

        SignedInShareApi.answer(Map.of("openid", "qq-open", "screen_name", "小刚", "iconurl", "qq.png"));
        click(login, R.id.login_ll_qq);
        waitForToast("该QQ未绑定手机号");
        assertEquals("4", bindPhone(login, "13900000002").getStringExtra("type"));
        JsonObject user = backend.store().userByPhone("13900000002");
        assertEquals("qq-open", user.get("qqOpenId").getAsString());
        assertEquals("小刚", user.get("qqNickName").getAsString());
        // QQ binding fills the qq-prefixed fields and leaves the WeChat openId empty.
        assertTrue(user.get("openId").getAsString().isEmpty());

        click(login, R.id.login_ll_qq);
        assertRoutedToProfile(login);
    }
}
