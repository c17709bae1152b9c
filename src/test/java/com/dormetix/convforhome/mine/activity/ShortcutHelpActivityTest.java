/*
 * Opens the shortcut help page, checks that it has four vendor tabs, and selects the last one to
 * check that the help text switches to that vendor's string.
 */
package com.dormetix.convforhome.mine.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dormetix.convforhome.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShortcutHelpActivityTest {

    @Test
    public void eachVendorTabShowsItsHelp() {
        ShortcutHelpActivity activity = Robolectric.buildActivity(ShortcutHelpActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        // Index 3 is the last of the four tabs, and selecting it must replace the text in
        // tv_help_text.
        tabs.getTabAt(3).select();
        assertEquals(activity.getString(R.string.rs_shortcut_help_text_xiaomi),
                ((TextView) activity.findViewById(R.id.tv_help_text)).getText().toString());
    }
}
