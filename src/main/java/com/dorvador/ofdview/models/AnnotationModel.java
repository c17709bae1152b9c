/*
 * Holds one annotation on a page: its geometry in OFD coordinates (boundary, rotation, operation
 * points, note box), its drawing style, and its text, which is kept as groups of text fragments,
 * one group per owner. Most text getters scan the groups, skip those whose owner does not match
 * (an empty owner matches every group) and read the first fragment found; the matching setters
 * write to every fragment of every matching group, and some also store a model-wide fallback. The
 * no-argument variants address the owner stored in curOwner. openTemp snapshots the geometry
 * before an interactive resize or rotate and exitTemp copies that snapshot back. Equality and
 * hashing use only page and Id, while sorting goes by page, then keyPoint y, then keyPoint x.
 */
package com.dorvador.ofdview.models;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import com.dorvador.ofdview.document.models.OFDAction;
import com.dorvador.ofdview.document.models.OFDRectF;
import com.dorvador.ofdview.document.models.OFDText;
import com.dorvador.ofdview.document.models.graphic.GraphicUnit;
import com.dorvador.ofdview.tools.ViewUtils;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 注释，批注
 */
public class AnnotationModel implements Comparable<AnnotationModel> {

    /**
     * Codes for the dash-frame style stored in dashFlag; no member in this class compares dashFlag
     * against them, and dashFlag starts at 0, which equals DASH_RECT_FIX.
     */
    public static final int DASH_RECT_FIX = 0;//虚线框，不可缩放，旋转
    public static final int DASH_RECT_ZOOM_ROTATE = 1;//虚线款，可缩放，旋转
    public static final int DASH_RECT_LINE = 2;//虚线框，横线
    public static final int DASH_RECT_RATIO_ZOOM = 3;//虚线框，以比例缩放，不能旋转
    public static final int DASH_RECT_ZOOM = 4;//以虚线框形式缩放，不能旋转
    public static final int DASH_RECT_SELECT_TEXT = 5;//选中文字时出现的虚线框
    public static final int DASH_RECT_NOTE_BOX = 6;//显示注释文本框的虚线框,可平移，等比例缩放
    public static final int DASH_RECT_EQUAL_RATIO_ZOOM = 7;//等比缩放框

    /**
     * Codes for textMode; the field starts at 0, which equals TEXT_FREEDOM, and setTextMode stores
     * any int without checking it against these values.
     */
    public static final int TEXT_AREA_AUTO = 1;//单行
    public static final int TEXT_AREA_TEXT_AUTO = 2;//自动换行
    public static final int TEXT_FREEDOM = 0;//自由

    /**
     * Alignment values for horizontAlalignment and verticalAlignment; both fields are plain
     * strings, and their setters store whatever they are given without matching it against these
     * constants.
     */
    public static final String TEXT_LEFT = "Left";//文本框左对齐
    public static final String TEXT_CENTER = "Center";//文本框中线对齐
    public static final String TEXT_RIGHT = "Right";//右对齐
    public static final String TEXT_TOP = "Top";//上对齐
    public static final String TEXT_MIDDLE = "Middle";//中间对齐
    public static final String TEXT_BOTTOM = "Bottom";//下对齐

    /**
     * openTemp copies pointX and pointY into temPointX and temPointY, and exitTemp writes them
     * back, so a move made between the two calls is undone.
     */
    private float pointX; //动态监测范围的x坐标
    private float pointY; //动态监测范围的y坐标
    private float zoom; //文字缩放比例
    /**
     * setTextScale multiplies this by the zoom on every call, so repeated scaling compounds: two
     * calls with zoom 2 take the default 1 to 4.
     */
    private float textPadding = 1;//文字与文本框四边距离
    /**
     * modify starts true, and modifySignName sets it true again after every sign edit, whatever
     * the mode.
     */
    private boolean modify = true, visible = true;
    /**
     * index starts at -1; setIndex is the only member that changes it.
     */
    private int index = -1;
    private float linespacing;
    private long connectID = 0;
    private int dashFlag = 0;
    private long resourceId;

    /**
     * The note-box fields are optional; openTemp snapshots noteBoxStart and noteBoxCenter only
     * when they are non-null.
     */
    private boolean drawBox;
    private PointF noteBoxStart, noteTriPointf1, noteTriPointf2, noteBoxCenter;
    private OFDRectF noteBoundary;
    private boolean isItalic, isUnderLine;
    private OFDAction ofdAction;

    /**
     * noSave starts true; setNoSave is the only member that changes it.
     */
    private boolean noSave = true;
    /**
     * opacity starts at 100 and is stored without any range check.
     */
    private int opacity = 100;
    private boolean noRecovery;

    /**
     * Live operation-point rectangles. openTemp copies the references of these rectangles into
     * tempListOperationPoints, and exitTemp only clears that temp list without restoring this one.
     */
    private List<RectF> listOperationPoints = new ArrayList<>();//操作点
    private List<Integer> signsid;
    /**
     * Per-owner text groups, created empty and never reassigned, so the loops below can iterate
     * over it without a null check. setFragments and setTextContent replace its contents, while
     * setOwnerTextContent and setOwnerTextContentMulti edit it in place.
     */
    private List<SignText> textFragments = new ArrayList<>();

    /**
     * Set by openTemp and cleared by exitTemp; exitTemp does nothing while this is false, so a
     * second call to exitTemp is a no-op.
     */
    private boolean isTempChange = false;
    private List<RectF> tempListOperationPoints = new ArrayList<>();
    /**
     * Holds the point index passed to openTemp; exitTemp resets it to -1.
     */
    private int tempOperationPoint = -1;//暂存中正在进行缩放或旋转操作的操作点
    private float tempRotateCenterX, tempRotateCenterY;
    private OFDRectF temBoundary;
    private double tempTheta;
    private OFDRectF temNoteBoundary;
    private float temPointX;
    private float temPointY;
    private PointF tempNoteBoxStart, tempNoteBoxCenter;

    /**
     * Appearance units and OFD text objects are only stored and returned here; no member of this
     * class reads their contents.
     */
    private List<GraphicUnit> appearance;
    private List<OFDText> ofdTexts;
    private boolean hide;

    /**
     * Together with page, the only identity used by equals and hashCode; the constructor leaves it
     * at 0 until setId is called.
     */
    private long Id;
    /**
     * modifySignName changes sign names, images and times only when mode is 27, 33, 38 or 39.
     */
    private int mode;
    private int page;
    private int color;
    private float width;
    private float radio;
    private float framewidth;
    private int frameColor;
    private int signatureId;
    private String creator;
    private String userId;
    private String dataTag;

    private String password;
    private String remark;
    private boolean isPathStrock; //路径是否描边
    private boolean isPathFill; //路径是否填充
    private double theta;
    private String sealId;
    private String oesName;
    private String nameID;
    private String lastModDate;
    private int stampIndex;
    private String stampType;
    private boolean isLock;
    private boolean isConnecting;
    private boolean changeBoundary;
    private float rotateCenterX, rotateCenterY;
    private Bitmap bitmap;
    private List<Integer> pages;
    private String curOwner;
    private boolean isSignPicSingleLine;
    private HashMap<String, String> parameters;
    private String Type;
    /**
     * Copied with the OFDRectF copy constructor by both openTemp and exitTemp, so the snapshot and
     * the live boundary never share one object.
     */
    private OFDRectF boundary; //OFD坐标系中的相对boundary
    private String multisign;
    private String horizontAlalignment;
    private String verticalAlignment;
    private int textMode;//文字类型
    private String fontName;
    /**
     * Fallback returned by getFontColor when no matching fragment exists; setFontColor and the
     * setTextContent overloads update it.
     */
    private int fontColor = Color.BLACK;
    /**
     * Fallback for both getFontSize and getSignFontSize when no matching fragment exists.
     */
    private float fontSize = 5.56f;
    private boolean isBold;
    private Bitmap signPic;
    private float[] dashPath;
    private boolean horizontalRotate;
    private boolean verticalRotate;
    private int arrowType; //箭头类型，0无箭头，1开放式箭头，2闭合式箭头
    private View mView;

