/*
 * Exercises the search screen: typing a keyword and pressing search fills four result tabs
 * (teachers, live classes, micro classes, offline courses), and each row opens its details screen.
 * Searched keywords are kept in the input preferences file as one comma-terminated string, newest
 * first, and are shown as history chips when the box is empty. Further tests cover a reply for an
 * older keyword arriving late, blank input, the history limit, a failed next page, taps on rows
 * during a reload, and rebuilding the screen on another tab. Every result list is read by
 * scrolling to each position, so rows that are off screen are checked too.
 */
package com.ralterix.education.jyms.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralterix.education.jyms.AppTest;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.utils.OkHttpUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Searching teachers, live classes, micro classes and offline courses by keyword, and the search history. */
public class SearchActivityTest extends AppTest {

    /**
     * The history lives in the preferences file named input, opened in mode 0, which is private.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("input", 0);
    }

    private static String history() {
        // An empty string comes back when the history key is absent.
        return prefs().getString(SearchActivity.KEY_SEARCH_HISTORY_KEYWORD, "");
    }

    /** Opens search from the 首页 tab's search box. */
    private static Activity openSearch() {
        Activity main = openHome();
        click(main, R.id.fg_home_fl_search);
        return next(main);
    }

    /** Types the keyword and presses the keyboard's search key. */
    private static void search(Activity screen, String keyword) {
        type(screen, R.id.et_input, keyword);
        ((EditText) screen.findViewById(R.id.et_input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static List<String> chips(Activity screen) {
        ViewGroup flow = screen.findViewById(R.id.flowlayout_history);
        List<String> chips = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            chips.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        return chips;
    }

    /** Taps result tab i (一对一, 直播课, 微课堂, 线下课) and returns its list. */
    private static RecyclerView tab(Activity screen, int i) {
        TabLayout tabs = screen.findViewById(R.id.search_tablayout);
        // Child 0 of the TabLayout is its tab strip; its child i is the tab view to tap.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(i));
        ViewPager pager = screen.findViewById(R.id.search_viewPage);
        // The list is reached through the adapter's fragment for position i, so that fragment's
        // view must already have been created.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.refresh_class_recycleview);
    }

    /** The text with that id in each row of the list, scrolling through it. */
    private static List<String> rows(RecyclerView list, int id) {
        List<String> rows = new ArrayList<>();
        // Goes to the adapter's count, not to the laid-out children, scrolling to each position so
        // that rows off screen are read too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return rows;
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // scrollToPosition only requests a layout; idling the main looper runs it, so the view
        // holder for the position exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void waitForRows(RecyclerView list, int id, String... rows) {
        waitUntil(() -> rows(list, id).equals(Arrays.asList(rows)));
    }

    /** Taps the first row and returns the screen it starts, as an intent. */
    private static Intent open(Activity screen, RecyclerView list) {
        click(row(list, 0));
        // Robolectric records the intent for the started activity instead of opening it, so the
        // target screen and its extras can be checked.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void keywordsFoundInEachTabOpenTheirResultsAndTheHistorySearchesAgainUntilCleared() {
        Activity screen = openSearch();
        search(screen, "方程");
        assertTrue(screen.findViewById(R.id.search_ll_content).isShown());
        // For 方程 the live tab lists three classes and the first opens class 13; the micro tab
        // lists one video with id 4, and the teachers tab shows its empty view.
        RecyclerView live = tab(screen, 1);
        waitForRows(live, R.id.oneonmany_item_tv_name, "分式方程", "二元一次方程组", "一元一次方程应用题");
        Intent course = open(screen, live);
        assertEquals(ClassDetailsActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("13", course.getStringExtra("classId"));
        RecyclerView micro = tab(screen, 2);
        waitForRows(micro, R.id.micro_class_item_tv_name, "一元二次方程的解法");
        assertEquals("4", open(screen, micro).getStringExtra("id"));
        RecyclerView teachers = tab(screen, 0);
        waitUntil(() -> find((View) teachers.getParent().getParent(), "暂无数据").isShown());

        search(screen, "物理");
        RecyclerView offline = tab(screen, 3);
        waitForRows(offline, R.id.offline_programs_tv_name, "初二物理实验班", "高一物理衔接班");
        Intent place = open(screen, offline);
        assertEquals(OfflineProgramsDetailsActivity.class.getName(), place.getComponent().getClassName());
        assertEquals("502", place.getStringExtra("id"));
        search(screen, "李强");
        waitForRows(teachers, R.id.oneonone_item_tv_name, "李强");
        Intent teacher = open(screen, teachers);
        assertEquals(OneononeDetailsActivity.class.getName(), teacher.getComponent().getClassName());
        assertEquals("102", teacher.getStringExtra("teacherId"));
        // The three searches are stored newest first, each followed by a comma: 李强, then 物理, then
        // 方程.
        assertEquals("李强,物理,方程,", history());

        type(screen, R.id.et_input, "");
        assertTrue(screen.findViewById(R.id.search_history_ll).isShown());
        // Clearing the input brings back the history; tapping a chip puts its keyword into the box
        // and searches it again.
        click(find(screen.findViewById(R.id.flowlayout_history), "方程"));
        assertEquals("方程", text(screen, R.id.et_input));
        assertTrue(screen.findViewById(R.id.search_ll_content).isShown());
        waitForRows(live, R.id.oneonmany_item_tv_name, "分式方程", "二元一次方程组", "一元一次方程应用题");

        type(screen, R.id.et_input, "");
        click(screen, R.id.clear_history_btn);
        waitForToast("清楚搜索历史成功");
        assertFalse(screen.findViewById(R.id.search_history_ll).isShown());
        assertTrue(chips(screen).isEmpty());
        // Clearing removes the key itself rather than storing an empty value.
        assertFalse(prefs().contains(SearchActivity.KEY_SEARCH_HISTORY_KEYWORD));
    }

    @Test
    public void aReplyForAnEarlierKeywordLandingLateLeavesTheNewResults() throws Exception {
        BackendServer slow = BackendServer.start(0);
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch answer = new CountDownLatch(1);
        // This route blocks on the answer latch; asked shows that the request has arrived, and
        // answer releases a reply holding one broadcast.
        slow.route("/app/broadcast/listLiveBroadcastInfo", r -> {
            asked.countDown();
            try {
                answer.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            JsonArray late = new JsonArray();
            late.add(slow.store().array("liveBroadcasts").get(0));
            return late;
        });
        Activity screen = openSearch();
        // The server property is changed after the screen opens, so only the search for 物理 goes to
        // the blocking server.
        System.setProperty("jyms.server", "http://127.0.0.1:" + slow.port());
        search(screen, "物理");
        waitUntil(() -> asked.getCount() == 0);
        System.setProperty("jyms.server", "http://127.0.0.1:" + backend.port());
        search(screen, "方程");
        RecyclerView live = tab(screen, 1);
        waitForRows(live, R.id.oneonmany_item_tv_name, "分式方程", "二元一次方程组", "一元一次方程应用题");
        answer.countDown();
        // Waiting until the HTTP client has no running calls makes sure the late reply for 物理 has
        // been handled before the rows are checked again.
        waitUntil(() -> OkHttpUtil.getClient().dispatcher().runningCallsCount() == 0);
        slow.stop();
        assertTrue(live.isShown());
        // The three rows for 方程 are still listed after the late reply, so a reply for an older
        // keyword does not replace the newer results.
        waitForRows(live, R.id.oneonmany_item_tv_name, "分式方程", "二元一次方程组", "一元一次方程应用题");
    }

    @Test
    public void blankSearchShowsNoResultsAndSavesNothing() {
        Activity screen = openSearch();
        assertFalse(screen.findViewById(R.id.search_history_ll).isShown());
        // Spaces alone show the results area but store no history and add no chip.
        search(screen, "   ");
        assertTrue(screen.findViewById(R.id.search_ll_content).isShown());
        assertEquals("", history());
        assertTrue(chips(screen).isEmpty());
    }

    @Test
    public void aKeywordWithinTheHistoryAndAnyBeyondElevenAreNotSaved() {
        // commit writes synchronously, so the screen reads the seeded history when it opens.
        prefs().edit().putString(SearchActivity.KEY_SEARCH_HISTORY_KEYWORD, "初二数学,").commit();
        Activity screen = openSearch();
        assertTrue(screen.findViewById(R.id.search_history_ll).isShown());
        assertEquals(Arrays.asList("初二数学"), chips(screen));
        search(screen, "初二数学");
        // Searching a keyword that is already in the history leaves the stored string as it was,
        // with no second copy.
        assertEquals("初二数学,", history());
        search(screen, "物理");
        assertEquals("物理,初二数学,", history());
        // Chips list the oldest keyword first, the reverse of the stored order 物理,初二数学.
        assertEquals(Arrays.asList("初二数学", "物理"), chips(screen));
        type(screen, R.id.et_input, "");
        assertTrue(screen.findViewById(R.id.search_history_ll).isShown());
        assertFalse(screen.findViewById(R.id.search_ll_content).isShown());

        // Adds 词D to 词M, ten keywords, to the two already stored; after 词L the history holds 11,
        // so 词M is not saved and the oldest entry stays.
        for (int i = 3; i <= 12; i++) {
            search(screen, "词" + (char) ('A' + i));
        }
        assertEquals(11, history().split(",").length);
        assertFalse(history().contains("词M"));
    }

    @Test
    public void retryAfterAFailedPageListsTheFirstPageOnceInEachTab() {
        // Each pair is a store array and the field the search matches; their order follows the tab
        // order, so kind k is read from tab k.
        String[][] kinds = {{"teachers", "name"}, {"liveBroadcasts", "name"}, {"classVideos", "name"}, {"offlineClasses", "className"}};
        for (int k = 0; k < kinds.length; k++) {
            JsonArray records = backend.store().array(kinds[k][0]);
            for (int i = 1; i <= 15; i++) {
                JsonObject added = records.get(0).getAsJsonObject().deepCopy();
                // Ids 1001 to 1015 for the first kind, 2001 up for the second, and so on, so the
                // copies never collide across kinds; their names 练习1 to 练习15 all match the
                // keyword.
                added.addProperty("id", String.valueOf(1000 * (k + 1) + i));
                added.addProperty(kinds[k][1], "练习" + i);
                records.add(added);
            }
        }
        Activity screen = openSearch();
        search(screen, "练习");
        for (int k = 0; k < kinds.length; k++) {
            RecyclerView list = tab(screen, k);
            waitUntil(() -> list.getAdapter().getItemCount() == 15);
            // A pull-up asks for the second page, which fails and is retried; the count stays 15,
            // so the retry does not add the first page a second time.
            failNextPageThenRetry((View) list.getParent().getParent(), () -> pullUp((View) list.getParent()));
            waitUntil(list::isShown);
            assertEquals(15, list.getAdapter().getItemCount());
        }
    }

    /** A tap on a row while its tab reloads, after a pull or a new search, opens nothing. */
    @Test
    public void refreshingOrSearchingDropsTheOldRowsAtOnce() {
        Activity screen = openSearch();
        // One keyword for each tab index, each known to give rows in that tab: 李强 for teachers, 方程
        // for live and micro classes, 物理 for offline courses.
        String[] keywords = {"李强", "方程", "方程", "物理"};
        for (int k = 0; k < keywords.length; k++) {
            String keyword = keywords[k];
            search(screen, keyword);
            RecyclerView list = tab(screen, k);
            waitUntil(() -> list.isShown() && list.getAdapter().getItemCount() > 0);
            View row = row(list, 0);
            whileUnanswered(() -> {
                // Searching the same keyword again starts a reload; the row from before it is then
                // tapped and must start nothing.
                search(screen, keyword);
                shadowOf(Looper.getMainLooper()).idle();
                click(row);
            });
            assertNull(shadowOf(screen).getNextStartedActivity());
            // A fresh search refills the list so that the pull-down case starts from real rows
            // again.
            search(screen, keyword);
            waitUntil(() -> list.isShown() && list.getAdapter().getItemCount() > 0);
            View again = row(list, 0);
            whileUnanswered(() -> {
                pullDown((View) list.getParent());
                click(again);
            });
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }

    /** Rebuilt on another tab (as after a rotation), the screen leaves without the 一对一 tab ever having been shown. */
    @Test
    public void rebuiltOnAnotherTabTheScreenLeavesCleanly() {
        Activity main = openHome();
        click(main, R.id.fg_home_fl_search);
        // The controller is built from the intent the home screen started, so the same search
        // screen can be recreated under test control.
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        tab(search.get(), 2);
        search.recreate();
        ViewPager pager = search.get().findViewById(R.id.search_viewPage);
        // After recreate the pager stays on tab 2, the page that was chosen before.
        assertEquals(2, pager.getCurrentItem());
        // The teachers fragment is found by the tag FragmentPagerAdapter gives each page, built
        // from the pager id and position 0.
        Fragment teachers = search.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.search_viewPage + ":0");
        // The teachers fragment has a view, but that view holds no result list, since that tab was
        // never shown.
        assertNull(teachers.getView().findViewById(R.id.refresh_class_recycleview));
        // Pausing, stopping and destroying the rebuilt screen must not throw.
        search.pause().stop().destroy();
    }
}
