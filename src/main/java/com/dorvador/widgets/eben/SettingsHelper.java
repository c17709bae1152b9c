package com.dorvador.widgets.eben;

import android.graphics.Matrix;

import com.dorvador.ofdview.models.EbenStroke;
import com.ebensz.epen.Strokes;
import com.ebensz.widget.ExportData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Conversions between the viewer's stored E-Ben strokes and the pen SDK's stroke data. */
public class SettingsHelper {

    /** An SDK stroke over copies of the arrays (callers transform it in place). */
    public static Strokes toStrokes(float[] points, float[] pressures, long[] times) {
        return new Strokes(points == null ? null : points.clone(), pressures == null ? null : pressures.clone(),
                times == null ? null : times.clone());
    }

    /** Each page's strokes as SDK export data (stroke, colour, width in page units). */
    public static Map<Integer, ExportData[]> toExportMap(Map<Integer, List<EbenStroke>> strokesByPage) {
        Map<Integer, ExportData[]> out = new HashMap<>();
        for (Map.Entry<Integer, List<EbenStroke>> e : strokesByPage.entrySet()) {
            List<EbenStroke> list = e.getValue();
            ExportData[] data = new ExportData[list.size()];
            for (int i = 0; i < data.length; i++) {
                EbenStroke s = list.get(i);
                data[i] = new ExportData(toStrokes(s.getPoints(), s.getPressures(), s.getTimes()), s.getColor(), s.getWidth());
            }
            out.put(e.getKey(), data);
        }
        return out;
    }

    /** Maps the strokes' points with the matrix, in place. */
    public static void applyMatrix(ExportData[] data, Matrix matrix) {
        for (ExportData d : data) {
            if (d.getData() instanceof Strokes) {
                ((Strokes) d.getData()).transform(matrix);
            }
        }
    }
}
