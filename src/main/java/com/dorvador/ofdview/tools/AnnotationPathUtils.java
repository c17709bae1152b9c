/*
 * Builds OFD graphic units (paths, images and textboxes whose path data is a string in box-local
 * coordinates) from an AnnotationModel, and reads saved annotation appearances back into model
 * fields. buildAnnotationGraphics picks a builder from the model's mode. Each builder reads the
 * committed or in-progress boundary and lays out geometry relative to that box. Several builders
 * write the resulting hit area back into the model's boundary, temporary boundary or note
 * boundary, so callers should read the model after the call. Text layout measures with a Paint
 * sized at ten times the world font size and divides the results by ten. Pen strokes become either
 * vector paths or a cached PNG registered with the view.
 */
package com.dorvador.ofdview.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
import android.text.TextUtils;

import com.dorvador.ofdview.OFDView;
import com.dorvador.ofdview.document.Document;
import com.dorvador.ofdview.document.cmd.Dom;
import com.dorvador.ofdview.document.models.OFDAnnotation;
import com.dorvador.ofdview.document.models.OFDColor;
import com.dorvador.ofdview.document.models.OFDRectF;
import com.dorvador.ofdview.document.models.OFDText;
import com.dorvador.ofdview.document.models.PageWH;
import com.dorvador.ofdview.document.models.graphic.GraphicUnit;
import com.dorvador.ofdview.document.models.graphic.OFDImage;
import com.dorvador.ofdview.document.models.graphic.OFDPath;
import com.dorvador.ofdview.document.models.graphic.OFDTextbox;
import com.dorvador.ofdview.interfaces.AreaAutoTextCompareCallback;
import com.dorvador.ofdview.models.AnnotationModel;
import com.dorvador.ofdview.models.SignText;
import com.dorvador.ofdview.models.TextFragment;
import com.dorvador.ofdview.models.TextSurface;
import com.dorvador.ofdview.pen.Circle;
import com.dorvador.ofdview.pen.OneStroke;

import java.io.File;
import java.io.StringReader;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Stateless holder of static helpers. No field carries data between calls; state moves only
 * through the AnnotationModel, the OFDView and the rectangles passed in, and several of those are
 * written to.
 */
public class AnnotationPathUtils {

    /**
     * Returns the units for the model's current mode. It returns null when the mode has no builder
     * here, or when the chosen builder gives up. Modes that share a builder differ only inside it:
     * 18 and 20 both reach buildInsertMarks, but only 20 adds the caret, and 8 and 16 both produce
     * a rectangle outline. Callers must treat null as nothing to draw.
     */
    public static List<GraphicUnit> buildAnnotationGraphics(OFDView ofdView, AnnotationModel model) {
        int mode = model.getMode();
        if (mode == 1 || mode == 17) {
            return buildFilledBoxes(model);
        } else if (mode == 2) {
            return buildUnderlines(model);
        } else if (mode == 3 || mode == 20 || mode == 18) {
            return buildInsertMarks(model);
        } else if (mode == 4 || mode == 21) {
            return buildWavyUnderlines(model);
        } else if (mode == 34) {
            return transformAppearance(model);
        } else if (mode == 8 || mode == 16) {
            return buildRectOutline(model);
        } else if (mode == 9) {
            return buildEllipse(model);
        } else if (mode == 10) {
            return buildLineShape(model);
        } else if (mode == 11) {
            return buildArrow(model);
        } else if (mode == 19 || mode == 22) {
            return buildCaretMark(model);
        } else if (mode == 26 || mode == 28 || mode == 29 || mode == 7 || mode == 25 || mode == 42 || mode == 41) {
            // Seven modes share the image builder. It reuses one saved image appearance when there
            // is exactly one, and otherwise builds a new image from the model's resource id.
            return buildImageUnit(model);
        } else if (mode == 27 || mode == 33 || mode == 39) {
            // These three modes go through buildByTextMode, which branches again on mode 39 and on
            // the model's text mode.
            return buildByTextMode(ofdView, model);
        } else if (mode == 38) {
            // The note frame is built on top of the note text layout, so the frame and leader
            // lines are appended after the text units.
            return buildNoteFrame(ofdView, model);
        } else if (mode == 40) {
            return buildTextBoxes(model);
        }
        // Any mode not tested above ends here. Null, not an empty list, signals that nothing was
        // built.
        return null;
    }

    /**
     * Re-applies a changed position, size or angle to the annotation's saved appearance instead of
     * redrawing it. For each saved unit, the old CTM is undone to recover the unit's own box, a
     * new CTM is built from the committed and temporary boundary and angle, and the box is pushed
     * through it to get the new boundary.
     */
    private static List<GraphicUnit> transformAppearance(AnnotationModel model) {
        List<GraphicUnit> graphicUnits = new ArrayList<>();
        // With noSave set or no stored appearance, the list stays empty. This mode then draws
        // nothing; it does not fall back to a fresh shape.
        if (!model.isNoSave()) {
            if (model.getAppearance() != null) {
                for (int i = 0; i < model.getAppearance().size(); i++) {
                    GraphicUnit graphicUnit = model.getAppearance().get(i);
                    OFDRectF boundary = graphicUnit.getBoundary();
                    float[] ctm = graphicUnit.getCTM();
                    // 排除掉原始的ctm，只留下变化值
                    android.graphics.Matrix m = MatrixUtil.toMatrix(ctm);
                    // invert writes into its argument, so m becomes the inverse of the saved CTM.
                    // Mapping the saved boundary through it removes the old move, scale or
                    // rotation and leaves the box in the unit's own space.
                    m.invert(m);
                    Path path = new Path();
                    path.addRect(ViewUtils.toRectF(boundary), Path.Direction.CCW);
                    path.transform(m);
                    RectF bds = new RectF();
                    // computeBounds with exact set to true gives the tight axis-aligned box of the
                    // transformed rectangle. This box is the starting point for the new matrix.
                    path.computeBounds(bds, true);
                    // 构造新的ctm
                    android.graphics.Matrix m1 = MatrixUtil.buildMatrix(model.getMode(), ctm, model.getBoundary(), model.getTemBoundary(), model.getTheta(), model.getTempTheta());
                    // If toArray yields null, the unit keeps its old CTM, but its boundary is
                    // still recomputed below from m1.
                    float[] newCtm = MatrixUtil.toArray(m1);
                    if (newCtm != null) {
                        graphicUnit.setCTM(newCtm);
                    }
                    // 根据新的ctm应用到路径上计算新的包围盒
                    Path path1 = new Path();
                    // The untransformed box is pushed through the new matrix, and its bounds
                    // become the stored boundary. For example, a 10 by 4 box under a quarter turn
                    // gets a 4 by 10 boundary, shifted by whatever translation m1 carries.
                    path1.addRect(bds, Path.Direction.CCW);
                    path1.transform(m1);
                    RectF newBds = new RectF();
                    path1.computeBounds(newBds, true);
                    graphicUnit.setBoundary(new OFDRectF(newBds));
                    // The GraphicUnit objects taken from the model's appearance list are edited in
                    // place and then returned. The model's appearance therefore already holds the
                    // new CTM and boundary.
                    graphicUnits.add(graphicUnit);
                }
            }
        }
        return graphicUnits;
    }

    /**
     * 构造盒子轮廓
     *
     * @param model
     * @return
     */
    private static List<GraphicUnit> buildRectOutline(AnnotationModel model) {
        // Draws the rectangle outline as one OFDPath in a box that starts at 0,0. When saving is
        // allowed and the model holds exactly one saved unit, that unit is reused and only its CTM
        // is rebuilt, so its saved stroke colour, width and fill stay as they were. Otherwise a
        // new path is styled from the model. In both cases the path data and boundary are
        // rewritten from the current box.
        OFDRectF boundary;
        double theta;
        // While a drag or resize is in progress, the temporary boundary and angle drive the
        // drawing. Otherwise the committed ones do.
        if (model.isTempChange()) {
            boundary = model.getTemBoundary();
            theta = model.getTempTheta();
        } else {
            boundary = model.getBoundary();
            theta = model.getTheta();
        }
        // Local box of the same size anchored at the origin. All path coordinates below are
        // relative to it.
        OFDRectF temBoundary = new OFDRectF(0f, 0f, boundary.width(), boundary.height());
        List<GraphicUnit> units = new ArrayList<>();
        int color = model.getColor();
        int alpha = Color.alpha(color);
        float width = model.getWidth();
        OFDPath ofdPath;
        // Reuse case: the single saved unit is taken as an OFDPath. The new CTM combines its old
        // CTM with the change between the committed and temporary boundary and angle.
        if (!model.isNoSave() && model.getAppearance() != null && model.getAppearance().size() == 1) {
            ofdPath = (OFDPath) model.getAppearance().get(0);
            float[] ctm = ofdPath.getCTM();
            // 构造新的ctm
            android.graphics.Matrix m1 = MatrixUtil.buildMatrix(model.getMode(), ctm, model.getBoundary(), model.getTemBoundary(), model.getTheta(), model.getTempTheta());
            float[] newCtm = MatrixUtil.toArray(m1);
            if (newCtm != null) {
                ofdPath.setCTM(newCtm);
            }
        } else {
            // A fresh path always strokes. Fill is turned on only when the model asks for it, and
            // it uses the stroke colour. Alpha is taken from the colour's alpha byte.
            ofdPath = new OFDPath();
            ofdPath.setStroke(true);
            OFDColor overlappingColor = new OFDColor();
            overlappingColor.setColor(color);
            ofdPath.setStrokeColor(overlappingColor);
            boolean pathFill = model.isPathFill();
            if (pathFill) {
                ofdPath.setFill(pathFill);
                ofdPath.setFillColor(overlappingColor);
            }
            ofdPath.setLineWidth(width);
            ofdPath.setAlpha(alpha);
            // 构造初始的ctm
            android.graphics.Matrix m1 = MatrixUtil.buildMatrix(model.getMode(), null, model.getBoundary(), model.getBoundary(), 0.0, model.getTheta());
            // For a fresh path, the matrix is built with no old CTM, with the committed boundary
            // on both sides, and from angle zero to the model's angle, so it carries the whole
            // rotation.
            float[] newCtm = MatrixUtil.toArray(m1);
            if (newCtm != null) {
                ofdPath.setCTM(newCtm);
            }
        }

        // The corners are inset by half the line width so the stroke stays inside the box. For
        // example, width 2 on a 20 by 10 box gives M 1 1 L 19 1 L 19 9 L 1 9 C.
        float halfwidth = width / 2;
        float right = boundary.width() - halfwidth;
        float bottom = boundary.height() - halfwidth;
        // The format keeps up to four fraction digits and rounds half up, so 1.23456 prints as
        // 1.2346 and 2.0 as 2. Grouping is off so 1234 stays 1234. Every builder here uses the
        // same settings.
        DecimalFormat df = new DecimalFormat("0.####");
        df.setGroupingUsed(false);
        df.setRoundingMode(RoundingMode.HALF_UP);
        String m0 = df.format(halfwidth);
        String m1 = df.format(halfwidth);
        String l0 = df.format(right);
        String l1 = df.format(halfwidth);
        String l2 = df.format(right);
        String l3 = df.format(bottom);
        String l4 = df.format(halfwidth);
        String l5 = df.format(bottom);
        StringBuilder pathData = new StringBuilder();
        // The four corners are visited clockwise in page space, and the trailing C closes the
        // outline back to the first corner.
        pathData.append("M ").append(m0).append(" ").append(m1).append(" ")
                .append("L ").append(l0).append(" ").append(l1).append(" ")
                .append("L ").append(l2).append(" ").append(l3).append(" ")
                .append("L ").append(l4).append(" ").append(l5).append(" ")
                .append("C");
        ofdPath.setPathData(pathData.toString());
        // Without rotation the local box is the boundary. With an angle, the boundary becomes the
        // size that ViewUtils.rotateBoundary reports, still anchored at 0,0.
        if (theta == 0) {
            ofdPath.setBoundary(temBoundary);
        } else {
            OFDRectF size = ViewUtils.rotateBoundary(boundary, theta);
            ofdPath.setBoundary(new OFDRectF(0f, 0f, size.width(), size.height()));
        }
        units.add(ofdPath);
        return units;
    }

    /**
     * 构造椭圆
     *
     * @param model
     * @return
     */
    private static List<GraphicUnit> buildEllipse(AnnotationModel model) {
        // Same structure as the rectangle outline: the same boundary choice, the same reuse of one
        // saved unit, and the same fresh styling. Only the path data differs, and here it is an
        // ellipse inscribed in the inset box.
        OFDRectF boundary;
        double theta;
        if (model.isTempChange()) {
            boundary = model.getTemBoundary();
            theta = model.getTempTheta();
        } else {
            boundary = model.getBoundary();
            theta = model.getTheta();
        }
        OFDRectF temBoundary = new OFDRectF(0f, 0f, boundary.width(), boundary.height());
        List<GraphicUnit> units = new ArrayList<>();
        int color = model.getColor();
        int alpha = Color.alpha(color);
        float width = model.getWidth();
        OFDPath ofdPath;
        // The single saved unit is reused as an OFDPath, and only its CTM is rebuilt. Its stroke
        // and fill settings stay as saved.
        if (!model.isNoSave() && model.getAppearance() != null && model.getAppearance().size() == 1) {
            ofdPath = (OFDPath) model.getAppearance().get(0);
            float[] ctm = ofdPath.getCTM();
            // 构造新的ctm
            android.graphics.Matrix m1 = MatrixUtil.buildMatrix(model.getMode(), ctm, model.getBoundary(), model.getTemBoundary(), model.getTheta(), model.getTempTheta());
            float[] newCtm = MatrixUtil.toArray(m1);
            if (newCtm != null) {
                ofdPath.setCTM(newCtm);
            }
        } else {
            ofdPath = new OFDPath();
            ofdPath.setStroke(true);
            OFDColor overlappingColor = new OFDColor();
            overlappingColor.setColor(color);
            ofdPath.setStrokeColor(overlappingColor);
            boolean pathFill = model.isPathFill();
            if (pathFill) {
                ofdPath.setFill(pathFill);
                ofdPath.setFillColor(overlappingColor);
            }
            ofdPath.setLineWidth(width);
            ofdPath.setAlpha(alpha);
            // 构造初始的ctm
            android.graphics.Matrix m1 = MatrixUtil.buildMatrix(model.getMode(), null, model.getBoundary(), model.getBoundary(), 0.0, model.getTheta());
            float[] newCtm = MatrixUtil.toArray(m1);
            if (newCtm != null) {
                ofdPath.setCTM(newCtm);
            }
        }

        // halfwidth, right and bottom describe the same inset box as in the rectangle outline, so
        // the stroke stays inside the boundary.
        float halfwidth = width / 2;
        float right = boundary.width() - halfwidth;
        float bottom = boundary.height() - halfwidth;
        DecimalFormat df = new DecimalFormat("0.####");
        df.setGroupingUsed(false);
        df.setRoundingMode(RoundingMode.HALF_UP);
        // centerY is halfway between the inset top and bottom, and rx and ry are half the inset
        // width and height. For width 2 on a 20 by 10 box this gives centerY 5, rx 9 and ry 4, so
        // the data reads M 1 5 A 9 4 180 1 1 19 5 A 9 4 180 1 1 1 5. Two half arcs are used
        // because one endpoint arc whose start equals its end draws nothing.
        float centerY = (bottom + halfwidth) / 2;
        float rx = (right - halfwidth) / 2;
        float ry = (bottom - halfwidth) / 2;
        // 两段半圆弧组成椭圆
        ofdPath.setPathData("M " + df.format(halfwidth) + " " + df.format(centerY)
                + " A " + df.format(rx) + " " + df.format(ry) + " 180 1 1 " + df.format(right) + " " + df.format(centerY)
                + " A " + df.format(rx) + " " + df.format(ry) + " 180 1 1 " + df.format(halfwidth) + " " + df.format(centerY) + " ");
        // As with the rectangle, a rotated ellipse gets the rotated bounding size at the origin.
        if (theta == 0) {
            ofdPath.setBoundary(temBoundary);
        } else {
            OFDRectF size = ViewUtils.rotateBoundary(boundary, theta);
            ofdPath.setBoundary(new OFDRectF(0f, 0f, size.width(), size.height()));
        }
        units.add(ofdPath);
        return units;
    }

