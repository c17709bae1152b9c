package com.dorvador.ofdview.interfaces;

/** Hears a request to enter or leave full screen. */
public interface OnFullscreenListener {
    void onFullscreen(boolean fullscreen);
}
