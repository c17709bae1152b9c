package com.dorvador.ofdview.interfaces;

/** Hears that a pen stroke was added (true) or taken away (false). */
public interface OneStrokeChangeListener {
    void onChange(boolean isAdded);
}
