package com.dorvador.ofdview.interfaces;

import com.dorvador.ofdview.models.AnnotationModel;

/** Hears each annotation the eraser removes. */
public interface OnEraserAnnotationListener {
    void onEraserAnnot(AnnotationModel model);
}
