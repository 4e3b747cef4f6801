/*
 * Robolectric tests of MicroDetailsActivity: one where the details request fails and the error
 * view shows, and one that takes the video player through pause, resume, full screen, back presses
 * and teardown. The setup stores a signed-in user, starts the app, and configures
 * ShadowMediaPlayer so each source reports a 2000 ms duration with no preparation delay. It also
 * records every created player's shadow in `players`, which the player test reads by creation
 * order.
 */
package com.ralterix.education.jyms.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dueeeke.videoplayer.player.VideoView;
import com.ralterix.education.jyms.AppTest;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.utils.DefaultShared;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The micro class's player follows its screen. */
public class MicroDetailsActivityTest extends AppTest {

    /**
     * Filled by the create listener in creation order; index 0 is the player the test drives, and
     * the final size check expects no second player.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void signedIn() {
        // Both values are stored before startApp so the app starts as the signed-in seed student.
        DefaultShared.putStringValue(RuntimeEnvironment.getApplication(), "id", "1");
        DefaultShared.putStringValue(RuntimeEnvironment.getApplication(), "updateStatus", "1");
        startApp();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Registered before any activity is built, so the details screen's player is recorded.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @Test
    public void detailsThatFailToLoadShowTheErrorView() {
        // The server points at loopback port 1, so the details request fails and the loading
        // layout shows its retry text.
        System.setProperty("jyms.server", "http://127.0.0.1:1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicroDetailsActivity.class).putExtra("id", "3");
        View loading = Robolectric.buildActivity(MicroDetailsActivity.class, intent).setup().get().findViewById(R.id.micro_details_loadinglayout);
        waitUntil(() -> find(loading, "加载失败，点击重试").isShown());
    }

    @Test
    public void playerPausesWithTheScreenLeavesFullScreenOnBackAndIsReleased() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicroDetailsActivity.class).putExtra("id", "3");
        ActivityController<MicroDetailsActivity> screen = Robolectric.buildActivity(MicroDetailsActivity.class, intent).setup();
        MicroDetailsActivity details = screen.get();
        // The title appears once the details have loaded; the play button is tapped only after
        // that.
        waitUntil(() -> text(details, R.id.micro_details_tv_title).equals("浮力与阿基米德原理"));
        click(details, R.id.micro_details_img_player);
        VideoView player = details.findViewById(R.id.micro_details_videoplayerview);
        waitUntil(player::isPlaying);
        View window = details.getWindow().getDecorView();

        // Pausing the screen is expected to pause the player, and resuming does not restart it, so
        // the test taps 播放 to reach STARTED.
        screen.pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(0).getState());
        screen.resume();
        click(find(window, "播放"));
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        click(find(window, "全屏"));
        assertTrue(player.isFullScreen());
        assertTrue(find(window, "退出全屏").isShown());
        // The first back press only leaves full screen, and the screen is not finishing; the
        // second back press finishes it.
        details.onBackPressed();
        assertFalse(player.isFullScreen());
        assertFalse(details.isFinishing());
        details.onBackPressed();
        assertTrue(details.isFinishing());
        // After the full teardown the single player is expected to be released (END), with only
        // one player created across all the steps.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(1, players.size());
    }
}
