/*
 * Drives ClassDetailsActivity against the test backend. Most tests sign the seed student in
 * through openClass. They then work through the pager's intro, lessons and reviews tabs, the
 * teacher's home page, enrolment with a coupon and balance payment, and playback of bought
 * lessons. The backend store is checked after the app's requests for the new order, the used
 * coupon and the balance. Helpers find a pager page by the tag FragmentPagerAdapter gives its
 * fragments, switch tabs by clicking the TabLayout's tab views, and read a lesson row's icon
 * resource to tell a locked lesson from a playable one.
 */
package com.ralterix.education.jyms.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import backend.Store;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.my.OrderScreens;
import com.ralterix.education.jyms.chat.ui.ChatActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A class's details, buying it, watching its lessons and its teacher's home page. */
public class ClassDetailsActivityTest extends OrderScreens {

    @Test
    public void detailsShowTheClassItsTabsAndItsTeacher() {
        Activity details = openClass("5").get();
        assertEquals("数学", text(details, R.id.class_details_tv_type));
        assertEquals("教学科目：数学", text(details, R.id.class_details_tv_project));
        assertEquals("课程期数：3期", text(details, R.id.class_details_tv_periods));
        assertEquals("上课时间：2026-12-01至2027-01-31 二四六19:00~20:30", text(details, R.id.class_details_tv_time));
        assertEquals("王丽", text(details, R.id.class_details_tv_teacher_name));
        assertEquals("会员价：¥299.00", text(details, R.id.class_details_tv_price));
        assertEquals("原价：399.00", text(details, R.id.class_details_tv_yuan_price));
        View banner = details.findViewById(R.id.live_details_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner's first child is its ViewPager, whose adapter holds two pages; while the
        // banner shows, the single top photo stays hidden.
        assertEquals(2, ((ViewPager) ((ViewGroup) banner).getChildAt(0)).getAdapter().getCount());
        assertEquals(View.GONE, details.findViewById(R.id.class_details_top_photo).getVisibility());

        // The intro text arrives after the details, so it is polled; page 0 is the intro, 1 the
        // lessons and 2 the reviews.
        waitUntil(() -> "三角形、全等与角平分线三个专题，每节课有录播回放。".equals(text(page(details, 0), R.id.fg_intro_tv)));
        openTab(details, 1);
        assertEquals(List.of("三角形的边与角", "全等三角形的判定", "角平分线的性质"), lessons(details));
        assertEquals(R.mipmap.lock, icon(details, 0));
        openTab(details, 2);
        RecyclerView reviews = page(details, 2).findViewById(R.id.refresh_class_recycleview);
        waitUntil(() -> reviews.getAdapter().getItemCount() == 2);
        assertEquals("小明", text(scrollTo(reviews, 0), R.id.comment_item_tv_name));
        assertEquals("回放随时能看，复习很方便。", text(scrollTo(reviews, 0), R.id.comment_item_tv_content));
        assertEquals("专题划分清楚，全等的判定讲得很透。", text(scrollTo(reviews, 1), R.id.comment_item_tv_content));

        assertEquals("所属机构：启明教育培训中心", text(details, R.id.class_details_tv_teacher_organization));
        click(details, R.id.class_details_tv_organization_details);
        Activity organization = next(details);
        waitUntil(() -> "启明教育培训中心".equals(text(organization, R.id.organzation_details_tv_name)));
        click(details, R.id.class_details_tv_consult);
        Activity chat = next(details);
        assertEquals(ChatActivity.class, chat.getClass());
        assertEquals("t1", text(chat, R.id.title_tv_context));
        click(details, R.id.class_details_title_right);
        // The share dialog is awaited by its 微信 entry; choosing that entry is expected to end in
        // the 分享失败 toast.
        waitForDialog("微信");
        clickInDialog("微信");
        waitForToast("分享失败");

        click(details, R.id.class_details_ll_teacher);
        Activity teacher = next(details);
        waitUntil(() -> "王丽".equals(text(teacher, R.id.teacher_home_tv_name)));
        assertEquals("高级教师", text(teacher, R.id.teacher_home_tv_content));
        assertEquals("教龄12年", text(teacher, R.id.teacher_home_tv_age));
        assertEquals("09:00－21:00", text(teacher, R.id.teacher_home_tv_time));
        waitUntil(() -> "启明教育培训中心".equals(text(teacher, R.id.teacher_home_tv_organization)));
        waitUntil(() -> "十二年初中数学教学经验，擅长几何与函数。".equals(text(page(teacher, 0), R.id.fg_one_info_tv_jsjj)));
        assertEquals(View.GONE, page(teacher, 0).findViewById(R.id.one_info_ll_classpackage).getVisibility());
    }

    @Test
    public void detailsThatFailToLoadShowTheErrorView() {
        // Set before the screen is built, so the details request goes to a loopback port that the
        // test expects to refuse connections; openClass is not used, so no sign-in happens first.
        System.setProperty("jyms.server", "http://127.0.0.1:1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassDetailsActivity.class).putExtra("classId", "5").putExtra("type", "1");
        View loading = Robolectric.buildActivity(ClassDetailsActivity.class, intent).setup().get().findViewById(R.id.class_details_loadinglayout);
        waitUntil(() -> find(loading, "加载失败，点击重试").isShown());
    }

    @Test
    public void teacherHomeListsTheCoursesOnSaleAndOpensOne() {
        Activity details = openClass("1").get();
        click(details, R.id.class_details_ll_teacher);
        Activity teacher = next(details);
        openTab(teacher, 1);
        RecyclerView list = page(teacher, 1).findViewById(R.id.refresh_class_recycleview);
        // The first page of the teacher's courses holds 15 rows.
        waitUntil(() -> list.getAdapter().getItemCount() == 15);
        // The pull-up asks for the next page, and failNextPageThenRetry receives it together with
        // the loading layout; 15 rows afterwards means the retry did not append the first page
        // again.
        failNextPageThenRetry(page(teacher, 1).findViewById(R.id.refresh_class_loadinglayout),
                () -> pullUp(page(teacher, 1).findViewById(R.id.refresh_class_refreshLayout)));
        waitUntil(list::isShown);
        assertEquals(15, list.getAdapter().getItemCount());
        // Idling the main looper for two seconds runs any main-thread tasks scheduled in that time
        // before the next pull-up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pullUp(page(teacher, 1).findViewById(R.id.refresh_class_refreshLayout));
        waitUntil(() -> list.getAdapter().getItemCount() == 17);
        List<String> names = new ArrayList<>();
        // Each row is scrolled into view before it is read, since a RecyclerView binds only rows
        // near the visible area.
        for (int i = 0; i < 17; i++) {
            names.add(text(scrollTo(list, i), R.id.oneonmany_item_tv_name));
        }
        assertEquals("三角形与全等专题班", names.get(0));
        assertTrue(names.contains("初二数学同步提高班"));
        assertTrue(!names.contains("中考数学冲刺") && !names.contains("圆的性质") && !names.contains("初二物理实验精讲"));
        View row = scrollTo(list, 0);
        assertEquals("课程期数：3期", text(row, R.id.oneonmany_item_tv_periods));
        assertEquals("¥399.00", text(row, R.id.oneonmany_item_tv_price));
        click(row);
        Activity other = next(teacher);
        waitUntil(() -> "三角形与全等专题班".equals(text(other, R.id.class_details_tv_name)));
        assertEquals("立即报名", text(other, R.id.class_details_tv_apply));
    }

    @Test
    public void enrolBuysTheClassByBalanceWithACouponAndUnlocksItsLessons() {
        ActivityController<ClassDetailsActivity> screen = openClass("5");
        Activity details = screen.get();
        openTab(details, 1);
        // Before the class is bought, tapping a lesson only shows the toast and starts no
        // activity.
        click(lesson(details, 0));
        waitForToast("请先购买课程之后在进行观看");
        assertEquals(null, shadowOf(details).peekNextStartedActivity());

        click(details, R.id.class_details_tv_apply);
        Activity buy = next(details);
        waitUntil(() -> "¥299.0".equals(text(buy, R.id.buydetails_tv_xianprice)));
        assertEquals("三角形与全等专题班", text(buy, R.id.buydetails_tv_name));
        assertEquals("二四六", text(buy, R.id.buydetails_tv_form));
        // The coupon takes ¥299.0 down to ¥279.0; picking it a second time must not take off
        // another 20.
        choose(buy, pickCoupon(buy), 2);
        assertEquals("¥279.0", text(buy, R.id.buydetails_tv_xianprice));
        choose(buy, pickCoupon(buy), 2);
        assertEquals("¥279.0", text(buy, R.id.buydetails_tv_xianprice));
        // The wrong password 654321 fails with 支付密码错误 and leaves the buy screen open for the retry
        // below.
        payByBalance(buy, R.id.buydetails_tv_submit, "654321");
        waitForToast("支付密码错误");
        // the retry creates a second order that carries the same coupon
        payByBalance(buy, R.id.buydetails_tv_submit, "123456");
        Activity success = nextScreen(buy);
        assertEquals(PaySuccessActivity.class, success.getClass());
        JsonArray orders = backend.store().array("broadcastOrders");
        // The last stored order is the one created by the successful retry.
        JsonObject bought = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals("5", bought.get("liveBroadcastId").getAsString());
        assertEquals("299.00", bought.get("needMoney").getAsString());
        // needMoney keeps the full 299.00, while paymentMoney records the 279.00 charged after the
        // coupon; the coupon with id 5 is then marked status 1.
        assertEquals("279.00", bought.get("paymentMoney").getAsString());
        assertEquals("1", bought.get("paymentStatus").getAsString());
        assertEquals("1", Store.find(backend.store().array("userCoupons"), "id", "5").get("status").getAsString());
        assertEquals("221.00", money());

        // The order list opened from the success screen must come to show the new order's number.
        click(success, R.id.paysuccess_tv_order);
        Activity orderList = next(success);
        waitUntil(() -> numbers(orderList).contains(bought.get("orderNumber").getAsString()));

        // Pausing and resuming the details screen reloads its lessons, after which the first row
        // shows the play icon and opens FullScreenActivity.
        screen.pause().resume();
        waitUntil(() -> icon(details, 0) == R.mipmap.theme_player);
        click(lesson(details, 0));
        // getNextStartedActivity returns the started Intent without launching it, so only its
        // component's class name is compared.
        Intent player = shadowOf(details).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), player.getComponent().getClassName());
    }

