/*
 * Opens a training organization's screen, either from an offline course or built directly with an
 * organizationId extra, and checks its header, its web description, its teachers and courses tabs,
 * and sharing. Each test signs in first by writing preference values and starting the app.
 * Failures are made by pointing the jyms.server system property at a loopback port and then
 * restoring the backend's port, so the requests made while the property is changed are the ones
 * that fail. The tall screen qualifier matters because texts reads only the rows the list has laid
 * out.
 */
package com.ralterix.education.jyms.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralterix.education.jyms.AppTest;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.adapter.ViewPageAdapter;
import com.ralterix.education.jyms.utils.DefaultShared;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A training organization opened from an offline course, its teachers and courses, and sharing it. */
@Config(qualifiers = "h1400dp")
public class OrganizationDetailsActivityTest extends AppTest {

    /**
     * The app's first screen, started by signedIn before each test; the course test starts its
     * offline-course flow from it.
     */
    private Activity main;

    @Before
    public void signedIn() {
        // Puts id 1 and updateStatus 1 into the app's shared preferences before startApp, so the
        // app starts with these values already stored.
        DefaultShared.putStringValue(RuntimeEnvironment.getApplication(), "id", "1");
        DefaultShared.putStringValue(RuntimeEnvironment.getApplication(), "updateStatus", "1");
        main = startApp();
    }

