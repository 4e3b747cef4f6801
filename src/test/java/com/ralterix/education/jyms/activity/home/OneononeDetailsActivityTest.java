/*
 * Drives a teacher's details screen end to end against the test backend and checks what it shows
 * and what it writes back to the backend's store. Each test first reaches the screen through
 * openTeacher, which goes through the teacher list, and booking tests then go on through apply to
 * the sign-up screen. Store arrays such as comments, userCoupons and timeOrderCoupons are read or
 * padded before the screen loads, so their contents decide the rows and orders asserted. Chat
 * checks send messages straight through the chat client into conversation t7 and then read them
 * back on the chat screen.
 */
package com.ralterix.education.jyms.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.my.OrderActivity;
import com.ralterix.education.jyms.activity.my.OrderScreens;
import com.ralterix.education.jyms.chat.ui.ChatActivity;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A teacher's details, packages and reviews, booking a package, sharing and chatting. */
public class OneononeDetailsActivityTest extends OrderScreens {

    /** Opens 一对一 after signing in and taps that teacher's row. */
    private static Activity openTeacher(String name) {
        // The teacher list loads asynchronously, so the name is waited for before its index is
        // taken from the same names list that picks the row.
        Activity teachers = OneOnOneActivityTest.openTeachers();
        RecyclerView list = OneOnOneActivityTest.list(teachers);
        waitUntil(() -> OneOnOneActivityTest.names(teachers).contains(name));
        click(OneOnOneActivityTest.row(list, OneOnOneActivityTest.names(teachers).indexOf(name)));
        Activity details = next(teachers);
        // The details screen fills its name after its own request, so returning only once it
        // matches keeps callers from reading a half-loaded screen.
        waitUntil(() -> name.equals(text(details, R.id.oneonone_details_tv_name)));
        return details;
    }

    /**
     * Waits until the package grid has laid out exactly count children, so a caller that taps or
     * asserts afterwards finds every package row in place.
     */
    private static GridView packages(Activity details, int count) {
        GridView grid = details.findViewById(R.id.one_info_gridview);
        waitUntil(() -> grid.getChildCount() == count);
        return grid;
    }

    /** Taps the package i and 报名, and returns the sign-up screen once it shows the teacher. */
    private static Activity apply(Activity details, int i) {
        GridView grid = details.findViewById(R.id.one_info_gridview);
        // The grid is filled after a request, so child i must exist before the tap; getChildAt(i)
        // would return null otherwise.
        waitUntil(() -> grid.getChildCount() > i);
        // performItemClick goes through the grid's item listener, which is how the screen records
        // the chosen package before 报名 is tapped.
        grid.performItemClick(grid.getChildAt(i), i, 0);
        click(details, R.id.oneonone_details_tv_apply);
        Activity apply = next(details);
        // Waits for the sign-up screen to show the same teacher name as the details screen, so its
        // package fields are loaded when the caller reads them.
        waitUntil(() -> text(details, R.id.oneonone_details_tv_name).equals(text(apply, R.id.one_apply_tv_tv_name)));
        return apply;
    }

