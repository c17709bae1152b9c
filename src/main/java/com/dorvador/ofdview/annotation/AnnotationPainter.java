/*
 * Draws annotation models onto the view's canvas, turns them into OFD annotation records, and
 * saves or rewrites them through the view and its document. Most drawing methods call
 * prepareDrawParams to set up a shared Paint, build a Path in page units, and map it through the
 * view's per-page matrix. computeDrawBounds picks an operation-box flag for each mode, and
 * drawBoundingBox, drawTempChange and updateOperateView branch on that flag. The handle methods
 * refill the model's operation-point lists, whose slot indexes (corners, 8 and 9 for line ends, 10
 * for the rotate icon) match the selected-point numbers they test.
 */
package com.dorvador.ofdview.annotation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.dorvador.ofdview.OFDView;
import com.dorvador.ofdview.R;
import com.dorvador.ofdview.document.models.OFDAnnotation;
import com.dorvador.ofdview.document.models.OFDRectF;
import com.dorvador.ofdview.document.models.OFDText;
import com.dorvador.ofdview.document.models.PageWH;
import com.dorvador.ofdview.document.models.graphic.GraphicUnit;
import com.dorvador.ofdview.models.AnnotationModel;
import com.dorvador.ofdview.models.MagnifierModel;
import com.dorvador.ofdview.models.PagePart;
import com.dorvador.ofdview.models.RotateDegreeModel;
import com.dorvador.ofdview.models.SearchText;
import com.dorvador.ofdview.models.Underline;
import com.dorvador.ofdview.pen.EraserPath;
import com.dorvador.ofdview.tools.AnnotationPathUtils;
import com.dorvador.ofdview.tools.CacheManager;
import com.dorvador.ofdview.tools.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Holds one set of reusable paints and bitmaps per view. Every drawing call mutates these paints
 * rather than allocating new ones, so a paint's style, width, colour and xfermode are whatever the
 * last user left unless the current method sets them first.
 */
public class AnnotationPainter {
    /**
     * Static, so every construction of a painter overwrites it for all instances; it holds one
     * density-independent pixel rounded to a whole number.
     */
    public static float unitPx;

    private final String solidRedHex = "#FF1414";          // 图形高亮颜色
    private final String translucentRedHex = "#6EFF1414"; // 低版本图形高亮颜色

    /**
     * scaleMatrix (1.5x) and magnifierClipPath (circle of radius 200 at 200,200) are set once in
     * the constructor and must stay in step with the constants 200 and 1.5f used in drawMagnifier.
     */
    private Matrix scaleMatrix = new Matrix();
    private Path magnifierClipPath = new Path();
    private Path magnifierOutlinePath = new Path();
    /**
     * Owning view; almost every method reads page sizes, offsets, matrices, colours and the
     * current annotation model from it.
     */
    private OFDView view;

    /**
     * Reset and reconfigured by drawBoxWithHandles and drawRectOperationPoints, so a colour set
     * through release only lasts until the next of those calls.
     */
    private Paint boxPaint;
    private Bitmap waterDropUpBitmap; // 文字选择起点水滴图片
    private Bitmap waterDropDownBitmap;// 文字选择终点水滴图片
    private Bitmap rotateIconBitmap; // 旋转图标
    private float handleSize;   // 控制点半径
    private float handleRadius; // 选中控制点的高亮圆半径
    private float handleOuterRadius; // 控制点白色外圈半径

    private Paint rotateRingPaint; // 旋转角度圆环画笔
    private Paint rotateArcPaint; // 旋转角度圆弧画笔
    /**
     * Returned by prepareDrawParams after a reset, so two models prepared in a row share one Paint
     * and the second call wipes the first's settings.
     */
    private Paint annotationPaint; // 注释画笔
    private Paint degreeTextPaint;
    /**
     * Used in FILL_AND_STROKE for the translucent temporary box and in STROKE for leader lines;
     * each caller sets style and width before drawing because the last user's settings persist.
     */
    private Paint tempBoxPaint; // 临时范围框画笔
    private Paint magnifierPaint; // 放大镜画笔
    private Paint graphicPaint;
    private String shadowColorHex = "#838282";

    /**
     * Loads the drop and rotate bitmaps once and converts dp sizes to pixels; the view must
     * already have a context and resources here.
     */
    public AnnotationPainter(OFDView view) {
        this.view = view;
        boxPaint = new Paint();
        waterDropUpBitmap = BitmapFactory.decodeResource(this.view.getContext().getResources(), R.drawable.water_drop_up);
        waterDropDownBitmap = BitmapFactory.decodeResource(this.view.getContext().getResources(), R.drawable.water_drop_down);
        rotateIconBitmap = ViewUtils.decodeResource(this.view.getContext(), R.drawable.annotation_rotate);
        // Each size is dp times density plus 0.5, truncated to int. At density 2.75 that gives
        // unitPx 3, handleSize 11, handleRadius 110 and handleOuterRadius 17.
        unitPx = (int) (1 * this.view.getResources().getDisplayMetrics().density + 0.5f);
        handleSize = (int) (4 * this.view.getResources().getDisplayMetrics().density + 0.5f);
        handleRadius = (int) (40 * this.view.getResources().getDisplayMetrics().density + 0.5f);
        handleOuterRadius = (int) (6 * this.view.getResources().getDisplayMetrics().density + 0.5f);

        rotateRingPaint = new Paint();
        rotateRingPaint.setStyle(Paint.Style.STROKE);
        rotateRingPaint.setAntiAlias(true);
        rotateRingPaint.setStrokeWidth(1);
        rotateRingPaint.setColor(Color.parseColor("#4D9771BD"));
        rotateArcPaint = new Paint();
        rotateArcPaint.setStyle(Paint.Style.STROKE);
        rotateArcPaint.setAntiAlias(true);
        rotateArcPaint.setStrokeWidth(40);
        rotateArcPaint.setColor(Color.parseColor("#4D9771BD"));
        annotationPaint = new Paint();
        degreeTextPaint = new Paint();
        degreeTextPaint.setStyle(Paint.Style.FILL);
        degreeTextPaint.setAntiAlias(true);
        degreeTextPaint.setTextSize(40);
        degreeTextPaint.setColor(Color.BLACK);
        tempBoxPaint = new Paint();
        tempBoxPaint.reset();
        tempBoxPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        tempBoxPaint.setColor(view.getTempBoxColor());
        tempBoxPaint.setAntiAlias(true);
        tempBoxPaint.setDither(true);
        magnifierPaint = new Paint();
        magnifierPaint.setColor(Color.parseColor("#c4c4c4"));
        magnifierPaint.setAntiAlias(true);
        magnifierPaint.setStyle(Paint.Style.STROKE);
        magnifierPaint.setStrokeWidth(4);
        magnifierPaint.setShadowLayer(5, 2, 2, Color.parseColor(shadowColorHex));

        graphicPaint = new Paint();

        // A 400 by 400 circular clip with its centre at 200,200, used after drawMagnifier
        // translates the canvas to the top-left of the magnifier circle.
        magnifierClipPath.addCircle(200, 200, 200, Path.Direction.CW);
        scaleMatrix.setScale(1.5f, 1.5f);
    }

