/*
 * Drives the 学习 tab from the app's start against the local backend and checks what each tap on its
 * rows and details starts. Each test signs in through openStudyTab, picks a tab with page, finds a
 * row with row by scrolling until some TextView in it shows the exact text, then taps and inspects
 * the result. Started screens are read from the activity's started-intent queue, and each read
 * removes that intent, so assertClassroom must come before the next call to next on the same
 * activity. One test also changes the backend store, which startBackend rebuilds for every test.
 */
package com.ralterix.education.jyms.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Store;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.ralterix.education.jyms.AppTest;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.home.ClassDetailsActivity;
import com.ralterix.education.jyms.activity.home.FullScreenActivity;
import com.ralterix.education.jyms.activity.home.OneononeDetailsActivity;
import com.ralterix.education.jyms.chat.ui.ChatActivity;
import com.ralterix.education.jyms.fragment.StudyClassifyFragment;
import com.tencent.ticsaas.activities.InClassActivity;
import java.time.Duration;
import java.util.List;
import org.junit.Test;

/** The 学习 tab: the seed student's one-on-one packages and live classes, their classrooms, and class replays. */
public class StudyFragmentTest extends AppTest {

    @Test
    public void remindingTheTeacherStartsTheOneOnOneClassWhichTheStudentThenEnters() {
        Activity main = openStudyTab();
        RecyclerView list = page(main, 0);
        // The row is matched on its order-time text, which must equal the whole text of one
        // TextView in the row.
        View row = row(list, "下单时间：2026-08-15 14:00:00");
        assertEquals("未开课", text(row, R.id.study_item_one_tv_gotoclass));
        click(row.findViewById(R.id.study_item_one_tv_gotoclass));
        // The toast only shows the app's message; the store check after it shows the reminder
        // reached the backend and set that package's classStatus to "2".
        waitForToast("已经提醒老师，请注意通知消息哦~~~");
        assertEquals("2", Store.find(backend.store().array("timeOrderCoupons"), "id", "231").get("classStatus").getAsString());

        // After the reminder the list reloads, so the row is looked up again instead of reusing
        // the view found before, which the reload may have bound to another position.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        View started = row(list, "下单时间：2026-08-15 14:00:00");
        assertEquals("上课", text(started, R.id.study_item_one_tv_gotoclass));
        click(started.findViewById(R.id.study_item_one_tv_gotoclass));
        // Reading the classroom intent removes it from the queue, so next(main) below gets the
        // details screen and not the classroom.
        assertClassroom(main, 2031);

        click(started);
        Activity details = next(main);
        assertEquals(OneononeDetailsActivity.class, details.getClass());
        assertEquals("上课", text(details, R.id.oneonone_details_tv_gotoclass));
        click(details, R.id.oneonone_details_tv_gotoclass);
        assertClassroom(details, 2031);

        click(started.findViewById(R.id.study_item_one_ll_chat));
        Activity chat = next(main);
        assertEquals(ChatActivity.class, chat.getClass());
        type(chat, R.id.chat_et_content, "李老师，今晚上课吗？");
        click(chat, R.id.chat_tv_send);
        // The last message in the conversation must be the one just typed and sent.
        List<EMMessage> messages = EMClient.getInstance().chatManager().getConversation("t2").getAllMessages();
        assertEquals("李老师，今晚上课吗？", messages.get(messages.size() - 1).getBody().getMessage());
    }

    @Test
    public void entersALiveClassInProgressFromTheListAndFromItsDetails() {
        Activity main = openStudyTab();
        // Leaving for 首页 and coming back checks that the live-class page still lists its rows once
        // the tab is shown again.
        click(main, R.id.main_tab_home);
        click(main, R.id.main_tab_study);
        RecyclerView list = page(main, 1);
        View row = row(list, "初二物理实验精讲");
        assertEquals("上课", text(row, R.id.study_item_more_tv_gotoclass));
        assertEquals("2026-10-29 18:30", text(row, R.id.study_item_more_tv_nexttime));
        click(row.findViewById(R.id.study_item_more_tv_gotoclass));
        // The list's button and the details screen's button both open class 1003, checked through
        // separate started intents.
        assertClassroom(main, 1003);

        click(row);
        Activity details = next(main);
        assertEquals(ClassDetailsActivity.class, details.getClass());
        assertEquals("上课", text(details, R.id.class_details_tv_apply));
        click(details, R.id.class_details_tv_apply);
        assertClassroom(details, 1003);
    }

    @Test
    public void playsAReplayOfABoughtClass() {
        Activity main = openStudyTab();
        click(main, R.id.fg_study_tv_lookback);
        Activity replays = next(main);
        RecyclerView list = replays.findViewById(R.id.refresh_class_recycleview);
        // The replay list is its own screen with a refresh layout; it must hold all 3 bought
        // replays before a row is looked up.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        View row = row(list, "辅音组合");
        assertEquals("张敏", text(row, R.id.micro_class_item_tv_teacher));
        assertEquals("2026-07-03 10:00", text(row, R.id.micro_class_item_tv_time));

        click(row);
        // The player intent is only read, not launched, so the test checks its title and URL
        // extras without playing video.
        Intent play = shadowOf(replays).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("辅音组合", play.getStringExtra("videoTitle"));
        assertEquals("http://203.0.113.1:8585/video/micro.mp4", play.getStringExtra("videoUrl"));

        // A tap made while the refresh is unanswered must start nothing; the null below holds
        // because the player intent above was already taken from the queue.
        whileUnanswered(() -> {
            pullDown(replays.findViewById(R.id.refresh_class_refreshLayout));
            click(row);
        });
        assertNull(shadowOf(replays).getNextStartedActivity());
    }

