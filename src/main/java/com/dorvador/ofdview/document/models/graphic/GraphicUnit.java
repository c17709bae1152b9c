/*
 * The base of every page object: Gson fills the shared alpha, actions, CTM, boundary and "Type"
 * tag here, and each subclass adds what its kind needs.
 */
package com.dorvador.ofdview.document.models.graphic;

import java.util.List;
import com.dorvador.ofdview.document.models.OFDAction;
import com.dorvador.ofdview.document.models.OFDRectF;

import com.google.gson.annotations.SerializedName;

/** A page object of an appearance or page: box, CTM, alpha and actions; GsonUtil picks the subclass by "Type". */
public class GraphicUnit {
    @SerializedName("Alpha")
    private int alpha;
    @SerializedName("Actions")
    private List<OFDAction> actions;
    /**
     * The array is handed over as is by setCTM and getCTM, with no copy and no check of its
     * length.
     */
    @SerializedName("CTM")
    private float[] cTM;
    @SerializedName("Boundary")
    private OFDRectF boundary;
    /**
     * Has no setter, so the tag comes only from the JSON. A unit built in code keeps it null.
     */
    @SerializedName("Type")
    private String type;

    public OFDRectF getBoundary() {
        return boundary;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setActions(List<OFDAction> actions) {
        this.actions = actions;
    }

    public List<OFDAction> getActions() {
        return actions;
    }

    public float[] getCTM() {
        return cTM;
    }

    public void setCTM(float[] cTM) {
        this.cTM = cTM;
    }

    public void setBoundary(OFDRectF boundary) {
        this.boundary = boundary;
    }

    public String getType() {
        return type;
    }

    public int getAlpha() {
        return alpha;
    }
}