    /**
     * Sort key for compareTo; while it is null, compareTo reports this model as equal to every
     * other one.
     */
    private PointF keyPoint;  // 最左最上的点


    /**
     * Sets only these eight fields; everything else keeps its declared default, including Id 0, an
     * empty text group list and a null boundary.
     */
    public AnnotationModel(int page, int mode, int color,
                           float width, float radio, String creator, String userId, String dataTag) {
        this.page = page;
        this.mode = mode;
        this.color = color;
        this.width = width;
        this.radio = radio;
        this.creator = creator;
        this.userId = userId;
        this.dataTag = dataTag;
    }

    /**
     * Two models are equal when page and Id match, even if their geometry or text differ; this
     * agrees with hashCode, which hashes the same two fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AnnotationModel that = (AnnotationModel) o;
        return page == that.page && Id == that.Id;
    }

    /**
     * Ends a temporary edit by writing the snapshot taken by openTemp back into the live boundary,
     * theta, rotate centre, note boundary, point and note-box fields, creating new objects for the
     * boundary and points. listOperationPoints is not restored: only the temp copy is cleared.
     */
    public void exitTemp() {
        if (!isTempChange) {
            return;
        }
        // Checked for null because setTemBoundary can set the snapshot to null from outside.
        if (temBoundary != null) boundary = new OFDRectF(temBoundary);
        theta = tempTheta;
        isTempChange = false;
        tempOperationPoint = -1;
        // The boundary snapshot is dropped here, but the note snapshots and point snapshots stay
        // in their fields until the next openTemp overwrites them.
        temBoundary = null;
        tempListOperationPoints.clear();

        // The rotate centre and point are restored unconditionally, because they are primitives
        // that openTemp always fills.
        rotateCenterX = tempRotateCenterX;
        rotateCenterY = tempRotateCenterY;
        if (temNoteBoundary != null) noteBoundary = new OFDRectF(temNoteBoundary);
        pointX = temPointX;
        pointY = temPointY;
        if (tempNoteBoxStart != null)
            noteBoxStart = new PointF(tempNoteBoxStart.x, tempNoteBoxStart.y);
        if (tempNoteBoxCenter != null)
            noteBoxCenter = new PointF(tempNoteBoxCenter.x, tempNoteBoxCenter.y);
    }


    /**
     * Recycles only the bitmap field; signPic is left untouched.
     */
    public void free() {
        ViewUtils.recycleBitmap(bitmap);
    }

    /**
     * Flattens every group's fragments in group order into a new list; the list is new, but it
     * holds the live fragment objects, so changes to them reach the model.
     */
    public List<TextFragment> getAllFragments() {
        List<TextFragment> fragments = new ArrayList<>();
        for (int i = 0; i < textFragments.size(); i++) {
            fragments.addAll(textFragments.get(i).getTextFragments());
        }
        return fragments;
    }

    public List<GraphicUnit> getAppearance() {
        return appearance;
    }

    public int getArrowType() {
        return arrowType;
    }

