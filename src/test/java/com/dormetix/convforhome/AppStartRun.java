/*
 * Drives the app from a cold start to every main tab under Robolectric, with StandIns answering
 * its network calls and two shadow cameras registered. run follows each screen change by popping
 * the intent the current activity started and building that activity. show prints each screen's
 * texts, then renders its window to a numbered PNG. idle moves the main looper's clock in 50 ms
 * steps while also sleeping in real time, so background threads and the UI clock both advance. The
 * servers are stopped in a finally block, so a failing step leaves none running.
 */
package com.dormetix.convforhome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dormetix.convforhome.activity.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import localbackend.StandIns;

/**
 * The start command (README): every stand-in server (StandIns) and a front and a back camera, then the manifest's application and launcher
 * activity as Android starts them; consent, countdown, guide, every tab of MainActivity. Each
 * screen is printed (texts) and saved as target/screens/<n>-<name>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartRun {

    /**
     * Screenshot counter; show pre-increments it, so the first file is 01-… and numbers follow the
     * order of show calls in one run.
     */
    private int shot;

    @Test
    public void run() throws Exception {
        StandIns standIns = StandIns.start();
        for (String server : standIns.started) System.out.println("stand-in started: " + server);
        addCameras();
        try {
            Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            idle(300);
            show("splash+privacy", launch);
            DialogFragment privacy = (DialogFragment) ((FragmentActivity) launch).getSupportFragmentManager().findFragmentByTag("PrivacyDialog");
            // The dialog appears only when no consent is stored; when none is shown the launch
            // goes on without a click.
            if (privacy != null) {
                print("privacy dialog", privacy.requireView());
                privacy.requireView().findViewById(R.id.btn_commdialog_ok).performClick();
            }
            idle(1000);
            Activity guide = next(launch);
            ViewPager pager = guide.findViewById(R.id.vp_guide);
            // Each page is made current without smooth scrolling, so 100 ms of idling is enough
            // before its screenshot.
            for (int page = 0; page < pager.getAdapter().getCount(); page++) {
                pager.setCurrentItem(page, false);
                idle(100);
                show("guide-" + (page + 1), guide);
            }
            // The pager's children include neighbouring pages as well as the shown one, so
            // clicking each child reaches the last page's view whatever index it holds.
            for (int i = 0; i < pager.getChildCount(); i++) pager.getChildAt(i).performClick();
            Activity main = next(guide);
            LinearLayout tabs = main.findViewById(R.id.ly_bottom_menu);
            // The bottom tabs are added after the activity starts, so this waits up to 200
            // idle(50) calls for the first one before clicking.
            for (int wait = 0; wait < 200 && tabs.getChildCount() == 0; wait++) idle(50);
            for (int i = 0; i < tabs.getChildCount(); i++) {
                tabs.getChildAt(i).performClick();
                idle(500);
                show("main-tab-" + (i + 1), main);
                // a tab that opens a screen instead (code_page: the pay code, or login when signed out), and what that one opens
                while (shadowOf(main).peekNextStartedActivity() != null) {
                    show("main-tab-" + (i + 1) + "-opens", next(main));
                    idle(300);
                }
            }
        } finally {
            standIns.stop();
        }
    }

    /** The device's cameras: 0 at the back, 1 at the front (the face screens look for both). */
    private static void addCameras() {
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            info.orientation = id == 0 ? 90 : 270;
            ShadowCamera.addCameraInfo(id, info);
        }
    }

    private static void idle(long millis) throws InterruptedException {
        // Each pass moves the looper's clock 50 ms but sleeps only 10 ms of real time, so
        // idle(300) runs up to about 30 passes and may move the clock about 1.5 s; the do-while
        // makes even idle(0) run one pass.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    private static Activity next(Activity from) {
        // Robolectric hands back the most recently started intent; if the activity started nothing
        // this is null, and the next line throws a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        System.out.println("==> " + intent.getComponent().getClassName());
        // Building with the intent keeps its extras, so the new activity sees what its caller
        // sent.
        return Robolectric.buildActivity(classOf(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        print(activity.getClass().getSimpleName() + " / " + name, root);
        File dir = new File("target/screens");
        dir.mkdirs();
        // Bitmap.createBitmap rejects a zero width or height, which a window not yet laid out
        // reports, so each side is at least 1 pixel.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // a first frame, as the screen gets on a device: pictures that load for their drawn size (Coil) start on it
        root.draw(new Canvas(bitmap));
        idle(500);
        root.draw(new Canvas(bitmap));
        // For example, the third shot named guide-1 is written to 03-guide-1.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("    screenshot " + file.getPath());
    }

    private static void print(String title, View root) {
        System.out.println("== " + title);
        walk(root, "    ");
    }

    private static void walk(View view, String indent) {
        // GONE views and their subtrees are skipped, while INVISIBLE ones are still printed.
        if (view.getVisibility() == View.GONE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        // Compose content holds no TextView children, so its texts come from the unmerged
        // semantics tree; a view that is both a Compose root and a ViewGroup is walked both ways.
        if (view instanceof RootForTest) walk(((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), indent);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) walk(group.getChildAt(i), indent);
        }
    }

    /** Compose content (the home tab's menu cards): the texts of its semantics tree. */
    private static void walk(SemanticsNode node, String indent) {
        // Only nodes that carry the Text property print, one line per AnnotatedString; children
        // are walked either way.
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString text : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
                System.out.println(indent + "Compose Text: " + text);
            }
        }
        for (SemanticsNode child : node.getChildren()) walk(child, indent);
    }
}
