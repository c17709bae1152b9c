package com.dorvador.ofdview.interfaces;

import com.dorvador.ofdview.document.models.OFDAnnotation;
import com.dorvador.ofdview.pen.OneStroke;

import java.util.List;

/** Hears pen annotations being added (with their strokes), changed (with the caller's client id) or deleted. */
public interface OnPenAnnotationChangeListener {
    void modifyAnnot(long clientId, OFDAnnotation annotation);

    void deleteAnnot(OFDAnnotation annotation);

    void addPenAnnot(List<OneStroke> strokes, OFDAnnotation annotation);
}
