package app.reader.util;

/** One keyword hit of a keyword signature: the hit's rectangle on its page, where the seal goes. */
public class KeywordSignatureData {

    private float x;
    private float y;
    private float width;
    private float height;
    private int pageNum;

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    /** Where the seal is placed: the hit's left edge. */
    public float getSigX() {
        return x;
    }

    /** Where the seal is placed: the hit's top edge. */
    public float getSigY() {
        return y;
    }

    public int getPage() {
        return pageNum;
    }
}
