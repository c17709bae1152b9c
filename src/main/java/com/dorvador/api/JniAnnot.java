/*
 * Declares native entry points for working with annotations, each taking a long ctx handle first.
 * Most also take a page number and either a position index or a long id, and pass settings as a
 * JSON string. Many operations exist in both an index form and an ID form, and GetAnnotID and
 * GetAnnotIndex convert between the two for a page. The class has no fields, so instances differ
 * only in the ctx they are given.
 */
package com.dorvador.api;

import java.io.Serializable;

public class JniAnnot implements Serializable {
    public native Result AddStampTextAnnot(long ctx, String json);

    public native Result AddWatermark(long ctx, String json);

    public native Result GetAnnot(long ctx, int page, int index);

    public native Result GetAnnotByID(long ctx, int page, long id);

    /**
     * Returns a plain int rather than a Result, so it reports no error details of its own.
     */
    public native int GetAnnotCount(long ctx, int page);

    public native long GetAnnotID(long ctx, int page, int index);

    public native int GetAnnotIndex(long ctx, int page, long id);

    public native Result GetPurposeAnnotParams(long ctx);

    public native long InsertAnnot(long ctx, int page, int index, String json);

    public native void RemoveAnnot(long ctx, int page, int index);

    public native void RemoveAnnotByID(long ctx, int page, long id);

    public native Result SetAnnot(long ctx, int page, int index, String json);

    public native void SetAnnotAppearance(long ctx, int page, int index, String json);

    public native void SetAnnotAppearanceByID(long ctx, int page, long id, String json);

    public native Result SetAnnotByID(long ctx, int page, long id, String json);

    public native void SetAnnotParams(long ctx, int page, int index, String json);

    public native void SetAnnotParamsByID(long ctx, int page, long id, String json);

    public native void SetAnnotProperties(long ctx, int page, int index, String json);

    public native void SetAnnotPropertiesByID(long ctx, int page, long id, String json);

    public native void TransformAnnot(long ctx, int page, int index, String json);

    public native void TransformAnnotByID(long ctx, int page, long id, String json);
}
