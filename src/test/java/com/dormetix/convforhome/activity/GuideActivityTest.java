/*
 * Checks that GuideActivity's three-page pager starts MainActivity only from its last page, and
 * that it records the guide as read in SpUtils.
 */
package com.dormetix.convforhome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.dormetix.convforhome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.prefs2.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void onlyTheLastGuidePageOpensMain() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_guide);
        assertEquals(3, pager.getAdapter().getCount());
        // Page 0 is shown at start, so this click must start nothing.
        pager.getChildAt(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        pager.setCurrentItem(2, false);
        // Idling lets the pager settle on page 2. Its children include neighbouring pages, so each
        // one is clicked to reach the last page's view.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
        }
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", SpUtils.getString("GUIDE_READ_RECORD"));
    }
}
