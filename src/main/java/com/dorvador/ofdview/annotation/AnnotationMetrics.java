package com.dorvador.ofdview.annotation;

/** Sizes of the annotation editor. */
public class AnnotationMetrics {

    /** Smallest width or height (page units, mm) a resize may leave an annotation box. */
    public static final float unitPx = 5f;
}