    /**
     * 直线
     *
     * @param model
     * @return
     */
    private static List<GraphicUnit> buildLineShape(AnnotationModel model) {
        // Draws a straight line from the boundary's left/top corner to its right/bottom corner.
        // Width and height may be negative, and their signs give the drawing direction. A new path
        // is built each time and any saved appearance is ignored.
        OFDRectF boundary;
        if (model.isTempChange()) {
            boundary = model.getTemBoundary();
        } else {
            boundary = model.getBoundary();
        }
        // The local box is the absolute extent plus one full line width, so half a stroke fits
        // past each end. A boundary of width -30 and height 40 with line width 2 gives a 32 by 42
        // box.
        float lineWidth = model.getWidth();
        OFDRectF lineBoundary = new OFDRectF(0f, 0f, Math.abs(boundary.width()) + lineWidth, Math.abs(boundary.height()) + lineWidth);
        int color = model.getColor();
        int alpha = Color.alpha(color);
        OFDPath ofdPath = new OFDPath();
        ofdPath.setStroke(true);
        OFDColor overlappingColor = new OFDColor();
        overlappingColor.setColor(color);
        ofdPath.setStrokeColor(overlappingColor);
        boolean pathFill = model.isPathFill();
        ofdPath.setFill(pathFill);
        ofdPath.setFillColor(overlappingColor);
        ofdPath.setLineWidth(lineWidth);
        ofdPath.setAlpha(alpha);

        // Dash lengths are joined with single spaces using float text. For example, {3, 2} becomes
        // "3.0 2.0". A null array leaves the path solid.
        float[] dashPath = model.getDashPath();
        if (dashPath != null) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < dashPath.length; i++) {
                if (i == dashPath.length - 1) {
                    sb.append(dashPath[i]);
                } else {
                    sb.append(dashPath[i] + " ");
                }
            }
            ofdPath.setDashPattern(sb.toString());
        }
        float startX;
        float endX;
        // A negative width means the line was drawn right to left, so the start sits on the right.
        // In the 32 by 42 example, startX is 31 and endX is 1.
        if (boundary.width() < 0) {
            // 从右向左画，起点使用右侧
            startX = lineBoundary.right - lineWidth / 2;
            endX = lineBoundary.left + lineWidth / 2;
        } else {
            startX = lineBoundary.left + lineWidth / 2;
            endX = lineBoundary.right - lineWidth / 2;
        }
        float startY;
        float endY;
        // The same rule applies vertically. A positive height of 40 gives startY 1 and endY 41, so
        // the data reads M 31 1 L 1 41.
        if (boundary.height() < 0) {
            // 从下向上画，起点使用底部
            startY = lineBoundary.bottom - lineWidth / 2;
            endY = lineBoundary.top + lineWidth / 2;
        } else {
            startY = lineBoundary.top + lineWidth / 2;
            endY = lineBoundary.bottom - lineWidth / 2;
        }
        DecimalFormat df = new DecimalFormat("0.####");
        df.setGroupingUsed(false);
        df.setRoundingMode(RoundingMode.HALF_UP);
        String m0 = df.format(startX);
        String m1 = df.format(startY);
        String l0 = df.format(endX);
        String l1 = df.format(endY);
        // Endpoints are inset by half the line width, so round or square caps are not clipped by
        // the box.
        ofdPath.setPathData("M " + m0 + " " + m1 + " " + "L " + l0 + " " + l1 + " ");
        // The path keeps the padded box at the origin. The model's hit area is set separately
        // below.
        ofdPath.setBoundary(lineBoundary);
        // 按照感应区要算模型新的boundary
        OFDRectF boundary2 = ViewUtils.boundaryOf(boundary);
        // The model's temporary boundary becomes the rectangle from ViewUtils.boundaryOf grown by
        // half the line width on every side. This way the hit area covers the stroke and not only
        // the centre line.
        model.setTemBoundary(new OFDRectF(boundary2.left - lineWidth / 2, boundary2.top - lineWidth / 2, boundary2.right + lineWidth / 2, boundary2.bottom + lineWidth / 2));
        List<GraphicUnit> units = new ArrayList<>();
        units.add(ofdPath);
        return units;
    }

    /**
     * 箭头
     *
     * @param model
     * @return
     */
    private static List<GraphicUnit> buildArrow(AnnotationModel model) {
        // arrowType picks one of six head styles. Types 0 and 1 share a builder and differ only in
        // head fill, and so do types 4 and 5.
        int arrowType = model.getArrowType();
        switch (arrowType) {
            case 0:
                return buildArrowWithHead(true, model);

            case 1:
                return buildArrowWithHead(false, model);

            case 2:
                return buildArrowLine(model);

            case 3:
                return buildOpenArrow(model);

            case 4:
                return buildArrowShape(true, model);

            case 5:
                return buildArrowShape(false, model);

            // An unknown arrow type builds nothing and returns null, which buildAnnotationGraphics
            // passes on unchanged.
            default:
                return null;
        }
    }

    /**
     * 带两层头部的箭头
     *
     * @param filled 如果true,箭头头部填充
     * @param model
     * @return
     */
    private static List<GraphicUnit> buildArrowShape(boolean filled, AnnotationModel model) {
        // Builds a shaft plus a double head: two nested chevrons 7 and 14 units back from the tip.
        // The arrow runs from the boundary's left/top corner to its right/bottom corner. The
        // result is two OFDPaths, shaft first and head second, in a shared padded box, and the
        // model's temporary boundary is set to that box in page coordinates.
        OFDRectF boundary;
        if (model.isTempChange()) {
            boundary = model.getTemBoundary();
        } else {
            boundary = model.getBoundary();
        }
        // A zero-length drag has no direction for the head, so nothing is built and null is
        // returned.
        if (boundary.width() == 0 && boundary.height() == 0) {
            return null;
        }
        // The full line is measured with PathMeasure. Head points are found by distance along it,
        // which makes the head geometry independent of the line's angle.
        float lineWidth = model.getWidth();
        Path oldArrowPath = new Path();
        oldArrowPath.moveTo(boundary.left, boundary.top);
        oldArrowPath.lineTo(boundary.right, boundary.bottom);
        // 计算箭头头部
        PathMeasure pathMeasure = new PathMeasure(oldArrowPath, false);
        // PathMeasure clamps distances to the range from zero to the length. On a line shorter
        // than 14 units, the tail position therefore collapses onto the start point.
        float length = pathMeasure.getLength();
        Path dst = new Path();
        pathMeasure.getSegment(0, length - 14, dst, true);
        float[] posi = new float[2];
        float[] tan = new float[2];
        // The tangent at the tip gives the direction of travel. Its angle feeds the perpendicular
        // offsets below.
        pathMeasure.getPosTan(pathMeasure.getLength(), posi, tan);
        // 使用正余弦算出箭头开口大小
        double a = Math.atan2(tan[1], tan[0]);
        // dx and dy form a perpendicular of length 3 to the line. A left-to-right horizontal line
        // has angle 0, so dx is 0 and dy is 3, and each chevron reaches 3 units on either side.
        double dx = Math.sin(a) * 3.0;
        double dy = Math.cos(a) * 3.0;
        float[] headPos = new float[2];
        // headPos is 7 units back from the tip. The outer chevron's arms meet the shaft here.
        pathMeasure.getPosTan(pathMeasure.getLength() - 7, headPos, tan);
        float[] tailPos = new float[2];
        // tailPos is 14 units back from the tip. The shaft stops here, and the inner chevron's
        // arms start here.
        pathMeasure.getPosTan(pathMeasure.getLength() - 14, tailPos, tan);
        // The head outline is added to the measuring path only to compute bounds. For a line from
        // 0,0 to 100,0 it visits 93,3 then 100,0 then 93,-3 then 93,0 then 86,-3 then 86,3 and
        // back to 93,0.
        oldArrowPath.moveTo((float) (headPos[0] - dx), (float) (headPos[1] + dy));
        oldArrowPath.lineTo(boundary.right, boundary.bottom);
        oldArrowPath.lineTo((float) (headPos[0] + dx), (float) (headPos[1] - dy));
        oldArrowPath.lineTo(headPos[0], headPos[1]);
        oldArrowPath.lineTo((float) (tailPos[0] + dx), (float) (tailPos[1] - dy));
        oldArrowPath.lineTo((float) (tailPos[0] - dx), (float) (tailPos[1] + dy));
        oldArrowPath.lineTo(headPos[0], headPos[1]);
        oldArrowPath.close();
        // 箭头头部结束
        RectF bds = new RectF();
        // The bounds cover both the shaft and the head. In the example above they are 0,-3 to
        // 100,3.
        oldArrowPath.computeBounds(bds, false);
        float halfwidth = lineWidth / 2;
        // The bounds are grown by half the line width. With width 2 the example box becomes -1,-4
        // to 101,4. This box is the origin for all path coordinates below.
        OFDRectF newBoundary = new OFDRectF(bds.left - halfwidth, bds.top - halfwidth, bds.right + halfwidth, bds.bottom + halfwidth);
        // 生成路径
        StringBuilder pathStr0 = new StringBuilder();
        DecimalFormat df = new DecimalFormat("0.####");
        df.setGroupingUsed(false);
        df.setRoundingMode(RoundingMode.HALF_UP);
        // The shaft runs from the start point to tailPos, shifted into box coordinates. The
        // example gives M 1 4 L 87 4.
        pathStr0.append("M ").append(df.format(boundary.left - newBoundary.left)).append(" ").append(df.format(boundary.top - newBoundary.top)).append(" ")
                .append("L ").append(df.format(tailPos[0] - newBoundary.left)).append(" ").append(df.format(tailPos[1] - newBoundary.top)).append(" ");
        // The head path repeats the outline points, shifted into box coordinates, and ends with C
        // to close the shape.
        StringBuilder pathStr1 = new StringBuilder();
        pathStr1.append("M ").append(df.format((float) (headPos[0] - dx - newBoundary.left))).append(" ").append(df.format((float) (headPos[1] + dy - newBoundary.top))).append(" ")
                .append("L ").append(df.format(boundary.right - newBoundary.left)).append(" ").append(df.format(boundary.bottom - newBoundary.top)).append(" ")
                .append("L ").append(df.format((float) (headPos[0] + dx - newBoundary.left))).append(" ").append(df.format((float) (headPos[1] - dy - newBoundary.top))).append(" ")
                .append("L ").append(df.format(headPos[0] - newBoundary.left)).append(" ").append(df.format(headPos[1] - newBoundary.top)).append(" ")
                .append("L ").append(df.format(tailPos[0] + dx - newBoundary.left)).append(" ").append(df.format(tailPos[1] - dy - newBoundary.top)).append(" ")
                .append("L ").append(df.format((float) (tailPos[0] - dx - newBoundary.left))).append(" ").append(df.format((float) (tailPos[1] + dy - newBoundary.top))).append(" ")
                .append("L ").append(df.format(headPos[0] - newBoundary.left)).append(" ").append(df.format(headPos[1] - newBoundary.top)).append(" ")
                .append("C");
        // 该对象真正的boundary
        OFDRectF bds0 = new OFDRectF(0, 0, newBoundary.width(), newBoundary.height());
        // 模型用感应区大小
        model.setTemBoundary(newBoundary);
        // Both paths take the model's colour, and alpha comes from its alpha byte.
        int color = model.getColor();
        int alpha = Color.alpha(color);

        // 创建2个对象，一个为箭头线，一个为箭头头部
        OFDPath ofdPath0 = new OFDPath();
        OFDPath ofdPath1 = new OFDPath();
        ofdPath0.setStroke(true);
        OFDColor overlappingColor = new OFDColor();
        overlappingColor.setColor(color);
        ofdPath0.setStrokeColor(overlappingColor);
        ofdPath0.setAlpha(alpha);

        // 是否填充
        ofdPath1.setFill(filled);
        // A filled head is painted without an outline. An unfilled head is stroked with the line
        // width instead.
        if (filled) {
            ofdPath1.setStroke(false);
        } else {
            ofdPath1.setStroke(true);
        }
        ofdPath1.setStrokeColor(overlappingColor);
        ofdPath1.setFillColor(overlappingColor);
        ofdPath0.setLineWidth(lineWidth);
        ofdPath1.setLineWidth(lineWidth);
        ofdPath1.setAlpha(alpha);

        // Both units share the same origin-anchored box. The caller places them using the
        // temporary boundary stored on the model.
        ofdPath0.setPathData(pathStr0.toString());
        ofdPath0.setBoundary(bds0);

        // A dash pattern applies to the head as well as the shaft, so a dashed arrow also has a
        // dashed head outline.
        float[] dashPath = model.getDashPath();
        if (dashPath != null) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < dashPath.length; i++) {
                if (i == dashPath.length - 1) {
                    sb.append(dashPath[i]);
                } else {
                    sb.append(dashPath[i] + " ");
                }
            }
            ofdPath0.setDashPattern(sb.toString());
            ofdPath1.setDashPattern(sb.toString());
        }
        ofdPath1.setPathData(pathStr1.toString());
        ofdPath1.setBoundary(bds0);

        // The order matters to callers that draw in list order: the shaft comes first and the head
        // is drawn over it.
        List<GraphicUnit> units = new ArrayList<>();
        units.add(ofdPath0);
        units.add(ofdPath1);
        return units;
    }

    /**
     * 箭头(带箭头)
     *
     * @param filled 如果true,箭头头部填充
     * @param model
     * @return
     */
    private static List<GraphicUnit> buildArrowWithHead(boolean filled, AnnotationModel model) {
        // Builds a shaft plus one triangular head whose base is 7 units back from the tip.
        // Boundary handling, padding and output shape match the double-headed variant: two paths
        // in one origin-anchored box, with the model's temporary boundary set to that box.
        OFDRectF boundary;
        if (model.isTempChange()) {
            boundary = model.getTemBoundary();
        } else {
            boundary = model.getBoundary();
        }
        if (boundary.width() == 0 && boundary.height() == 0) {
            return null;
        }
        // The line is measured so the head base can be placed by distance along it.
        float lineWidth = model.getWidth();
        Path oldArrowPath = new Path();
        oldArrowPath.moveTo(boundary.left, boundary.top);
        oldArrowPath.lineTo(boundary.right, boundary.bottom);
        // 计算箭头头部
        PathMeasure pathMeasure = new PathMeasure(oldArrowPath, false);
        float length = pathMeasure.getLength();
        Path dst = new Path();
        // getSegment writes into dst. The values actually used come from the getPosTan calls that
        // follow.
        pathMeasure.getSegment(0, length - 7, dst, true);
        float[] posi = new float[2];
        float[] tan = new float[2];
        pathMeasure.getPosTan(pathMeasure.getLength(), posi, tan);
        // 使用正余弦算出箭头开口大小
        double a = Math.atan2(tan[1], tan[0]);
        double dx = Math.sin(a) * 3.0;
        double dy = Math.cos(a) * 3.0;
        // posi is overwritten with the point 7 units back from the tip. This is the centre of the
        // head's base and the end of the shaft.
        pathMeasure.getPosTan(pathMeasure.getLength() - 7, posi, tan);
        // This path exists only to measure bounds. It covers the shaft up to the head base and the
        // three head corners.
        Path arrowPath1 = new Path();
        arrowPath1.moveTo(boundary.left, boundary.top);
        arrowPath1.lineTo(posi[0], posi[1]);
        arrowPath1.moveTo((float) (posi[0] - dx), (float) (posi[1] + dy));
        arrowPath1.lineTo(boundary.right, boundary.bottom);
        arrowPath1.lineTo((float) (posi[0] + dx), (float) (posi[1] - dy));
        arrowPath1.close();
        // 箭头头部结束
        RectF bds = new RectF();
        // For a line from 0,0 to 100,0, the bounds are 0,-3 to 100,3. Grown by half of width 2,
        // they become -1,-4 to 101,4.
        arrowPath1.computeBounds(bds, false);
        float halfwidth = lineWidth / 2;
        OFDRectF newBoundary = new OFDRectF(bds.left - halfwidth, bds.top - halfwidth, bds.right + halfwidth, bds.bottom + halfwidth);
        // 生成路径
        StringBuilder pathStr0 = new StringBuilder();
        DecimalFormat df = new DecimalFormat("0.####");
        df.setGroupingUsed(false);
        df.setRoundingMode(RoundingMode.HALF_UP);
        // The shaft ends at the head base. In the example it reads M 1 4 L 94 4, and the head
        // reads M 94 7 L 101 4 L 94 1 C.
        pathStr0.append("M ").append(df.format(boundary.left - newBoundary.left)).append(" ").append(df.format(boundary.top - newBoundary.top)).append(" ")
                .append("L ").append(df.format(posi[0] - newBoundary.left)).append(" ").append(df.format(posi[1] - newBoundary.top)).append(" ");
        StringBuilder pathStr1 = new StringBuilder();
        pathStr1.append("M ").append(df.format((float) (posi[0] - dx - newBoundary.left))).append(" ").append(df.format((float) (posi[1] + dy - newBoundary.top))).append(" ")
                .append("L ").append(df.format(boundary.right - newBoundary.left)).append(" ").append(df.format(boundary.bottom - newBoundary.top)).append(" ")
                .append("L ").append(df.format((float) (posi[0] + dx - newBoundary.left))).append(" ").append(df.format((float) (posi[1] - dy - newBoundary.top))).append(" ")
                .append("C");
        // 该对象真正的boundary
        OFDRectF bds0 = new OFDRectF(0, 0, newBoundary.width(), newBoundary.height());
        // 模型用
        model.setTemBoundary(newBoundary);
        // Colour and alpha are shared by shaft and head.
        int color = model.getColor();
        int alpha = Color.alpha(color);

        // 创建2个对象，一个为箭头线，一个为箭头头部
        OFDPath ofdPath0 = new OFDPath();
        OFDPath ofdPath1 = new OFDPath();
        ofdPath0.setStroke(true);
        OFDColor overlappingColor = new OFDColor();
        overlappingColor.setColor(color);
        ofdPath0.setStrokeColor(overlappingColor);
        ofdPath0.setAlpha(alpha);

        // 是否填充
        ofdPath1.setFill(filled);
        // As in the double head, a filled triangle is painted without an outline, and an open one
        // is stroked.
        if (filled) {
            ofdPath1.setStroke(false);
        } else {
            ofdPath1.setStroke(true);
        }
        ofdPath1.setStrokeColor(overlappingColor);
        ofdPath1.setFillColor(overlappingColor);
        ofdPath0.setLineWidth(lineWidth);
        ofdPath1.setLineWidth(lineWidth);
        ofdPath1.setAlpha(alpha);

        ofdPath0.setPathData(pathStr0.toString());
        ofdPath0.setBoundary(bds0);

        // The dash pattern goes on both units.
        float[] dashPath = model.getDashPath();
        if (dashPath != null) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < dashPath.length; i++) {
                if (i == dashPath.length - 1) {
                    sb.append(dashPath[i]);
                } else {
                    sb.append(dashPath[i] + " ");
                }
            }
            ofdPath0.setDashPattern(sb.toString());
            ofdPath1.setDashPattern(sb.toString());
        }
        ofdPath1.setPathData(pathStr1.toString());
        ofdPath1.setBoundary(bds0);

        List<GraphicUnit> units = new ArrayList<>();
        units.add(ofdPath0);
        units.add(ofdPath1);
        return units;
    }

    /**
     * 整条直线加折线头部的箭头
     *
     * @param model
     * @return
     */
    private static List<GraphicUnit> buildArrowLine(AnnotationModel model) {
        // Builds a shaft that runs all the way to the tip, with an open two-stroke head on top.
        // Both parts are stroked and never filled. Boundaries and the model's temporary boundary
        // are handled as in the other arrow builders.
        OFDRectF boundary;
        if (model.isTempChange()) {
            boundary = model.getTemBoundary();
        } else {
            boundary = model.getBoundary();
        }
        if (boundary.width() == 0 && boundary.height() == 0) {
            return null;
        }
        float lineWidth = model.getWidth();
        Path oldArrowPath = new Path();
        oldArrowPath.moveTo(boundary.left, boundary.top);
        oldArrowPath.lineTo(boundary.right, boundary.bottom);
        // 计算箭头头部
        PathMeasure pathMeasure = new PathMeasure(oldArrowPath, false);
        float length = pathMeasure.getLength();
        Path dst = new Path();
        pathMeasure.getSegment(0, length - 7, dst, true);
        float[] posi = new float[2];
        float[] tan = new float[2];
        pathMeasure.getPosTan(pathMeasure.getLength(), posi, tan);
        // 使用正余弦算出箭头开口大小
        double a = Math.atan2(tan[1], tan[0]);
        double dx = Math.sin(a) * 3.0;
        double dy = Math.cos(a) * 3.0;
        // posi becomes the point 7 units back from the tip. The head's two arms end 3 units to
        // either side of it.
        pathMeasure.getPosTan(pathMeasure.getLength() - 7, posi, tan);
        Path arrowPath1 = new Path();
        arrowPath1.moveTo(boundary.left, boundary.top);
        // Unlike the triangle variant, the measuring path keeps the full shaft to the tip, because
        // the shaft is drawn that far.
        arrowPath1.lineTo(boundary.right, boundary.bottom);
        arrowPath1.moveTo((float) (posi[0] - dx), (float) (posi[1] + dy));
        arrowPath1.lineTo(boundary.right, boundary.bottom);
        arrowPath1.lineTo((float) (posi[0] + dx), (float) (posi[1] - dy));
        // The bounds of the shaft and both arm ends decide the padded box.
        arrowPath1.close();
        // 箭头头部结束
        RectF bds = new RectF();
        arrowPath1.computeBounds(bds, false);
        float halfwidth = lineWidth / 2;
        OFDRectF newBoundary = new OFDRectF(bds.left - halfwidth, bds.top - halfwidth, bds.right + halfwidth, bds.bottom + halfwidth);
        // 生成路径
        DecimalFormat df = new DecimalFormat("0.####");
        df.setGroupingUsed(false);
        df.setRoundingMode(RoundingMode.HALF_UP);
        // The shaft endpoints are taken straight from the boundary corners, shifted into the
        // padded box.
        String m0 = df.format(boundary.left - newBoundary.left);
        String m1 = df.format(boundary.top - newBoundary.top);
        String l0 = df.format(boundary.right - newBoundary.left);
        String l1 = df.format(boundary.bottom - newBoundary.top);
        StringBuilder pathStr1 = new StringBuilder();
        // The head is an open polyline from one arm end through the tip to the other, with no
        // closing C, so it draws as a V.
        pathStr1.append("M ").append(df.format((float) (posi[0] - dx - newBoundary.left))).append(" ").append(df.format((float) (posi[1] + dy - newBoundary.top))).append(" ")
                .append("L ").append(df.format(boundary.right - newBoundary.left)).append(" ").append(df.format(boundary.bottom - newBoundary.top)).append(" ")
                .append("L ").append(df.format((float) (posi[0] + dx - newBoundary.left))).append(" ").append(df.format((float) (posi[1] - dy - newBoundary.top))).append(" ");
        // 该对象真正的boundary
        OFDRectF bds0 = new OFDRectF(0, 0, newBoundary.width(), newBoundary.height());
        // 模型用
        model.setTemBoundary(newBoundary);
        int color = model.getColor();
        int alpha = Color.alpha(color);
        // 创建2个对象，一个为箭头线，一个为箭头头部
        OFDPath ofdPath0 = new OFDPath();
        OFDPath ofdPath1 = new OFDPath();
        ofdPath0.setStroke(true);
        OFDColor overlappingColor = new OFDColor();
        overlappingColor.setColor(color);
        ofdPath0.setStrokeColor(overlappingColor);
        ofdPath0.setAlpha(alpha);

        // The head is never filled here, whatever the arrow type requests.
        ofdPath1.setFill(false);
        ofdPath1.setStroke(true);
        ofdPath1.setStrokeColor(overlappingColor);
        ofdPath1.setFillColor(overlappingColor);
        ofdPath0.setLineWidth(lineWidth);
        ofdPath1.setLineWidth(lineWidth);
        ofdPath1.setAlpha(alpha);

        // The shaft data is built from the strings formatted above. Both units then share the
        // padded box.
        ofdPath0.setPathData("M " + m0 + " " + m1 + " L " + l0 + " " + l1 + " ");
        ofdPath0.setBoundary(bds0);

        float[] dashPath = model.getDashPath();
        if (dashPath != null) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < dashPath.length; i++) {
                if (i == dashPath.length - 1) {
                    sb.append(dashPath[i]);
                } else {
                    sb.append(dashPath[i] + " ");
                }
            }
            ofdPath0.setDashPattern(sb.toString());
            ofdPath1.setDashPattern(sb.toString());
        }
        ofdPath1.setPathData(pathStr1.toString());
        ofdPath1.setBoundary(bds0);
        List<GraphicUnit> units = new ArrayList<>();
        units.add(ofdPath0);
        units.add(ofdPath1);
        return units;
    }

    /**
     * 单边头部箭头
     *
     * @param model
     * @return
     */
    private static List<GraphicUnit> buildOpenArrow(AnnotationModel model) {
        // Builds one stroked polyline: the shaft from start to tip plus a single barb back from
        // the tip. It returns a one-element list, sets the model's temporary boundary to the
        // padded box, and returns null for a zero-length boundary.
        OFDRectF boundary;
        if (model.isTempChange()) {
            boundary = model.getTemBoundary();
        } else {
            boundary = model.getBoundary();
        }
        if (boundary.width() == 0 && boundary.height() == 0) {
            return null;
        }
        float lineWidth = model.getWidth();
        Path oldArrowPath = new Path();
        oldArrowPath.moveTo(boundary.left, boundary.top);
        oldArrowPath.lineTo(boundary.right, boundary.bottom);

        // 计算箭头头部
        PathMeasure pathMeasure = new PathMeasure(oldArrowPath, false);
        float length = pathMeasure.getLength();
        Path dst = new Path();
        pathMeasure.getSegment(0, length - 7, dst, true);
        float[] posi = new float[2];
        float[] tan = new float[2];
        pathMeasure.getPosTan(pathMeasure.getLength(), posi, tan);
        // 使用正余弦算出箭头开口大小
        double a = Math.atan2(tan[1], tan[0]);
        double dx = Math.sin(a) * 3.0;
        double dy = Math.cos(a) * 3.0;
        // posi is the point 7 units before the tip. The single barb ends 3 units off the line
        // beside it.
        pathMeasure.getPosTan(pathMeasure.getLength() - 7, posi, tan);
        Path arrowPath1 = new Path();
        arrowPath1.moveTo(boundary.left, boundary.top);
        arrowPath1.lineTo(boundary.right, boundary.bottom);
        // Only the side given by adding dx and subtracting dy is drawn. For a left-to-right
        // horizontal line that is the point 93,-3 on a 100-unit line, on the smaller-y side.
        arrowPath1.lineTo((float) (posi[0] + dx), (float) (posi[1] - dy));
        // 箭头头部结束
        RectF bds = new RectF();
        arrowPath1.computeBounds(bds, false);
        float halfwidth = lineWidth / 2;
        // The padded box covers the shaft and the barb end, grown by half the line width.
        OFDRectF newBoundary = new OFDRectF(bds.left - halfwidth, bds.top - halfwidth, bds.right + halfwidth, bds.bottom + halfwidth);
        // 生成路径
        DecimalFormat df = new DecimalFormat("0.####");
        df.setGroupingUsed(false);
        df.setRoundingMode(RoundingMode.HALF_UP);
        String m0 = df.format(boundary.left - newBoundary.left);
        String m1 = df.format(boundary.top - newBoundary.top);
        String l0 = df.format(boundary.right - newBoundary.left);
        String l1 = df.format(boundary.bottom - newBoundary.top);
        String l2 = df.format((float) (posi[0] + dx - newBoundary.left));
        String l3 = df.format((float) (posi[1] - dy - newBoundary.top));
        // 该对象真正的boundary
        OFDRectF bds0 = new OFDRectF(0, 0, newBoundary.width(), newBoundary.height());
        // 模型用
        model.setTemBoundary(newBoundary);
        int color = model.getColor();
        int alpha = Color.alpha(color);
        OFDPath ofdPath0 = new OFDPath();
        ofdPath0.setStroke(true);
        OFDColor overlappingColor = new OFDColor();
        overlappingColor.setColor(color);

        ofdPath0.setStrokeColor(overlappingColor);
        ofdPath0.setAlpha(alpha);
        ofdPath0.setLineWidth(lineWidth);

        // One continuous path draws the start, tip and barb end in that order, so the barb hangs
        // from the tip.
        ofdPath0.setPathData("M " + m0 + " " + m1 + " L " + l0 + " " + l1 + " L " + l2 + " " + l3 + " ");
        ofdPath0.setBoundary(bds0);

        float[] dashPath = model.getDashPath();
        if (dashPath != null) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < dashPath.length; i++) {
                if (i == dashPath.length - 1) {
                    sb.append(dashPath[i]);
                } else {
                    sb.append(dashPath[i] + " ");
                }
            }
            ofdPath0.setDashPattern(sb.toString());
        }

        List<GraphicUnit> units = new ArrayList<>();
        units.add(ofdPath0);
        return units;
    }

    /**
     * 构造图片
     *
     * @param model
     * @return
     */
    private static List<GraphicUnit> buildImageUnit(AnnotationModel model) {
        // Builds an image unit for the model's resource. A single saved OFDImage is reused by
        // rebuilding its CTM and boundary. Otherwise a new image is made, with a CTM that scales
        // the image's unit square to the box, mirrors it when asked, and rotates it about its
        // centre. The new-image path also writes the model's boundary.
        OFDRectF boundary;
        double theta;
        if (model.isTempChange()) {
            boundary = model.getTemBoundary();
            theta = model.getTempTheta();
        } else {
            boundary = model.getBoundary();
            theta = model.getTheta();
        }
        OFDRectF temBoundary = new OFDRectF(0f, 0f, boundary.width(), boundary.height());
        List<GraphicUnit> units = new ArrayList<>();
        OFDImage ofdImage;
        // Reuse happens only when saving is allowed, exactly one saved unit exists, and that unit
        // is an OFDImage. Any other appearance leads to a fresh image.
        if (!model.isNoSave() && model.getAppearance() != null && model.getAppearance().size() == 1 && model.getAppearance().get(0) instanceof OFDImage) {
            ofdImage = (OFDImage) model.getAppearance().get(0);
            float[] ctm = ofdImage.getCTM();
            // 构造新的ctm
            android.graphics.Matrix m1 = MatrixUtil.buildMatrix(model.getMode(), ctm, model.getBoundary(), model.getTemBoundary(), model.getTheta(), model.getTempTheta());
            float[] newCtm = MatrixUtil.toArray(m1);
            if (newCtm != null) {
                ofdImage.setCTM(newCtm);
            }
            // A rotated reused image gets the rotated bounding size at the origin as its boundary,
            // just like the path shapes.
            if (theta == 0) {
                ofdImage.setBoundary(temBoundary);
            } else {
                OFDRectF size = ViewUtils.rotateBoundary(boundary, theta);
                ofdImage.setBoundary(new OFDRectF(0f, 0f, size.width(), size.height()));
            }
        } else {
            // A fresh image takes only the alpha from the model's colour, since the picture
            // supplies the pixels.
            ofdImage = new OFDImage();
            int color = model.getColor();
            int alpha = Color.alpha(color);
            ofdImage.setAlpha(alpha);
            Matrix m = new Matrix();
            // 水平、垂直镜像
            float a = model.isHorizontalRotate() ? -boundary.width() : boundary.width();
            // Mirroring uses a negative scale followed by a shift of one full size. With width 40
            // and horizontal mirroring, the scale is -40 and the shift is 40, so unit x 0 maps to
            // 40 and 1 maps to 0.
            float e = model.isHorizontalRotate() ? boundary.width() : 0;
            float d = model.isVerticalRotate() ? -boundary.height() : boundary.height();
            float f = model.isVerticalRotate() ? boundary.height() : 0;
            // The scale is set first and the mirror shift is added after it, so the shift is in
            // box units and not in unit-square units.
            m.setScale(a, d);
            m.postTranslate(e, f);
            if (theta == 0) {
                // Without rotation the model's boundary is set to the boundary in use. While a
                // change is in progress, that is the temporary one.
                model.setBoundary(boundary);
                ofdImage.setBoundary(temBoundary);
            } else {
                // With rotation, the model's boundary becomes the rotated bounding rectangle from
                // ViewUtils.rotateBoundary, and the image's boundary takes its size at the origin.
                OFDRectF size = ViewUtils.rotateBoundary(boundary, theta);
                model.setBoundary(size);
                ofdImage.setBoundary(new OFDRectF(0f, 0f, size.width(), size.height()));
                // The image rotates about the centre of the unrotated box. The translation that
                // follows is half the rotated size minus half the box size, which moves that
                // centre to the middle of the rotated bounding box.
                m.postRotate((float) Math.toDegrees(theta), boundary.width() / 2, boundary.height() / 2);
                float f1 = size.width() / 2 - boundary.width() / 2;
                float f2 = size.height() / 2 - boundary.height() / 2;
                m.postTranslate(f1, f2);
            }
            // The CTM is built in the order scale, mirror, rotate, re-centre. Changing this order
            // changes where the picture lands.
            ofdImage.setCTM(MatrixUtil.toArray(m));
            ofdImage.setResourceID(model.getResourceId());
        }
        units.add(ofdImage);
        return units;
    }

    /**
     * Draws a single caret mark: a vertical stem from the top centre, plus a small upward V near
     * the bottom. It always uses the committed boundary and ignores the temporary one, and it
     * returns a one-element list.
     */
    private static List<GraphicUnit> buildCaretMark(AnnotationModel model) {
        // The temporary boundary is not consulted, so the mark follows a resize only once it is
        // committed.
        OFDRectF boundary = model.getBoundary();
        int color = model.getColor();
        int alpha = Color.alpha(color);
        float width = model.getWidth();
        OFDColor overlappingColor = new OFDColor();
        overlappingColor.setColor(color);
        List<GraphicUnit> graphicUnits = new ArrayList<>();

        DecimalFormat df = new DecimalFormat("0.####");
        df.setGroupingUsed(false);
        df.setRoundingMode(RoundingMode.HALF_UP);
        // For a 6 by 10 box, the centre x is 3. The stem runs from 3,0 to 3,8.25, and the V runs
        // from 1.5,9.5 up to 3,8.25 and down to 4.5,9.5.
        OFDRectF temBoundary = new OFDRectF(0f, 0f, boundary.width(), boundary.height());
        String l0 = df.format(temBoundary.centerX());
        String l1 = df.format(temBoundary.top);
        String l2 = df.format(temBoundary.centerX());
        // The stem stops 1.75 above the bottom, which is where the V's apex sits, so the stem and
        // the V meet.
        String l3 = df.format(temBoundary.bottom - 1.75f);
        String l4 = df.format(temBoundary.centerX() - 1.5f);
        String l5 = df.format(temBoundary.bottom - 0.5f);
        String l6 = df.format(temBoundary.centerX());
        String l7 = df.format(temBoundary.bottom - 1.75f);
        String l8 = df.format(temBoundary.centerX() + 1.5f);
        String l9 = df.format(temBoundary.bottom - 0.5f);

        OFDPath path = new OFDPath();
        path.setStroke(true);
        path.setStrokeColor(overlappingColor);
        path.setFill(false);
        path.setFillColor(overlappingColor);
        path.setLineWidth(width);
        StringBuilder pathData = new StringBuilder();
        // Two moveto commands split the data into two open subpaths, the stem and the V. No C is
        // added, so neither is closed.
        pathData.append("M ").append(l0).append(" ").append(l1).append(" ")
                .append("L ").append(l2).append(" ").append(l3).append(" ")
                .append("M ").append(l4).append(" ").append(l5).append(" ")
                .append("L ").append(l6).append(" ").append(l7).append(" ")
                .append("L ").append(l8).append(" ").append(l9).append(" ");
        path.setPathData(pathData.toString());
        // The mark fills its whole local box, and no padding is added for the line width.
        path.setBoundary(temBoundary);
        path.setAlpha(alpha);
        graphicUnits.add(path);
        return graphicUnits;
    }

    /**
     * 构造填充的矩形框及其下划线
     *
     * @param model
     * @return
     */
    private static List<GraphicUnit> buildTextBoxes(AnnotationModel model) {
        // For each selected text run, emits a filled rectangle with blend mode "SRCIN" and the
        // model's action, followed by an underline along the rectangle's bottom edge. Both share
        // the run's grown box in annotation-local coordinates. A null run list gives null, and
        // runs that are null or have no boundary are skipped.
        OFDRectF boundary = model.getBoundary();
        int color = model.getColor();
        int alpha = Color.alpha(color);
        float width = model.getWidth();
        OFDColor overlappingColor = new OFDColor();
        overlappingColor.setColor(color);
        List<OFDText> ofdText = model.getOfdTexts();
        // Only null is rejected here. An empty run list yields an empty unit list.
        if (ofdText == null) {
            return null;
        }
        List<GraphicUnit> graphicUnits = new ArrayList<>();

        DecimalFormat df = new DecimalFormat("0.####");
        df.setGroupingUsed(false);
        df.setRoundingMode(RoundingMode.HALF_UP);
        // Each run adds two units, rectangle then underline, so the output list is twice as long
        // as the number of usable runs.
        for (int i = 0; i < ofdText.size(); i++) {
            StringBuilder pathData = new StringBuilder();
            OFDText ofdText1 = ofdText.get(i);
            if (ofdText1 == null) {
                continue;
            }
            // The growth and offset below are applied to the rectangle object getBoundary returns,
            // and that same object becomes both units' boundary.
            OFDRectF boundary1 = ofdText1.getBoundary();
            if (boundary1 == null) {
                continue;
            }
            // 扩大到和字符包含范围一致
            boundary1.left -= 0.5f;
            boundary1.top -= 0.5f;
            boundary1.right += 0.5f;
            boundary1.bottom += 0.5f;
            // The run box is grown by 0.5 on each side and moved into annotation-local space. A
            // run at 100,50 to 110,60 under an annotation at 95,45 becomes 4.5,4.5 to 15.5,15.5.
            boundary1.offset(-boundary.left, -boundary.top);
            // The rectangle is inset by half the line width. With width 1 on the 11 by 11 box
            // above, the data is M 0.5 0.5 L 10.5 0.5 L 10.5 10.5 L 0.5 10.5 C.
            float l = width / 2;
            OFDRectF temBoundary = new OFDRectF(0f, 0f, boundary1.width(), boundary1.height());
            String l0 = df.format(temBoundary.left + l);
            String l1 = df.format(temBoundary.top + l);
            String l2 = df.format(temBoundary.right - l);
            String l3 = df.format(temBoundary.top + l);
            String l4 = df.format(temBoundary.right - l);
            String l5 = df.format(temBoundary.bottom - l);
            String l6 = df.format(temBoundary.left + l);
            String l7 = df.format(temBoundary.bottom - l);

            OFDPath path = new OFDPath();
            path.setStroke(true);
            path.setStrokeColor(overlappingColor);
            path.setFill(true);
            path.setFillColor(overlappingColor);
            path.setLineWidth(width);
            pathData.append("M ").append(l0).append(" ").append(l1).append(" ")
                    .append("L ").append(l2).append(" ").append(l3).append(" ")
                    .append("L ").append(l4).append(" ").append(l5).append(" ")
                    .append("L ").append(l6).append(" ").append(l7).append(" ")
                    .append("C");

            path.setPathData(pathData.toString());
            // The path's boundary places it inside the annotation, while its data stays relative
            // to that boundary's top-left.
            path.setBoundary(boundary1);
            path.setAlpha(alpha);
            // The blend mode string "SRCIN" is stored on the path for the renderer to use. This
            // builder does not use it itself.
            path.setBlendMode("SRCIN");
            if (model.getOfdAction() != null) {
                path.addAction(model.getOfdAction());
            }
            graphicUnits.add(path);

            // The underline runs along the full bottom edge of the local box without the
            // half-width inset, from 0 to the box width at the box height.
            float x0 = temBoundary.left;
            float x1 = temBoundary.right;
            float y1 = temBoundary.bottom;
            String p0 = df.format(x0);
            String p1 = df.format(y1);
            String p2 = df.format(x1);
            String p3 = df.format(y1);

            OFDPath path1 = new OFDPath();
            path1.setStroke(true);
            path1.setStrokeColor(overlappingColor);
            path1.setFill(false);
            path1.setFillColor(overlappingColor);
            path1.setLineWidth(width);
            // For the 11 by 11 example the underline reads M 0 11 L 11 11.
            path1.setPathData("M " + p0 + " " + p1 + " " + "L " + p2 + " " + p3 + " ");
            path1.setBoundary(boundary1);
            path1.setAlpha(alpha);
            graphicUnits.add(path1);
        }
        return graphicUnits;
    }

    /**
     * Draws a line through the vertical middle of each selected run. For mode 20 only, a caret
     * mark hangs below the right end of the last run. Both a null and an empty run list give null,
     * and null runs are skipped.
     */
    private static List<GraphicUnit> buildInsertMarks(AnnotationModel model) {
        OFDRectF boundary = model.getBoundary();
        int color = model.getColor();
        int alpha = Color.alpha(color);
        float width = model.getWidth();
        OFDColor overlappingColor = new OFDColor();
        overlappingColor.setColor(color);
        List<OFDText> ofdText = model.getOfdTexts();
        // Unlike the other text builders, an empty list also returns null here.
        if (ofdText == null || ofdText.size() == 0) {
            return null;
        }
        List<GraphicUnit> graphicUnits = new ArrayList<>();

        DecimalFormat df = new DecimalFormat("0.####");
        df.setGroupingUsed(false);
        df.setRoundingMode(RoundingMode.HALF_UP);
        for (int i = 0; i < ofdText.size(); i++) {
            StringBuilder pathData = new StringBuilder();
            OFDText ofdText1 = ofdText.get(i);
            if (ofdText1 == null) {
                continue;
            }
            // The run's boundary is passed to the OFDRectF constructor, and the result is grown
            // and moved into annotation-local space.
            OFDRectF boundary1 = new OFDRectF(ofdText1.getBoundary());
            // 扩大到和字符包含范围一致
            boundary1.left -= 0.5f;
            boundary1.top -= 0.5f;
            boundary1.right += 0.5f;
            boundary1.bottom += 0.5f;
            // After the shift, a run box of 11 by 11 has its centre line at y 5.5. The line then
            // reads M 0.5 5.5 L 10.5 5.5 with width 1.
            boundary1.offset(-boundary.left, -boundary.top);
            float l = width / 2;
            RectF temBoundary = new RectF(0f, 0f, boundary1.width(), boundary1.height());
            // The line is inset horizontally by half the line width so its caps stay inside the
            // box. Vertically it sits exactly on the centre.
            String l0 = df.format(temBoundary.left + l);
            String l1 = df.format(temBoundary.centerY());
            String l2 = df.format(temBoundary.right - l);
            String l3 = df.format(temBoundary.centerY());
            pathData.append("M ").append(l0).append(" ").append(l1).append(" ");
            pathData.append("L ").append(l2).append(" ").append(l3).append(" ");
            // 最后一段追加插入符号
            if (i == ofdText.size() - 1 && model.getMode() == 20) {
                // l4 is the caret's x, 2.25 in from the right edge. For an 11 by 11 box l4 is
                // 8.75, l5 is 12.25, and l6 is 0.5.
                float l4 = temBoundary.right - 0.5f - 1.75f;
                float l5 = temBoundary.bottom - 0.5f + 1.75f;
                float l6 = temBoundary.top + 0.5f;
                // The boundary is lengthened by 1.75 so the V, whose arms reach 0.75 below the
                // box, is not cut off.
                boundary1.bottom = boundary1.bottom + 1.75f;
                // The stem runs from l6 down to the old bottom minus 0.5. The V then goes from
                // 7.25,11.75 up to 8.75,10.5 and down to 10.25,11.75.
                pathData.append("M ").append(df.format(l4)).append(" ").append(df.format(l6)).append(" ");
                pathData.append("L ").append(df.format(l4)).append(" ").append(df.format(l5 - 1.75f)).append(" ");
                pathData.append("M ").append(df.format(l4 - 1.5f)).append(" ").append(df.format(l5 - 0.5f)).append(" ");
                pathData.append("L ").append(df.format(l4)).append(" ").append(df.format(l5 - 1.75f)).append(" ");
                pathData.append("L ").append(df.format(l4 + 1.5f)).append(" ").append(df.format(l5 - 0.5f)).append(" ");
            }
            OFDPath path = new OFDPath();
            path.setStroke(true);
            path.setStrokeColor(overlappingColor);
            path.setFill(false);
            path.setFillColor(overlappingColor);
            path.setLineWidth(width);
            path.setPathData(pathData.toString());
            // Every run gets its own path and boundary, so a selection across several lines gives
            // one strike line per line.
            path.setBoundary(boundary1);
            path.setAlpha(alpha);
            graphicUnits.add(path);
        }
        return graphicUnits;
    }

    /**
     * Draws a wavy line along the bottom edge of each selected run, built from quadratic segments
     * 2 units wide whose control points alternate 1 unit above and below the edge. The boundary is
     * lengthened by 1 so the lower crests fit. A null list gives null, and null runs or runs with
     * no boundary are skipped.
     */
    private static List<GraphicUnit> buildWavyUnderlines(AnnotationModel model) {
        OFDRectF boundary = model.getBoundary();
        int color = model.getColor();
        int alpha = Color.alpha(color);
        float width = model.getWidth();
        OFDColor overlappingColor = new OFDColor();
        overlappingColor.setColor(color);
        List<OFDText> ofdText = model.getOfdTexts();
        // 为空表示没有被圈中的文字，不应该有标注
        if (ofdText == null) {
            return null;
        }
        List<GraphicUnit> graphicUnits = new ArrayList<>();

        DecimalFormat df = new DecimalFormat("0.####");
        df.setGroupingUsed(false);
        df.setRoundingMode(RoundingMode.HALF_UP);

        // An enhanced for loop is used here, so unlike the other text builders this one has no
        // index.
        for (OFDText ofdText1 : ofdText) {
            StringBuilder pathData = new StringBuilder();
            if (ofdText1 == null) {
                continue;
            }
            // As in the other text builders, the run's boundary object is grown and moved in
            // place.
            OFDRectF boundary1 = ofdText1.getBoundary();
            if (boundary1 == null) {
                continue;
            }
            // 扩大到和字符包含范围一致
            boundary1.left -= 0.5f;
            boundary1.top -= 0.5f;
            boundary1.right += 0.5f;
            boundary1.bottom += 0.5f;
            // The run box grows by 0.5 per side and is then moved into annotation-local space
            // relative to the model's committed boundary.
            boundary1.offset(-boundary.left, -boundary.top);
            OFDRectF temBoundary = new OFDRectF(0f, 0f, boundary1.width(), boundary1.height());
            // l0 is the bottom edge, the wave's rest line. l1 is the left edge, where the wave
            // starts.
            float l0 = temBoundary.bottom;
            float l1 = temBoundary.left;
            pathData.append("M ").append(df.format(l1)).append(" ").append(df.format(l0)).append(" ");
            // count numbers the segments from 1. Odd segments bend up, to the bottom minus 1, and
            // even segments bend down, to the bottom plus 1, which alternates the crests.
            int count = 0;
            // Segments are added every 2 units while the offset stays below the width plus 2. For
            // a width of 4.2, the offsets are 0, 2, 4 and 6, so the wave ends 1.8 past the right
            // edge.
            for (int i2 = 0; i2 < boundary1.width() + 2f; i2 = i2 + 2) {
                count++;
                pathData.append("Q ").append(df.format(l1 + i2 - 1)).append(" ");
                // Each segment's control point x is one unit before its end point, at offset minus
                // 1, so the first segment's control lies 1 unit left of the box.
                if (count % 2 == 0) {
                    pathData.append(df.format(l0 + 1)).append(" ");
                } else {
                    pathData.append(df.format(l0 - 1)).append(" ");
                }
                pathData.append(df.format(l1 + i2)).append(" ").append(df.format(l0)).append(" ");
            }
            OFDPath path = new OFDPath();
            path.setStroke(true);
            path.setStrokeColor(overlappingColor);
            path.setFill(false);
            path.setFillColor(overlappingColor);
            path.setLineWidth(width);
            path.setPathData(pathData.toString());
            // The extra unit at the bottom makes room for the downward crests, which reach 1 unit
            // below the edge.
            boundary1.bottom = boundary1.bottom + 1;
            path.setBoundary(boundary1);
            path.setAlpha(alpha);
            graphicUnits.add(path);
        }
        return graphicUnits;
    }

    /**
     * Draws a straight underline along the bottom edge of each selected run. A null list gives
     * null, null runs or runs with no boundary are skipped, and each run becomes its own path.
     */
    private static List<GraphicUnit> buildUnderlines(AnnotationModel model) {
        OFDRectF boundary = model.getBoundary();
        int color = model.getColor();
        int alpha = Color.alpha(color);
        float width = model.getWidth();
        OFDColor overlappingColor = new OFDColor();
        overlappingColor.setColor(color);
        List<OFDText> ofdText = model.getOfdTexts();
        // 为空表示没有被圈中的文字，不应该有标注
        if (ofdText == null) {
            return null;
        }
        List<GraphicUnit> graphicUnits = new ArrayList<>();

        DecimalFormat df = new DecimalFormat("0.####");
        df.setGroupingUsed(false);
        df.setRoundingMode(RoundingMode.HALF_UP);
        for (int i = 0; i < ofdText.size(); i++) {
            StringBuilder pathData = new StringBuilder();
            OFDText ofdText1 = ofdText.get(i);
            if (ofdText1 == null) {
                continue;
            }
            // The run's boundary object is grown by 0.5 per side and moved into annotation-local
            // space, then reused as the path boundary.
            OFDRectF boundary1 = ofdText1.getBoundary();
            if (boundary1 == null) {
                continue;
            }
            // 扩大到和字符包含范围一致
            boundary1.left -= 0.5f;
            boundary1.top -= 0.5f;
            boundary1.right += 0.5f;
            boundary1.bottom += 0.5f;
            // The offset uses the model's committed boundary, so runs are placed relative to the
            // annotation's top-left.
            boundary1.offset(-boundary.left, -boundary.top);
            OFDRectF temBoundary = new OFDRectF(0f, 0f, boundary1.width(), boundary1.height());
            float x0 = temBoundary.left;
            float x1 = temBoundary.right;
            float y = temBoundary.bottom;
            String m0 = df.format(x0);
            String m1 = df.format(y);
            String l0 = df.format(x1);
            String l1 = df.format(y);
            // The line spans the full local width at the box height with no half-width inset. An
            // 11 by 11 box gives M 0 11 L 11 11.
            pathData.append("M ").append(m0).append(" ").append(m1).append(" ")
                    .append("L ").append(l0).append(" ").append(l1).append(" ");

            OFDPath path = new OFDPath();
            path.setStroke(true);
            path.setStrokeColor(overlappingColor);
            path.setFill(false);
            path.setFillColor(overlappingColor);
            path.setLineWidth(width);
            path.setPathData(pathData.toString());
            path.setBoundary(boundary1);
            path.setAlpha(alpha);
            graphicUnits.add(path);
        }
        return graphicUnits;
    }

    /**
     * 构造盒子
     *
     * @param model
     * @return
     */
    private static List<GraphicUnit> buildFilledBoxes(AnnotationModel model) {
        // Draws a filled, stroked rectangle over each selected run, used by modes 1 and 17. The
        // geometry matches buildTextBoxes, but without the blend mode, the action or the
        // underline.
        OFDRectF boundary = model.getBoundary();
        int color = model.getColor();
        int alpha = Color.alpha(color);
        float width = model.getWidth();
        OFDColor overlappingColor = new OFDColor();
        overlappingColor.setColor(color);
        // Only a null list returns null. An empty list gives an empty result.
        List<OFDText> ofdText = model.getOfdTexts();
        // 为空表示没有被圈中的文字，不应该有标注
        if (ofdText == null) {
            return null;
        }
        List<GraphicUnit> graphicUnits = new ArrayList<>();

        DecimalFormat df = new DecimalFormat("0.####");
        df.setGroupingUsed(false);
        df.setRoundingMode(RoundingMode.HALF_UP);
        for (int i = 0; i < ofdText.size(); i++) {
            StringBuilder pathData = new StringBuilder();
            OFDText ofdText1 = ofdText.get(i);
            if (ofdText1 == null) {
                continue;
            }
            OFDRectF boundary1 = ofdText1.getBoundary();
            if (boundary1 == null) {
                continue;
            }
            // 扩大到和字符包含范围一致
            boundary1.left -= 0.5f;
            boundary1.top -= 0.5f;
            boundary1.right += 0.5f;
            boundary1.bottom += 0.5f;
            boundary1.offset(-boundary.left, -boundary.top);
            float l = width / 2;
            OFDRectF temBoundary = new OFDRectF(0f, 0f, boundary1.width(), boundary1.height());
            String l0 = df.format(temBoundary.left + l);
            String l1 = df.format(temBoundary.top + l);
            String l2 = df.format(temBoundary.right - l);
            String l3 = df.format(temBoundary.top + l);
            String l4 = df.format(temBoundary.right - l);
            String l5 = df.format(temBoundary.bottom - l);
            String l6 = df.format(temBoundary.left + l);
            String l7 = df.format(temBoundary.bottom - l);
            // Corners are inset by half the line width and closed with C. A run grown to 11 by 11
            // with width 1 gives M 0.5 0.5 L 10.5 0.5 L 10.5 10.5 L 0.5 10.5 C.
            pathData.append("M ").append(l0).append(" ").append(l1).append(" ")
                    .append("L ").append(l2).append(" ").append(l3).append(" ")
                    .append("L ").append(l4).append(" ").append(l5).append(" ")
                    .append("L ").append(l6).append(" ").append(l7).append(" ")
                    .append("C");

            OFDPath path = new OFDPath();
            path.setStroke(true);
            path.setStrokeColor(overlappingColor);
            // Fill and stroke use the same colour and alpha, so the box reads as one solid block.
            path.setFill(true);
            path.setFillColor(overlappingColor);
            path.setLineWidth(width);
            path.setPathData(pathData.toString());
            path.setBoundary(boundary1);
            path.setAlpha(alpha);
            graphicUnits.add(path);
        }
        return graphicUnits;
    }

    /**
     * Outlines one stroke part as a closed band. It follows pointsA forward with quadratic curves,
     * crosses to pointsB with an arc, follows pointsB with curves, arcs back to the first point of
     * pointsA, and closes with C. All coordinates are relative to startX and startY. Both point
     * lists must be non-empty.
     */
    public static String buildPolygonPath(List<PointF> pointsA, List<PointF> pointsB, float startX, float startY) {
        StringBuilder pathStr = new StringBuilder();
        DecimalFormat df = new DecimalFormat("0.####");
        df.setGroupingUsed(false);
        df.setRoundingMode(RoundingMode.HALF_UP);

        // The first side opens with M at the first point of pointsA. Later points become quadratic
        // segments.
        appendQuadCurves(df, pathStr, pointsA, startX, startY, true);
        // Both arcs use rotation 180. Since theta is a double, it is written as "180.0" in the
        // path data.
        double theta = 180;

        // The arc runs from the last point of pointsA to the first point of pointsB, with its
        // radius set to half the distance between them.
        pathStr.append(arcStr(df, pointsA.get(pointsA.size() - 1), pointsB.get(0), theta, startX, startY));
        // The second side is appended without an M, so it continues from where the arc ended.
        appendQuadCurves(df, pathStr, pointsB, startX, startY, false);
        // The closing arc ends at the first point of pointsA, and C then closes the band.
        pathStr.append(arcStr(df, pointsB.get(pointsA.size() - 1), pointsA.get(0), theta, startX, startY)).append("C");
        return pathStr.toString();
    }

    /**
     * Formats one arc command ending at pointB. Both radii equal half the distance between the two
     * points. The flags are large-arc 1 and sweep 0, and only the end point is shifted by startX
     * and startY.
     */
    private static String arcStr(DecimalFormat df, PointF pointA, PointF pointB, double theta, float startX, float startY) {
        // For points 0,0 and 6,8, the distance is 10 and the radius is 5. Relative to a start of
        // 0,0, this gives "A 5 5 180.0 1 0 6 8 ".
        double radius = Math.hypot(pointB.x - pointA.x, pointB.y - pointA.y) / 2;
        // The radii are not shifted by startX and startY. Only the end point is moved into the
        // local frame.
        return "A " + df.format(radius) + " " + df.format(radius) + " " + theta + " 1 0 " +
                df.format(pointB.x - startX) + " " + df.format(pointB.y - startY) + " ";
    }

    /**
     * Builds an ellipse inscribed in rectF as two half arcs, relative to startX and startY. The
     * stroke builder uses it to draw a single dot as a filled shape.
     */
    private static String ellipsePath(RectF rectF, float startX, float startY) {
        DecimalFormat df = new DecimalFormat("0.####");
        df.setGroupingUsed(false);
        df.setRoundingMode(RoundingMode.HALF_UP);
        // For the rectangle 10,10 to 14,14 with start 8,8, the data reads M 2 4 A 2 2 180 1 0 6 4
        // A 2 2 180 1 0 2 4. The sweep flag is 0 here, whereas buildEllipse uses 1.
        return "M " + df.format(rectF.left - startX) + " " + df.format(rectF.centerY() - startY) + " A "
                + df.format(rectF.width() / 2) + " " + df.format(rectF.height() / 2) + " 180 1 0 "
                + df.format(rectF.right - startX) + " " + df.format(rectF.centerY() - startY) + " A "
                + df.format(rectF.width() / 2) + " " + df.format(rectF.height() / 2) + " 180 1 0 "
                + df.format(rectF.left - startX) + " " + df.format(rectF.centerY() - startY) + " ";
    }

    /**
     * 创建笔迹的路径(区域使用了贝塞尔曲线计算出边际点后连线)
     */
    public static ArrayList<GraphicUnit> buildStrokePaths(List<OneStroke> strokes, OFDRectF boundary) {
        // Converts pen strokes into vector paths. A first pass finds each stroke's bounds from the
        // union of its circles and writes the overall union into the boundary argument, which is
        // an output. A second pass emits one path per stroke whose pen mode is 34, drawn as filled
        // bands, or 37, drawn as a round-capped centre line or a dot. Strokes with other pen modes
        // produce nothing.
        ArrayList<GraphicUnit> paths = new ArrayList<>();
        // 一次笔迹的边界框
        List<RectF> oneStrokeRectList = new ArrayList<>();
        // Bounds come from getOldCircles. The rectangle passed in is overwritten by the first
        // stroke and then grown by each later one.
        for (int i = 0; i < strokes.size(); i++) {
            OneStroke oneStroke = strokes.get(i);
            RectF oneRect = new RectF();
            // Each stroke's rectangle is the union of its circles' rectangles. The first circle
            // sets it and later ones grow it.
            List<Circle> circles = oneStroke.getOldCircles();
            for (int j = 0; j < circles.size(); j++) {
                Circle circle = circles.get(j);
                if (j == 0) {
                    oneRect.set(circle.getRectF());
                } else {
                    oneRect.union(circle.getRectF());
                }
            }
            // The caller's boundary is reset from the first stroke, so any value it held before is
            // discarded.
            if (i == 0) {
                boundary.set(oneRect);
            } else {
                boundary.union(oneRect);
            }
            oneStrokeRectList.add(oneRect);
        }
        // The second pass uses the per-stroke rectangles saved above in the same order, so index i
        // refers to the same stroke in both lists.
        for (int i = 0; i < strokes.size(); i++) {
            OneStroke style = strokes.get(i);
            RectF rectF = oneStrokeRectList.get(i);
            // rt places the stroke inside the overall boundary. For example, a stroke box at 30,40
            // to 50,60 inside a boundary starting at 10,10 becomes 20,30 to 40,50.
            float left = rectF.left - boundary.left;
            float top = rectF.top - boundary.top;
            float right = rectF.width() + left;
            float bottom = rectF.height() + top;
            OFDRectF rt = new OFDRectF(left, top, right, bottom);
            // For pen mode 34, each stroke part becomes a closed band, and all parts of one stroke
            // go into one path's data.
            if (style.getPenMode() == 34) {
                List<OneStroke.StrokePart> parts = style.getParts();
                // A mode 34 stroke with no parts adds no path at all.
                if (parts.size() == 0) {
                    continue;
                }
                // 区域使用了贝塞尔曲线计算出边际点后连线的方式来描述
                StringBuilder pathData = new StringBuilder();
                for (int j = 0; j < parts.size(); j++) {
                    // Part coordinates are made relative to the stroke's own rectangle, which
                    // matches the rt boundary the path sits in.
                    String polygonPath = buildPolygonPath(parts.get(j).getPointsA(), parts.get(j).getPointsB(), rectF.left, rectF.top);
                    pathData.append(polygonPath);
                }
                OFDPath path = new OFDPath();
                path.setBoundary(rt);
                path.setPathData(pathData.toString());
                int penColor = style.getPenColor();
                int alpha = Color.alpha(penColor);
                OFDColor overlappingColor = new OFDColor();
                overlappingColor.setColor(penColor);
                // The band is filled and not stroked, so its width comes from the two sides of the
                // outline and not from a line width.
                path.setFill(true);
                path.setFillColor(overlappingColor);
                path.setStroke(false);
                path.setStrokeColor(overlappingColor);
                path.setAlpha(alpha);
                paths.add(path);
            } else if (style.getPenMode() == 37) {
                OFDPath path = new OFDPath();
                path.setBoundary(rt);
                int penColor = style.getPenColor();
                int alpha = Color.alpha(penColor);
                OFDColor overlappingColor = new OFDColor();
                overlappingColor.setColor(penColor);
                path.setAlpha(alpha);
                // The blend mode is only recorded on the path here. Drawing with it is left to the
                // renderer.
                path.setBlendMode("DARKEN");
                path.setStrokeColor(overlappingColor);
                path.setFillColor(overlappingColor);
                path.setCap("Round");
                path.setJoin("Round");
                List<Circle> circles = style.getOldCircles();
                // With any circle count other than one, the line width is taken from the first
                // circle's diameter. A stroke with radius 1.5 is drawn 3 units wide.
                if (circles.size() != 1) {
                    float lineWidth = circles.get(0).r * 2;
                    path.setPathData(buildSmoothPath(circles, rectF.left, rectF.top));
                    path.setFill(false);
                    path.setStroke(true);
                    path.setLineWidth(lineWidth);
                } else {
                    // A stroke with a single circle becomes a filled dot shaped like that circle,
                    // because a one-point line would draw nothing.
                    path.setPathData(ellipsePath(circles.get(0).getRectF(), rectF.left, rectF.top));
                    path.setFill(true);
                    path.setStroke(false);
                }
                paths.add(path);
            }
        }
        return paths;
    }

    /**
     * Wraps a registered image resource as one fully opaque OFDImage that fills a box of the
     * boundary's size at the origin. The CTM scales the image's unit square to that size.
     */
    public static ArrayList<GraphicUnit> buildImageResource(OFDRectF boundary, int resourceId) {
        OFDRectF temBoundary = new OFDRectF(0f, 0f, boundary.width(), boundary.height());
        ArrayList<GraphicUnit> units = new ArrayList<>();
        OFDImage ofdImage;
        ofdImage = new OFDImage();
        ofdImage.setAlpha(255);
        Matrix m = new Matrix();
        // A 40 by 20 boundary gives a scale of 40 by 20, so the unit square covers the whole box.
        m.setScale(boundary.width(), boundary.height());
        m.postTranslate(0, 0);
        ofdImage.setBoundary(temBoundary);
        ofdImage.setCTM(MatrixUtil.toArray(m));
        ofdImage.setResourceID(resourceId);

        units.add(ofdImage);

        return units;
    }

    /**
     * 把涂抹过的连续笔迹点，转换为位图
     */
    public static ArrayList<GraphicUnit> renderStrokesToImage(int pageIndex, List<OneStroke> strokes,
                                                              OFDView view, Bitmap pixPenBit, Bitmap brush, Rect choosePart, OFDRectF boundary) {
        // Rasterises strokes into a bitmap, saves it as a PNG in the cache, registers it with the
        // view, and returns an image unit sized to the strokes' bounds in data units. The boundary
        // argument is an output. Null is returned on empty input, allocation failure, a failed
        // save or a zero resource id.
        if (strokes == null || strokes.size() == 0) {
            return null;
        }
        // max becomes the union of every circle's rectangle from getCircles. The first rectangle
        // returned is then grown in place.
        RectF max = null;
        for (int i = 0; i < strokes.size(); i++) {
            OneStroke oneStroke = strokes.get(i);
            List<Circle> circles = oneStroke.getCircles();
            for (int j = 0; j < circles.size(); j++) {
                Circle circle = circles.get(j);
                if (max == null) {
                    // The first circle's rectangle is used directly as the accumulator, and later
                    // rectangles are unioned into it.
                    max = circle.getRectF();
                } else {
                    max.union(circle.getRectF());
                }
            }
        }
        // The boundary is set in data units before max is scaled. This order matters: the returned
        // image must sit in data space while the bitmap is sized in pixels.
        boundary.set(max);
        // 首先计算出数据中的最大范围，有了图片大小和位置了
        // 屏幕对应的数据，伸缩比例为
        float zoomRadio = view.getPageRadio(pageIndex);
        // 由笔迹转换为图片，减去放大的倍数
        zoomRadio = zoomRadio / view.getZoom();
        // 放大到正确尺寸
        max.left *= zoomRadio;
        // Scaling by page ratio divided by zoom turns data units into bitmap pixels. For example,
        // ratio 6 at zoom 2 gives 3 pixels per unit.
        max.top *= zoomRadio;
        max.right *= zoomRadio;
        max.bottom *= zoomRadio;

        Bitmap resourceBitmap = null;
        try {
            // One pixel is added to each side length to cover what the int cast truncates. A
            // scaled width of 99.6 gives a bitmap 100 pixels wide.
            resourceBitmap = Bitmap.createBitmap((int) max.width() + 1, (int) max.height() + 1, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return null;
        }
        if (resourceBitmap == null) {
            return null;
        }
        // A draw filter forces anti-aliasing and bitmap filtering on every later draw on this
        // canvas.
        Canvas canvas = new Canvas(resourceBitmap);
        PaintFlagsDrawFilter paintFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(paintFilter);
        // 把画笔移动到包围盒起点
        canvas.translate(-max.left, -max.top);
        // One Paint is shared by all strokes. Its colour and transfer mode are reset as each
        // stroke and circle is drawn.
        Paint pen = new Paint();
        for (int i = 0; i < strokes.size(); i++) {
            OneStroke oneStroke = strokes.get(i);
            int penMode = oneStroke.getPenMode();
            int color = oneStroke.getPenColor();
            Bitmap newPicTemp = null;
            // 先为变色后的笔创建一张小的位图，在循环中每次使用
            if (penMode == 7 || penMode == 34) {
                // Pen modes 7 and 34 draw solid circles in the pen colour. Pen modes 35 and 36
                // each tint a stamp bitmap once per stroke.
                pen.setColor(color);
            } else if (penMode == 35) {
                // The pixel-pen bitmap and the brush bitmap are tinted to the stroke colour, and
                // the tinted copy is reused for every circle of the stroke.
                newPicTemp = com.dorvador.ofdview.pen.PenUtils.tint(pixPenBit, color);
            } else if (penMode == 36) {
                newPicTemp = com.dorvador.ofdview.pen.PenUtils.tint(brush, color);
            }
            List<Circle> circles = oneStroke.getCircles();
            // Circle centres and radii are in data units and are multiplied by zoomRadio before
            // drawing, matching the canvas shift applied earlier.
            for (int j = 0; j < circles.size(); j++) {
                Circle circle = circles.get(j);
                // Solid pens draw one disc per circle. Overlapping discs would build up darker
                // spots where they overlap.
                if (penMode == 7 || penMode == 34) {
                    // 若当前笔迹颜色有alpha通道，则去除原来的颜色，重画不透明度
                    if (Color.alpha(color) != 0xFF) {
                        // 清除上次笔迹
                        pen.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                        // For translucent colours, the area under the circle is first cleared to
                        // transparent, so each pixel carries a single layer of the colour and not
                        // a stack of overlaps.
                        canvas.drawCircle(circle.x * zoomRadio, circle.y * zoomRadio, circle.r * zoomRadio, pen);
                    }
                    // 画笔迹
                    pen.setXfermode(null);
                    // With the transfer mode cleared, the disc is drawn normally in the pen
                    // colour.
                    canvas.drawCircle(circle.x * zoomRadio, circle.y * zoomRadio, circle.r * zoomRadio, pen);
                } else if (penMode == 35) {
                    // 像素笔，小图片直接画上去
                    // 缩放后的半径与实际边长一半相减，为画笔原点
                    float leftTop = (float) Math.floor(circle.r * 2 * zoomRadio);
                    // leftTop is the circle's diameter in pixels, rounded down. For radius 2 at 3
                    // pixels per unit it is 12, and x0 is 12 / 2 - 2 = 4.
                    float x0 = leftTop / 2.0f - circle.r;
                    // 算出缩放值
                    float sx = leftTop / newPicTemp.getWidth();
                    Matrix m = new Matrix();
                    // 基于图片中心旋转
                    m.setRotate(circle.degree, newPicTemp.getWidth() / 2.0f, newPicTemp.getHeight() / 2.0f);
                    // 缩放
                    m.postScale(sx, sx);
                    // 把原点坐标移到数据点，减去画笔原点偏移量
                    m.postTranslate(circle.x * zoomRadio - x0, circle.y * zoomRadio - x0);
                    // The stamp is rotated by the circle's angle about its own centre, then
                    // scaled, then moved. Changing this order would rotate it about a different
                    // point.
                    canvas.drawBitmap(newPicTemp, m, null);
                } else if (penMode == 36) {
                    // 画笔，选择框移动到数据点上
                    canvas.drawBitmap(newPicTemp, choosePart, circle.getRectF(zoomRadio), null);
                }
            }
        }
        // The saved file gets a random UUID name in a pictureTmp folder under the app cache
        // directory. A bitmap that has already been recycled produces nothing.
        if (!resourceBitmap.isRecycled()) {
            // 把位图保存到cache目录下
            String path = view.getContext().getApplicationContext().getCacheDir().getAbsolutePath() + "/pictureTmp/";
            // A fresh UUID per call keeps successive renders from overwriting each other's files.
            UUID idd = UUID.randomUUID();
            String picture = path + idd.toString() + ".png";
            // After the save, the bitmap is recycled whatever the result. Only the file on disk is
            // used from here on.
            String saveBitmap = ViewUtils.saveBitmap(picture, resourceBitmap);
            if (!resourceBitmap.isRecycled()) {
                // 释放资源
                resourceBitmap.recycle();
            }
            // A null path from saveBitmap, or a file that does not exist, stops the process before
            // a resource is registered.
            if (saveBitmap == null) {
                return null;
            }
            if (!new File(saveBitmap).exists()) {
                return null;
            }
            // addResource returning 0 is treated as failure. Any other id is wrapped as an image
            // unit over the data-unit boundary.
            int resourceId = view.addResource(saveBitmap);
            if (resourceId == 0) {
                return null;
            }
            // The boundary here is the one written before scaling, so the image covers the strokes
            // in data units.
            return AnnotationPathUtils.buildImageResource(boundary, resourceId);
        } else {
            return null;
        }
    }

    /**
     * Smooths a chain of circle centres with quadratic segments. Each segment uses the previous
     * centre as its control point and ends at the midpoint between the previous and current
     * centres. All coordinates are relative to startX and startY. An empty list gives an empty
     * string.
     */
    public static String buildSmoothPath(List<Circle> circles, float startX, float startY) {
        StringBuilder pathStr = new StringBuilder();
        DecimalFormat df = new DecimalFormat("0.####");
        df.setGroupingUsed(false);
        df.setRoundingMode(RoundingMode.HALF_UP);
        // The first centre opens the path with M. Every later centre adds exactly one Q segment.
        for (int i = 0; i < circles.size(); i++) {
            Circle circle = circles.get(i);
            if (i == 0) {
                pathStr.append("M ").append(df.format(circle.x - startX)).append(" ").append(df.format(circle.y - startY)).append(" ");
            } else {
                Circle circle0 = circles.get(i - 1);
                // Because each segment ends at a midpoint, the path stops at the midpoint of the
                // last two centres and not on the last centre.
                float midX = (circle.x + circle0.x) / 2;
                float midY = (circle.y + circle0.y) / 2;
                float ctrX = circle0.x;
                float ctrY = circle0.y;
                // For the first segment, the control point is pulled halfway toward the midpoint.
                // For centres 0,0 then 4,0 then 8,4, this gives M 0 0 Q 1 0 2 0 Q 4 0 6 2.
                if (i == 1) {
                    ctrX = (ctrX + midX) / 2;
                    ctrY = (ctrY + midY) / 2;
                }
                // 使用上一个点做贝塞尔曲线控制点
                pathStr.append("Q ").append(df.format(ctrX - startX)).append(" ").append(df.format(ctrY - startY)).append(" ");
                pathStr.append(df.format(midX - startX)).append(" ").append(df.format(midY - startY)).append(" ");
            }
        }
        return pathStr.toString();
    }

    /**
     * Appends quadratic segments through one side of a stroke band. When str is true, the first
     * point opens the path with M. When it is false, the side continues from the current point, as
     * after an arc. Inner points end at midpoints and the last point ends exactly on itself.
     */
    private static void appendQuadCurves(DecimalFormat df, StringBuilder pathStr, List<PointF> pointsA, float startX, float startY, boolean str) {
        PointF lastPoint = null;
        for (int i = 0; i < pointsA.size(); i++) {
            PointF point = pointsA.get(i);
            float x = point.x;
            float y = point.y;
            // The first point only sets lastPoint, and it adds a command only when str requests an
            // M.
            if (i == 0) {
                if (str) {
                    pathStr.append("M ").append(df.format(x - startX)).append(" ").append(df.format(y - startY)).append(" ");
                }
            } else if (lastPoint != null) {
                // The last segment ends on the point itself so the band meets the arc exactly. For
                // 0,0 then 2,2 then 4,0, this gives M 0 0 Q 0 0 1 1 Q 2 2 4 0.
                if (i == pointsA.size() - 1) {
                    // 控制点取上一个点
                    pathStr.append("Q ").append(df.format(lastPoint.x - startX)).append(" ").append(df.format(lastPoint.y - startY))
                            .append(" ").append(df.format(x - startX)).append(" ").append(df.format(y - startY)).append(" ");
                } else {
                    // 控制点取上一个点，终点取两个点的中点
                    pathStr.append("Q ").append(df.format(lastPoint.x - startX)).append(" ").append(df.format(lastPoint.y - startY))
                            .append(" ").append(df.format((x + lastPoint.x) / 2 - startX)).append(" ").append(df.format((y + lastPoint.y) / 2 - startY)).append(" ");
                }
            }
            // A new PointF copy is stored as lastPoint, so later changes to the list's point
            // objects do not affect it.
            lastPoint = new PointF(point.x, point.y);
        }
    }

    /**
     * Returns 0 for null or malformed text, and the failure is printed instead of thrown. A
     * missing attribute and a written zero therefore look the same.
     */
    private static int parseIntSafe(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case, and false for anything
     * else, including null.
     */
    private static boolean parseBoolSafe(String value) {
        try {
            return Boolean.parseBoolean(value);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns 0 for null or malformed text, so a missing signFontSize attribute reads as 0.
     */
    private static float parseFloatSafe(String value) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            e.printStackTrace();
            return 0F;
        }
    }

    /**
     * Returns 0 for null or malformed text, so a missing signResourceId reads as 0.
     */
    private static long parseLongSafe(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * Renders the note text layout into a bitmap in screen pixels. buildNoteText runs first and
     * collects drawable surfaces, then each surface is drawn at its boundary. buildNoteText can
     * rewrite the model's boundary, and the bitmap size is read from the model afterwards. An
     * OutOfMemoryError is logged, and whatever bitmap exists at that point, possibly null, is
     * returned.
     */
    public static Bitmap renderBitmap(OFDView view, AnnotationModel annotationModel) {
        List<TextSurface> surfaces = new ArrayList<>();
        // The surfaces list is filled in layout order: text lines, underlines, the signature
        // image, the signature text, and then the frame.
        buildNoteText(view, annotationModel, surfaces);
        // 由标注的包围盒建立图片
        OFDRectF bds = annotationModel.getBoundary();
        // 屏幕对应的数据，伸缩比例为
        float zoomRadio = view.getPageRadio(annotationModel.getPage());
        // Page ratio divided by zoom converts data units into pixels, the same conversion used
        // when rasterising strokes.
        zoomRadio = zoomRadio / view.getZoom();
        Paint pen = new Paint();
        Bitmap resourceBitmap = null;
        try {
            // The bitmap size is the model boundary times the ratio, truncated to whole pixels.
            resourceBitmap = Bitmap.createBitmap((int) (bds.width() * zoomRadio), (int) (bds.height() * zoomRadio), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resourceBitmap);
            PaintFlagsDrawFilter paintFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            canvas.setDrawFilter(paintFilter);
            // The Paint is reset for every surface, so font, style and width never carry over from
            // one surface to the next.
            for (int i = 0; i < surfaces.size(); i++) {
                pen.reset();
                TextSurface textSurface = surfaces.get(i);
                OFDRectF boundary = textSurface.getBoundary();
                // The canvas is moved to the surface's top-left. Each surface draws in its own
                // local coordinates and the translation is undone at the end of the loop.
                canvas.translate(boundary.left * zoomRadio, boundary.top * zoomRadio);
                // Type 1 surfaces are text, 2 are paths and 3 are bitmaps, matching the numbers
                // the surface builders below are called with.
                if (textSurface.getType() == 1) {
                    // 文字
                    List<OFDTextbox.TextCode> textCodes = textSurface.getTextCodes();
                    pen.setColor(textSurface.getColor());
                    ViewUtils.applyFont(pen, textSurface.isBold(), textSurface.isItalic(), Dom.getFontPath(textSurface.getFontName()));
                    // The text size is the surface font size times the ratio. Text codes give
                    // baseline positions in data units, which are also scaled.
                    pen.setTextSize(textSurface.getFontSize() * zoomRadio);
                    if (textCodes != null) {
                        for (int j = 0; j < textCodes.size(); j++) {
                            OFDTextbox.TextCode textCode = textCodes.get(j);
                            canvas.drawText(textCode.getText(), textCode.getX() * zoomRadio, textCode.getY() * zoomRadio, pen);
                        }
                    }
                } else if (textSurface.getType() == 2) {
                    // 路径
                    pen.setStrokeWidth(textSurface.getLineWidth() * zoomRadio);
                    pen.setStyle(Paint.Style.STROKE);
                    pen.setColor(textSurface.getColor());
                    Matrix matrix = new Matrix();
                    // A copy of the stored path is scaled, so the surface's own Path is not
                    // changed.
                    matrix.setScale(zoomRadio, zoomRadio);
                    Path path = new Path();
                    path.set(textSurface.getPath());
                    path.transform(matrix);
                    canvas.drawPath(path, pen);
                } else if (textSurface.getType() == 3) {
                    // 位图
                    Bitmap bitmap = textSurface.getBitmap();
                    // A missing or recycled bitmap is skipped. Otherwise the whole picture is
                    // stretched over the surface's box in pixels.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        android.graphics.Rect choosePart = new android.graphics.Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        RectF boundary1 = new RectF(0, 0, boundary.width() * zoomRadio, boundary.height() * zoomRadio);
                        canvas.drawBitmap(textSurface.getBitmap(), choosePart, boundary1, null);
                    }
                }
                // The translation is undone here so the next surface is again positioned from the
                // bitmap's origin.
                canvas.translate(-boundary.left * zoomRadio, -boundary.top * zoomRadio);
            }
        } catch (OutOfMemoryError error) {
            // Only OutOfMemoryError is caught. The bitmap returned may be null, or partly drawn if
            // the error came during drawing.
            LogUtils.logError("PathUtils", error.getMessage());
        }
        // The caller owns the returned bitmap.
        return resourceBitmap;
    }

    /**
     * 构造备注框的外框和引线
     *
     * @param model
     * @return
     */
    private static List<GraphicUnit> buildNoteFrame(OFDView ofdView, AnnotationModel model) {
        // Builds the note frame annotation: the laid-out note text, a border around the note box
        // with a notch point halfway down its right side, and leader lines from the triangle
        // points to the anchor and on to the box. If the text cannot be laid out, it returns null.
        List<GraphicUnit> graphicUnits = buildNoteText(ofdView, model, null);
        // buildNoteText also moves the note and model boundaries, so the boundaries read below are
        // the updated ones.
        if (graphicUnits == null) {
            return null;
        }
        // The frame uses its own colour and width, which are separate from the text colour.
        int color = model.getFrameColor();
        float width = model.getFramewidth();
        OFDRectF boundary = model.getBoundary();
        OFDRectF noteBoundary = model.getNoteBoundary();
        DecimalFormat df = new DecimalFormat("0.####");
        df.setGroupingUsed(false);
        df.setRoundingMode(RoundingMode.HALF_UP);
        // The border is inset by half the frame width. A 40 by 20 note with width 1 gives M 0.5
        // 0.5 L 39.5 0.5 L 39.5 10 L 39.5 19.5 L 0.5 19.5 C.
        float l = width / 2;
        String l0 = df.format(l);
        String l1 = df.format(l);
        String l2 = df.format(noteBoundary.width() - l);
        String l3 = df.format(l);
        String l4 = df.format(noteBoundary.width() - l);
        String l5 = df.format(noteBoundary.height() / 2);
        String l6 = df.format(noteBoundary.width() - l);
        String l7 = df.format(noteBoundary.height() - l);
        String l8 = df.format(l);
        String l9 = df.format(noteBoundary.height() - l);
        OFDPath path1 = new OFDPath();
        path1.setStroke(true);
        OFDColor overlappingColor = new OFDColor();
        overlappingColor.setColor(color);
        path1.setStrokeColor(overlappingColor);
        path1.setFill(false);
        path1.setFillColor(overlappingColor);
        path1.setLineWidth(width);
        // The extra vertex at half height on the right edge lies on a straight segment. It marks
        // the point where the right edge is split.
        path1.setPathData("M " + l0 + " " + l1 + " " +
                "L " + l2 + " " + l3 + " " +
                "L " + l4 + " " + l5 + " " +
                "L " + l6 + " " + l7 + " " +
                "L " + l8 + " " + l9 + " " +
                "C ");
        // The border's boundary places the note box relative to the annotation's top-left, since
        // the annotation boundary contains the note and the leader.
        float x = noteBoundary.left - model.getBoundary().left;
        float y = noteBoundary.top - model.getBoundary().top;
        float x0 = noteBoundary.width() + x;
        float y0 = noteBoundary.height() + y;
        path1.setBoundary(new OFDRectF(x, y, x0, y0));
        // The frame is always fully opaque, whatever alpha its colour holds.
        path1.setAlpha(255);
        graphicUnits.add(path1);

        PointF tri1 = model.getNoteTriPointf1();
        PointF tri2 = model.getNoteTriPointf2();
        PointF noteBoxCenter = model.getNoteBoxCenter();
        PointF noteBoxStart = model.getNoteBoxStart();
        float pointX = model.getPointX();
        float pointY = model.getPointY();
        // Without all four leader points, only the text and border are returned.
        if (tri1 == null || tri2 == null || noteBoxCenter == null || noteBoxStart == null) {
            return graphicUnits;
        }
        // Leader coordinates are converted from page space to annotation-local space by
        // subtracting the annotation's top-left.
        String l10 = df.format((tri1.x - boundary.left));
        String l11 = df.format((tri1.y - boundary.top));
        String l12 = df.format((pointX - boundary.left));
        String l13 = df.format((pointY - boundary.top));
        String l14 = df.format((tri2.x - boundary.left));
        String l15 = df.format((tri2.y - boundary.top));
        String l16 = df.format((pointX - boundary.left));
        String l17 = df.format((pointY - boundary.top));
        String l18 = df.format((noteBoxCenter.x - boundary.left));
        String l19 = df.format((noteBoxCenter.y - boundary.top));
        String l20 = df.format((noteBoxStart.x - boundary.left));
        String l21 = df.format((noteBoxStart.y - boundary.top));

        OFDPath path = new OFDPath();
        path.setStroke(true);
        path.setStrokeColor(overlappingColor);
        path.setFill(false);
        path.setFillColor(overlappingColor);
        path.setLineWidth(width);
        // Two subpaths: a V from triangle point 1 to the anchor and on to triangle point 2, then a
        // line from the anchor to the box centre point and on to the box start point.
        path.setPathData("M " + l10 + " " + l11 + " " +
                "L " + l12 + " " + l13 + " " +
                "L " + l14 + " " + l15 + " " +
                "M " + l16 + " " + l17 + " " +
                "L " + l18 + " " + l19 + " " +
                "L " + l20 + " " + l21 + " ");
        // The leader path spans the whole annotation box, because its points are already
        // annotation-local.
        path.setBoundary(new OFDRectF(0, 0, boundary.width(), boundary.height()));
        path.setAlpha(255);
        graphicUnits.add(path);
        return graphicUnits;
    }

    /**
     * Routes the three text-based modes. Mode 39 always uses note-style layout. The others follow
     * the model's text mode: 0 is a growing text block, 1 is note layout, and 2 is auto-fit with
     * font shrinking. Any other text mode gives null.
     */
    private static List<GraphicUnit> buildByTextMode(OFDView ofdView, AnnotationModel model) {
        if (model.getMode() == 39) {
            return buildNoteText(ofdView, model, null);
        }
        if (model.getTextMode() == 0) {
            return buildTextBlock(ofdView, model);
        } else if (model.getTextMode() == 1) {
            return buildNoteText(ofdView, model, null);
        } else if (model.getTextMode() == 2) {
            return buildAutoTextBlock(ofdView, model);
        }
        // A text mode outside 0 to 2 builds nothing.
        return null;
    }

    /**
     * Lays out the model's text, signature image and signature text top to bottom inside a box at
     * least wide enough for one character plus padding. It grows the box to fit, optionally adds a
     * border, and writes the result back: the note boundary for mode 38, the model boundary
     * otherwise. Measurements run at ten times world size. mOT is the running top, also at ten
     * times scale. When surfaces is not null, matching drawable surfaces are collected for bitmap
     * rendering.
     */
    private static List<GraphicUnit> buildNoteText(OFDView ofdView, AnnotationModel model, List<TextSurface> surfaces) {
        List<GraphicUnit> graphicUnits = new ArrayList<>();
        // 备注框的Boundary用外框
        OFDRectF boundary;
        // For mode 38 the layout box is the note frame, temporary or committed. For other modes it
        // is the annotation boundary.
        if (model.getMode() == 38) {
            if (model.isTempChange()) {
                boundary = model.getTemNoteBoundary();
            } else {
                boundary = model.getNoteBoundary();
            }
        } else {
            if (model.isTempChange()) {
                boundary = model.getTemBoundary();
            } else {
                boundary = model.getBoundary();
            }
        }
        // Padding is kept at ten times scale like all Paint measurements. A padding of 2 world
        // units becomes 20.
        float mr = model.getTextPadding() * 10;
        float margin = ofdView.getOperationAnnotMargin();
        // A negative margin from the view is treated as zero.
        if (margin < 0) {
            margin = 0;
        }
        Paint pen = new Paint();
        // Signature text is sized at signFontSize times 0.35, times ten for the Paint. A signature
        // size of 10 gives a Paint text size of 35.
        float signFontSize = model.getSignFontSize() * 0.35f;
        pen.setTextSize(signFontSize * 10);
        ViewUtils.applyFont(pen, model.isBold(), model.isItalic(), Dom.getFontPath(model.getFontName()));
        Paint.FontMetrics fontMetrics2 = pen.getFontMetrics();
        float textHeight2 = -fontMetrics2.top + fontMetrics2.bottom;
        // Line spacing uses the same 0.35 and ten times scaling. A spacing of 3 gives 10.5 between
        // lines.
        float lineSpacingWorld = model.getLinespacing() * 0.35f * 10;
        Paint pen1 = new Paint();
        // The body font size in world units, stored on every textbox, is 0.35 times the model
        // size.
        float fontSize = 0.35f * model.getFontSize();
        pen1.setTextSize(fontSize * 10);
        ViewUtils.applyFont(pen1, model.isBold(), model.isItalic(), Dom.getFontPath(model.getFontName()));
        Paint.FontMetrics fontMetrics = pen1.getFontMetrics();
        String content = model.getTextContent();
        // Empty content builds nothing, so a note with no text produces no units and no frame.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // 回车做一下处理
        String[] contents = content.split("\n");
        // Split removes trailing empty strings, so "a" followed by two newlines yields only "a"
        // and trailing blank lines add no height.
        float[] wh = ofdView.getMapPagesWH().get(model.getPage());
        if (wh == null) {
            return null;
        }
        // oneHeight is the body line height from top to bottom of the font metrics, at ten times
        // scale.
        float oneHeight = -fontMetrics.top + fontMetrics.bottom;
        OFDRectF rt;
        float mlr;
        // For mode 38, the layout box is the frame shrunk by half the stroke, so text stays inside
        // the border.
        if (model.getMode() == 38) {
            // The minimum width also counts the stroke, at ten times scale.
            float strokeWidth = model.getWidth();
            float width = strokeWidth / 2;
            // 注意：传入的是外框，这里换算为内框
            rt = new OFDRectF(boundary.left + width, boundary.top + width, boundary.right - width, boundary.bottom - width);
            // 一行一个字的最小宽度
            mlr = pen1.measureText("数") + mr * 2 + strokeWidth * 10;
        } else {
            // 左右不能越界，上下可以越界
            float l = boundary.left < margin ? margin : boundary.left;
            // For other modes, left and right are clamped to the page width minus the margin. Top
            // and bottom are not clamped here.
            float r = boundary.right > wh[0] - margin ? wh[0] - margin : boundary.right;
            rt = new OFDRectF(l, boundary.top, r, boundary.bottom);
            // 一行一个字的最小宽度
            mlr = pen1.measureText("数") + mr * 2;
        }
        // 笔签
        String signBottomText = model.getSignInfo();
        // The signature line is prefixed with three spaces, which set it off from the text. midlr
        // is its width plus padding on both sides.
        String s = "   " + signBottomText;
        // midlr is measured even when there is no signature text, but it is only used under the
        // checks on signBottomText or the signature type.
        float midlr = pen.measureText(s) + mr * 2;

        // A signature image widens the minimum. On a shared line, the image width is added to the
        // signature text width, with no text width when the type is "ImageWithoutTime".
        if (("Image".equals(model.getSignType()) || "ImageWithoutTime".equals(model.getSignType()))
                && model.getSignRectF() != null) {

            if (model.isSignPicSingleLine()) {
                float rightWidth = midlr;
                if ("ImageWithoutTime".equals(model.getSignType())) {
                    rightWidth = 0;
                }
                if (model.getSignRectF().width() * 10 + rightWidth > mlr) {
                    mlr = model.getSignRectF().width() * 10 + rightWidth;
                }
            } else {
                if (model.getSignRectF().width() * 10 > mlr) {
                    mlr = model.getSignRectF().width() * 10;
                }
            }
        }

        // Signature text wider than everything else sets the minimum width itself.
        if (!TextUtils.isEmpty(signBottomText) && midlr > mlr) {
            mlr = midlr;
        }

        // The minimum width is divided by ten back into world units. For a glyph measuring 35 with
        // padding 20, mlr is 75 and minWidth is 7.5.
        float minWidth = mlr / 10;
        if (rt.width() < minWidth) {
            // If the box can grow to the right within the margin, it does, rounded up. For a box
            // at left 10 on a page 210 wide with margin 5 and minWidth 7.5, right becomes 18.
            if (rt.left + minWidth < wh[0] - margin) {
                rt.right = (float) (rt.left + Math.ceil(minWidth));
            } else {
                rt.right = wh[0] - margin;
                rt.left = (float) (rt.right - Math.ceil(minWidth));
            }
        }
        // Number formatting follows the same four-digit, half-up rules used throughout.
        DecimalFormat df = new DecimalFormat("0.####");
        df.setGroupingUsed(false);
        df.setRoundingMode(RoundingMode.HALF_UP);
        // 逐行绘制字符，写出ofd数据结构
        float mOT = mr;
        // Each paragraph is broken into lines, and line spacing is added before every line except
        // the very first.
        for (int i = 0; i < contents.length; i++) {
            // An empty paragraph still takes one line height, plus spacing when it is not the
            // first.
            if (contents[i].length() == 0) {
                // 绘制回车
                if (i > 0) {
                    mOT += lineSpacingWorld;
                }
                mOT += oneHeight;
            } else {
                int nextVisible;
                // breakText returns how many characters fit in the inner width, so each pass
                // consumes one visual line of the paragraph.
                for (int start = 0; start < contents[i].length(); start = nextVisible) {
                    // Spacing is added before wrapped lines and before later paragraphs, so the
                    // first line sits right at the top padding.
                    if (i > 0 || start > 0) {
                        mOT += lineSpacingWorld;
                    }
                    // 每行上边从mOT开始，下移一个top高度为基线
                    float ot = mOT - fontMetrics.top;
                    // ot is the baseline, one font-top below the line's top. ob is the line's
                    // bottom, one descent below the baseline.
                    float ob = ot + fontMetrics.bottom;
                    // 离右边界保留一定间距
                    int numWorld = pen1.breakText(contents[i], start, contents[i].length(), true, rt.width() * 10 - mr * 2, null);
                    OFDTextbox.TextCode tc = new OFDTextbox.TextCode();
                    // numWorld characters from start make up this line, and nextVisible moves the
                    // loop on to the rest of the paragraph.
                    nextVisible = numWorld + start;
                    String text = contents[i].substring(start, nextVisible);
                    tc.setText(text);
                    // Text codes start at the left padding and store the baseline as y, both in
                    // world units.
                    float x = mr / 10;
                    tc.setX(x);
                    tc.setY(ot / 10);
                    // DeltaX lists the advance of each character except the last, in world units.
                    // For "abc" with widths 60, 55 and 50 at ten times scale, it is "6.0 5.5".
                    if (text.length() == 2) {
                        float colW = pen1.measureText(text, 0, 1);
                        tc.setDeltaX(String.valueOf(colW / 10));
                    } else if (text.length() > 2) {
                        // The delta string is stored inside the loop on every pass, and its final
                        // value holds all the gaps.
                        StringBuffer deltaX = new StringBuffer();
                        for (int j = 0; j < text.length(); j++) {
                            if (j < text.length() - 1) {
                                //需要获取两个子字符之间宽度
                                float colW = pen1.measureText(text, j, j + 1);
                                deltaX.append(colW / 10);
                                if (j < text.length() - 2) {
                                    deltaX.append(" ");
                                }
                            }
                            tc.setDeltaX(deltaX.toString());
                        }
                    }
                    OFDTextbox ofdText = new OFDTextbox();
                    List<OFDTextbox.TextCode> textCodes = new ArrayList<>();
                    textCodes.add(tc);
                    ofdText.setTextCode(textCodes);
                    OFDColor fc = new OFDColor();
                    fc.setColor(model.getFontColor());
                    int alpha = Color.alpha(model.getFontColor());
                    ofdText.setAlpha(alpha);
                    ofdText.setFill(true);
                    ofdText.setFillColor(fc);
                    ofdText.setItalic(model.isItalic());
                    ofdText.setBold(model.isBold());
                    ofdText.setFontSize(fontSize);
                    ofdText.setFontName(model.getFontName());
                    ofdText.setFamilyName(model.getFontName());
                    // A cell is the measured text plus padding on both sides. Text measuring 200
                    // at ten times scale with padding 20 is 24 units wide.
                    float cellWidth = (pen1.measureText(text) + mr * 2) / 10;
                    // 居左居中居右
                    String horizontAlalignment = model.getHorizontAlalignment();
                    float t;
                    // Alignment moves the cell inside the box. For box width 50 and cell 20,
                    // centred gives 15, right gives 30, and anything else gives 0.
                    if ("Middle".equals(horizontAlalignment) || "Center".equals(horizontAlalignment)) {
                        t = (rt.width() - cellWidth) / 2;
                    } else if ("Right".equals(horizontAlalignment)) {
                        t = rt.width() - cellWidth;
                    } else {
                        t = 0;
                    }

                    // Every line's box starts at top 0 and ends at that line's bottom. Vertical
                    // position lives in the text code's baseline, not in the box top.
                    float rr = t + cellWidth;
                    float bottom = ob / 10;
                    ofdText.setBoundary(new OFDRectF(t, 0, rr, bottom));
                    graphicUnits.add(ofdText);
                    // A surface is added only when rendering a preview bitmap. It uses the same
                    // text codes and box as the textbox.
                    if (surfaces != null) {
                        surfaces.add(buildTextSurface(1, textCodes, ofdText.getFontName(), ofdText.getBoundary(), fontSize, ofdText.getFillColor().getColor(), ofdText.isItalic(), ofdText.isBold()));
                    }
                    // The underline runs from the left padding to the cell width minus that
                    // padding, along the line's bottom, with a fixed width of 0.5.
                    if (model.isUnderline()) {
                        // endX leaves the same padding on the right as x does on the left.
                        float endX = cellWidth - x;
                        String l0 = df.format(x);
                        String l1 = df.format(bottom);
                        String l2 = df.format(endX);
                        String l3 = df.format(bottom);
                        OFDPath path1 = new OFDPath();
                        path1.setStroke(true);
                        path1.setStrokeColor(fc);
                        path1.setFill(false);
                        path1.setFillColor(fc);
                        path1.setLineWidth(0.5f);
                        path1.setPathData("M " + l0 + " " + l1 + " " + "L " + l2 + " " + l3 + " ");
                        path1.setBoundary(new OFDRectF(t, 0, rr, bottom));
                        path1.setAlpha(alpha);
                        graphicUnits.add(path1);
                        if (surfaces != null) {
                            Path path2 = new Path();
                            path2.moveTo(x, bottom);
                            path2.lineTo(endX, bottom);
                            surfaces.add(buildPathSurface(2, path1.getBoundary(), path1.getFillColor().getColor(), path2, path1.getLineWidth(), path1.isStroke(), path1.isFill()));
                        }
                    }
                    // 下一行
                    mOT += oneHeight;
                }
            }
            // 最后一行后加上边距
            if (i == contents.length - 1) {
                mOT += mr;
            }
        }
        // signPicSingleLine records whether the image shares a row with the signature text. That
        // changes how the text is placed below.
        boolean signPicSingleLine = false;
        // The image is laid out when it has a resource id, or when a preview is being collected
        // and can draw the bitmap directly.
        if (("Image".equals(model.getSignType()) || "ImageWithoutTime".equals(model.getSignType())) && model.getSignRectF() != null && (model.getSignResId() != 0 || surfaces != null)) {
            // Shared row: the image and the signature text are centred against the taller of the
            // two, and the image sits to the left of the text at the right edge.
            if (model.isSignPicSingleLine()) {
                mOT += lineSpacingWorld;
                float imgHeight1 = model.getSignRectF().height() * 10;
                float height1;
                float rightWidth;
                if ("ImageWithoutTime".equals(model.getSignType())) {
                    height1 = 0;
                    rightWidth = 0;
                } else {
                    height1 = textHeight2;
                    rightWidth = midlr;
                }
                // maxHeight1 is the row height. A 50-high image next to 40-high text makes a
                // 50-high row.
                float maxHeight1 = Math.max(imgHeight1, height1);
                // A shorter image is centred vertically in the row. A 30-high image in a 50-high
                // row starts 10 below the row top.
                float imgTop = imgHeight1 < maxHeight1 ? (maxHeight1 - imgHeight1) / 2 + mOT : mOT;
                // Left is the box width minus the image width minus the bare signature text width,
                // where padding is removed from midlr. The image therefore ends where the text
                // begins.
                GraphicUnit imgUnit = buildSignImage(model.getSignRectF(), model.getSignResId(), rt.width() - model.getSignRectF().width() - (rightWidth - mr * 2) / 10, imgTop / 10, model.getSignFontColor(), 1);
                graphicUnits.add(imgUnit);
                if (surfaces != null) {
                    surfaces.add(buildBitmapSurface(3, imgUnit.getBoundary(), model.getSignPic()));
                }
                // With no text beside it, the image's height is added here. Otherwise the text
                // step below advances past the row.
                if (height1 == 0) {
                    mOT += model.getSignRectF().height() * 10;
                }
                signPicSingleLine = true;
            } else {
                // Own row: the image sits one line spacing below the text, right-aligned in the
                // box.
                float imgTop = mOT + lineSpacingWorld;
                GraphicUnit imgUnit = buildSignImage(model.getSignRectF(), model.getSignResId(), rt.width() - model.getSignRectF().width(), imgTop / 10, model.getSignFontColor(), 1);
                graphicUnits.add(imgUnit);
                if (surfaces != null) {
                    surfaces.add(buildBitmapSurface(3, imgUnit.getBoundary(), model.getSignPic()));
                }
                // mOT moves to the bottom of the image.
                mOT = imgTop + model.getSignRectF().height() * 10;
            }
        }

        // The signature text is right-aligned, and its box width is midlr in world units.
        if (!TextUtils.isEmpty(signBottomText)) {
            float lineTop;
            // On its own row, the text starts one line spacing down. On the shared row it is
            // centred in the row instead.
            if (!signPicSingleLine) {
                mOT += lineSpacingWorld;
                lineTop = mOT;
            } else {
                // 与图片同一行时，两者之间居中
                float imgHeight1 = model.getSignRectF().height() * 10;
                float height1 = textHeight2;
                // textHeight2 is reused as the row height, so the row bottom computed afterwards
                // covers the taller of image and text.
                textHeight2 = Math.max(imgHeight1, height1);
                lineTop = mOT;
                if (height1 < textHeight2) {
                    mOT = (textHeight2 - height1) / 2 + mOT;
                }
            }
            // The baseline is one font-top below the text's top, using the signature font metrics.
            float ot = mOT - fontMetrics2.top;
            float ob = fontMetrics2.bottom + ot;

            OFDTextbox.TextCode tc = new OFDTextbox.TextCode();
            // The text written includes the three leading spaces that were measured into midlr.
            tc.setText(s);
            tc.setX(mr / 10);
            tc.setY(ot / 10);
            if (s.length() == 2) {
                float colW = pen.measureText(s, 0, 1);
                tc.setDeltaX(colW / 10 + "");
            } else if (s.length() > 2) {
                StringBuffer deltaX = new StringBuffer();
                for (int j = 0; j < s.length(); j++) {
                    if (j < s.length() - 1) {
                        //需要获取两个子字符之间宽度
                        float colW = pen.measureText(s, j, j + 1);
                        deltaX.append(colW / 10);
                        if (j < s.length() - 2) {
                            deltaX.append(" ");
                        }
                    }
                    tc.setDeltaX(deltaX.toString());
                }
            }
            OFDTextbox ofdText = new OFDTextbox();
            List<OFDTextbox.TextCode> textCodes = new ArrayList<>();
            textCodes.add(tc);
            ofdText.setTextCode(textCodes);
            OFDColor fc = new OFDColor();
            fc.setColor(model.getSignFontColor());
            ofdText.setAlpha(Color.alpha(model.getSignFontColor()));
            ofdText.setFill(true);
            ofdText.setFillColor(fc);
            ofdText.setFontSize(signFontSize);
            ofdText.setItalic(false);
            ofdText.setBold(false);
            ofdText.setFontName(model.getFontName());
            ofdText.setFamilyName(model.getFontName());
            // The box runs from box width minus midlr to the box width, so the text hugs the right
            // edge.
            ofdText.setBoundary(new OFDRectF(rt.width() - midlr / 10, 0, rt.width(), ob / 10));
            graphicUnits.add(ofdText);
            if (surfaces != null) {
                surfaces.add(buildTextSurface(1, textCodes, ofdText.getFontName(), ofdText.getBoundary(), ofdText.getFontSize(), ofdText.getFillColor().getColor(), ofdText.isItalic(), ofdText.isBold()));
            }
            // The running top moves to the row bottom plus one, at ten times scale.
            mOT = 1 + (lineTop + textHeight2);
        }
        // hh is the total content height in world units, used to set the box bottom.
        float hh = mOT / 10;

        // 修改备注框boundary的高度
        rt.bottom = rt.top + hh;
        if (rt.height() < hh) {
            if (rt.top + hh < wh[1]) {
                rt.bottom = rt.top + hh;
            } else if (hh > wh[1]) {
                // 超过一页
                rt.top = 0F;
                rt.bottom = hh + 0;
            } else {
                rt.bottom = wh[1];
                rt.top = wh[1] - hh;
            }
        }
        // 是否显示框
        if (model.isStroke()) {
            // The optional border is drawn around the whole box at width 0.3 in the body text
            // colour.
            OFDRectF newBoundary = new OFDRectF(0, 0, rt.width(), rt.height());
            float r = newBoundary.width();
            float b = newBoundary.height();
            String l0 = df.format(0);
            String l1 = df.format(0);
            String l2 = df.format(r);
            String l3 = df.format(0);
            String l4 = df.format(r);
            String l5 = df.format(b);
            String l6 = df.format(0);
            String l7 = df.format(b);
            OFDPath path = new OFDPath();
            OFDColor fc = new OFDColor();
            fc.setColor(model.getFontColor());
            int alpha = Color.alpha(model.getFontColor());
            path.setStroke(true);
            path.setStrokeColor(fc);
            path.setFill(false);
            path.setFillColor(fc);
            // The border width is fixed, and it is not inset, so half of the stroke lies outside
            // the box.
            path.setLineWidth(0.3f);
            path.setPathData("M " + l0 + " " + l1 + " " +
                    "L " + l2 + " " + l3 + " " +
                    "L " + l4 + " " + l5 + " " +
                    "L " + l6 + " " + l7 + " " +
                    "C");
            path.setBoundary(newBoundary);
            path.setAlpha(alpha);
            graphicUnits.add(path);
            // The preview gets a matching closed rectangle path so the bitmap shows the border
            // too.
            if (surfaces != null) {
                Path path2 = new Path();
                path2.moveTo(0, 0);
                path2.lineTo(r, 0);
                path2.lineTo(r, b);
                path2.lineTo(0, b);
                path2.close();
                surfaces.add(buildPathSurface(2, path.getBoundary(), path.getFillColor().getColor(), path2, path.getLineWidth(), path.isStroke(), path.isFill()));
            }
        }
        // For mode 38, the outer frame is rebuilt from the inner box by adding back half the
        // stroke. It is stored as both the committed and the temporary note boundary.
        if (model.getMode() == 38) {
            // warp undoes the half-stroke inset applied at the start.
            float warp = model.getWidth() / 2;
            // 备注框更新笔签之后的包围
            float l = rt.left - warp;
            float t = rt.top - warp;
            float r = rt.right + warp;
            float b = rt.bottom + warp;
            OFDRectF newBoundary = new OFDRectF(l, t, r, b);
            // Both note boundaries are set to the same box, so temporary and committed agree after
            // layout.
            model.setNoteBoundary(newBoundary);
            model.setTemNoteBoundary(newBoundary);
            // exitTemp runs after the note boundary is written and before syncModelBoundary, so
            // the sync works from the new note box.
            model.exitTemp();
            // The model boundary is resynced from the note box, and the temporary boundary is then
            // copied from it.
            ViewUtils.syncModelBoundary(model);
            model.setTemBoundary(model.getBoundary());
            // All units are moved by the note box's offset inside the annotation, since the
            // annotation boundary can also include the leader.
            float x = newBoundary.left - model.getBoundary().left;
            float y = newBoundary.top - model.getBoundary().top;
            for (int i = 0; i < graphicUnits.size(); i++) {
                GraphicUnit u = graphicUnits.get(i);
                u.getBoundary().offset(x, y);
            }
        } else {
            // 计算出来的Boundary
            model.setBoundary(rt);
            model.setTemBoundary(rt);
        }
        return graphicUnits;
    }

    /**
     * Lays out text fragments in a box that grows to fit, up to the page content box's right edge
     * minus the margin and its bottom. When more height is needed the top moves up, and when more
     * width is needed the left moves left. Signature image and text are placed as in note layout.
     * The final box becomes the model's committed and temporary boundary.
     */
    private static List<GraphicUnit> buildTextBlock(OFDView ofdView, AnnotationModel model) {
        List<GraphicUnit> graphicUnits = new ArrayList<>();
        OFDRectF rt;
        if (model.isTempChange()) {
            rt = model.getTemBoundary();
        } else {
            rt = model.getBoundary();
        }
        // Padding and spacing use ten times scale, like the note layout.
        float mr = model.getTextPadding() * 10;
        float lineSpacingWorld = model.getLinespacing() * 0.35f * 10;
        // 笔签画笔
        Paint pen3 = new Paint();
        ViewUtils.applyFont(pen3, model.isBold(), model.isItalic(), Dom.getFontPath(model.getFontName()));
        // The signature font is scaled by 0.35 and ten for the Paint, as in the note layout.
        float signFontSize = model.getSignFontSize() * 0.35f;
        pen3.setTextSize(signFontSize * 10);
        Paint.FontMetrics fontMetrics3 = pen3.getFontMetrics();
        float textHeight3 = -fontMetrics3.top + fontMetrics3.bottom;
        // A negative margin from the view is treated as zero.
        float margin = ofdView.getOperationAnnotMargin();
        if (margin < 0) {
            margin = 0;
        }
        Paint pen1 = new Paint();
        float fontSize = 0.35f * model.getFontSize();
        pen1.setTextSize(fontSize * 10);
        ViewUtils.applyFont(pen1, model.isBold(), model.isItalic(), Dom.getFontPath(model.getFontName()));
        Paint.FontMetrics fontMetrics1 = pen1.getFontMetrics();

        // No fragments, or an empty list, gives null.
        List<TextFragment> textFragments = model.getAllFragments();
        if (textFragments == null || textFragments.size() == 0) {
            return null;
        }
        // Page info is needed for the content box, and without it the method returns null.
        PageWH pageInfo = ofdView.getPageInfoMap().get(model.getPage());
        if (pageInfo == null) {
            return null;
        }

        RectF rect = pageInfo.getContentBox();
        // The working box starts at the model's top-left and reaches to the content box's right
        // minus the margin and down to its bottom.
        OFDRectF adjustRT = new OFDRectF(rt.left, rt.top, rect.right - margin, rect.bottom);

        // The body line height is at ten times scale.
        float oneHeight = -fontMetrics1.top + fontMetrics1.bottom;
        // 计算上下所需的总高度
        int size = textFragments.size();
        // The required height counts each fragment as one line. Three fragments at height 40 with
        // spacing 10 need 3 × 40 + 2 × 10 = 140, so 14 world units.
        float tmTB = size * oneHeight + (size - 1) * lineSpacingWorld;
        String signBottomText = model.getSignInfo();
        String s = "   " + signBottomText;
        // On a shared row, one spacing plus the taller of the signature text and the image is
        // added. Otherwise each is added with its own spacing.
        if (model.isSignPicSingleLine()) {
            float height1;
            if (!TextUtils.isEmpty(signBottomText)) {
                height1 = textHeight3;
            } else {
                height1 = 0;
            }
            // The image height counts only for image signature types that have an image rectangle.
            float imgHeight = (!"Image".equals(model.getSignType()) && !"ImageWithoutTime".equals(model.getSignType())) || model.getSignRectF() == null
                    ? 0 : model.getSignRectF().height() * 10;
            tmTB = tmTB + lineSpacingWorld + Math.max(height1, imgHeight);
        } else {
            if (!TextUtils.isEmpty(signBottomText)) {
                tmTB = tmTB + lineSpacingWorld + textHeight3;
            }
            if (("Image".equals(model.getSignType()) || "ImageWithoutTime".equals(model.getSignType())) && model.getSignRectF() != null) {
                tmTB = tmTB + lineSpacingWorld + model.getSignRectF().height() * 10;
            }
        }

        // If the box is too short, the top is raised by the shortfall, and it is clamped at 0.
        if (adjustRT.height() * 10 < tmTB) {
            // subTB is the shortfall in world units. Needing 14 with 10 available raises the top
            // by 4.
            float subTB = tmTB / 10 - adjustRT.height();
            float top = adjustRT.top;
            if (top - subTB < 0) {
                adjustRT.top = 0;
            } else {
                adjustRT.top = top - subTB;
            }
        }
        // The required width starts from the model's width at ten times scale.
        float tmLR = rt.width() * 10;
        // subTLR is the signature text width plus padding. It also sets the right gap for a shared
        // image.
        float subTLR = pen3.measureText(s) + mr * 2;
        // A signature image widens the required width, by itself on its own row or with the
        // signature text on a shared row.
        if (("Image".equals(model.getSignType()) || "ImageWithoutTime".equals(model.getSignType())) && model.getSignRectF() != null) {
            if (model.isSignPicSingleLine()) {
                if (model.getSignRectF().width() * 10 + subTLR > tmLR) {
                    tmLR = model.getSignRectF().width() * 10 + subTLR;
                }
            } else {
                if (model.getSignRectF().width() * 10 > tmLR)
                    tmLR = model.getSignRectF().width() * 10;
            }
        }
        if (!TextUtils.isEmpty(signBottomText)) {
            if (subTLR > tmLR) {
                tmLR = subTLR;
            }
        }
        // Each fragment measured as one unbroken line can widen the box. Longer fragments are
        // wrapped later only if the box cannot grow enough.
        for (int i = 0; i < textFragments.size(); i++) {
            float lineWidth = pen1.measureText(textFragments.get(i).getContent()) + mr * 2;
            if (lineWidth > tmLR) {
                tmLR = lineWidth;
            }
        }
        // Too narrow: the left edge moves left by the shortfall, clamped at the margin, and the
        // right edge stays. Wide enough: the box shrinks to the needed width. For left 150, right
        // 195 and a need of 30, the right edge becomes 180.
        if (adjustRT.width() * 10 < tmLR) {
            float subTLR1 = tmLR / 10 - adjustRT.width();
            float left = adjustRT.left;
            if (left - subTLR1 < margin) {
                adjustRT.left = margin;
            } else {
                adjustRT.left = left - subTLR1;
            }
        } else {
            // tmLR is at ten times scale, so it is divided by ten to set the right edge.
            adjustRT.right = adjustRT.left + tmLR / 10;
        }
        DecimalFormat df = new DecimalFormat("0.####");
        df.setGroupingUsed(false);
        df.setRoundingMode(RoundingMode.HALF_UP);
        // 逐行绘制字符，写出ofd数据结构
        float mOT = mr;
        // Fragments are laid out in order. Each one is a paragraph that may wrap across lines.
        for (int i = 0; i < textFragments.size(); i++) {
            String content = textFragments.get(i).getContent();
            if (content.length() == 0) {
                // 绘制回车
                if (i > 0) {
                    mOT += lineSpacingWorld;
                }
                mOT += oneHeight;
            } else {
                int nextVisible;
                for (int start = 0; start < content.length(); start = nextVisible) {
                    if (i > 0 || start > 0) {
                        mOT += lineSpacingWorld;
                    }
                    // 每行上边从mOT开始，下移一个top高度为基线
                    float ot = mOT - fontMetrics1.top;
                    float ob = fontMetrics1.bottom + ot;
                    // 离右边界保留一定间距
                    int numWorld = pen1.breakText(content, start, content.length(), true, adjustRT.width() * 10 - mr * 2, null);
                    // Each line becomes one textbox with a single text code, like the note layout.
                    OFDTextbox.TextCode tc = new OFDTextbox.TextCode();
                    nextVisible = numWorld + start;
                    String text = content.substring(start, nextVisible);
                    tc.setText(text);
                    float x = mr / 10;
                    tc.setX(x);
                    tc.setY(ot / 10);
                    if (text.length() == 2) {
                        float colW = pen1.measureText(text, 0, 1);
                        tc.setDeltaX(String.valueOf(colW / 10));
                    } else if (text.length() > 2) {
                        StringBuffer deltaX = new StringBuffer();
                        for (int j = 0; j < text.length(); j++) {
                            if (j < text.length() - 1) {
                                //需要获取两个子字符之间宽度
                                float colW = pen1.measureText(text, j, j + 1);
                                deltaX.append(colW / 10);
                                if (j < text.length() - 2) {
                                    deltaX.append(" ");
                                }
                            }
                            tc.setDeltaX(deltaX.toString());
                        }
                    }
                    OFDTextbox ofdText = new OFDTextbox();
                    List<OFDTextbox.TextCode> textCodes = new ArrayList<>();
                    textCodes.add(tc);
                    ofdText.setTextCode(textCodes);
                    OFDColor fc = new OFDColor();
                    fc.setColor(model.getFontColor());
                    int alpha = Color.alpha(model.getFontColor());
                    ofdText.setAlpha(alpha);
                    ofdText.setFill(true);
                    ofdText.setFillColor(fc);
                    ofdText.setFontSize(fontSize);
                    ofdText.setItalic(model.isItalic());
                    ofdText.setBold(model.isBold());
                    ofdText.setFontName(model.getFontName());
                    ofdText.setFamilyName(model.getFontName());
                    // Cell width is the measured text plus padding on both sides, in world units.
                    float cellWidth = (pen1.measureText(text) + mr * 2) / 10;
                    // 居左居中居右
                    String horizontAlalignment = model.getHorizontAlalignment();
                    float t;
                    if ("Middle".equals(horizontAlalignment) || "Center".equals(horizontAlalignment)) {
                        t = (adjustRT.width() - cellWidth) / 2;
                    } else if ("Right".equals(horizontAlalignment)) {
                        t = adjustRT.width() - cellWidth;
                    } else {
                        t = 0;
                    }

                    float right = t + cellWidth;
                    float bottom = ob / 10;
                    ofdText.setBoundary(new OFDRectF(t, 0, right, bottom));
                    graphicUnits.add(ofdText);
                    if (model.isUnderline()) {
                        String l0 = df.format(x);
                        String l1 = df.format(bottom);
                        String l2 = df.format(cellWidth - x);
                        String l3 = df.format(bottom);
                        OFDPath path = new OFDPath();
                        path.setStroke(true);
                        path.setStrokeColor(fc);
                        path.setFill(false);
                        path.setFillColor(fc);
                        path.setLineWidth(0.5f);
                        path.setPathData("M " + l0 + " " + l1 + " " + "L " + l2 + " " + l3 + " ");
                        path.setBoundary(new OFDRectF(t, 0, right, bottom));
                        path.setAlpha(alpha);
                        graphicUnits.add(path);
                    }
                    // 下一行
                    mOT += oneHeight;
                }
            }
            // One extra unit, at ten times scale, is added after the last fragment before any
            // signature content.
            if (i == textFragments.size() - 1) {
                mOT += 1;
            }
        }
        boolean signPicSingleLine = false;
        // Here the image is placed only when a resource id exists. There is no preview path in
        // this builder.
        if (("Image".equals(model.getSignType()) || "ImageWithoutTime".equals(model.getSignType())) && model.getSignRectF() != null && model.getSignResId() != 0) {
            if (model.isSignPicSingleLine()) {
                mOT += lineSpacingWorld;
                float imgHeight = model.getSignRectF().height() * 10;
                float height1;
                float rightWidth;
                if ("ImageWithoutTime".equals(model.getSignType())) {
                    height1 = 0;
                    rightWidth = 0;
                } else {
                    height1 = textHeight3;
                    rightWidth = subTLR;
                }
                float maxHeight = Math.max(imgHeight, height1);
                float imgTop = imgHeight < maxHeight ? (maxHeight - imgHeight) / 2 + mOT : mOT;
                // The image ends where the bare signature text begins, at the right edge minus the
                // text width.
                float imgLeft = adjustRT.width() - model.getSignRectF().width() - (rightWidth - mr * 2) / 10;
                graphicUnits.add(buildSignImage(model.getSignRectF(), model.getSignResId(), imgLeft, imgTop / 10, model.getSignFontColor(), 1));
                if (height1 == 0) {
                    mOT += model.getSignRectF().height() * 10;
                }
                signPicSingleLine = true;
            } else {
                // On its own row, the image is right-aligned one line spacing below the text.
                float imgLeft = adjustRT.width() - model.getSignRectF().width();
                float imgTop = mOT + lineSpacingWorld;
                graphicUnits.add(buildSignImage(model.getSignRectF(), model.getSignResId(), imgLeft, imgTop / 10, model.getSignFontColor(), 1));
                mOT = imgTop + model.getSignRectF().height() * 10;
            }
        }

        // The signature text is right-aligned. On a shared row it is centred against the image
        // height.
        if (!TextUtils.isEmpty(signBottomText)) {
            float lineTop;
            if (!signPicSingleLine) {
                mOT += lineSpacingWorld;
                lineTop = mOT;
            } else {
                // 与图片同一行时，两者之间居中
                float imgHeight2 = model.getSignRectF().height() * 10;
                float height2 = textHeight3;
                textHeight3 = Math.max(imgHeight2, height2);
                lineTop = mOT;
                if (height2 < textHeight3) {
                    mOT = (textHeight3 - height2) / 2 + mOT;
                }
            }
            float ot = mOT - fontMetrics3.top;
            float ob = fontMetrics3.bottom + ot;

            OFDTextbox.TextCode tc = new OFDTextbox.TextCode();
            tc.setText(s);
            tc.setX(mr / 10);
            tc.setY(ot / 10);
            if (s.length() == 2) {
                float colW = pen3.measureText(s, 0, 1);
                tc.setDeltaX(colW / 10 + "");
            } else if (s.length() > 2) {
                StringBuffer deltaX = new StringBuffer();
                for (int j = 0; j < s.length(); j++) {
                    if (j < s.length() - 1) {
                        //需要获取两个子字符之间宽度
                        float colW = pen3.measureText(s, j, j + 1);
                        deltaX.append(colW / 10);
                        if (j < s.length() - 2) {
                            deltaX.append(" ");
                        }
                    }
                    tc.setDeltaX(deltaX.toString());
                }
            }
            OFDTextbox ofdText = new OFDTextbox();
            List<OFDTextbox.TextCode> textCodes = new ArrayList<>();
            textCodes.add(tc);
            ofdText.setTextCode(textCodes);
            OFDColor fc = new OFDColor();
            fc.setColor(model.getSignFontColor());
            ofdText.setAlpha(Color.alpha(model.getSignFontColor()));
            ofdText.setFill(true);
            ofdText.setFillColor(fc);
            ofdText.setFontSize(signFontSize);
            ofdText.setItalic(false);
            ofdText.setBold(false);
            ofdText.setFontName(model.getFontName());
            ofdText.setFamilyName(model.getFontName());
            // The text box spans from the box width minus subTLR to the box width, hugging the
            // right edge.
            ofdText.setBoundary(new OFDRectF(adjustRT.width() - subTLR / 10, 0, adjustRT.width(), ob / 10));
            graphicUnits.add(ofdText);
            // After the signature the running top moves to the row bottom plus one.
            mOT = lineTop + textHeight3 + 1;
        }

        // 修改文字框boundary的高度
        adjustRT.bottom = adjustRT.top + mOT / 10;
        // Unlike the note layout, the optional border here uses the signature font colour.
        if (model.isStroke()) {
            OFDRectF newBoundary = new OFDRectF(0, 0, adjustRT.width(), adjustRT.height());
            float r = newBoundary.width();
            float b = newBoundary.height();
            String l0 = df.format(0);
            String l1 = df.format(0);
            String l2 = df.format(r);
            String l3 = df.format(0);
            String l4 = df.format(r);
            String l5 = df.format(b);
            String l6 = df.format(0);
            String l7 = df.format(b);
            OFDPath path = new OFDPath();
            OFDColor fc = new OFDColor();
            // The border colour and alpha come from the signature font colour.
            fc.setColor(model.getSignFontColor());
            int alpha = Color.alpha(model.getSignFontColor());
            path.setStroke(true);
            path.setStrokeColor(fc);
            path.setFill(false);
            path.setFillColor(fc);
            path.setLineWidth(0.3f);
            path.setPathData("M " + l0 + " " + l1 + " " +
                    "L " + l2 + " " + l3 + " " +
                    "L " + l4 + " " + l5 + " " +
                    "L " + l6 + " " + l7 + " " +
                    "C");
            path.setBoundary(newBoundary);
            path.setAlpha(alpha);
            graphicUnits.add(path);
        }
        // Both boundaries are replaced by the fitted box, so the caller sees the new size at once.
        model.setBoundary(adjustRT);
        model.setTemBoundary(adjustRT);
        return graphicUnits;
    }

    /**
     * Fits signed text groups into a fixed box. Groups are sorted by the view's comparator when
     * one is set and laid out in order. When the view allows auto-scaling and the content
     * overflows, the font is shrunk in steps of 0.02 and everything is laid out again. The content
     * is then shifted for vertical alignment. With no groups, a transparent placeholder frame is
     * returned.
     */
    private static List<GraphicUnit> buildAutoTextBlock(OFDView ofdView, AnnotationModel model) {

        // Units from a pass that overflowed are cleared before the next pass, so only the final
        // pass's units are returned.
        List<GraphicUnit> graphicUnits = new ArrayList<>();
        OFDRectF rt;
        if (model.isTempChange()) {
            rt = model.getTemBoundary();
        } else {
            rt = model.getBoundary();
        }
        //处理成正数
        OFDRectF adjustRT = new OFDRectF(rt);
        // A box dragged upward or leftward has a negative size, and its edges are swapped so
        // layout works on a positive box.
        if (rt.height() < 0) {
            adjustRT.top = rt.bottom;
            adjustRT.bottom = rt.top;
        }
        if (rt.width() < 0) {
            adjustRT.left = rt.right;
            adjustRT.right = rt.left;
        }

        // Padding and spacing use ten times scale, like the other layouts.
        float mr = model.getTextPadding() * 10;
        float lineSpacingWorld = model.getLinespacing() * 0.35f * 10;
        List<SignText> tempSignTexts = new ArrayList<>();
        // A new list is filled with the model's groups, so sorting does not reorder the model's
        // own list.
        tempSignTexts.addAll(model.getTextFragments());
        if (tempSignTexts.size() > 0) {
            // A sort error is logged and layout continues with whatever order the list is left in.
            AreaAutoTextCompareCallback compareCallback = ofdView.getAreaAutoTextCompareCallback();
            if (compareCallback != null) {
                try {
                    Collections.sort(tempSignTexts, new Comparator<SignText>() {
                        @Override
                        public int compare(SignText o1, SignText o2) {
                            return compareCallback.compare(o1, o2);
                        }
                    });
                } catch (Exception e) {
                    LogUtils.logError("PathUtils", e.getMessage());
                }
            }
            // fontScale multiplies every font size, and it starts at full size.
            float fontScale = 1.0f;
            // Each retry shrinks by 0.02. The loop stops once another step would bring the scale
            // to zero or below, which caps it at about fifty passes.
            float stepScale = 0.02f;
            Paint pen1 = new Paint();
            ViewUtils.applyFont(pen1, model.isBold(), model.isItalic(), Dom.getFontPath(model.getFontName()));
            Paint pen3 = new Paint();
            ViewUtils.applyFont(pen3, model.isBold(), model.isItalic(), Dom.getFontPath(model.getFontName()));
            // mOT is the running top at ten times scale, and currentW is the widest signature row
            // so far.
            float mOT = mr;
            float currentW = 0;
            // Each pass lays out all groups. The condition below repeats the pass only when
            // auto-scaling is on and the result still overflows.
            do {
                // 超出范围时缩小字号重新排版
                if (mOT > adjustRT.height() * 10 || currentW > adjustRT.width() * 10) {
                    // Reached only on a repeat pass, because the loop repeats only after an
                    // overflow.
                    graphicUnits.clear();
                    fontScale -= stepScale;
                    mOT = mr;
                    currentW = 0;
                }
                // Groups with no fragments are skipped without affecting the layout.
                for (int i = 0; i < tempSignTexts.size(); i++) {
                    List<TextFragment> textFragments = tempSignTexts.get(i).getTextFragments();
                    if (textFragments == null || textFragments.size() == 0) {
                        continue;
                    }
                    // Each group continues from the previous group's running top and width, so
                    // groups stack vertically.
                    float[] arrays = layoutFragments(model, graphicUnits, currentW, adjustRT, ofdView, mr, textFragments, fontScale, stepScale, pen1, mOT, lineSpacingWorld, pen3);
                    // If any fragment's font is wider than the box minus padding, the whole layout
                    // gives null.
                    if (arrays == null) {
                        return null;
                    }
                    // The running top and width carry into the next group and the next loop check.
                    mOT = arrays[0];
                    currentW = arrays[1];
                }
            } while (shouldContinueLayout(ofdView, fontScale, stepScale, mOT, currentW, adjustRT));

            // Vertical alignment moves all units by the free space below the content, half of it
            // for middle or centre. A box 50 high with content 30 high moves 10 for centre and 20
            // for bottom.
            float middleOffY;
            String verticalAlignment = model.getVerticalAlignment();
            // "Middle" and "Center" are treated alike.
            if ("Middle".equals(verticalAlignment) || "Center".equals(verticalAlignment)) {
                middleOffY = (adjustRT.height() - mOT / 10) / 2;
            } else if ("Bottom".equals(verticalAlignment)) {
                middleOffY = adjustRT.height() - mOT / 10;
            } else {
                middleOffY = 0;
            }
            // Offsets apply to every unit's boundary, including underlines and signature parts.
            if (middleOffY != 0) {
                for (GraphicUnit u : graphicUnits) {
                    u.getBoundary().offset(0, middleOffY);
                }
            }
        } else {
            // With no groups, a zero-alpha frame keeps a selectable shape of the box's size.
            buildEmptyFrame(model, adjustRT, graphicUnits);
        }
        return graphicUnits;
    }

    /**
     * Lays out one group's fragments from the running top mOT and returns the new top and width as
     * a two-element array. Each fragment uses its own font size times 0.35 and fontScale.
     * Paragraphs are wrapped to the inner width, and the first fragment's signature is placed
     * after the text. Returns null when one character plus padding is wider than the box.
     */
    private static float[] layoutFragments(AnnotationModel model, List<GraphicUnit> graphicUnits, float currentW, OFDRectF adjustRT, OFDView ofdView, float mr, List<TextFragment> textFragments, float fontScale, float stepScale, Paint pen2, float mOT, float lineSpacingWorld, Paint pen3) {
        // Index 0 of the result is the new running top, and index 1 is the widest signature row so
        // far.
        float[] arrays = new float[2];
        int index = -1;
        // textHeight holds the last non-empty fragment's line height. An empty first fragment
        // therefore adds zero height.
        float textHeight = 0;
        // 最后一行文字的宽度
        float lineWidth = 0;
        for (TextFragment textFragment : textFragments) {
            index++;
            // A fragment of size 10 at scale 0.9 gets a world font size of 3.15 and a Paint size
            // of 31.5.
            float maxFontSize = textFragment.getFontSize() * 0.35f * fontScale;
            pen2.setTextSize(maxFontSize * 10);

            // The width of one wide character sets the narrowest usable box.
            float width2 = pen2.measureText("数");
            // When one character plus padding on both sides does not fit, the layout cannot
            // proceed, and null tells the caller to give up.
            if (adjustRT.width() * 10 < width2 + mr * 2) {
                return null;
            }

            Paint.FontMetrics fontMetrics = pen2.getFontMetrics();
            String content = textFragment.getContent();
            // Empty content acts like a line break and uses the previous line height.
            if (TextUtils.isEmpty(content)) {
                // 空内容按回车处理
                if (index > 0) {
                    // Spacing is added only when this is not the group's first fragment.
                    mOT += lineSpacingWorld;
                }
                // The height is that of the last non-empty fragment, not this fragment's own font.
                mOT += textHeight;
                // Once the content overflows and a smaller size is still possible, the rest of the
                // group is skipped, because the caller will redo the layout anyway.
                if (shouldContinueLayout(ofdView, fontScale, stepScale, mOT, currentW, adjustRT)) {
                    break;
                }
                continue;
            }
            // 回车做一下处理
            String[] strings = content.split("\n");
            // Line height is measured with this fragment's own font size.
            textHeight = -fontMetrics.top + fontMetrics.bottom;
            DecimalFormat df = new DecimalFormat("0.####");
            df.setGroupingUsed(false);
            df.setRoundingMode(RoundingMode.HALF_UP);
            // Each fragment is split on line breaks, and each piece is wrapped separately.
            for (int i1 = 0; i1 < strings.length; i1++) {
                if (strings[i1].length() == 0) {
                    // 绘制回车
                    if (index > 0 || i1 > 0) {
                        mOT += lineSpacingWorld;
                    }
                    mOT += textHeight;
                    if (shouldContinueLayout(ofdView, fontScale, stepScale, mOT, currentW, adjustRT)) {
                        break;
                    }
                    // An empty piece resets lineWidth, so a signature may share the row only when
                    // the last piece had text.
                    lineWidth = 0;
                    continue;
                }
                int nextVisible;
                // Each pass takes as many characters as fit in the inner width.
                for (int start = 0; start < strings[i1].length(); start = nextVisible) {
                    if (index > 0 || start > 0) {
                        mOT += lineSpacingWorld;
                    }
                    // 每行上边从mOT开始，下移一个top高度为基线
                    float ot = mOT - fontMetrics.top;
                    float ob = ot + fontMetrics.bottom;
                    // 离右边界保留一定间距
                    int numWorld = pen2.breakText(strings[i1], start, strings[i1].length(), true, adjustRT.width() * 10 - mr * 2, null);
                    // start plus the number of fitted characters is where the next line begins.
                    nextVisible = start + numWorld;
                    String substring = strings[i1].substring(start, nextVisible);
                    OFDTextbox.TextCode tc = new OFDTextbox.TextCode();
                    tc.setText(substring);
                    float x = mr / 10;
                    tc.setX(x);
                    tc.setY(ot / 10);
                    // 计算X轴
                    if (substring.length() == 2) {
                        float colW = pen2.measureText(substring, 0, 1);
                        tc.setDeltaX(String.valueOf(colW / 10));
                    } else if (substring.length() > 2) {
                        StringBuffer deltaX = new StringBuffer();
                        for (int j = 0; j < substring.length(); j++) {
                            if (j < substring.length() - 1) {
                                //需要获取两个子字符之间宽度
                                float colW = pen2.measureText(substring, j, j + 1);
                                deltaX.append(colW / 10);
                                if (j < substring.length() - 2) {
                                    deltaX.append(" ");
                                }
                            }
                            tc.setDeltaX(deltaX.toString());
                        }
                    }
                    OFDTextbox ofdText = new OFDTextbox();
                    List<OFDTextbox.TextCode> textCodes = new ArrayList<>();
                    textCodes.add(tc);
                    ofdText.setTextCode(textCodes);
                    OFDColor fc = new OFDColor();
                    fc.setColor(textFragment.getFontColor());
                    int alpha = Color.alpha(textFragment.getFontColor());
                    ofdText.setAlpha(alpha);
                    ofdText.setFill(true);
                    ofdText.setFillColor(fc);
                    ofdText.setItalic(textFragment.isFontItalic());
                    ofdText.setBold(textFragment.isFontBold());
                    ofdText.setFontSize(maxFontSize);
                    ofdText.setFontName(model.getFontName());
                    ofdText.setFamilyName(model.getFontName());
                    // lineWidth keeps the last line's measured width. The signature step uses it
                    // to decide whether to share that row.
                    lineWidth = pen2.measureText(substring);
                    // The cell width adds padding to both sides and converts to world units.
                    float cellWidth2 = (lineWidth + mr * 2) / 10;
                    // 居左居中居右
                    String horizontAlalignment = model.getHorizontAlalignment();
                    float t;
                    if ("Middle".equals(horizontAlalignment) || "Center".equals(horizontAlalignment)) {
                        t = (adjustRT.width() - cellWidth2) / 2;
                    } else if ("Right".equals(horizontAlalignment)) {
                        t = adjustRT.width() - cellWidth2;
                    } else {
                        t = 0;
                    }

                    float right = t + cellWidth2;
                    float bottom = ob / 10;
                    ofdText.setBoundary(new OFDRectF(t, 0, right, bottom));
                    graphicUnits.add(ofdText);
                    // Underlining follows the fragment's own flag. The model-wide flag is not used
                    // here.
                    if (textFragment.isFontUnderline()) {
                        String l0 = df.format(x);
                        String l1 = df.format(bottom);
                        String l2 = df.format(cellWidth2 - x);
                        String l3 = df.format(bottom);
                        OFDPath path = new OFDPath();
                        path.setStroke(true);
                        path.setStrokeColor(fc);
                        path.setFill(false);
                        path.setFillColor(fc);
                        // The underline width shrinks with the font scale.
                        path.setLineWidth(0.5f * fontScale);
                        path.setPathData("M " + l0 + " " + l1 + " " + "L " + l2 + " " + l3 + " ");
                        path.setBoundary(new OFDRectF(t, 0, right, bottom));
                        path.setAlpha(alpha);
                        graphicUnits.add(path);
                    }
                    // 下一行
                    mOT += textHeight;
                    // This break leaves only the wrapping loop. Outer loops may keep adding units,
                    // which the caller discards when it retries.
                    if (shouldContinueLayout(ofdView, fontScale, stepScale, mOT, currentW, adjustRT)) {
                        break;
                    }
                }
            }
        }
        // 绘制笔签
        TextFragment textFragment = textFragments.get(0);
        // The signature settings come from the group's first fragment. Its size is scaled like the
        // text.
        pen3.setTextSize(textFragment.getSignFontSize() * 0.35f * fontScale * 10);
        Paint.FontMetrics fontMetrics = pen3.getFontMetrics();
        // signHeight is the signature line height at ten times scale.
        float signHeight = -fontMetrics.top + fontMetrics.bottom;
        float newW;
        // Image signature types, and types that are neither text nor image, take this branch.
        if (!"Text".equals(textFragment.getSignType()) && !"TextWithoutTime".equals(textFragment.getSignType())
                && !"Time".equals(textFragment.getSignType())) {
            if ("Image".equals(textFragment.getSignType()) || "ImageWithoutTime".equals(textFragment.getSignType())) {
                // For "Image", the time string is measured and drawn beside the picture.
                // "ImageWithoutTime" reserves no text width.
                String signTime = textFragment.getSignTime();
                float textW;
                if ("Image".equals(textFragment.getSignType())) {
                    textW = pen3.measureText(signTime);
                } else {
                    textW = 0;
                }
                RectF textFragmentSignRectF = textFragment.getSignImageBoundary();
                // Image size scales with the font so the signature shrinks along with the text.
                float imgW = textFragmentSignRectF.width() * 10 * fontScale;
                float imgH = textFragmentSignRectF.height() * 10 * fontScale;
                // The image shares the last text row when time width, image width, last line width
                // and both paddings fit within the box width.
                if (textW + imgW + lineWidth + mr * 2 < adjustRT.width() * 10) {
                    // 与最后一行文字同一行
                    float lineTop = mOT - textHeight;
                    // The row height is the largest of text line height, signature height and
                    // image height. The signature text is centred within it.
                    float maxHH = Math.max(Math.max(textHeight, signHeight), imgH);
                    float signTop = lineTop;
                    if (signHeight < maxHH) {
                        signTop = (maxHH - signHeight) / 2 + lineTop;
                    }
                    float width = adjustRT.width();
                    float padding = mr / 10;
                    float textW10 = textW / 10;
                    // The image ends where the time text begins, with the time text at the right
                    // padding.
                    graphicUnits.add(buildSignImage(textFragmentSignRectF, textFragment.getSignResourceId(), width - padding - textW10 - imgW / 10,
                            lineTop / 10, textFragment.getSignFontColor(), fontScale));
                    if ("Image".equals(textFragment.getSignType())) {
                        float signTop10 = signTop / 10;
                        graphicUnits.add(buildSignTextbox(textFragment, signTime,
                                new OFDRectF(adjustRT.width() - padding - textW10, signTop10, adjustRT.width() - padding, signHeight / 10 + signTop10), fontScale));
                    }
                    // The running top moves to the bottom of the shared row.
                    mOT = lineTop + maxHH;
                    // A shared row does not widen the content, so the width stays as it was.
                    newW = currentW;
                } else {
                    // 另起一行
                    float lineTop = mOT + lineSpacingWorld;
                    // On its own row, the height is the larger of the signature text and the
                    // image, one line spacing below the text.
                    float maxHH = Math.max(signHeight, imgH);
                    float signTop = lineTop;
                    if (signHeight < maxHH) {
                        signTop = (maxHH - signHeight) / 2 + lineTop;
                    }
                    float width = adjustRT.width();
                    float padding = mr / 10;
                    float textW10 = textW / 10;
                    graphicUnits.add(buildSignImage(textFragmentSignRectF, textFragment.getSignResourceId(), width - padding - textW10 - imgW / 10,
                            lineTop / 10, textFragment.getSignFontColor(), fontScale));
                    if ("Image".equals(textFragment.getSignType())) {
                        float signTop10 = signTop / 10;
                        graphicUnits.add(buildSignTextbox(textFragment, signTime,
                                new OFDRectF(adjustRT.width() - padding - textW10, signTop10, adjustRT.width() - padding, signHeight / 10 + signTop10), fontScale));
                    }
                    mOT = lineTop + maxHH;
                    // The new width is padding plus time width plus image width, and it is kept
                    // only when it exceeds the current width.
                    newW = mr + textW + imgW;
                    if (!(currentW < newW)) {
                        newW = currentW;
                    }
                }
            } else {
                // Other signature types add only the padding below the text.
                mOT += mr;
                newW = currentW;
            }
        } else {
            String text;
            // "Text" joins name and time with a space, "TextWithoutTime" uses the name, and "Time"
            // uses the time.
            if ("Text".equals(textFragment.getSignType())) {
                text = textFragment.getSignName() + " " + textFragment.getSignTime();
            } else if ("TextWithoutTime".equals(textFragment.getSignType())) {
                text = textFragment.getSignName();
            } else {
                text = textFragment.getSignTime();
            }
            if (!TextUtils.isEmpty(text)) {
                // temW is the signature text width at ten times scale.
                float temW = pen3.measureText(text);
                // The text shares the last row when it fits beside that line and the view does not
                // ask for signatures on their own line.
                if (lineWidth + temW + mr * 2 < adjustRT.width() * 10 && !ofdView.isSignMultiLine()) {
                    // 放在最后一行文字的右端
                    float lineTop = mOT - textHeight;
                    float signTop;
                    // A shorter signature is centred against the text line height.
                    if (signHeight < textHeight) {
                        signTop = (textHeight - signHeight) / 2 + lineTop;
                    } else {
                        signTop = lineTop;
                    }
                    float padding = mr / 10;
                    graphicUnits.add(buildSignTextbox(textFragment, text,
                            new OFDRectF(adjustRT.width() - padding - temW / 10, signTop / 10, adjustRT.width() - padding,
                                    (signTop + signHeight) / 10), fontScale));
                    // The row ends at whichever of the line and the signature is taller.
                    if (textHeight < signHeight) {
                        mOT = lineTop + signHeight;
                    } else {
                        mOT = lineTop + textHeight;
                    }
                    newW = currentW;
                } else {
                    // 另起一行放在右端
                    float padding = mr / 10;
                    // On its own row, the signature is right-aligned at the running top with no
                    // spacing before it.
                    graphicUnits.add(buildSignTextbox(textFragment, text,
                            new OFDRectF(adjustRT.width() - padding - temW / 10, mOT / 10, adjustRT.width() - padding,
                                    (mOT + signHeight) / 10), fontScale));
                    // Spacing is added after the signature, not before it.
                    mOT = mOT + lineSpacingWorld + signHeight;
                    // The width is padding plus text width, and it is kept only when it is larger
                    // than the current width.
                    newW = mr + temW;
                    if (!(currentW < newW)) {
                        newW = currentW;
                    }
                }
            } else {
                newW = currentW;
            }
        }
        // Returning the top and width lets the caller chain groups and run the overflow test.
        arrays[0] = mOT;
        arrays[1] = newW;
        return arrays;
    }

    /**
     * 没有任何内容时生成透明的默认外框
     */
    private static void buildEmptyFrame(AnnotationModel model, OFDRectF adjustRT, List<GraphicUnit> graphicUnits) {
        // Builds a closed rectangle over the whole box with alpha 0 and width 0.1. It gives an
        // empty auto-text annotation a shape without drawing anything visible.
        DecimalFormat df = new DecimalFormat("0.####");
        df.setGroupingUsed(false);
        df.setRoundingMode(RoundingMode.HALF_UP);
        String l0 = df.format(0);
        String l1 = df.format(0);
        String l2 = df.format(adjustRT.width());
        String l3 = df.format(0);
        String l4 = df.format(adjustRT.width());
        String l5 = df.format(adjustRT.height());
        String l6 = df.format(0);
        String l7 = df.format(adjustRT.height());
        OFDPath path = new OFDPath();
        path.setStroke(true);
        OFDColor fc = new OFDColor();
        // The colour comes from getFontColor called with null. Its alpha is overridden by the zero
        // alpha set below.
        fc.setColor(model.getFontColor(null));
        path.setStrokeColor(fc);
        path.setFill(false);
        path.setFillColor(fc);
        // The thin line and zero alpha make the frame invisible, but it still has a boundary.
        path.setLineWidth(0.1f);
        path.setPathData("M " + l0 + " " + l1 + " " +
                "L " + l2 + " " + l3 + " " +
                "L " + l4 + " " + l5 + " " +
                "L " + l6 + " " + l7 + " " +
                "C");
        path.setBoundary(new OFDRectF(0, 0, adjustRT.width(), adjustRT.height()));
        // The alpha is set on the path itself, independent of the colour's own alpha.
        path.setAlpha(0);
        graphicUnits.add(path);
    }

    /**
     * Decides whether another, smaller layout pass should run. All three conditions must hold:
     * auto-scaling is on, one more step keeps the scale positive, and the content overflows in
     * height or width.
     */
    private static boolean shouldContinueLayout(OFDView ofdView, float fontScale, float stepScale, float mOT, float currentW, OFDRectF adjustRT) {
        // A width of zero counts as no width overflow, so only height decides until a signature
        // row has been measured.
        return ofdView.isTextAutoScale() && (fontScale - stepScale > 0) &&
                ((mOT > adjustRT.height() * 10) || (currentW > 0 && currentW > adjustRT.width() * 10));
    }

    /**
     * Builds a signature image at left and top with the image rectangle's size times fontScale.
     * The CTM scales the image's unit square to that size. For a 20 by 10 image at scale 0.5 the
     * box is 10 by 5.
     */
    public static OFDImage buildSignImage(RectF imgBoundary, long signResId, float left, float top, int signFontColor, float fontScale) {
        OFDImage ofdImage;
        ofdImage = new OFDImage();
        // The image's alpha comes from the signature font colour, so fading the signature colour
        // also fades the picture.
        ofdImage.setAlpha(Color.alpha(signFontColor));
        Matrix m = new Matrix();
        // The CTM holds only the scale. Position is carried by the boundary.
        m.setScale(imgBoundary.width() * fontScale, imgBoundary.height() * fontScale);
        // Right and bottom are left and top plus the scaled size.
        ofdImage.setBoundary(new OFDRectF(left, top, imgBoundary.width() * fontScale + left, imgBoundary.height() * fontScale + top));
        ofdImage.setCTM(MatrixUtil.toArray(m));
        ofdImage.setResourceID(signResId);
        return ofdImage;
    }

    /**
     * Builds one signature textbox. The font size is the fragment's signature size times 0.35 and
     * fontScale, the baseline is one font-top below the top of bounds, and per-character advances
     * go in DeltaX.
     */
    public static OFDTextbox buildSignTextbox(TextFragment textFragment, String text, OFDRectF bounds, float fontScale) {
        Paint pen = new Paint();
        float maxFontSize = textFragment.getSignFontSize();
        // A signature size of 10 at scale 1 gives a world size of 3.5 and a Paint size of 35.
        maxFontSize = maxFontSize * 0.35f * fontScale;
        float height = maxFontSize * 10;
        pen.setTextSize(height);
        ViewUtils.applyFont(pen, textFragment.isFontBold(), textFragment.isFontItalic(), Dom.getFontPath(textFragment.getFontName()));
        // The baseline is the negated font top, so the text's top touches the top of the box.
        float baseLine = -pen.getFontMetrics().top;
        OFDTextbox.TextCode tc = new OFDTextbox.TextCode();
        tc.setText(text);
        tc.setX(0);
        tc.setY(baseLine / 10);
        // Two-character text gets one advance. Longer text gets one advance per gap.
        if (text.length() == 2) {
            float colW = pen.measureText(text, 0, 1);
            tc.setDeltaX(String.valueOf(colW / 10));
        } else if (text.length() > 2) {
            StringBuffer deltaX = new StringBuffer();
            for (int j = 0; j < text.length(); j++) {
                if (j < text.length() - 1) {
                    //需要获取两个子字符之间宽度
                    float colW = pen.measureText(text, j, j + 1);
                    deltaX.append(colW / 10);
                    if (j < text.length() - 2) {
                        deltaX.append(" ");
                    }
                }
                tc.setDeltaX(deltaX.toString());
            }
        }
        OFDTextbox ofdText = new OFDTextbox();
        List<OFDTextbox.TextCode> textCodes = new ArrayList<>();
        textCodes.add(tc);
        ofdText.setTextCode(textCodes);
        OFDColor fc = new OFDColor();
        fc.setColor(textFragment.getSignFontColor());
        ofdText.setAlpha(Color.alpha(textFragment.getSignFontColor()));
        ofdText.setFill(true);
        ofdText.setFillColor(fc);
        ofdText.setItalic(textFragment.isFontItalic());
        ofdText.setBold(textFragment.isFontBold());
        ofdText.setFontSize(maxFontSize);
        // The caller's rectangle becomes the textbox boundary.
        ofdText.setBoundary(bounds);
        ofdText.setFontName(textFragment.getFontName());
        ofdText.setFamilyName(textFragment.getFontName());
        return ofdText;
    }

    /**
     * Reads a saved annotation's appearance back into the model. Stroke colour, alpha, width,
     * fill, stroke and dash come from a first path, or a resource id and alpha from a first image.
     * For text modes, the format text's fragments are also parsed, and mode 38 also reads leader
     * and note positions. An unusable appearance sets mode 100 and stops.
     */
    public static void applyAnnotationAppearance(OFDAnnotation ofdAnnotation, AnnotationModel model) {
        List<GraphicUnit> graphicUnitList = ofdAnnotation.getAppearance();
        // An empty appearance is accepted only for mode 33. Every other mode is set to 100.
        if ((graphicUnitList == null || graphicUnitList.size() == 0) && model.getMode() != 33) {
            model.setMode(100);
            return;
        }
        // Only the first unit decides colour and style. Later units are not read here.
        if (graphicUnitList != null && graphicUnitList.size() > 0) {
            GraphicUnit graphicUnit = graphicUnitList.get(0);
            // A first unit with no type string is treated the same as having no appearance.
            if (graphicUnit == null || TextUtils.isEmpty(graphicUnit.getType())) {
                model.setMode(100);
                return;
            }
            // For a path, the model colour is the stroke's RGB combined with the path's own alpha,
            // not the colour's stored alpha.
            if (graphicUnit instanceof OFDPath) {
                OFDPath ofdPath = (OFDPath) graphicUnit;
                // The stroke colour object is read directly.
                int color = ofdPath.getStrokeColor().getColor();
                // With alpha 128 on a stroke colour, the model colour keeps the same RGB at half
                // alpha.
                int fontColor = Color.argb(ofdPath.getAlpha(), Color.red(color), Color.green(color), Color.blue(color));
                model.setColor(fontColor);
                model.setWidth(ofdPath.getLineWidth());
                model.setType(ofdPath.getType());
                model.setPathFill(ofdPath.isFill());
                model.setPathStrock(ofdPath.isStroke());
                model.setAppearance(ofdAnnotation.getAppearance());
                // The dash text is split on single spaces, and each piece is parsed as a float.
                // "3.0 2.0" becomes {3, 2}.
                String dashPath = ofdPath.getDashPattern();
                if (!TextUtils.isEmpty(dashPath)) {
                    // A malformed dash number makes Float.parseFloat throw, and this method does
                    // not catch it.
                    String[] split = dashPath.split(" ");
                    if (split != null) {
                        float[] values = new float[split.length];
                        for (int i = 0; i < split.length; i++) {
                            values[i] = Float.parseFloat(split[i]);
                        }
                        model.setDashPath(values);
                    }
                }
            } else if (graphicUnit instanceof OFDImage) {
                // For an image, only the resource id and alpha carry meaning. The RGB comes from a
                // fixed colour string.
                OFDImage graphicImage = (OFDImage) graphicUnit;
                int color = Color.parseColor("#FF0000FF");
                // The image's alpha is combined with the fixed RGB.
                int argb = Color.argb(graphicUnit.getAlpha(), Color.red(color), Color.green(color), Color.blue(color));
                model.setResourceId(graphicImage.getResourceID());
                model.setColor(argb);
            }
        }

        // Text settings are read only for the four text-based modes.
        int mode = model.getMode();
        // Modes 27, 33, 38 and 39 store their text as format text in the annotation parameters.
        if (mode == 27 || mode == 33 || mode == 38 || mode == 39) {
            Map<?, ?> parameters = ofdAnnotation.getParameters();
            if (parameters == null) {
                return;
            }
            // A missing "formattext" entry leaves the model's fragments untouched.
            String formattext = (String) parameters.get("formattext");
            try {
                if (!TextUtils.isEmpty(formattext)) {
                    // parseFragments replaces the model's fragments and overwrites the model's
                    // font fields from them.
                    parseFragments(formattext, model);
                    List<TextFragment> fragments = model.getAllFragments();
                    if (fragments != null && fragments.size() > 0) {
                        List<GraphicUnit> appearance = ofdAnnotation.getAppearance();
                        if (appearance != null && appearance.size() > 0) {
                            // Distinct font sizes are collected from the fragments, including
                            // non-zero signature sizes, and from the saved textboxes.
                            List<Float> fragmentFontSizes = new ArrayList<>();
                            List<Float> appearanceFontSizes = new ArrayList<>();
                            for (int i = 0; i < fragments.size(); i++) {
                                TextFragment fragment = fragments.get(i);
                                // contains compares Float values with equals, so sizes must match
                                // exactly to count as the same.
                                if (!fragmentFontSizes.contains(fragment.getFontSize())) {
                                    fragmentFontSizes.add(fragment.getFontSize());
                                }
                                // A signature size of 0 means none was set, so it is not
                                // collected.
                                if (fragment.getSignFontSize() != 0 && !fragmentFontSizes.contains(fragment.getSignFontSize())) {
                                    fragmentFontSizes.add(fragment.getSignFontSize());
                                }
                            }

                            // Only textbox units contribute appearance sizes. Paths and images are
                            // ignored.
                            for (int i = 0; i < appearance.size(); i++) {
                                GraphicUnit graphicUnit2 = appearance.get(i);
                                if (graphicUnit2 == null || !(graphicUnit2 instanceof OFDTextbox))
                                    continue;
                                OFDTextbox ofdTextbox = (OFDTextbox) graphicUnit2;
                                float fontSize = ofdTextbox.getFontSize();
                                if (!appearanceFontSizes.contains(fontSize)) {
                                    appearanceFontSizes.add(fontSize);
                                }
                            }
                            // 外观中的字号与片段字号一致时，需要换算片段字号
                            boolean needTranSform = false;
                            // Builders write textbox sizes as fragment size times 0.35 times
                            // fontScale. A fragment size equal to an appearance size is therefore
                            // taken as already scaled.
                            for (int i = 0; i < fragmentFontSizes.size(); i++) {
                                if (appearanceFontSizes.contains(fragmentFontSizes.get(i))) {
                                    needTranSform = true;
                                    break;
                                }
                            }
                            // When a match is found, all fragment and signature sizes are divided
                            // by 0.35. A stored 3.5 becomes 10, which lays out at 3.5 again.
                            if (needTranSform) {
                                for (int i = 0; i < fragments.size(); i++) {
                                    TextFragment fragment = fragments.get(i);
                                    // The division applies to every fragment, not only the one
                                    // that matched.
                                    fragment.setFontSize(fragment.getFontSize() / 0.35f);
                                    fragment.setSignFontSize(fragment.getSignFontSize() / 0.35f);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Mode 38 reads the leader and note box from the "Vertices" string.
            if (mode == 38) {
                try {
                    String vertices = (String) parameters.get("Vertices");
                    if (!TextUtils.isEmpty(vertices)) {
                        String[] split = vertices.split(" ");
                        // Only a list of exactly 22 numbers is used. Any other count leaves the
                        // model unchanged.
                        if (split.length == 22) {
                            // The first pair is the leader's anchor point. The next two pairs are
                            // the note box centre point and start point.
                            float p0 = Float.valueOf(split[0]);
                            float p1 = Float.valueOf(split[1]);
                            model.setPointX(p0);
                            model.setPointY(p1);
                            model.setNoteBoxCenter(new PointF(Float.valueOf(split[2]), Float.valueOf(split[3])));
                            model.setNoteBoxStart(new PointF(Float.valueOf(split[4]), Float.valueOf(split[5])));
                            float p6 = Float.valueOf(split[6]);
                            float p7 = Float.valueOf(split[7]);
                            // The note boundary's left and top come from entries 6 and 7, its
                            // right from entry 10, and its bottom from entry 15.
                            float p10 = Float.valueOf(split[10]);
                            float p15 = Float.valueOf(split[15]);
                            // Parse errors are printed and ignored, so a bad number leaves only
                            // the values set before the failure.
                            model.setNoteBoundary(new OFDRectF(p6, p7, p10, p15));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Parses format text XML. Each "fragment" start tag becomes a TextFragment read from its
     * attributes. Other tags are walked past, and nesting is not tracked. The model's font name,
     * colour, bold flag and size are overwritten by each fragment, so the last one wins. The
     * fragment list replaces the model's fragments at the end.
     */
    public static AnnotationModel parseFragments(String xmlString, AnnotationModel model) throws Exception {
        // A new pull parser reads the string through a StringReader.
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader(xmlString));
        int eventType = parser.getEventType(); // 获得事件类型
        Map<String, String> resResourceIdDocResIdMap = new HashMap<>();
        List<TextFragment> textFragments = new ArrayList<>();
        // The loop runs until the end of the document, and only start tags are acted on.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String name = parser.getName();
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    // The "fragment" name is matched exactly, with case.
                    if ("fragment".equals(name)) {
                        TextFragment textFragment = new TextFragment();
                        String owner = parser.getAttributeValue("", "owner");
                        String text = parser.getAttributeValue("", "content");
                        String fontUnderline = parser.getAttributeValue("", "fontUnderline");
                        String fontBold = parser.getAttributeValue("", "fontBold");
                        String fontItalic = parser.getAttributeValue("", "fontItalic");
                        String fontName = parser.getAttributeValue("", "fontName");
                        String fontColor = parser.getAttributeValue("", "fontColor");
                        String signFontColor = parser.getAttributeValue("", "signFontColor");
                        String backgroundColor = parser.getAttributeValue("", "backgroundColor");
                        String fontSize = parser.getAttributeValue("", "fontSize");
                        // A missing or non-numeric blockIndex reads as 0.
                        int blockIndex = parseIntSafe(parser.getAttributeValue("", "blockIndex"));
                        // A missing signFontSize reads as 0, which applyAnnotationAppearance
                        // treats as no signature size.
                        float signFontSize = parseFloatSafe(parser.getAttributeValue("", "signFontSize"));
                        String signType = parser.getAttributeValue("", "signType");
                        String signName = parser.getAttributeValue("", "signName");
                        String signTime = parser.getAttributeValue("", "signTime");
                        // 笔签图片信息
                        long signResourceId = parseLongSafe(parser.getAttributeValue("", "signResourceId"));
                        // signImageBoundary is expected as left, top, width and height separated
                        // by commas.
                        String signImageBoundary = parser.getAttributeValue("", "signImageBoundary");

                        boolean isBold = false;
                        if (!TextUtils.isEmpty(fontBold)) {
                            isBold = parseBoolSafe(fontBold);
                        }
                        // A missing font colour defaults to black. A present but malformed one
                        // makes Color.parseColor throw out of this method.
                        int color = Color.BLACK;
                        if (!TextUtils.isEmpty(fontColor)) {
                            color = Color.parseColor(fontColor);
                        }
                        // Model fields are overwritten for every fragment, so with several
                        // fragments the model keeps the last one's font.
                        model.setFontName(fontName);
                        model.setFontColor(color);
                        model.setBold(isBold);
                        // A missing fontSize reads as 0, on both the model and the fragment.
                        model.setFontSize(parseFloatSafe(fontSize));
                        textFragment.setOwner(owner);
                        textFragment.setContent(text);
                        textFragment.setFontSize(parseFloatSafe(fontSize));
                        textFragment.setFontBold(isBold);
                        textFragment.setBlockIndex(blockIndex);

                        boolean fontUnderlineBoo = false;
                        if (!TextUtils.isEmpty(fontUnderline)) {
                            fontUnderlineBoo = parseBoolSafe(fontUnderline);
                        }
                        textFragment.setFontUnderline(fontUnderlineBoo);
                        boolean fontItalicBoo = false;
                        if (!TextUtils.isEmpty(fontItalic)) {
                            fontItalicBoo = parseBoolSafe(fontItalic);
                        }
                        textFragment.setFontItalic(fontItalicBoo);
                        textFragment.setFontColor(color);
                        int backGroundColor = 0;
                        if (!TextUtils.isEmpty(backgroundColor)) {
                            // A missing background colour is stored as 0.
                            backGroundColor = Color.parseColor(backgroundColor);
                        }
                        textFragment.setBackgroundColor(backGroundColor);
                        textFragment.setFontName(fontName);
                        textFragment.setSignType(signType);
                        textFragment.setSignFontSize(signFontSize);
                        textFragment.setSignName(signName);
                        int signC = Color.BLACK;
                        if (!TextUtils.isEmpty(signFontColor)) {
                            signC = Color.parseColor(signFontColor);
                        }
                        textFragment.setSignFontColor(signC);
                        textFragment.setSignTime(signTime);

                        textFragment.setSignResourceId(signResourceId);
                        if (!TextUtils.isEmpty(signImageBoundary)) {
                            // "1,2,30,10" becomes the rectangle 1,2 to 31,12. Any count other than
                            // four pieces leaves the boundary unset.
                            String[] split = signImageBoundary.split(",");
                            if (split.length == 4) {
                                float imgLeft = parseFloatSafe(split[0]);
                                float imgTop = parseFloatSafe(split[1]);
                                float imgWidth = parseFloatSafe(split[2]);
                                float imgHeight = parseFloatSafe(split[3]);
                                // Width and height are added to left and top to get right and
                                // bottom.
                                textFragment.setSignImageBoundary(new RectF(imgLeft, imgTop, imgWidth + imgLeft, imgHeight + imgTop));
                            }
                        }
                        // Fragments are kept in document order, which the layout builders rely on.
                        textFragments.add(textFragment);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
                case XmlPullParser.TEXT:
                    break;
            }
            // Advancing at the end of the loop keeps the first event, start document, from being
            // skipped.
            eventType = parser.next(); // 获取下一个解析事件
        }
        // The model's fragments are replaced even when no fragment tag was found, leaving an empty
        // list.
        model.setFragments(textFragments);
        return model;
    }

    /**
     * Collects the page text under each typed path unit of a saved annotation. Each path's
     * boundary is moved into page space by the annotation's top-left, and the document is queried
     * with that rectangle. Results are appended in path order without removing duplicates. A
     * missing annotation boundary gives null.
     */
    public static List<OFDText> collectTextInAnnotation(Document doc, OFDAnnotation annotation) {
        List<GraphicUnit> list = annotation.getAppearance();
        OFDRectF ofdRectF = annotation.getBoundary();
        // Without an annotation boundary, path boundaries cannot be placed on the page.
        if (ofdRectF == null) {
            return null;
        }
        List<OFDText> text = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                GraphicUnit graphicUnit = list.get(i);
                // Units with no type string are skipped.
                if (TextUtils.isEmpty(graphicUnit.getType())) {
                    continue;
                }
                // Only paths are queried. Images and textboxes add no text.
                if (graphicUnit instanceof OFDPath) {
                    OFDPath path = (OFDPath) graphicUnit;
                    OFDRectF rectF = new OFDRectF(path.getBoundary());
                    // A path at 4.5,4.5 inside an annotation at 95,45 is queried at 99.5,49.5.
                    rectF.offset(ofdRectF.left, ofdRectF.top);
                    // The third argument, 1, is passed to getDocumentTextInfo as it stands.
                    List<OFDText> listText = doc.getDocumentTextInfo(annotation.getPage(), rectF, 1);
                    if (listText != null) {
                        // A null result from the query adds nothing.
                        text.addAll(listText);
                    }
                }
            }
        }
        return text;
    }

    /**
     * Pulls points out of path data: one point per M, the end point of each Q, and nothing for A.
     * Letters set the command, digits and dots build a number, and a number is closed at the next
     * letter or space. For "M 1 2 Q 3 4 5 6 " the result is 1,2 and 5,6. An empty string gives an
     * empty list.
     */
    public static List<PointF> parsePathPoints(String w) {
        List<PointF> pointFs = new ArrayList<>();
        // Null or empty input gives an empty list, not null.
        if (TextUtils.isEmpty(w)) {
            return pointFs;
        }
        char[] charArray = w.toCharArray();
        List<Float> floats = new ArrayList<>();
        StringBuilder stringBuilder = null;
        String command = null;
        // The scan goes one character at a time, so numbers and commands may be separated by
        // spaces or by a letter directly.
        for (int i = 0; i < charArray.length; i++) {
            char c = charArray[i];
            String ch = String.valueOf(c);
            // A letter, a space or the final character closes the number being built. The trailing
            // space written by the builders here closes the last number.
            if (isLetter(c) || isSpace(c) || i == charArray.length - 1) {
                // A number is added only when a command is active and some digits were collected.
                if (stringBuilder != null && !TextUtils.isEmpty(stringBuilder.toString()) && !TextUtils.isEmpty(command)) {
                    float f = Float.valueOf(stringBuilder.toString());
                    floats.add(f);
                    // Commands are matched without regard to case, and M yields its point once two
                    // numbers are in.
                    if ("M".equalsIgnoreCase(command) && floats.size() == 2) {
                        pointFs.add(new PointF(floats.get(0), floats.get(1)));
                        floats.clear();
                        stringBuilder = null;
                        command = null;
                    } else if ("Q".equalsIgnoreCase(command) && floats.size() == 4) {
                        pointFs.add(new PointF(floats.get(2), floats.get(3)));
                        floats.clear();
                        stringBuilder = null;
                        command = null;
                    } else if ("A".equalsIgnoreCase(command) && floats.size() == 7) {
                        // 圆弧不取点
                        floats.clear();
                        stringBuilder = null;
                        command = null;
                    } else {
                        // When a command is not yet complete, only the number buffer is reset and
                        // the numbers so far are kept.
                        stringBuilder = null;
                    }
                }
                // A letter starts a new command. Numbers already collected for the previous
                // command are kept.
                if (isLetter(c)) {
                    command = ch;
                }
            } else if (isDigit(c) || isDot(c)) {
                // The number buffer is created on the first digit or dot after each reset.
                if (stringBuilder == null) {
                    stringBuilder = new StringBuilder();
                }
                stringBuilder.append(ch);
            }
        }
        return pointFs;
    }

    /**
     * Builds a type 1 text surface for the preview bitmap. Alpha is taken from the fill colour.
     */
    private static TextSurface buildTextSurface(int type, List<OFDTextbox.TextCode> texts, String fontName, OFDRectF boundary, float fontSize, int fillColor, boolean italic, boolean bold) {
        TextSurface textSurface = new TextSurface(type);
        textSurface.setTextCodes(texts);
        textSurface.setBoundary(boundary);
        textSurface.setColor(fillColor);
        textSurface.setAlpha(Color.alpha(fillColor));
        textSurface.setItalic(italic);
        textSurface.setBold(bold);
        textSurface.setFontSize(fontSize);
        textSurface.setFontName(fontName);
        return textSurface;
    }

    /**
     * Builds a type 2 path surface for the preview bitmap. renderBitmap strokes it with the
     * recorded line width.
     */
    private static TextSurface buildPathSurface(int type, OFDRectF boundary, int fillColor, Path path, float lineWidth, boolean isStroke, boolean isFill) {
        TextSurface textSurface = new TextSurface(type);
        textSurface.setBoundary(boundary);
        textSurface.setColor(fillColor);
        textSurface.setAlpha(Color.alpha(fillColor));
        textSurface.setPath(path);
        textSurface.setLineWidth(lineWidth);
        textSurface.setStroke(isStroke);
        textSurface.setFill(isFill);
        return textSurface;
    }

    /**
     * Builds a type 3 bitmap surface. renderBitmap stretches the bitmap over its boundary.
     */
    private static TextSurface buildBitmapSurface(int type, OFDRectF boundary, Bitmap bitmap) {
        TextSurface textSurface = new TextSurface(type);
        textSurface.setBoundary(boundary);
        textSurface.setBitmap(bitmap);
        return textSurface;
    }

    /**
     * ASCII digits only.
     */
    private static boolean isDigit(char c) {
        return (c >= '0' && c <= '9');
    }

    /**
     * Only '.' counts as a dot.
     */
    private static boolean isDot(char c) {
        return (c == '.');
    }

    /**
     * ASCII letters only, in either case. Path commands are matched in either case too.
     */
    private static boolean isLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    /**
     * Only the plain space counts as a separator.
     */
    private static boolean isSpace(char c) {
        return (c == ' ');
    }
}
