/*
 * Robolectric tests of the 直播课 list opened from the 首页 tab: sorting through the 星级, 销量 and 价格
 * drop-down menus, a filter panel with stage, subject and difficulty grids, refresh, and paging
 * with a failed page and retry. Unlike a helper that reads only attached children, names walks
 * every adapter position and scrolls each one into view, so it covers rows below the screen.
 * NEWEST is the default order of the first page, and the list returns to it after the filter is
 * reset.
 */
package com.ralterix.education.jyms.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralterix.education.jyms.AppTest;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.bean.Classify;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** Live and small classes sorted by the 星级 / 销量 / 价格 menus, filtered in the 筛选 panel, paged; a row opens the class. */
public class OneOnManyActivityTest extends AppTest {

    /** Opens 直播课 from the 首页 tab's shortcut, once its list shows rows. */
    private static Activity openLiveClasses() {
        Activity main = openHome();
        click(main, R.id.fg_home_ll_zbk);
        Activity classes = next(main);
        // The tests read rows only after the first rows have arrived.
        waitUntil(() -> list(classes).getAdapter().getItemCount() > 0);
        return classes;
    }

    private static RecyclerView list(Activity classes) {
        return classes.findViewById(R.id.home_menu_recycleview);
    }

    private static List<String> names(Activity classes) {
        RecyclerView list = list(classes);
        List<String> names = new ArrayList<>();
        // Uses the adapter's item count, so rows not yet laid out are included through row.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(text(row(list, i), R.id.oneonmany_item_tv_name));
        }
        return names;
    }

    private static View row(RecyclerView list, int position) {
        // scrollToPosition only requests a layout; idling the main looper runs that layout, so the
        // view holder for the position exists when it is looked up.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void waitForNames(Activity classes, String... names) {
        waitUntil(() -> names(classes).equals(Arrays.asList(names)));
    }

    /** Waits until the list starts with these classes. */
    private static void waitForFirst(Activity classes, String... names) {
        waitUntil(() -> {
            List<String> shown = names(classes);
            // The size check guards subList: while fewer rows than expected are shown, the
            // condition is false and waiting continues instead of throwing.
            return shown.size() >= names.length && shown.subList(0, names.length).equals(Arrays.asList(names));
        });
    }

    /**
     * The 15 classes of the first page in default order, which the list shows on opening and again
     * after a reset.
     */
    private static final String[] NEWEST = {"光的反射与折射", "压强与浮力", "电路与欧姆定律", "三角形与全等专题班", "初二数学同步提高班", "中考数学冲刺",
            "分式方程", "整式乘法与因式分解", "不等式与不等式组", "二元一次方程组", "实数与平方根", "相交线与平行线", "一元一次方程应用题", "整式的加减",
            "有理数运算专项"};

    @Test
    public void liveClassesSortedByPriceAndFilteredOpenTheirDetails() {
        Activity classes = openLiveClasses();
        assertEquals("直播课", ((TextView) classes.findViewById(R.id.title_tv_context)).getText().toString());
        waitForNames(classes, NEWEST);
        View first = row(list(classes), 0);
        assertEquals("课程期数：8期", text(first, R.id.oneonmany_item_tv_periods));
        assertEquals("2026-11-14 15:00:00", text(first, R.id.oneonmany_item_tv_time));
        assertEquals("¥159.00", text(first, R.id.oneonmany_item_tv_price));

        sort(classes, "价格", "由高到低");
        // Sorting by price, high to low, puts 三角形与全等专题班 first.
        waitForFirst(classes, "三角形与全等专题班", "中考数学冲刺", "初二数学同步提高班", "分式方程");
        assertTrue(find(classes.findViewById(R.id.home_menu_dropDownMenu), "由高到低").isShown());
        View panel = openFilter(classes);
        // Before a stage is chosen the subject grid has 3 entries; after 初中 it has 5, and the
        // difficulty grid has 4.
        grid(panel, R.id.gridview2, 3);
        choose(grid(panel, R.id.gridview1, 3), "初中");
        choose(grid(panel, R.id.gridview2, 5), "物理");
        choose(grid(panel, R.id.gridview3, 4), "复杂");
        click(panel.findViewById(R.id.btn_ok));
        // The two matching classes stay in price order, high to low, which is the reverse of their
        // order in NEWEST, so the sort survives the filter.
        waitForNames(classes, "电路与欧姆定律", "压强与浮力");

        // After filtering and sorting, row 1 is 压强与浮力; its details are opened with classId 22 and
        // type 1.
        click(row(list(classes), 1));
        Activity details = next(classes);
        assertEquals(ClassDetailsActivity.class, details.getClass());
        assertEquals("22", details.getIntent().getStringExtra("classId"));
        assertEquals("1", details.getIntent().getStringExtra("type"));
    }

    @Test
    public void resetClearsThePanelAndOneSortAppliesAtATime() {
        Activity classes = openLiveClasses();
        View panel = openFilter(classes);
        grid(panel, R.id.gridview2, 3);
        choose(grid(panel, R.id.gridview1, 3), "初中");
        choose(grid(panel, R.id.gridview2, 5), "数学");
        choose(grid(panel, R.id.gridview3, 4), "很难");
        click(panel.findViewById(R.id.btn_ok));
        waitForNames(classes, "中考数学冲刺", "初二数学几何专题");

        panel = openFilter(classes);
        GridView subjects = grid(panel, R.id.gridview2, 5);
        GridView levels = grid(panel, R.id.gridview3, 4);
        // Position 1 of the subject grid and position 3 of the difficulty grid hold 数学 and 很难, the
        // entries confirmed above, and they come back checked when the panel reopens.
        waitUntil(() -> ((Classify) subjects.getItemAtPosition(1)).isChecked());
        assertTrue(((Classify) levels.getItemAtPosition(3)).isChecked());
        click(panel.findViewById(R.id.btn_cancal));
        assertFalse(((Classify) subjects.getItemAtPosition(1)).isChecked());
        assertFalse(((Classify) levels.getItemAtPosition(3)).isChecked());
        click(panel.findViewById(R.id.btn_ok));
        waitForNames(classes, NEWEST);

        // A second sort replaces the first, so the list after the 销量 choice follows sales alone.
        // The menu still shows the 星级 title next to the last chosen 由高到低.
        sort(classes, "星级", "由低到高");
        waitForFirst(classes, "不等式与不等式组", "相交线与平行线", "有理数运算专项");
        sort(classes, "销量", "由高到低");
        waitForFirst(classes, "整式乘法与因式分解", "中考数学冲刺", "初二物理实验精讲");
        View menu = classes.findViewById(R.id.home_menu_dropDownMenu);
        assertTrue(find(menu, "星级").isShown());
        assertTrue(find(menu, "由高到低").isShown());
    }

    @Test
    public void aStageUncheckedDropsItsFilterAndItsSubject() {
        Activity classes = openLiveClasses();
        View panel = openFilter(classes);
        grid(panel, R.id.gridview2, 3);
        choose(grid(panel, R.id.gridview1, 3), "初中");
        choose(grid(panel, R.id.gridview2, 5), "物理");
        click(panel.findViewById(R.id.btn_ok));
        // 初中 with 物理 gives 4 classes; with 复杂 added, the first test got 2.
        waitUntil(() -> list(classes).getAdapter().getItemCount() == 4);
        View again = openFilter(classes);
        GridView subjects = grid(again, R.id.gridview2, 5);
        // Position 3 of the subject grid is 物理, checked from the confirmed filter.
        waitUntil(() -> ((Classify) subjects.getItemAtPosition(3)).isChecked());
        // Tapping 初中 again unchecks the stage; the subject grid falls back to 3 entries without
        // 物理, so confirming lists NEWEST.
        choose(grid(again, R.id.gridview1, 3), "初中");
        grid(again, R.id.gridview2, 3);
        click(again.findViewById(R.id.btn_ok));
        waitForNames(classes, NEWEST);
    }

    @Test
    public void refreshDropsTheOldRowsAtOnce() {
        Activity classes = openLiveClasses();
        View row = row(list(classes), 0);
        // The old first row is tapped while the refresh is unanswered; no activity is expected to
        // start.
        whileUnanswered(() -> {
            pullDown(classes.findViewById(R.id.home_menu_refreshLayout));
            click(row);
        });
        assertNull(shadowOf(classes).getNextStartedActivity());
    }

    @Test
    public void refreshLoadMoreAndRetryListEachClassOnce() {
        Activity classes = openLiveClasses();
        // A copy of the first stored live class with id 100 and the latest createTime, so after
        // the refresh it heads the list and pushes the other rows down by one.
        JsonObject added = backend.store().array("liveBroadcasts").get(0).getAsJsonObject().deepCopy();
        added.addProperty("id", "100");
        added.addProperty("name", "新开直播课");
        added.addProperty("createTime", "2026-12-01 09:00:00");
        backend.store().array("liveBroadcasts").add(added);
        pullDown(classes.findViewById(R.id.home_menu_refreshLayout));
        waitForFirst(classes, "新开直播课");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // A failed next page followed by retry leaves only the first 15 rows.
        failNextPageThenRetry(classes.findViewById(R.id.home_menu_loadinglayout), () -> pullUp(classes.findViewById(R.id.home_menu_refreshLayout)));
        waitUntil(() -> list(classes).isShown());
        assertEquals(15, list(classes).getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pullUp(classes.findViewById(R.id.home_menu_refreshLayout));
        // The 18 classes fill the 15-row first page plus 3 more; 有理数运算专项, the last entry of
        // NEWEST, moves to position 15 because of the added class.
        waitUntil(() -> list(classes).getAdapter().getItemCount() == 18);
        assertEquals(Arrays.asList("有理数运算专项", "初二物理实验精讲", "初二数学几何专题"), names(classes).subList(15, 18));
    }
}
