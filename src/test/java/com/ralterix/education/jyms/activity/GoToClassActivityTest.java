/*
 * Carries one tutoring session from leaving the classroom to payment and a review. After 退出课堂 the
 * room finishes, and GoToClassActivity, titled 上课, is the screen beneath it. Its button ends the
 * session on order 303 and opens settlement, whose price and duration depend on the startTime
 * written just before. The backend store is then checked for the order's status, the teacher's
 * serviceNumber, the balance after paying with the password, and the payment and comment flags
 * after the review.
 */
package com.ralterix.education.jyms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.fragment.main.CoachScreens;
import org.junit.Test;

/** Closing the classroom leaves the student on 上课, whose button ends the session; it is paid by balance and commented. */
public class GoToClassActivityTest extends CoachScreens {

    @Test
    public void endedSessionIsPaidByBalanceAndCommented() throws Exception {
        publishedRequest(0);
        openCoachTab();
        Activity details = startSession();
        Activity room = next(details);
        click(find(room.getWindow().getDecorView(), "退出课堂"));
        assertTrue(room.isFinishing());
        Activity onClass = next(details);
        assertEquals(GoToClassActivity.class, onClass.getClass());
        assertEquals("上课", text(onClass, R.id.title_tv_context));

        JsonObject session = order("timeOrders", "303");
        // Written before gotoclass_btn is tapped, so the 13分 and ¥26.00 checked on the settlement
        // screen depend on this start time.
        session.addProperty("startTime", chinaTime(12 * 60 + 30));
        click(onClass, R.id.gotoclass_btn);
        Activity settle = nextScreen(onClass);
        assertTrue(onClass.isFinishing());
        waitUntil(() -> "¥26.00".equals(text(settle, R.id.coach_pay_tv_price)));
        assertEquals("13分", text(settle, R.id.coach_pay_tv_duration));
        assertEquals("4", session.get("orderStatus").getAsString());
        assertEquals("87", backend.store().array("teachers").get(0).getAsJsonObject().get("serviceNumber").getAsString());

        payByBalance(settle, R.id.coach_pay_tv_apply, "123456");
        Activity comment = nextScreen(settle);
        assertEquals("474.00", money());
        rate(comment, 5);
        type(comment, R.id.comment_edittext, "顶点公式讲明白了");
        click(comment, R.id.comment_tv_sumbit);
        waitForToast("添加成功");
        assertEquals("1", session.get("paymentStatus").getAsString());
        assertEquals("1", session.get("commentStatus").getAsString());
    }
}