    /**
     * Uses curOwner; when curOwner is empty this reads the first group that has fragments.
     */
    public int getBgColor() {
        return getBgColor(curOwner);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public OFDRectF getBoundary() {
        return boundary;
    }

    public int getColor() {
        return color;
    }

    public long getConnectID() {
        return connectID;
    }

    public String getCreator() {
        return creator;
    }

    public String getCurOwner() {
        return curOwner;
    }

    public int getDashFlag() {
        return dashFlag;
    }

    public float[] getDashPath() {
        return dashPath;
    }

    public String getDataTag() {
        return dataTag;
    }

    public int getFontColor() {
        return getFontColor(curOwner);
    }

    public String getFontName() {
        return getFontName(curOwner);
    }

    public float getFontSize() {
        return getFontSize(curOwner);
    }

    public int getFrameColor() {
        return frameColor;
    }

    public float getFramewidth() {
        return framewidth;
    }

    public String getHorizontAlalignment() {
        return horizontAlalignment;
    }

    public long getId() {
        return Id;
    }

    public int getIndex() {
        return index;
    }

    public PointF getKeyPoint() {
        return keyPoint;
    }

    public String getLastModDate() {
        return lastModDate;
    }

    public float getLinespacing() {
        return linespacing;
    }

    /**
     * Returns the live list, so callers that add or remove rectangles change the model directly.
     */
    public List<RectF> getListOperationPoints() {
        return listOperationPoints;
    }

    public int getMode() {
        return mode;
    }

    public String getMultisign() {
        return multisign;
    }

    public String getNameID() {
        return nameID;
    }

    public OFDRectF getNoteBoundary() {
        return noteBoundary;
    }

    public PointF getNoteBoxCenter() {
        return noteBoxCenter;
    }

    public PointF getNoteBoxStart() {
        return noteBoxStart;
    }

    public PointF getNoteTriPointf1() {
        return noteTriPointf1;
    }

    public PointF getNoteTriPointf2() {
        return noteTriPointf2;
    }

    public String getOesName() {
        return oesName;
    }

    public OFDAction getOfdAction() {
        return ofdAction;
    }

    public List<OFDText> getOfdTexts() {
        return ofdTexts;
    }

    public int getOpacity() {
        return opacity;
    }

    /**
     * Unlike the other owner lookups, this passes every group to isSameOwner even when owner is
     * empty, and it gathers the fragments of all matching groups instead of stopping at the first
     * match.
     */
    public List<TextFragment> getOwnerFragements(String owner) {
        List<TextFragment> fragments = new ArrayList<>();

        if (textFragments != null) {
            for (SignText text : textFragments) {
                if (ViewUtils.isSameOwner(text.getOwner(), owner)) {
                    fragments.addAll(text.getTextFragments());
                }
            }
        }


        return fragments;
    }

    /**
     * Returns the sign type of the first fragment in the first matching, non-empty group. An empty
     * owner matches the first non-empty group, and the result is null when no such group exists.
     */
    public String getOwnerSignType(String owner) {

        for (SignText text : textFragments) {
            if (!TextUtils.isEmpty(owner)) {
                if (!ViewUtils.isSameOwner(text.getOwner(), owner)) {
                    continue;
                }
            }
            List<TextFragment> list = text.getTextFragments();
            if (list != null && list.size() > 0) {
                return list.get(0).getSignType();
            }
        }
        return null;
    }

    public int getPage() {
        return page;
    }

    public List<Integer> getPages() {
        return pages;
    }

    public HashMap<String, String> getParameters() {
        return parameters;
    }

    public String getPassword() {
        return password;
    }

    public float getPointX() {
        return pointX;
    }

    public float getPointY() {
        return pointY;
    }

    public float getRadio() {
        return radio;
    }

    public String getRemark() {
        return remark;
    }

    public long getResourceId() {
        return resourceId;
    }

    public float getRotateCenterX() {
        return rotateCenterX;
    }

    public float getRotateCenterY() {
        return rotateCenterY;
    }

    public String getSealId() {
        return sealId;
    }

    public int getSignFontColor() {
        return getSignFontColor(curOwner);
    }

    public float getSignFontSize() {
        return getSignFontSize(curOwner);
    }

    /**
     * Built by getSignInfo(String) from the sign type, name and time of curOwner's first fragment.
     */
    public String getSignInfo() {
        return getSignInfo(curOwner);
    }

    /**
     * Reads only the first fragment of the first matching non-empty group, because the setters
     * below give the same sign name to every fragment of a group.
     */
    public String getSignName(String owner) {
        for (SignText text : textFragments) {
            if (!TextUtils.isEmpty(owner)) {
                if (!ViewUtils.isSameOwner(text.getOwner(), owner)) {
                    continue;
                }
            }
            List<TextFragment> list = text.getTextFragments();
            if (list != null && list.size() > 0) {
                return list.get(0).getSignName();
            }
        }
        return null;
    }

    public Bitmap getSignPic() {
        return signPic;
    }

    public RectF getSignRectF() {
        return getSignRectF(curOwner);
    }

    public long getSignResId() {
        return getSignResId(curOwner);
    }

    /**
     * Same lookup rule as getSignName; returns null when no matching group has fragments.
     */
    public String getSignTime(String owner) {
        for (SignText text : textFragments) {
            if (!TextUtils.isEmpty(owner)) {
                if (!ViewUtils.isSameOwner(text.getOwner(), owner)) {
                    continue;
                }
            }
            List<TextFragment> list = text.getTextFragments();
            if (list != null && list.size() > 0) {
                return list.get(0).getSignTime();
            }
        }
        return null;
    }

    /**
     * Delegates to getOwnerSignType with curOwner.
     */
    public String getSignType() {
        return getOwnerSignType(curOwner);
    }

    public int getSignatureId() {
        return signatureId;
    }


    public List<Integer> getSignsid() {
        return signsid;
    }

    public int getStampIndex() {
        return stampIndex;
    }

    public String getStampType() {
        return stampType;
    }

    public OFDRectF getTemBoundary() {
        return temBoundary;
    }

    public OFDRectF getTemNoteBoundary() {
        return temNoteBoundary;
    }

    public float getTemPointX() {
        return temPointX;
    }

    public float getTemPointY() {
        return temPointY;
    }

    public List<RectF> getTempListOperationPoints() {
        return tempListOperationPoints;
    }

    public PointF getTempNoteBoxCenter() {
        return tempNoteBoxCenter;
    }

    public PointF getTempNoteBoxStart() {
        return tempNoteBoxStart;
    }

    public int getTempOperationPoint() {
        return tempOperationPoint;
    }

    public float getTempRotateCenterX() {
        return tempRotateCenterX;
    }

    public float getTempRotateCenterY() {
        return tempRotateCenterY;
    }

    public double getTempTheta() {
        return tempTheta;
    }

    public String getTextContent() {
        return getTextContent(curOwner);
    }

    /**
     * Returns the live group list, not a copy.
     */
    public List<SignText> getTextFragments() {
        return textFragments;
    }

    public int getTextMode() {
        return textMode;
    }

    public float getTextPadding() {
        return textPadding;
    }

    public double getTheta() {
        return theta;
    }

    public String getType() {
        return Type;
    }

    public String getUserId() {
        return userId;
    }

    public String getVerticalAlignment() {
        return verticalAlignment;
    }

    public View getView() {
        return mView;
    }

    public float getWidth() {
        return width;
    }

    public float getZoom() {
        return zoom;
    }

    @Override
    public int hashCode() {
        return Objects.hash(page, Id);
    }

    public boolean isBold() {
        return isBold(curOwner);
    }

    public boolean isChangeBoundary() {
        return changeBoundary;
    }

    public boolean isConnecting() {
        return isConnecting;
    }

    public boolean isDrawBox() {
        return drawBox;
    }

    public boolean isHide() {
        return hide;
    }

    public boolean isHorizontalRotate() {
        return horizontalRotate;
    }

    public boolean isItalic() {
        return isItalic(curOwner);
    }

    public boolean isLock() {
        return isLock;
    }

    public boolean isModify() {
        return modify;
    }

    public boolean isNoRecovery() {
        return noRecovery;
    }

    public boolean isNoSave() {
        return noSave;
    }

    public boolean isPathFill() {
        return isPathFill;
    }

    public boolean isPathStrock() {
        return isPathStrock;
    }

    public boolean isSignPicSingleLine() {
        return isSignPicSingleLine;
    }

    public boolean isStroke() {
        return isStroke(curOwner);
    }

    public boolean isTempChange() {
        return isTempChange;
    }

    public boolean isUnderline() {
        return isUnderline(curOwner);
    }

    public boolean isVerticalRotate() {
        return verticalRotate;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Always writes the sign type and sign font colour to the owner's groups and always ends by
     * setting modify true. Names, images and the timestamp change only for modes 27, 33, 38 and 39
     * with a non-empty sign.
     */
    public void modifySignName(String sign, int color0, String name, Bitmap bitmap,
                               RectF rect, String format, String owner) {
        setSignType(sign, owner);
        setSignFontColor(color0, owner);
        if (mode == 27
                || mode == 33
                || mode == 38
                || mode == 39
        ) {
            if (!TextUtils.isEmpty(sign)) {
                // "Text", "TextWithoutTime" and "Time" change only the name here; whether a time
                // is added is decided further down.
                if ("Text".equals(sign)
                        || "TextWithoutTime".equals(sign)
                        || "Time".equals(sign)
                ) {
                    setSignName(name, owner);
                } else if ("Image".equals(sign) || "ImageWithoutTime".equals(sign)) {
                    setSignName(name, owner);
                    // The image branch needs a live bitmap and a target rect; without them only
                    // the name is set and signPic keeps its old value.
                    if (bitmap != null && !bitmap.isRecycled() && rect != null) {
                        float rw = rect.width();
                        float rh = rect.height();
                        float iw = bitmap.getWidth();
                        float ih = bitmap.getHeight();
                        float ir = iw / ih;
                        float rr = rw / rh;
                        float w = 0, h = 0;
                        // fit the image into the rect keeping its aspect ratio
                        if (ir > rr) {
                            // The image is relatively wider than the rect, so the width fills it:
                            // a 200x100 rect (rr 2) with a 300x100 image (ir 3) gives 200 by about
                            // 66.7.
                            w = rw;
                            h = w / ir;
                        } else if (ir == rr) {
                            // Equal ratios fill the rect exactly; this relies on the two float
                            // divisions producing identical values.
                            w = rw;
                            h = rh;
                        } else if (ir < rr) {
                            // The image is relatively taller, so the height fills: a 200x100 rect
                            // with a 100x100 image (ir 1) gives 100x100.
                            h = rh;
                            w = h * ir;
                        }
                        // Only the fitted size is kept; the rectangle sits at the origin and is
                        // written to every fragment of the owner's groups.
                        RectF rectF = new RectF(0, 0, w, h);
                        // Unlike setBitmap, setSignPic does not recycle the previous picture.
                        setSignPic(bitmap);
                        setSignRectF(rectF, owner);
                    }
                }

                // Every non-empty sign string except the two "WithoutTime" types gets a timestamp,
                // including "Text", "Image", "Time" and any type this method does not otherwise
                // recognise.
                if (!"TextWithoutTime".equals(sign) && !"ImageWithoutTime".equals(sign)) {
                    // format is used as a SimpleDateFormat pattern, so a null or malformed pattern
                    // throws here before any time is stored.
                    SimpleDateFormat df = new SimpleDateFormat(format);//设置日期格式
                    // The time is the current moment formatted in the default time zone and
                    // locale.
                    String time = df.format(new Date(System.currentTimeMillis()));
                    setSignTime(time, owner);
                }
            }
        }

        setModify(true);
    }

    /**
     * Starts a temporary edit on the operation point with index point by copying the live geometry
     * into the temp fields; the boundary must already be set, because it is copied
     * unconditionally.
     */
    public void openTemp(int point) {
        tempOperationPoint = point;
        isTempChange = true;
        temBoundary = new OFDRectF(boundary);
        tempListOperationPoints.clear();
        // This is a shallow copy: both lists hold the same RectF objects, so changing a rectangle
        // in place changes it in both lists.
        tempListOperationPoints.addAll(listOperationPoints);
        tempTheta = theta;
        tempRotateCenterX = rotateCenterX;
        tempRotateCenterY = rotateCenterY;
        // The note snapshots are taken only when the live value exists; otherwise the temp field
        // keeps whatever an earlier session or setter left in it, and exitTemp may copy that back.
        if (noteBoundary != null) {
            temNoteBoundary = new OFDRectF(noteBoundary);
        }
        temPointX = pointX;
        temPointY = pointY;
        if (noteBoxStart != null) {
            tempNoteBoxStart = new PointF(noteBoxStart.x, noteBoxStart.y);
        }
        if (noteBoxCenter != null) {
            tempNoteBoxCenter = new PointF(noteBoxCenter.x, noteBoxCenter.y);
        }
    }

    public void setAppearance(List<GraphicUnit> appearance) {
        this.appearance = appearance;
    }

    public void setArrowType(int arrowType) {
        this.arrowType = arrowType;
    }

    public void setBgColor(int color) {
        setBgColor(color, curOwner);
    }

    /**
     * Recycles the current bitmap before storing the new one, so callers must stop using the old
     * bitmap after this call.
     */
    public void setBitmap(Bitmap bitmap) {
        ViewUtils.recycleBitmap(this.bitmap);
        this.bitmap = bitmap;
    }

    public void setBold(boolean bold) {
        setBold(bold, curOwner);
    }

    public void setBoundary(OFDRectF boundary) {
        this.boundary = boundary;
    }

    public void setChangeBoundary(boolean change) {
        changeBoundary = change;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setConnectID(long connectID) {
        this.connectID = connectID;
    }

    public void setConnecting(boolean connecting) {
        isConnecting = connecting;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    /**
     * Selects which owner the no-argument text getters and setters address. With an empty or null
     * value, the getters read the first non-empty group and the setters write to every group.
     */
    public void setCurOwner(String curOwner) {
        this.curOwner = curOwner;
    }

    public void setDashFlag(int dashFlag) {
        this.dashFlag = dashFlag;
    }

    public void setDashPath(float[] dashPath) {
        this.dashPath = dashPath;
    }

    public void setDataTag(String dataTag) {
        this.dataTag = dataTag;
    }

    public void setDrawBox(boolean drawBox) {
        this.drawBox = drawBox;
    }

    public void setFontColor(int fontColor) {
        setFontColor(fontColor, curOwner);
    }

    public void setFontName(String fontName) {
        setFontName(fontName, curOwner);
    }

    public void setFontSize(float fontSize) {
        setFontSize(fontSize, curOwner);
    }

    /**
     * Rebuilds the group list from a flat fragment list, creating a new group at the first
     * appearance of each owner and keeping that order. A non-null owner joins an existing group
     * only when it is the same String instance (equals and ==), so equal but distinct strings
     * start separate groups; all null-owner fragments share one group. Passing null clears all
     * text.
     */
    public void setFragments(List<TextFragment> fragments) {
        if (fragments != null) {
            List<SignText> signTexts = new ArrayList<>();
            for (int i = 0; i < fragments.size(); i++) {
                TextFragment fragment = fragments.get(i);
                String owner = fragment.getOwner();
                SignText signText = null;
                // The scan does not stop at the first hit, so if several groups match, the last of
                // them receives the fragment.
                for (int j = 0; j < signTexts.size(); j++) {
                    if (owner != null) {
                        if (owner.equals(signTexts.get(j).getOwner())) {
                            if (owner == signTexts.get(j).getOwner()) {
                                signText = signTexts.get(j);
                            }
                        }
                    } else {
                        if (owner == signTexts.get(j).getOwner()) {
                            signText = signTexts.get(j);
                        }
                    }
                }
                if (signText == null) {
                    signText = new SignText();
                    signTexts.add(signText);
                }
                signText.setOwner(owner);
                signText.getTextFragments().add(fragment);
            }
            // The list is cleared and refilled rather than replaced, because textFragments is the
            // same list object that getTextFragments hands out.
            textFragments.clear();
            textFragments.addAll(signTexts);
        } else {
            textFragments.clear();
        }
    }

    public void setFrameColor(int frameColor) {
        this.frameColor = frameColor;
    }

    public void setFramewidth(float framewidth) {
        this.framewidth = framewidth;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public void setHorizontAlalignment(String horizontAlalignment) {
        this.horizontAlalignment = horizontAlalignment;
    }

    public void setHorizontalRotate(boolean horizontalRotate) {
        this.horizontalRotate = horizontalRotate;
    }

    public void setId(long id) {
        Id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setItalic(boolean italic) {
        setItalic(italic, curOwner);
    }

    public void setKeyPoint(PointF keyPoint) {
        this.keyPoint = keyPoint;
    }

    public void setLastModDate(String lastModDate) {
        this.lastModDate = lastModDate;
    }

    public void setLinespacing(float linespacing) {
        this.linespacing = linespacing;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setModify(boolean modify) {
        this.modify = modify;
    }

    public void setMultisign(String multisign) {
        this.multisign = multisign;
    }

    public void setNameID(String nameID) {
        this.nameID = nameID;
    }

    public void setNoRecovery(boolean noRecovery) {
        this.noRecovery = noRecovery;
    }

    public void setNoSave(boolean noSave) {
        this.noSave = noSave;
    }

    public void setNoteBoundary(OFDRectF noteBoundary) {
        this.noteBoundary = noteBoundary;
    }

    public void setNoteBoxCenter(PointF noteBoxCenter) {
        this.noteBoxCenter = noteBoxCenter;
    }

    public void setNoteBoxStart(PointF noteBoxStart) {
        this.noteBoxStart = noteBoxStart;
    }

    public void setNoteTriPointf1(PointF noteTriPointf1) {
        this.noteTriPointf1 = noteTriPointf1;
    }

    public void setNoteTriPointf2(PointF noteTriPointf2) {
        this.noteTriPointf2 = noteTriPointf2;
    }

    public void setOesName(String oesName) {
        this.oesName = oesName;
    }

    public void setOfdAction(OFDAction ofdAction) {
        this.ofdAction = ofdAction;
    }

    public void setOfdTexts(List<OFDText> ofdTexts) {
        this.ofdTexts = ofdTexts;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    /**
     * Splits content on newlines into one fragment per line, each carrying its line number as the
     * block index. It then removes every group of this owner and puts the single new group where
     * the first removed group was. For example, groups [X, A, Y, A] with owner A become [X, newA,
     * Y]. If the owner had no group, the new one goes to index 0.
     */
    public void setOwnerTextContent(String owner, String content, String fontName, float fontSize,
                                    int fontColor, int backgroundColor, boolean isStroke, boolean isItalic,
                                    boolean isBold, boolean isUnderline) {
        // Updates the model fallbacks for size, name, colour, underline and italic; the bold
        // fallback is left unchanged.
        this.fontSize = fontSize;
        this.fontName = fontName;
        this.fontColor = fontColor;
        this.isUnderLine = isUnderline;
        this.isItalic = isItalic;
        List<TextFragment> fragments = new ArrayList<>();
        if (!TextUtils.isEmpty(content)) {
            // String.split drops trailing empty strings, so "a\nb\n\n" yields two fragments, not
            // four.
            String[] texts = content.split("\n");
            for (int i = 0; i < texts.length; i++) {
                TextFragment fragment = new TextFragment();
                fragment.setOwner(owner);
                fragment.setContent(texts[i]);
                fragment.setFontSize(fontSize);
                fragment.setFontBold(isBold);
                fragment.setBlockIndex(i);
                fragment.setFontUnderline(isUnderline);
                fragment.setFontItalic(isItalic);
                fragment.setFontColor(fontColor);
                fragment.setStorke(isStroke);
                fragment.setBackgroundColor(backgroundColor);
                fragment.setFontName(fontName);
                fragments.add(fragment);
            }
        }
        // remove the owner's old texts and put the new one where the first of them was
        List<SignText> list = new ArrayList<>();
        boolean isFirst = true;
        int firstIndex = 0;
        for (int i = 0; i < textFragments.size(); i++) {
            SignText signText = textFragments.get(i);
            if (ViewUtils.isSameOwner(signText.getOwner(), owner)) {
                list.add(signText);
                if (isFirst) {
                    isFirst = false;
                    firstIndex = i;
                }
            }
        }
        // With empty content, fragments stays empty and no group is inserted, so this removal
        // alone deletes the owner's text.
        textFragments.removeAll(list);
        if (fragments.size() > 0) {
            SignText signText1 = new SignText();
            signText1.setOwner(owner);
            signText1.setTextFragments(fragments);
            textFragments.add(firstIndex, signText1);
        }
    }

    /**
     * Builds fragments just as setOwnerTextContent does, but also tags each one as a
     * "TextWithoutTime" sign named after the owner, with the sign size and colour equal to the
     * font's. The new group is appended without removing the owner's earlier groups, so repeated
     * calls add more groups for the same owner.
     */
    public void setOwnerTextContentMulti(String owner, String content, String fontName, float fontSize
            , int fontColor, int backgroundColor, boolean isStroke, boolean isItalic
            , boolean isBold, boolean isUnderline) {
        this.fontSize = fontSize;
        this.fontName = fontName;
        this.fontColor = fontColor;
        this.isUnderLine = isUnderline;
        this.isItalic = isItalic;
        List<TextFragment> fragments = new ArrayList<>();
        if (!TextUtils.isEmpty(content)) {
            String[] texts = content.split("\n");
            for (int i = 0; i < texts.length; i++) {
                TextFragment fragment = new TextFragment();
                fragment.setOwner(owner);
                fragment.setContent(texts[i]);
                fragment.setFontSize(fontSize);
                fragment.setFontBold(isBold);
                fragment.setBlockIndex(i);
                fragment.setFontUnderline(isUnderline);
                fragment.setFontItalic(isItalic);
                fragment.setFontColor(fontColor);
                fragment.setStorke(isStroke);
                fragment.setBackgroundColor(backgroundColor);
                fragment.setFontName(fontName);
                fragment.setSignType("TextWithoutTime");
                fragment.setSignFontSize(fontSize);
                fragment.setSignName(owner);
                fragment.setSignFontColor(fontColor);
                fragments.add(fragment);
            }
        }
        // The group is added even when content is empty, leaving a group with no fragments, which
        // the first-fragment getters skip.
        SignText signText1 = new SignText();
        signText1.setOwner(owner);
        signText1.setTextFragments(fragments);
        textFragments.add(signText1);
    }


    public void setPage(int page) {
        this.page = page;
    }

    public void setPages(List<Integer> pages) {
        this.pages = pages;
    }

    public void setParameters(HashMap<String, String> parameters) {
        this.parameters = parameters;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPathFill(boolean pathFill) {
        isPathFill = pathFill;
    }

    public void setPathStrock(boolean pathStrock) {
        isPathStrock = pathStrock;
    }

    public void setPointX(float pointX) {
        this.pointX = pointX;
    }

    public void setPointY(float pointY) {
        this.pointY = pointY;
    }

    public void setRadio(float radio) {
        this.radio = radio;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public void setRotateCenterX(float rotateCenterX) {
        this.rotateCenterX = rotateCenterX;
    }

    public void setRotateCenterY(float rotateCenterY) {
        this.rotateCenterY = rotateCenterY;
    }

    public void setSealId(String sealId) {
        this.sealId = sealId;
    }

    public void setSignFontColor(int signFontColor) {
        setSignFontColor(signFontColor, curOwner);
    }

    /**
     * Writes the sign font size to every fragment of each matching group; an empty or null owner
     * matches all groups. No fallback field is updated.
     */
    public void setSignFontSize(float signFontSize, String ownser) {
        for (SignText text : textFragments) {
            if (!TextUtils.isEmpty(ownser)) {
                if (!ViewUtils.isSameOwner(text.getOwner(), ownser)) {
                    continue;
                }
            }
            List<TextFragment> list = text.getTextFragments();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSignFontSize(signFontSize);
                }
            }
        }
    }

    /**
     * Writes the name to every fragment of the matching groups, so the first-fragment readers
     * above see it.
     */
    public void setSignName(String signName, String owner) {

        for (SignText text : textFragments) {
            if (!TextUtils.isEmpty(owner)) {
                if (!ViewUtils.isSameOwner(text.getOwner(), owner)) {
                    continue;
                }
            }
            List<TextFragment> list = text.getTextFragments();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSignName(signName);
                }
            }
        }
    }

    /**
     * Stores the picture as given, without recycling the previous one.
     */
    public void setSignPic(Bitmap signPic) {
        this.signPic = signPic;
    }

    public void setSignPicSingleLine(boolean signPicSingleLine) {
        isSignPicSingleLine = signPicSingleLine;
    }

    /**
     * Every matching fragment receives the same RectF instance, so changing that rectangle in
     * place later affects all of them.
     */
    public void setSignRectF(RectF rectF, String owner) {
        for (SignText text : textFragments) {
            if (!TextUtils.isEmpty(owner)) {
                if (!ViewUtils.isSameOwner(text.getOwner(), owner)) {
                    continue;
                }
            }
            List<TextFragment> list = text.getTextFragments();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSignImageBoundary(rectF);
                }
            }
        }
    }

    public void setSignResId(long signResId) {
        setSignResId(signResId, curOwner);
    }

    /**
     * Stores the already formatted time string; modifySignName is the member here that builds one
     * from the current time.
     */
    public void setSignTime(String signTime, String owner) {
        for (SignText text : textFragments) {
            if (!TextUtils.isEmpty(owner)) {
                if (!ViewUtils.isSameOwner(text.getOwner(), owner)) {
                    continue;
                }
            }
            List<TextFragment> list = text.getTextFragments();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSignTime(signTime);
                }
            }
        }
    }

    /**
     * Sign types are free strings; getSignInfo recognises "Text", "Image", "TextWithoutTime",
     * "ImageWithoutTime" and "Time".
     */
    public void setSignType(String signType, String owner) {
        for (SignText text : textFragments) {
            if (!TextUtils.isEmpty(owner)) {
                if (!ViewUtils.isSameOwner(text.getOwner(), owner)) {
                    continue;
                }
            }
            List<TextFragment> list = text.getTextFragments();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSignType(signType);
                }
            }
        }
    }

