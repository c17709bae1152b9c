/*
 * Runs MainActivity against LocalBackend and checks what the server's answers build: the six
 * bottom tabs, the stored config and request URLs, the notice dialog and its logo, the home cards,
 * sign-in with a token and the unread badge, a zipped config and the pay code. Each test opens
 * activities through open, which records their controllers so stopBackend can destroy them and
 * pass the backend to PageTestKit.finish. Work runs on background threads and lands on the main
 * looper, so tests poll with waitUntil. waitUntil never fails by itself; the assertion after it
 * reports a timeout. The Room database and EventBus are static and shared across the JVM, which is
 * why setup clears tables and teardown destroys activities.
 */
package com.dormetix.convforhome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetix.convforhome.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selrotra.bspaymentplaformsdk.activity.BsCityCodeActivity;
import com.selrotra.api.RequestUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.event2.UiEvent;
import app.home.ServiceMenuFragment;
import app.prefs2.SpUtils;
import http.HttpClient;
import payment.server.PayStandInServer;
import localbackend.LocalBackend;
import org.greenrobot.eventbus.EventBus;
import com.dormetix.convforhome.utils.UserInfoUtil;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private LocalBackend backend;

    @Before
    public void startBackend() throws Exception {
        // the Room instance is static: rows of earlier tests in this JVM would count as unread. Saves an
        // earlier test's pages still had under way land first (their coroutines resume on this looper).
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Room's clearAllTables refuses to run on the main thread, so it runs on its own thread,
        // and join waits for it to finish before the backend starts.
        Thread clear = new Thread(com.selrotra.api.room.AppDatabase.getDatabase(org.robolectric.RuntimeEnvironment.getApplication())::clearAllTables);
        clear.start();
        clear.join();
        backend = LocalBackend.start();
    }

    /**
     * Controllers of the MainActivities a test opened, in order; stopBackend takes each through
     * pause, stop and destroy.
     */
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    /** A MainActivity as the tests open it; stopBackend destroys it, so its tabs leave the (static) EventBus. */
    private MainActivity open() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(c);
        return c.get();
    }

    @After
    public void stopBackend() {
        for (ActivityController<MainActivity> c : opened) c.pause().stop().destroy();
        app.PageTestKit.INSTANCE.finish(backend);
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Runs at most 400 passes of a looper idle plus a 25 ms sleep, about 10 s of real time
        // plus the work itself. The condition is checked first, so one that is already true
        // returns at once.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private static String label(View tab) {
        TextView home = tab.findViewById(R.id.tv_main_home), code = tab.findViewById(R.id.tv_main_code);
        // A tab holds one of three label views; if it has none of them, getText is called on null
        // and throws a NullPointerException.
        return String.valueOf(home != null ? home.getText() : code != null ? code.getText() : ((TextView) tab.findViewById(R.id.tv_main_msg)).getText());
    }

    @Test
    public void configAndMenusFromTheServerBuildTheTabs() throws Exception {
        MainActivity activity = open();
        LinearLayout bar = activity.findViewById(R.id.ly_bottom_menu);
        // The tabs appear only after the config and menus arrive, so the count of six is awaited
        // before any labels are read.
        waitUntil(() -> bar.getChildCount() == 6);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) labels.add(label(bar.getChildAt(i)));
        assertEquals(Arrays.asList("首页", "服务", "付款码", "生活", "消息", "我的"), labels);
        // the default system of the config and its request_url table
        assertEquals("1", SpUtils.getString("SYS_ID"));
        assertTrue(RequestUrls.getUrl("notice_get").endsWith("/ebs/notice/get"));
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("NoticeDialog") != null);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("NoticeDialog"));

        // the home tab lists the server's cards of home_page in a list that gets room on screen
        RecyclerView cards = shownTab(activity).requireView().findViewById(R.id.recy_menu);
        waitUntil(() -> cards.getChildCount() == 5);
        assertEquals(5, cards.getChildCount());
        // A second card with a bottom above 0 and a list parent with nonzero height show the list
        // was laid out with room on screen, not collapsed.
        assertTrue(cards.getChildAt(1).getBottom() > 0 && ((View) cards.getParent()).getHeight() > 0);

        // Index 1 is the second label in the expected list above.
        bar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownTab(activity) instanceof ServiceMenuFragment);
    }

    /** The notice's logo, a picture the server names (https://api.example/sop/pic/…), loads from the stand-in. */
    @Test
    public void noticeLogoLoadsFromTheStandIn() throws Exception {
        MainActivity activity = open();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("NoticeDialog") != null);
        ImageView logo = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("NoticeDialog"))
                .requireView().findViewById(com.selrotra.api.R.id.iv_notice_logo);
        waitUntil(() -> logo.getDrawable() != null);
        assertNotNull(logo.getDrawable());
    }

    private static Fragment shownTab(MainActivity activity) {
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The loop keeps the last match, so if more than one visible fragment sits in the
            // container, the latest in getFragments wins; the result is null when none is shown.
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.main_framelayout) shown = f;
        }
        return shown;
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity activity = open();
        // The same ACTION_DOWN event is sent twice in a row, well within the two seconds.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mztTokenLoginSignsInAndShowsTheUnreadBadge() throws Exception {
        MainActivity activity = open();
        LinearLayout bar = activity.findViewById(R.id.ly_bottom_menu);
        waitUntil(() -> bar.getChildCount() == 6);
        // Index 4 is the fifth tab in the expected label order, whose badge the test reads.
        TextView badge = bar.getChildAt(4).findViewById(R.id.tv_unread_count);
        // a token the identity server never issued: still signed out, no badge
        EventBus.getDefault().post(new UiEvent(UiEvent.EventType.MZT_LOGIN_SUCCESS, "forged", "r0"));
        long answered = System.currentTimeMillis() + 1500;
        // A rejected token changes nothing visible, so the test waits a fixed 1.5 s of real time,
        // idling the looper, before checking the user is still signed out.
        waitUntil(() -> System.currentTimeMillis() > answered);
        assertFalse(UserInfoUtil.isLogin());
        assertTrue(badge.getVisibility() != View.VISIBLE);

        EventBus.getDefault().post(new UiEvent(UiEvent.EventType.MZT_LOGIN_SUCCESS, "mzt-demo-token", "r1"));
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertTrue(UserInfoUtil.isLogin());
        // The telephone number is the signed-in user's, as LocalBackend answers for this token.
        assertEquals("13800000001", UserInfoUtil.getTelephone());
        // the server's messages went into Room; two of the user's three are unread
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void configHandedOutAsZipIsUnpackedAndApplied() throws Exception {
        // Set before open, so the first config fetch already receives the zip.
        backend.configAsZip = true;
        MainActivity activity = open();
        LinearLayout bar = activity.findViewById(R.id.ly_bottom_menu);
        waitUntil(() -> bar.getChildCount() == 6);
        // config_info_type 1 is what the test expects after a zipped config, and
        // SYSTEM_CACHE_MODULE_CONFIG holds the unpacked JSON with its sysList.
        assertEquals(1, (int) SpUtils.INSTANCE.getInt("config_info_type"));
        assertTrue(SpUtils.getString("SYSTEM_CACHE_MODULE_CONFIG").contains("\"sysList\""));
        assertEquals("1", SpUtils.getString("SYS_ID"));
    }

    @Test
    public void codeTabShowsThePayCodeTheServersIssued() throws Exception {
        PayStandInServer pay = PayStandInServer.start();
        // HttpClient.SERVER_PROPERTY is set to the pay server's base URL for this test only; the
        // finally block clears it and stops the server.
        System.setProperty(HttpClient.SERVER_PROPERTY, pay.baseUrl());
        try {
            MainActivity activity = open();
            LinearLayout bar = activity.findViewById(R.id.ly_bottom_menu);
            waitUntil(() -> bar.getChildCount() == 6);
            // signed out: the tab opens the login page and stays on home
            bar.getChildAt(2).performClick();
            // While signed out, the code tab starts LoginActivity.
            assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            EventBus.getDefault().post(new UiEvent(UiEvent.EventType.MZT_LOGIN_SUCCESS, "mzt-demo-token", "r1"));
            waitUntil(UserInfoUtil::isLogin);
            bar.getChildAt(2).performClick();
            // A one-element array lets the lambda below store the intent it finds.
            Intent[] payCode = {null};
            waitUntil(() -> {
                // Each poll drains every started intent and keeps only BsCityCodeActivity's, so
                // other pages the tab opens cannot hide it.
                for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                    if (BsCityCodeActivity.class.getName().equals(i.getComponent().getClassName())) payCode[0] = i;
                }
                return payCode[0] != null;
            });
            // the pay code is opened with the code token the app's server issued to the user
            assertTrue(payCode[0].getStringExtra("qrcodeToken").startsWith("qr-u1001-"));
            // destroyed at the end: until then the pay code stays subscribed to EventBus
            ActivityController<BsCityCodeActivity> page = Robolectric.buildActivity(BsCityCodeActivity.class, payCode[0]);
            ImageView qr = page.setup().get().findViewById(com.selrotra.bspaymentplaformsdk.R.id.img_bs_citizen_pay_qr_code);
            waitUntil(() -> qr.getDrawable() != null);
            // The QR image is read back pixel by pixel and decoded with ZXing; its text must equal
            // the code the pay server issued last.
            Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            assertEquals(pay.lastCode(), new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText());
            page.pause().stop().destroy();
        } finally {
            System.clearProperty(HttpClient.SERVER_PROPERTY);
            pay.stop();
        }
    }
}