    @Test
    public void detailsShowTheTeacherPackagesOnSaleAndPagedReviewsWithRetry() {
        // Copies comment 1 fifteen times with ids 101 to 115, and each copy gets a later
        // createTime than the one before it, so the newest copy, 好评15, should come first in the
        // list.
        JsonArray comments = backend.store().array("comments");
        for (int i = 1; i <= 15; i++) {
            JsonObject comment = comments.get(1).getAsJsonObject().deepCopy();
            comment.addProperty("id", String.valueOf(100 + i));
            comment.addProperty("content", "好评" + i);
            comment.addProperty("createTime", String.format("2026-12-%02d 20:00:00", i));
            comments.add(comment);
        }
        Activity details = openTeacher("王丽");
        assertEquals("高级教师", text(details, R.id.oneonone_details_tv_content));
        assertEquals("教龄12年", text(details, R.id.oneonone_details_tv_age));
        assertEquals("数学", text(details, R.id.oneonone_details_tv_project));
        assertEquals("¥2.0/元", text(details, R.id.oneonone_details_tv_price));
        assertEquals("09:00－21:00", text(details, R.id.oneonone_details_tv_time));
        waitUntil(() -> "夯实基础，提高解题能力。".equals(text(details, R.id.fg_one_info_tv_jxmb)));
        assertEquals("初中数学同步提高与中考复习。", text(details, R.id.fg_one_info_tv_jxnr));
        assertEquals("十二年初中数学教学经验，擅长几何与函数。", text(details, R.id.fg_one_info_tv_jsjj));
        // Two packages are expected, and each row shows its hours and its price with one decimal,
        // for example 5课时 at ¥450.0.
        GridView grid = packages(details, 2);
        assertEquals("5课时", text(grid.getChildAt(0), R.id.classtime_item_tv_num));
        assertEquals("¥450.0", text(grid.getChildAt(0), R.id.classtime_item_tv_price));
        assertEquals("10课时", text(grid.getChildAt(1), R.id.classtime_item_tv_num));
        assertEquals("¥880.0", text(grid.getChildAt(1), R.id.classtime_item_tv_price));

        TabLayout tabs = details.findViewById(R.id.oneonone_details_tablayout);
        // Child 0 of the TabLayout is its strip of tab views, so child 1 of that strip is the
        // second tab, the reviews.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        // The reviews list only exists once that tab's page has been created, so findViewById is
        // polled until it stops returning null.
        waitUntil(() -> details.findViewById(R.id.refresh_class_recycleview) != null);
        RecyclerView reviews = details.findViewById(R.id.refresh_class_recycleview);
        // The first page holds 15 reviews; the later pull-up brings the count to 18, so three
        // older reviews follow the fifteen copies.
        waitUntil(() -> reviews.getAdapter().getItemCount() == 15);
        assertEquals("好评15", text(scrollTo(reviews, 0), R.id.comment_item_tv_content));
        assertEquals("小明", text(scrollTo(reviews, 0), R.id.comment_item_tv_name));
        assertEquals("2026-12-15 20:00:00", text(scrollTo(reviews, 0), R.id.comment_item_tv_time));
        // The far scroll reaches the list's end and asks for the next page, which fails and is
        // then retried; afterwards the count is still 15, so the failed page added no rows and
        // dropped none.
        failNextPageThenRetry(details.findViewById(R.id.refresh_class_loadinglayout), () -> reviews.scrollBy(0, 100000));
        waitUntil(reviews::isShown);
        assertEquals(15, reviews.getAdapter().getItemCount());
        // idleFor runs the main-thread work posted within the next two seconds, so the pull-up
        // starts after the earlier load's delayed work has finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pullUp(details.findViewById(R.id.refresh_class_refreshLayout));
        waitUntil(() -> reviews.getAdapter().getItemCount() == 18);
        assertEquals("讲题思路清晰，作业批改很认真。", text(scrollTo(reviews, 17), R.id.comment_item_tv_content));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Scrolls back to the top so the pull-down can start a refresh; the refresh and a scroll
        // to the end are then issued together inside whileUnanswered, and the test fails only if
        // that throws.
        scrollTo(reviews, 0);
        whileUnanswered(() -> {
            pullDown(details.findViewById(R.id.refresh_class_refreshLayout));
            reviews.scrollBy(0, 100000);
        });
    }

