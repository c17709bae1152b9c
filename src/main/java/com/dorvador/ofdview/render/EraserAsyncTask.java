package com.dorvador.ofdview.render;

import com.dorvador.ofdview.OFDView;
import com.dorvador.ofdview.document.models.OFDRectF;
import com.dorvador.ofdview.models.PagePart;

/** Renders whole pages for the eraser layer (the erased strokes are applied by the viewport). */
public class EraserAsyncTask extends RenderingAsyncTask {

    public EraserAsyncTask(OFDView view) {
        super(view);
    }

    public void addEraserTask(int page, float width, float height, OFDRectF bounds, long taskId) {
        addRenderingTask(page, width, height, bounds, false, taskId);
    }

    @Override
    protected void deliver(PagePart part) {
        view.onBitmapEraserAnnot(part);
    }
}
