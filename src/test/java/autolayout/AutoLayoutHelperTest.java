/*
 * Robolectric test that AutoLinearLayout rescales px sizes given in layout attributes to the
 * screen. The design size is written into the application's metadata before AutoLayoutConfig.init,
 * which reads the design size from the metadata. The child is then added with params made from
 * those attributes, and the layout is measured.
 */
package autolayout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.selrotra.bspaymentplaformsdk.autolayout.AutoLinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import autoconfig.AutoLayoutConfig;

@RunWith(RobolectricTestRunner.class)
public class AutoLayoutHelperTest {

    /** Designed at twice the screen's size, a child's px width, height and left margin are laid out at half. */
    @Test
    public void childSizesInPxAreScaledToTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        Bundle meta = new Bundle();
        // A design twice the screen's pixels in both directions gives a scale of one half.
        meta.putInt("design_width", dm.widthPixels * 2);
        meta.putInt("design_height", dm.heightPixels * 2);
        // Set on the shadow package info, so the metadata is in place when init reads it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        AutoLayoutConfig.getInstance().init(app);

        AutoLinearLayout layout = new AutoLinearLayout(app);
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "200px")
                .addAttribute(android.R.attr.layout_height, "100px")
                .addAttribute(android.R.attr.layout_marginLeft, "40px")
                .build();
        View child = new View(app);
        layout.addView(child, layout.generateLayoutParams(attrs));
        // Measuring is what makes the layout rescale its children. With a factor of 0.5, 200px
        // becomes 100, 100px becomes 50 and 40px becomes 20.
        layout.measure(0, 0);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        assertEquals(100, params.width);
        assertEquals(50, params.height);
        assertEquals(20, params.leftMargin);
    }
}
