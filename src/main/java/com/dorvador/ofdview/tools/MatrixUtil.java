package com.dorvador.ofdview.tools;

import android.graphics.Matrix;

import com.dorvador.ofdview.document.models.OFDRectF;

/** Conversions between android Matrix and the OFD CTM form (a b c d e f). */
public class MatrixUtil {

    /** The six CTM values of a matrix: scaleX skewY skewX scaleY transX transY. */
    public static float[] getValues(Matrix matrix) {
        if (matrix == null) {
            return null;
        }
        float[] v = new float[9];
        matrix.getValues(v);
        return new float[]{v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y], v[Matrix.MSKEW_X], v[Matrix.MSCALE_Y], v[Matrix.MTRANS_X], v[Matrix.MTRANS_Y]};
    }

    public static float[] toArray(Matrix matrix) {
        return getValues(matrix);
    }

    public static Matrix toMatrix(float[] ctm) {
        Matrix m = new Matrix();
        if (ctm != null && ctm.length >= 6) {
            m.setValues(new float[]{ctm[0], ctm[2], ctm[4], ctm[1], ctm[3], ctm[5], 0, 0, 1});
        }
        return m;
    }

    /**
     * The CTM after an annotation moved from oldBounds to newBounds and turned from theta to
     * newTheta (radians): the old CTM (identity when null), scaled and moved onto the new box and
     * rotated about its centre.
     */
    public static Matrix buildMatrix(int mode, float[] ctm, OFDRectF oldBounds, OFDRectF newBounds, double theta, double newTheta) {
        Matrix m = toMatrix(ctm);
        if (oldBounds != null && newBounds != null && oldBounds.width() > 0 && oldBounds.height() > 0) {
            m.postScale(newBounds.width() / oldBounds.width(), newBounds.height() / oldBounds.height(), oldBounds.left, oldBounds.top);
            m.postTranslate(newBounds.left - oldBounds.left, newBounds.top - oldBounds.top);
        }
        if (newBounds != null && newTheta != theta) {
            m.postRotate((float) Math.toDegrees(newTheta - theta), newBounds.centerX(), newBounds.centerY());
        }
        return m;
    }
}