    public void setSignatureId(int signatureId) {
        this.signatureId = signatureId;
    }

    public void setSignsid(List<Integer> signsid) {
        this.signsid = signsid;
    }

    public void setStampIndex(int stampIndex) {
        this.stampIndex = stampIndex;
    }

    public void setStampType(String stampType) {
        this.stampType = stampType;
    }

    public void setTemBoundary(OFDRectF temBoundary) {
        this.temBoundary = temBoundary;
    }

    public void setTemNoteBoundary(OFDRectF temNoteBoundary) {
        this.temNoteBoundary = temNoteBoundary;
    }

    public void setTemPointX(float temPointX) {
        this.temPointX = temPointX;
    }

    public void setTemPointY(float temPointY) {
        this.temPointY = temPointY;
    }

    public void setTempNoteBoxCenter(PointF tempNoteBoxCenter) {
        this.tempNoteBoxCenter = tempNoteBoxCenter;
    }

    public void setTempNoteBoxStart(PointF tempNoteBoxStart) {
        this.tempNoteBoxStart = tempNoteBoxStart;
    }

    public void setTempRotateCenterX(float tempRotateCenterX) {
        this.tempRotateCenterX = tempRotateCenterX;
    }

    public void setTempRotateCenterY(float tempRotateCenterY) {
        this.tempRotateCenterY = tempRotateCenterY;
    }

