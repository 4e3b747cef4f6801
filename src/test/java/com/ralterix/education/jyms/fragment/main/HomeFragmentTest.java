/*
 * Tests the 首页 tab through a few helpers: one finds the banner's pager, one taps a view and
 * returns the intent it started, one compares an intent's target screen and type extra, and one
 * collects the course names shown in a list. The first test checks list rows, where rows, slides
 * and shortcuts lead, and the city picker's result. The second points the server property at an
 * unreachable port so that loading fails, then back at the backend for a retry. The third makes
 * one list endpoint refuse and taps a slide while a retry is in progress.
 */
package com.ralterix.education.jyms.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Refused;
import com.ralterix.education.jyms.AppTest;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.home.ClassDetailsActivity;
import com.ralterix.education.jyms.activity.home.MicroClassActivity;
import com.ralterix.education.jyms.activity.home.OfflineProgramsActivity;
import com.ralterix.education.jyms.activity.home.OneOnManyActivity;
import com.ralterix.education.jyms.activity.home.OneOnOneActivity;
import com.ralterix.education.jyms.utils.cityselect.CityPickerActivity;
import com.ralterix.education.jyms.view.SimpleRatingBar;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The 首页 tab's banner, course lists, shortcuts and city. */
public class HomeFragmentTest extends AppTest {

    /**
     * The banner container holds its ViewPager as first child; the pager's adapter stays null
     * until slides load.
     */
    private static ViewPager banner(Activity main) {
        return (ViewPager) ((ViewGroup) main.findViewById(R.id.fg_home_banner)).getChildAt(0);
    }

