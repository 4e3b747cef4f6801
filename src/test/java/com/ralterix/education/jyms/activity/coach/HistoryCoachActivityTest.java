/*
 * Covers the tutoring history opened from the 辅导 tab's fg_coach_new_history icon. The first test
 * reads the two listed sessions. It then checks that a row's history_coach_item_ll_zixun view
 * opens ChatActivity for user t1, while tapping the whole second row opens OneononeDetailsActivity
 * for order 2 with liveType fudao. The second test hands refreshUnansweredThenRetry the list, the
 * refresh layout, the loading view and the count 2, with an action that taps a row taken before
 * the refresh and asserts nothing was started.
 */
package com.ralterix.education.jyms.activity.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.home.OneononeDetailsActivity;
import com.ralterix.education.jyms.chat.ui.ChatActivity;
import com.ralterix.education.jyms.fragment.main.CoachScreens;
import org.junit.Test;

/** The tutoring history, opened from the 辅导 tab's history icon. */
public class HistoryCoachActivityTest extends CoachScreens {

    @Test
    public void sessionsAreListedAndOpenTheirTeacher() {
        openCoachTab();
        click(main, R.id.fg_coach_new_history);
        Activity history = next(main);
        RecyclerView list = history.findViewById(R.id.refresh_class_recycleview);
        // The rows arrive by a request, so the count is polled rather than read once.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        View row = scrollTo(list, 0);
        assertEquals("王丽", text(row, R.id.history_coach_item_tv_name));
        assertEquals("辅导时间：2026-11-25 19:02:00", text(row, R.id.history_coach_item_tv_fdtime));
        assertEquals("30分钟", text(row, R.id.history_coach_item_tv_duration));
        assertEquals("¥60.00", text(row, R.id.history_coach_item_tv_price));

        click(row.findViewById(R.id.history_coach_item_ll_zixun));
        Activity chat = next(history);
        assertEquals(ChatActivity.class, chat.getClass());
        assertEquals("t1", chat.getIntent().getStringExtra("userId"));

        // Tapping the row itself, not its chat view, leads to the teacher's details, where the
        // button reads 上课.
        click(scrollTo(list, 1));
        Activity teacher = next(history);
        assertEquals(OneononeDetailsActivity.class, teacher.getClass());
        assertEquals("2", teacher.getIntent().getStringExtra("orderId"));
        assertEquals("fudao", teacher.getIntent().getStringExtra("liveType"));
        waitUntil(() -> "王丽".equals(text(teacher, R.id.oneonone_details_tv_name)));
        assertEquals("上课", text(teacher, R.id.oneonone_details_tv_gotoclass));
    }

    @Test
    public void refreshingDropsTheOldRowsAndRetryListsEachSessionOnce() {
        openCoachTab();
        click(main, R.id.fg_coach_new_history);
        Activity history = next(main);
        RecyclerView list = history.findViewById(R.id.refresh_class_recycleview);
        View loading = history.findViewById(R.id.refresh_class_loadinglayout);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Captured before the refresh, so the action taps a view that belonged to the old rows.
        View row = scrollTo(list, 0);
        refreshUnansweredThenRetry(list, history.findViewById(R.id.refresh_class_refreshLayout), loading, 2, () -> {
            click(row);
            assertNull(shadowOf(history).getNextStartedActivity());
        });
    }
}
