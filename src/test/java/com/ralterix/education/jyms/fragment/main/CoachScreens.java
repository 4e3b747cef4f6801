package com.ralterix.education.jyms.fragment.main;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.my.OrderScreens;
import com.ralterix.education.jyms.view.bag.BGAPhotoPickerActivity;
import com.ralterix.education.jyms.view.bag.BGASortableNinePhotoLayout;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Opens the 辅导 tab from the app's start as the seed student, and works its form, photos and waiting view. */
public abstract class CoachScreens extends OrderScreens {

    protected Activity main;

    /** Signs the seed student in from the app's start and opens the 辅导 tab. */
    protected Activity openCoachTab() {
        Activity login = startApp();
        signIn(login, "13800138000", "123456");
        waitUntil(login::isFinishing);
        main = next(login);
        click(main, R.id.main_tab_coach);
        return main;
    }

    /** The waiting view polls every 5 s on a timer of its own: cancel the request so that no later test gets its ticks. */
    @After
    public void stopPolling() {
        if (main != null && main.findViewById(R.id.fg_coach_new_two).isShown()) {
            click(main, R.id.coach_new_two_publish_tv_close);
            waitUntil(() -> main.findViewById(R.id.fg_coach_one).isShown());
        }
    }

    /** Turns the wheel of the form's picker opened by that row to a position. */
    protected void choose(int row, int position) {
        click(main, row);
        pick("完成", position);
    }

    protected BGASortableNinePhotoLayout photos() {
        return main.findViewById(R.id.fg_coach_photolayout);
    }

    /** Taps the grid's add cell (allowing the permissions the first time) and takes a photo from the picker. */
    protected void takePhoto() throws Exception {
        // FileProvider keeps its roots in a static cache, but each test has an external storage folder of its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        boolean allowed = main.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        click(photos().getChildAt(photos().getChildCount() - 1));
        if (!allowed) {
            ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
            shadowOf(main.getApplication()).grantPermissions(asked.requestedPermissions);
            main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        }
        ShadowActivity.IntentForResult toPicker = shadowOf(main).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(BGAPhotoPickerActivity.class, toPicker.intent).setup().get();
        click(picker, R.id.photo_picker_tv_camera);
        ShadowActivity.IntentForResult camera = shadowOf(picker).getNextStartedActivityForResult();
        try (OutputStream out = picker.getContentResolver().openOutputStream((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        }
        shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK, null);
        shadowOf(main).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission request's screen
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The teachers that the waiting view lists. */
    protected ListView teachers() {
        return main.findViewById(R.id.coach_two_listview);
    }

    /** Publishes a request of the seed student (初中数学) as the app does, dated that many seconds back. */
    protected JsonObject publishedRequest(int secondsAgo) throws IOException {
        HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.port() + "/app/order/addPushTimeOrderInfo").openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(("school=2&gradeSubjectInfo.id=2&startPrice=0.0&endPrice=10.0&teacherLevel=0&photo=[]&userInfo.id=1"
                + "&classType=2&orderStatus=1&problemDescription=" + URLEncoder.encode("二次函数的顶点怎么求？", "UTF-8")).getBytes(StandardCharsets.UTF_8));
        post.getInputStream().close();
        JsonArray requests = backend.store().array("pushTimeOrders");
        JsonObject request = requests.get(requests.size() - 1).getAsJsonObject();
        request.addProperty("createTime", chinaTime(secondsAgo));
        return request;
    }

    /** That many seconds ago, as the backend keeps times. */
    protected static String chinaTime(int secondsAgo) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(new Date(System.currentTimeMillis() - secondsAgo * 1000L));
    }

    /** Opens the first teacher who accepted and taps 上课 there; returns the teacher's page once the classroom opens. */
    protected Activity startSession() {
        waitUntil(() -> teachers().getChildCount() > 0 && teachers().getAdapter().getCount() > 0);
        teachers().performItemClick(teachers().getChildAt(0), 0, 0);
        Activity details = next(main);
        waitUntil(() -> "王丽".equals(text(details, R.id.oneonone_details_tv_name)));
        click(details, R.id.oneonone_details_tv_gotoclass);
        waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        return details;
    }
}
