package com.dorvador.ofdview.interfaces;

/** Hears the content scroll offset of OFDView. */
public interface OffsetChangeListener {
    void offsetChange(float scrollX, float scrollY);
}
