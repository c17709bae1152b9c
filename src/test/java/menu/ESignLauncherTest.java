package menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.TextView;

import com.renlatix.facelivedetectionsdk.sdk.activity.FaceLiveDetectionActivity;
import com.renlatix.facelivedetectionsdk.sdk.activity.FaceLiveDetectionActivityShow;
import com.renlatix.facelivedetectionsdk.sdk.activity.FaceLiveDetectionSilentActivity;
import com.renlatix.facelivedetectionsdk.sdk.activity.LivenessListener;
import com.renlatix.facelivedetectionsdk.sdk.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;

import payment.server.PayStandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ESignLauncherTest {
    private PayStandInServer server;

    @Before
    public void setUp() throws Exception {
        server = PayStandInServer.start();
        System.setProperty("faceid.server", server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty("faceid.server");
        server.stop();
    }

    private static ShadowActivity.IntentForResult awaitStarted(Activity a) throws Exception {
        ShadowActivity.IntentForResult started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(a).getNextStartedActivityForResult();
        }
        return started;
    }

    @Test
    public void livenessCheckRunsToItsResult() throws Exception {
        Activity esign = Robolectric.buildActivity(Activity.class).setup().get();
        ESignLauncher.launch(esign, "{\"name\":\"张三\",\"idCard\":\"350100199001010011\",\"reqDate\":\"2026-12-14 21:00:00\"}");
        ShadowActivity.IntentForResult toFace = shadowOf(esign).getNextStartedActivityForResult();
        assertEquals(103, toFace.requestCode);

        FaceLiveDetectionActivity face = Robolectric.buildActivity(FaceLiveDetectionActivity.class, toFace.intent).setup().get();
        ShadowActivity.IntentForResult toShow = awaitStarted(face);
        FaceLiveDetectionActivityShow show = Robolectric.buildActivity(FaceLiveDetectionActivityShow.class, toShow.intent).setup().get();
        show.findViewById(Utils.getDrawableId(show, "btn_start", "id")).performClick();
        ShadowActivity.IntentForResult toSilent = shadowOf(show).getNextStartedActivityForResult();

        // The engine's licence check refuses (no License.lic): the capture ends with code 4.
        FaceLiveDetectionSilentActivity silent = Robolectric.buildActivity(FaceLiveDetectionSilentActivity.class, toSilent.intent).setup().get();
        assertTrue(silent.isFinishing());
        assertEquals(4, shadowOf(silent).getResultCode());
        shadowOf(show).receiveResult(toSilent.intent, 4, null);
        assertEquals("授权文件不存在", ((TextView) show.findViewById(Utils.getDrawableId(show, "infotest", "id"))).getText().toString());

        // Behind the licence check: the engine reports a live face.
        show.findViewById(Utils.getDrawableId(show, "btn_start", "id")).performClick();
        toSilent = shadowOf(show).getNextStartedActivityForResult();
        silent = Robolectric.buildActivity(FaceLiveDetectionSilentActivity.class, toSilent.intent).create().get();
        Bitmap frame = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        new LivenessListener(silent).onDetectOver(jpeg.toByteArray(), new Rect(20, 30, 100, 130));
        shadowOf(show).receiveResult(toSilent.intent, shadowOf(silent).getResultCode(), null);
        show.findViewById(Utils.getDrawableId(show, "btn_finish", "id")).performClick();
        shadowOf(face).receiveResult(toShow.intent, shadowOf(show).getResultCode(), null);

        for (int i = 0; i < 100 && !face.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(FaceLiveDetectionActivity.RESULT_CODE, shadowOf(face).getResultCode());
        assertEquals("0000", shadowOf(face).getResultIntent().getStringExtra("code"));
    }

    @Test
    public void badRequestsEndAt0001() {
        for (String req : new String[]{null, "not json"}) {
            android.content.Intent in = new android.content.Intent().putExtra("reqJson", req);
            FaceLiveDetectionActivity face = Robolectric.buildActivity(FaceLiveDetectionActivity.class, in).create().get();
            assertEquals(FaceLiveDetectionActivity.RESULT_CODE, shadowOf(face).getResultCode());
            assertEquals("0001", shadowOf(face).getResultIntent().getStringExtra("code"));
        }
    }
}
