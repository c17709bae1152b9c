package com.dorvador.ofdview.interfaces;

/** Hears that an annotation on a page was added, changed or removed. */
public interface OnAnnotationChangeListener {
    void onChange(int page, int type, long id);
}
