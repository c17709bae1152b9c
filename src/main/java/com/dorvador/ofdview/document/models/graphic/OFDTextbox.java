/*
 * A text page object. Beyond the base unit it holds a list of text-code runs, the fill flag and
 * colour, italic and bold flags, a float font size, and the font and family names, all filled by
 * Gson under capitalised keys. The nested TextCode holds one run's text, its start X and Y, and a
 * DeltaX string.
 */
package com.dorvador.ofdview.document.models.graphic;

import java.util.List;
import com.dorvador.ofdview.document.models.OFDColor;

import com.google.gson.annotations.SerializedName;

/** A text object of a page or an appearance ("TextObject"). */
public class OFDTextbox extends GraphicUnit {
    /**
     * The list is stored as given by setTextCode and has no getter in this class, so it reaches
     * other code through Gson or reflection only.
     */
    @SerializedName("TextCode")
    private List<TextCode> textCode;
    @SerializedName("Fill")
    private boolean fill;
    @SerializedName("FillColor")
    private OFDColor fillColor;
    @SerializedName("Italic")
    private boolean italic;
    @SerializedName("Bold")
    private boolean bold;
    /**
     * A float here, while Watermark keeps its font size as an int.
     */
    @SerializedName("FontSize")
    private float fontSize;
    @SerializedName("FontName")
    private String fontName;
    /**
     * Has a setter but no getter, so it matters only when the object is written out to JSON.
     */
    @SerializedName("FamilyName")
    private String familyName;

    public void setTextCode(List<TextCode> textCode) {
        this.textCode = textCode;
    }


    public void setFill(boolean fill) {
        this.fill = fill;
    }

    public void setFillColor(OFDColor fillColor) {
        this.fillColor = fillColor;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }


    public String getFontName() {
        return fontName;
    }


    public OFDColor getFillColor() {
        return fillColor;
    }

    public boolean isItalic() {
        return italic;
    }

    public boolean isBold() {
        return bold;
    }

    public float getFontSize() {
        return fontSize;
    }


    /** One run of text codes with its position. */
    public static class TextCode {
        @SerializedName("Text")
        private String text;
        @SerializedName("X")
        private float x;
        @SerializedName("Y")
        private float y;
        /**
         * Kept as the raw string from the JSON. Nothing here splits it or turns it into numbers.
         */
        @SerializedName("DeltaX")
        private String deltaX;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }

        public String getDeltaX() {
            return deltaX;
        }

        public void setDeltaX(String deltaX) {
            this.deltaX = deltaX;
        }
    }
}