    public void setTempTheta(double tempTheta) {
        this.tempTheta = tempTheta;
    }

    /**
     * Replaces the text while keeping style and sign data. Style and sign values are read from the
     * first fragment of the first group, the text is rebuilt through the nine-argument overload,
     * and the sign values are written back afterwards. If there are no groups, or the first group
     * has no fragments, nothing happens and the content is dropped.
     */
    public void setTextContent(String content) {
        List<SignText> fragments = textFragments;
        if (fragments != null && fragments.size() > 0) {
            SignText signText = fragments.get(0);
            if (signText.getTextFragments() != null && signText.getTextFragments().size() > 0) {
                TextFragment fragment = signText.getTextFragments().get(0);
                String signName = fragment.getSignName();
                String signTime = fragment.getSignTime();
                long signResId = fragment.getSignResourceId();
                RectF signRect = fragment.getSignImageBoundary();
                float signFontSize = fragment.getSignFontSize();
                int signColor = fragment.getSignFontColor();
                String signType = fragment.getSignType();
                // For non-empty content, this call replaces every group with one group whose
                // fragments carry no owner and no sign data. For empty content, it returns before
                // touching the groups.
                setTextContent(content, fragment.getFontName(), fragment.getFontSize(), fragment.getFontColor()
                        , fragment.getBackgroundColor(), fragment.isStorke(), fragment.isFontItalic()
                        , fragment.isFontBold(), fragment.isFontUnderline());
                // With non-empty content there is now only the single ownerless group, so null
                // (which matches every group) reaches it. With empty content the old groups
                // remain, so only curOwner's groups receive the values.
                String signOwner = TextUtils.isEmpty(content) ? curOwner : null;
                setSignName(signName, signOwner);
                setSignTime(signTime, signOwner);
                setSignType(signType, signOwner);
                setSignFontSize(signFontSize, signOwner);
                setSignFontColor(signColor, signOwner);
                setSignResId(signResId, signOwner);
                setSignRectF(signRect, signOwner);
            }
        }


    }

