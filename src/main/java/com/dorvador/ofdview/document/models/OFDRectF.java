package com.dorvador.ofdview.document.models;

import android.graphics.RectF;

import java.io.Serializable;

/** A box in page units (mm) as the OFD engine's JSON gives it: left, top, right, bottom. */
public class OFDRectF extends RectF implements Serializable {

    public OFDRectF() {
    }

    public OFDRectF(float left, float top, float right, float bottom) {
        super(left, top, right, bottom);
    }

    public OFDRectF(RectF r) {
        super(r);
    }
}
