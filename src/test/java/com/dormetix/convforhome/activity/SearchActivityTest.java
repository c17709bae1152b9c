/*
 * Checks the search page under Robolectric, with a local backend started before and stopped after
 * each test. The first test submits a blank query and then a padded one. It checks that only the
 * trimmed, non-blank query is stored in the history set, and that the result list replaces the
 * default panel. The second test waits for results to load, recreates the activity as a rotation
 * would, and checks that the rebuilt page's adapter already holds them.
 */
package com.dormetix.convforhome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.dormetix.convforhome.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import localbackend.LocalBackend;

import app.prefs2.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * A new backend is made for each test, so no server state carries over between tests.
     */
    private LocalBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = LocalBackend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void searchesAreRememberedAndABlankQueryRestoresThePanel() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.et_search_text);
        // Spaces only: the page must treat this as empty, keep ly_normal shown and record nothing
        // in the history set.
        input.setText("   ");
        activity.findViewById(R.id.tv_search_right).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ly_normal).getVisibility());
        assertTrue(SpUtils.INSTANCE.getStringSet("historical_search_records").isEmpty());

        // The surrounding spaces must be trimmed, since the history check below looks for "bus"
        // exactly.
        input.setText(" bus ");
        activity.findViewById(R.id.tv_search_right).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ly_normal).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recy_search).getVisibility());
        assertEquals(true, SpUtils.INSTANCE.getStringSet("historical_search_records").contains("bus"));
    }

    /** After a rotation the kept results reach the rebuilt page before any new search. */
    @Test
    public void resultsShowAgainAfterRotation() {
        // Called before the page is built, so the page's search requests go to this backend.
        app.PageTestKit.INSTANCE.useServer(backend);
        ActivityController<SearchActivity> page = Robolectric.buildActivity(SearchActivity.class).setup();
        ((EditText) page.get().findViewById(R.id.et_search_text)).setText("社保");
        page.get().findViewById(R.id.tv_search_right).performClick();
        // Blocks until the adapter holds at least one row, so the recreate below acts on loaded
        // results and not on a pending request.
        app.PageTestKit.INSTANCE.waitUntil(() -> !((BaseQuickAdapter<?, ?>) ((RecyclerView) page.get().findViewById(R.id.recy_search)).getAdapter()).getData().isEmpty());
        // Destroys and rebuilds the activity; page.get() now returns the new instance, whose
        // adapter is checked without any new search.
        page.recreate();
        assertFalse(((BaseQuickAdapter<?, ?>) ((RecyclerView) page.get().findViewById(R.id.recy_search)).getAdapter()).getData().isEmpty());
    }
}
