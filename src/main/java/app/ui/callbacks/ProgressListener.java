/*
 * Callback that receives a single integer progress value per update.
 */
package app.ui.callbacks;

public interface ProgressListener {
	public void onProgress(int progress);
}
