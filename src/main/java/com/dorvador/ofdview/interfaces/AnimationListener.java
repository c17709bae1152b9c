package com.dorvador.ofdview.interfaces;

/** Hears that an OFDView scroll, zoom or slide animation has ended. */
public interface AnimationListener {
    void onAnimationEnd();
}
