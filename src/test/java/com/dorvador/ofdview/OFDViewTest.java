/*
 * Drives OFDView over OFD packages built by DocumentTest.ofd. The open helpers set the licensed
 * state, give the view a 1080x1920 layout, load the file and poll the main looper until the onLoad
 * callback fires. The tests then cover paging, bookmarks, annotations with creator-only deletion
 * and undo, watermarks, pen ink from touch, a smart pen's dots and the other ink layers, fling
 * panning and long-press timing. Loading, rendering and annotation saving finish on other threads
 * and post results to the main looper, so each wait loop sleeps and then idles that looper.
 */
package com.dorvador.ofdview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.dorvador.ofdview.annotation.ContentManager;
import com.dorvador.ofdview.annotation.TouchHandler;
import com.dorvador.ofdview.document.DocumentTest;
import com.dorvador.ofdview.document.models.OFDAnnotation;
import com.dorvador.ofdview.document.models.OFDRectF;
import com.tqltech.tqlpencomm.bean.Dot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/** OFDView over the OFD engine stand-in, behind the licence check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OFDViewTest {

    /**
     * Uses the application context, which is enough when no test needs an Activity.
     */
    static OFDView open(String... texts) throws Exception {
        return open(ApplicationProvider.getApplicationContext(), texts);
    }

    /**
     * Writes a package with one page per text.
     */
    static OFDView open(Context ctx, String... texts) throws Exception {
        return open(ctx, DocumentTest.ofd(ctx, texts));
    }

    /**
     * Sets the licensed state before any open, because Document.open refuses the file without it.
     */
    static OFDView open(Context ctx, File file) throws Exception {
        DocumentTest.licensedInit();

        // Lays the view out before loading so it already has its 1080x1920 size when the file
        // arrives.
        OFDView view = new OFDView(ctx);
        layout(view);
        // A one-element array lets the lambda record the callback, since a lambda cannot assign a
        // captured local.
        boolean[] loaded = {false};
        view.fromFile(file, null).onLoad(() -> loaded[0] = true).load();
        // Polls at most 200 times at 10 ms, about two seconds; each idle runs callbacks posted to
        // the main thread, and the assertion below fails the test if onLoad never ran.
        for (int i = 0; i < 200 && !loaded[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(loaded[0]);
        return view;
    }

    @Test
    public void openedFileLoadsItsPagesAndJumpsBetweenThem() throws Exception {
        OFDView view = open("Contract", "Seal here", "Signed");
        assertEquals(3, view.getPageCount());
        // Page indexes start at zero, so index 2 is the third of the three pages.
        view.jumpTo(2, false);
        assertEquals(2, view.getCurrentPage());
    }

    @Test
    public void bookmarkIsAddedListedAndRemoved() throws Exception {
        OFDView view = open("Contract", "Seal here");
        assertTrue(view.addBookMark(1, "Seal"));
        // The bookmark was added on page index 1 and reports page 2, so stored bookmark pages are
        // one-based.
        assertEquals(2, view.getBookMarks().get(0).getPage());
        // Removal goes by title; a title with no bookmark returns false and leaves the list alone.
        assertFalse(view.removeBookMark("Other"));
        assertTrue(view.removeBookMark("Seal"));
        assertTrue(view.getBookMarks().isEmpty());
    }

    @Test
    public void annotationIsStoredDeletedOnlyByItsCreatorAndUndone() throws Exception {
        OFDView view = open("Contract", "Seal here");
        // The current user name becomes the annotation's creator, which the later delete checks.
        view.setUserName("Li");
        OFDAnnotation note = new OFDAnnotation();
        note.setType("Highlight");
        note.setBoundary(new OFDRectF(20, 30, 60, 40));
        long id = view.addAnnotation(1, note);
        assertNotEquals(0, id);
        List<OFDAnnotation> stored = view.getOFDAnnotationByPage(1);
        assertEquals("Li", stored.get(0).getCreator());
        // Page index 0 has no annotations, so the count is kept per page.
        assertEquals(0, view.getOFDAnnotationCount(0));

        view.setUserName("Wang");
        // A different user cannot delete Li's annotation; once the name is Li again the same call
        // succeeds.
        assertFalse(view.deleteAnnotation(1, id));
        view.setUserName("Li");
        assertTrue(view.deleteAnnotation(1, id));
        assertEquals(0, view.getOFDAnnotationCount(1));
        // undo reverses the delete and brings the count on page 1 back to one.
        view.undo();
        assertEquals(1, view.getOFDAnnotationCount(1));
    }

    @Test
    public void textWatermarkLandsOnTheListedPagesOnly() throws Exception {
        OFDView view = open("a", "b", "c");
        // The trailing list picks page indexes 0 and 2, so the middle page gets no watermark; the
        // text is stored as the annotation's remark.
        view.addWaterMark(10f, 20f, 50, 45, false, Color.RED, false, 12, "DRAFT", Arrays.asList(0, 2));
        assertEquals("DRAFT", view.getOFDAnnotationByPage(0).get(0).getRemark());
        assertEquals(0, view.getOFDAnnotationCount(1));
        assertEquals(1, view.getOFDAnnotationCount(2));
    }

    /** Measures, lays out and draws the view as a 1080x1920 screen would. */
    static void layout(View view) {
        // EXACTLY specs fix the size no matter what the view asks for.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        // Drawing onto an offscreen bitmap runs the view's draw pass without a window.
        view.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
    }

    /** Waits until the page's rendered part is cached (pens write onto it). */
    static void awaitPage(OFDView view, int page) throws InterruptedException {
        // Polls up to about two seconds for the page's cached part; on time-out it returns quietly
        // and the caller's later assertions fail instead.
        for (int i = 0; i < 200 && view.getCacheManager().getPagePart(page) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A finger touch at (x, y). */
    static MotionEvent finger(long down, long time, int action, float x, float y) {
        // A single pointer whose tool type is finger; stylus input uses the separate stroke
        // helper.
        MotionEvent.PointerProperties[] tool = {new MotionEvent.PointerProperties()};
        tool[0].toolType = MotionEvent.TOOL_TYPE_FINGER;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords()};
        at[0].x = x;
        at[0].y = y;
        // pointerCount is 1; the trailing arguments leave meta state, buttons, device, edge flags,
        // source and flags at 0, with x and y precision 1.
        return MotionEvent.obtain(down, time, action, 1, tool, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** A stylus stroke through the points (x, y, x, y ...). */
    static void stroke(View view, float... xy) {
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] tool = {new MotionEvent.PointerProperties()};
        tool[0].toolType = MotionEvent.TOOL_TYPE_STYLUS;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords()};
        // Each pair is one event: the first is DOWN, the last pair is UP and those between are
        // MOVE, spaced 20 ms apart. Four points give DOWN, MOVE, MOVE, UP at t, t+20, t+40, t+60;
        // a single pair gives only DOWN, because the first test wins.
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            at[0].x = xy[i];
            at[0].y = xy[i + 1];
            // A fixed non-zero pressure is given to every point of the stroke.
            at[0].pressure = 0.5f;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 1, tool, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // Runs whatever the touch handling posted to the main thread before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void penStrokesFromTouchAndFromTheSmartPenAreSavedAsPageAnnotations() throws Exception {
        // Pen input here is given an Activity context rather than the application context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OFDView view = open(activity, "Contract", "Seal here");
        // Switches to the original pen view, then lays out again and waits for page 0's cache so
        // the stroke has a rendered page to land on.
        view.initOriginalView();
        layout(view);
        awaitPage(view, 0);
        view.setMode(OFDView.MODE_PEN);
        // A four-point stroke makes one pen path until handWriteDone turns it into an annotation.
        stroke(view, 300, 400, 350, 450, 400, 500, 450, 520);
        assertEquals(1, view.getPenPaths().size());
        // handWriteDone returns the annotations it saved, stores them on the page and clears the
        // pending pen paths.
        List<OFDAnnotation> saved = view.handWriteDone();
        assertEquals(1, saved.size());
        assertEquals(saved.get(0).getId(), view.getOFDAnnotationByPage(0).get(0).getId());
        assertTrue(view.getPenPaths().isEmpty());

        // Pen mode is set again before the smart pen's dots arrive.
        view.setMode(OFDView.MODE_PEN);
        // Each row is {DotType ordinal, x, y}. Every dot carries PageID 1, so the view is expected
        // to move to page index 1, as the assertion after the loop checks.
        int[][] dots = {{0, 20, 30}, {1, 40, 50}, {1, 60, 70}, {2, 60, 70}};
        for (int[] d : dots) {
            Dot dot = new Dot();
            dot.type = Dot.DotType.values()[d[0]];
            dot.PageID = 1;
            dot.x = d[1];
            dot.y = d[2];
            dot.force = 300;
            view.onReceiveDot(dot);
            // Waits for page 1's cache after each dot, since the dots can make the view change
            // page.
            awaitPage(view, 1);
        }
        assertEquals(1, view.getCurrentPage());
        assertEquals(1, view.handWriteDone().size());
        assertEquals(1, view.getOFDAnnotationCount(1));
    }

    @Test
    public void immersiveHandwritingIsSavedAsOnePageAnnotation() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OFDView view = open(activity, "Contract", "Seal here");
        // The page must be cached before immersive writing opens on it.
        awaitPage(view, 0);
        view.setMode(OFDView.MODE_PEN);
        // The rectangle covers the whole 210 by 297 page that DocumentTest writes.
        view.openImmerseWrite(0, new OFDRectF(0, 0, 210, 297));
        // Lays out again so the immersive layer opened just above gets a size.
        layout(view);
        stroke(view, 300, 400, 350, 450, 400, 500, 450, 520);
        view.handWriteDone();
        // the annotation task hands the queued annotation to the main thread from its own thread
        for (int i = 0; i < 200 && view.getAnnotAsyncTask().isRunning(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Once the task finishes, immersive writing is closed and the stroke has become one
        // annotation on page 0.
        assertFalse(view.isOpenImmerseWrite());
        assertEquals(1, view.getOFDAnnotationCount(0));

    }

    /** The E-Ben and iFlytek pen layers: a stylus stroke is saved as a page annotation (a pencil path; the ink image as a stamp). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ebenAndIflytekInkIsSavedAsAPageAnnotation() throws Exception {
        // k picks both the layer to start and the type expected back: 0 starts the E-Ben layer and
        // expects "Path", 1 starts the iFlytek layer and expects "Stamp".
        String[] types = {"Path", "Stamp"};
        for (int k = 0; k < types.length; k++) {
            // Each layer gets a new Activity and view, so nothing carries over from the first
            // pass.
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            OFDView view = open(activity, "Contract");
            awaitPage(view, 0);
            view.setSwipeVertical(false); // iFlytek ink is saved only while paging horizontally
            if (k == 0) {
                view.initEbenView();
            } else {
                view.initIflytekView();
            }
            view.setMode(OFDView.MODE_PEN);
            // Lays out and waits again after the pen layer is swapped in, before the stroke is
            // drawn.
            layout(view);
            awaitPage(view, 0);
            stroke(view, 300, 400, 350, 450, 400, 500, 450, 520);
            assertEquals(1, view.handWriteDone().size());
            assertEquals(types[k], view.getOFDAnnotationByPage(0).get(0).getType());
        }
    }

    /** A landscape page zoomed wider than the view but lower than the view is wide: a sideways fling pans along it. */
    @Test
    public void sidewaysFlingPansAZoomedLandscapePage() throws Exception {
        Context ctx = ApplicationProvider.getApplicationContext();
        // Copies a two-page portrait package and swaps the page box's width and height in every
        // entry, so "0 0 210 297" becomes "0 0 297 210" and each page is 297 wide by 210 high.
        File portrait = DocumentTest.ofd(ctx, "Wide", "Wider");
        File file = new File(ctx.getFilesDir(), "landscape.ofd");
        try (ZipFile in = new ZipFile(portrait); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (ZipEntry entry : Collections.list(in.entries())) {
                out.putNextEntry(new ZipEntry(entry.getName()));
                // Every entry is read as UTF-8 text, which holds here because the package contains
                // only XML.
                String xml = new String(in.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
                out.write(xml.replace("0 0 210 297", "0 0 297 210").getBytes(StandardCharsets.UTF_8));
            }
        }
        OFDView view = open(ctx, file);
        view.setSwipeVertical(false);
        layout(view);
        // Zooms to 1.2, then lays out again so the content rectangle and page sizes match the new
        // scale.
        view.zoomTo(1.2f, false);
        layout(view);
        // wh holds page 0's width and height at the base scale; toCurrentScale applies the zoom,
        // and overflow is how far the scaled page sticks out past the view's content width.
        float[] wh = view.getMapOptimalPagesWH().get(0);
        float overflow = view.toCurrentScale(wh[0]) - view.getContentRect().width();
        // The page must overflow by more than 100 px and be lower, once scaled, than the view is
        // wide, which is the case the fling handles.
        assertTrue(overflow > 100 && view.toCurrentScale(wh[1]) < view.getContentRect().width());
        assertEquals(0f, view.getCurrentXOffset(), 0f);

        // A leftward fling of -3000 px/s with null events; idling three seconds of main-looper
        // time lets the scroll run to its end.
        new TouchHandler(view).onFling(null, null, -3000, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The offset stops at the page's far edge, -overflow, within 2 px.
        assertEquals(-overflow, view.getCurrentXOffset(), 2f);
    }

    /** A long press that draws a rectangle takes hold on the main thread, when its looper runs, not on the timer's own thread. */
    @Test
    public void longPressTakesHoldOnTheMainThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OFDView view = open(activity, "Contract");
        // Attaching the view to the Activity's window gives it a handler to post long-press work
        // to.
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        view.setLongPressOperateAnno(true);
        view.setMode(OFDView.MODE_RECTANGLE);
        view.enableAnnotationRendering(true);
        // Reads private fields by reflection: OFDView's viewportManager, that object's
        // writeController and the handler's longPressActive flag; renaming any of them breaks this
        // test.
        Field manager = OFDView.class.getDeclaredField("viewportManager");
        manager.setAccessible(true);
        Field handler = ContentManager.class.getDeclaredField("writeController");
        handler.setAccessible(true);
        Field active = TouchHandler.class.getDeclaredField("longPressActive");
        active.setAccessible(true);
        Object touch = handler.get(manager.get(view));

        long t = SystemClock.uptimeMillis();
        // Only DOWN is sent, so the press is neither moved nor released.
        view.dispatchTouchEvent(finger(t, t, MotionEvent.ACTION_DOWN, 300, 400));
        // Sleeps in real time past the long-press timeout plus a 400 ms margin; the flag stays
        // false until the main looper runs the posted work, and then becomes true.
        Thread.sleep(view.getLongPressTimeout() + 400);
        assertFalse((Boolean) active.get(touch));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue((Boolean) active.get(touch));
    }
}
