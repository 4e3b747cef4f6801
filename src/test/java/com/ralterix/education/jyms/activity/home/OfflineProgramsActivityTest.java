/*
 * Robolectric tests of the offline course list opened from the main screen's 首页 tab, run on a
 * 1400dp-tall screen so every row is laid out at once. rows and names read the RecyclerView's
 * attached children, so only rows laid out on screen count. The user's position comes from the
 * jyms.location system property, and each test's @After clears it. Tests cover distances, the
 * stage/grade filter panel, course details with reviews, and paging. Several tests change
 * backend.store() or jyms.server before a refresh or load so that the next request returns more
 * rows or fails.
 */
package com.ralterix.education.jyms.activity.home;

import static com.ralterix.education.jyms.activity.home.MicroClassActivityTest.checked;
import static com.ralterix.education.jyms.activity.home.MicroClassActivityTest.fetch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import backend.Store;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralterix.education.jyms.AppTest;
import com.ralterix.education.jyms.MainActivity;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.chat.ui.ChatActivity;
import com.ralterix.education.jyms.utils.DefaultShared;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Offline courses near the user, the stage-and-grade filter, and a course's details and reviews. */
@Config(qualifiers = "h1400dp")
public class OfflineProgramsActivityTest extends AppTest {

    /**
     * Main screen returned by startApp in the setup; each test opens the course list from it.
     */
    private Activity main;

    /** The seed student is signed in, so the app routes to its main screen, where the 首页 tab offers 线下课程. */
    @Before
    public void signedIn() {
        DefaultShared.putStringValue(RuntimeEnvironment.getApplication(), "id", "1");
        DefaultShared.putStringValue(RuntimeEnvironment.getApplication(), "updateStatus", "1");
        main = startApp();
        assertTrue(main instanceof MainActivity);
    }

    @After
    public void noLocation() {
        // System properties outlive a test in the same JVM, so a location left set would change
        // the distances the no-location test expects.
        System.clearProperty("jyms.location");
    }

    /**
     * Taps the 线下课程 shortcut on main and returns the screen it started.
     */
    static Activity openOfflineCourses(Activity main) {
        click(main, R.id.fg_home_ll_xxkc);
        return next(main);
    }

