/*
 * Collects the auto-size attributes parsed for one view, in the order they were added, and applies
 * each of them to a view on request.
 */
package layoutinfo;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import autosize.AutoAttr;

/** The auto-sized attributes parsed for one child view. */
public class AutoLayoutInfo {
    private final List<AutoAttr> autoAttrs = new ArrayList<>();

    public void addAttr(AutoAttr autoAttr) {
        autoAttrs.add(autoAttr);
    }

    public void applyTo(View view) {
        for (AutoAttr autoAttr : autoAttrs) {
            autoAttr.applyTo(view);
        }
    }
}
