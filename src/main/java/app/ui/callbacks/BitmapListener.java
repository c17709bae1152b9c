/*
 * Single-method callback through which a producer hands over a ready Bitmap.
 */
package app.ui.callbacks;

import android.graphics.Bitmap;

public interface BitmapListener {
	public void onBitmapReady(Bitmap rectBitmap);
}