    /** The texts of a row's views with these ids, one list per row shown. */
    static List<List<String>> rows(Activity screen, int... ids) {
        RecyclerView list = screen.findViewById(R.id.refresh_class_recycleview);
        List<List<String>> rows = new ArrayList<>();
        // getChildCount counts attached views, not adapter items, so rows scrolled off screen are
        // left out; the tall-screen qualifier keeps all six seed rows attached.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> row = new ArrayList<>();
            for (int id : ids) {
                TextView view = list.getChildAt(i).findViewById(id);
                // A hidden view contributes "" instead of its text, so a row whose field is hidden
                // compares equal to an empty string.
                row.add(view.isShown() ? view.getText().toString() : "");
            }
            rows.add(row);
        }
        return rows;
    }

    /**
     * Takes the first and only column of rows, giving the course names in on-screen order.
     */
    static List<String> names(Activity screen) {
        List<String> names = new ArrayList<>();
        for (List<String> row : rows(screen, R.id.offline_programs_tv_name)) {
            names.add(row.get(0));
        }
        return names;
    }

    @Test
    public void coursesNearTheLocationFilteredByGradeOpenTheirDetailsIntroAndChat() throws IOException {
        // Given as "latitude,longitude"; the test checks that the two halves are saved as userLat
        // and userLng.
        System.setProperty("jyms.location", "31.80164,119.93143");
        Activity offline = openOfflineCourses(main);
        // The six seed courses are listed nearest first: 472m for the first row and 2km for the
        // third.
        waitUntil(() -> names(offline).size() == 6);
        assertEquals(Arrays.asList("三年级英语启蒙班", "主讲老师：张敏", "2027-01-09 10:00:00", "¥800.00", "距您472m"),
                rows(offline, R.id.offline_programs_tv_name, R.id.offline_programs_tv_teacher_name, R.id.offline_programs_tv_time,
                        R.id.offline_programs_item_tv_price, R.id.offline_programs_tv_distance).get(0));
        assertEquals("距您2km", rows(offline, R.id.offline_programs_tv_distance).get(2).get(0));
        assertEquals("31.80164", DefaultShared.getStringValue(offline, "userLat", ""));
        assertEquals("119.93143", DefaultShared.getStringValue(offline, "userLng", ""));

        View panel = openFilter(offline);
        assertEquals("年级", ((TextView) panel.findViewById(R.id.popupwindow_right_tv2)).getText().toString());
        grid(panel, R.id.gridview2, 6); // the panel opens on 小学's grades; a stage tapped before they come mixes both
        // Choosing 初中 reloads the grade grid from 小学's 6 entries to 初中's 3, and 初二 is picked from
        // those.
        choose(grid(panel, R.id.gridview1, 3), "初中");
        choose(grid(panel, R.id.gridview2, 3), "初二");
        click(panel.findViewById(R.id.btn_ok));
        // Only the two 初二 courses match the confirmed stage and grade.
        waitUntil(() -> names(offline).equals(Arrays.asList("初二数学几何专题班", "初二物理实验班")));

        click(((RecyclerView) offline.findViewById(R.id.refresh_class_recycleview)).getChildAt(0));
        Activity details = next(offline);
        waitUntil(() -> text(details, R.id.offline_details_tv_name).equals("初二数学几何专题班"));
        assertEquals("教学科目：数学", text(details, R.id.offline_details_tv_project));
        assertEquals("上课地点：常州市武进区湖塘镇花园街18号", text(details, R.id.offline_details_tv_address));
        assertEquals("所属机构：启明教育培训中心", text(details, R.id.offline_details_tv_teacher_organization));
        assertEquals("距您2km", text(details, R.id.offline_details_tv_distance));
        assertEquals("王丽", text(details, R.id.offline_details_tv_teacher_name));
        assertEquals("十二年初中数学教学经验，擅长几何与函数。", text(details, R.id.offline_details_tv_teacher_content));
        assertEquals("¥1200.00", text(details, R.id.offline_details_tv_price));
        // The shadow WebView records the loaded URL instead of rendering it, so the test fetches
        // that URL from the test backend to check the intro text.
        String page = shadowOf((WebView) details.findViewById(R.id.introduce_webview)).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:" + backend.port() + "/app/h5/findOfflineClassInfodetail?id=501", page);
        assertTrue(new String(fetch(page), "UTF-8").contains("十次课讲透全等、相似与辅助线"));

        // Tab 1 of the details tab layout is the reviews page; the helper returns that page's
        // RecyclerView.
        RecyclerView reviews = OrganizationDetailsActivityTest.tab(details, R.id.class_details_tablayout, R.id.class_details_viewPage, 1);
        waitUntil(() -> reviews.getChildCount() == 2);
        View review = reviews.getChildAt(0);
        assertEquals("小明", ((TextView) review.findViewById(R.id.comment_item_tv_name)).getText().toString());
        assertEquals("2026-12-08 19:30:00", ((TextView) review.findViewById(R.id.comment_item_tv_time)).getText().toString());
        assertEquals("教室离家近，小班上课老师顾得过来。", ((TextView) review.findViewById(R.id.comment_item_tv_content)).getText().toString());
        assertEquals("几何专题班讲得细，辅助线的套路都整理好了。",
                ((TextView) reviews.getChildAt(1).findViewById(R.id.comment_item_tv_content)).getText().toString());

        // 报名 only shows a toast, while 咨询 starts ChatActivity with the title t1.
        click(details, R.id.offline_details_tv_apply);
        waitForToast("正在开发中");
        click(details, R.id.offline_details_tv_consult);
        Activity chat = next(details);
        assertTrue(chat instanceof ChatActivity);
        assertEquals("t1", text(chat, R.id.title_tv_context));
    }

    @Test
    public void withoutALocationTheListIsMeasuredFromTheDefaultPoint() {
        // No jyms.location is set, so distances are measured from the default point: 500m for the
        // four 初中 and 高中 courses, 2km for the two 小学 courses.
        Activity offline = openOfflineCourses(main);
        waitUntil(() -> names(offline).size() == 6);
        assertEquals(Arrays.asList(Arrays.asList("初二数学几何专题班", "距您500m"), Arrays.asList("初二物理实验班", "距您500m"),
                Arrays.asList("初三数学中考冲刺班", "距您500m"), Arrays.asList("高一物理衔接班", "距您500m"),
                Arrays.asList("三年级英语启蒙班", "距您2km"), Arrays.asList("五年级英语阅读班", "距您2km")),
                rows(offline, R.id.offline_programs_tv_name, R.id.offline_programs_tv_distance));
        // Nothing is saved as userLat when no location was given.
        assertEquals("", DefaultShared.getStringValue(offline, "userLat", ""));
    }

    @Test
    public void confirmedFilterIsKeptAndResetListsAllAgain() {
        Activity offline = openOfflineCourses(main);
        RecyclerView list = offline.findViewById(R.id.refresh_class_recycleview);
        // Only the row count matters here, so the adapter count is used instead of the laid-out
        // names.
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
        View panel = openFilter(offline);
        grid(panel, R.id.gridview2, 6);
        choose(grid(panel, R.id.gridview1, 3), "高中");
        choose(grid(panel, R.id.gridview2, 3), "高一");
        click(panel.findViewById(R.id.btn_ok));
        waitUntil(() -> names(offline).equals(Arrays.asList("高一物理衔接班")));

        panel = openFilter(offline);
        GridView stages = grid(panel, R.id.gridview1, 3);
        GridView grades = grid(panel, R.id.gridview2, 3);
        // Reopening the panel restores the last confirmed stage and grade; the grade grid fills
        // asynchronously, so the test waits for it.
        waitUntil(() -> checked(grades).equals(Arrays.asList("高一")));
        assertEquals(Arrays.asList("高中"), checked(stages));
        // btn_cancal clears both grids, and confirming the empty selection lists all six courses
        // again.
        click(panel.findViewById(R.id.btn_cancal));
        assertTrue(checked(stages).isEmpty());
        assertTrue(checked(grades).isEmpty());
        click(panel.findViewById(R.id.btn_ok));
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
    }

    @Test
    public void courseReviewsShowTheErrorViewRetryListsTheFirstPageOnceAndRefreshDropsTheOldRows() {
        // Adds 15 copies of the stored comment whose id is 501, given ids 601 to 615 and dates in
        // November; for example, i = 1 gives id "601" and "2026-11-01 08:00:00". This makes the
        // reviews run past one page.
        JsonArray comments = backend.store().array("comments");
        for (int i = 1; i <= 15; i++) {
            JsonObject comment = Store.find(comments, "id", "501").deepCopy();
            comment.addProperty("id", String.valueOf(600 + i));
            comment.addProperty("createTime", String.format("2026-11-%02d 08:00:00", i));
            comments.add(comment);
        }
        Activity offline = openOfflineCourses(main);
        waitUntil(() -> names(offline).size() == 6);
        click(((RecyclerView) offline.findViewById(R.id.refresh_class_recycleview)).getChildAt(0));
        Activity details = next(offline);
        waitUntil(() -> text(details, R.id.offline_details_tv_name).equals("初二数学几何专题班"));
        // The server is switched to a failing address after the details have loaded but before the
        // reviews tab is opened, so only the first reviews request fails.
        System.setProperty("jyms.server", "http://127.0.0.1:1");
        RecyclerView reviews = OrganizationDetailsActivityTest.tab(details, R.id.class_details_tablayout, R.id.class_details_viewPage, 1);
        // The loading layout that holds the error view is the list's grandparent.
        View loading = (View) reviews.getParent().getParent();
        waitUntil(() -> find(loading, "加载失败，点击重试").isShown());
        // The real backend port is restored before tapping retry, so the retry succeeds.
        System.setProperty("jyms.server", "http://127.0.0.1:" + backend.port());
        click(find(loading, "加载失败，点击重试"));
        // Fifteen rows means the retry listed the first page once, not twice.
        waitUntil(() -> reviews.getAdapter().getItemCount() == 15);

        // Scrolling to the end asks for the next page, which the helper makes fail before it
        // retries; afterwards the count is back to the first page's 15 rather than 15 plus
        // duplicates.
        failNextPageThenRetry(loading, () -> reviews.scrollBy(0, 100000));
        waitUntil(reviews::isShown);
        assertEquals(15, reviews.getAdapter().getItemCount());
        // Lets delayed main-looper work run out before the list is scrolled back to the top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        reviews.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // A pull-to-refresh and a scroll to the end both happen while the requests are still
        // unanswered, covering a load-more started during a refresh.
        whileUnanswered(() -> {
            pullDown((View) reviews.getParent());
            reviews.scrollBy(0, 100000);
        });
    }

    @Test
    public void anotherStageConfirmedWithoutAGradeListsAllItsCourses() {
        // Choosing 初中 after a confirmed 高中/高一 switches the stage and leaves no grade chosen, so
        // confirming lists all three 初中 courses.
        Activity offline = openOfflineCourses(main);
        View panel = openFilter(offline);
        grid(panel, R.id.gridview2, 6);
        choose(grid(panel, R.id.gridview1, 3), "高中");
        choose(grid(panel, R.id.gridview2, 3), "高一");
        click(panel.findViewById(R.id.btn_ok));
        waitUntil(() -> names(offline).equals(Arrays.asList("高一物理衔接班")));
        View again = openFilter(offline);
        GridView grades = grid(again, R.id.gridview2, 3);
        waitUntil(() -> checked(grades).equals(Arrays.asList("高一")));
        choose(grid(again, R.id.gridview1, 3), "初中");
        // Waits for 初中's three grades to replace 高中's before confirming.
        grid(again, R.id.gridview2, 3);
        click(again.findViewById(R.id.btn_ok));
        waitUntil(() -> names(offline).equals(Arrays.asList("初二数学几何专题班", "初二物理实验班", "初三数学中考冲刺班")));
    }

    @Test
    public void refreshDropsTheOldRowsAtOnce() {
        Activity offline = openOfflineCourses(main);
        RecyclerView list = offline.findViewById(R.id.refresh_class_recycleview);
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
        View row = list.getChildAt(0);
        // The old first row is tapped while the refresh is unanswered; because the refresh drops
        // the old rows at once, no activity is started.
        whileUnanswered(() -> {
            pullDown(offline.findViewById(R.id.refresh_class_refreshLayout));
            click(row);
        });
        assertNull(shadowOf(offline).getNextStartedActivity());
    }

    @Test
    public void refreshAndScrollingPageTheListAndRetryListsTheFirstPageOnce() {
        Activity offline = openOfflineCourses(main);
        RecyclerView list = offline.findViewById(R.id.refresh_class_recycleview);
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
        // Adds 10 copies of the fifth stored course, with ids 601 to 610 and names 新班1 to 新班10,
        // giving 16 courses: 15 on the first page after the refresh, and 1 more after scrolling.
        JsonArray courses = backend.store().array("offlineClasses");
        for (int i = 1; i <= 10; i++) {
            JsonObject course = courses.get(4).getAsJsonObject().deepCopy();
            course.addProperty("id", String.valueOf(600 + i));
            course.addProperty("className", "新班" + i);
            courses.add(course);
        }
        pullDown(offline.findViewById(R.id.refresh_class_refreshLayout));
        waitUntil(() -> list.getAdapter().getItemCount() == 15);
        // Delayed looper work is run out before each load-more so the scroll or pull-up is not
        // swallowed by pending work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.scrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() == 16);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        failNextPageThenRetry(offline.findViewById(R.id.refresh_class_loadinglayout), () -> pullUp(offline.findViewById(R.id.refresh_class_refreshLayout)));
        waitUntil(list::isShown);
        // After the failed load-more and its retry, the list holds only the first page of 15 rows.
        assertEquals(15, list.getAdapter().getItemCount());
    }
}
