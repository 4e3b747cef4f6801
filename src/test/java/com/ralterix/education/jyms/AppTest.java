package com.ralterix.education.jyms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.BackendServer;
import com.ralterix.education.jyms.activity.WelcomeActivity;
import com.ralterix.education.jyms.utils.OkHttpUtil;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Runs each test against a fresh backend replacement, which the app reaches through the jyms.server setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendServer backend;

    @Before
    public void startBackend() throws IOException {
        backend = BackendServer.start(0);
        System.setProperty("jyms.server", "http://127.0.0.1:" + backend.port());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Idles the main looper (OkHttp answers on its own threads) until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Launches the app as its launcher does and returns the screen it routes to after the splash. */
    protected static Activity startApp() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return next(welcome);
    }

    /** Opens the screen that this one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        try {
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void signIn(Activity login, String phone, String password) {
        type(login, R.id.login_et_name, phone);
        type(login, R.id.login_et_psd, password);
        click(login, R.id.login_tv_login);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks, then lets ButterKnife's click guard reset so the next click counts. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Pulls a refresh layout down past its header, as a user refreshes the list. */
    protected static void pullDown(View refreshLayout) {
        drag(refreshLayout, 400);
    }

    /** Pulls a refresh layout up at the end of its list, as a user loads more. */
    protected static void pullUp(View refreshLayout) {
        drag(refreshLayout, -400);
    }

    private static void drag(View view, float distance) {
        long t = SystemClock.uptimeMillis();
        float y = distance > 0 ? 10 : 10 - distance;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {y, y + distance / 2, y + distance, y + distance};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 10, actions[i], 10, ys[i], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the next page fail (no server answers), waits for the loading layout's error view, then brings the server
     * back and taps it, as a user retries.
     */
    protected void failNextPageThenRetry(View loadingLayout, Runnable nextPage) {
        System.setProperty("jyms.server", "http://127.0.0.1:1");
        nextPage.run();
        waitUntil(() -> find(loadingLayout, "加载失败，点击重试").isShown());
        System.setProperty("jyms.server", "http://127.0.0.1:" + backend.port());
        click(find(loadingLayout, "加载失败，点击重试"));
    }

    /**
     * Runs the action while no request is answered (a server that takes connections and never replies), as on a slow
     * network. Then every request made meanwhile fails, before the backend can be reached again.
     */
    protected void whileUnanswered(Runnable action) {
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            System.setProperty("jyms.server", "http://127.0.0.1:" + silent.getLocalPort());
            action.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        waitUntil(() -> OkHttpUtil.getClient().dispatcher().runningCallsCount() == 0);
        System.setProperty("jyms.server", "http://127.0.0.1:" + backend.port());
    }

    /**
     * Pulls the list down while no request is answered and runs the action on the old rows meanwhile (a tap or a
     * scroll), then taps retry on the error view, fails the next page and retries again: each time the list holds its
     * first page once.
     */
    protected void refreshUnansweredThenRetry(RecyclerView list, View refresh, View loading, int firstPage, Runnable action) {
        whileUnanswered(() -> {
            pullDown(refresh);
            action.run();
        });
        waitUntil(() -> find(loading, "加载失败，点击重试").isShown());
        click(find(loading, "加载失败，点击重试"));
        waitUntil(() -> list.getAdapter().getItemCount() == firstPage);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        failNextPageThenRetry(loading, () -> pullUp(refresh));
        waitUntil(list::isShown);
        assertEquals(firstPage, list.getAdapter().getItemCount());
    }

    /** Waits until a dialog showing this text is open. */
    protected static void waitForDialog(String text) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
    }

    /** Clicks the view showing this text inside the latest dialog. */
    protected static void clickInDialog(String text) {
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        click(view);
    }

    /** Turns the wheels of the latest picker to these positions and confirms with its submit text. */
    protected static void pick(String submit, int... positions) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), NumberPicker.class, wheels);
        for (int i = 0; i < positions.length; i++) {
            NumberPicker wheel = wheels.get(i);
            int old = wheel.getValue();
            wheel.setValue(positions[i]);
            NumberPicker.OnValueChangeListener listener = shadowOf(wheel).getOnValueChangeListener();
            if (listener != null) {
                listener.onValueChange(wheel, old, positions[i]);
            }
        }
        clickInDialog(submit);
    }

    protected static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }

    /** Opens a list screen's filter panel (the title bar's 筛选) and returns its content. */
    protected static View openFilter(Activity screen) {
        click(screen, R.id.title_tv_shaxuan);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (!popup.isShowing()) {
            throw new AssertionError("the filter panel is not showing");
        }
        return popup.getContentView();
    }

    /** The filter panel's grid with that id, once it shows that many cells. */
    protected static GridView grid(View panel, int id, int count) {
        GridView grid = panel.findViewById(id);
        waitUntil(() -> grid.getChildCount() == count);
        return grid;
    }

    /** Taps the grid cell showing this text. */
    protected static void choose(GridView grid, String text) {
        View cell = find(grid, text);
        grid.performItemClick(cell, grid.getPositionForView(cell), 0);
    }

    /** Signs the seed student in from the app's start and returns the main screen, which opens on the 首页 tab. */
    protected static Activity openHome() {
        Activity login = startApp();
        signIn(login, "13800138000", "123456");
        waitUntil(login::isFinishing);
        return next(login);
    }

    /** Opens a list screen's sort menu with that title (星级, 销量, 价格) and taps one of its entries. */
    protected static void sort(Activity screen, String menu, String entry) {
        View dropDown = screen.findViewById(R.id.home_menu_dropDownMenu);
        click(find(dropDown, menu));
        List<ListView> lists = new ArrayList<>();
        collect(dropDown, ListView.class, lists);
        ListView entries = null;
        for (ListView list : lists) {
            if (list.isShown()) {
                entries = list;
            }
        }
        View row = find(entries, entry);
        entries.performItemClick(row, entries.getPositionForView(row), 0);
    }
}
