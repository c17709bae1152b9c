package com.dormetix.convforhome.api.utlis;

import android.content.Context;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.ctid.sdk.CTIDCardSDK;

/**
 * The pay-code page's CTID row reaches this by name (PayCodeFragment through ModuleRouter): it opens
 * the CTID card (网证) UI of the CTID SDK; a failure is shown as a toast.
 */
public class CTIDUtils {
    public static void startCardUIForSDK() {
        Context app = Utils.getApp();
        CTIDCardSDK.startCardUI(app, (code, message) -> {
            if (code != 0) {
                Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
