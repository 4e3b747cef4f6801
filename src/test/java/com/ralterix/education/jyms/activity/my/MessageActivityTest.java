/*
 * Checks system notifications for the seed student: two seed messages listed newest first, with a
 * tap opening OrderActivity. The second test adds 14 messages so the first page fills at 15, then
 * drives refreshUnansweredThenRetry to show each one listed only once.
 */
package com.ralterix.education.jyms.activity.my;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralterix.education.jyms.R;
import org.junit.Test;

/** System notifications, from 我的 › 系统通知; a tapped one opens the orders. */
public class MessageActivityTest extends OrderScreens {

    @Test
    public void notificationsNewestFirstOpenTheOrders() {
        Activity messages = openRow(R.id.my_ll_message);
        RecyclerView list = messages.findViewById(R.id.refresh_class_recycleview);
        // The seed student has two notifications.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("上课提醒", text(scrollTo(list, 0), R.id.message_tv_title));
        // The content is checked as well, to show the row text comes from the message body.
        assertEquals("您的一对一课程将于今晚19:00开始，请提前进入教室。", text(scrollTo(list, 0), R.id.message_tv_content));
        assertEquals("订单支付成功", text(scrollTo(list, 1), R.id.message_tv_title));
        click(scrollTo(list, 1));
        assertEquals(OrderActivity.class, next(messages).getClass());
    }

    @Test
    public void refreshRetryAndAFailedPageListEachNotificationOnce() {
        JsonArray messages = backend.store().array("sysMessages");
        // With 14 added to the two seed messages there are 16, one more than the first page of 15,
        // dated 1 to 14 December.
        for (int i = 1; i <= 14; i++) {
            JsonObject message = new JsonObject();
            message.addProperty("id", String.valueOf(100 + i));
            message.addProperty("userId", "1");
            message.addProperty("title", "通知" + i);
            message.addProperty("text", "");
            message.addProperty("createTime", String.format("2026-12-%02d 10:00:00", i));
            messages.add(message);
        }
        Activity screen = openRow(R.id.my_ll_message);
        RecyclerView list = screen.findViewById(R.id.refresh_class_recycleview);
        View refresh = screen.findViewById(R.id.refresh_class_refreshLayout);
        View loading = screen.findViewById(R.id.refresh_class_loadinglayout);
        waitUntil(() -> list.getAdapter().getItemCount() == 15);
        // The helper refreshes without an answer, retries, and expects exactly 15 rows, scrolling
        // with the given action to trigger the next page.
        refreshUnansweredThenRetry(list, refresh, loading, 15, () -> list.scrollBy(0, 5000));
    }
}
