/*
 * Checks the wallet's balance and spending and top-up records. The seed student has 500.00 and
 * four records, and addRecords adds fifteen newer spendings, so the records fill two pages: 15
 * rows and then the remaining 4. The first test pulls down to refresh and up to load more. The
 * second refreshes without an answer and retries, then still loads the second page.
 */
package com.ralterix.education.jyms.activity.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralterix.education.jyms.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** The wallet's balance and records, from 我的 › 我的钱包. */
public class MoneyActivityTest extends OrderScreens {

    @Test
    public void walletShowsBalanceAndRecordsNewestFirstRefreshesAndLoadsMore() {
        Activity wallet = openRow(R.id.my_ll_money);
        assertEquals(MoneyActivity.class, wallet.getClass());
        RecyclerView list = wallet.findViewById(R.id.money_recycleview);
        // Balance and records load separately, so both are waited for together.
        waitUntil(() -> "500.00".equals(text(wallet, R.id.money_tv_number)) && list.getAdapter().getItemCount() == 4);
        assertEquals(List.of("消费 -30.00 2026-11-18 20:26:00", "消费 -1500.00 2026-10-10 11:01:00",
                "消费 -149.00 2026-08-25 20:01:00", "充值 +2179.00 2026-08-20 12:00:00"), rows(list));
        TextView topUp = scrollTo(list, 3).findViewById(R.id.money_item_tv_money);
        // A top-up's amount is drawn in colorGreen.
        assertEquals(wallet.getColor(R.color.colorGreen), topUp.getCurrentTextColor());

        addRecords();
        // The list is brought back to the top and idled, so the pull-down starts from the first
        // row.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        pullDown(wallet.findViewById(R.id.money_refreshLayout));
        waitUntil(() -> list.getAdapter().getItemCount() == 15);
        // Newest first: 15 December's spending of 15.00 heads the list, shown with a minus sign
        // because orderType is 1.
        assertEquals("消费 -15.00 2026-12-15 10:00:00", rows(list).get(0));
        // Two seconds pass before the pull-up, so it is not swallowed by the refresh just
        // finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pullUp(wallet.findViewById(R.id.money_refreshLayout));
        waitUntil(() -> list.getAdapter().getItemCount() == 19);
        // 15 plus the 4 seed records gives 19; the oldest, the seed top-up, is last.
        assertEquals("充值 +2179.00 2026-08-20 12:00:00", rows(list).get(18));
    }

    @Test
    public void refreshRetryAndAFailedPageListEachRecordOnce() {
        addRecords();
        Activity wallet = openRow(R.id.my_ll_money);
        RecyclerView list = wallet.findViewById(R.id.money_recycleview);
        View refresh = wallet.findViewById(R.id.money_refreshLayout);
        View loading = wallet.findViewById(R.id.money_loadinglayout);
        waitUntil(() -> list.getAdapter().getItemCount() == 15);
        refreshUnansweredThenRetry(list, refresh, loading, 15, () -> list.scrollBy(0, 5000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pullUp(refresh);
        waitUntil(() -> list.getAdapter().getItemCount() == 19);
    }

    /** Fifteen more spendings, on 1 to 15 December, so that the records fill two pages. */
    private void addRecords() {
        JsonArray records = backend.store().array("moneyOrders");
        for (int i = 1; i <= 15; i++) {
            JsonObject record = new JsonObject();
            record.addProperty("id", String.valueOf(100 + i));
            record.addProperty("userId", "1");
            record.addProperty("orderType", "1");
            record.addProperty("money", i + ".00");
            record.addProperty("createTime", String.format("2026-12-%02d 10:00:00", i));
            records.add(record);
        }
    }

    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = scrollTo(list, i);
            rows.add(text(row, R.id.money_item_tv_type) + " " + text(row, R.id.money_item_tv_money) + " " + text(row, R.id.money_item_tv_time));
        }
        return rows;
    }
}
