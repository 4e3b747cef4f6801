/*
 * Builds FullScreenActivity with a videoUrl and a videoTitle and follows its media player through
 * the activity lifecycle. The create listener collects each ShadowMediaPlayer. The first player
 * must be STARTED on a data source at the test backend's port, pause and start again along with
 * the activity, and reach END once the activity is destroyed after the back button finishes it.
 */
package com.ralterix.education.jyms.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralterix.education.jyms.AppTest;
import com.ralterix.education.jyms.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The full-screen player plays the video it is given (a bought class's lesson). */
public class FullScreenActivityTest extends AppTest {

    @Test
    public void playsTheGivenVideoWhileShownUntilClosed() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Registered before setup, so the source the activity sets has a 2000 ms duration and no
        // preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenActivity.class)
                .putExtra("videoUrl", "http://203.0.113.1:8585/video/micro.mp4").putExtra("videoTitle", "第1课 浮力");
        ActivityController<FullScreenActivity> screen = Robolectric.buildActivity(FullScreenActivity.class, intent).setup();
        FullScreenActivity full = screen.get();
        assertEquals("第1课 浮力", text(full, R.id.fullscreen_title));
        waitUntil(() -> players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        // The expected source differs from the extra's host and port: it points at the local
        // backend.
        assertEquals(DataSource.toDataSource("http://127.0.0.1:" + backend.port() + "/video/micro.mp4"), players.get(0).getDataSource());

        screen.pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(0).getState());
        screen.resume();
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        click(full, R.id.fullscreen_back);
        assertTrue(full.isFinishing());
        // finish() alone does not run the rest of the lifecycle under Robolectric, so the
        // controller pauses, stops and destroys the activity.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }
}
