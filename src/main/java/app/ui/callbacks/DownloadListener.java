/*
 * Callback pairing per-page progress reports with a success-and-File result call.
 */
package app.ui.callbacks;

import java.io.File;

public interface DownloadListener {
	public void onPageProgress(final int page, final int progress);
	public void result(boolean success, final File sourceFile);
}
