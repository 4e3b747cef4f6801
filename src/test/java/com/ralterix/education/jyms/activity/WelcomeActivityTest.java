/*
 * Checks where the splash screen sends the app by the stored id and updateStatus preferences: with
 * nothing stored it opens LoginActivity with its login button shown, with updateStatus 0 it opens
 * MyInfoActivity with type 2, and with updateStatus 1 it opens MainActivity.
 */
package com.ralterix.education.jyms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralterix.education.jyms.AppTest;
import com.ralterix.education.jyms.MainActivity;
import com.ralterix.education.jyms.activity.login.LoginActivity;
import com.ralterix.education.jyms.activity.my.MyInfoActivity;
import com.ralterix.education.jyms.utils.DefaultShared;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The splash routes by what is stored. */
public class WelcomeActivityTest extends AppTest {

    /**
     * Both values are written before startApp because the routing reads them as the app launches;
     * freshInstallGoesToLogin skips this, so that test sets neither key.
     */
    private static void store(String id, String updateStatus) {
        DefaultShared.putStringValue(RuntimeEnvironment.getApplication(), "id", id);
        DefaultShared.putStringValue(RuntimeEnvironment.getApplication(), "updateStatus", updateStatus);
    }

    @Test
    public void freshInstallGoesToLogin() {
        Activity screen = startApp();
        assertTrue(screen instanceof LoginActivity);
        assertTrue(screen.findViewById(com.ralterix.education.jyms.R.id.login_tv_login).isShown());
    }

    @Test
    public void incompleteProfileGoesToProfileCompletion() {
        store("1", "0");
        Activity screen = startApp();
        assertTrue(screen instanceof MyInfoActivity);
        assertEquals("2", screen.getIntent().getStringExtra("type"));
    }

    @Test
    public void signedInUserGoesToMain() {
        store("1", "1");
        assertTrue(startApp() instanceof MainActivity);
    }
}
