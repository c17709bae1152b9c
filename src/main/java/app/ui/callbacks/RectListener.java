/*
 * Callback receiving the four edges of a changed rectangle as ints.
 */
package app.ui.callbacks;

public interface RectListener {
	public void onRectChanged(int left, int top, int right, int bottom);
}
