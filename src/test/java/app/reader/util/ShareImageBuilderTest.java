package app.reader.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Paint;

import androidx.test.core.app.ApplicationProvider;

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
}
