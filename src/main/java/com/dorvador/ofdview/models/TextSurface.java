/*
 * Describes one item for the text layer. Its type is fixed at construction; setters then fill in
 * optional text codes with font style, a path with line width and stroke and fill flags, a bitmap,
 * and a bounding box and colour. Any field that is never set stays null, zero or false, and a
 * reader gets that default back.
 */
package com.dorvador.ofdview.models;

import com.dorvador.ofdview.document.models.graphic.OFDTextbox;

import android.graphics.Bitmap;
import java.util.List;
import com.dorvador.ofdview.document.models.OFDRectF;
import android.graphics.Path;


/** One drawable piece of page text or path for the text layer. */
public class TextSurface {

    /**
     * type has no setter, so it keeps this value for the object's life.
     */
    public TextSurface(int type) {
        this.type = type;
    }

    private int type;
    /**
     * setTextCodes stores the caller's list itself, not a copy, so later changes to that list show
     * here.
     */
    private List<OFDTextbox.TextCode> textCodes;
    private OFDRectF boundary;
    private int color;
    /**
     * alpha, stroke and fill have setters but no getters in this class.
     */
    private int alpha;
    private boolean italic;
    private boolean bold;
    private float fontSize;
    private String fontName;
    /**
     * Like textCodes, this is the caller's own Path object; changing it after setPath changes what
     * this surface holds.
     */
    private Path path;
    private float lineWidth;
    private boolean stroke;
    private boolean fill;
    private Bitmap bitmap;

    public OFDRectF getBoundary() {
        return boundary;
    }

    public int getType() {
        return type;
    }

    public List<OFDTextbox.TextCode> getTextCodes() {
        return textCodes;
    }

    public int getColor() {
        return color;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public String getFontName() {
        return fontName;
    }

    public float getFontSize() {
        return fontSize;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public Path getPath() {
        return path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setTextCodes(List<OFDTextbox.TextCode> textCodes) {
        this.textCodes = textCodes;
    }

    public void setBoundary(OFDRectF boundary) {
        this.boundary = boundary;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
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

    public void setPath(Path path) {
        this.path = path;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setStroke(boolean stroke) {
        this.stroke = stroke;
    }

    public void setFill(boolean fill) {
        this.fill = fill;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
