/*
 * Holds one run of annotation text with its font style, plus the fields whose keys start with
 * Sign. Gson fills each field from the JSON key named in its annotation, and every field also has
 * a setter, so code can build fragments the same way. A key missing from the JSON leaves its field
 * at the Java default: null for strings and the box, 0 for numbers and false for flags.
 */
package com.dorvador.ofdview.models;

import android.graphics.RectF;

import com.google.gson.annotations.SerializedName;

/** One styled piece of annotation text. */
public class TextFragment {
    /**
     * SignText also uses the key Owner; the two objects each hold their own value and are set
     * separately.
     */
    @SerializedName("Owner")
    private String owner;
    @SerializedName("Content")
    private String content;
    /**
     * A missing FontSize leaves 0 here, so a reader can get a zero size.
     */
    @SerializedName("FontSize")
    private float fontSize;
    @SerializedName("FontBold")
    private boolean fontBold;
    /**
     * Filled by setBlockIndex and by Gson, but this class has no getter for it.
     */
    @SerializedName("BlockIndex")
    private int blockIndex;
    @SerializedName("FontUnderline")
    private boolean fontUnderline;
    @SerializedName("FontItalic")
    private boolean fontItalic;
    @SerializedName("FontColor")
    private int fontColor;
    /**
     * The key is spelled Storke, so the JSON must use that exact spelling for Gson to fill this
     * field.
     */
    @SerializedName("Storke")
    private boolean storke;
    @SerializedName("BackgroundColor")
    private int backgroundColor;
    @SerializedName("FontName")
    private String fontName;
    @SerializedName("SignType")
    private String signType;
    @SerializedName("SignFontSize")
    private float signFontSize;
    @SerializedName("SignName")
    private String signName;
    @SerializedName("SignFontColor")
    private int signFontColor;
    /**
     * Gson fills this through RectF's field names left, top, right and bottom, so the JSON value
     * must be an object with those keys.
     */
    @SerializedName("SignImageBoundary")
    private RectF signImageBoundary;
    @SerializedName("SignTime")
    private String signTime;
    /**
     * Held as a long, so ids beyond the int range survive; it is 0 when the key is absent.
     */
    @SerializedName("SignResourceId")
    private long signResourceId;

    public String getSignType() {
        return signType;
    }

    public String getSignName() {
        return signName;
    }

    public String getSignTime() {
        return signTime;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public void setFontBold(boolean fontBold) {
        this.fontBold = fontBold;
    }

    public void setBlockIndex(int blockIndex) {
        this.blockIndex = blockIndex;
    }

    public void setFontUnderline(boolean fontUnderline) {
        this.fontUnderline = fontUnderline;
    }

    public void setFontItalic(boolean fontItalic) {
        this.fontItalic = fontItalic;
    }

    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
    }

    public void setStorke(boolean storke) {
        this.storke = storke;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setSignFontSize(float signFontSize) {
        this.signFontSize = signFontSize;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public void setSignFontColor(int signFontColor) {
        this.signFontColor = signFontColor;
    }

    public void setSignImageBoundary(RectF signImageBoundary) {
        this.signImageBoundary = signImageBoundary;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public long getSignResourceId() {
        return signResourceId;
    }

    public RectF getSignImageBoundary() {
        return signImageBoundary;
    }

    public float getSignFontSize() {
        return signFontSize;
    }

    public int getSignFontColor() {
        return signFontColor;
    }

    public String getFontName() {
        return fontName;
    }

    public float getFontSize() {
        return fontSize;
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public boolean isStorke() {
        return storke;
    }

    public boolean isFontItalic() {
        return fontItalic;
    }

    public boolean isFontBold() {
        return fontBold;
    }

    public boolean isFontUnderline() {
        return fontUnderline;
    }

    public String getContent() {
        return content;
    }

    public void setSignResourceId(long signResourceId) {
        this.signResourceId = signResourceId;
    }
}
