package menu;

import android.app.Activity;
import android.content.Intent;

import com.renlatix.facelivedetectionsdk.sdk.activity.FaceLiveDetectionActivity;

/** E-sign identity step: the face liveness check, answered under request 103 with result 666 (extras "code", "info"). */
public class ESignLauncher {
    public static final int REQUEST_CODE = 103;

    public static void launch(Activity activity, String reqJson) {
        Intent intent = new Intent(activity, FaceLiveDetectionActivity.class);
        intent.putExtra("reqJson", reqJson);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