    public void setTextMode(int textMode) {
        this.textMode = textMode;
    }

    public void setTextPadding(float textPadding) {
        this.textPadding = textPadding;
    }

    /**
     * Scales text metrics by zoom: a font size of 5.56 with zoom 2 becomes 11.12, and the padding,
     * line spacing, sign font size and sign image rect are scaled the same way. The values are
     * read from curOwner's first fragment, but the sign rect and sign size are written to all
     * groups (owner null) and the font size only to curOwner's groups. The zoom field itself is
     * not changed.
     */
    public void setTextScale(float zoom) {
        float fontSize, signFontSize;
        fontSize = getFontSize() * zoom;
        signFontSize = getSignFontSize() * zoom;
        // getSignRectF is called five times and returns the first fragment's rect each time; a new
        // rect is built, so the old one is not modified in place.
        if (getSignRectF() != null) {
            RectF rectF = new RectF(getSignRectF().left * zoom, getSignRectF().top * zoom,
                    getSignRectF().right * zoom, getSignRectF().bottom * zoom);
            setSignRectF(rectF, null);
        }
        setFontSize(fontSize);
        setSignFontSize(signFontSize, null);
        // Unlike the values before it, padding and line spacing are model fields, so they scale
        // once regardless of owner.
        textPadding = textPadding * zoom;
        setLinespacing(linespacing * zoom);
    }

    public void setTextStroke(boolean stroke) {
        setTextStroke(stroke, curOwner);
    }

    public void setTheta(double theta) {
        this.theta = theta;
    }

    public void setType(String type) {
        this.Type = type;
    }

    public void setUnderline(boolean underline) {
        setUnderline(underline, curOwner);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVerticalAlignment(String verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public void setVerticalRotate(boolean verticalRotate) {
        this.verticalRotate = verticalRotate;
    }

    public void setView(View view) {
        this.mView = view;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    /**
     * Orders by page, then keyPoint y, then keyPoint x, all ascending: on the same page, (10, 50)
     * against (5, 50) ties on y and returns 1 because 10 > 5. When either keyPoint is missing, the
     * result is 0 whatever the pages are.
     */
    @Override
    public int compareTo(@NonNull AnnotationModel anotherAnnotation) {
        if (keyPoint == null || anotherAnnotation == null || anotherAnnotation.getKeyPoint() == null) {
            return 0;
        } else {
            if (page > anotherAnnotation.getPage()) {
                return 1;
            } else if (page == anotherAnnotation.getPage()) {
                if (keyPoint.y > anotherAnnotation.getKeyPoint().y) {
                    return 1;
                } else if (keyPoint.y == anotherAnnotation.getKeyPoint().y) {
                    if (keyPoint.x > anotherAnnotation.getKeyPoint().x) {
                        return 1;
                    } else if (keyPoint.x == anotherAnnotation.getKeyPoint().x) {
                        return 0;
                    } else if (keyPoint.x < anotherAnnotation.getKeyPoint().x) {
                        return -1;
                    }
                } else if (keyPoint.y < anotherAnnotation.getKeyPoint().y) {
                    return -1;
                }
                // Reached when y is neither greater, equal nor less, which Java float comparison
                // gives for NaN, or when x is NaN and no x branch returns.
                return 0;
            } else {
                return -1;
            }
        }
    }

    /**
     * Falls back to 0 when no matching fragment exists; there is no model-level background colour.
     */
    public int getBgColor(String owner) {
        for (SignText text : textFragments) {
            if (!TextUtils.isEmpty(owner)) {
                if (!ViewUtils.isSameOwner(text.getOwner(), owner)) {
                    continue;
                }
            }
            List<TextFragment> list = text.getTextFragments();
            if (list != null && list.size() > 0) {
                return list.get(0).getBackgroundColor();
            }
        }
        return 0;
    }

    /**
     * Reads the first fragment of the first matching non-empty group, or the fontColor field when
     * there is none.
     */
    public int getFontColor(String owner) {
        for (SignText text : textFragments) {
            if (!TextUtils.isEmpty(owner)) {
                if (!ViewUtils.isSameOwner(text.getOwner(), owner)) {
                    continue;
                }
            }
            List<TextFragment> list = text.getTextFragments();
            if (list != null && list.size() > 0) {
                return list.get(0).getFontColor();
            }
        }
        return fontColor;
    }

    /**
     * The returned value is always the fontName field; the loop calls getFontName on each matching
     * fragment but uses none of the results.
     */
    public String getFontName(String owner) {
        for (SignText text : textFragments) {
            if (!TextUtils.isEmpty(owner)) {
                if (!ViewUtils.isSameOwner(text.getOwner(), owner)) {
                    continue;
                }
            }
            List<TextFragment> list = text.getTextFragments();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).getFontName();
                }
            }
        }
        return fontName;
    }

