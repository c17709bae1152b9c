/*
 * Records one undoable change. Its item kind and change kind are fixed at construction, and the
 * stroke lists from before and after the change are attached later through setters.
 */
package com.dorvador.ofdview.models;

import java.util.List;
import com.dorvador.ofdview.pen.OneStroke;


/** One undo entry of the handwriting view: what kind of item and how it changed. */
public class OperationAnnotation {

    public OperationAnnotation(int annotType, int modifyType) {
        this.annotType = annotType;
        this.modifyType = modifyType;
    }

    private int annotType;
    private int modifyType;
    /**
     * Null until setAfterPaths is called, and prePaths likewise until setPrePaths, so readers of
     * an entry without strokes get null.
     */
    private List<OneStroke> afterPaths;
    private List<OneStroke> prePaths;

    public int getAnnotType() {
        return annotType;
    }

    public int getModifyType() {
        return modifyType;
    }

    public List<OneStroke> getAfterPaths() {
        return afterPaths;
    }

    public List<OneStroke> getPrePaths() {
        return prePaths;
    }

    public void setAfterPaths(List<OneStroke> afterPaths) {
        this.afterPaths = afterPaths;
    }

    public void setPrePaths(List<OneStroke> prePaths) {
        this.prePaths = prePaths;
    }
}
