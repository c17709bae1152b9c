/*
 * Base class for optional view plugins whose hooks all do nothing by default, so subclasses
 * override only what they need.
 */
package sdk.shield;

import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

public abstract class ViewPlugin {
    /**
     * Defaults to false, so a plugin that does not override this declines to handle.
     */
    public boolean canHandle(Context context) {
        return false;
    }

    public void attachLayout(Context context, RelativeLayout layout) {
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    }

    public void onStateChanged(boolean mobileDataEnabled) {
    }

    public void onEvent(Context context, String name) {
    }
}