    @Test
    public void finishedClassesCannotBeEnteredAndAClassNotStartedSaysSoInItsDetails() {
        Activity main = openStudyTab();
        // Named package_ because package is a reserved word in Java.
        View package_ = row(page(main, 0), "下单时间：2026-03-01 15:00:00");
        assertEquals("已结课", text(package_, R.id.study_item_one_tv_gotoclass));
        // A finished package keeps its 已结课 label but its button is disabled, so tapping it does
        // nothing.
        assertFalse(package_.findViewById(R.id.study_item_one_tv_gotoclass).isEnabled());

        RecyclerView list = page(main, 1);
        View ended = row(list, "小学英语自然拼读暑期班");
        assertEquals("已结课", text(ended, R.id.study_item_more_tv_gotoclass));
        assertFalse(ended.findViewById(R.id.study_item_more_tv_gotoclass).isEnabled());
        click(ended);
        Activity endedDetails = next(main);
        assertEquals("已结课", text(endedDetails, R.id.class_details_tv_apply));
        assertFalse(endedDetails.findViewById(R.id.class_details_tv_apply).isEnabled());

        // A class that has not started opens its details, where the apply button reads 未开课 and
        // stays disabled.
        View notStarted = row(list, "初二数学几何专题");
        assertEquals("未开课", text(notStarted, R.id.study_item_more_tv_gotoclass));
        click(notStarted);
        Activity details = next(main);
        assertEquals("未开课", text(details, R.id.class_details_tv_apply));
        assertFalse(details.findViewById(R.id.class_details_tv_apply).isEnabled());
    }

    /**
     * The earlier one-on-one list (StudyClassifyFragment, no longer hosted), put on the main screen: retry after a
     * failed page lists page 1 once, and taps on rows that a reload dropped do nothing.
     */
    @Test
    public void theEarlierStudyListRetriesPageOneOnceAndIgnoresTapsOnRowsThatAReloadDropped() {
        Activity main = openHome();
        StudyClassifyFragment earlier = StudyClassifyFragment.newInstance("1");
        ((AppCompatActivity) main).getSupportFragmentManager().beginTransaction().add(R.id.main_content, earlier).commitNow();
        RecyclerView list = earlier.getView().findViewById(R.id.refresh_class_recycleview);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // The list's parent is taken as the refresh layout and its grandparent as the loading
        // layout whose error view shows the retry text.
        failNextPageThenRetry((View) list.getParent().getParent(), () -> pullUp((View) list.getParent()));
        waitUntil(list::isShown);
        // Still 3 rows after the retry means page 1 was listed once and not appended a second
        // time.
        assertEquals(3, list.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // This view is kept from before the reload; the unanswered pull-down below drops its row,
        // and both taps on it must start no screen.
        View row = row(list, "下单时间：2026-08-15 14:00:00");
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        whileUnanswered(() -> {
            pullDown((View) list.getParent());
            click(row.findViewById(R.id.study_item_one_tv_gotoclass));
            click(row);
        });
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Signs the seed student in from the app's start and opens the 学习 tab. */
    private static Activity openStudyTab() {
        // The seed student's phone and password must match the backend's seed user, or login never
        // finishes and waitUntil times out after 20 s.
        Activity login = startApp();
        signIn(login, "13800138000", "123456");
        waitUntil(login::isFinishing);
        Activity main = next(login);
        click(main, R.id.main_tab_study);
        return main;
    }

    /** Taps the tab of page i (0 一对一, 1 一对多) and returns its list once it shows rows. */
    private static RecyclerView page(Activity main, int i) {
        TabLayout tabs = main.findViewById(R.id.fg_study_tablayout);
        // The TabLayout's first child is the strip of tab views, so its i-th child is the tab for
        // page i.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(i));
        ViewPager pager = main.findViewById(R.id.fg_study_viewPage);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        // Waits until the fragment's view is attached, shown and its list holds at least one row,
        // so callers never read an empty page.
        waitUntil(() -> page.getView() != null && page.getView().isShown()
                && ((RecyclerView) page.getView().findViewById(R.id.refresh_class_recycleview)).getAdapter().getItemCount() > 0);
        return page.getView().findViewById(R.id.refresh_class_recycleview);
    }

    /** Scrolls the list to the row that shows this text and returns it. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling and then idling 50 ms lets the list lay out position i, so a view holder
            // exists for it before it is read.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (find(row, text) != null) {
                return row;
            }
        }
        // No row with that text after scanning every adapter position fails the test instead of
        // returning null.
        throw new AssertionError("no row showing " + text);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The screen last started from this one is the classroom of that class, entered as the seed student. */
    private static void assertClassroom(Activity from, int classId) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(InClassActivity.class.getName(), intent.getComponent().getClassName());
        // A class_id of 0 means the extra was missing, which fails against any real class id.
        assertEquals(classId, intent.getIntExtra("class_id", 0));
        assertEquals("u1", intent.getStringExtra("user_id"));
        // The signature is only required to be non-empty, not checked for a value.
        assertTrue(intent.getStringExtra("user_sig").length() > 0);
    }
}
