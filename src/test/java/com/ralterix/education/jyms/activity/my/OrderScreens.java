package com.ralterix.education.jyms.activity.my;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Store;
import com.google.gson.JsonObject;
import com.ralterix.education.jyms.AppTest;
import com.ralterix.education.jyms.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Opens the seed student's orders from the app's start (我的 › 我的订单) and works their rows and payment screens. */
public abstract class OrderScreens extends AppTest {

    /** Signs the seed student in from the app's start and opens the 我的 tab. */
    protected static Activity openMyTab() {
        Activity login = startApp();
        signIn(login, "13800138000", "123456");
        waitUntil(login::isFinishing);
        Activity main = next(login);
        click(main, R.id.main_tab_my);
        waitUntil(() -> "小明".equals(text(main, R.id.my_tv_name)));
        return main;
    }

    /** Signs the seed student in from the app's start and opens that row of the 我的 tab. */
    protected static Activity openRow(int row) {
        Activity main = openMyTab();
        click(main, row);
        return next(main);
    }

    /** Signs the seed student in from the app's start and opens 我的 › 我的订单. */
    protected static Activity openOrders() {
        Activity main = openMyTab();
        click(main, R.id.my_ll_order);
        Activity orders = next(main);
        waitUntil(() -> !numbers(orders).isEmpty());
        return orders;
    }

    /** The order numbers that the current tab lists, scrolling through it. */
    protected static List<String> numbers(Activity orders) {
        List<String> numbers = new ArrayList<>();
        RecyclerView list = list(orders);
        for (int i = 0; list != null && i < list.getAdapter().getItemCount(); i++) {
            numbers.add(text(scrollTo(list, i), R.id.order_item_tv_number));
        }
        return numbers;
    }

    /** Scrolls the current tab to the order with that number and returns its row. */
    protected static View row(Activity orders, String number) {
        RecyclerView list = list(orders);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = scrollTo(list, i);
            if (number.equals(text(row, R.id.order_item_tv_number))) {
                return row;
            }
        }
        throw new AssertionError("no order " + number);
    }

    protected static RecyclerView list(Activity orders) {
        ViewPager pager = orders.findViewById(R.id.tab_viewPage);
        Fragment page = ((AppCompatActivity) orders).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.tab_viewPage + ":" + pager.getCurrentItem());
        return page == null || page.getView() == null ? null : page.getView().findViewById(R.id.refresh_class_recycleview);
    }

    protected static View scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Switches OrderActivity to tab i (全部, 待支付, 已完成) by tapping it. */
    protected static void tab(Activity orders, int i) {
        TabLayout tabs = orders.findViewById(R.id.tab_tablayout);
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(i));
    }

    /** Waits for the screen that this one starts next and opens it. */
    protected static Activity nextScreen(Activity from) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /** Taps "去支付" on that order's row and returns the payment screen once it shows the amount. */
    protected static Activity goPay(Activity orders, String number) {
        click(row(orders, number).findViewById(R.id.order_item_tv_comment));
        return nextScreen(orders);
    }

    /** Submits a payment by balance and types the pay password on the pad. */
    protected static void payByBalance(Activity screen, int submit, String password) {
        click(screen, submit);
        waitForDialog("请输入支付密码");
        for (char digit : password.toCharArray()) {
            clickInDialog(String.valueOf(digit));
        }
    }

    protected JsonObject order(String kind, String id) {
        return Store.find(backend.store().array(kind), "id", id);
    }

    protected String money() {
        return backend.store().userById("1").get("money").getAsString();
    }

    /** Taps the rating bar on its n-th star. */
    protected static void rate(Activity comment, int stars) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View bar = comment.findViewById(R.id.comment_ratingbar);
        float x = bar.getWidth() * (stars - 0.5f) / 5;
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(t, t, action, x, bar.getHeight() / 2f, 0);
            bar.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Opens SelectCouponActivity from a payment screen's coupon row and waits for its coupons. */
    protected static Activity pickCoupon(Activity buy) {
        click(buy, R.id.buydetails_ll_coupon);
        Activity coupons = next(buy);
        waitUntil(() -> !couponNames(coupons).isEmpty());
        return coupons;
    }

    protected static List<String> couponNames(Activity coupons) {
        RecyclerView list = coupons.findViewById(R.id.refresh_class_recycleview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(text(scrollTo(list, i), R.id.coupon_item_tv_name));
        }
        return names;
    }

    /** Taps coupon i and hands the picked coupon back to the payment screen, as the system would. */
    protected static void choose(Activity buy, Activity coupons, int i) {
        RecyclerView list = coupons.findViewById(R.id.refresh_class_recycleview);
        click(scrollTo(list, i));
        Intent request = shadowOf(buy).getNextStartedActivityForResult().intent;
        shadowOf(buy).receiveResult(request, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
    }
}