    /**
     * Returns the first matching fragment's size, or the fontSize field, which starts at 5.56.
     */
    public float getFontSize(String owner) {
        for (SignText text : textFragments) {
            if (!TextUtils.isEmpty(owner)) {
                if (!ViewUtils.isSameOwner(text.getOwner(), owner)) {
                    continue;
                }
            }
            List<TextFragment> list = text.getTextFragments();
            if (list != null && list.size() > 0) {
                return list.get(0).getFontSize();
            }
        }
        return fontSize;
    }

    /**
     * Falls back to black, not to fontColor, when no matching fragment exists.
     */
    public int getSignFontColor(String owner) {
        for (SignText text : textFragments) {
            if (!TextUtils.isEmpty(owner)) {
                if (!ViewUtils.isSameOwner(text.getOwner(), owner)) {
                    continue;
                }
            }
            List<TextFragment> list = text.getTextFragments();
            if (list != null && list.size() > 0) {
                return list.get(0).getSignFontColor();
            }
        }
        return Color.BLACK;
    }

    /**
     * Falls back to the plain fontSize field, so without fragments the sign size equals the text
     * size.
     */
    public float getSignFontSize(String owner) {
        for (SignText text : textFragments) {
            if (!TextUtils.isEmpty(owner)) {
                if (!ViewUtils.isSameOwner(text.getOwner(), owner)) {
                    continue;
                }
            }
            List<TextFragment> list = text.getTextFragments();
            if (list != null && list.size() > 0) {
                return list.get(0).getSignFontSize();
            }
        }
        return fontSize;
    }

    /**
     * Builds the text shown for a sign from the owner's sign type: "Text" gives name, a space and
     * time (name "Z" and time "12:00" give "Z 12:00"), "Image" and "Time" give only the time,
     * "TextWithoutTime" gives only the name, and "ImageWithoutTime" or any unknown type gives
     * null. A missing name or time is concatenated as the text "null".
     */
    public String getSignInfo(String owner) {
        String signInfo = null;
        if (TextUtils.isEmpty(getOwnerSignType(owner))) {
            return null;
        }
        if (getOwnerSignType(owner).equals("Text")) {
            signInfo = getSignName(owner) + " " + getSignTime(owner);
        } else if (getOwnerSignType(owner).equals("Image")) {
            signInfo = getSignTime(owner);
        } else if (getOwnerSignType(owner).equals("TextWithoutTime")) {
            signInfo = getSignName(owner);
        } else if (getOwnerSignType(owner).equals("ImageWithoutTime")) {
            signInfo = null;
        } else if (getOwnerSignType(owner).equals("Time")) {
            signInfo = getSignTime(owner);
        }
        return signInfo;
    }


    /**
     * Returns the shared rect of the first matching fragment, not a copy, or null when no matching
     * group has fragments.
     */
    public RectF getSignRectF(String owner) {
        for (SignText text : textFragments) {
            if (!TextUtils.isEmpty(owner)) {
                if (!ViewUtils.isSameOwner(text.getOwner(), owner)) {
                    continue;
                }
            }
            List<TextFragment> list = text.getTextFragments();
            if (list != null && list.size() > 0) {
                return list.get(0).getSignImageBoundary();
            }
        }
        return null;
    }


    /**
     * Same lookup as the other first-fragment getters, returning 0 when no matching fragment
     * exists.
     */
    public long getSignResId(String owner) {

        if (textFragments != null) {
            for (SignText text : textFragments) {
                if (!TextUtils.isEmpty(owner)) {
                    if (!ViewUtils.isSameOwner(text.getOwner(), owner)) {
                        continue;
                    }
                }
                List<TextFragment> list = text.getTextFragments();
                if (list != null && list.size() > 0) {
                    return list.get(0).getSignResourceId();
                }
            }
        }
        return 0;
    }

    /**
     * Joins the content of every fragment in every matching group with newlines, in group then
     * fragment order: groups ["a", "b"] and ["c"] give "a\nb\nc". Returns null rather than an
     * empty string when nothing matched, and an empty owner gathers all groups.
     */
    public String getTextContent(String owner) {
        StringBuffer stringBuffer = null;

        for (int i = 0; i < textFragments.size(); i++) {
            if (!TextUtils.isEmpty(owner)) {
                if (!ViewUtils.isSameOwner(textFragments.get(i).getOwner(), owner)) {
                    continue;
                }
            }
            List<TextFragment> list = textFragments.get(i).getTextFragments();
            if (list != null) {
                for (int j = 0; j < list.size(); j++) {
                    // The buffer is created lazily so that a null result can tell "no fragments"
                    // apart from fragments whose content is empty.
                    if (stringBuffer == null) {
                        stringBuffer = new StringBuffer();
                        stringBuffer.append(list.get(j).getContent());
                    } else {
                        stringBuffer.append("\n");
                        stringBuffer.append(list.get(j).getContent());
                    }
                }
            }
        }

        if (stringBuffer == null) return null;

        return stringBuffer.toString();

    }

    /**
     * Returns the first matching fragment's flag, or the isBold field when no group matches.
     */
    public boolean isBold(String owner) {
        for (SignText text : textFragments) {
            if (!TextUtils.isEmpty(owner)) {
                if (!ViewUtils.isSameOwner(text.getOwner(), owner)) {
                    continue;
                }
            }
            List<TextFragment> list = text.getTextFragments();
            if (list != null && list.size() > 0) {
                return list.get(0).isFontBold();
            }
        }
        return isBold;
    }

    public boolean isItalic(String owner) {
        for (SignText text : textFragments) {
            if (!TextUtils.isEmpty(owner)) {
                if (!ViewUtils.isSameOwner(text.getOwner(), owner)) {
                    continue;
                }
            }
            List<TextFragment> list = text.getTextFragments();
            if (list != null && list.size() > 0) {
                return list.get(0).isFontItalic();
            }
        }
        return isItalic;
    }

    /**
     * Falls back to false; there is no model-level stroke field.
     */
    public boolean isStroke(String owner) {
        for (SignText text : textFragments) {
            if (!TextUtils.isEmpty(owner)) {
                if (!ViewUtils.isSameOwner(text.getOwner(), owner)) {
                    continue;
                }
            }
            List<TextFragment> list = text.getTextFragments();
            if (list != null && list.size() > 0) {
                return list.get(0).isStorke();
            }
        }
        return false;
    }

