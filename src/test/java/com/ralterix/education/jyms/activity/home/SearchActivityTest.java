package com.ralterix.education.jyms.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ralterix.education.jyms.AppTest;
import com.ralterix.education.jyms.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J9: searching teachers, live classes, micro classes and offline courses by keyword, and the search history. */
public class SearchActivityTest extends AppTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("input", 0);
    }

    private static String history() {
        return prefs().getString(SearchActivity.KEY_SEARCH_HISTORY_KEYWORD, "");
    }

    /** Opens search from the 首页 tab's search box. */
    private static Activity openSearch() {
        Activity main = openHome();
        click(main, R.id.fg_home_fl_search);
        return next(main);
    }

    /** Types the keyword and presses the keyboard's search key. */
    private static void search(Activity screen, String keyword) {
        type(screen, R.id.et_input, keyword);
        ((EditText) screen.findViewById(R.id.et_input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static List<String> chips(Activity screen) {
        ViewGroup flow = screen.findViewById(R.id.flowlayout_history);
        List<String> chips = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            chips.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        return chips;
    }

    @Test
    public void blankSearchShowsNoResultsAndSavesNothing() {
        Activity screen = openSearch();
        assertFalse(screen.findViewById(R.id.search_history_ll).isShown());
        search(screen, "   ");
        assertTrue(screen.findViewById(R.id.search_ll_content).isShown());
        assertEquals("", history());
        assertTrue(chips(screen).isEmpty());
    }

    @Test
    public void aKeywordWithinTheHistoryAndAnyBeyondElevenAreNotSaved() {
        prefs().edit().putString(SearchActivity.KEY_SEARCH_HISTORY_KEYWORD, "初二数学,").commit();
        Activity screen = openSearch();
        assertTrue(screen.findViewById(R.id.search_history_ll).isShown());
        assertEquals(Arrays.asList("初二数学"), chips(screen));
        search(screen, "数学");
        assertEquals("初二数学,", history());
        search(screen, "物理");
        assertEquals("物理,初二数学,", history());
        assertEquals(Arrays.asList("初二数学", "物理"), chips(screen));
        type(screen, R.id.et_input, "");
        assertTrue(screen.findViewById(R.id.search_history_ll).isShown());
        assertFalse(screen.findViewById(R.id.search_ll_content).isShown());

        for (int i = 3; i <= 12; i++) {
            search(screen, "词" + (char) ('A' + i));
        }
        assertEquals(11, history().split(",").length);
        assertFalse(history().contains("词M"));
    }
}
