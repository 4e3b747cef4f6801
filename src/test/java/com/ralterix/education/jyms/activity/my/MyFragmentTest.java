/*
 * Opens the 我的 tab, edits the nickname through MyInfoActivity, checks the backend saved it, and
 * confirms the tab's header hides after switching to home.
 */
package com.ralterix.education.jyms.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralterix.education.jyms.R;
import org.junit.Test;

/** The 我的 tab: the signed-in student's photo and nickname, which open the profile for editing. */
public class MyFragmentTest extends OrderScreens {

    @Test
    public void myTabShowsTheStudentAndOpensTheProfileEditor() {
        Activity main = openMyTab();
        assertTrue(main.findViewById(R.id.my_ll_info).isShown());

        click(main, R.id.my_ll_info);
        Activity profile = next(main);
        assertEquals(MyInfoActivity.class, profile.getClass());
        // The grade arrives with the profile request, so its text shows the form has loaded before
        // typing.
        waitUntil(() -> "初二".equals(text(profile, R.id.myinfo_tv_grade)));
        type(profile, R.id.myinfo_et_nickname, "小明同学");
        click(profile, R.id.myinfo_tv_sumbit);
        waitUntil(profile::isFinishing);
        // The nickname is checked in the backend store, so the save must have reached the server.
        assertEquals("小明同学", backend.store().userById("1").get("nickName").getAsString());

        click(main, R.id.main_tab_home);
        // Switching to the home tab hides the 我的 header.
        assertFalse(main.findViewById(R.id.my_ll_info).isShown());
    }
}