    /** The list of the tab at that position, once the details have shown the pages and the tab is chosen. */
    static RecyclerView tab(Activity screen, int tabs, int pages, int position) {
        // The pager appears only after the organization's details have loaded, so the tab is
        // clicked only once the pager is shown.
        ViewPager pager = screen.findViewById(pages);
        waitUntil(pager::isShown);
        click(((TabLayout) screen.findViewById(tabs)).getTabAt(position).view);
        // Selecting a tab changes the pager page through the TabLayout, so the current item is
        // waited for before the page's fragment view is read.
        waitUntil(() -> pager.getCurrentItem() == position);
        return (RecyclerView) ((ViewPageAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.refresh_class_recycleview);
    }

    /**
     * Uses the organization screen's own tab bar and pager ids, with position 1 for teachers and 2
     * for courses.
     */
    private static RecyclerView tab(Activity organization, int position) {
        return tab(organization, R.id.organzation_details_tablayout, R.id.organzation_details_viewPage, position);
    }

    /**
     * Reads only the rows that are currently laid out, because getChildCount counts laid-out views
     * and not adapter items; the h1400dp qualifier makes the screen tall enough for all rows to be
     * laid out.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void organizationOfACourseShowsItsInfoTeachersAndCoursesAndSharing() throws IOException {
        Activity offline = OfflineProgramsActivityTest.openOfflineCourses(main);
        RecyclerView list = offline.findViewById(R.id.refresh_class_recycleview);
        // The offline list holds six courses, and its second row opens a course whose screen links
        // to its organization.
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
        click(list.getChildAt(1));
        Activity details = next(offline);
        waitUntil(() -> text(details, R.id.offline_details_tv_name).equals("初二物理实验班"));
        click(details, R.id.class_details_tv_organization_details);
        Activity organization = next(details);
        waitUntil(() -> text(organization, R.id.organzation_details_tv_name).equals("启明教育培训中心"));
        assertEquals("联系电话：0519-86501234", text(organization, R.id.organzation_details_tv_phone));
        assertEquals("办学时长：8年", text(organization, R.id.organzation_details_tv_time));
        assertEquals("常州市武进区湖塘镇花园街18号", text(organization, R.id.organzation_details_tv_address));
        // The description is a web page on the backend for organization 1; the test fetches the
        // same address and finds the expected text in it.
        String page = shadowOf((WebView) organization.findViewById(R.id.organization_info_webview)).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:" + backend.port() + "/app/h5/findTeacherMechanismDetail?id=1", page);
        assertTrue(new String(MicroClassActivityTest.fetch(page), "UTF-8").contains("专注初中数理"));

        RecyclerView teachers = tab(organization, 1);
        // The teachers tab lists two teachers in backend order, and the second one opens the
        // teacher details screen for that teacher.
        waitUntil(() -> texts(teachers, R.id.oneonone_item_tv_name).equals(Arrays.asList("王丽", "李强")));
        assertEquals("物理", texts(teachers, R.id.oneonone_item_tv_project).get(1));
        click(teachers.getChildAt(1));
        Activity teacher = next(organization);
        assertTrue(teacher instanceof OneononeDetailsActivity);
        waitUntil(() -> text(teacher, R.id.oneonone_details_tv_name).equals("李强"));

        RecyclerView courses = tab(organization, 2);
        // The courses tab lists four courses; the fourth opens its course details screen.
        waitUntil(() -> texts(courses, R.id.offline_programs_tv_name).size() == 4);
        assertEquals(Arrays.asList("初二数学几何专题班", "初二物理实验班", "初三数学中考冲刺班", "高一物理衔接班"),
                texts(courses, R.id.offline_programs_tv_name));
        click(courses.getChildAt(3));
        Activity course = next(organization);
        waitUntil(() -> text(course, R.id.offline_details_tv_name).equals("高一物理衔接班"));

        click(organization, R.id.title_img_right);
        waitForDialog("QQ");
        clickInDialog("微信");
        waitForToast("分享失败");
    }

    @Test
    public void organizationThatFailsToLoadShowsTheErrorView() {
        // With the server set to loopback port 1, the first request for organization 2 fails and
        // the loading layout shows its retry text.
        System.setProperty("jyms.server", "http://127.0.0.1:1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrganizationDetailsActivity.class).putExtra("organizationId", "2");
        View loading = Robolectric.buildActivity(OrganizationDetailsActivity.class, intent).setup().get().findViewById(R.id.organzation_details_loadinglayout);
        waitUntil(() -> find(loading, "加载失败，点击重试").isShown());
    }

    @Test
    public void organizationListsShowTheErrorViewAndRetry() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrganizationDetailsActivity.class).putExtra("organizationId", "2");
        Activity organization = Robolectric.buildActivity(OrganizationDetailsActivity.class, intent).setup().get();
        waitUntil(() -> text(organization, R.id.organzation_details_tv_name).equals("博学英语学校"));
        // The header has already loaded, so pointing the server at a dead port from here on makes
        // only the tab lists' requests fail.
        System.setProperty("jyms.server", "http://127.0.0.1:1");
        for (int position : new int[]{1, 2}) {
            RecyclerView list = tab(organization, position);
            // The error view sits in the page two levels above the list, so it is searched for
            // from there.
            View root = (View) list.getParent().getParent();
            waitUntil(() -> find(root, "加载失败，点击重试").isShown());
        }
        // With the backend's port restored, tapping the retry text on each tab loads organization
        // 2's single teacher and its two courses.
        System.setProperty("jyms.server", "http://127.0.0.1:" + backend.port());
        RecyclerView teachers = tab(organization, 1);
        click(find((View) teachers.getParent().getParent(), "加载失败，点击重试"));
        waitUntil(() -> texts(teachers, R.id.oneonone_item_tv_name).equals(Arrays.asList("张敏")));
        RecyclerView courses = tab(organization, 2);
        click(find((View) courses.getParent().getParent(), "加载失败，点击重试"));
        waitUntil(() -> texts(courses, R.id.offline_programs_tv_name).equals(Arrays.asList("三年级英语启蒙班", "五年级英语阅读班")));
    }

    @Test
    public void rowTappedWhileAListRefreshesOpensNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrganizationDetailsActivity.class).putExtra("organizationId", "1");
        Activity organization = Robolectric.buildActivity(OrganizationDetailsActivity.class, intent).setup().get();
        RecyclerView teachers = tab(organization, 1);
        // Both lists are waited for in full before the refresh, so the row tapped below is a real
        // row from the old list.
        waitUntil(() -> teachers.getChildCount() == 2);
        RecyclerView courses = tab(organization, 2);
        waitUntil(() -> courses.getChildCount() == 4);
        for (int position : new int[]{1, 2}) {
            RecyclerView list = tab(organization, position);
            View row = list.getChildAt(0);
            whileUnanswered(() -> {
                // The list's parent is the pull-to-refresh layout; a tap on the old row while the
                // refresh is unanswered must start no activity.
                pullDown((View) list.getParent());
                click(row);
            });
            assertNull(shadowOf(organization).getNextStartedActivity());
        }
    }
}
