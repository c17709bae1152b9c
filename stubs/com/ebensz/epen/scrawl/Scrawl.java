// Stand-in for the E-Ben pen SDK: handwriting events of the ink canvas.
package com.ebensz.epen.scrawl;

import android.view.MotionEvent;

import com.ebensz.epen.StrokesRenderer;

public class Scrawl {
    public interface HandwritingEventListener {
        int onStrokeStart(MotionEvent event);

        int onPenMove(MotionEvent event);

        int onStrokeEnd(StrokesRenderer strokesRenderer);
    }
}
