// Stand-in for azhon appupdate's download manager (library not served): downloads the APK over
// HttpURLConnection on a thread into the app's external files dir, reports to the listener and, when the
// settings say so (the library's default), hands the APK to the installer through the app's FileProvider.
package manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import apk.UpdateHelper;
import config.UpdateSettings;
import listener.UpdateListener;

public class UpdateManager {
    private final Activity activity;
    private String apkName = "update.apk";
    private String url;
    private int icon;
    private UpdateSettings settings = new UpdateSettings();

    private UpdateManager(Activity activity) {
        this.activity = activity;
    }

    public static UpdateManager with(Activity activity) {
        return new UpdateManager(activity);
    }

    public UpdateManager setApkName(String name) {
        apkName = name;
        return this;
    }

    public UpdateManager setUrl(String url) {
        this.url = url;
        return this;
    }

    public UpdateManager setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public UpdateManager setSettings(UpdateSettings settings) {
        this.settings = settings;
        return this;
    }

    public void download() {
        final UpdateListener l = settings.getListener();
        final Handler main = new Handler(Looper.getMainLooper());
        final File out = new File(activity.getExternalFilesDir(null), apkName);
        if (l != null) {
            l.start();
        }
        new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                int total = c.getContentLength();
                try (InputStream in = c.getInputStream(); OutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    int n;
                    int done = 0;
                    while ((n = in.read(buf)) > 0) {
                        os.write(buf, 0, n);
                        done += n;
                        final int d = done;
                        if (l != null && total > 0) {
                            main.post(() -> l.onProgress(total, d));
                        }
                    }
                }
                main.post(() -> {
                    if (settings.isAutoInstall()) UpdateHelper.install(activity, activity.getPackageName() + ".fileprovider", out);
                    if (l != null) l.onDone(out);
                });
            } catch (Exception e) {
                if (l != null) {
                    main.post(() -> l.onError(e));
                }
            }
        }).start();
    }
}
