package com.dormetix.convforhome.api.utlis;

import android.content.Context;
import android.widget.Toast;

import com.ctid.sdk.CTIDCardSDK;

/**
 * The pay-code page's CTID row reaches this by name (PayCodeFragment through ModuleRouter): it opens
 * the CTID card (网证) UI of the CTID SDK; a failure is shown as a toast.
 */
public class CTIDUtils {
    public static void startCardUIForSDK() throws Exception {
        // The running application, found as the caller finds it (ActivityThread).
        Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        CTIDCardSDK.startCardUI(app, (code, message) -> {
            if (code != 0) {
                Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
