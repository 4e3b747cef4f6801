/*
 * Checks the coupon screen's three tabs and its paging for the seed student. coupons() turns the
 * current list into "name amount deadline" strings and gives none while the list view is absent.
 * The paging test adds coupons so that the first page is full at 15 rows. It then fails the next
 * page and retries, and refreshes while the backend holds its answer, using the helpers that
 * OrderScreens supplies.
 */
package com.ralterix.education.jyms.activity.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralterix.education.jyms.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** The seed student's coupons by state, from 我的 › 优惠券. */
public class CouponActvityTest extends OrderScreens {

    @Test
    public void couponsOfEachTab() {
        Activity coupons = openRow(R.id.my_ll_coupon);
        assertEquals(CouponActvity.class, coupons.getClass());
        waitUntil(() -> coupons(coupons).size() == 3);
        // 新人立减券 1 is carried by an unpaid order and stays usable until an order that carries it is paid
        assertEquals(List.of("新人立减券 20 期限：2099-12-31 23:59:59", "大额满减券 500 期限：2099-12-31 23:59:59",
                "新人立减券 20 期限：2099-12-31 23:59:59"), coupons(coupons));
        tab(coupons, 1);
        // Each tab reloads its list, so the wait covers the request that the tab switch starts.
        waitUntil(() -> coupons(coupons).equals(List.of("课程体验券 10 期限：2099-12-31 23:59:59")));
        tab(coupons, 2);
        waitUntil(() -> coupons(coupons).equals(List.of("暑期优惠券 30 期限：2025-08-31 23:59:59")));
    }

    @Test
    public void retryAfterAFailedPageListsTheFirstPageOnceAndARefreshDropsTheOldRowsAtOnce() {
        JsonArray owned = backend.store().array("userCoupons");
        // Fifteen copies of the first coupon, ids 101 to 115, give the first tab more than one
        // page, of which the first shows 15.
        for (int i = 1; i <= 15; i++) {
            JsonObject added = owned.get(0).getAsJsonObject().deepCopy();
            added.addProperty("id", String.valueOf(100 + i));
            owned.add(added);
        }
        Activity coupons = openRow(R.id.my_ll_coupon);
        waitUntil(() -> list(coupons) != null && list(coupons).getAdapter().getItemCount() == 15);
        RecyclerView list = list(coupons);
        // The list sits inside the refresh layout, whose parent is the view that the failure
        // helper needs.
        View refresh = (View) list.getParent();
        failNextPageThenRetry((View) refresh.getParent(), () -> pullUp(refresh));
        waitUntil(list::isShown);
        // After the failed page and the retry, the first page is listed once: still 15 rows, with
        // no duplicates.
        assertEquals(15, list.getAdapter().getItemCount());
        // Two seconds of main-looper time pass before pulling again, so the next pull is not taken
        // as part of the previous one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        whileUnanswered(() -> {
            pullDown(refresh);
            list.scrollBy(0, 2000);
        });
    }

    private static List<String> coupons(Activity coupons) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = list(coupons);
        // The list view may not exist until the first load, so a missing one gives no rows.
        for (int i = 0; list != null && i < list.getAdapter().getItemCount(); i++) {
            View row = scrollTo(list, i);
            rows.add(text(row, R.id.coupon_item_tv_name) + " " + text(row, R.id.coupon_item_tv_money) + " " + text(row, R.id.coupon_item_tv_time));
        }
        return rows;
    }
}
