/*
 * Tests the seed student's order list, opened through OrderScreens by signing in and tapping 我的
 * and 我的订单. It checks what each tab lists and what each order type's detail screen shows. It also
 * drives the unpaid orders through their payment screens by balance, then cancelling, commenting
 * and pull-to-refresh. Each test asserts on the screens and then on the backend store's arrays:
 * broadcastOrders, timeOrderCoupons, timeOrders, userCoupons, moneyOrders and comments. The seed
 * balance is 500.00; the other tests' amounts are worked from it.
 */
package com.ralterix.education.jyms.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import backend.Store;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.home.PaySuccessActivity;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The seed student's orders, reached from the app's start through 我的 and 我的订单. */
public class OrderActivityTest extends OrderScreens {

    @Test
    public void ordersOfEachTabAndTheirDetails() {
        Activity orders = openOrders();
        // Tab 0 lists all eleven orders in this order. Tabs 1 and 2 then split them, the first
        // four here and the other seven there.
        assertEquals(List.of("F202611250001", "T202611220001", "B202611210002", "B202611200001", "F202611180002",
                "T202610100002", "B202608250003", "T202608150003", "B202608100004", "B202606010005", "T202603010004"),
                numbers(orders));
        tab(orders, 1);
        // A tab's page loads on its own after the tap, so the test waits for the expected count
        // before reading rows.
        waitUntil(() -> numbers(orders).size() == 4);
        assertEquals(List.of("F202611250001", "T202611220001", "B202611210002", "B202611200001"), numbers(orders));
        View unpaid = row(orders, "B202611200001");
        assertEquals("订单类型：课程订单", text(unpaid, R.id.order_item_tv_type));
        // ¥179.00 is the ¥199.00 price less the ¥20 coupon shown in the detail screen below.
        assertEquals("¥179.00", text(unpaid, R.id.order_item_tv_price));
        assertEquals("王丽", text(unpaid, R.id.order_item_tv_name));
        // On an unpaid row the comment button reads "去支付" and leads to payment, which is why goPay
        // taps it.
        assertEquals("去支付", text(unpaid, R.id.order_item_tv_comment));
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.order_item_tv_cancel).getVisibility());
        // The tutoring order is in the unpaid tab yet has no cancel button.
        assertEquals(View.GONE, row(orders, "F202611250001").findViewById(R.id.order_item_tv_cancel).getVisibility());
        tab(orders, 2);
        waitUntil(() -> numbers(orders).size() == 7);
        assertEquals(List.of("F202611180002", "T202610100002", "B202608250003", "T202608150003", "B202608100004",
                "B202606010005", "T202603010004"), numbers(orders));
        assertEquals("评论", text(row(orders, "B202608250003"), R.id.order_item_tv_comment));
        // A finished one-to-one order has no comment button, while a finished course order shows
        // "评论".
        assertEquals(View.GONE, row(orders, "T202610100002").findViewById(R.id.order_item_tv_comment).getVisibility());

        // The detail checks run from tab 0. The order list stays open, and each row tap starts one
        // more detail screen that nextScreen picks up.
        tab(orders, 0);
        click(row(orders, "B202611200001"));
        Activity course = nextScreen(orders);
        waitUntil(() -> !text(course, R.id.orderdetails_tv_type).isEmpty());
        assertEquals("订单类型：课程订单", text(course, R.id.orderdetails_tv_type));
        assertEquals("初二数学同步提高班", text(course, R.id.orderdetails_more_tv_name));
        assertEquals("科目：数学", text(course, R.id.orderdetails_more_tv_project));
        assertEquals("一三五", text(course, R.id.orderdetails_more_info_tvform));
        assertEquals("¥199.00", text(course, R.id.orderdetails_tv_price));
        assertEquals("-¥20", text(course, R.id.orderdetails_tv_coupon));
        assertEquals("¥179.00", text(course, R.id.orderdetails_tv_xianprice));
        // The pay-type row is hidden for the unpaid course order. The paid one-to-one order below
        // shows "余额支付".
        assertEquals(View.GONE, course.findViewById(R.id.orderdetails_ll_paytype).getVisibility());

        click(row(orders, "T202610100002"));
        Activity lessons = nextScreen(orders);
        waitUntil(() -> !text(lessons, R.id.orderdetails_tv_type).isEmpty());
        assertEquals("订单类型：一对一订单", text(lessons, R.id.orderdetails_tv_type));
        assertEquals("李强", text(lessons, R.id.orderdetails_one_tv_name));
        assertEquals("20课时", text(lessons, R.id.orderdetails_one_info_tvnum));
        assertEquals("暂无优惠券", text(lessons, R.id.orderdetails_tv_coupon));
        assertEquals("余额支付", text(lessons, R.id.orderdetails_tv_paytype));

        click(row(orders, "F202611250001"));
        Activity tutoring = nextScreen(orders);
        waitUntil(() -> !text(tutoring, R.id.orderdetails_tv_type).isEmpty());
        assertEquals("订单类型：辅导订单", text(tutoring, R.id.orderdetails_tv_type));
        assertEquals("初中", text(tutoring, R.id.orderdetails_coach_info_tvschool));
        assertEquals("一次函数的图像怎么画？", text(tutoring, R.id.orderdetails_coach_info_tvquestion));
        assertEquals("30分", text(tutoring, R.id.orderdetails_coach_info_tvduration));
        assertEquals("¥60.00", text(tutoring, R.id.orderdetails_coach__info_tvprice));
        // The pay block is hidden on the tutoring detail screen.
        assertEquals(View.GONE, tutoring.findViewById(R.id.orderdetails_ll_pay).getVisibility());
    }

    @Test
    public void unpaidCourseOrderIsPaidByBalance() {
        Activity orders = openOrders();
        // The buy screen prints amounts with one decimal ("¥179.0"), while the list uses two.
        Activity buy = goPay(orders, "B202611200001");
        waitUntil(() -> "初二数学同步提高班".equals(text(buy, R.id.buydetails_tv_name)));
        assertEquals("-¥20.0", text(buy, R.id.buydetails_tv_coupon));
        assertEquals("¥179.0", text(buy, R.id.buydetails_tv_xianprice));
        payByBalance(buy, R.id.buydetails_tv_submit, "123456");
        Activity success = nextScreen(buy);
        assertEquals(PaySuccessActivity.class.getName(), success.getClass().getName());
        // 500.00 - 179.00 leaves 321.00. Paying also marks coupon 1 used and appends a 179.00
        // entry to moneyOrders.
        assertEquals("321.00", money());
        assertEquals("1", order("broadcastOrders", "101").get("paymentStatus").getAsString());
        assertEquals("1", Store.find(backend.store().array("userCoupons"), "id", "1").get("status").getAsString());
        JsonArray ledger = backend.store().array("moneyOrders");
        assertEquals("179.00", ledger.get(ledger.size() - 1).getAsJsonObject().get("money").getAsString());

        click(success, R.id.paysuccess_tv_order);
        // The success screen's order link opens the list again, where the paid order now appears
        // under tab 2.
        Activity again = next(success);
        waitUntil(() -> !numbers(again).isEmpty());
        tab(again, 2);
        waitUntil(() -> numbers(again).contains("B202611200001"));
    }

    @Test
    public void unpaidLessonPackageOrderIsPaidByBalance() {
        // The 800 lesson package exceeds the seed 500.00 balance, so the balance is raised to
        // 1000.00 first. That leaves 200.00 after paying.
        backend.store().userById("1").addProperty("money", "1000.00");
        Activity orders = openOrders();
        Activity apply = goPay(orders, "T202611220001");
        waitUntil(() -> "李强".equals(text(apply, R.id.one_apply_tv_tv_name)));
        assertEquals("10课时", text(apply, R.id.one_apply_tv_classtime));
        assertEquals("一三五", text(apply, R.id.one_apply_tv_form));
        assertEquals("¥800.0", text(apply, R.id.one_apply_tv_xianprice));
        payByBalance(apply, R.id.one_apply_tv_apply, "123456");
        assertEquals(PaySuccessActivity.class.getName(), nextScreen(apply).getClass().getName());
        assertEquals("200.00", money());
        assertEquals("1", order("timeOrderCoupons", "201").get("paymentStatus").getAsString());
    }

    /**
     * Settling the tutoring order takes 60 from 500.00, leaving 440.00. It finishes the settle
     * screen and opens the comment screen, where the 4-star comment is saved against order 301.
     */
    @Test
    public void tutoringOrderIsSettledAndCommented() {
        Activity orders = openOrders();
        Activity settle = goPay(orders, "F202611250001");
        waitUntil(() -> "王丽".equals(text(settle, R.id.coach_pay_tv_name)));
        assertEquals("30分", text(settle, R.id.coach_pay_tv_duration));
        assertEquals("¥60.00", text(settle, R.id.coach_pay_tv_price));
        payByBalance(settle, R.id.coach_pay_tv_apply, "123456");
        Activity comment = nextScreen(settle);
        assertTrue(settle.isFinishing());
        assertEquals("440.00", money());
        // rate taps the middle of the 4th star across the bar's width.
        rate(comment, 4);
        type(comment, R.id.comment_edittext, "讲得很清楚");
        click(comment, R.id.comment_tv_sumbit);
        waitForToast("添加成功");
        assertTrue(comment.isFinishing());
        JsonObject paid = order("timeOrders", "301");
        assertEquals("1", paid.get("paymentStatus").getAsString());
        assertEquals("1", paid.get("commentStatus").getAsString());
        JsonArray comments = backend.store().array("comments");
        JsonObject added = comments.get(comments.size() - 1).getAsJsonObject();
        assertEquals("101", added.get("commentId").getAsString());
        assertEquals("讲得很清楚", added.get("content").getAsString());
        assertEquals(4, added.get("star").getAsInt());
    }

    @Test
    public void refreshingDropsTheOldRowsAtOnce() {
        Activity orders = openOrders();
        // The row view is taken before the refresh starts.
        View row = row(orders, "F202611250001");
        // Pulls the list's parent to refresh and taps the old row while the refresh is unanswered.
        // Starting no screen shows that the old rows are dropped as soon as the refresh begins.
        whileUnanswered(() -> {
            pullDown((View) list(orders).getParent());
            click(row);
        });
        assertNull(shadowOf(orders).getNextStartedActivity());
    }

    @Test
    public void unpaidOrderIsCancelled() {
        Activity orders = openOrders();
        click(row(orders, "T202611220001").findViewById(R.id.order_item_tv_cancel));
        waitForToast("取消成功");
        // The cancelled order leaves the list (11 becomes 10) and is removed from timeOrderCoupons
        // in the store.
        waitUntil(() -> numbers(orders).size() == 10);
        assertFalse(numbers(orders).contains("T202611220001"));
        assertNull(order("timeOrderCoupons", "201"));
    }

    @Test
    public void paidOrderIsCommentedOnceTextIsGiven() {
        Activity orders = openOrders();
        click(row(orders, "B202608250003").findViewById(R.id.order_item_tv_comment));
        Activity comment = nextScreen(orders);
        // An empty comment is refused by toast before any request, and the screen stays open.
        click(comment, R.id.comment_tv_sumbit);
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(comment.isFinishing());
        rate(comment, 5);
        type(comment, R.id.comment_edittext, "实验讲得生动");
        click(comment, R.id.comment_tv_sumbit);
        waitForToast("添加成功");
        assertEquals("1", order("broadcastOrders", "103").get("commentStatus").getAsString());
        JsonArray comments = backend.store().array("comments");
        JsonObject added = comments.get(comments.size() - 1).getAsJsonObject();
        assertEquals("3", added.get("commentId").getAsString());
        assertEquals("1", added.get("type").getAsString());
        assertEquals(5, added.get("star").getAsInt());
    }
}
