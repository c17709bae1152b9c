// Stand-in for azhon appupdate's download listener (library not served by a Maven registry).
package listener;

import java.io.File;

public interface UpdateListener {
    void start();

    void onProgress(int total, int progress);

    void onDone(File apkFile);

    void onError(Exception e);

    void cancel();
}
