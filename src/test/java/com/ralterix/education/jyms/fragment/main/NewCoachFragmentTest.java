/*
 * Tests the 辅导 tab on top of CoachScreens. The cases cover publishing a filled-in form with a
 * photo, previewing, deleting and reordering photos, and opening a teacher who accepted a request
 * posted straight to the backend and starting class. Others cover cancelling, a refused publish,
 * polling while replies go unanswered and after the screen is destroyed, the countdown of an older
 * request, each validation message, and the price steppers' bounds. Results are read from the
 * screen and from the backend store, whose pushTimeOrders and timeOrders hold requests and
 * sessions. drag feeds the photo grid a long press and a slide to reorder its cells.
 */
package com.ralterix.education.jyms.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralterix.education.jyms.MainActivity;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.view.bag.BGAPhotoPickerPreviewActivity;
import com.tencent.ticsaas.activities.InClassActivity;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 辅导 tab publishes a homework question with photos, waits for teachers, starts a session, cancels. */
public class NewCoachFragmentTest extends CoachScreens {

    @Test
    public void requestWithAPhotoIsPublishedAndTeachersAccept() throws Exception {
        openCoachTab();
        // Phase position 2 is shown later as 学段：高中; the subject dialog is waited for because its
        // list follows the phase, and position 0 gives 语文.
        choose(R.id.fg_coach_ll_phase, 2);
        click(main, R.id.fg_coach_ll_project);
        waitForDialog("选择科目");
        pick("完成", 0);
        choose(R.id.fg_coach_ll_teacher_level, 0);
        // Five taps raise the start price from 0.0 to 0.5, one 0.1 step each, as the stored
        // startPrice confirms.
        for (int i = 0; i < 5; i++) {
            click(main, R.id.fg_coach_tv_left_add);
        }
        type(main, R.id.fg_coach_et_question, "二次函数的顶点怎么求？");
        takePhoto();
        assertEquals("语文", text(main, R.id.fg_coach_tv_project));
        // takePhoto adds one photo; the count of 2 includes the grid's add cell.
        assertEquals(2, photos().getAdapter().getItemCount());

        click(main, R.id.fg_coach_tv_publish);
        waitForToast("发布成功");
        assertTrue(main.findViewById(R.id.fg_coach_new_two).isShown());
        // A request that was just published starts its countdown at the full 30 minutes.
        assertEquals("30:00", text(main, R.id.coach_new_two_publish_countdown));
        // 郑浩 teaches 语文 too, but is not approved
        waitUntil(() -> teachers().getAdapter().getCount() == 1);
        assertEquals("（已有1位老师接单）", text(main, R.id.coach_new_two_publish_tv_number));
        // Builds row 0 straight from the adapter rather than reading a laid-out child, so the row
        // can be checked whether or not it is on screen.
        View row = teachers().getAdapter().getView(0, null, teachers());
        assertEquals("陈刚", text(row, R.id.oneonone_item_tv_name));
        assertEquals("¥3.0元/分", text(row, R.id.oneonone_item_tv_price));
        JsonArray requests = backend.store().array("pushTimeOrders");
        JsonObject request = requests.get(requests.size() - 1).getAsJsonObject();
        // The stored request keeps the chosen subject id, the stepped start price and level 0.
        assertEquals("1", request.get("subjectId").getAsString());
        assertEquals("0.5", request.get("startPrice").getAsString());
        assertEquals("0", request.get("teacherLevel").getAsString());
        // photo is stored as a JSON array string of file names relative to the backend's files
        // folder; the saved file has the 4 bytes that takePhoto wrote.
        String photo = new JsonParser().parse(request.get("photo").getAsString()).getAsJsonArray().get(0).getAsString();
        assertEquals(4, Files.size(backend.filesDir().resolve(photo)));

        click(main, R.id.coach_new_two_publish_tv_details);
        assertEquals("学段：高中", text(main, R.id.coach_new_two_details_tv_school));
        assertEquals("期望价格区间：0.5元~10.0元/分钟", text(main, R.id.coach_new_two_details_tv_price));
        assertEquals("姓名：小明", text(main, R.id.coach_new_two_details_tv_name));
        // Back leaves the details view for the publish view inside the same waiting screen.
        click(main, R.id.coach_new_two_details_ll_back);
        assertTrue(main.findViewById(R.id.coach_new_two_ll_publish).isShown());
    }

