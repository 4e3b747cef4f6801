/*
 * Tests the profile-completion screen that start-up opens for a signed-in user whose profile
 * fields are blank. The setup blanks the seed user's fields in the backend store and in
 * preferences, then starts the app and keeps that screen in profile. Each test fills or skips
 * fields through rows and picker dialogs, submits, and checks three things: the screen's text, the
 * next screen started, and the user record the backend holds. Other tests cover how photo
 * permissions are handled and the toasts shown when a choice or submit lacks the step before it.
 */
package com.ralterix.education.jyms.activity.my;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.widget.ImageView;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.ralterix.education.jyms.AppTest;
import com.ralterix.education.jyms.MainActivity;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.utils.DefaultShared;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import javax.imageio.ImageIO;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A signed-in user whose profile is incomplete is sent to complete it (native graphics decode the avatar). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyInfoActivityTest extends AppTest {

    /**
     * Screen returned by startApp for the blanked user; every test drives it and reads isFinishing
     * and its started activities from it.
     */
    private Activity profile;

    @Before
    public void openProfileOfIncompleteUser() {
        // Edits the backend's stored record in place, so the app reads these blanks when it loads
        // the profile.
        JsonObject user = backend.store().userByPhone("13800138000");
        for (String key : new String[]{"nickName", "sex", "birthday", "school", "grade", "gradeView", "province", "city", "area"}) {
            user.addProperty(key, "");
        }
        // gradeSubjectInfo is set to JSON null, not "", so the screen starts with no subject
        // chosen.
        user.add("gradeSubjectInfo", JsonNull.INSTANCE);
        user.addProperty("updateStatus", "0");
        // Local id "1" and updateStatus "0" make the app start as the signed-in user 1 with an
        // incomplete profile.
        DefaultShared.putStringValue(RuntimeEnvironment.getApplication(), "id", "1");
        DefaultShared.putStringValue(RuntimeEnvironment.getApplication(), "updateStatus", "0");
        profile = startApp();
        // Start-up writes wxOpenId later, so tests begin only once that preference exists.
        waitUntil(() -> DefaultShared.getStringValue(profile, "wxOpenId", null) != null);
    }

    /**
     * Opens a picker row, waits for its dialog by title and confirms positions with "完成". The
     * positions are passed to pick in the order given.
     */
    private void choose(int row, String title, int... positions) {
        click(profile, row);
        waitForDialog(title);
        pick("完成", positions);
    }

    @Test
    public void profileIsCompletedAndLeadsToMain() throws IOException {
        // Granting both permissions up front lets the photo chooser go on without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(profile, R.id.myinfo_ll_photo);
        clickInDialog("从相册选择");
        ShadowActivity screen = shadowOf(profile);
        // The gallery request is answered by hand with a content Uri, because Robolectric only
        // records started activities.
        Intent gallery = screen.getNextStartedActivityForResult().intent;
        screen.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = screen.getNextStartedActivityForResult().intent;
        // The crop request names its output file in EXTRA_OUTPUT. The test writes a 50×40 PNG
        // there itself before returning RESULT_OK, and that file is what gets uploaded.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        ImageIO.write(new BufferedImage(50, 40, BufferedImage.TYPE_INT_RGB), "png", cropped);
        screen.receiveResult(crop, Activity.RESULT_OK, null);
        ImageView avatar = profile.findViewById(R.id.myinfo_cir_photo);
        // The avatar turns into a RoundedBitmapDrawable only after the PNG is decoded, which
        // relies on the class's native graphics mode.
        waitUntil(() -> avatar.getDrawable() instanceof RoundedBitmapDrawable);

        type(profile, R.id.myinfo_et_nickname, "小红");
        // Position 1 of the sex picker shows "女", and the backend stores it as "2".
        choose(R.id.myinfo_ll_sex, "选择性别", 1);
        click(profile, R.id.myinfo_ll_age);
        waitForDialog("出生年月");
        // The year wheel is indexed from 1900, so 2010 - 1900 = 110 picks 2010. Month index 4 is
        // May and day index 0 is the 1st, which gives "2010-05-01".
        pick("确定", 2010 - 1900, 4, 0);
        choose(R.id.myinfo_ll_school, "选择学段", 1);
        choose(R.id.myinfo_ll_grade, "选择年级", 1);
        choose(R.id.myinfo_ll_project, "选择科目", 1);
        // Province, city and district positions 1, 1 and 3 give "江苏省常州市武进区"; only the district
        // goes to the backend's area field.
        choose(R.id.myinfo_ll_address, "城市选择", 1, 1, 3);
        assertEquals("女", text(profile, R.id.myinfo_tv_sex));
        assertEquals("2010-05-01", text(profile, R.id.myinfo_tv_age));
        assertEquals("江苏省常州市武进区", text(profile, R.id.myinfo_tv_address));
        click(profile, R.id.myinfo_tv_sumbit);
        // Submit finishes the profile screen once the backend answers; only then is MainActivity
        // started.
        waitUntil(profile::isFinishing);

        assertEquals(MainActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", DefaultShared.getStringValue(profile, "updateStatus", ""));
        JsonObject user = backend.store().userByPhone("13800138000");
        assertEquals("小红", user.get("nickName").getAsString());
        assertEquals("2", user.get("sex").getAsString());
        assertEquals("2010-05-01", user.get("birthday").getAsString());
        assertEquals("初二", user.get("gradeView").getAsString());
        assertEquals("数学", user.getAsJsonObject("gradeSubjectInfo").get("subject").getAsString());
        assertEquals("武进区", user.get("area").getAsString());
        // The stored photo is a path relative to the backend's files directory under "upload/".
        // The bytes must equal the cropped file exactly.
        String photo = user.get("photo").getAsString();
        assertTrue(photo.startsWith("upload/"));
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), Files.readAllBytes(backend.filesDir().resolve(photo)));
    }

    /**
     * Leaves sex, birthday, address and photo untouched. Submit still succeeds, and the unchosen
     * birthday is stored as "".
     */
    @Test
    public void birthdayNotChosenIsSentEmpty() {
        type(profile, R.id.myinfo_et_nickname, "小红");
        choose(R.id.myinfo_ll_school, "选择学段", 1);
        choose(R.id.myinfo_ll_grade, "选择年级", 1);
        choose(R.id.myinfo_ll_project, "选择科目", 1);
        click(profile, R.id.myinfo_tv_sumbit);
        waitUntil(profile::isFinishing);
        assertEquals("", backend.store().userByPhone("13800138000").get("birthday").getAsString());
    }

    @Test
    public void cameraNeedsBothPermissionsGranted() {
        // Only storage is granted, so choosing "拍照" has to ask for camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        click(profile, R.id.myinfo_ll_photo);
        clickInDialog("拍照");
        // An empty result for request code 100, as when the request is dismissed, must not start
        // the camera.
        profile.onRequestPermissionsResult(100, new String[0], new int[0]);
        // Storage granted but camera denied still counts as refused.
        profile.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        click(profile, R.id.myinfo_ll_photo);
        clickInDialog("拍照");
        // Drains every activity started for a result; none may be an image capture.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(profile).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        }
    }

    /**
     * The grade picker needs a school stage and the subject picker needs a grade. Submit checks
     * the nickname before the grade, so each toast shows only the first rule that fails.
     */
    @Test
    public void choicesAndSubmitNeedTheirPrerequisites() {
        click(profile, R.id.myinfo_ll_grade);
        assertEquals("请先选择学段", ShadowToast.getTextOfLatestToast());
        choose(R.id.myinfo_ll_school, "选择学段", 0);
        click(profile, R.id.myinfo_ll_project);
        assertEquals("请先选择年级", ShadowToast.getTextOfLatestToast());
        click(profile, R.id.myinfo_tv_sumbit);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(profile, R.id.myinfo_et_nickname, "小红");
        click(profile, R.id.myinfo_tv_sumbit);
        assertEquals("请选择年级", ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());
    }
}
