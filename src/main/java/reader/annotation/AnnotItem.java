package reader.annotation;

/**
 * One signature rectangle of the open document: the signature's PDF object (number and
 * generation), its index and type, the page and box (page units), and its display state.
 */
public class AnnotItem {

    private final int objNum;
    private final int objGen;
    private final int id;
    private final int type;
    private final int pageNo;
    private final float left;
    private final float top;
    private final float width;
    private final float height;
    private int status;
    private int hideState;
    private final boolean signed;
    private int deleted;

    public AnnotItem(int objNum, int objGen, int id, int type, int pageNo, float left, float top, float width,
                     float height, int status, int hideState, boolean signed) {
        this.objNum = objNum;
        this.objGen = objGen;
        this.id = id;
        this.type = type;
        this.pageNo = pageNo;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.status = status;
        this.hideState = hideState;
        this.signed = signed;
    }

    public int getObjNum() {
        return objNum;
    }

    public int getObjGen() {
        return objGen;
    }

    public int getId() {
        return id;
    }

    /** The engine addresses the annotation by its object number. */
    public int getAnnotId() {
        return objNum;
    }

    public int getType() {
        return type;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPage() {
        return pageNo;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /** 1 once the signature has been verified or marked. */
    public int getStatus() {
        return status;
    }

    public void setState(int status) {
        this.status = status;
    }

    /** The signature is being moved: its old copy goes with the next save (as a hidden one). */
    public void markTouched() {
        this.status = 1;
    }

    public int getHideState() {
        return hideState;
    }

    public void setHideState(int hideState) {
        this.hideState = hideState;
    }

    /** 1 when the signature verified. */
    public int getSignFlag() {
        return signed ? 1 : 0;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }
}
