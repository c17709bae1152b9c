// Stand-in for the E-Ben pen SDK: reads the stroke of an ink node.
package com.ebensz.utils;

import com.ebensz.eink.data.StrokesNode;
import com.ebensz.epen.Strokes;

public class DataUtils {
    public static Strokes getStrokes(Object node) {
        return node instanceof StrokesNode ? ((StrokesNode) node).getStrokeData() : null;
    }
}
