/*
 * Robolectric tests of the 一对一 teacher list opened from the 首页 tab: nine seed teachers filtered by
 * a stage grid and a subject grid, sorted by the drop-down menus, refreshed, and paged with a
 * failed page and retry. The non-private static helpers open the list and read every adapter
 * position, scrolling each row into view. Filter tests wait for the subject grid to reach the
 * expected size before tapping, because a stage tapped while the grid is still loading leaves
 * entries from both stages.
 */
package com.ralterix.education.jyms.activity.home;

import static com.ralterix.education.jyms.activity.home.MicroClassActivityTest.checked;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralterix.education.jyms.AppTest;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.bean.Classify;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** One-on-one teachers listed, filtered by stage and subject, sorted, paged; a row opens the teacher. */
public class OneOnOneActivityTest extends AppTest {

    /** Signs the seed student in from the app's start, then opens 一对一 from the 首页 tab's shortcut. */
    static Activity openTeachers() {
        Activity main = openHome();
        click(main, R.id.fg_home_ll_ydy);
        Activity teachers = next(main);
        // The tests read rows only after the first teachers have arrived.
        waitUntil(() -> list(teachers).getAdapter().getItemCount() > 0);
        return teachers;
    }

    static RecyclerView list(Activity teachers) {
        return teachers.findViewById(R.id.home_menu_recycleview);
    }

