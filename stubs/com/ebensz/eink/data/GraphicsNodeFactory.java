// Stand-in for the E-Ben pen SDK: creates ink nodes.
package com.ebensz.eink.data;

public class GraphicsNodeFactory {
    public static StrokesNode newStrokesNode() {
        return new StrokesNode();
    }
}