    @Test
    public void photosArePreviewedDeletedAndReordered() throws Exception {
        openCoachTab();
        takePhoto();
        takePhoto();
        // Copied into a new list so that later orders can be compared against the order in which
        // the photos were taken.
        List<String> taken = new ArrayList<>(photos().getData());
        assertEquals(3, photos().getAdapter().getItemCount());
        assertNotEquals(taken.get(0), taken.get(1));

        // Dragging the first cell past the second swaps the two, and the grid toasts the change.
        drag(photos().getChildAt(0), photos().getChildAt(1));
        assertEquals("排序发生变化", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(taken.get(1), taken.get(0)), photos().getData());

        // Cell 1 now holds the first photo taken, so the preview opens at 2/2.
        click(photos().getChildAt(1));
        ShadowActivity.IntentForResult toPreview = shadowOf(main).getNextStartedActivityForResult();
        Activity preview = Robolectric.buildActivity(BGAPhotoPickerPreviewActivity.class, toPreview.intent).setup().get();
        assertEquals("2/2", text(preview, R.id.title_tv_context));
        // Deleting in the preview and then submitting returns only the other photo, which is
        // passed back to the main screen by hand through receiveResult.
        click(preview, R.id.photo_preview_tv_delete);
        click(preview, R.id.photo_preview_tv_submit);
        assertTrue(preview.isFinishing());
        shadowOf(main).receiveResult(toPreview.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals(List.of(taken.get(1)), photos().getData());

        // Idling lets the grid rebuild its cells before the delete icon of cell 0 is tapped;
        // removing the last photo leaves only the add cell.
        shadowOf(Looper.getMainLooper()).idle();
        click(photos().getChildAt(0).findViewById(R.id.nine_photo_item_delete));
        assertEquals(1, photos().getAdapter().getItemCount());
    }

    @Test
    public void acceptedTeacherIsOpenedAndTheSessionStarts() throws Exception {
        // The request is posted before the tab opens, so the tab starts in its waiting view with
        // the accepting teachers.
        JsonObject request = publishedRequest(0);
        openCoachTab();
        Activity details = startSession();
        assertEquals("上课", text(details, R.id.oneonone_details_tv_gotoclass));
        Activity room = next(details);
        assertEquals(InClassActivity.class, room.getClass());
        // Starting class creates a session in timeOrders with status 3 and links it to the
        // request, whose own status turns to 2.
        JsonObject session = order("timeOrders", "303");
        assertEquals("3", session.get("orderStatus").getAsString());
        assertEquals(request.get("id").getAsString(), session.get("pushTimeOrderId").getAsString());
        assertEquals("2", request.get("orderStatus").getAsString());
        // The classroom shows the session's class id in its window.
        assertNotNull(find(room.getWindow().getDecorView(), "课堂：" + session.get("classId").getAsString()));
    }

    @Test
    public void publishedRequestIsCancelled() throws Exception {
        JsonObject request = publishedRequest(0);
        openCoachTab();
        waitUntil(() -> teachers().getAdapter().getCount() > 0);
        // Closing the waiting view sets the request's status to 0 and brings back the form.
        click(main, R.id.coach_new_two_publish_tv_close);
        waitUntil(() -> main.findViewById(R.id.fg_coach_one).isShown());
        assertEquals("0", request.get("orderStatus").getAsString());
    }

    @Test
    public void publishRefusedClosesTheLoadingDialog() throws Exception {
        openCoachTab();
        choose(R.id.fg_coach_ll_phase, 1);
        click(main, R.id.fg_coach_ll_project);
        waitForDialog("选择科目");
        pick("完成", 1);
        choose(R.id.fg_coach_ll_teacher_level, 0);
        type(main, R.id.fg_coach_et_question, "二次函数的顶点怎么求？");
        takePhoto();
        // A request posted after the form is filled makes the publish refused with the
        // waiting-request message; the loading dialog must then be closed and the form still
        // shown.
        publishedRequest(0);
        click(main, R.id.fg_coach_tv_publish);
        waitForToast("已有正在等待老师接单的辅导需求");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(main.findViewById(R.id.fg_coach_one).isShown());
    }

    @Test
    public void teachersStayListedWhileAPollGoesUnansweredAndPollingStopsWithTheScreen() throws Exception {
        publishedRequest(0);
        Activity login = startApp();
        signIn(login, "13800138000", "123456");
        waitUntil(login::isFinishing);
        // Built through a controller so that the test can later pause, stop and destroy the screen
        // itself.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        main = screen.get();
        click(main, R.id.main_tab_coach);
        waitUntil(() -> teachers().getAdapter().getCount() > 0);
        int accepted = teachers().getAdapter().getCount();
        // Waits past one 5 s poll while requests go unanswered; the list must keep the teachers it
        // had.
        whileUnanswered(() -> {
            long poll = System.currentTimeMillis() + 5500;
            waitUntil(() -> System.currentTimeMillis() > poll);
        });
        assertEquals(accepted, teachers().getAdapter().getCount());

        AtomicInteger polls = new AtomicInteger();
        // From here on, each poll is counted and answered with an empty list.
        backend.route("/app/order/listTeacherCoacherOrderInfo", r -> {
            polls.incrementAndGet();
            return new JsonArray();
        });
        screen.pause().stop().destroy();
        // Set to null so that the stopPolling hook skips the destroyed screen; then no poll may
        // arrive within 6 s.
        main = null;
        long end = System.currentTimeMillis() + 6000;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals(0, polls.get());
    }

    @Test
    public void requestOpenOnStartShowsTheTimeLeft() throws Exception {
        // Backdating by 630 s leaves 30:00 − 10:30 = 19:30, so the pattern allows 19:00 to 19:39
        // to cover the seconds that pass while the tab loads.
        publishedRequest(10 * 60 + 30);
        openCoachTab();
        waitUntil(() -> main.findViewById(R.id.fg_coach_new_two).isShown());
        assertTrue(text(main, R.id.coach_new_two_publish_countdown).matches("19:[0-3][0-9]"));
        waitUntil(() -> teachers().getAdapter().getCount() > 0);
        click(main, R.id.coach_new_two_publish_tv_details);
        // The posted request is for 初中数学, so the details view shows 数学.
        assertEquals("科目：数学", text(main, R.id.coach_new_two_details_tv_project));
    }

    @Test
    public void eachMissingFieldHasItsMessage() {
        openCoachTab();
        click(main, R.id.fg_coach_ll_project);
        // The subject row needs a phase first; after that, each publish press reports the first
        // unmet field in turn: phase, subject, question, level, photo.
        assertEquals("请先选择学段", ShadowToast.getTextOfLatestToast());
        click(main, R.id.fg_coach_tv_publish);
        assertEquals("请选择学段", ShadowToast.getTextOfLatestToast());
        choose(R.id.fg_coach_ll_phase, 2);
        click(main, R.id.fg_coach_tv_publish);
        assertEquals("请选择科目", ShadowToast.getTextOfLatestToast());
        click(main, R.id.fg_coach_ll_project);
        waitForDialog("选择科目");
        // Position 5 of the high-school subjects is 生物.
        pick("完成", 5);
        assertEquals("生物", text(main, R.id.fg_coach_tv_project));
        click(main, R.id.fg_coach_tv_publish);
        assertEquals("请输入问题描述", ShadowToast.getTextOfLatestToast());
        type(main, R.id.fg_coach_et_question, "细胞分裂");
        click(main, R.id.fg_coach_tv_publish);
        assertEquals("请选择教师等级", ShadowToast.getTextOfLatestToast());
        choose(R.id.fg_coach_ll_teacher_level, 3);
        click(main, R.id.fg_coach_tv_publish);
        assertEquals("请上传照片，以方便老师解答", ShadowToast.getTextOfLatestToast());
        // The store still holds 2 requests, so none of these presses published anything.
        assertEquals(2, backend.store().array("pushTimeOrders").size());
    }

    @Test
    public void priceSteppersStopAtTheirBounds() {
        Locale locale = Locale.getDefault();
        // Even under this locale the labels must still show a dot.
        Locale.setDefault(Locale.GERMANY); // a comma decimal separator
        openCoachTab();
        // The start price cannot go below 0.0; 101 steps of 0.1 overshoot 10.0 by one, so the cap
        // message shows.
        click(main, R.id.fg_coach_tv_left_minus);
        assertEquals("起始金额不能小于0.0", ShadowToast.getTextOfLatestToast());
        assertEquals("0.0", text(main, R.id.fg_coach_tv_left_num));
        for (int i = 0; i < 101; i++) {
            click(main, R.id.fg_coach_tv_left_add);
        }
        assertEquals("起始金额不能大于10.0", ShadowToast.getTextOfLatestToast());
        assertEquals("10.0", text(main, R.id.fg_coach_tv_left_num));
        // The end price starts at 10.0 and cannot go below the start price, now 10.0; 51 steps
        // overshoot its 15.0 cap by one.
        click(main, R.id.fg_coach_tv_right_minus);
        assertEquals("起始金额不能小于10.0", ShadowToast.getTextOfLatestToast());
        assertEquals("10.0", text(main, R.id.fg_coach_tv_right_num));
        for (int i = 0; i < 51; i++) {
            click(main, R.id.fg_coach_tv_right_add);
        }
        assertEquals("起始金额不能大于15.0", ShadowToast.getTextOfLatestToast());
        assertEquals("15.0", text(main, R.id.fg_coach_tv_right_num));
        Locale.setDefault(locale);
    }

    /** Long-presses one cell and drags it onto another. */
    private static void drag(View from, View to) {
        // Events go to the grid, the cells' parent, in its coordinates, starting at the centre of
        // from.
        View grid = (View) from.getParent();
        float x = from.getLeft() + from.getWidth() / 2f;
        float y = from.getTop() + from.getHeight() / 2f;
        // Aims 20% past the horizontal offset to the target, so that the drag clearly crosses into
        // the target cell.
        float toX = x + (to.getLeft() - from.getLeft()) * 1.2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        grid.dispatchTouchEvent(down);
        // Holding past the long-press timeout is what starts the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // Ten moves, 20 ms apart, bring the finger in even steps to toX.
        for (int i = 1; i <= 10; i++) {
            MotionEvent move = MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + (toX - x) * i / 10, y, 0);
            grid.dispatchTouchEvent(move);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        MotionEvent up = MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, y, 0);
        grid.dispatchTouchEvent(up);
        // Idling for 500 ms lets the drop finish so that the reordered data and its toast are in
        // place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