    @Test
    public void boughtLessonsPlayOrSayTheyHaveNotStarted() {
        Activity ended = openClass("32").get();
        openTab(ended, 1);
        waitUntil(() -> icon(ended, 0) == R.mipmap.theme_player);
        click(lesson(ended, 1));
        // Registered before the player screen is obtained, so the video source gets a 2000 ms
        // duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        Activity player = next(ended);
        assertEquals(FullScreenActivity.class, player.getClass());
        assertEquals("长元音与不发音的e", text(player, R.id.fullscreen_title));
        assertEquals("http://203.0.113.1:8585/video/micro.mp4", player.getIntent().getStringExtra("videoUrl"));

        // Class 31 is opened with details directly, reusing the sign-in done by openClass; its
        // lessons show the play icon but are not yet live.
        Activity notStarted = details("31").get();
        openTab(notStarted, 1);
        waitUntil(() -> icon(notStarted, 0) == R.mipmap.theme_player);
        click(lesson(notStarted, 0));
        waitForToast("课程还未开始直播...");
        assertEquals(null, shadowOf(notStarted).peekNextStartedActivity());
    }

    @Test
    public void reviewsRetryListsTheFirstPageOnceAndRefreshDropsTheOldRows() {
        JsonArray comments = backend.store().array("comments");
        // Adds fifteen copies of comment 9 with ids 601 to 615 and createTime taken from the loop
        // index, e.g. i = 3 gives 2026-12-03 08:00:00, so the reviews run past a first page of 15
        // rows.
        for (int i = 1; i <= 15; i++) {
            JsonObject comment = Store.find(comments, "id", "9").deepCopy();
            comment.addProperty("id", String.valueOf(600 + i));
            comment.addProperty("createTime", String.format("2026-12-%02d 08:00:00", i));
            comments.add(comment);
        }
        Activity details = openClass("5").get();
        openTab(details, 2);
        View page = page(details, 2);
        RecyclerView reviews = page.findViewById(R.id.refresh_class_recycleview);
        View loading = page.findViewById(R.id.refresh_class_loadinglayout);
        waitUntil(() -> reviews.getAdapter().getItemCount() == 15);
        // Scrolling by 100000 pixels reaches the end of the list, which asks for the page that
        // failNextPageThenRetry expects to fail.
        failNextPageThenRetry(loading, () -> reviews.scrollBy(0, 100000));
        waitUntil(reviews::isShown);
        assertEquals(15, reviews.getAdapter().getItemCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        scrollTo(reviews, 0);
        // The scroll to the end comes right after the pull-down, so the refresh and a next-page
        // request overlap.
        whileUnanswered(() -> {
            pullDown(page.findViewById(R.id.refresh_class_refreshLayout));
            reviews.scrollBy(0, 100000);
        });
    }

    @Test
    public void lessonTappedWhileTheyReloadOnResumeDoesNothing() {
        ActivityController<ClassDetailsActivity> screen = openClass("32");
        Activity details = screen.get();
        openTab(details, 1);
        waitUntil(() -> icon(details, 0) == R.mipmap.theme_player);
        // The row is taken before the reload, so the tap inside whileUnanswered lands on a row
        // from the old list and must start nothing.
        View row = lesson(details, 1);
        whileUnanswered(() -> {
            screen.pause().resume();
            click(row);
        });
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    /** Signs the seed student in from the app's start and opens a class's details, as a row of the home page does. */
    private static ActivityController<ClassDetailsActivity> openClass(String id) {
        Activity login = startApp();
        signIn(login, "13800138000", "123456");
        // Waiting for the login screen to finish confirms the sign-in; its started intent is then
        // taken off the queue, so later getNextStartedActivity checks see only what the details
        // screen starts.
        waitUntil(login::isFinishing);
        shadowOf(login).getNextStartedActivity();
        return details(id);
    }

    /**
     * Builds and sets up the details screen for that classId with type 1. It waits until the class
     * name is filled in, which shows the details have loaded. It then resets ShadowDialog so later
     * dialog checks ignore any dialog shown while loading.
     */
    private static ActivityController<ClassDetailsActivity> details(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassDetailsActivity.class)
                .putExtra("classId", id).putExtra("type", "1");
        ActivityController<ClassDetailsActivity> screen = Robolectric.buildActivity(ClassDetailsActivity.class, intent).setup();
        waitUntil(() -> !text(screen.get(), R.id.class_details_tv_name).isEmpty());
        ShadowDialog.reset();
        return screen;
    }

    /** The content view of the pager's page at that position. */
    private static View page(Activity screen, int position) {
        // Works for both the class details and teacher home pagers. The fragment at that position
        // must already exist, or getView is called on null. For example, the reviews page of class
        // details is tagged android:switcher: plus class_details_viewPage plus :2.
        int pager = screen instanceof ClassDetailsActivity ? R.id.class_details_viewPage : R.id.teacher_home_viewPage;
        Fragment fragment = ((AppCompatActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager + ":" + position);
        return fragment.getView();
    }

    private static void openTab(Activity screen, int position) {
        TabLayout tabs = screen.findViewById(screen instanceof ClassDetailsActivity ? R.id.class_details_tablayout : R.id.teacher_home_tablayout);
        // The TabLayout's first child is its tab strip, whose children are the tab views in order,
        // so position picks a tab.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(position));
    }

    private static List<String> lessons(Activity details) {
        RecyclerView list = page(details, 1).findViewById(R.id.recycleview_recycleview);
        // Polls until the lessons page has rows, then reads each row's name by scrolling it into
        // view.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(text(scrollTo(list, i), R.id.course_item_tv_name));
        }
        return names;
    }

    private static View lesson(Activity details, int position) {
        RecyclerView list = page(details, 1).findViewById(R.id.recycleview_recycleview);
        // Waits until the row at position exists, so a caller can ask for a row before the lessons
        // arrive.
        waitUntil(() -> list.getAdapter().getItemCount() > position);
        return scrollTo(list, position);
    }

    /** The resource of the lesson row's lock or play icon. */
    private static int icon(Activity details, int position) {
        ImageView icon = lesson(details, position).findViewById(R.id.course_item_img_type);
        // getCreatedFromResId gives the resource the drawable came from, which the tests compare
        // with R.mipmap.lock or R.mipmap.theme_player.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