    /** Taps the view and returns the screen that it started, as an intent. */
    private static Intent opened(Activity main, View view) {
        // getNextStartedActivity also consumes the intent, and it returns null when the tap
        // started nothing, which is how a slide without a target shows up.
        click(view);
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Passing null as type asserts that the intent carries no type extra at all.
     */
    private static void assertOpens(Intent intent, Class<?> screen, String type) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getStringExtra("type"));
    }

    /**
     * Reads only the laid-out child rows, not the adapter, so the names are the rows actually on
     * screen; both lists use the one-on-many item layout's name view.
     */
    private static List<String> names(Activity main, int list) {
        ListView rows = main.findViewById(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(text(rows.getChildAt(i), R.id.oneonmany_item_tv_name));
        }
        return names;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Waits until both lists show exactly these names in this order, which also means that both
     * loads have finished.
     */
    private static void waitForLists(Activity main) {
        waitUntil(() -> names(main, R.id.fg_home_innerlistview).equals(RECOMMENDED) && names(main, R.id.fg_hot_innerlistview).equals(HOT));
    }

    /**
     * Expected names in display order for the recommended list (six rows) and the hot list (ten
     * rows).
     */
    private static final List<String> RECOMMENDED = Arrays.asList("电路与欧姆定律", "三角形与全等专题班", "英语口语免费体验课", "初二数学同步提高班", "一次函数图像", "实数与平方根");
    private static final List<String> HOT = Arrays.asList("英语口语免费体验课", "整式乘法与因式分解", "中考数学冲刺", "初二物理实验精讲", "不等式与不等式组",
            "二次函数入门", "小学英语绘本阅读", "二元一次方程组", "一次函数图像", "光的反射与折射");

    @Test
    public void listsBannerShortcutsAndCity() {
        Activity main = openHome();
        waitForLists(main);
        ListView recommended = main.findViewById(R.id.fg_home_innerlistview);
        // Row 2 is checked field by field and then tapped; its classId extra of 2 differs from its
        // position.
        View row = recommended.getChildAt(2);
        assertEquals("课程期数：1期", text(row, R.id.oneonmany_item_tv_periods));
        assertEquals("2026-11-05 09:00:00", text(row, R.id.oneonmany_item_tv_time));
        assertEquals("¥0.00", text(row, R.id.oneonmany_item_tv_price));
        assertEquals(1f, ((SimpleRatingBar) row.findViewById(R.id.oneonmany_item_ratingbar)).getRating(), 0);
        // The fourth hot row must carry the live badge, compared by the resource the drawable was
        // created from.
        ImageView badge = ((ListView) main.findViewById(R.id.fg_hot_innerlistview)).getChildAt(3).findViewById(R.id.oneonmany_img_stauts);
        assertEquals(R.mipmap.zhibozhong, shadowOf(badge.getDrawable()).getCreatedFromResId());
        recommended.performItemClick(row, 2, 0);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertOpens(details, ClassDetailsActivity.class, "1");
        assertEquals("2", details.getStringExtra("classId"));

        ViewPager pager = banner(main);
        // The banner loads apart from the lists, so its three slides are waited for separately.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        Intent course = opened(main, pager.getChildAt(0));
        assertOpens(course, ClassDetailsActivity.class, "1");
        assertEquals("1", course.getStringExtra("classId"));
        // The second slide has no target, so tapping it starts nothing.
        assertNull(opened(main, pager.getChildAt(1)));

        // The ydy, wkt and xxkc shortcuts carry no type, while zbk and xbk open the same screen
        // with type 1 or 2 and a title of their own.
        assertOpens(opened(main, main.findViewById(R.id.fg_home_ll_ydy)), OneOnOneActivity.class, null);
        Intent live = opened(main, main.findViewById(R.id.fg_home_ll_zbk));
        assertOpens(live, OneOnManyActivity.class, "1");
        assertEquals("直播课", live.getStringExtra("title"));
        Intent small = opened(main, main.findViewById(R.id.fg_home_ll_xbk));
        assertOpens(small, OneOnManyActivity.class, "2");
        assertEquals("小班课", small.getStringExtra("title"));
        assertOpens(opened(main, main.findViewById(R.id.fg_home_ll_wkt)), MicroClassActivity.class, null);
        assertOpens(opened(main, main.findViewById(R.id.fg_home_ll_xxkc)), OfflineProgramsActivity.class, null);

        assertEquals("常州", text(main, R.id.fg_home_tv_city));
        click(main, R.id.fg_home_ll_city);
        // The picker is started for a result; the request intent is kept so that the picker's
        // result can be passed back to the main screen through receiveResult.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        Activity picker = next(main);
        assertEquals(CityPickerActivity.class, picker.getClass());
        ListView cities = picker.findViewById(R.id.city_picker_list);
        // Taps the row showing 苏州市 by its position; this finishes the picker with that city as the
        // result.
        shadowOf(cities).performItemClick(cities.getPositionForView(find(cities, "苏州市")));
        assertTrue(picker.isFinishing());
        shadowOf(main).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("苏州市", text(main, R.id.fg_home_tv_city));
    }

    @Test
    public void failedLoadLeavesTheShortcutsAndRetryLoadsTheBannerAndEachListOnce() {
        Activity login = startApp();
        signIn(login, "13800138000", "123456");
        waitUntil(login::isFinishing);
        // Set after sign-in but before the main screen is created, so the sign-in succeeds while
        // the home loads go to port 1 and fail.
        System.setProperty("jyms.server", "http://127.0.0.1:1");
        Activity main = next(login);
        View lists = main.findViewById(R.id.fg_home_loadinglayout);
        waitUntil(() -> find(lists, "加载失败，点击重试").isShown());
        // After the failed load no slides are set, yet the shortcuts still open their screens.
        assertNull(banner(main).getAdapter());
        assertOpens(opened(main, main.findViewById(R.id.fg_home_ll_wkt)), MicroClassActivity.class, null);

        // Restoring the backend port before the retry tap lets the retry reload both lists and the
        // banner.
        System.setProperty("jyms.server", "http://127.0.0.1:" + backend.port());
        click(find(lists, "加载失败，点击重试"));
        waitForLists(main);
        waitUntil(() -> banner(main).getAdapter() != null && banner(main).getAdapter().getCount() == 3);
    }

    @Test
    public void slideTappedWhileRetryReloadsTheBannerOpensItsClass() {
        // Only the live-broadcast list endpoint refuses, so the lists show the retry message while
        // the banner still gets its three slides.
        backend.route("/app/broadcast/listLiveBroadcastInfo", r -> {
            throw new Refused("服务器繁忙");
        });
        Activity main = openHome();
        View lists = main.findViewById(R.id.fg_home_loadinglayout);
        ViewPager pager = banner(main);
        waitUntil(() -> find(lists, "加载失败，点击重试").isShown() && pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // The retry and the slide tap run inside whileUnanswered, so the slide is tapped while the
        // reload is pending; it must still open class 1.
        whileUnanswered(() -> {
            click(find(lists, "加载失败，点击重试"));
            assertEquals("1", opened(main, pager.getChildAt(0)).getStringExtra("classId"));
        });
    }
}
