/*
 * Exercises the 微课堂 list reached from the main screen's home tab. It covers the first seven videos
 * and the filter panel with its stage, subject and 热度 order grids. It also covers keeping and
 * resetting a confirmed filter, a failed page with retry, refresh and paging, and one video's
 * details, which count the view, load an H5 page and play the video. The @Before step signs the
 * seed student in through stored preferences and registers a media info provider that records
 * every data source in played. rows and checked read what the list and the grids show, and fetch
 * downloads a URL's bytes directly from the test backend.
 */
package com.ralterix.education.jyms.activity.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.VideoView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralterix.education.jyms.AppTest;
import com.ralterix.education.jyms.MainActivity;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.bean.Classify;
import com.ralterix.education.jyms.utils.DefaultShared;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Browsing, filtering and opening micro classes, and playing one. */
public class MicroClassActivityTest extends AppTest {

    /**
     * Filled in order by the media info provider; JUnit makes a new instance for each test, so the
     * list starts empty each time.
     */
    private final List<DataSource> played = new ArrayList<>();

    private Activity main;

    /** The seed student is signed in, so the app routes to its main screen, where the 首页 tab offers 微课堂. */
    @Before
    public void signedIn() {
        // id 1 with updateStatus 1 makes the splash route to MainActivity.
        DefaultShared.putStringValue(RuntimeEnvironment.getApplication(), "id", "1");
        DefaultShared.putStringValue(RuntimeEnvironment.getApplication(), "updateStatus", "1");
        main = startApp();
        assertTrue(main instanceof MainActivity);
        // Each source gets a 2000 ms duration and no preparation delay, and is logged for the
        // playback check.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(2000, 0);
        });
    }

    private Activity openMicroClasses() {
        click(main, R.id.fg_home_ll_wkt);
        return next(main);
    }

    /**
     * Reads only the children attached to the RecyclerView, so the names are the rows laid out on
     * screen, not every adapter item.
     */
    private static List<String> rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.refresh_class_recycleview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.micro_class_item_tv_name)).getText().toString());
        }
        return names;
    }

    private static void waitForRows(Activity screen, String... names) {
        // Waits for exactly these names in this order.
        waitUntil(() -> rows(screen).equals(Arrays.asList(names)));
    }

    /**
     * Walks the grid's adapter items, each a Classify, and returns the labels of the checked ones
     * in grid order; the result is empty when none is checked.
     */
    static List<String> checked(GridView grid) {
        List<String> checked = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            Classify item = (Classify) grid.getItemAtPosition(i);
            if (item.isChecked()) {
                checked.add(item.getStr());
            }
        }
        return checked;
    }

    static byte[] fetch(String url) throws IOException {
        // try-with-resources closes the stream even when the read fails; readAllBytes returns the
        // whole body.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void filteredVideoOpensCountsTheViewAndPlays() throws IOException {
        Activity micro = openMicroClasses();
        RecyclerView list = micro.findViewById(R.id.refresh_class_recycleview);
        waitUntil(() -> list.getAdapter().getItemCount() == 7);
        View first = list.getChildAt(0);
        assertEquals("一元二次方程的解法", ((TextView) first.findViewById(R.id.micro_class_item_tv_name)).getText().toString());
        assertEquals("张伟", ((TextView) first.findViewById(R.id.micro_class_item_tv_teacher)).getText().toString());
        assertEquals("2019-09-14 10:20:00", ((TextView) first.findViewById(R.id.micro_class_item_tv_time)).getText().toString());
        assertEquals("收费", ((TextView) first.findViewById(R.id.micro_class_item_tv_type)).getText().toString());

        View panel = openFilter(micro);
        grid(panel, R.id.gridview2, 3); // the panel opens on 小学's subjects; a stage tapped before they come mixes both
        choose(grid(panel, R.id.gridview1, 3), "初中");
        grid(panel, R.id.gridview2, 5);
        assertEquals("热度", ((TextView) panel.findViewById(R.id.popupwindow_right_tv3)).getText().toString());
        // 由高到低 is chosen in the third grid, under the 热度 heading.
        choose(grid(panel, R.id.gridview3, 2), "由高到低");
        click(panel.findViewById(R.id.btn_ok));
        // 初中 with no subject and the 热度 order leaves three rows, in this order.
        waitForRows(micro, "浮力与阿基米德原理", "一元二次方程的解法", "现在完成时的用法");
        assertEquals("免费", ((TextView) list.getChildAt(0).findViewById(R.id.micro_class_item_tv_type)).getText().toString());

        click(list.getChildAt(0));
        Activity details = next(micro);
        waitUntil(() -> text(details, R.id.micro_details_tv_title).equals("浮力与阿基米德原理"));
        assertEquals("授课教师：李强", text(details, R.id.micro_details_tv_name));
        assertEquals("授课科目：物理", text(details, R.id.micro_details_tv_project));
        assertEquals("2019-09-04 09:00:00", text(details, R.id.micro_details_tv_time));
        // The third stored video's browseNumber reaching 301 shows that the details screen's
        // request counted the view.
        waitUntil(() -> backend.store().array("classVideos").get(2).getAsJsonObject().get("browseNumber").getAsInt() == 301);
        String server = "http://127.0.0.1:" + backend.port() + "/";
        // The WebView loads the H5 detail page for video id 3 from the backend, and fetching that
        // page separately checks its text.
        String page = shadowOf((WebView) details.findViewById(R.id.micro_details_webview)).getLastLoadedUrl();
        assertEquals(server + "app/h5/findClassVideoInfoDetail?id=3", page);
        assertTrue(new String(fetch(page), "UTF-8").contains("推导阿基米德原理"));

        click(details, R.id.micro_details_img_player);
        VideoView player = details.findViewById(R.id.micro_details_videoplayerview);
        waitUntil(player::isPlaying);
        // Once the video plays, the micro_details_rl overlay is hidden, and played holds only the
        // one source at the backend's video path.
        assertEquals(View.GONE, details.findViewById(R.id.micro_details_rl).getVisibility());
        assertEquals(Arrays.asList(DataSource.toDataSource(server + "video/micro.mp4")), played);
        // The bundled file and the served bytes must match, so the backend serves the video
        // unchanged.
        try (InputStream video = getClass().getResourceAsStream("/backend/files/video/micro.mp4")) {
            assertArrayEquals(video.readAllBytes(), fetch(server + "video/micro.mp4"));
        }
    }

    @Test
    public void confirmedFilterIsKeptAndResetListsAllAgain() {
        Activity micro = openMicroClasses();
        RecyclerView list = micro.findViewById(R.id.refresh_class_recycleview);
        waitUntil(() -> list.getAdapter().getItemCount() == 7);
        View panel = openFilter(micro);
        grid(panel, R.id.gridview2, 3); // the panel opens on 小学's subjects; a stage tapped before they come mixes both
        choose(grid(panel, R.id.gridview1, 3), "初中");
        choose(grid(panel, R.id.gridview2, 5), "物理");
        click(panel.findViewById(R.id.btn_ok));
        waitForRows(micro, "浮力与阿基米德原理");

        panel = openFilter(micro);
        GridView stages = grid(panel, R.id.gridview1, 3);
        GridView subjects = grid(panel, R.id.gridview2, 5);
        // Reopening the panel restores the confirmed 物理 once the 初中 subjects are shown, with 初中
        // still checked.
        waitUntil(() -> checked(subjects).equals(Arrays.asList("物理")));
        assertEquals(Arrays.asList("初中"), checked(stages));
        // btn_cancal clears both grids, and confirming the empty choice lists all seven videos
        // again.
        click(panel.findViewById(R.id.btn_cancal));
        assertTrue(checked(stages).isEmpty());
        assertTrue(checked(subjects).isEmpty());
        click(panel.findViewById(R.id.btn_ok));
        waitUntil(() -> list.getAdapter().getItemCount() == 7);
    }

    @Test
    public void failedLoadShowsTheErrorViewAndRetryListsTheFirstPageOnce() {
        Activity micro = openMicroClasses();
        RecyclerView list = micro.findViewById(R.id.refresh_class_recycleview);
        waitUntil(() -> list.getAdapter().getItemCount() == 7);
        // Pulling up past the seven rows asks for a further page, and failNextPageThenRetry
        // receives it together with the loading layout; seven rows after the retry means the first
        // page was not appended twice.
        failNextPageThenRetry(micro.findViewById(R.id.refresh_class_loadinglayout), () -> pullUp(micro.findViewById(R.id.refresh_class_refreshLayout)));
        waitUntil(list::isShown);
        assertEquals(7, list.getAdapter().getItemCount());
    }

    @Test
    public void anotherStageConfirmedWithoutASubjectListsAllItsVideos() {
        Activity micro = openMicroClasses();
        RecyclerView list = micro.findViewById(R.id.refresh_class_recycleview);
        View panel = openFilter(micro);
        grid(panel, R.id.gridview2, 3);
        choose(grid(panel, R.id.gridview1, 3), "初中");
        choose(grid(panel, R.id.gridview2, 5), "物理");
        click(panel.findViewById(R.id.btn_ok));
        waitForRows(micro, "浮力与阿基米德原理");
        View again = openFilter(micro);
        GridView subjects = grid(again, R.id.gridview2, 5);
        waitUntil(() -> checked(subjects).equals(Arrays.asList("物理")));
        // The stage switches to 高中 while 物理 from 初中 is checked; the test then waits for the 高中
        // subjects and confirms without one, which lists both of 高中's videos.
        choose(grid(again, R.id.gridview1, 3), "高中");
        grid(again, R.id.gridview2, 6);
        click(again.findViewById(R.id.btn_ok));
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void refreshDropsTheOldRowsAtOnce() {
        Activity micro = openMicroClasses();
        RecyclerView list = micro.findViewById(R.id.refresh_class_recycleview);
        waitUntil(() -> list.getAdapter().getItemCount() == 7);
        // Taken before the refresh, so the tap inside whileUnanswered lands on an old row; nothing
        // started means the refresh emptied the list at once.
        View row = list.getChildAt(0);
        whileUnanswered(() -> {
            pullDown(micro.findViewById(R.id.refresh_class_refreshLayout));
            click(row);
        });
        assertNull(shadowOf(micro).getNextStartedActivity());
    }

    @Test
    public void refreshShowsNewVideosFirstAndScrollingToTheEndLoadsTheNextPage() {
        Activity micro = openMicroClasses();
        RecyclerView list = micro.findViewById(R.id.refresh_class_recycleview);
        waitUntil(() -> list.getAdapter().getItemCount() == 7);
        JsonArray videos = backend.store().array("classVideos");
        // Adds nine copies of the first video with ids 101 to 109, names 新课1 to 新课9 and updateTime
        // 2019-10-0 plus i, e.g. i = 9 gives 2019-10-09 08:00:00; this concatenation only works
        // while i stays a single digit.
        for (int i = 1; i <= 9; i++) {
            JsonObject video = videos.get(0).getAsJsonObject().deepCopy();
            video.addProperty("id", String.valueOf(100 + i));
            video.addProperty("name", "新课" + i);
            video.addProperty("updateTime", "2019-10-0" + i + " 08:00:00");
            videos.add(video);
        }
        pullDown(micro.findViewById(R.id.refresh_class_refreshLayout));
        // 7 + 9 = 16 videos, of which the first page shows 15 with the newest update first, so 新课9
        // leads.
        waitUntil(() -> list.getAdapter().getItemCount() == 15);
        assertEquals("新课9", rows(micro).get(0));
        // Idling for two seconds runs the main-thread tasks scheduled in that time before the
        // scroll asks for the next page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.scrollBy(0, 100000);
        // The second page brings the sixteenth row; a further scroll to the end must show
        // 浮力与阿基米德原理 as the last row.
        waitUntil(() -> list.getAdapter().getItemCount() == 16);
        list.scrollBy(0, 100000);
        waitUntil(() -> rows(micro).get(rows(micro).size() - 1).equals("浮力与阿基米德原理"));
    }
}
