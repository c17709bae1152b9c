package com.dorvador.ofdview.interfaces;

import com.dorvador.ofdview.document.models.OFDAnnotation;

/** Hears pen annotations being changed (with the caller's client id) or deleted. */
public interface OnPenAnnotationChangeListener {
    void modifyAnnot(long clientId, OFDAnnotation annotation);

    void deleteAnnot(OFDAnnotation annotation);
}
