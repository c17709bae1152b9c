/*
 * A path page object. On top of the base unit's box, CTM and actions, it holds the stroke and fill
 * colours and flags, line width, path data, dash pattern, blend mode, cap, join and a list of
 * points, all read and written by Gson. Stroke and fill are separate flags, so a path can stroke,
 * fill, do both or do neither. The colour objects stay null when the JSON has none.
 */
package com.dorvador.ofdview.document.models.graphic;

import com.dorvador.ofdview.document.models.OFDAction;
import com.dorvador.ofdview.document.models.OFDColor;
import com.dorvador.ofdview.document.models.OFDRectF;
import android.graphics.PointF;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** A path object ("PathObject"): OFD path data with stroke and fill. */
public class OFDPath extends GraphicUnit {
    /**
     * An OFDColor holds one ARGB int and prints it as "#AARRGGBB".
     */
    @SerializedName("StrokeColor")
    private OFDColor strokeColor;
    @SerializedName("FillColor")
    private OFDColor fillColor;
    @SerializedName("Fill")
    private boolean fill;
    /**
     * A list of Android points kept beside pathData. Nothing in this class keeps the two in step
     * or derives one from the other.
     */
    @SerializedName("PointFS")
    private List<PointF> pointFS;
    @SerializedName("Stroke")
    private boolean stroke;
    @SerializedName("LineWidth")
    private float lineWidth;
    @SerializedName("PathData")
    private String pathData;
    @SerializedName("DashPattern")
    private String dashPattern;
    @SerializedName("BlendMode")
    private String blendMode;
    @SerializedName("Cap")
    private String cap;
    @SerializedName("Join")
    private String join;

    public void setStrokeColor(OFDColor strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setFillColor(OFDColor fillColor) {
        this.fillColor = fillColor;
    }

    public void setFill(boolean fill) {
        this.fill = fill;
    }

    public OFDColor getStrokeColor() {
        return strokeColor;
    }

    public List<PointF> getPointFS() {
        return pointFS;
    }

    public String getPathData() {
        return pathData;
    }



    public void setStroke(boolean stroke) {
        this.stroke = stroke;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }


    public void setPathData(String pathData) {
        this.pathData = pathData;
    }


    public void setDashPattern(String dashPattern) {
        this.dashPattern = dashPattern;
    }

    public void setBlendMode(String blendMode) {
        this.blendMode = blendMode;
    }

    /**
     * Goes through the base getter and setter because the list is private to GraphicUnit. The
     * ArrayList is created on first use, so a path read with no actions can still take one. A list
     * set earlier by a caller must support add, or this throws UnsupportedOperationException.
     */
    public void addAction(OFDAction action) {
        if (getActions() == null) {
            setActions(new ArrayList<OFDAction>());
        }
        getActions().add(action);
    }

    public void setCap(String cap) {
        this.cap = cap;
    }

    public void setJoin(String join) {
        this.join = join;
    }


    public OFDColor getFillColor() {
        return fillColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public boolean isStroke() {
        return stroke;
    }

    public boolean isFill() {
        return fill;
    }



    public String getDashPattern() {
        return dashPattern;
    }









}
