/*
 * Callback reporting a success flag together with the File involved.
 */
package app.ui.callbacks;

import java.io.File;

public interface FileResultListener {
	public void result(boolean success, final File sourceFile);
}
