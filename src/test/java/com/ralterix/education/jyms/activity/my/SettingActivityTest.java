/*
 * Tests the settings screen opened from the 我的 tab: the cache size shown and its clearing, and the
 * version check against the backend's appVersions. It also covers the about and pay-password rows,
 * and logging out, which clears the stored sign-in and leaves only the login screen open.
 */
package com.ralterix.education.jyms.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.login.LoginActivity;
import com.ralterix.education.jyms.utils.DefaultShared;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The settings, from 我的 › 设置. */
public class SettingActivityTest extends OrderScreens {

    @Test
    public void cacheSizeIsShownAndCleared() throws IOException {
        Activity main = openMyTab();
        // 2048 bytes is 2.00KB. Other small cache files may add a little, so the check allows any
        // two decimals after "2.".
        File cached = new File(main.getCacheDir(), "images/photo.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);
        click(main, R.id.my_ll_setting);
        Activity setting = next(main);
        // Glide may have written its small cache journal too
        assertTrue(text(setting, R.id.setting_tv_cache).matches("2\\.\\d\\dKB"));
        click(setting, R.id.setting_ll_cache);
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        // After clearing, the size is shown in plain bytes.
        assertTrue(text(setting, R.id.setting_tv_cache).matches("\\d+B"));
        assertFalse(cached.exists());
    }

    @Test
    public void updateCheckSaysTheAppIsCurrentOrOffersTheNewVersion() {
        Activity setting = openRow(R.id.my_ll_setting);
        assertEquals("V1.0", text(setting, R.id.setting_tv_version));
        click(setting, R.id.setting_ll_version);
        waitForToast("当前已是最新版本");
        // Raising the backend's first appVersions entry to 1.1 above the app's V1.0 makes the
        // second check offer an update.
        backend.store().array("appVersions").get(0).getAsJsonObject().addProperty("versionName", "1.1");
        backend.store().array("appVersions").get(0).getAsJsonObject().addProperty("downloadUrl", "app/jyms-1.1.apk");
        click(setting, R.id.setting_ll_version);
        waitForDialog("发现新版本V1.1");
        clickInDialog("立即更新");
        Intent download = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The relative downloadUrl is resolved against the backend's host and port and opened with
        // ACTION_VIEW.
        assertEquals("http://127.0.0.1:" + backend.port() + "/app/jyms-1.1.apk", download.getDataString());
    }

    @Test
    public void aboutAndPayPasswordRowsOpenTheirScreens() {
        Activity setting = openRow(R.id.my_ll_setting);
        click(setting, R.id.setting_ll_about);
        Activity about = next(setting);
        assertEquals("关于我们", text(about, R.id.title_tv_context));
        assertEquals("V1.0", text(about, R.id.about_tv_version));
        // The settings screen is tapped again directly, since the about screen is only recorded as
        // started, not shown.
        click(setting, R.id.setting_ll_paypassword);
        Activity payPassword = next(setting);
        assertEquals(SettingPayPasswordActivity.class, payPassword.getClass());
        assertEquals("13800138000", text(payPassword, R.id.paypassword_et_phone));
    }

    @Test
    public void logOutAsksThenClearsEverythingClosesTheScreensAndShowsLogin() {
        Activity main = openMyTab();
        click(main, R.id.my_ll_setting);
        Activity setting = next(main);
        click(setting, R.id.setting_tv_exit);
        waitForDialog("确定要退出吗？");
        // Cancelling the question starts nothing, and the stored id stays "1".
        clickInDialog("取消");
        assertNull(shadowOf(setting).peekNextStartedActivity());
        assertEquals("1", DefaultShared.getStringValue(setting, "id", null));

        click(setting, R.id.setting_tv_exit);
        waitForDialog("确定要退出吗？");
        clickInDialog("确定");
        Activity login = next(setting);
        assertEquals(LoginActivity.class, login.getClass());
        assertTrue(login.findViewById(R.id.login_et_name).isShown());
        // Confirming clears id and refereeNumber and finishes both the main and settings screens.
        // Only the new login screen stays open.
        assertNull(DefaultShared.getStringValue(login, "id", null));
        assertNull(DefaultShared.getStringValue(login, "refereeNumber", null));
        assertTrue(main.isFinishing());
        assertTrue(setting.isFinishing());
        assertFalse(login.isFinishing());
    }
}