    /**
     * 准备画笔和边界
     * @param model 注释模型
     * @return Object[] {Paint, OFDRectF, page}
     */
    private Object[] prepareDrawParams(AnnotationModel model) {
        // Mode 38 strokes with the frame colour and frame width instead of the plain colour and
        // width.
        int mode = model.getMode();
        int page = model.getPage();
        int color = model.getColor();
        float width = model.getWidth();
        if (mode == 38) {
            color = model.getFrameColor();
            width = model.getFramewidth();
        }
        // Stroke width in screen pixels: the model's width in page units times the view's ratio
        // for that page, so lines scale with zoom.
        float miniPxl = view.getPageRadio(page) * width;

        OFDRectF rectF = model.getBoundary();
        // For modes 8, 9 and 16 the shape is drawn inset by half the stroke width so the stroke
        // stays inside the stored boundary; with boundary 0,0,100,50 and width 4 the drawn rect is
        // 2,2,98,48.
        if (mode == 8 || mode == 9 || mode == 16) {
            float swidth = width / 2;
            rectF = new OFDRectF(rectF.left + swidth, rectF.top + swidth, rectF.right - swidth, rectF.bottom - swidth);
        }
        // Reset first because the paint is shared; without it a DARKEN xfermode or dash effect
        // from a previous model would leak into this one.
        annotationPaint.reset();

        //设置填充方式
        if (model.isPathFill()) {
            annotationPaint.setStyle(Paint.Style.FILL);
            // For filled text markups and revision modes, the fill must not hide the text
            // underneath: API 28+ uses DARKEN blending, older versions drop alpha to 127 instead.
            if ((mode >= 1 && mode <= 4) || mode == 16 || mode == 17 || mode == 18 || mode == 19 || mode == 20 || mode == 21 || mode == 22) {
                // 高版本使用PorterDuff混合模式去明暗不透明
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P){
                    annotationPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
                }
                else {// 低版本则通过设置透明度一半来实现高亮和删除线的明暗不透明
                    color = Color.argb(127, Color.red(color), Color.green(color), Color.blue(color));
                }
            }
        } else {
            annotationPaint.setStyle(Paint.Style.STROKE);
        }
        annotationPaint.setColor(color);
        annotationPaint.setAntiAlias(true);
        annotationPaint.setStrokeWidth(miniPxl);
        // Dash intervals are stored in page units and are scaled by the page ratio so dash lengths
        // follow the zoom like the stroke width does.
        if (model.getDashPath() != null) {
            float[] pts = new float[model.getDashPath().length];
            float pageRatio = view.getPageRadio(model.getPage());
            for (int i = 0; i < model.getDashPath().length; i++) {
                pts[i] = model.getDashPath()[i] * pageRatio;
            }
            annotationPaint.setPathEffect(new DashPathEffect(pts, 0));
        }
        // Index 0 is the shared Paint, index 1 the (possibly inset) boundary in page units, index
        // 2 the page number; callers cast by position.
        return new Object[]{annotationPaint, rectF, page};
    }

    /**
     * 根据注释模型生成OFD注释
     *
     * @param model
     */
    public OFDAnnotation buildAnnotation(AnnotationModel model) {

        // lstGraphic stays null unless a case builds the appearance itself; otherwise it is built
        // after the switch from the model.
        List<GraphicUnit> lstGraphic = null;
        int mode = model.getMode();
        int page = model.getPage();
        String type = "Stamp";
        String subType = "Strikeout";
        HashMap<String,String> mapPars = new HashMap<String,String>();
        OFDRectF boundary = null;
        double theta = 0;
        // While a transform is in progress the temporary boundary and angle are used, so a record
        // built mid-drag reflects the dragged state.
        if (model.isTempChange()) {
            boundary = model.getTemBoundary();
            theta = model.getTempTheta();
        } else {
            boundary = model.getBoundary();
            theta = model.getTheta();
        }
        // Each supported mode sets type, subtype and extra parameters; any mode not listed returns
        // null, so callers treat null as "not convertible".
        switch (mode) {
case 1:
  // Text markup modes recompute the boundary from the selected text rects, which also writes it
  // back into the model.
  boundary = computeBoundary(model);
  type = "Highlight";
  subType = "Highlight";
 break;
case 2:
  boundary = computeBoundary(model);
  type = "Underline";
  subType = "Underline";
 break;
case 3:
  boundary = computeBoundary(model);
  type = "Strikeout";
  subType = "Strikeout";
 break;
case 4:
  boundary = computeBoundary(model);
  type = "Squiggly";
  subType = "Squiggly";
 break;
case 7:
// Mode 41 falls through to mode 7 and produces the same Stamp/Pencil record.
case 41:
        mapPars.put("theta", String.valueOf(theta));
        mapPars.put("Vertices", ViewUtils.buildVertices(mode, boundary));
        type = "Stamp";
        subType = "Pencil";
 break;
case 8:
        mapPars.put("theta", String.valueOf(theta));
        mapPars.put("shape", "0");
        mapPars.put("Vertices", ViewUtils.buildVertices(mode, boundary));
        type = "Path";
        subType = "Rectangle";
 break;
case 9:
        mapPars.put("theta", String.valueOf(theta));
        mapPars.put("shape", "1");//类型
        mapPars.put("Vertices", ViewUtils.buildVertices(mode, boundary));
        type = "Path";
        subType = "Oval";
 break;
// Vertices are taken from the pre-switch boundary, then the boundary is replaced by the temporary
// one once the appearance graphics are built.
case 10:
  mapPars.put("Vertices", ViewUtils.buildVertices(mode, boundary));
        lstGraphic = AnnotationPathUtils.buildAnnotationGraphics(view, model);
        boundary = model.getTemBoundary();
        type = "Path";
        subType = "Line";
 break;
case 11:
  mapPars.put("Vertices", ViewUtils.buildVertices(mode, boundary));
        mapPars.put("arrowType", String.valueOf(model.getArrowType()));
        lstGraphic = AnnotationPathUtils.buildAnnotationGraphics(view, model);
        boundary = model.getTemBoundary();
        type = "Path";
        subType = "Arrow";
 break;
case 16:
  type = "Highlight";
        subType = "RectHighlight";
        // keyPoint is the lower-right corner pushed out by 0.5 unit, formatted as "x y"; with
        // right 100 and bottom 40 it becomes "100.5 40.5".
        mapPars.put("keyPoint", new StringBuffer().append(boundary.right+0.5f).append(" ").append(boundary.bottom+0.5f).toString());
        mapPars.put("hide", String.valueOf(model.isHide()));
 break;
case 17:
  boundary = computeBoundary(model);
  List<OFDText> lstText = model.getOfdTexts();
        // The key point comes from the last selected character's rect; with an empty or null text
        // list the key is simply omitted.
        if (lstText != null && lstText.size()>0) {
            StringBuffer sbKeyPoint = new StringBuffer();
            OFDText ofdText = lstText.get(lstText.size()-1);
            OFDRectF boundaryText = ofdText.getBoundary();
            sbKeyPoint.append(boundaryText.right+0.5f).append(" ").append(boundaryText.bottom+0.5f);
            mapPars.put("keyPoint", sbKeyPoint.toString());
        }
        mapPars.put("hide", String.valueOf(model.isHide()));
        type = "Highlight";
        subType = "AddRevisions";
 break;
case 18:
  boundary = computeBoundary(model);
  List<OFDText> lstTextD = model.getOfdTexts();
        if (lstTextD != null && lstTextD.size()>0) {
            StringBuffer sbKeyPointD = new StringBuffer();
            OFDText ofdText = lstTextD.get(lstTextD.size()-1);
            OFDRectF boundaryText = ofdText.getBoundary();
            sbKeyPointD.append(boundaryText.right+0.5f).append(" ").append(boundaryText.bottom+0.5f);
            mapPars.put("keyPoint", sbKeyPointD.toString());
        }
        mapPars.put("hide", String.valueOf(model.isHide()));
        type = "Strikeout";
        subType = "DelRevisions";
 break;
case 19:
  boundary = model.getBoundary();
        // Here the corner is pulled in by 0.25 and the values are doubles, so right 100, bottom 40
        // becomes "99.75 39.75".
        mapPars.put("keyPoint", new StringBuffer().append(boundary.right-0.25).append(" ").append(boundary.bottom-0.25).toString());
        mapPars.put("hide", String.valueOf(model.isHide()));
        type = "Path";
        subType = "InsertLine";
 break;
case 20:
  boundary = computeBoundary(model);
  List<OFDText> lstTextR = model.getOfdTexts();
        if (lstTextR != null && lstTextR.size()>0) {
            StringBuffer sbKeyPointR = new StringBuffer();
            OFDText ofdText = lstTextR.get(lstTextR.size()-1);
            OFDRectF boundaryText = ofdText.getBoundary();
            // Mode 20 keeps the right edge as is but moves down 1.5 units, below the caret mark
            // drawn for this mode.
            sbKeyPointR.append(boundaryText.right).append(" ").append(boundaryText.bottom+1.5f);
            mapPars.put("keyPoint", sbKeyPointR.toString());
        }
        mapPars.put("hide", String.valueOf(model.isHide()));
        type = "Strikeout";
        subType = "Replace";
 break;
case 21:
  boundary = computeBoundary(model);
  List<OFDText> lstTextMO = model.getOfdTexts();
        if (lstTextMO != null && lstTextMO.size()>0) {
            StringBuffer sbKeyPointM = new StringBuffer();
            OFDText ofdText = lstTextMO.get(lstTextMO.size()-1);
            OFDRectF boundaryText = ofdText.getBoundary();
            sbKeyPointM.append(boundaryText.right+0.5f).append(" ").append(boundaryText.bottom+0.5f);
            mapPars.put("keyPoint", sbKeyPointM.toString());
        }
        mapPars.put("hide", String.valueOf(model.isHide()));
        mapPars.put("index", String.valueOf(model.getIndex()));
        type = "Path";
        subType = "Movedout";
 break;
case 22:
  boundary = model.getBoundary();
        mapPars.put("keyPoint", new StringBuffer().append(boundary.right-0.25).append(" ").append(boundary.bottom-0.25).toString());
        mapPars.put("hide", String.valueOf(model.isHide()));
        mapPars.put("index", String.valueOf(model.getIndex()));
        mapPars.put("ConnectID", String.valueOf(model.getConnectID()));
        type = "Path";
        subType = "MovedIn";
 break;
case 26:
  mapPars.put("theta", String.valueOf(theta));
        mapPars.put("Vertices", ViewUtils.buildVertices(mode, boundary));
        mapPars.put("flipHorizontal", String.valueOf(model.isHorizontalRotate()));//水平
        mapPars.put("flipVertical", String.valueOf(model.isVerticalRotate()));//垂直
        type = "Stamp";
        subType = "Picture";
 break;
case 25:
case 29:
  mapPars.put("theta", String.valueOf(theta));
        mapPars.put("Vertices", ViewUtils.buildVertices(mode, boundary));
        type = "Stamp";
        subType = "SignName";
 break;
case 28:
  mapPars.put("theta", String.valueOf(theta));
        mapPars.put("Vertices", ViewUtils.buildVertices(mode, boundary));
        mapPars.put("stampType", model.getStampType());
        mapPars.put("stampIndex", ""+model.getStampIndex());
        type = "Stamp";
        subType = "Chapter";
 break;
case 30:
  type = "Stamp";
        subType = "";
 break;
case 34:
  mapPars.put("theta", String.valueOf(theta));
        mapPars.put("Vertices", ViewUtils.buildVertices(mode, boundary));
        type = "Path";
        subType = "Pencil";
 break;
case 38:
  // The note box writes frame width and colour from the frame fields, unlike the FreeText cases
  // that write frame width 0 and the background colour.
  String fmTxtNote = ViewUtils.buildFormatText(model);
  mapPars.put("text", model.getTextContent());
        mapPars.put("linespacing", "" + model.getLinespacing());
        mapPars.put("signpicSingleline", String.valueOf(model.isSignPicSingleLine()));
        mapPars.put("transparent", "0");
        mapPars.put("stroke", String.valueOf(model.isStroke()));// 是否描边 true-描边，false-不描边
        if (model.getTextMode() == 0) {
            mapPars.put("textmode", "freedom");// 自由方式添加  freedom
        }
        else {
            mapPars.put("textmode", "");
        }
        mapPars.put("formattext", fmTxtNote);
        mapPars.put("horizontalalignment", model.getHorizontAlalignment());
        mapPars.put("verticalalignment", model.getVerticalAlignment());
        mapPars.put("framestyle", "0");
        mapPars.put("name", model.getNameID());
        mapPars.put("framewidth", String.valueOf(model.getFramewidth()));
        // Colour written as "#aarrggbb" with two lowercase hex digits per channel, e.g. alpha 255,
        // red 0, green 128, blue 255 becomes "#ff0080ff".
        mapPars.put("framecolor", String.format("#%02x%02x%02x%02x", Color.alpha(model.getFrameColor()), Color.red(model.getFrameColor()),
                Color.green(model.getFrameColor()), Color.blue(model.getFrameColor())));
        lstGraphic = AnnotationPathUtils.buildAnnotationGraphics(view, model);
        // Vertices are built after the appearance graphics, and the boundary is then switched to
        // the temporary boundary.
        mapPars.put("Vertices", ViewUtils.buildNoteBoxVertices(model));
        boundary = model.getTemBoundary();
        type = "Stamp";
        subType = "NoteBox";
 break;
case 27:
 case 39:
  String fmTxt = ViewUtils.buildFormatText(model);
        int fClor = model.getBgColor();
        mapPars.put("text", model.getTextContent());
        mapPars.put("transparent", "0");
        mapPars.put("stroke", String.valueOf(model.isStroke()));// 是否描边 true-描边，false-不描边
        // Mode 39 always writes "scaleText"; mode 27 writes "freedom" when text mode is 0,
        // otherwise an empty string.
        if (mode == 39) {
            mapPars.put("textmode", "scaleText");
        }
        else {
            if (model.getTextMode() == 0) {
                mapPars.put("textmode", "freedom");// 自由方式添加  freedom
            } else {
                mapPars.put("textmode", "");
            }
        }
        mapPars.put("linespacing", "" + model.getLinespacing());
        mapPars.put("signpicSingleline", String.valueOf(model.isSignPicSingleLine()));
        mapPars.put("formattext", fmTxt);
        mapPars.put("horizontalalignment", model.getHorizontAlalignment());
        mapPars.put("verticalalignment", model.getVerticalAlignment());
        mapPars.put("framestyle", "0");
        mapPars.put("name", model.getNameID());
        mapPars.put("framewidth", "0");
        mapPars.put("framecolor", String.format("#%02x%02x%02x%02x",
                Color.alpha(fClor),
                Color.red(fClor),
                Color.green(fClor),
                Color.blue(fClor)));

        lstGraphic = AnnotationPathUtils.buildAnnotationGraphics(view, model);
        boundary = model.getTemBoundary();
        // Side effect: building a record for modes 27 and 39 changes the model's text mode to 1,
        // so a later build of the same model writes an empty textmode.
        model.setTextMode(1);
        type = "Stamp";
        subType = "FreeText";
 break;
case 33:
  // Mode 33 passes null to getTextContent and sets fixed size and position to 1; it does not build
  // graphics here, so they are built after the switch.
  String fmTxtSign = ViewUtils.buildFormatText(model);
  mapPars.put("linespacing", "" + model.getLinespacing());
        mapPars.put("signpicSingleline", String.valueOf(model.isSignPicSingleLine()));
        mapPars.put("text", model.getTextContent(null));
        mapPars.put("transparent", "0");
        mapPars.put("stroke", String.valueOf(model.isStroke()));// 是否描边 true-描边，false-不描边
        mapPars.put("formattext", fmTxtSign);
        mapPars.put("horizontalalignment", model.getHorizontAlalignment());
        mapPars.put("verticalalignment", model.getVerticalAlignment());
        mapPars.put("framestyle", "0");
        mapPars.put("name", model.getNameID());
        mapPars.put("fixsize", String.valueOf(1));
        mapPars.put("fixposition", String.valueOf(1));
        mapPars.put("multisign", model.getMultisign());
        mapPars.put("framewidth", "0");
        mapPars.put("framecolor", String.format("#%02x%02x%02x%02x",
                Color.alpha(model.getBgColor()),
                Color.red(model.getBgColor()),
                Color.green(model.getBgColor()),
                Color.blue(model.getBgColor())));
        type = "Stamp";
        subType = "FreeText";
 break;
case 40:
  boundary = computeBoundary(model);
        type = "Link";
        subType = "";
 break;
case 42:
  mapPars.put("theta", String.valueOf(theta));
        mapPars.put("Vertices", ViewUtils.buildVertices(mode, boundary));
        type = "Stamp";
        subType = "Stamp";
 break;
// Unlisted modes return before any graphics are built.
default:
        return null;
}

        // A text markup with no selected text leaves boundary null through computeBoundary, so no
        // record is produced.
        if (boundary == null) {
            return null;
        }
        // A null appearance list also aborts the build, so every returned record carries graphics.
        if (lstGraphic == null) {
            lstGraphic = AnnotationPathUtils.buildAnnotationGraphics(view, model);
            if (lstGraphic == null) {
                return null;
            }
        }
        //计算外接矩形
        OFDRectF new_bound = ViewUtils.rotateBoundary(boundary, theta);
        OFDAnnotation ofdAnnotataion = new OFDAnnotation();
        ofdAnnotataion.setId(model.getId());
        ofdAnnotataion.setType(type);
        ofdAnnotataion.setRemark(model.getRemark());
        ofdAnnotataion.setSubtype(subType);
        ofdAnnotataion.setBoundary(new_bound);
        ofdAnnotataion.setVisible(model.isVisible());
        ofdAnnotataion.setPage(page);
        ofdAnnotataion.setParameters(mapPars);
        ofdAnnotataion.setAppearance((ArrayList<GraphicUnit>)lstGraphic);
        // Fills the remaining record fields from the model after the common ones are set; the
        // parameters map passed above is the same instance filled by the switch.
        ViewUtils.fillAnnotation(model, ofdAnnotataion);
        return ofdAnnotataion;
    }

    /**
     * 画文本高亮
     *
     * @param canvas
     * @param model
     */
    private void drawHighlight(Canvas canvas, AnnotationModel model) {
        // Each selected character gets a rounded rect grown by 0.5 unit per side, all added to one
        // path so a single draw call covers the selection.
        Object[] params = prepareDrawParams(model);
        Paint annotationPaint = (Paint)params[0];
        int page = (int)params[2];

        List<OFDText> lstText = model.getOfdTexts();
        if (lstText != null) {
            Path path = new Path();
            for (int i = 0; i < lstText.size(); i++) {
                OFDText ofdText = lstText.get(i);
                if (ofdText.getBoundary() != null) {
                    RectF rctFBoundary = ViewUtils.toRectF(ofdText.getBoundary());
                    rctFBoundary.left -= 0.5f;
                    rctFBoundary.top -= 0.5f;
                    rctFBoundary.right += 0.5f;
                    rctFBoundary.bottom += 0.5f;
                    path.addRoundRect(rctFBoundary, 0.5f, 0.5f, Path.Direction.CCW);
                }
            }
            // The text rects are in page units; the page matrix maps the combined path onto the
            // canvas before drawing.
            Matrix matrix = view.getMatrix(page);
            path.transform(matrix);
            canvas.drawPath(path, annotationPaint);
        }
    }

    /**
     * 画下划线
     *
     * @param canvas
     * @param model
     */
    private void drawUnderline(Canvas canvas, AnnotationModel model) {
        Object[] params = prepareDrawParams(model);
        Paint annotationPaint = (Paint) params[0];
        int page = (int) params[2];

        List<OFDText> lstText = model.getOfdTexts();
        if (lstText != null) {
            Path spath = new Path();
            for (int i = 0; i < lstText.size(); i++) {
                OFDText ofdText = lstText.get(i);
                // A copy of each character rect is grown by 0.5 unit, and a segment is drawn along
                // its grown bottom edge, so a rect with bottom 20 is underlined at 20.5.
                OFDRectF rectF = new OFDRectF(ofdText.getBoundary());
                rectF.left -= 0.5f;
                rectF.top -= 0.5f;
                rectF.right += 0.5f;
                rectF.bottom += 0.5f;
                spath.moveTo(rectF.left, rectF.bottom);
                spath.lineTo(rectF.right, rectF.bottom);
            }
            Matrix matrix = view.getMatrix(page);
            spath.transform(matrix);
            canvas.drawPath(spath, annotationPaint);
        }
    }

    /**
     * 画删除线
     *
     * @param canvas
     * @param model
     */
    private void drawStrikeout(Canvas canvas, AnnotationModel model) {
        Object[] params = prepareDrawParams(model);
        Paint annotationPaint = (Paint) params[0];
        int page = (int) params[2];

        List<OFDText> lstText = model.getOfdTexts();
        if (lstText != null) {
            Path spath = new Path();
            for (int i = 0; i < lstText.size(); i++) {
                OFDText ofdText = lstText.get(i);
                OFDRectF rectF = new OFDRectF(ofdText.getBoundary());
                // Each character gets a horizontal segment through its vertical centre; a rect
                // from top 10 to bottom 20 is struck at y 15.
                spath.moveTo(rectF.left, rectF.centerY());
                spath.lineTo(rectF.right, rectF.centerY());

                // 替换修订在最后一个字符处画插入标记
                if (i == lstText.size()-1 && model.getMode() == 20) {
                    // For mode 20 the last character also gets a caret: a vertical stroke at right
                    // minus 1.75 from the top down to the bottom, plus two 1.5-unit legs from
                    // bottom+1.25 meeting at that point.
                    float offset = 1.75f;
                    float x = rectF.right - offset;
                    float y = rectF.bottom + offset;
                    spath.moveTo(x, rectF.top);
                    spath.lineTo(x, y - offset);

                    spath.moveTo(x - 1.5f, y - 0.5f);
                    spath.lineTo(x, y - offset);
                    spath.lineTo(x + 1.5f, y - 0.5f);
                }
            }
            Matrix matrix = view.getMatrix(page);
            spath.transform(matrix);
            canvas.drawPath(spath, annotationPaint);
        }
    }

    /**
     * 画波浪线
     *
     * @param canvas
     * @param model
     */
    private void drawSquiggly(Canvas canvas, AnnotationModel model) {
        Object[] params = prepareDrawParams(model);
        Paint annotationPaint = (Paint) params[0];
        int page = (int) params[2];

        List<OFDText> lstText = model.getOfdTexts();
        if (lstText != null) {
            Path path = new Path();
            for (OFDText ofdText : lstText) {
                OFDRectF rectF = new OFDRectF(ofdText.getBoundary());
                // The wave starts 0.5 unit left of and below the character rect, matching the
                // grown rect used by the underline.
                float dy = rectF.bottom + 0.5f;
                float dx = rectF.left - 0.5f;
                path.moveTo(dx, dy);
                int index = 0;
                // Steps of 2 units from 0 while below width+2, each a quadratic curve whose
                // control point alternates 1 unit up (odd steps) and down (even); a 3-unit-wide
                // char gives steps 0, 2 and 4.
                for (float point = 0; point < rectF.width() + 2; point += 2f) {
                    index++;
                    if(index%2==0)
                        path.quadTo(point + dx - 1, dy + 1, point + dx, dy);
                    else
                        path.quadTo(point + dx - 1, dy - 1, point + dx, dy);
                }
            }
            Matrix matrix = view.getMatrix(page);
            path.transform(matrix);
            canvas.drawPath(path, annotationPaint);
        }
    }

    /**
     * 画矩形
     *
     * @param canvas
     * @param model
     */
    private void drawRectangle(Canvas canvas, AnnotationModel model) {
        Object[] params = prepareDrawParams(model);
        Paint annotationPaint = (Paint) params[0];
        int page = (int) params[2];

        // Uses the inset boundary from prepareDrawParams so the stroke sits inside the stored
        // rect.
        OFDRectF boundary = (OFDRectF) params[1];
        RectF rectF = ViewUtils.toRectF(boundary);
        Path rectPath = new Path();
        rectPath.addRect(rectF, Path.Direction.CW);
        Matrix matrix = view.getMatrix(page);
        // The rotation is post-concatenated after the page matrix, so the rotate centre is taken
        // in canvas coordinates, not page units.
        Matrix rm = new Matrix();
        rm.setRotate((float) Math.toDegrees(model.getTheta()), model.getRotateCenterX(), model.getRotateCenterY());
        matrix.postConcat(rm);
        rectPath.transform(matrix);
        canvas.drawPath(rectPath, annotationPaint);
    }

    /**
     * 画椭圆
     *
     * @param canvas
     * @param model
     */
    private void drawOval(Canvas canvas, AnnotationModel model) {
        // Same steps as drawRectangle with an oval inscribed in the inset boundary.
        Object[] params = prepareDrawParams(model);
        Paint annotationPaint = (Paint) params[0];
        int page = (int) params[2];

        OFDRectF boundary = (OFDRectF) params[1];
        RectF rectF = ViewUtils.toRectF(boundary);
        Path rectPath = new Path();
        rectPath.addOval(rectF, Path.Direction.CW);
        Matrix matrix = view.getMatrix(page);
        Matrix rm = new Matrix();
        rm.setRotate((float) Math.toDegrees(model.getTheta()), model.getRotateCenterX(), model.getRotateCenterY());
        matrix.postConcat(rm);
        rectPath.transform(matrix);
        canvas.drawPath(rectPath, annotationPaint);
    }

    /**
     * 画直线
     *
     * @param canvas
     * @param model
     */
    private void drawLine(Canvas canvas, AnnotationModel model) {
        Object[] params = prepareDrawParams(model);
        Paint annotationPaint = (Paint) params[0];
        int page = (int) params[2];

        // The line runs from the boundary's top-left to its bottom-right, so the boundary's corner
        // order encodes the line direction.
        OFDRectF boundary = (OFDRectF) params[1];
        RectF rctFBoundary = ViewUtils.toRectF(boundary);
        Path path = new Path();
        path.moveTo(rctFBoundary.left, rctFBoundary.top);
        path.lineTo(rctFBoundary.right, rctFBoundary.bottom);
        Matrix matrix = view.getMatrix(page);
        path.transform(matrix);
        canvas.drawPath(path, annotationPaint);
    }

    /**
     * 画箭头
     *
     * @param canvas
     * @param model
     */
    private void drawArrow(Canvas canvas, AnnotationModel model) {
        // Arrow types 0 to 5 pick a head style; any other value draws the same head as type 0.
        switch (model.getArrowType()){
            case 0:
                drawTriangleArrow(canvas,true, model);
                break;
            case 1:
                drawTriangleArrow(canvas,false, model);
                break;
            case 2:
                drawLineArrow(canvas, model);
                break;
            case 3:
                drawPathArrow(canvas, model);
                break;
            case 4:
                drawArrowWithNotch(canvas,true, model);
                break;
            case 5:
                drawArrowWithNotch(canvas,false, model);
                break;
            default:
                drawTriangleArrow(canvas,true, model);
        }
    }

    /**
     * 文字选择区域及两端水滴
     *
     * @param canvas
     * @param model
     */
    private void drawTextBlockWithDrops(Canvas canvas, AnnotationModel model) {
        Object[] params = prepareDrawParams(model);
        Paint annotationPaint = (Paint) params[0];
        int page = (int) params[2];

        // Clears and refills the model's operation points: the first entry is the start drop's
        // touch area, the last the end drop's; a single character adds both.
        List<RectF> lstOP = model.getListOperationPoints();
        lstOP.clear();
        List<OFDText> lstText = model.getOfdTexts();
        if (lstText != null) {
            for (int i = 0; i < lstText.size(); i++) {
                OFDText ofdText = lstText.get(i);
                OFDRectF orect = new OFDRectF(ofdText.getBoundary());
                RectF rectF = new RectF();
                Path path = new Path();
                rectF.left = orect.left - 0.5f;
                rectF.top = orect.top - 0.5f;
                rectF.right = orect.right + 0.5f;
                rectF.bottom = orect.bottom + 0.5f;
                path.addRoundRect(rectF, 0.5f, 0.5f, Path.Direction.CCW);
                Matrix matrix = view.getMatrix(page);
                path.transform(matrix);
                canvas.drawPath(path, annotationPaint);
                RectF rct = new RectF();
                path.computeBounds(rct, true);
                // The start drop bitmap is drawn 80 px square above the selection's top-left
                // corner; its touch area is 200 px wide and spans 90 px above to 20 px below that
                // corner.
                if(i==0){
                    RectF rectFUp = new RectF(rct.left-40,rct.top-80,rct.left+40,rct.top);
                    Rect srcR = new Rect(0, 0, waterDropUpBitmap.getWidth(), waterDropUpBitmap.getHeight());
                    canvas.drawBitmap(waterDropUpBitmap, srcR, rectFUp, null);

                    RectF rct1 = new RectF(rct.left-100,rct.top-90,rct.left+100, rct.top+20);
                    lstOP.add(rct1);
                }

                // The end drop hangs 80 px below the last character's bottom-right corner, with a
                // mirrored touch area.
                if(i==lstText.size()-1){
                    RectF rectFUp = new RectF(rct.right-40,rct.bottom,rct.right+40,rct.bottom+80);
                    Rect srcR = new Rect(0, 0, waterDropDownBitmap.getWidth(), waterDropDownBitmap.getHeight());
                    canvas.drawBitmap(waterDropDownBitmap, srcR, rectFUp, null);
                    RectF rct1 = new RectF(rct.right-100,rct.bottom-20,rct.right+100, rct.bottom+90);
                    lstOP.add(rct1);
                }
            }
        }
    }

    /**
     * Draws the in-progress transform overlay from the temporary bounds; the flag from
     * computeDrawBounds decides which overlay style is used.
     */
    private void drawTempChange(Canvas canvas, AnnotationModel model) {
        if (model == null) {
            return;
        }
        // Passing true makes computeDrawBounds use the temporary boundary while a change is in
        // progress.
        Object[] bounds = computeDrawBounds(model, true);
        if (bounds == null) {
            return;
        }
        OFDRectF boundary = (OFDRectF) bounds[0];
        if (boundary == null) {
            return;
        }
        int flag = (int) bounds[1];
        int page = model.getPage();
        // Flag 2 draws line endpoints, flag 5 draws nothing here, flag 6 draws the note box
        // handles, and any other flag draws a translucent box rotated with the temporary angle.
        if (flag == 2) {
            drawLineOperationPoints(canvas, model, boundary);
        } else if (flag == 5) {

        } else if (flag == 6){
            drawNoteOperationPoints(canvas, model);
        } else {
            Path boundPath = new Path();
            boundPath.addRect(boundary.left, boundary.top, boundary.right, boundary.bottom, Path.Direction.CCW);
            Matrix matrix = view.getMatrix(page);
            boundPath.transform(matrix);
            drawBoxWithRotateHandle(canvas, flag, boundPath);
        }
    }

    /**
     * Fills a translucent box over the temporary note boundary, registers corner handles, and
     * draws the temporary leader line.
     */
    private void drawNoteOperationPoints(Canvas canvas, AnnotationModel model) {
        RectF boundRect = new RectF();
        Path boundPath = new Path();
        OFDRectF boundary = model.getTemNoteBoundary();
        boundPath.addRect(boundary.left, boundary.top, boundary.right, boundary.bottom, Path.Direction.CCW);
        Matrix matrix = view.getMatrix(model.getPage());
        boundPath.transform(matrix);
        boundPath.computeBounds(boundRect, true);

        tempBoxPaint.setStrokeWidth(0);
        tempBoxPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawRect(boundRect, tempBoxPaint);

        float width = boundRect.width();
        float height = boundRect.height();
        List<RectF> lstOP = model.getTempListOperationPoints();
        lstOP.clear();
        //首先画顶点操作
        int pointIndex = 0;
        // Walks a 3x3 grid of box points, skipping the centre without counting it, so indexes 0,
        // 2, 5 and 7 are corners and 1, 3, 4 and 6 are edge midpoints stored as null.
        for (int ii = 0; ii < 3; ++ii) {
            for (int jj = 0; jj < 3; ++jj) {
                float y = boundRect.top + height * ii / 2;
                float x = boundRect.left + width * jj / 2;
                if (ii == 1 && jj == 1) {
                    continue;
                } else if ((ii == 0 && jj == 1) || (ii == 1 && jj == 0) || (ii == 1 && jj == 2) || (ii == 2 && jj == 1)) {
                    lstOP.add(null);
                } else {
                    // The corner whose index matches the selected temporary point gets a large
                    // highlight circle of handleRadius.
                    if (pointIndex == model.getTempOperationPoint()) {//选择中控制点
                        tempBoxPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                        tempBoxPaint.setStrokeWidth(0);
                        canvas.drawCircle(x, y, handleRadius, tempBoxPaint);
                    }
                    RectF rectF = new RectF(x - 5 * handleSize, y - 5 * handleSize,
                            x + 5 * handleSize, y + 5 * handleSize);
                    Path path = new Path();
                    path.addRect(rectF, Path.Direction.CCW);
                    path.computeBounds(rectF, true);
                    lstOP.add(rectF);
                }
                pointIndex++;
            }
        }
        // Leader stroke width follows the model's width scaled by the page ratio, like annotation
        // strokes.
        float strokeWith = model.getWidth() * view.getPageRadio(model.getPage());
        tempBoxPaint.setStrokeWidth(strokeWith);
        tempBoxPaint.setStyle(Paint.Style.STROKE);
        //画虚拟的实际大小
        PointF centerP = model.getTempNoteBoxCenter();
        PointF noteStartP = model.getTempNoteBoxStart();

        // The leader runs from the temporary anchor point to the note box centre and on to the box
        // start point, all in page units before the matrix.
        Path lPath = new Path();
        lPath.moveTo(model.getTemPointX(), model.getTemPointY());
        lPath.lineTo(centerP.x, centerP.y);
        lPath.lineTo(noteStartP.x, noteStartP.y);

        lPath.transform(matrix);

        canvas.drawPath(lPath, tempBoxPaint);
    }

    /**
     * Draws the model's bitmap into the boundary mapped to canvas space, rotated about the rotate
     * centre; nothing is drawn when the bitmap is absent or recycled.
     */
    private void drawImage(Canvas canvas, AnnotationModel model) {
        if (model == null) {
            return;
        }
        OFDRectF boundary = model.getBoundary();
        if (boundary == null) {
            return;
        }

        // Works on a copy so the model's boundary is not touched by later steps.
        boundary = new OFDRectF(boundary);
        Path boundPath = new Path();
        boundPath.addRect(boundary.left, boundary.top, boundary.right, boundary.bottom, Path.Direction.CCW);
        Matrix matrix = view.getMatrix(model.getPage());
        boundPath.transform(matrix);
        RectF rectF = new RectF();
        boundPath.computeBounds(rectF, true);
        Bitmap bitmap = null;
        if (model.getBitmap() != null && !model.getBitmap().isRecycled()) {
            bitmap = model.getBitmap();
        }
        if (bitmap == null) {
            return;
        }

        Rect srcR = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.save();
        // Rotation is applied to the canvas and undone by restore, so the image is rotated but the
        // computed destination rect stays axis-aligned.
        canvas.rotate((float) Math.toDegrees(model.getTheta()), model.getRotateCenterX(), model.getRotateCenterY());
        Paint imagePaint = view.getImageAnnotPaint();
        // The image paint is the view's shared paint; its alpha comes from the model colour's
        // alpha channel each time.
        imagePaint.setAlpha(Color.alpha(model.getColor()));
        Bitmap mbp = ViewUtils.flipBitmap(bitmap, model.isHorizontalRotate(), model.isVerticalRotate());
        canvas.drawBitmap(mbp, srcR, rectF, imagePaint);
        canvas.restore();
    }

    /**
     * Only draws while the model is unsaved; saved note boxes return immediately.
     */
    private void drawNoteBox(Canvas canvas, AnnotationModel model) {
        if (!model.isNoSave()) {
            return;
        }
        Object[] params = prepareDrawParams(model);
        Paint annotationPaint = (Paint) params[0];
        int page = (int) params[2];

        OFDRectF noteBound = model.getNoteBoundary();
        if (noteBound == null) {
            return;
        }
        Path boundPath = new Path();
        // The frame is inset by half the raw model width in page units, before the page matrix is
        // applied.
        float linewidth = model.getWidth();
        boundPath.addRect(new RectF(noteBound.left + linewidth / 2, noteBound.top + linewidth / 2, noteBound.right - linewidth / 2, noteBound.bottom - linewidth / 2), Path.Direction.CW);
        PointF startP = model.getNoteBoxStart();
        PointF centerP = model.getNoteBoxCenter();
        PointF pointP = new PointF(model.getPointX(), model.getPointY());
        PointF triPoint1 = model.getNoteTriPointf1();
        PointF triPoint2 = model.getNoteTriPointf2();
        // The leader and arrowhead are added only when all four anchor points exist; otherwise
        // just the frame is drawn.
        if (startP != null && centerP != null && triPoint1 != null && triPoint2 != null) {
            boundPath.moveTo(startP.x, startP.y);
            boundPath.lineTo(centerP.x, centerP.y);
            boundPath.lineTo(pointP.x, pointP.y);
            boundPath.moveTo(triPoint1.x, triPoint1.y);
            boundPath.lineTo(pointP.x, pointP.y);
            boundPath.lineTo(triPoint2.x, triPoint2.y);
        }
        Matrix matrix = view.getMatrix(page);
        boundPath.transform(matrix);
        canvas.drawPath(boundPath, annotationPaint);
    }

    /**
     * Draws one cached page tile in place, using page-relative fractional bounds and skipping
     * tiles fully outside the content rect.
     */
    public void drawPagePart(Canvas canvas, PagePart part, Paint paint) {
        OFDRectF bounds = part.getPageRelativeBounds();
        Bitmap bitmap = part.getContentBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        float gapW = 0;
        float gapH = 0;
        // In vertical scrolling the page top comes from the page index and the horizontal gap
        // centres it; in horizontal scrolling the roles swap and the page's left offset is added.
        if (view.isSwipeVertical()) {
            gapW = view.calculateGabW(part.getPage(),true);
            gapH = view.getVerticalPageTop(part.getPage());
        } else {
            gapH = view.calculateGabW(part.getPage(),false);
            gapW = view.getHorizontalPageLeft(part.getPage()) + view.calculateGabW(part.getPage(),true);
        }
        canvas.translate(gapW, gapH);

        Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        float[] optimalpwh = view.getMapOptimalPagesWH().get(part.getPage());
        if (optimalpwh == null) {
            return;
        }
        // Bounds are fractions of the page; with left 0.25 and an optimal width of 800 the tile
        // starts 200 units in before the current zoom is applied.
        float bleft = view.toCurrentScale(bounds.left * optimalpwh[0]);
        float btop = view.toCurrentScale(bounds.top * optimalpwh[1]);
        float bwidth = view.toCurrentScale(bounds.width() * optimalpwh[0]);
        float bheight = view.toCurrentScale(bounds.height() * optimalpwh[1]);

        RectF dstRect = new RectF(bleft, btop, bleft + bwidth, btop + bheight);

        // Visibility is tested after adding the scroll offset and page gap, so the test is in
        // content-rect coordinates.
        float offsetX = view.getCurrentXOffset() + gapW;
        float offsetY = view.getCurrentYOffset() + gapH;
        // 不在可见区域内则不绘制
        if (dstRect.left + offsetX >= view.getContentRect().width()
                || offsetX + dstRect.right <= 0
                || dstRect.top + offsetY >= view.getContentRect().height()
                || offsetY + dstRect.bottom <= 0) {
            canvas.translate(-gapW, -gapH);
            return;
        }

        if (!bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
        }

        // Undoes the translation so later draws are not shifted by this page's gap.
        canvas.translate(-gapW, -gapH);
    }

    /**
     * Draws a caret over the model boundary's centre line; a zero-size boundary is skipped.
     */
    public void drawInsertMark(Canvas canvas, AnnotationModel model) {
        Object[] params = prepareDrawParams(model);
        Paint annotationPaint = (Paint) params[0];
        int page = (int) params[2];

        OFDRectF boundary = model.getBoundary();
        RectF rectF = ViewUtils.toRectF(boundary);
        if(rectF.width()==0&&rectF.height()==0)
            return;
        Path path = new Path();
        // The stem goes from the top to 1.75 units above the bottom, and two 1.5-unit legs rise
        // from 0.5 above the bottom to meet at the stem's end.
        path.moveTo(rectF.centerX(), rectF.top);
        path.lineTo(rectF.centerX(), rectF.bottom-1.75f);

        path.moveTo(rectF.centerX()-1.5f, rectF.bottom-0.5f);
        path.lineTo(rectF.centerX(), rectF.bottom-1.75f);
        path.lineTo(rectF.centerX()+1.5f, rectF.bottom-0.5f);

        Matrix matrix = view.getMatrix(model.getPage());
        path.transform(matrix);
        canvas.drawPath(path, annotationPaint);
    }

    /**
     * Draws the committed selection overlay, using the stored boundary rather than the temporary
     * one.
     */
    public void drawBoundingBox(Canvas canvas, AnnotationModel model) {
        if (model == null) {
            return;
        }
        // Passing false makes computeDrawBounds ignore any temporary boundary.
        Object[] bounds = computeDrawBounds(model, false);
        if (bounds == null) {
            return;
        }
        OFDRectF boundary = (OFDRectF) bounds[0];
        if (boundary == null) {
            return;
        }
        int flag = (int) bounds[1];
        int page = model.getPage();
        Path boundPath = new Path();
        boundPath.addRect(boundary.left, boundary.top, boundary.right, boundary.bottom, Path.Direction.CW);
        Matrix matrix = view.getMatrix(page);
        boundPath.transform(matrix);
        // Flag 2 draws endpoint circles, flag 6 the note box handles, flag 5 nothing, and every
        // other flag a box with handles.
        if (flag == 2) {
            RectF rect = new RectF();
            boundPath.computeBounds(rect, true);
            drawCircleOperationPoints(canvas, model, matrix);
        } else if (flag == 6) {
            drawRectOperationPoints(canvas, model, matrix, boundPath);
        } else if (flag != 5) {
            drawBoxWithHandles(canvas, flag, boundPath);
        }
    }

    /**
     * Draws the filled transform box rotated by the temporary angle and refills the temporary
     * operation points; returns the unrotated box grown by handleSize, or null without a current
     * model.
     */
    public RectF drawBoxWithRotateHandle(Canvas canvas, int flag, Path path) {
        RectF bound = new RectF();
        path.computeBounds(bound, true);
        // The box is grown 8 px per side beyond the mapped path bounds.
        bound.set(bound.left - 8, bound.top - 8, bound.right + 8, bound.bottom + 8);

        AnnotationModel annotationModel = view.getAnnotationModel();
        if (annotationModel == null) {
            return null;
        }

        canvas.save();
        // The canvas is rotated so the box and handles appear turned, but touch areas are stored
        // as bounds of individually rotated rects.
        canvas.rotate((float) Math.toDegrees(annotationModel.getTempTheta()), annotationModel.getTempRotateCenterX(), annotationModel.getTempRotateCenterY());

        tempBoxPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        tempBoxPaint.setStrokeWidth(0);
        canvas.drawRect(bound, tempBoxPaint);

        // Flags 1 and 4 register four corners (edge midpoints stored as null); flag 3 registers
        // all eight grid points; any other flag registers none.
        if (flag == 1 || flag == 3 || flag == 4) {
            float width = bound.width();
            float height = bound.height();
            List<RectF> lstOP = annotationModel.getTempListOperationPoints();
            lstOP.clear();

            // pointIndex matches list position because the centre is skipped without counting, so
            // the selected-point number lines up with the stored rects.
            int pointIndex = 0;
            for (int ii = 0; ii < 3; ++ii) {
                for (int jj = 0; jj < 3; ++jj) {
                    float y = bound.top + height * ii / 2;
                    float x = bound.left + width * jj / 2;
                    if (ii == 1 && jj == 1) {
                        continue;
                    }
                    //flag为1或4时只有四角是控制点，flag为3时八个点都是控制点
                    if ((flag == 1 || flag == 4) && ((ii == 0 && jj == 1) || (ii == 1 && jj == 0) || (ii == 1 && jj == 2) || (ii == 2 && jj == 1))) {
                        lstOP.add(null);
                    } else {
                        if (pointIndex == annotationModel.getTempOperationPoint()) {//选择中控制点
                            tempBoxPaint.setStrokeWidth(0);
                            canvas.drawCircle(x, y, handleRadius, tempBoxPaint);
                        }
                        RectF rectF = new RectF(x - 5 * handleSize, y - 5 * handleSize,
                                x + 5 * handleSize, y + 5 * handleSize);
                        Path p = new Path();
                        p.addRect(rectF, Path.Direction.CCW);
                        // Each 10*handleSize square touch area is rotated about the temporary
                        // rotate centre and replaced by its axis-aligned bounds, so hit tests work
                        // without rotation.
                        Matrix rm = new Matrix();
                        rm.setRotate((float) Math.toDegrees(annotationModel.getTempTheta()), annotationModel.getTempRotateCenterX(), annotationModel.getTempRotateCenterY());
                        p.transform(rm);
                        p.computeBounds(rectF, true);
                        lstOP.add(rectF);
                    }
                    pointIndex++;

                }
            }

            // For flags 1 and 3 two nulls pad the list so the rotate icon lands at index 10, the
            // value compared with the selected point.
            if (flag == 1 || flag == 3) {
                float halflen = width / 2;
                RectF rectF = new RectF(bound.left + halflen - rotateIconBitmap.getWidth() / 2,
                        bound.top - rotateIconBitmap.getHeight() - 20,
                        bound.left + halflen + rotateIconBitmap.getWidth() / 2, bound.top - 20);
                if (annotationModel.getTempOperationPoint() == 10) {
                    tempBoxPaint.setStrokeWidth(0);
                    canvas.drawCircle(rectF.centerX(), rectF.centerY(), handleRadius, tempBoxPaint);
                }
                lstOP.add(null);
                lstOP.add(null);
                Path p = new Path();
                p.addRect(rectF, Path.Direction.CCW);
                Matrix rm = new Matrix();
                rm.setRotate((float) Math.toDegrees(annotationModel.getTempTheta()), annotationModel.getTempRotateCenterX(), annotationModel.getTempRotateCenterY());
                p.transform(rm);
                p.computeBounds(rectF, true);
                lstOP.add(rectF);
            }
        }

        canvas.restore();

        // The returned rect ignores rotation and the rotate icon.
        return new RectF(bound.left - handleSize, bound.top - handleSize, bound.right + handleSize, bound.bottom + handleSize);
    }

    /** A model may be edited unless it is locked or another user made it. */
    public boolean isEditable(AnnotationModel model) {
        // An empty creator or an empty current user name also counts as a match, so only the lock
        // blocks editing in those cases.
        return !model.isLock() && (TextUtils.isEmpty(model.getCreator()) || TextUtils.isEmpty(view.getUserName())
                || model.getCreator().equals(view.getUserName()));
    }

    /** Takes the selection box colour the view was given. */
    public void release(int color) {
        boxPaint.setColor(color);
    }

    /**
     * For mode 7, burns the page's eraser strokes into the stored bitmap and re-stores it; then
     * rebuilds the record, writes it to the document and records the change. Returns null on any
     * failure or when nothing is left.
     */
    public OFDAnnotation applyEraser(AnnotationModel model) {
        if (model.getMode() == 7) {// 画笔注释：绘制橡皮擦路径后生成新图片并更新资源
            byte[] data = view.getDocument().getResource(model.getResourceId());
            Bitmap bitmap = null;
            if (data != null) {
                // Decoding starts at byte offset 30 of the stored resource data.
                bitmap = BitmapFactory.decodeByteArray(data, 30, data.length - 30);
            }
            if (bitmap == null || bitmap.isRecycled()) {
                return null;
            }
            // A mutable ARGB_8888 copy is needed because a decoded bitmap cannot be drawn on
            // directly.
            Bitmap temp = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            // 绘制橡皮擦路径
            if (temp != null && !temp.isRecycled()) {
                int page = model.getPage();
                List<EraserPath> lstPath = view.getMapEraserPaths().get(page);
                if (lstPath != null) {
                    float[] wh = view.getMapOptimalPagesWH().get(page);
                    if (wh == null) {
                        return null;
                    }
                    OFDRectF bounds = model.getBoundary();
                    // Ratios map page units to bitmap pixels; a 200x100 bitmap on a 50x25 boundary
                    // gives 4 and 4.
                    float hRatio = temp.getWidth() / bounds.width();
                    float vRatio = temp.getHeight() / bounds.height();
                    Matrix matrix = new Matrix();
                    matrix.setScale(hRatio, vRatio);
                    Canvas canvas = new Canvas(temp);
                    // With ratio 4, a path point 10 units right and 5 down from the boundary's
                    // top-left lands at pixel 40,20 after the scale and this translate.
                    canvas.translate(-bounds.left * hRatio, -bounds.top * vRatio);
                    for (EraserPath ep : lstPath) {
                        if (ep == null || ep.path == null) {
                            continue;
                        }
                        Path path = new Path(ep.path);
                        path.transform(matrix);
                        // Eraser width is scaled by the vertical ratio only.
                        float width = ep.width * vRatio;
                        Paint paint = view.getEraserPaint();
                        paint.setStrokeWidth(width);
                        canvas.drawPath(path, paint);
                    }
                }
                // 图片被全部擦除时资源ID置0
                Bitmap newBmp = Bitmap.createBitmap(temp.getWidth(), temp.getHeight(), temp.getConfig());
                // Comparing with a blank bitmap of the same size and config detects a fully erased
                // image; in sync mode the image is re-stored even when blank.
                if (view.isSyncPcClient() || !temp.sameAs(newBmp)) {
                    // 更新图片
                    String cachePath = view.getContext().getApplicationContext().getExternalCacheDir().getAbsolutePath() + "/pictureTmp/";
                    String tmpFile = cachePath + UUID.randomUUID().toString() + ".png";
                    String filePath = ViewUtils.saveBitmap(tmpFile, temp);
                    if (filePath== null) {
                        return null;
                    }
                    File file = new File(filePath);
                    if (!file.exists()) {
                        return null;
                    }
                    // A resource id of 0 from the view means the image was not added, so the
                    // method stops before changing the model.
                    long resourceId = view.addResource(filePath);
                    if (resourceId == 0) {
                        return null;
                    }
                    model.setResourceId(resourceId);
                } else {
                    // 已全部擦除
                    model.setResourceId(0L);
                }
            }
            // A zero resource id means everything was erased: the annotation is deleted, the
            // delete is recorded only if it succeeded, and null is returned.
            if (model.getResourceId() == 0) {// 橡皮擦已擦除所有绘制的图片
                boolean ret = view.getDocument().deleteAnnotation(model.getPage(), model.getId());
                if (ret) {
                    // 记录删除操作
                    view.mRecoverManager.recordDelete(model.getId());
                }
                return null;
            }
        }
        // Reached for every mode; non-pencil models skip the bitmap work and are only rebuilt and
        // written.
        OFDAnnotation annot = buildAnnotation(model);
        if (annot == null) {
            return null;
        }
        int page = model.getPage();
        ViewUtils.applyAnnotationInfo(view, annot);
        // On success the modify flag is cleared and the stored record is fetched back for the undo
        // history.
        boolean ret = view.getDocument().modifyAnnotation(page, annot);
        if (ret) {
            model.setModify(false);
            OFDAnnotation storeAnnot = view.getOFDAnnotationByID(annot.getPage(), annot.getId());
            // Sync mode records through a separate history call; both receive the record as read
            // back from the view.
            if (view.isSyncPcClient()) {
                view.mRecoverManager.recordModifySync(annot.getId(), storeAnnot);
            } else {
                // 备份文档树中注释
                view.mRecoverManager.recordModify(annot.getId(), storeAnnot);
            }
        }
        // Returned even when the document write reports failure.
        return annot;
    }

    /**
     * For text markup and link modes, derives the boundary from the union of the selected
     * character rects and stores it in the model; other modes return the stored boundary.
     */
    private OFDRectF computeBoundary(AnnotationModel model) {
        int mode = model.getMode();
        // With a null or empty text list these modes return null, which buildAnnotation treats as
        // "no record".
        if ((mode >= 1 && mode <= 4) || mode == 17 || mode == 18 || mode == 20 || mode == 21 || mode == 40) {
            List<OFDText> lstText = model.getOfdTexts();
            if (lstText == null || lstText.size() <= 0) {
                return null;
            }
            RectF bound = new RectF();
            Path boundPath = null;
            for (int i = 0; i < lstText.size(); i++) {
                OFDText ofdText = lstText.get(i);
                RectF rectF = ViewUtils.toRectF(ofdText.getBoundary());
                if(rectF == null){
                    continue;
                }
                // Mode 20 extends the last character 1.75 units down so the caret below it is
                // inside the boundary.
                if (i == lstText.size() - 1 && mode == 20) {
                    rectF.bottom += 1.75f;
                }
                if (boundPath == null) {
                    boundPath = new Path();
                }
                boundPath.addRect(rectF, Path.Direction.CCW);
            }
            if (boundPath != null) {
                // The union is grown by 0.5 left, top and right; the bottom grows 2.5 for modes 4
                // and 21, else 0.5 plus half the stroke width. Rects 10,20,15,25 and 15,20,20,25
                // with width 1 give 9.5,19.5,20.5,26.
                boundPath.computeBounds(bound, true);
                bound.left -= 0.5f;
                bound.top -= 0.5f;
                bound.right += 0.5f;
                if (mode == 4 || mode == 21) {
                    bound.bottom = bound.bottom + 0.5f + 2f;
                } else {
                    bound.bottom = bound.bottom + 0.5f + model.getWidth() / 2;
                }
                OFDRectF boundaryNew = new OFDRectF(bound);
                // Side effect: the model's boundary is replaced, so later drawing uses the
                // recomputed box.
                model.setBoundary(boundaryNew);
                return boundaryNew;
            }
        }
        return model.getBoundary();
    }

    /**
     * Draws one tile whose bounds are in page units, clamped to the page and scaled to the current
     * zoom.
     */
    public void drawPageTile(Canvas canvas, PagePart part) {
        OFDRectF bounds = part.getPageRelativeBounds();
        Bitmap bitmap = part.getContentBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        float gapW = 0;
        float gapH = 0;
        if (view.isSwipeVertical()) {
            gapW = view.calculateGabW(part.getPage(),true);
            gapH = view.getVerticalPageTop(part.getPage());
        } else {
            gapH = view.calculateGabW(part.getPage(),false);
            gapW = view.getHorizontalPageLeft(part.getPage()) + view.calculateGabW(part.getPage(),true);
        }
        canvas.translate(gapW, gapH);

        float[] optimalpwh = view.getMapOptimalPagesWH().get(part.getPage());
        float[] pwh = view.getMapPagesWH().get(part.getPage());
        if (optimalpwh == null || pwh == null) {
            return;
        }
        Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        // Pixels per page unit at the current zoom; a 210-unit page whose scaled optimal width is
        // 1050 gives 5.
        float scale = view.toCurrentScale(optimalpwh[0]) / pwh[0];

        // Left and top are clamped to 0 and right and bottom to the page size, so a tile hanging
        // over an edge is squeezed to the page.
        float bleft = bounds.left < 0 ? 0:bounds.left;
        float btop = bounds.top < 0 ? 0:bounds.top;
        float bWidth = bounds.right > pwh[0] ? pwh[0]:bounds.right;
        float bHeight = bounds.bottom > pwh[1] ? pwh[1]:bounds.bottom;

        // Left and top are pushed out 1 px; with scale 5 and left clamped to 0 the tile starts at
        // -1.
        RectF dstRect = new RectF(bleft * scale - 1, btop * scale - 1 , bWidth * scale , bHeight * scale );
        canvas.drawBitmap(bitmap, srcRect, dstRect, null);

        canvas.translate(-gapW, -gapH);
    }

    /**
     * Draws the shaft plus an open V head whose barbs sit 3 units either side of the shaft, 7
     * units back from the tip.
     */
    public void drawLineArrow(Canvas canvas, AnnotationModel model) {
        Object[] params = prepareDrawParams(model);
        Paint annotationPaint = (Paint) params[0];

        OFDRectF boundary = (OFDRectF) params[1];
        RectF rectF = ViewUtils.toRectF(boundary);
        if(rectF.width()==0&&rectF.height()==0)
            return;
        int page = (int) params[2];

        RectF rect = new RectF(rectF);

        Path path = new Path();
        path.moveTo(rect.left, rect.top);
        path.lineTo(rect.right, rect.bottom);

        PathMeasure pathMeasure = new PathMeasure(path, false);

        float[] pos = new float[2];
        float[] tan = new float[2];
        // The tangent at the end gives the shaft direction; dy and dx form a 3-unit perpendicular
        // offset from it.
        pathMeasure.getPosTan(pathMeasure.getLength(), pos, tan);

        double degrees = Math.atan2(tan[1], tan[0]);
        double dy = 3 * Math.sin(degrees);
        double dx = 3 * Math.cos(degrees);

        // For a left-to-right horizontal line the barbs end at right-7 with y plus and minus 3,
        // meeting at the tip.
        pathMeasure.getPosTan(pathMeasure.getLength() - 7, pos, tan);

        Path apath = new Path();
        apath.moveTo((float) (pos[0] - dy), (float) (pos[1] + dx));
        apath.lineTo(rect.right, rect.bottom);
        apath.lineTo((float) (pos[0] + dy), (float) (pos[1] - dx));

        path.transform(this.view.getMatrix(page));
        apath.transform(this.view.getMatrix(page));

        canvas.drawPath(path, annotationPaint);
        // The head uses its own arrow paint built from the shaft's colour and width, not hollow.
        canvas.drawPath(apath, ViewUtils.createArrowPaint(annotationPaint.getColor(), false, annotationPaint.getStrokeWidth()));
    }

    /**
     * Draws unsaved models by mode, then the selection box if requested, then the transform
     * overlay, so the overlay ends up on top.
     */
    public void drawAnnotation(Canvas canvas, AnnotationModel model) {
        if (model == null) {
            return;
        }
        if (model.getBoundary() == null) {
            return;
        }
        int mode = model.getMode();
        // Saved models skip this switch, since their appearance is drawn elsewhere; unlisted modes
        // draw nothing here.
        if (model.isNoSave()) {
            switch (mode) {
                case 1:
                case 17:
                    drawHighlight(canvas, model);
                    break;
                case 2:
                    drawUnderline(canvas, model);
                    break;
                case 3:
                case 18:
                case 20:
                    drawStrikeout(canvas, model);
                    break;
                case 4:
                case 21:
                    drawSquiggly(canvas, model);
                    break;
                case 5:
                    drawTextBlockWithDrops(canvas, model);
                    break;
                case 8:
                case 16:
                    drawRectangle(canvas, model);
                    break;
                case 9:
                    drawOval(canvas, model);
                    break;
                case 10:
                    drawLine(canvas, model);
                    break;
                case 11:
                    drawArrow(canvas, model);
                    break;
                case 19:
                case 22:
                    drawInsertMark(canvas, model);
                    break;
                case 38:
                    drawNoteBox(canvas, model);
                    break;
                case 25:
                case 26:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 41:
                case 43:
                    drawImage(canvas, model);
                    break;
                case 39:
                    if (model.isNoSave()) {
                        drawImage(canvas, model);
                    }
                    break;
            }
        }
        // The box and transform overlay are drawn for saved and unsaved models alike.
        if (model.isDrawBox()) {
            drawBoundingBox(canvas, model);
        }
        if (model.isTempChange()) {
            drawTempChange(canvas, model);
        }
    }

    /**
     * 保存注释，这里只对已经处理好的注释用OFD的方式添加进来
     *
     * @param model
     */
    public boolean saveAnnotation(AnnotationModel model) {
        // Mode 30 signs through the view, mode 31 adds a watermark image, and all other modes
        // store resources as needed and then add or modify a record. Returns false when a needed
        // file, resource or record is missing.
        if (model.getMode() == 30) {
            OFDRectF temBoundary = model.getBoundary();
            // Signing uses only the boundary's top-left plus the pages and seal details; the
            // method then returns true without checking a result.
            view.signatureSign(temBoundary.left, temBoundary.top, model.getPages(), model.getOesName(), model.getSealId(), model.getPassword());
        } else if (model.getMode() == 31) {
            // The watermark bitmap is written to a temporary PNG, passed by path, and the file is
            // deleted afterwards.
            String filePath = null;
            Bitmap bitmap = model.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                String tmpPath, tmpFile;
                tmpPath = view.getContext().getApplicationContext().getExternalCacheDir().getAbsolutePath() + "/watermarkTmp/";
                tmpFile = tmpPath + UUID.randomUUID().toString() + ".png";
                filePath = ViewUtils.saveBitmap(tmpFile, bitmap);
            }
            if (filePath == null) {
                return false;
            }
            File file = new File(filePath);
            if (!file.exists()) {
                return false;
            }

            OFDRectF temboundary = model.getBoundary();
            // The angle is converted to degrees and truncated to int, so 0.5 rad (28.6 degrees)
            // becomes 28.
            int theta = (int) Math.toDegrees(model.getTheta());
            view.addWaterMark(temboundary.left, temboundary.top, model.getOpacity(), theta
                    , temboundary.width(), temboundary.height(), filePath, model.getPages());
            file.delete();
        } else {
            int mode = model.getMode();
            // Image-based modes store the bitmap as a document resource first; a model that still
            // has resource id 0 afterwards cannot be saved.
            if (mode == 26 || mode == 28 || mode == 29 || mode == 7 || mode == 25 || mode == 42 || mode == 41) {
                Bitmap bitmap = model.getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    String tmpPath, tmpFile, filePath;
                    tmpPath = view.getContext().getApplicationContext().getExternalCacheDir().getAbsolutePath() + "/pictureTmp/";
                    tmpFile = tmpPath + UUID.randomUUID().toString() + ".png";
                    filePath = ViewUtils.saveBitmap(tmpFile, bitmap);
                    if(filePath == null) {
                        return false;
                    }
                    File file = new File(filePath);
                    if (!file.exists()) {
                        return false;
                    }
                    long resId = view.addResource(filePath);
                    if (resId == 0) {
                        return false;
                    }
                    model.setResourceId(resId);
                }
                if (model.getResourceId() == 0) {
                    return false;
                }
            }
            // Text modes with an image sign type store the sign picture as a resource; failures
            // here are ignored and saving continues.
            if (mode == 27 || mode == 33 || mode == 38 || mode == 39) {
                if ("Image".equals(model.getSignType()) || "ImageWithoutTime".equals(model.getSignType())) {
                    Bitmap bitmap = model.getSignPic();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        String tmpPath, tmpFile, filePath;
                        tmpPath = view.getContext().getApplicationContext().getExternalCacheDir().getAbsolutePath() + "/signPic/";
                        tmpFile = tmpPath + UUID.randomUUID().toString() + ".png";
                        filePath = ViewUtils.saveBitmap(tmpFile, bitmap);
                        if (!TextUtils.isEmpty(filePath)) {
                            File file = new File(filePath);
                            if (file.exists()) {
                                long resId = view.addResource(filePath);
                                model.setSignResId(resId);
                            }
                        }
                    }
                }
            }

            // buildAnnotation returns null for unsupported modes or missing boundary or graphics,
            // which aborts the save.
            OFDAnnotation annot = buildAnnotation(model);
            if (annot == null) {
                return false;
            }
            int page = model.getPage();
            // Id 0 means the record is new.
            if (model.getId() == 0) {
                // Mode 21 is added synchronously so its new id and remark are available before the
                // model is registered as the revision-move annotation.
                if(model.getMode() == 21) {
                    ViewUtils.applyAnnotationInfo(view, annot);
                    long id = view.getDocument().addAnnotation(page, annot);
                    // 保存到库中后刷新区域
                    view.updateBoundary(annot.getBoundary(), page, true);
                    model.setId(id);
                    model.setModify(false);
                    model.setRemark(ViewUtils.buildRemark(model));
                    view.setReviseMoveAnnot(model);
                } else if(model.getMode() == 33) {
                    // Mode 33 adds directly to the document when no recovery is wanted; otherwise
                    // it goes through the view, which receives true as its third argument.
                    long id = 0;
                    if (model.isNoRecovery()) {
                        id = view.getDocument().addAnnotation(page, annot);
                        // 保存到库中后刷新区域
                        view.updateBoundary(annot.getBoundary(), page, true);
                    } else {
                        id = view.addAnnotation(page, annot, true);
                    }
                    model.setId(id);
                    model.setModify(false);
                } else {
                    // Other new records go through the view's async task; mode 22 first marks the
                    // revision-move annotation as connecting. If no task exists, nothing is added
                    // and the modify flag stays set.
                    if (model.getMode() == 22) {
                        view.getReviseMoveAnnot().setConnecting(true);
                    }
                    if (view.getAnnotAsyncTask() != null) {
                        view.getAnnotAsyncTask().addTask(1, page, null, annot, model);
                        model.setModify(false);
                    }
                }
            } else {
                // Existing records are modified directly only for mode 33 without recovery; every
                // other mode goes through the view.
                if (model.getMode() == 33 && model.isNoRecovery()) {
                    view.getDocument().modifyAnnotation(page, annot);
                    view.updateBoundary(annot.getBoundary(), page, true);
                } else {
                    view.modifyAnnotation(page, annot);
                }
                model.setModify(false);
            }
        }
        return true;
    }

    /**
     * 更新注释操作View的位置
     *
     * @param model
     */
    public void updateOperateView(AnnotationModel model) {
        // Positions the model's floating operation view next to its selection, using the same flag
        // logic as the bounding box.
        if (model == null) {
            return;
        }
        Object[] bounds = computeDrawBounds(model, false);
        if (bounds == null) {
            return;
        }
        OFDRectF boundary = (OFDRectF) bounds[0];
        if (boundary == null) {
            return;
        }
        int flag = (int) bounds[1];
        int page = model.getPage();
        Path boundPath = new Path();
        boundPath.addRect(boundary.left, boundary.top, boundary.right, boundary.bottom, Path.Direction.CW);
        boundPath.transform(view.getMatrix(page));

        // The operation boundary is in canvas coordinates: flag 2 adds 5 dp, flag 5 adds 80 px
        // above and below, and other flags copy the box math of drawBoxWithHandles.
        OFDRectF op_boundary;
        if (flag == 2) {
            RectF pathBound = new RectF();
            boundPath.computeBounds(pathBound, true);
            int padding = (int)(5 * this.view.getResources().getDisplayMetrics().density + 0.5f);
            op_boundary = new OFDRectF(pathBound.left - padding, pathBound.top - padding, pathBound.right + padding, pathBound.bottom + padding);
        } else if (flag == 5) {
            RectF pathBound = new RectF();
            boundPath.computeBounds(pathBound, true);
            op_boundary = new OFDRectF(pathBound.left, pathBound.top - 80, pathBound.right, pathBound.bottom + 80);
        } else {
            RectF pathBound = new RectF();
            boundPath.computeBounds(pathBound, true);
            // Shrinks by half a unitPx then grows 8 px, then grows by handleSize, matching the
            // rect drawBoxWithHandles returns.
            pathBound.set(pathBound.left + unitPx / 2 - 8, pathBound.top + unitPx / 2 - 8, pathBound.right - unitPx / 2 + 8, pathBound.bottom - unitPx / 2 + 8);
            op_boundary = new OFDRectF(pathBound.left - handleSize, pathBound.top - handleSize, pathBound.right + handleSize, pathBound.bottom + handleSize);
        }
        // The bounds are computed first, so the model's dash flag is updated even when this mode's
        // operation view is hidden.
        if (!view.isAnnotViewVisible(model.getMode())) {
            return;
        }
        View annotView = model.getView();
        // Flags 1 and 3 use the rotated box with an upward shift; flag 5 uses the text extent with
        // no shift; all others shift down 20 px.
        if (flag == 1 || flag == 3) {
            OFDRectF operateRect = ViewUtils.rotateBoundary(op_boundary, model.getTheta());
            placeOperateView(annotView, operateRect, model, 1);
        } else if (flag == 5){
            OFDRectF operateRect = computeTextRect(model.getOfdTexts(), model.getPage());
            placeOperateView(annotView, operateRect, model, 0);
        } else {
            placeOperateView(annotView, op_boundary, model, 2);
        }
    }

    /**
     * 计算被选中区域的显示大小
     * @param lstText
     * @param page
     * @return
     */
    private OFDRectF computeTextRect(List<OFDText> lstText, int page) {
        // Maps the union of the selected text rects to canvas space and leaves 60 px above and 80
        // px below for the operation view.
        RectF temRect = ViewUtils.unionTextBounds(lstText);
        Path tempPath = new Path();
        tempPath.addRect(temRect, Path.Direction.CW);
        Matrix matrix = view.getMatrix(page);
        tempPath.transform(matrix);
        RectF showRect = new RectF();
        tempPath.computeBounds(showRect, true);
        int top = 60, bottom = 80;
        showRect.top -= top;// 为操作框留出宽度
        showRect.bottom += bottom;
        return new OFDRectF(showRect);
    }

    /**
     * @param model
     * @param temp  是否使用变形中的临时区域
     * @return {操作框边界, 操作框类型}
     */
    public Object[] computeDrawBounds(AnnotationModel model, boolean temp) {
        // Returns a copy of the operation-box boundary and an int flag, and stores the flag as the
        // model's dash flag. Flags seen by callers: 1 corners and rotate icon, 2 line ends, 3
        // eight handles, 4 and 7 corners, 5 text selection, 6 note box.
        if (model == null) {
            return null;
        }
        int flag = 0;
        OFDRectF boundary = null;
        OFDRectF temBoundary = null;
        // The temporary boundary is used only when asked for and a change is in progress.
        if (temp && model.isTempChange()) {
            temBoundary = model.getTemBoundary();
        } else {
            temBoundary = model.getBoundary();
        }
        int mode = model.getMode();
        // Modes the view does not mark as change-operable are still handled here while unsaved;
        // otherwise they get a plain 1-unit margin and flag 0.
        if (view.isChangeOperate(mode) || model.isNoSave()) {
        switch (mode) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 7:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
        case 100:
            // Text markup, revision and similar modes get a 1-unit margin and flag 0, so they show
            // a box without handles.
            boundary = new OFDRectF(temBoundary.left - 1, temBoundary.top - 1, temBoundary.right + 1, temBoundary.bottom + 1);
            break;
        case 5:
            boundary = new OFDRectF(temBoundary.left - 1, temBoundary.top - 1, temBoundary.right + 1, temBoundary.bottom + 1);
            flag = 5;
            break;
        case 8:
        case 9:
            // Half the line width, divided by the model's ratio, is added on every side so the box
            // encloses the stroke.
            float lineWidth = model.getWidth() / model.getRadio();
            float halfWidth = lineWidth / 2;
            boundary = new OFDRectF(temBoundary.left - halfWidth, temBoundary.top - halfWidth, temBoundary.right + halfWidth, temBoundary.bottom + halfWidth);
            flag = 1;
            break;
        case 10:
        case 11:
            boundary = new OFDRectF(temBoundary.left, temBoundary.top, temBoundary.right, temBoundary.bottom);
            flag = 2;
            break;
        case 25:
        case 41:
        case 43:
            // These image modes get flag 3 (eight handles) only once saved; while unsaved they
            // keep flag 0.
            if (!model.isNoSave()) {
                flag = 3;
            }
            boundary = temBoundary;
            break;
        case 26:
        case 28:
        case 29:
            boundary = temBoundary;
            flag = 3;
            break;
        case 27:
            if (!model.isNoSave()) {
                flag = 4;
            }
            boundary = temBoundary;
            break;
        case 30:
        case 32:
        case 42:
            boundary = temBoundary;
            break;
        case 31:
            if (model.isNoSave()) {
                flag = 3;
            }
            boundary = temBoundary;
            break;
        case 33:
            if (!model.isNoSave() && view.isAdminMode()) {
                flag = 4;
            }
            boundary = temBoundary;
            break;
        case 34:
            boundary = new OFDRectF(temBoundary.left - 1, temBoundary.top - 1, temBoundary.right + 1, temBoundary.bottom + 1);
            flag = 4;
            break;
        case 38:
            flag = 6;
            // The note box uses the temporary boundary mid-change, else the note boundary instead
            // of the annotation boundary.
            if (temp && model.isTempChange()) {
                boundary = model.getTemBoundary();
            } else {
                boundary = model.getNoteBoundary();
            }
            break;
        case 39:
            // Mode 39 gets flag 7 when saved or when it has a bitmap.
            if (!model.isNoSave() || model.getBitmap() != null) {
                flag = 7;
            }
            boundary = temBoundary;
            break;
        default:
            break;
        }
        } else {
            // Outside change-operable modes a saved model still gets a boundary, so a box can be
            // drawn without handles.
            boundary = new OFDRectF(temBoundary.left - 1, temBoundary.top - 1, temBoundary.right + 1, temBoundary.bottom + 1);
        }
        // A null boundary is returned as null, not copied, so callers must check index 0.
        model.setDashFlag(flag);
        return new Object[]{boundary == null ? null : new OFDRectF(boundary), flag};
    }

    /**
     * Draws the shaft stopping 14 units short of the tip and a notched head between 7 and 14 units
     * back, filled or hollow as asked.
     */
    public void drawArrowWithNotch(Canvas canvas, boolean isHollow, AnnotationModel model) {
        Object[] params = prepareDrawParams(model);
        Paint annotationPaint = (Paint) params[0];

        OFDRectF boundary = (OFDRectF) params[1];
        RectF rectF = ViewUtils.toRectF(boundary);
        if(rectF.width()==0&&rectF.height()==0)
            return;
        int page = (int) params[2];

        RectF rect = new RectF(rectF);
        Path path = new Path();
        path.moveTo(rect.left, rect.top);
        path.lineTo(rect.right, rect.bottom);
        PathMeasure pathMeasure = new PathMeasure(path, false);
        Path dest = new Path();
        // The shaft segment stops where the notch begins so the shaft does not poke through the
        // head.
        pathMeasure.getSegment(0, pathMeasure.getLength() - 14, dest, true);

        //获取路径末端坐标和切线值
        float[] pos = new float[2];
        float[] tan = new float[2];
        pathMeasure.getPosTan(pathMeasure.getLength(), pos, tan);

        //计算梯形边线点坐标
        double degrees = Math.atan2(tan[1], tan[0]);
        // b is the half-width of the head; the perpendicular offsets dy and dx are b times the
        // sine and cosine of the end angle.
        double b = 3 ;//梯形下底边
        double dy = b * Math.sin(degrees);
        double dx = b * Math.cos(degrees);

        float[] right_t = new float[2];
        float[] tani = new float[2];
        pathMeasure.getPosTan(pathMeasure.getLength() - 7, right_t, tani);

        float[] left_t = new float[2];
        float[] tannto = new float[2];
        pathMeasure.getPosTan(pathMeasure.getLength() - 14, left_t, tannto);


        // For a left-to-right horizontal line the outline goes from (R-7,y+3) to the tip, to
        // (R-7,y-3), to (R-7,y), to (R-14,y-3), to (R-14,y+3), back to (R-7,y): a front triangle
        // and a back triangle meeting at the 7-unit point.
        Path apath = new Path();
        apath.moveTo((float) (right_t[0] - dy), (float) (right_t[1] + dx));
        apath.lineTo(rect.right, rect.bottom);
        apath.lineTo((float) (right_t[0] + dy), (float) (right_t[1] - dx));
        apath.lineTo(right_t[0], right_t[1]);
        apath.lineTo((float) (left_t[0] + dy), (float) (left_t[1] - dx));
        apath.lineTo((float) (left_t[0] - dy), (float) (left_t[1] + dx));
        apath.lineTo(right_t[0], right_t[1]);
        apath.close();

        dest.transform(this.view.getMatrix(page));
        apath.transform(this.view.getMatrix(page));

        canvas.drawPath(dest, annotationPaint);
        //绘制箭头
        Paint triangle = ViewUtils.createArrowPaint(annotationPaint.getColor(), isHollow, annotationPaint.getStrokeWidth());

        canvas.drawPath(apath,triangle);
    }

    /**
     * Draws the committed selection frame and its handles using the current model's saved angle,
     * refills its operation points, and returns the unrotated frame grown by handleSize, or null
     * without a current model.
     */
    public RectF drawBoxWithHandles(Canvas canvas, int flag, Path path) {
        AnnotationModel annotationModel = view.getAnnotationModel();
        if (annotationModel == null) {
            return null;
        }
        boxPaint.reset();
        boxPaint.setStrokeWidth(unitPx);
        boxPaint.setColor(view.getBoxColor());
        boxPaint.setAntiAlias(true);
        boxPaint.setDither(true);
        RectF bound = new RectF();
        path.computeBounds(bound, true);
        // The frame is shrunk by half the stroke then grown 8 px per side, so a path from 100 to
        // 200 with unitPx 3 gives 93.5 to 206.5.
        bound.set(bound.left + unitPx / 2 - 8, bound.top + unitPx / 2 - 8, bound.right - unitPx / 2 + 8, bound.bottom - unitPx / 2 + 8);
        boxPaint.setStyle(Paint.Style.STROKE);
        if (view.getBoxPathEffect() != null) {
            boxPaint.setPathEffect(view.getBoxPathEffect());
        }
        canvas.save();
        // Rotation uses the committed theta and rotate centre, not the temporary ones used by
        // drawBoxWithRotateHandle.
        canvas.rotate((float) Math.toDegrees(view.getAnnotationModel().getTheta()), view.getAnnotationModel().getRotateCenterX(), view.getAnnotationModel().getRotateCenterY());
        canvas.drawRect(bound, boxPaint);//画框

        // Flag 3 draws all eight handles; flags 1, 4 and 7 only corners, storing null for edge
        // midpoints. Other flags draw just the frame and leave the point list untouched.
        if (flag == 1 || flag == 3 || flag == 4 || flag == 7) {
            float width = bound.width();
            float height = bound.height();
            List<RectF> lstOP = view.getAnnotationModel().getListOperationPoints();
            lstOP.clear();
            for (int i = 0; i < 3; ++i) {
                for (int j = 0; j < 3; ++j) {
                    float y = bound.top + height * i / 2;
                    float x = bound.left + width * j / 2;
                    if (i == 1 && j == 1) {
                        continue;
                    }
                    else if (((flag == 1 || flag == 4 || flag == 7) && ((i == 0 && j == 1) || (i == 1 && j == 0) || (i == 1 && j == 2) || (i == 2 && j == 1)))) {
                        lstOP.add(null);
                    } else {
                        // Each handle is a white disc of handleOuterRadius under a box-coloured
                        // disc of handleSize, which leaves the paint in fill style for later
                        // draws.
                        boxPaint.setStyle(Paint.Style.FILL);
                        boxPaint.setColor(Color.WHITE);
                        canvas.drawCircle(x, y, handleOuterRadius, boxPaint);
                        boxPaint.setXfermode(null);
                        boxPaint.setColor(view.getBoxColor());
                        canvas.drawCircle(x, y, handleSize, boxPaint);
                        RectF rectF = new RectF(x - 5 * handleSize, y - 5 * handleSize,
                                x + 5 * handleSize, y + 5 * handleSize);
                        Path p = new Path();
                        p.addRect(rectF, Path.Direction.CCW);
                        Matrix rm = new Matrix();
                        rm.setRotate((float) Math.toDegrees(this.view.getAnnotationModel().getTheta()), this.view.getAnnotationModel().getRotateCenterX(), this.view.getAnnotationModel().getRotateCenterY());
                        p.transform(rm);
                        p.computeBounds(rectF, true);
                        lstOP.add(rectF);
                    }

                }
            }

            // Only flag 1 gets the rotate icon: centred 20 px above the frame, stored at index 10
            // after two nulls.
            if (flag == 1){
                lstOP.add(null);
                lstOP.add(null);
                Rect src = new Rect(0, 0, rotateIconBitmap.getWidth(), rotateIconBitmap.getHeight());
                float halfWidth = width / 2;
                RectF rectF = new RectF(bound.left + halfWidth - rotateIconBitmap.getWidth() / 2,
                        bound.top - rotateIconBitmap.getHeight() - 20,
                        bound.left + halfWidth + rotateIconBitmap.getWidth() / 2, bound.top - 20);
                canvas.drawBitmap(rotateIconBitmap, src, rectF, boxPaint);
                Path p = new Path();
                p.addRect(rectF, Path.Direction.CCW);
                Matrix rm = new Matrix();
                rm.setRotate((float) Math.toDegrees(this.view.getAnnotationModel().getTheta()), this.view.getAnnotationModel().getRotateCenterX(), this.view.getAnnotationModel().getRotateCenterY());
                p.transform(rm);
                p.computeBounds(rectF, true);
                lstOP.add(rectF);
            }
        }
        canvas.restore();

        return new RectF(bound.left - handleSize, bound.top - handleSize, bound.right + handleSize, bound.bottom + handleSize);
    }

    /**
     * 变形时画线的两端控制点和线段
     *
     * @param canvas
     * @param model
     * @param boundary
     */
    private void drawLineOperationPoints(Canvas canvas, AnnotationModel model, OFDRectF boundary) {
        // Draws the temporary line and its two endpoint handles, storing their touch areas at
        // indexes 8 and 9 of the current view model's point list after eight nulls.
        float radius = (int) (5 * this.view.getResources().getDisplayMetrics().density + 0.5f);
        int page = model.getPage();
        float strokeWidth = model.getWidth() * this.view.getPageRadio(page);
        float[] pwh = this.view.getMapPagesWH().get(page);
        float[] optimalpwh = this.view.getMapOptimalPagesWH().get(page);
        if (optimalpwh == null || pwh == null) {
            return;
        }
        // Dividing the pixel radius by this scale gives a circle in page units that comes out at
        // about radius px after the page matrix.
        float scale = this.view.toCurrentScale(optimalpwh[0]) / pwh[0];
        Matrix matrix = this.view.getMatrix(page);
        List<RectF> lstOP = this.view.getAnnotationModel().getListOperationPoints();
        lstOP.clear();
        for (int i = 0; i < 8; ++i) {
            lstOP.add(null);
        }

        Path startPath = new Path();
        startPath.addCircle(boundary.left, boundary.top, radius / scale, Path.Direction.CW);
        startPath.transform(matrix);
        RectF startBound = new RectF();
        startPath.computeBounds(startBound, true);
        // Touch areas extend 3 radii beyond the mapped circle so endpoints are easy to grab.
        float offLen = radius * 3;
        RectF startRect = new RectF(startBound.left - offLen, startBound.top - offLen, startBound.right + offLen, startBound.bottom + offLen);
        lstOP.add(startRect);
        tempBoxPaint.setStrokeWidth(0);
        tempBoxPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        Path endPath = new Path();
        endPath.addCircle(boundary.right, boundary.bottom, radius / scale, Path.Direction.CW);
        endPath.transform(matrix);
        RectF endBound = new RectF();
        endPath.computeBounds(endBound, true);
        RectF endRect = new RectF(endBound.left - offLen, endBound.top - offLen, endBound.right + offLen, endBound.bottom + offLen);
        lstOP.add(endRect);

        Path linePath = new Path();
        linePath.moveTo(boundary.left, boundary.top);
        linePath.lineTo(boundary.right, boundary.bottom);
        linePath.transform(matrix);
        // Only the line is drawn here; the endpoint circles are drawn only when that endpoint is
        // the selected point, 8 for start and 9 for end.
        tempBoxPaint.setStrokeWidth(strokeWidth);
        tempBoxPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(linePath, tempBoxPaint);
        if (model.getTempOperationPoint() == 8) {
            canvas.drawCircle(startRect.centerX(), startRect.centerY(), handleRadius, tempBoxPaint);
        }
        if (model.getTempOperationPoint() == 9) {
            canvas.drawCircle(endRect.centerX(), endRect.centerY(), handleRadius, tempBoxPaint);
        }
    }

    /**
     * Draws the shaft with a single barb on one side: the path continues from the tip back to a
     * point 7 units along and 3 units to the side.
     */
    public void drawPathArrow(Canvas canvas, AnnotationModel model) {
        Object[] params = prepareDrawParams(model);
        Paint annotationPaint = (Paint) params[0];

        OFDRectF boundary = (OFDRectF) params[1];
        RectF rectF = ViewUtils.toRectF(boundary);
        if(rectF.width()==0&&rectF.height()==0)
            return;
        int page = (int) params[2];

        RectF rect = new RectF(rectF);

        Path path = new Path();
        path.moveTo(rect.left, rect.top);
        path.lineTo(rect.right, rect.bottom);

        PathMeasure pathMeasure = new PathMeasure(path, false);

        float[] pos = new float[2];
        float[] tan = new float[2];
        pathMeasure.getPosTan(pathMeasure.getLength(), pos, tan);

        double degrees = Math.atan2(tan[1], tan[0]);
        double dy = 3 * Math.sin(degrees);
        double dx = 3 * Math.cos(degrees);

        float[] arrowPos = new float[2];
        pathMeasure.getPosTan(pathMeasure.getLength() - 7, arrowPos, tan);
        // For a left-to-right horizontal line the barb runs from the tip (R,y) to (R-7,y-3).
        path.lineTo((float) (arrowPos[0] + dy), (float) (arrowPos[1] - dx));

        path.transform(this.view.getMatrix(page));
        canvas.drawPath(path, annotationPaint);
    }

    /**
     * 画线的控制点
     *
     * @param canvas
     * @param model
     * @param matrix
     */
    private void drawCircleOperationPoints(Canvas canvas, AnnotationModel model, Matrix matrix) {
        // Draws red 1 dp endpoint circles at the model boundary's top-left and bottom-right and
        // stores touch areas at indexes 8 and 9.
        float width = (int) (1 * this.view.getResources().getDisplayMetrics().density + 0.5f);
        float radius = (int) (5 * this.view.getResources().getDisplayMetrics().density + 0.5f);
        float[] pwh = this.view.getMapPagesWH().get(model.getPage());
        float[] optimalpwh = this.view.getMapOptimalPagesWH().get(model.getPage());
        if (optimalpwh == null || pwh == null) {
            return;
        }
        float scale = this.view.toCurrentScale(optimalpwh[0]) / pwh[0];
        Paint annotationPaint = new Paint();
        annotationPaint.setStrokeWidth(width);
        annotationPaint.setColor(Color.RED);
        annotationPaint.setStyle(Paint.Style.STROKE);
        annotationPaint.setAntiAlias(true);

        // Eight nulls keep the endpoint slots at 8 and 9, the numbers other code tests for line
        // ends.
        List<RectF> lstOP = this.view.getAnnotationModel().getListOperationPoints();
        lstOP.clear();
        for (int i = 0; i < 8; ++i) {
            lstOP.add(null);
        }

        // Uses the model's stored boundary, not the padded bounds the caller mapped.
        OFDRectF boundary = model.getBoundary();

        Path p = new Path();
        p.addCircle(boundary.left, boundary.top, radius / scale, Path.Direction.CW);
        p.transform(matrix);
        canvas.drawPath(p, annotationPaint);
        RectF rectF = new RectF();
        p.computeBounds(rectF, true);
        float offLen = radius * 3;
        lstOP.add(new RectF(rectF.left - offLen, rectF.top - offLen, rectF.right + offLen, rectF.bottom + offLen));

        p = new Path();
        p.addCircle(boundary.right, boundary.bottom, radius / scale, Path.Direction.CW);
        p.transform(matrix);
        canvas.drawPath(p, annotationPaint);
        rectF = new RectF();
        p.computeBounds(rectF, true);
        lstOP.add(new RectF(rectF.left - offLen, rectF.top - offLen, rectF.right + offLen, rectF.bottom + offLen));
    }

    /**
     * 画标注框的控制点
     *
     * @param canvas
     * @param model
     */
    private void drawRectOperationPoints(Canvas canvas, AnnotationModel model, Matrix matrix, Path path) {
        // Draws corner handles for the note box frame and two extra handles for the note centre
        // and anchor point; nothing is rotated here.
        boxPaint.reset();
        boxPaint.setStrokeWidth(unitPx);
        boxPaint.setColor(view.getBoxColor());
        boxPaint.setAntiAlias(true);
        boxPaint.setDither(true);
        RectF bound = new RectF();
        path.computeBounds(bound, true);
        bound.set(bound.left + unitPx / 2, bound.top + unitPx / 2, bound.right - unitPx / 2, bound.bottom - unitPx / 2);
        boxPaint.setStyle(Paint.Style.STROKE);
        // Index layout: 0, 2, 5, 7 are corners, 1, 3, 4, 6 null, 8 the note centre, 9 the anchor
        // point.
        List<RectF> lstOP = view.getAnnotationModel().getListOperationPoints();
        {
            float width = bound.width();
            float height = bound.height();
            lstOP.clear();
            for (int i = 0; i < 3; ++i) {
                for (int j = 0; j < 3; ++j) {
                    float y = bound.top + height * i / 2;
                    float x = bound.left + width * j / 2;
                    if (i == 1 && j == 1) {
                        continue;
                    } else if ((i == 0 && j == 1) || (i == 1 && j == 0) || (i == 1 && j == 2) || (i == 2 && j == 1)) {
                        lstOP.add(null);
                    } else {
                        boxPaint.setStyle(Paint.Style.FILL);
                        boxPaint.setColor(Color.WHITE);
                        canvas.drawCircle(x, y, handleOuterRadius, boxPaint);
                        boxPaint.setXfermode(null);
                        boxPaint.setColor(view.getBoxColor());
                        canvas.drawCircle(x, y, handleSize, boxPaint);
                        RectF rectF = new RectF(x - 5 * handleSize, y - 5 * handleSize,
                                x + 5 * handleSize, y + 5 * handleSize);
                        Path p = new Path();
                        p.addRect(rectF, Path.Direction.CCW);
                        p.computeBounds(rectF, true);
                        lstOP.add(rectF);
                    }
                }
            }
        }

        {
            //note point
            float[] pwh = this.view.getMapPagesWH().get(model.getPage());
            // If page sizes are unknown the corner handles are kept but the two note handles are
            // not added.
            float[] optimalpwh = this.view.getMapOptimalPagesWH().get(model.getPage());
            if (optimalpwh == null || pwh == null) {
                return;
            }
            float scale = this.view.toCurrentScale(optimalpwh[0]) / pwh[0];
            // Circles are sized in page units by dividing by the zoom scale and drawn with the box
            // paint, still in fill style from the corner loop.
            PointF centerP = model.getNoteBoxCenter();

            Path p = new Path();
            p.addCircle(centerP.x, centerP.y, handleSize / scale, Path.Direction.CW);
            p.transform(matrix);
            canvas.drawPath(p, boxPaint);

            RectF rectF = new RectF();
            p.computeBounds(rectF, true);
            // Touch areas grow by three handle sizes beyond the mapped circle.
            lstOP.add(new RectF(rectF.left - handleSize * 3, rectF.top - handleSize * 3, rectF.right + handleSize * 3, rectF.bottom + handleSize * 3));

            PointF notePoint = new PointF(model.getPointX(), model.getPointY());
            p = new Path();
            p.addCircle(notePoint.x, notePoint.y, handleSize / scale, Path.Direction.CW);
            p.transform(matrix);
            canvas.drawPath(p, boxPaint);

            rectF = new RectF();
            p.computeBounds(rectF, true);
            lstOP.add(new RectF(rectF.left - handleSize * 3, rectF.top - handleSize * 3, rectF.right + handleSize * 3, rectF.bottom + handleSize * 3));
        }
    }

    /**
     * Adds, moves or removes the floating operation view for the current selection; calls off the
     * main thread return without doing anything.
     */
    public void placeOperateView(View annotView, OFDRectF boundRect, AnnotationModel model, int flag) {
        // View hierarchy changes are only allowed on the UI thread, so background callers are
        // ignored.
        if(Thread.currentThread() != Looper.getMainLooper().getThread()){
            return;
        }
        if (annotView == null) {
            return;
        }
        View operateView = view.getOperateView();
        // A different operation view already shown is removed so only one is attached at a time.
        if (annotView != operateView) {
            view.removeView(operateView);
            view.setOperateView(null);
        }
        // While the boundary is being changed the view stays attached but hidden.
        if (model.isChangeBoundary()) {
            annotView.setVisibility(View.INVISIBLE);
        } else
            annotView.setVisibility(View.VISIBLE);
        ViewUtils.measureView(annotView);
        PointF point = computeViewPosition(boundRect, annotView);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(annotView.getMeasuredWidth(), annotView.getMeasuredHeight());
        // Flag 1 moves the view 20 px up, flag 0 leaves it, any other flag moves it 20 px down.
        int offsetY = 0;
        if (flag == 1) {
            offsetY = -20;
        } else if (flag != 0) {
            offsetY = 20;
        }
        layoutParams.topMargin = (int) point.y + offsetY;
        layoutParams.leftMargin = (int) point.x;
        // A view whose boundary scrolled out of sight is removed and the view's reference cleared;
        // a detached view is added only when visible.
        if (annotView.getParent() != null) {
            if (isBoundaryVisible(boundRect)) {
                annotView.setLayoutParams(layoutParams);
            } else {
                view.removeView(annotView);
                view.setOperateView(null);
            }
        } else {
            if (isBoundaryVisible(boundRect)) {
                view.addView(annotView, layoutParams);
                view.setOperateView(annotView);
            }
        }
    }

    /**
     * Checks whether the boundary is within the scrolled viewport; when all pages fit in the
     * content height only the horizontal range is tested.
     */
    private boolean isBoundaryVisible(OFDRectF boundRect) {
        float currentXOffset = view.getCurrentXOffset();
        float currentYOffset = view.getCurrentYOffset();
        // With x offset -300 and view width 1000, a rect is hidden when its left exceeds 1300 or
        // its right is below 300.
        if (view.getVerticalPageTop(view.getPageCount()) < view.getContentRect().height()) {
            if (boundRect.left > view.getWidth() - currentXOffset || boundRect.right < Math.abs(currentXOffset)) {
                return false;
            }
        } else {
            if (boundRect.top > view.getHeight() - currentYOffset
                    || boundRect.left > view.getWidth() - currentXOffset || boundRect.right < Math.abs(currentXOffset)
                    || boundRect.bottom + view.getTopCoverHeight() < Math.abs(currentYOffset)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Computes the top-left for the operation view in view coordinates, clamped horizontally to
     * the view's width.
     */
    private PointF computeViewPosition(OFDRectF boundRect, View annotationView) {
        PointF point = new PointF();
        OFDRectF bound = new OFDRectF(boundRect);
        bound.offset(view.getContentRect().left, view.getContentRect().top);

        // 优先显示在上方，空间不够显示在下方，下方也不够时显示到左侧或右侧
        float boundX = bound.left + view.getCurrentXOffset();
        float boundY = bound.top + view.getCurrentYOffset();
        // First choice is 60 px above the box, centred; if that is above the top cover, it goes 20
        // px below the box.
        point.y = boundY - annotationView.getMeasuredHeight() - 60;
        point.x = bound.width() / 2 + boundX - annotationView.getMeasuredWidth() / 2;
        if (point.y < view.getTopCoverHeight()) {
            point.y = bound.height() + boundY + 20;
        }
        // If it would then run off the bottom, it goes to the left with a 10 px gap, else to the
        // right with a 20 px gap, else centred over the box.
        if (point.y + annotationView.getMeasuredHeight() > view.getHeight()) {
            if (boundX > annotationView.getMeasuredWidth() + 10) {
                point.x = boundX - annotationView.getMeasuredWidth() - 10;
                point.y = boundY + bound.height() / 2 - annotationView.getMeasuredHeight() / 2;
            } else if (bound.width() + boundX < view.getWidth() - annotationView.getMeasuredWidth() - 10) {
                point.x = boundX + bound.width() + 20;
                point.y = boundY + bound.height() / 2 - annotationView.getMeasuredHeight() / 2;
            } else {
                point.x = boundX + bound.width() / 2 - annotationView.getMeasuredWidth() / 2;
                point.y = boundY + bound.height() / 2 - annotationView.getMeasuredHeight() / 2;
            }
        }
        // Left is clamped to 0 and right to the view width; a view wider than the view ends with x
        // at a negative value.
        if (point.x < 0) {
            point.x = 0;
        }
        if (point.x + annotationView.getMeasuredWidth() > view.getWidth()) {
            point.x = view.getWidth() - annotationView.getMeasuredWidth();
        }
        return point;
    }

    /**
     * Draws a circular magnifier 400 px above the touch point showing the page bitmap at 1.5x,
     * centred on the touched spot; the canvas is left translated and clipped on return.
     */
    public void drawMagnifier(Canvas canvas, MagnifierModel magnifierModel) {
        int page = magnifierModel.getPage();
        magnifierOutlinePath.reset();
        // The outline circle has radius 200 and is centred 400 px above the touch point, in canvas
        // coordinates without scroll.
        magnifierOutlinePath.addCircle(magnifierModel.getX() - view.getCurrentXOffset(), magnifierModel.getY() - 400 - view.getCurrentYOffset(), 200, Path.Direction.CW);

        canvas.drawPath(magnifierOutlinePath, magnifierPaint);

        // Moves the origin to the circle's top-left so the fixed clip path, centred at 200,200,
        // covers the outline.
        canvas.translate(magnifierModel.getX() - 200 - view.getCurrentXOffset(), magnifierModel.getY() - 600 - view.getCurrentYOffset());
        canvas.clipPath(magnifierClipPath);

        float[] optimalpwh = view.getMapOptimalPagesWH().get(page);
        if (optimalpwh == null) {
            return;
        }
        float gapW = 0;
        float gapH = 0;
        float pageW = 0;
        float pageH = 0;
        // pageW and pageH are the page's right and bottom edges; subtracting the gap gives the
        // scaled page size.
        if (view.isSwipeVertical()) {
            gapH = view.getVerticalPageTop(page);
            pageH = view.toCurrentScale(optimalpwh[1]) + gapH;
            gapW = view.calculateGabW(page,true);
            pageW = view.toCurrentScale(optimalpwh[0]) + gapW;
        } else {
            gapW = view.getHorizontalPageLeft(page) + view.calculateGabW(page,true);
            gapH = view.calculateGabW(page,false);
            pageH = view.toCurrentScale(optimalpwh[1]) + gapH;
            pageW = view.toCurrentScale(optimalpwh[0]) + gapW;
        }

        // The touch point's fraction across the page times the 1.5x optimal size is shifted to the
        // circle centre; fraction 0.5 on an 800-unit page gives 200 minus 600, i.e. -400.
        canvas.translate(200 - (magnifierModel.getX() - view.getCurrentXOffset() - gapW) / (pageW - gapW) * (optimalpwh[0] * 1.5f)
                , 200 - (magnifierModel.getY() - view.getCurrentYOffset() - gapH) / (pageH - gapH) * (optimalpwh[1] * 1.5f));
        // The bitmap is drawn through the fixed 1.5x matrix, matching the 1.5f factors above.
        canvas.drawBitmap(magnifierModel.getMagnifierBitmap(), scaleMatrix, null);
    }

    /**
     * Draws a 160 to 200 px ring, an arc filling it from 12 o'clock through the rotation angle,
     * and the angle as whole degrees in the centre.
     */
    public void drawRotateDegree(Canvas canvas, RotateDegreeModel rotateDegreeModel) {
        float x = rotateDegreeModel.getX();
        float y = rotateDegreeModel.getY();
        float width = rotateRingPaint.getStrokeWidth();
        float width1 = rotateArcPaint.getStrokeWidth();
        Path p = new Path();
        // Two circles with a 1 px stroke outline the ring.
        p.addCircle(x, y, 200, Path.Direction.CW);
        p.addCircle(x, y, 160, Path.Direction.CW);
        canvas.drawPath(p, rotateRingPaint);
        // The arc's rect is inset so its 40 px stroke is centred at radius 180.5 and spans about
        // 160 to 200, filling the ring.
        RectF rectF = new RectF(x - 200 - width / 2 + width1 / 2, y - 200 - width / 2 + width1 / 2, x + 200 + width / 2 - width1 / 2, y + 200 + width / 2 - width1 / 2);
        float angle = (float) Math.toDegrees(rotateDegreeModel.getTheta());
        // Starts at -90 degrees (top) and sweeps the full angle; negative angles sweep
        // counter-clockwise.
        canvas.drawArc(rectF, -90, angle, false, rotateArcPaint);
        // The angle is truncated, so 45.9 degrees shows as 45.
        String text = (int) angle + "°";
        Paint.FontMetrics fmetric = degreeTextPaint.getFontMetrics();
        canvas.drawText(text, x - degreeTextPaint.measureText(text) / 2, y + (fmetric.bottom - fmetric.top) / 2, degreeTextPaint);
    }

    /**
     * Draws a connector from the page's right edge to each visible revision's key point; hidden
     * models and models without a key point are skipped.
     */
    public void drawReviseAnnotations(Canvas canvas){
        List<AnnotationModel> lstModel = view.getReviseAnnotationList();
        if(lstModel == null){
            return;
        }
        for(int ii=0;ii<lstModel.size();++ii){
            AnnotationModel model = lstModel.get(ii);
            // A page with unknown size ends the whole loop, not just this model.
            if(model == null || model.getKeyPoint() == null || model.isHide()){
                continue;
            }
            int page = model.getPage();
            float gapW = 0;
            float pageW = 0;
            float[] optimalpwh = view.getMapOptimalPagesWH().get(page);
            if (optimalpwh == null) {
                return;
            }
            // pageW is the page's right edge in view space: its left offset plus its scaled width.
            if (view.isSwipeVertical()) {
                gapW = view.calculateGabW(page,true);
                pageW = gapW + view.toCurrentScale(optimalpwh[0]);
            } else {
                gapW = view.getHorizontalPageLeft(page) + view.calculateGabW(page,true);
                pageW = gapW + view.toCurrentScale(optimalpwh[0]);
            }

            int mode = model.getMode();
            // The model equal to the view's connect model is drawn with the active paints.
            boolean isConnecting = model.equals(view.getConnectAnnotationModel());
            PointF keyPoint = new PointF();
            keyPoint.x = model.getKeyPoint().x;
            keyPoint.y = model.getKeyPoint().y;
            // Modes 19, 20 and 22 draw a plain line in page space; others draw an arrow in zoomed
            // view space after removing the content-box offset.
            if(mode != 19&&mode != 20&&mode != 22){
                //内容框需要进行偏移
                if (view.isContentBox()) {
                    PageWH pageWH = view.getPageInfoMap().get(page);
                    if (pageWH != null) {
                        keyPoint.offset(-pageWH.getContentBox().left, -pageWH.getContentBox().top);
                    }
                }
                float[] dst = view.getZoomXYPage(page, keyPoint.x, keyPoint.y);
                if (dst != null) {
                    drawReviseArrow(canvas, pageW, dst, 15, 7, isConnecting);
                }
            }
            else{
                // Passes the page's optimal width as the start x, which the line method maps
                // through the page matrix along with the key point.
                drawReviseLine(canvas,page,optimalpwh[0],keyPoint,isConnecting);
            }
        }
    }

    /**
     * 画修订连接线
     *
     * @param canvas
     * @param page
     * @param startY 起点x坐标
     * @param endP 终点
     * @param isActive 是否在选中Pannel中
     */
    public void drawReviseLine(Canvas canvas,int page,float startY,PointF endP,boolean isActive ) {
        // startY is used as the x coordinate: the line is horizontal at endP.y from that x to
        // endP.x, mapped by the page matrix.
        Path p = new Path();
        p.moveTo(startY,endP.y);
        p.lineTo(endP.x, endP.y);
        p.transform(this.view.getMatrix(page));
        canvas.drawPath(p, view.getReviseLinePaint(isActive));
    }

    /**
     *
     * @param canvas
     * @param startY  起点x坐标
     * @param pointXY 终止点坐标
     * @param hight   箭头底边到尖端的距离
     * @param triangleH 箭头三角部分半宽
     * @param isActive 是否在选中Pannel中
     */
    public void drawReviseArrow(Canvas canvas,float startY,float[] pointXY,int hight,int triangleH,boolean isActive ) {
        // startY is used as the x coordinate. Draws a horizontal line to the point, a 2 px rise,
        // then a triangle above it; with hight 15 and triangleH 7 the tip is 15 px above the point
        // and the base runs from x-7 to x+7 at the point's y.
        Path p = new Path();
        p.moveTo(startY,pointXY[1]);
        p.lineTo(pointXY[0], pointXY[1]);
        p.lineTo(pointXY[0], pointXY[1] - 2);
        canvas.drawPath(p, view.getReviseLinePaint(isActive));
        //绘制三角点
        float x2 = pointXY[0], y2 = pointXY[1] - 2 - 13;
        // The direction vector is straight up (dx 0, dy -15), so lineLength is 15 and the base
        // centre B lands back on the point.
        float dx = x2 - pointXY[0];
        float dy = y2 - pointXY[1];
        float lineLength = (float) Math.sqrt(dx * dx + dy * dy);
        // 算出B点的坐标
        float ratio = hight / lineLength;
        float xB = x2 - ratio * dx;
        float yB = y2 - ratio * dy;
        // 算出C、D点相对B点的偏移
        float sideRatio = triangleH / lineLength;
        // The side offsets are perpendicular to that direction, here 7 px along x and 0 along y.
        float offsetX = dy * sideRatio;
        float offsetY = sideRatio * dx;
        // 画箭头的三角形
        Path picpath = new Path();
        picpath.moveTo(x2, y2);
        picpath.lineTo(xB + offsetX, yB - offsetY);
        picpath.lineTo(xB - offsetX, yB + offsetY);
        picpath.close();
        canvas.drawPath(picpath, view.getReviseTriaPaint(isActive));
    }

    /**
     * Joins each row's two end points in one path and strokes it in blue at 1 px.
     */
    public void drawUnderlines(Canvas canvas,Underline underline){
        if(underline == null){
            return;
        }
        Path path = new Path();
        for(int ii=0;ii<underline.getRows().size();++ii){
            Underline.Row row = underline.getRows().get(ii);
            float x = row.getX();
            float y = row.getY();
            float x1 = row.getX1();
            float y1 = row.getY1();
            // In content-box mode the page's content-box origin is subtracted from both ends
            // before the page matrix is applied.
            if (view.isContentBox()) {
                PageWH pageWH = view.getPageInfoMap().get(underline.getPage());
                if (pageWH != null) {
                    x -= pageWH.getContentBox().left;
                    y -= pageWH.getContentBox().top;
                    x1 -= pageWH.getContentBox().left;
                    y1 -= pageWH.getContentBox().top;
                }
            }
            path.moveTo(x, y);
            path.lineTo(x1, y1);
        }
        path.transform(view.getMatrix(underline.getPage()));

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Color.BLUE);
        canvas.drawPath(path,paint);
    }

    /**
     * @discription 绘制搜索高亮
     **/
    public void drawSearchText(Canvas canvas, SearchText searchText) {
        // The paint is created per call and passed to the helpers, which leave their xfermode and
        // colour on it between rects.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        List<RectF> lstRect = searchText.getRects();
        int page = searchText.getPage();
        // When the view's project string equals a fixed literal, a separate style is used where
        // unselected hits are blended with ADD.
        if ("钉钉".equals(view.getProject())) {
            drawSearchRects(canvas, searchText.isSelected(), lstRect, page, paint);
            return;
        }
        if (searchText.isSelected()) {
            drawColorRects(canvas, lstRect, page, paint, view.getSearchSelectColor());
        }
        else {
            drawColorRects(canvas, lstRect, page, paint, view.getSearchNormalColor());
        }
    }

    /**
     * Selected hits use DARKEN on API 28+ or half alpha before; unselected hits use the normal
     * colour with ADD blending.
     */
    private void drawSearchRects(Canvas canvas, boolean isSelect, List<RectF> lstRect, int page, Paint paint) {
        for(int ii=0;ii<lstRect.size();++ii) {
            RectF rect = lstRect.get(ii);
            Path path = new Path();
            RectF rectF = new RectF(rect);
            if (view.isContentBox()) {//内容框需要进行偏移
                PageWH pageWH = view.getPageInfoMap().get(page);
                if (pageWH != null) {
                    rectF.offset(-pageWH.getContentBox().left, -pageWH.getContentBox().top);
                }
            }
            path.addRect(rectF, Path.Direction.CW);
            path.transform(view.getMatrix(page));
            if (isSelect) { // 设置当前搜索高亮背景颜色半透明
                int color = view.getSearchSelectColor();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    paint.setColor(color);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
                }
                else {
                    paint.setColor(Color.argb(127, Color.red(color),Color.green(color),Color.blue(color)));
                }
            }
            else {
                // Normal colour is applied unchanged.
                paint.setColor(view.getSearchNormalColor());
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
            }
            canvas.drawPath(path, paint);
        }
    }

    public void drawGraphicUnits(Canvas canvas, HashMap<Integer, ArrayList<GraphicUnit>> mapGraphic) {
        //绘制文档中存在图形对象的高亮
        List<Integer> visbilePage = view.getVisiblePages();
        // Only visible pages with an entry in the map are drawn.
        for (Integer page : visbilePage) {
            List<GraphicUnit> pageUnits = mapGraphic.get(page);
            if (pageUnits == null) {
                continue;
            }
            for (GraphicUnit unit : pageUnits) {
                graphicPaint.reset();
                graphicPaint.setStyle(Paint.Style.FILL);
                List<RectF> lstRect = new ArrayList<>();
                lstRect.add(ViewUtils.toRectF(unit.getBoundary()));
                // API 28+ uses the opaque colour with DARKEN; older versions use the translucent
                // colour, also with DARKEN.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    drawHexRects(canvas, lstRect, page, graphicPaint, solidRedHex);
                }
                else {
                    drawHexRects(canvas, lstRect, page, graphicPaint, translucentRedHex);
                }
            }
        }
    }

    /**
     * Each hit rect is grown by 1 unit and given 0.5-unit rounded corners before the content-box
     * shift and page matrix.
     */
    private void drawColorRects(Canvas canvas, List<RectF> lstRect, int page, Paint paint, int color) {
        for(int ii=0;ii<lstRect.size();++ii){
            RectF rect = lstRect.get(ii);
            Path path = new Path();
            // A rect 10,20,30,25 is drawn as 9,19,31,26 before mapping.
            RectF rectF = new RectF(rect.left - 1, rect.top - 1, rect.right + 1, rect.bottom + 1);
            if (view.isContentBox()) {//内容框需要进行偏移
                PageWH pageWH = view.getPageInfoMap().get(page);
                if (pageWH != null) {
                    rectF.offset(-pageWH.getContentBox().left, -pageWH.getContentBox().top);
                }
            }
            path.addRoundRect(rectF,0.5f,0.5f, Path.Direction.CW);
            path.transform(view.getMatrix(page));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                paint.setColor(color);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
            }
            else {
                paint.setColor(Color.argb(127,Color.red(color),Color.green(color),Color.blue(color)));
            }

            canvas.drawPath(path, paint);
        }
    }

    /**
     * Parses the hex colour for each rect and always blends with DARKEN.
     */
    private void drawHexRects(Canvas canvas, List<RectF> lstRect, int page, Paint paint, String color) {
        for(int ii=0;ii<lstRect.size();++ii){
            RectF rect = lstRect.get(ii);
            Path path = new Path();
            path.addRect(rect, Path.Direction.CW);
            path.transform(view.getMatrix(page));
            paint.setColor(Color.parseColor(color));
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Composes an optimal-size bitmap of a page from its cached content, tiles and annotation
     * layer, then draws the text markup on top; returns null when no cached part is for that page
     * or on any exception.
     */
    public Bitmap renderPageBitmap(int page, CacheManager cacheManager, AnnotationModel annotationModel) {
        if (annotationModel == null) {
            return null;
        }
        try {
            float[] pwh = view.getMapPagesWH().get(page);
            float[] optimalpwh = view.getMapOptimalPagesWH().get(page);

            if (pwh == null || optimalpwh == null) {
                return null;
            }

            Bitmap bmp = null;
            Canvas cvs = null;
            // Every matching part makes a fresh bitmap, so with several parts for one page only
            // the last one is returned.
            if (cacheManager != null && cacheManager.getPageParts() != null) {
                for (int ii = 0; ii < cacheManager.getPageParts().size(); ++ii) {
                    PagePart part = cacheManager.getPageParts().get(ii);
                    if (part.getPage() == page) {
                        // Content and annotation bitmaps are stretched to the full optimal page
                        // size.
                        Rect dstR = new Rect(0, 0, (int)optimalpwh[0], (int)optimalpwh[1]);
                        bmp = Bitmap.createBitmap((int)optimalpwh[0], (int)optimalpwh[1], Bitmap.Config.ARGB_8888);
                        cvs = new Canvas(bmp);
                        PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                        cvs.setDrawFilter(pfd);
                        Bitmap subBmp = part.getContentBitmap();
                        Bitmap subAnnotBmp = part.getAnnotBitmap();
                        if (subBmp != null && !subBmp.isRecycled()) {
                            Rect srcR = new Rect(0, 0, subBmp.getWidth(), subBmp.getHeight());
                            cvs.drawBitmap(subBmp, srcR, dstR, null);
                            // 叠加同页的分块图片
                            List<PagePart> parts = cacheManager.getTileParts();
                            // Tiles for the same page are rescaled to their relative bounds times
                            // the optimal size and drawn over the base content.
                            if (parts != null) {
                                for (PagePart reviewPart : parts) {
                                    if (reviewPart.getPage() == page) {
                                        OFDRectF rect = reviewPart.getPageRelativeBounds();
                                        // With relative left 0.5 and optimal width 1000 the tile
                                        // starts at x 500.
                                        float left = rect.left * optimalpwh[0];
                                        float top = rect.top * optimalpwh[1];
                                        float width = rect.width() * optimalpwh[0];
                                        float height = rect.height() * optimalpwh[1];
                                        Bitmap resubBmp = Bitmap.createScaledBitmap(reviewPart.getContentBitmap(), (int)width, (int)height, false);
                                        Rect srcR1 = new Rect(0, 0, resubBmp.getWidth(), resubBmp.getHeight());
                                        RectF dstR1 = new RectF(left, top, left + width, top + height);
                                        cvs.drawBitmap(resubBmp, srcR1, dstR1, null);
                                    }
                                }
                            }
                        }
                        // The annotation layer is drawn after the tiles so annotations stay on
                        // top.
                        if (subAnnotBmp != null && !subAnnotBmp.isRecycled()) {
                            Rect srcR = new Rect(0, 0, subAnnotBmp.getWidth(), subAnnotBmp.getHeight());
                            cvs.drawBitmap(subAnnotBmp, srcR, dstR, null);
                        }
                    }
                }
            }
            // With no matching part the canvas is null and drawTextStyles draws nothing.
            drawTextStyles(annotationModel, cvs, page);
            return bmp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 批注转换为图片后,绘制需要进行调整
     * @param annotationModel
     * @param cvs
     * @param page
     */
    public void drawTextStyles(AnnotationModel annotationModel, Canvas cvs, int page) {
        // Redraws the model's text markup onto a bitmap whose pixels match the page's optimal
        // size, using offsets tuned for that output rather than the on-screen ones.
        float[] pwh = view.getMapPagesWH().get(page);
        float[] optimalpwh = view.getMapOptimalPagesWH().get(page);

        if (pwh == null || optimalpwh == null) {
            return;
        }

        // Pixels per page unit; a 210-unit page with optimal width 840 gives 4, so the fixed 0.353
        // stroke becomes 1.412 px.
        float radio = optimalpwh[0] / pwh[0];
        List<OFDText> lstText;
        Object[] params = prepareDrawParams(annotationModel);
        Paint paint = (Paint)params[0];
        // Overrides the stroke width prepareDrawParams set, while keeping its colour and blend
        // settings.
        paint.setStrokeWidth(0.353f * radio);
        Matrix matrix = new Matrix();
        // 按图片尺寸缩放
        matrix.setScale(radio, radio);
        lstText = annotationModel.getOfdTexts();
        int mode = annotationModel.getMode();
        // Checked after the paint is prepared, so a null canvas still resets the shared paint.
        if (cvs == null) {
            return;
        }
        switch (mode) {
            case 1:
            case 17:
                if (lstText == null) {
                    return;
                }
                for (int i = 0; i < lstText.size(); i++) {
                    paint.setStyle(Paint.Style.FILL);
                    OFDText ofdText = lstText.get(i);
                    RectF rectF = ViewUtils.toRectF(ofdText.getBoundary());
                    //内容框需要进行偏移
                    if (view.isContentBox()) {
                        PageWH pageWH = view.getPageInfoMap().get(page);
                        if (pageWH != null) {
                            rectF.offset(-pageWH.getContentBox().left, -pageWH.getContentBox().top);
                        }
                    }
                    Path path = new Path();
                    path.addRoundRect(rectF,0.5f,0.5f, Path.Direction.CW);
                    path.transform(matrix);
                    cvs.drawPath(path, paint);
                }
                break;
            case 2:
                if (lstText == null) {
                    return;
                }
                for (OFDText ofdText : lstText) {
                    paint.setStyle(Paint.Style.STROKE);
                    RectF rectF = ViewUtils.toRectF(ofdText.getBoundary());
                    //内容框需要进行偏移
                    if (view.isContentBox()) {
                        PageWH pageWH = view.getPageInfoMap().get(page);
                        if (pageWH != null) {
                            rectF.offset(-pageWH.getContentBox().left, -pageWH.getContentBox().top);
                        }
                    }
                    Path path = new Path();
                    // Underline here sits 1 unit below the character, not 0.5 as on screen.
                    path.moveTo(rectF.left, rectF.bottom + 1f);
                    path.lineTo(rectF.right, rectF.bottom + 1f);
                    path.transform(matrix);
                    cvs.drawPath(path, paint);
                }
                break;
            case 3:
            case 18:
            case 20:
                if (lstText == null) {
                    return;
                }
                paint.setStyle(Paint.Style.STROKE);
                for (int i = 0; i < lstText.size(); i++) {
                    OFDText ofdText = lstText.get(i);
                    RectF rectF = ViewUtils.toRectF(ofdText.getBoundary());
                    //内容框需要进行偏移
                    if (view.isContentBox()) {
                        PageWH pageWH = view.getPageInfoMap().get(page);
                        if (pageWH != null) {
                            rectF.offset(-pageWH.getContentBox().left, -pageWH.getContentBox().top);
                        }
                    }

                    Path path = new Path();
                    path.moveTo(rectF.left, rectF.centerY());
                    path.lineTo(rectF.right, rectF.centerY());
                    if (i == lstText.size()-1 && annotationModel.getMode() == 20) {
                        float offset = 1.75f;
                        float x = rectF.right - offset;
                        float y = rectF.bottom + offset;
                        path.moveTo(x, rectF.top);
                        path.lineTo(x, y - offset);

                        path.moveTo(x - 1.5f, y - 0.5f);
                        path.lineTo(x, y - offset);
                        path.lineTo(x + 1.5f, y - 0.5f);
                    }
                    path.transform(matrix);
                    cvs.drawPath(path, paint);
                }
                break;
            case 4:
            case 21:
                if (lstText == null) {
                    return;
                }
                paint.setStyle(Paint.Style.STROKE);
                for (OFDText ofdText : lstText) {
                    RectF rectF = ViewUtils.toRectF(ofdText.getBoundary());
                    //内容框需要进行偏移
                    if (view.isContentBox()) {
                        PageWH pageWH = view.getPageInfoMap().get(page);
                        if (pageWH != null) {
                            rectF.offset(-pageWH.getContentBox().left, -pageWH.getContentBox().top);
                        }
                    }
                    Path path = new Path();
                    // The wave starts 1 unit below and exactly at the left edge, unlike the
                    // on-screen version offset by 0.5.
                    float dy = rectF.bottom + 1.f;
                    float dx = rectF.left;
                    path.moveTo(dx, dy);
                    int index = 0;
                    for (float point = 0; point < rectF.width() + 2; point += 2f) {
                        index++;
                        if(index%2==0){
                            path.quadTo(point + dx - 1, dy + 1, point + dx, dy);
                        }
                        else{
                            path.quadTo(point + dx - 1, dy - 1, point + dx, dy);
                        }

                    }
                    path.transform(matrix);
                    cvs.drawPath(path, paint);
                }
                break;
            case 5:
                if (lstText == null) {
                    return;
                }
                for (int i = 0; i < lstText.size(); i++) {
                    paint.setStyle(Paint.Style.FILL);
                    OFDText ofdText = lstText.get(i);
                    RectF rectF = ViewUtils.toRectF(ofdText.getBoundary());
                    //内容框需要进行偏移
                    if (view.isContentBox()) {
                        PageWH pageWH = view.getPageInfoMap().get(page);
                        if (pageWH != null) {
                            rectF.offset(-pageWH.getContentBox().left, -pageWH.getContentBox().top);
                        }
                    }
                    // Mode 5 rects are grown by 0.5 unit per side; highlight modes 1 and 17 above
                    // are drawn at their exact size.
                    rectF.left -= 0.5f;
                    rectF.top -= 0.5f;
                    rectF.right += 0.5f;
                    rectF.bottom += 0.5f;
                    Path path = new Path();
                    path.addRoundRect(rectF,0.5f,0.5f, Path.Direction.CW);
                    path.transform(matrix);
                    cvs.drawPath(path, paint);
                }
                break;
            case 19:
            case 22: {
                // Uses a copy of the boundary so the content-box offset does not change the model;
                // a zero-size boundary draws nothing.
                OFDRectF rectF1 = new OFDRectF(annotationModel.getBoundary());
                if(rectF1.width()==0&&rectF1.height()==0)
                    return;
                //内容框需要进行偏移
                if (view.isContentBox()) {
                    PageWH pageWH = view.getPageInfoMap().get(page);
                    if (pageWH != null) {
                        rectF1.offset(-pageWH.getContentBox().left, -pageWH.getContentBox().top);
                    }
                }
                Path path = new Path();
                path.moveTo(rectF1.centerX(), rectF1.top);
                path.lineTo(rectF1.centerX(), rectF1.bottom-1.75f);

                path.moveTo(rectF1.centerX()-1.5f, rectF1.bottom-0.5f);
                path.lineTo(rectF1.centerX(), rectF1.bottom-1.75f);
                path.lineTo(rectF1.centerX()+1.5f, rectF1.bottom-0.5f);
                path.transform(matrix);
                cvs.drawPath(path, paint);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Draws the shaft ending 7 units short of the tip and a closed triangular head, filled or
     * hollow as asked.
     */
    public void drawTriangleArrow(Canvas canvas, boolean isHollow, AnnotationModel model) {
        Object[] params = prepareDrawParams(model);
        Paint annotationPaint = (Paint) params[0];

        OFDRectF boundary = (OFDRectF) params[1];
        RectF rectF = ViewUtils.toRectF(boundary);
        if(rectF.width()==0&&rectF.height()==0)
            return;
        int page = (int) params[2];

        RectF rect = new RectF(rectF);
        Path path = new Path();
        path.moveTo(rect.left, rect.top);
        path.lineTo(rect.right, rect.bottom);
        PathMeasure pathMeasure = new PathMeasure(path, false);
        Path dest = new Path();
        // Stopping the shaft at the head's base keeps it from showing through a hollow head.
        pathMeasure.getSegment(0, pathMeasure.getLength() - 7, dest, true);

        //获取路径末端坐标和切线值
        float[] pos = new float[2];
        float[] tan = new float[2];
        pathMeasure.getPosTan(pathMeasure.getLength(), pos, tan);

        double degrees = Math.atan2(tan[1], tan[0]);
        double dy = 3 * Math.sin(degrees);
        double dx = 3 * Math.cos(degrees);

        // The base corners sit 3 units either side of the point 7 units back; a left-to-right
        // horizontal line gives (R-7,y+3), tip (R,y), (R-7,y-3).
        pathMeasure.getPosTan(pathMeasure.getLength() - 7, pos, tan);

        Path apath = new Path();
        apath.moveTo((float) (pos[0] - dy), (float) (pos[1] + dx));
        apath.lineTo(rect.right, rect.bottom);
        apath.lineTo((float) (pos[0] + dy), (float) (pos[1] - dx));
        apath.close();

        dest.transform(this.view.getMatrix(page));
        apath.transform(this.view.getMatrix(page));

        canvas.drawPath(dest, annotationPaint);
        // Head paint is built from the shaft paint's colour and width plus the hollow flag.
        canvas.drawPath(apath, ViewUtils.createArrowPaint(annotationPaint.getColor(), isHollow, annotationPaint.getStrokeWidth()));
    }

    public void onPageChanged(int page) {}
}
