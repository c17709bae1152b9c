package app.reader.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareImageBuilderTest {

    /** A cover wider than the content leaves the author line no width: the text still ends, a character a line. */
    @Test
    public void textSplitForNoWidthEnds() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(25);
        Vector<String> lines = new ShareImageBuilder(ApplicationProvider.getApplicationContext())
                .splitText("Lu Xun", -40, 25, 10, paint);
        assertEquals(6, lines.size());
        assertEquals("n\r\n", lines.get(5));
    }

    /** Writes a file that exists but is no image. */
    private static String notAnImage(String name) throws IOException {
        File file = new File(ApplicationProvider.getApplicationContext().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("not an image".getBytes("UTF-8"));
        }
        return file.getPath();
    }

    /** Makes the note's share image as the PDF reader does, with the given cover and head icon files. */
    private static String share(String cover, String headIcon) {
        return new ShareImageBuilder(ApplicationProvider.getApplicationContext()).createShareImage(1080, 1920,
                "读书笔记", "呐喊", "摘录", cover, "鲁迅", "人民文学出版社", headIcon, false,
                com.zalratec.ycanbookreader.R.mipmap.pdfdefault, com.zalratec.ycanbookreader.R.mipmap.bookmarkadd,
                com.zalratec.ycanbookreader.R.mipmap.headportrait);
    }

    /** A cover file that does not decode is drawn as the default cover: the share image is still made. */
    @Test
    public void undecodableCoverUsesDefault() throws IOException {
        assertTrue(new File(share(notAnImage("cover.jpg"), "")).isFile());
    }

    /** A head icon file that does not decode is drawn as the default head icon: the share image is still made. */
    @Test
    public void undecodableHeadIconUsesDefault() throws IOException {
        assertTrue(new File(share("", notAnImage("head.jpg"))).isFile());
    }
}
