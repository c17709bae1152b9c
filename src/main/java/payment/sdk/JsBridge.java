/*
 * Exposes methods that page JavaScript in a WebView can call to close the hosting activity,
 * receive location data after a runtime permission grant, or open the QR code activity. The
 * activity and WebView passed to the constructor are kept and used by those calls.
 */
package payment.sdk;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.permission.PermissionCallback;
import app.permission.PermissionManager;
import app.permission.PermissionProvider;

import com.selrotra.bspaymentplaformsdk.activity.BsQrCodeActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import event.EventMessage;

public class JsBridge {

    private Activity activity;
    private WebView webView;

    public JsBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @JavascriptInterface
    public void close() {
        // RESULT_OK is set before finish so the caller that started this activity receives it as
        // the outcome.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @JavascriptInterface
    public void getLocationInfo() {
        PermissionProvider provider = new PermissionProvider.Builder()
                .permissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                .build();

        PermissionManager.getInstance(activity).request(provider, new PermissionCallback() {
            @Override
            public void onAllGranted() {
                // JavascriptInterface methods run off the main thread, and WebView calls such as
                // loadUrl must be made on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String locationInfo = LocationInfoProvider.getLocationInfo(activity);
                        // The result is passed by calling the page's global onReceivedLocationInfo
                        // function with the info as a single-quoted string argument.
                        webView.loadUrl("javascript:onReceivedLocationInfo('" + locationInfo + "')");
                    }
                });
            }

            @Override
            public void onDenied(List<String> deniedPermission) {

            }
        });
    }

    @JavascriptInterface
    public void startQrCodeActivity(int type) {
        // The refresh event is posted before the activity is opened, so subscribers hear of it
        // first.
        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.H5_AUTH_REFRESH));
        ActivityNavigator.getInstance().open(BsQrCodeActivity.class);
    }
}
