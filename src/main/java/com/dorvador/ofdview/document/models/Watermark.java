/*
 * Describes a watermark for the engine. The host fills it through setters and Gson writes the
 * fields out under their capitalised keys. Type picks text or image. The text fields (text, font
 * name and size, bold, italic, fore colour) sit beside the image fields (image file, width,
 * height), and nothing here checks which set is filled for the chosen type. Any further engine
 * option goes into a string map that putParameter creates on first use.
 */
package com.dorvador.ofdview.document.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** A text or picture watermark for the engine's watermark and sign commands. */
public class Watermark {
    @SerializedName("Parameters")
    private HashMap<String, String> parameters;
    /**
     * Gson writes the enum by its constant name, "Text" or "Image", because the constants carry no
     * SerializedName of their own.
     */
    @SerializedName("Type")
    private WatermarkType type;
    /**
     * Position kept as a String rather than a number. It reaches the JSON exactly as the caller
     * set it.
     */
    @SerializedName("X")
    private String x;
    @SerializedName("Y")
    private String y;
    @SerializedName("Opacity")
    private int opacity;
    @SerializedName("Visible")
    private boolean visible;
    @SerializedName("Print")
    private boolean print;
    @SerializedName("FontName")
    private String fontName;
    @SerializedName("FontSize")
    private int fontSize;
    @SerializedName("Bold")
    private boolean bold;
    @SerializedName("Italic")
    private boolean italic;
    @SerializedName("Text")
    private String text;
    @SerializedName("Rotate")
    private int rotate;
    @SerializedName("Width")
    private float width;
    @SerializedName("Height")
    private float height;
    @SerializedName("ImageFile")
    private String imageFile;
    @SerializedName("ForeColor")
    private String foreColor;

    public void setType(WatermarkType type) {
        this.type = type;
    }

    public void setX(String x) {
        this.x = x;
    }

    public void setY(String y) {
        this.y = y;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setPrint(boolean print) {
        this.print = print;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setImageFile(String imageFile) {
        this.imageFile = imageFile;
    }

    public void setForeColor(String foreColor) {
        this.foreColor = foreColor;
    }

    /**
     * Creates the map lazily, so a watermark with no extra options keeps parameters null, and Gson
     * by default leaves null fields out of the JSON. A repeated key replaces the earlier value.
     */
    public void putParameter(String key, String value) {
        if (parameters == null) {
            parameters = new HashMap<>();
        }
        parameters.put(key, value);
    }


    /**
     * Only these two kinds exist. A watermark whose type was never set keeps null here.
     */
    public enum WatermarkType {
        Text, Image
    }
}
