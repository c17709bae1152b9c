package com.dorvador.ofdview.interfaces;

import android.graphics.RectF;
import android.view.View;

import com.dorvador.ofdview.document.models.OFDAction;
import com.dorvador.ofdview.document.models.OFDSignature;
import com.dorvador.ofdview.models.AnnotationModel;

/** Lets the host take over OFDView's mode gestures, text picks, seal and action clicks and the annotation menu. */
public interface OnCustomOperationViewListener {
    boolean onInterceptModeEvent(int mode, int page, RectF boundary, float offsetX, float offsetY);

    boolean onInterceptTextEvent(AnnotationModel annots);

    boolean onClickSeal(int page, OFDSignature signature);

    boolean onClickAction(OFDAction action);

    View createAnnotOperationView(AnnotationModel operationModel);

    boolean onInterceptRevise(AnnotationModel operationModel);
}
