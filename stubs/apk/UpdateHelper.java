// Stand-in for azhon appupdate's APK install helper (library not served by a Maven registry).
package apk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class UpdateHelper {
    /** Hands the APK to the system installer through the app's FileProvider. */
    public static void install(Context context, String authority, File apk) {
        if (context == null || apk == null) {
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, authority, apk);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
