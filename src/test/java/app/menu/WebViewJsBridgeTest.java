package app.menu;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dormetix.convforhome.utils.LocationService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewJsBridgeTest {

    @Test
    public void positionTaskIsReportedOnlyWhileTracking() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewJsBridge bridge = new WebViewJsBridge(activity);
        LocationService.Companion.setTracking(false);
        assertEquals("1", new JSONObject(bridge.getPositionAppId()).getString("code"));
        bridge.closePosiTionAppId();
        assertEquals(false, LocationService.Companion.isTracking());
    }
}
