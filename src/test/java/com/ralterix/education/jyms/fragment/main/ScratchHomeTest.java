package com.ralterix.education.jyms.fragment.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralterix.education.jyms.AppTest;
import com.ralterix.education.jyms.R;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class ScratchHomeTest extends AppTest {
    @Test
    public void walk() {
        ShadowLog.stream = System.out;
        Activity login = startApp();
        signIn(login, "13800138000", "123456");
        waitUntil(login::isFinishing);
        Activity main = next(login);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View banner = main.findViewById(R.id.fg_home_banner);
        ViewPager pager = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        System.out.println("banner pages " + pager.getAdapter().getCount() + " child " + pager.getChildCount());
        click(pager.getChildAt(0));
        Intent it = shadowOf(main).getNextStartedActivity();
        System.out.println("banner click -> " + it);
        click(main, R.id.fg_home_ll_city);
        Activity city = next(main);
        System.out.println("city " + city);
        ListView list = city.findViewById(R.id.city_picker_list);
        System.out.println("cities " + list.getCount());
        shadowOf(list).performItemClick(3);
        System.out.println("finishing " + city.isFinishing());
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("city text " + text(main, R.id.fg_home_tv_city));
        for (int id : new int[]{R.id.fg_home_ll_ydy, R.id.fg_home_ll_zbk, R.id.fg_home_ll_xbk, R.id.fg_home_ll_wkt, R.id.fg_home_ll_xxkc, R.id.fg_home_fl_search}) {
            click(main, id);
            Intent i = shadowOf(main).getNextStartedActivity();
            System.out.println(i.getComponent().getShortClassName() + " " + i.getExtras());
        }
    }
}