    static List<String> names(Activity teachers) {
        RecyclerView list = list(teachers);
        List<String> names = new ArrayList<>();
        // Walks adapter positions, not attached children, so teachers below the screen are read
        // too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(text(row(list, i), R.id.oneonone_item_tv_name));
        }
        return names;
    }

    /** Scrolls the list to that row and returns it. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Runs the layout that scrollToPosition requested; without it
        // findViewHolderForAdapterPosition would find no holder for an off-screen position.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void waitForNames(Activity teachers, String... names) {
        waitUntil(() -> names(teachers).equals(Arrays.asList(names)));
    }

    @Test
    public void teachersFilteredByStageAndSubjectSortedByPriceOpenTheirDetails() {
        Activity teachers = openTeachers();
        // The nine seed teachers in the list's default order.
        waitForNames(teachers, "王丽", "李强", "张敏", "陈刚", "刘芳", "赵磊", "孙悦", "周杰", "吴静");
        View first = row(list(teachers), 0);
        assertEquals("女", text(first, R.id.oneonone_item_tv_sex));
        assertEquals("数学", text(first, R.id.oneonone_item_tv_project));
        assertEquals("教龄12年", text(first, R.id.oneonone_item_tv_age));
        assertEquals("86人次", text(first, R.id.oneonone_item_tv_person_time));
        assertEquals("¥2.0/元", text(first, R.id.oneonone_item_tv_price));
        // The fourth teacher's status image is compared by the resource it was created from,
        // mangluzhong.
        ImageView status = row(list(teachers), 3).findViewById(R.id.oneonone_img_stauts);
        assertEquals(R.mipmap.mangluzhong, shadowOf(status.getDrawable()).getCreatedFromResId());

        View panel = openFilter(teachers);
        grid(panel, R.id.gridview2, 3); // the panel opens on 小学's subjects; a stage tapped before they come mixes both
        choose(grid(panel, R.id.gridview1, 3), "初中");
        // 初中 has 5 subjects to choose from.
        choose(grid(panel, R.id.gridview2, 5), "数学");
        click(panel.findViewById(R.id.btn_ok));
        waitForNames(teachers, "王丽", "周杰");
        sort(teachers, "价格", "由高到低");
        // The confirmed filter survives the sort, and the two teachers swap places by price.
        waitForNames(teachers, "周杰", "王丽");
        assertTrue(find(teachers.findViewById(R.id.home_menu_dropDownMenu), "由高到低").isShown());

        // After the sort, row 1 is 王丽; the details screen gets type 1 and loads the name
        // asynchronously.
        click(row(list(teachers), 1));
        Activity details = next(teachers);
        assertEquals(OneononeDetailsActivity.class, details.getClass());
        assertEquals("1", details.getIntent().getStringExtra("type"));
        waitUntil(() -> "王丽".equals(text(details, R.id.oneonone_details_tv_name)));
    }

    @Test
    public void resetClearsTheFilterAndOneSortAppliesAtATime() {
        Activity teachers = openTeachers();
        View panel = openFilter(teachers);
        grid(panel, R.id.gridview2, 3); // the panel opens on 小学's subjects; a stage tapped before they come mixes both
        choose(grid(panel, R.id.gridview1, 3), "高中");
        // 高中 has 6 subjects; 化学 is at position 4, which is checked when the panel reopens.
        choose(grid(panel, R.id.gridview2, 6), "化学");
        click(panel.findViewById(R.id.btn_ok));
        waitForNames(teachers, "赵磊");
        panel = openFilter(teachers);
        GridView subjects = grid(panel, R.id.gridview2, 6);
        waitUntil(() -> ((Classify) subjects.getItemAtPosition(4)).isChecked());
        // btn_cancal clears the checked subject, and confirming the empty panel lists all nine
        // teachers again.
        click(panel.findViewById(R.id.btn_cancal));
        assertFalse(((Classify) subjects.getItemAtPosition(4)).isChecked());
        click(panel.findViewById(R.id.btn_ok));
        waitForNames(teachers, "王丽", "李强", "张敏", "陈刚", "刘芳", "赵磊", "孙悦", "周杰", "吴静");

        sort(teachers, "星级", "由高到低");
        // Each new sort replaces the previous one, so the 销量 list follows sales alone; the menu
        // keeps the 星级 title and shows 由低到高 from the last choice.
        waitForNames(teachers, "王丽", "陈刚", "孙悦", "李强", "张敏", "刘芳", "周杰", "吴静", "赵磊");
        sort(teachers, "销量", "由低到高");
        waitForNames(teachers, "张敏", "吴静", "赵磊", "李强", "刘芳", "周杰", "王丽", "孙悦", "陈刚");
        View menu = teachers.findViewById(R.id.home_menu_dropDownMenu);
        assertTrue(find(menu, "星级").isShown());
        assertTrue(find(menu, "由低到高").isShown());
    }

    @Test
    public void aStageUncheckedDropsItsFilterAndShowsTheSubjectsOfNoStage() {
        Activity teachers = openTeachers();
        View panel = openFilter(teachers);
        grid(panel, R.id.gridview2, 3);
        choose(grid(panel, R.id.gridview1, 3), "高中");
        choose(grid(panel, R.id.gridview2, 6), "化学");
        click(panel.findViewById(R.id.btn_ok));
        waitForNames(teachers, "赵磊");
        View again = openFilter(teachers);
        GridView subjects = grid(again, R.id.gridview2, 6);
        waitUntil(() -> checked(subjects).equals(Arrays.asList("化学")));
        // Unchecking 高中 replaces its subjects with the subjects of no stage.
        choose(grid(again, R.id.gridview1, 3), "高中");
        // Waits until every subject is laid out as a child, so getChildAt(last) is the last
        // entry's own view.
        waitUntil(() -> subjects.getCount() > 0 && subjects.getChildCount() == subjects.getCount());
        int last = subjects.getCount() - 1;
        // The last subject is 英语, which filters the list to 张敏 and 孙悦 and comes back checked when
        // the panel reopens with 3 entries.
        subjects.performItemClick(subjects.getChildAt(last), last, 0);
        click(again.findViewById(R.id.btn_ok));
        waitForNames(teachers, "张敏", "孙悦");
        GridView shown = grid(openFilter(teachers), R.id.gridview2, 3);
        waitUntil(() -> checked(shown).equals(Arrays.asList("英语")));
    }

    @Test
    public void refreshDropsTheOldRowsAtOnce() {
        Activity teachers = openTeachers();
        View row = row(list(teachers), 0);
        whileUnanswered(() -> {
            pullDown(teachers.findViewById(R.id.home_menu_refreshLayout));
            click(row);
        });
        assertNull(shadowOf(teachers).getNextStartedActivity());
    }

    @Test
    public void refreshLoadMoreAndRetryListEachTeacherOnce() {
        Activity teachers = openTeachers();
        JsonArray all = backend.store().array("teachers");
        // Adds 7 copies of the first stored teacher, with ids 201 to 207 and names 新老师1 to 新老师7,
        // giving 16 teachers: a 15-row first page plus 1.
        for (int i = 1; i <= 7; i++) {
            JsonObject teacher = all.get(0).getAsJsonObject().deepCopy();
            teacher.addProperty("id", String.valueOf(200 + i));
            teacher.addProperty("name", "新老师" + i);
            all.add(teacher);
        }
        pullDown(teachers.findViewById(R.id.home_menu_refreshLayout));
        waitUntil(() -> list(teachers).getAdapter().getItemCount() == 15);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Scrolling to the end asks for the next page; the helper makes it fail and then retries,
        // which leaves only the first 15 rows.
        failNextPageThenRetry(teachers.findViewById(R.id.home_menu_loadinglayout), () -> list(teachers).scrollBy(0, 100000));
        waitUntil(() -> list(teachers).isShown());
        assertEquals(15, list(teachers).getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The next load-more brings the 16th teacher, 新老师7, the last one added.
        pullUp(teachers.findViewById(R.id.home_menu_refreshLayout));
        waitUntil(() -> list(teachers).getAdapter().getItemCount() == 16);
        assertEquals("新老师7", names(teachers).get(15));
    }
}
