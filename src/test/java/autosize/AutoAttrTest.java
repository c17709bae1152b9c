/*
 * Robolectric test that margin attributes scale horizontal values by the width ratio and vertical
 * values by the height ratio. The ratios come from the design size in the application metadata,
 * which AutoLayoutConfig reads at init.
 */
package autosize;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import autoconfig.AutoLayoutConfig;

@RunWith(RobolectricTestRunner.class)
public class AutoAttrTest {

    /** Designed at twice the screen's width and at its height: a left margin halves, a top margin keeps its value. */
    @Test
    public void horizontalScaleByWidthAndVerticalByHeight() {
        Application app = RuntimeEnvironment.getApplication();
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        Bundle meta = new Bundle();
        meta.putInt("design_width", dm.widthPixels * 2);
        // The width ratio is screen / design = 1/2, while the height ratio is 1.
        meta.putInt("design_height", dm.heightPixels);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        AutoLayoutConfig.getInstance().init(app);

        View view = new View(app);
        // MarginLayoutParams give the margins a place to go, and the cast below depends on it.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(100, 100));
        // A left margin of 10 times the width ratio of 0.5 gives 5. A top margin of 10 times the
        // height ratio of 1 stays 10.
        new LeftMarginAttr(10, 0, 0).applyTo(view);
        new TopMarginAttr(10, 0, 0).applyTo(view);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        assertEquals(5, params.leftMargin);
        assertEquals(10, params.topMargin);
    }
}
