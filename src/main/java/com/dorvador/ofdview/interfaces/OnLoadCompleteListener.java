package com.dorvador.ofdview.interfaces;

/** Hears that OFDView has loaded its document. */
public interface OnLoadCompleteListener {
    void loadComplete();
}
