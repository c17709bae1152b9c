/*
 * Checks, for every PageType, that the intent PageNavigator.navigate starts opens
 * SimpleBackActivity with that type's fragment, carries the caller's arguments into it and puts
 * the type's title in the toolbar; it also checks that an id matching no page makes create throw
 * IllegalArgumentException.
 */
package com.dormetix.convforhome.pageUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dormetix.convforhome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ui.PageNavigator;

@RunWith(RobolectricTestRunner.class)
public class SimpleBackActivityTest {

    /** Each page id opens its own fragment with its arguments under its title (the pages' work is their own tests'). */
    @Test
    public void everyPageIdOpensItsFragmentAndUnknownIdsAreRefused() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        // One marker argument, read back from every page's fragment, shows that the Bundle passes
        // through unchanged.
        args.putString("TARGET_INTENT", "3");
        for (PageType type : PageType.values()) {
            PageNavigator.navigate(from, type, args);
            // getNextStartedActivity removes the intent that navigate just started, so each pass
            // through the loop checks only its own page's intent.
            Intent intent = shadowOf(from).getNextStartedActivity();
            SimpleBackActivity page = Robolectric.buildActivity(SimpleBackActivity.class, intent).create().get();
            assertEquals(type.name(), type.getPageClass(), page.fragmentRef.get().getClass());
            assertEquals("3", page.fragmentRef.get().getArguments().getString("TARGET_INTENT"));
            assertEquals(page.getString(type.getTitleRes()),
                    ((TextView) page.findViewById(R.id.id_simple_toolbar_title)).getText().toString());
        }
        // The value 99 is relied on to match no PageType, so the activity has no fragment to pick.
        Intent unknown = new Intent(from, SimpleBackActivity.class).putExtra(SimpleBackActivity.PAGE_KEY, 99);
        assertThrows(IllegalArgumentException.class, () -> Robolectric.buildActivity(SimpleBackActivity.class, unknown).create());
    }
}