    @Test
    public void packageIsBookedWithACouponAndPaidByBalance() {
        Activity details = openTeacher("王丽");
        Activity apply = apply(details, 0);
        assertEquals("5课时", text(apply, R.id.one_apply_tv_classtime));
        assertEquals("¥450.0", text(apply, R.id.one_apply_tv_xianprice));
        click(apply, R.id.one_apply_ll_coupon);
        Activity coupons = next(apply);
        RecyclerView list = coupons.findViewById(R.id.refresh_class_recycleview);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("新人立减券", text(scrollTo(list, 2), R.id.coupon_item_tv_name));
        click(scrollTo(list, 2));
        // The request intent is taken from the sign-up screen's record of started activities, so
        // that the coupon screen's result can be handed back to it by hand.
        Intent request = shadowOf(apply).getNextStartedActivityForResult().intent;
        shadowOf(apply).receiveResult(request, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // The chosen coupon takes the price from ¥450.0 to ¥430.0, a discount of 20.
        assertEquals("¥430.0", text(apply, R.id.one_apply_tv_xianprice));
        // Delivering the same result a second time leaves ¥430.0, so the discount is applied once
        // and not 20 more each time.
        shadowOf(apply).receiveResult(request, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("¥430.0", text(apply, R.id.one_apply_tv_xianprice));
        click(apply, R.id.one_apply_ll_begintime);
        pick("确认");
        String start = text(apply, R.id.one_apply_tv_begintime);
        assertTrue(start.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        click(apply, R.id.one_apply_ll_form);
        pick("完成", 1);
        assertEquals("一三五", text(apply, R.id.one_apply_tv_form));

        payByBalance(apply, R.id.one_apply_tv_apply, "123456");
        Activity paid = nextScreen(apply);
        assertEquals(PaySuccessActivity.class, paid.getClass());
        // The order is the last entry of timeOrderCoupons; it records the package, the coupon, the
        // start time picked above and 430.00 paid.
        JsonObject order = lastPackageOrder();
        assertEquals("1", order.get("paymentStatus").getAsString());
        assertEquals("3", order.get("teacherPackageId").getAsString());
        assertEquals("430.00", order.get("paymentMoney").getAsString());
        assertEquals("5", order.get("couponNumber").getAsString());
        assertEquals(start, order.get("nextClassDate").getAsString());
        assertEquals("2", order.get("classDate").getAsString());
        // The coupon used is entry 4 of userCoupons, and its status changes to 1 once the order is
        // paid.
        assertEquals("1", backend.store().array("userCoupons").get(4).getAsJsonObject().get("status").getAsString());
        // Paying 430.00 from the balance leaves 70.00.
        assertEquals("70.00", money());

        click(paid, R.id.paysuccess_tv_order);
        Activity orders = next(paid);
        assertEquals(OrderActivity.class, orders.getClass());
        // The new order's number has to appear in the order list opened from the success screen.
        waitUntil(() -> numbers(orders).contains(order.get("orderNumber").getAsString()));
    }

    @Test
    public void couponRefreshRetryAndAFailedPageListEachCouponOnce() {
        JsonArray userCoupons = backend.store().array("userCoupons");
        // Adds fifteen copies of coupon 0 with ids 101 to 115, enough to fill the first page of
        // the coupon list with 15 rows.
        for (int i = 1; i <= 15; i++) {
            JsonObject coupon = userCoupons.get(0).getAsJsonObject().deepCopy();
            coupon.addProperty("id", String.valueOf(100 + i));
            userCoupons.add(coupon);
        }
        Activity apply = apply(openTeacher("王丽"), 0);
        click(apply, R.id.one_apply_ll_coupon);
        Activity coupons = next(apply);
        RecyclerView list = coupons.findViewById(R.id.refresh_class_recycleview);
        View loading = coupons.findViewById(R.id.refresh_class_loadinglayout);
        waitUntil(() -> list.getAdapter().getItemCount() == 15);
        // The row is taken before the refresh so that the tap inside the callback lands on a row
        // from the old page.
        View row = scrollTo(list, 0);
        refreshUnansweredThenRetry(list, coupons.findViewById(R.id.refresh_class_refreshLayout), loading, 15, () -> {
            click(row);
            // Tapping that old row while the refresh is unanswered must not choose a coupon and
            // close the coupon screen.
            assertFalse(coupons.isFinishing());
        });
    }

    @Test
    public void applyNeedsAPackage() {
        Activity details = openTeacher("李强");
        // Waits for both packages to load so that the 报名 tap comes after loading, with no package
        // selected.
        packages(details, 2);
        click(details, R.id.oneonone_details_tv_apply);
        assertEquals("请先选择课程包", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void freePackageIsRefusedByWechatAndBookedByBalance() {
        Activity apply = apply(openTeacher("张敏"), 0);
        // The order count is taken first, so the check after the refused WeChat payment shows that
        // no order was added.
        int orders = backend.store().array("timeOrderCoupons").size();
        assertEquals("1课时", text(apply, R.id.one_apply_tv_classtime));
        click(apply, R.id.one_apply_ll_wx);
        click(apply, R.id.one_apply_tv_apply);
        // A free package paid by WeChat is refused with this toast; only a balance payment books
        // it.
        assertEquals("免费课时包请选择余额进行支付", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, backend.store().array("timeOrderCoupons").size());
        click(apply, R.id.one_apply_ll_yue);
        payByBalance(apply, R.id.one_apply_tv_apply, "123456");
        assertEquals(PaySuccessActivity.class, nextScreen(apply).getClass());
        assertEquals("6", lastPackageOrder().get("teacherPackageId").getAsString());
        assertEquals("1", lastPackageOrder().get("paymentStatus").getAsString());
        // Booking the free package leaves the balance at 500.00.
        assertEquals("500.00", money());
    }

    @Test
    public void shareIsAnsweredByTheUnavailableService() {
        Activity details = openTeacher("王丽");
        click(details, R.id.title_img_right);
        // The share dialog is waited for by one of its entries, and choosing QQ ends in the 分享失败
        // toast.
        waitForDialog("微信朋友圈");
        clickInDialog("QQ");
        waitForToast("分享失败");
    }

    @Test
    public void consultOpensTheChatWhereSentAndSpecialMessagesShow() {
        Activity details = openTeacher("孙悦");
        click(details, R.id.oneonone_details_tv_consult);
        Activity chat = next(details);
        assertEquals(ChatActivity.class, chat.getClass());
        type(chat, R.id.chat_et_content, "孙老师，想约周末的课");
        click(chat, R.id.chat_tv_send);
        View messages = chat.findViewById(R.id.chat_message_list);
        waitUntil(() -> find(messages, "孙老师，想约周末的课") != null);
        assertEquals("", text(chat, R.id.chat_et_content));
        // The sent message is looked up in conversation t7, and it must be the last message there,
        // sent from u1.
        List<EMMessage> sent = EMClient.getInstance().chatManager().getConversation("t7").getAllMessages();
        assertEquals("孙老师，想约周末的课", sent.get(sent.size() - 1).getBody().getMessage());
        assertEquals("u1", sent.get(sent.size() - 1).getFrom());

        // The recall and voice-call messages carry one boolean attribute each, set by deliver, and
        // the invite carries a conferenceId, so the chat list has to render each of them in its
        // own way.
        deliver("已撤回", "message_recall", true);
        deliver("语音通话 00:35", "is_voice_call", true);
        EMMessage invite = EMMessage.createTxtSendMessage("邀请你加入会议", "t7");
        invite.setAttribute("conferenceId", "c1");
        EMClient.getInstance().chatManager().sendMessage(invite);
        // The consult screen is opened again, and the new chat screen has to list the messages
        // sent above.
        click(details, R.id.oneonone_details_tv_consult);
        Activity again = next(details);
        View rows = again.findViewById(R.id.chat_message_list);
        waitUntil(() -> find(rows, "邀请你加入会议") != null);
        // The message marked as recalled is shown as 你撤回了一条消息 and its own text 已撤回 is not shown,
        // while the voice-call message keeps its text.
        assertTrue(find(rows, "你撤回了一条消息") != null);
        assertTrue(find(rows, "语音通话 00:35") != null);
        assertNull(find(rows, "已撤回"));
        // The tap goes to the view two levels above the invite's text, and opening the meeting
        // ends in the 加入会议失败 toast.
        click((View) find(rows, "邀请你加入会议").getParent().getParent());
        waitForToast("加入会议失败");
    }

    /**
     * Returns the newest package order, since new orders are appended to timeOrderCoupons; on an
     * empty array get(-1) throws.
     */
    private JsonObject lastPackageOrder() {
        JsonArray orders = backend.store().array("timeOrderCoupons");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    /**
     * Sends a text message into conversation t7, the same one the consult screen opens, with one
     * boolean attribute set on it.
     */
    private static void deliver(String text, String attribute, boolean value) {
        EMMessage message = EMMessage.createTxtSendMessage(text, "t7");
        message.setAttribute(attribute, value);
        EMClient.getInstance().chatManager().sendMessage(message);
    }
}
