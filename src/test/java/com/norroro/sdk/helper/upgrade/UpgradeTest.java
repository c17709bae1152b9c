/*
 * Runs Upgrade.upgradeExecute against a loopback CertSdkServer that serves a generated APK. The
 * server is stopped before the saved file is read, and the file still has the full APK_SIZE, so
 * the download has finished by the time upgradeExecute returns. The progress notification appears
 * only as main-looper tasks run, so the test steps the looper until it shows, then idles to let it
 * be removed.
 */
package com.norroro.sdk.helper.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import certsdkserver.CertSdkServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An upgrade downloads the new APK, showing the progress in a notification that goes away when the download ends. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    @Test
    public void downloadsTheApkWithAProgressNotification() throws Exception {
        Context ctx = ApplicationProvider.getApplicationContext();
        CertSdkServer server = CertSdkServer.start();
        File apk = new File(ctx.getFilesDir(), "new.apk");
        // The supplier given to the Builder returns null, and the APK is written under the app's
        // files directory.
        Upgrade upgrade = new Upgrade.Builder(() -> null, ctx).setAPKPath(apk.getPath()).build();
        try {
            Version version = new Version();
            version.apkUrl = "http://127.0.0.1:" + server.port() + "/download/update.apk";
            upgrade.upgradeExecute(version, null);
        } finally {
            server.stop();
        }
        byte[] got = Files.readAllBytes(apk.toPath());
        assertEquals(CertSdkServer.APK_SIZE, got.length);
        // Each served byte is its offset mod 251, so offset 19999 holds 19999 - 79*251 = 170.
        assertEquals((byte) (19999 % 251), got[19999]);

        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Runs at most 20 main-looper tasks and stops as soon as a notification is posted, so the
        // 20% state is seen before later tasks change it.
        for (int i = 0; i < 20 && shadowOf(nm).size() == 0; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        Notification shown = shadowOf(nm).getNotification(UpgradeNotification.NOTIFY_ID);
        assertEquals(20, shown.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals("20%", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Running the remaining tasks removes the notification and clears the upgrading flag.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(nm).size());
        assertFalse(upgrade.getUpgrading());
    }
}
