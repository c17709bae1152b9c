/*
 * Holds one annotation as a plain data object that Gson fills from, and writes back to, the
 * engine's JSON under the capitalised key each field names. Callers set fields through the setters
 * and read them through the getters, and copy() builds an independent object by writing this one
 * to JSON and reading it back. No setter copies or checks its argument, so the boundary, parameter
 * map and appearance list stay shared with whoever passed them in.
 */
package com.dorvador.ofdview.document.models;

import com.dorvador.ofdview.document.models.graphic.GraphicUnit;
import com.dorvador.ofdview.tools.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** One annotation of a page as the engine stores it: type, boundary, parameters and appearance. */
public class OFDAnnotation {
    /**
     * Kept as a long end to end: the setter, the getter and the JSON field all use the same width,
     * so ids beyond int range survive.
     */
    @SerializedName("Id")
    private long id;
    @SerializedName("Type")
    private String type;
    @SerializedName("Remark")
    private String remark;
    @SerializedName("Subtype")
    private String subtype;
    @SerializedName("Boundary")
    private OFDRectF boundary;
    /**
     * A primitive, so when the JSON has no "Visible" key the field keeps its default of false.
     */
    @SerializedName("Visible")
    private boolean visible;
    @SerializedName("Page")
    private int page;
    /**
     * Declared with the base type. Which subclass each element becomes on reading is settled by
     * GsonUtil's handling of the unit's "Type", not by this field.
     */
    @SerializedName("Appearance")
    private ArrayList<GraphicUnit> appearance;
    @SerializedName("Parameters")
    private HashMap<String, String> parameters;
    @SerializedName("Creator")
    private String creator;
    /**
     * Kept as the raw string from the JSON. Nothing here parses or formats it.
     */
    @SerializedName("LastModDate")
    private String lastModDate;

    public void setId(long id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setBoundary(OFDRectF boundary) {
        this.boundary = boundary;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Stores the caller's map itself, so later changes to that map also change this annotation and
     * what it serialises.
     */
    public void setParameters(HashMap<String, String> parameters) {
        this.parameters = parameters;
    }

    public void setAppearance(ArrayList<GraphicUnit> appearance) {
        this.appearance = appearance;
    }

    public int getPage() {
        return page;
    }

    public long getId() {
        return id;
    }

    public OFDRectF getBoundary() {
        return boundary;
    }

    public String getSubtype() {
        return subtype;
    }

    public HashMap<String, String> getParameters() {
        return parameters;
    }

    public ArrayList<GraphicUnit> getAppearance() {
        return appearance;
    }

    public String getType() {
        return type;
    }

    public boolean isVisible() {
        return visible;
    }

    /** A copy of this annotation by way of its JSON form (appearance units are copied too). */
    public OFDAnnotation copy() {
        // Costs a full serialise and parse of the annotation and every appearance unit. The result
        // is a new object graph built from the JSON text, so editing it leaves this annotation
        // untouched.
        return GsonUtil.toBean(GsonUtil.toJson(this), OFDAnnotation.class);
    }

    public String getRemark() {
        return remark;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreator() {
        return creator;
    }

    public String getLastModDate() {
        return lastModDate;
    }

    public void setLastModDate(String lastModDate) {
        this.lastModDate = lastModDate;
    }
}
