package com.ralterix.education.jyms.activity.my;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.ralterix.education.jyms.R;
import org.junit.Test;

/** J40: system notifications, from 我的 › 系统通知; a tapped one opens the orders. */
public class MessageActivityTest extends OrderScreens {

    @Test
    public void notificationsNewestFirstOpenTheOrders() {
        Activity messages = openRow(R.id.my_ll_message);
        RecyclerView list = messages.findViewById(R.id.refresh_class_recycleview);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("上课提醒", text(scrollTo(list, 0), R.id.message_tv_title));
        assertEquals("您的一对一课程将于今晚19:00开始，请提前进入教室。", text(scrollTo(list, 0), R.id.message_tv_content));
        assertEquals("订单支付成功", text(scrollTo(list, 1), R.id.message_tv_title));
        click(scrollTo(list, 1));
        assertEquals(OrderActivity.class, next(messages).getClass());
    }
}
