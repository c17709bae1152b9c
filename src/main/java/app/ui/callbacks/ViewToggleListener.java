/*
 * Callback passing a View along with a boolean visibility flag.
 */
package app.ui.callbacks;

import android.view.View;

public interface ViewToggleListener {
	public void onViewToggled(View view, boolean visibility);
}
