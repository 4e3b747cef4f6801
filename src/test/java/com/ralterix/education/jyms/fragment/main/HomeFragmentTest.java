package com.ralterix.education.jyms.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralterix.education.jyms.AppTest;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.home.ClassDetailsActivity;
import com.ralterix.education.jyms.activity.home.MicroClassActivity;
import com.ralterix.education.jyms.activity.home.OfflineProgramsActivity;
import com.ralterix.education.jyms.activity.home.OneOnManyActivity;
import com.ralterix.education.jyms.activity.home.OneOnOneActivity;
import com.ralterix.education.jyms.utils.cityselect.CityPickerActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** J8: the 首页 tab's banner, course lists, shortcuts and city. */
public class HomeFragmentTest extends AppTest {

    private static ViewPager banner(Activity main) {
        return (ViewPager) ((ViewGroup) main.findViewById(R.id.fg_home_banner)).getChildAt(0);
    }

    /** Taps the view and returns the screen that it started, as an intent. */
    private static Intent opened(Activity main, View view) {
        click(view);
        return shadowOf(main).getNextStartedActivity();
    }

    private static void assertOpens(Intent intent, Class<?> screen, String type) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getStringExtra("type"));
    }

    @Test
    public void bannerShortcutsAndCity() {
        Activity main = openHome();
        ViewPager pager = banner(main);
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        Intent course = opened(main, pager.getChildAt(0));
        assertOpens(course, ClassDetailsActivity.class, "1");
        assertEquals("1", course.getStringExtra("classId"));
        assertNull(opened(main, pager.getChildAt(1)));

        assertOpens(opened(main, main.findViewById(R.id.fg_home_ll_ydy)), OneOnOneActivity.class, null);
        Intent live = opened(main, main.findViewById(R.id.fg_home_ll_zbk));
        assertOpens(live, OneOnManyActivity.class, "1");
        assertEquals("直播课", live.getStringExtra("title"));
        Intent small = opened(main, main.findViewById(R.id.fg_home_ll_xbk));
        assertOpens(small, OneOnManyActivity.class, "2");
        assertEquals("小班课", small.getStringExtra("title"));
        assertOpens(opened(main, main.findViewById(R.id.fg_home_ll_wkt)), MicroClassActivity.class, null);
        assertOpens(opened(main, main.findViewById(R.id.fg_home_ll_xxkc)), OfflineProgramsActivity.class, null);

        assertEquals("常州", text(main, R.id.fg_home_tv_city));
        click(main, R.id.fg_home_ll_city);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        Activity picker = next(main);
        assertEquals(CityPickerActivity.class, picker.getClass());
        ListView cities = picker.findViewById(R.id.city_picker_list);
        shadowOf(cities).performItemClick(cities.getPositionForView(find(cities, "苏州市")));
        assertTrue(picker.isFinishing());
        shadowOf(main).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("苏州市", text(main, R.id.fg_home_tv_city));
    }
}