    /**
     * Falls back to the isUnderLine field, which setUnderline and both setOwnerTextContent
     * variants also write.
     */
    public boolean isUnderline(String owner) {
        for (SignText text : textFragments) {
            if (!TextUtils.isEmpty(owner)) {
                if (!ViewUtils.isSameOwner(text.getOwner(), owner)) {
                    continue;
                }
            }
            List<TextFragment> list = text.getTextFragments();
            if (list != null && list.size() > 0) {
                return list.get(0).isFontUnderline();
            }
        }
        return isUnderLine;
    }


    /**
     * Writes only to the fragments; because there is no fallback field, the colour is lost when no
     * group matches.
     */
    public void setBgColor(int color, String owner) {
        for (SignText text : textFragments) {
            if (!TextUtils.isEmpty(owner)) {
                if (!ViewUtils.isSameOwner(text.getOwner(), owner)) {
                    continue;
                }
            }
            List<TextFragment> list = text.getTextFragments();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setBackgroundColor(color);
                }
            }
        }
    }

    /**
     * Stores the fallback before the loop, so isBold() has a value to return even when no group
     * matches.
     */
    public void setBold(boolean bold, String owner) {
        this.isBold = bold;
        for (SignText text : textFragments) {
            if (!TextUtils.isEmpty(owner)) {
                if (!ViewUtils.isSameOwner(text.getOwner(), owner)) {
                    continue;
                }
            }
            List<TextFragment> list = text.getTextFragments();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setFontBold(bold);
                }
            }
        }
    }

    /**
     * The fallback is stored first, so getFontColor returns the new colour even when there are no
     * groups.
     */
    public void setFontColor(int fontColor, String owner) {
        this.fontColor = fontColor;
        for (SignText text : textFragments) {
            if (!TextUtils.isEmpty(owner)) {
                if (!ViewUtils.isSameOwner(text.getOwner(), owner)) {
                    continue;
                }
            }
            List<TextFragment> list = text.getTextFragments();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setFontColor(fontColor);
                }
            }
        }
    }

    /**
     * Writes the fragments' names too, although getFontName(String) reports only the fallback
     * field.
     */
    public void setFontName(String fontName, String owner) {
        this.fontName = fontName;
        for (SignText text : textFragments) {
            if (!TextUtils.isEmpty(owner)) {
                if (!ViewUtils.isSameOwner(text.getOwner(), owner)) {
                    continue;
                }
            }
            List<TextFragment> list = text.getTextFragments();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setFontName(fontName);
                }
            }
        }
    }

    /**
     * setTextScale relies on this writing both the fallback and curOwner's fragments.
     */
    public void setFontSize(float fontSize, String owner) {
        this.fontSize = fontSize;
        for (SignText text : textFragments) {
            if (!TextUtils.isEmpty(owner)) {
                if (!ViewUtils.isSameOwner(text.getOwner(), owner)) {
                    continue;
                }
            }
            List<TextFragment> list = text.getTextFragments();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setFontSize(fontSize);
                }
            }
        }
    }

    public void setItalic(boolean italic, String owner) {
        this.isItalic = italic;
        for (SignText text : textFragments) {
            if (!TextUtils.isEmpty(owner)) {
                if (!ViewUtils.isSameOwner(text.getOwner(), owner)) {
                    continue;
                }
            }
            List<TextFragment> list = text.getTextFragments();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setFontItalic(italic);
                }
            }
        }
    }

    /**
     * Unlike setFontColor, this stores no fallback, so without groups getSignFontColor keeps
     * returning black.
     */
    public void setSignFontColor(int signFontColor, String owner) {
        for (SignText text : textFragments) {
            if (!TextUtils.isEmpty(owner)) {
                if (!ViewUtils.isSameOwner(text.getOwner(), owner)) {
                    continue;
                }
            }
            List<TextFragment> list = text.getTextFragments();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSignFontColor(signFontColor);
                }
            }
        }

    }

    /**
     * Writes the resource id to each matching fragment; getSignResId reads it back from the first
     * one.
     */
    public void setSignResId(long signResId, String owner) {
        for (SignText text : textFragments) {
            if (!TextUtils.isEmpty(owner)) {
                if (!ViewUtils.isSameOwner(text.getOwner(), owner)) {
                    continue;
                }
            }
            List<TextFragment> list = text.getTextFragments();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSignResourceId(signResId);
                }
            }
        }
    }

    /**
     * Parses a comma-separated id list: "3,7,12" becomes [3, 7, 12]. An empty or null string
     * leaves the current list untouched. Because the list is cleared before parsing and the
     * exception is swallowed, a bad entry keeps the ids parsed before it, so "3,x,7" leaves [3].
     * Spaces are not trimmed, so "3, 7" also stops after 3.
     */
    public void setSignsid(String signsid) {
        try {
            if (!TextUtils.isEmpty(signsid)) {
                if (this.signsid == null) {
                    this.signsid = new ArrayList<>();
                }
                this.signsid.clear();
                String[] sids = signsid.split(",");
                if (sids != null && sids.length > 0) {
                    for (int i = 0; i < sids.length; i++) {
                        int sid = Integer.parseInt(sids[i]);
                        this.signsid.add(sid);
                    }
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Writes only to the fragments; isStroke falls back to false when no group matches.
     */
    public void setTextStroke(boolean stroke, String owner) {
        for (SignText text : textFragments) {
            if (!TextUtils.isEmpty(owner)) {
                if (!ViewUtils.isSameOwner(text.getOwner(), owner)) {
                    continue;
                }
            }
            List<TextFragment> list = text.getTextFragments();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setStorke(stroke);
                }
            }
        }
    }

    /**
     * Stores the isUnderLine fallback before updating the fragments.
     */
    public void setUnderline(boolean underline, String owner) {
        this.isUnderLine = underline;
        for (SignText text : textFragments) {
            if (!TextUtils.isEmpty(owner)) {
                if (!ViewUtils.isSameOwner(text.getOwner(), owner)) {
                    continue;
                }
            }
            List<TextFragment> list = text.getTextFragments();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setFontUnderline(underline);
                }
            }
        }
    }

    /**
     * Stores all style fallbacks, including bold. An empty text returns before touching the
     * groups, so the old text stays. Otherwise every line becomes a fragment, and all groups are
     * replaced by one group whose owner and fragment owners are never set. The background colour
     * and stroke flag are kept only in these fragments.
     */
    public void setTextContent(String text, String fontName, float fontSize
            , int fontColor, int backgroundColor, boolean isStroke, boolean isItalic
            , boolean isBold, boolean isUnderline) {
        this.fontSize = fontSize;
        this.fontName = fontName;
        this.fontColor = fontColor;
        this.isBold = isBold;
        this.isUnderLine = isUnderline;
        this.isItalic = isItalic;
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String[] texts = text.split("\n");
        List<TextFragment> fragments = new ArrayList<>();
        for (int i = 0; i < texts.length; i++) {
            TextFragment fragment = new TextFragment();
            fragment.setContent(texts[i]);
            fragment.setFontSize(fontSize);
            fragment.setFontBold(isBold);
            fragment.setBlockIndex(i);
            fragment.setFontUnderline(isUnderline);
            fragment.setFontItalic(isItalic);
            fragment.setFontColor(fontColor);
            fragment.setStorke(isStroke);
            fragment.setBackgroundColor(backgroundColor);
            fragment.setFontName(fontName);
            fragments.add(fragment);
        }
        SignText signText = new SignText();
        signText.setTextFragments(fragments);
        // textFragments is cleared and refilled rather than reassigned, so lists already returned
        // by getTextFragments see the new content.
        textFragments.clear();
        textFragments.add(signText);
    }
}
