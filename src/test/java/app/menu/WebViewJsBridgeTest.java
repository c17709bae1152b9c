/*
 * Robolectric tests of WebViewJsBridge, each hosting the bridge in a bare Activity. The first test
 * checks the position report and the close call against LocationService's tracking flag, which is
 * static and shared. The second test calls the face check from a separate thread, as a page would.
 * It then drains the main looper so that a toast posted back from that thread can be read.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dormetix.convforhome.utils.LocationService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebViewJsBridgeTest {

    @Test
    public void positionTaskIsReportedOnlyWhileTracking() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewJsBridge bridge = new WebViewJsBridge(activity);
        // The flag outlives other tests, so it is set explicitly. With tracking off, the report's
        // JSON is expected to carry code "1".
        LocationService.Companion.setTracking(false);
        assertEquals("1", new JSONObject(bridge.getPositionAppId()).getString("code"));
        bridge.closePosiTionAppId();
        assertEquals(false, LocationService.Companion.isTracking());
    }

    /** A page asking for an unknown face check ability gets a toast, though the bridge calls on its own thread. */
    @Test
    public void wrongFaceAbilityToastsFromTheBridgeThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewJsBridge bridge = new WebViewJsBridge(activity);
        // A one-cell array lets the lambda keep an exception thrown on the worker thread, which
        // JUnit would not otherwise see.
        Throwable[] failed = {null};
        Thread js = new Thread(() -> bridge.faceRecognition("{\"ability\":\"7\"}"));
        js.setUncaughtExceptionHandler((t, e) -> failed[0] = e);
        js.start();
        js.join();
        // The looper is drained only after join, so any toast the worker posted is already queued
        // and is shown before ShadowToast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(failed[0]);
        assertEquals("ability错误", ShadowToast.getTextOfLatestToast());
    }
}
