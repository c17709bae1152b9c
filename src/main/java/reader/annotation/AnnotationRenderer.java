/*
 * Renders stored annotations onto an Android Canvas at the current zoom, and can also render one
 * annotation into its own bitmap. drawAnnotation parses the annotation record with
 * AnnotationHelper and reads its type, line width and color. Type 9 goes to drawHighlight, type 10
 * to drawUnderline, and every other type except 11 goes to drawShape. Stored coordinates are in
 * page units and are multiplied by the shared scale field, which drawAnnotation sets together with
 * pageWidthPx. buildAnnotationCache reads both fields without setting them, so it uses whatever
 * the last drawAnnotation call (or a direct write to scale) left there. computeBounds, drawArrow
 * and rotatePoint are geometry helpers used by both drawing paths.
 */
package reader.annotation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.StrictMode;
import android.widget.Toast;

import com.zalratec.ycanbookreader.R;
import com.pelviro.PDFFileLib;
import com.pelviro.PDFText;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import database.NoteDatabase;
import annotation.AnnotationHelper;
import app.reader.util.ReaderHelper;

/**
 * 注釈の描画処理を担当するクラス。
 * 図形・筆記・ハイライト・下線などの各種注釈を描画し、
 * 注釈のビットマップキャッシュを生成する。
 */
public class AnnotationRenderer {

    /** アプリケーションコンテキスト */
    private Context context = null;
    /** 現在のスケール率 */
    public float scale = 0;
    /** PDFページの幅（ピクセル） */
    private long pageWidthPx = 0;
    /** PDFページの高さ（ピクセル） */
    private long pageHeightPx = 0;
    /** PDF操作ライブラリ */
    private PDFFileLib pdfFileLib = null;
    /** PDFドキュメントハンドル */
    private long docHandle = 0;
    /** 注釈ノートの画像 */
    private Bitmap noteTipBitmap = null;
    /** ノートアイコン描画用ペイント */
    private Paint strokePaint = null;
    /**
     * Only the three-argument constructor creates this NoteDatabase, and it is separate from the
     * annotationDb instance.
     */
    private NoteDatabase cacheHelper = null;
    /**
     * Only the three-argument constructor sets this, from the application context.
     */
    private ColorSettings settingsHelper = null;
    /** 注釈DB操作 */
    private NoteDatabase annotationDb = null;
    /** 選択枠の線幅 */
    private float strokeWidth = 1.8F;
    /** 画面サイズから算出した値 */
    public int margin = 0;
    /** margin の2倍 */
    public int hitRadius = 0;
    /** 外枠の余白 */
    public float padding = 8.0F;
    /** 補助処理 */
    private ReaderHelper textHelper = null;
    /** 画面幅 */
    private int screenWidth = 0;
    /** 画面高さ */
    private int screenHeight = 0;

    /**
     * コンストラクタ。ドキュメントハンドルなしで初期化する。
     *
     * @param appContext          アプリケーションコンテキスト
     */
    public AnnotationRenderer(Context appContext) {
        // Only the display-derived fields are set here. pdfFileLib, textHelper, annotationDb and
        // the bitmaps stay null, so the drawing methods need an instance built with the
        // three-argument constructor.
        context = appContext;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // screenHeight is still 0 on a new instance, so this check passes on every construction.
        if (screenHeight == 0) {
            screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        }
        // The margin grows with screen area. For example, 1080 x 1920 = 2,073,600 pixels; divided
        // by 950000 and multiplied by 12 this gives 26.19, truncated to 26, which makes hitRadius
        // 52. The width-times-height product is computed in int before the float division.
        margin = (int) ((screenWidth * screenHeight) / 950000f * 12);
        hitRadius = margin * 2;
    }

    /**
     * コンストラクタ。PDFライブラリとドキュメントハンドルを指定して初期化する。
     *
     * @param appContext          アプリケーションコンテキスト
     * @param pdfLib          PDFライブラリ
     * @param handle          ドキュメントハンドル
     */
    public AnnotationRenderer(Context appContext, PDFFileLib pdfLib, long handle) {
        context = appContext;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        if (screenHeight == 0) {
            screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        }
        margin = (int) ((screenWidth * screenHeight) / 950000f * 12);
        hitRadius = margin * 2;
        // All of these fields start as null, so on a fresh instance each guard below passes
        // exactly once.
        if (pdfFileLib == null) {
            pdfFileLib = pdfLib;
        }
        if (cacheHelper == null) {
            cacheHelper = new NoteDatabase(appContext);
        }
        if (settingsHelper == null) {
            settingsHelper = new ColorSettings(appContext);
        }
        if (annotationDb == null) {
            annotationDb = new NoteDatabase(appContext);
        }
        // The handle identifies the open document in every pdfFileLib call, such as getting the
        // page size and the character list in drawAnnotation.
        docHandle = handle;
        // The icon is decoded once here and then reused wherever an annotation with a non-empty
        // comment gets its marker drawn.
        if (noteTipBitmap == null) {
            noteTipBitmap = BitmapFactory.decodeResource(appContext.getResources(), R.mipmap.notetip);
        }
        // This filtered paint is used only to draw noteTipBitmap, so the icon scales smoothly.
        if (strokePaint == null) {
            strokePaint = new Paint();
            strokePaint.setDither(true);
            strokePaint.setAntiAlias(true);
            strokePaint.setFilterBitmap(true);
        }
        // textHelper resolves image paths, unescapes inserted text and computes rotated frame
        // corners for both drawShape and buildAnnotationCache.
        if (textHelper == null) {
            textHelper = new ReaderHelper(appContext);
        }
    }

    /**
     * 図形系の注釈を描画する。矩形・楕円・線・矢印・テキスト・署名・手書きに対応。
     */
    @SuppressLint("NewApi")
    private void drawShape(Canvas canvas, String fileName, String floatType, AnnotationHelper annoParser,
                           int[] colorArgb, float strokeLineWidth, long noteIndex, String annotationType, boolean skipColor) {
        // The match is a case-insensitive text comparison, so a noteIndex of 42 matches a NoteID
        // of "42". When skipColor is true, that one annotation is left out of this drawing pass
        // entirely, including its icon and selection frame.
        String mungetID = annoParser.getValue("NoteID");
        if (mungetID.equalsIgnoreCase(String.valueOf(noteIndex)) && skipColor) {
            return;
        }
        String zoom = annoParser.getValue("Zoom");
        // Lets the calling thread do disk work, such as the signature file check and decode below,
        // without StrictMode violations. The relaxed policy stays set after the method returns.
        StrictMode.ThreadPolicy oldpolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(oldpolicy);
        String imagePath = annoParser.getValue("PicPath"); // 画像のパス
        // resolvePath may map the stored path to a full one. When it returns null, the stored
        // value is used as it is.
        String sPicPathAll = textHelper.resolvePath(imagePath);
        if (sPicPathAll != null) {
            imagePath = sPicPathAll;
        }
        // The rotation is later passed to Matrix.preRotate and getRotatedCorners, so it is in
        // degrees. It must be numeric, or Float.valueOf throws.
        float mNoteRotate = Float.valueOf(annoParser.getValue("NoteRotate"));
        String mPutText = annoParser.getValue("PutText"); // 挿入テキスト
        String isMove = annoParser.getValue("canMove");
        float zoomFloat = Float.parseFloat(zoom);
        String coordBuf = annoParser.getContent();
        String posBuf = null;
        // Everything before "<Notes>" holds coordinates and the rest is the comment. substring(7,
        // length - 8) removes the 7-character opening tag and the 8-character closing tag, which
        // assumes the comment ends the content. For example, "<X>10</X><Notes>hi</Notes>" yields
        // posBuf "hi" and coordBuf "<X>10</X>".
        int integer = coordBuf.indexOf("<Notes>");
        if (integer != -1) {
            String notesTmp = coordBuf.substring(integer, coordBuf.length());
            posBuf = notesTmp.substring(7, notesTmp.length() - 8);
            coordBuf = coordBuf.substring(0, integer);
        } else {
            // With no comment, the whole content is coordinates and posBuf is empty, so no icon is
            // drawn later.
            coordBuf = coordBuf.substring(0, coordBuf.length());
            posBuf = "";
        }

        float x1 = 0, y1 = 0, x2 = 0, y2 = 0; // 座標（矩形・楕円・線・矢印）
        Vector<Float> coordPairs = new Vector<Float>(); // 座標値リスト
        // 座標の値部分だけを抽出
        Pattern pattern = Pattern.compile(">([^</]+)</");
        Matcher matcher = pattern.matcher(coordBuf);
        while (matcher.find()) {
            coordPairs.add(Float.valueOf(matcher.group(1)).floatValue());
        }
        // 注釈四隅の座標（オリジナルサイズ）
        RectF originalBounds = computeBounds(coordPairs, scale);

        // コメントアイコンの描画位置（最も下にある点）
        PointF textPoint = new PointF();
        // Picks the point with the largest y, the lowest on the page, as the icon anchor. The loop
        // visits only odd indices (y values) from 3 on, and "<=" lets a later point win a tie. For
        // example, pairs (5,10),(7,30),(2,30) give (2,30). At least two values are required.
        textPoint.x = coordPairs.get(0);
        textPoint.y = coordPairs.get(1);
        for (int i = 3; i < coordPairs.size(); i++, i++) {
            if (textPoint.y <= coordPairs.get(i)) {
                textPoint.y = coordPairs.get(i);
                textPoint.x = coordPairs.get(i - 1);
            }
        }
        textPoint.x = textPoint.x * scale;
        textPoint.y = textPoint.y * scale;

        // Type 13 is freehand. The stroke width is scaled by scale/Zoom, so a line drawn with
        // width 6 at zoom 2 is 3 px wide when shown at scale 1.
        if (floatType.equalsIgnoreCase(String.valueOf(13))) { // 手書き
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStrokeWidth(scale / zoomFloat * strokeLineWidth);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStyle(Paint.Style.STROKE);
            paint.setARGB(colorArgb[0], colorArgb[1], colorArgb[2], colorArgb[3]);

            // The points are split into strokes at each (-1,-1) pair. A stroke is only added to
            // strokeList when a terminator follows it, and the values must come in complete pairs
            // because i is advanced twice per loop.
            List<ArrayList<PointF>> strokeList = new ArrayList<ArrayList<PointF>>(); // 一筆書き単位
            ArrayList<PointF> stroke = new ArrayList<PointF>(); // 一筆書き
            int coordLen = coordPairs.size();
            for (int i = 0; i < coordLen; i++) {
                float x = coordPairs.get(i);
                i++;
                float y = coordPairs.get(i);
                if (x == -1f && y == -1f) { // 一筆書き終了
                    strokeList.add(stroke);
                    stroke = new ArrayList<PointF>(); // 新しい一筆書き開始
                    continue;
                } else { // x,yは実数値
                    stroke.add(new PointF(x, y));
                }
            }
            Path strokePath = new Path();
            for (ArrayList<PointF> line : strokeList) {
                int sN = line.size();
                // A stroke with a single point has no segment to draw, so it is drawn as a dot.
                if (sN < 2) {
                    PointF pt = line.get(0);
                    canvas.drawPoint(pt.x * scale, pt.y * scale, paint);
                    continue;
                }
                Iterator<PointF> iter = line.iterator();
                PointF previousPoint = iter.next();
                float previousX = previousPoint.x * scale;
                float previousY = previousPoint.y * scale;
                strokePath.moveTo(previousX, previousY);
                while (iter.hasNext()) {
                    PointF mPoint = iter.next();
                    float currentX = (mPoint.x) * scale;
                    float currentY = (mPoint.y) * scale;
                    // Smooths the stroke by using each raw point as a control point and the
                    // midpoint to the next point as the curve end. The final lineTo reaches the
                    // last raw point. For example, at scale 1 the points (0,0),(10,0),(10,10)
                    // become moveTo(0,0), quadTo(0,0,5,0), quadTo(10,0,10,5), then lineTo(10,10).
                    float contorlX = (currentX + previousX) / 2;
                    float contorlY = (currentY + previousY) / 2;
                    strokePath.quadTo(previousX, previousY, contorlX, contorlY);
                    previousX = currentX;
                    previousY = currentY;
                }
                strokePath.lineTo(previousX, previousY);
            }
            // Every stroke is collected into one Path, so the whole annotation is drawn with a
            // single call.
            canvas.drawPath(strokePath, paint);

        } else if (coordPairs.size() == 4) { // 直線、矢印、長方形、だ円
            // 座標は実数値なので画像上の座標に変換
            x1 = coordPairs.get(0) * scale;
            y1 = coordPairs.get(1) * scale;
            x2 = coordPairs.get(2) * scale;
            y2 = coordPairs.get(3) * scale;

            // Type 1 draws a straight line between the two stored points.
            if (floatType.equalsIgnoreCase(String.valueOf(1))) { // 線
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setDither(true);
                paint.setStrokeWidth(scale / zoomFloat * strokeLineWidth);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStyle(Paint.Style.STROKE);
                paint.setARGB(colorArgb[0], colorArgb[1], colorArgb[2], colorArgb[3]);
                canvas.drawLine(x1, y1, x2, y2, paint);
            } else if (floatType.equalsIgnoreCase(String.valueOf(2))) { // 矢印
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setDither(true);
                paint.setStrokeWidth(scale / zoomFloat * strokeLineWidth);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStyle(Paint.Style.STROKE);
                paint.setARGB(colorArgb[0], colorArgb[1], colorArgb[2], colorArgb[3]);
                drawArrow(canvas, x1, y1, x2, y2, paint);
            } else if (floatType.equalsIgnoreCase(String.valueOf(3))) { // だ円
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setDither(true);
                paint.setStrokeWidth((float) (scale / zoomFloat * strokeLineWidth));
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStyle(Paint.Style.STROKE);
                paint.setARGB(colorArgb[0], colorArgb[1], colorArgb[2], colorArgb[3]);
                RectF[] rectfList = new RectF[1];
                // Taking min/max normalises the two corners, so the result is the same whichever
                // direction the shape was dragged.
                rectfList[0] = new RectF(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2));
                canvas.drawOval(rectfList[0], paint);
            } else if (floatType.equalsIgnoreCase(String.valueOf(4))) { // 長方形
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setDither(true);
                paint.setStrokeWidth(scale / zoomFloat * strokeLineWidth);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStyle(Paint.Style.STROKE);
                paint.setARGB(colorArgb[0], colorArgb[1], colorArgb[2], colorArgb[3]);
                canvas.drawRect(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), paint);//x1を起点としてx2までの距離で色付けなので負の値だと色付けされない。そこで座標をy座標と同じようにあわせる
            } else if (floatType.equalsIgnoreCase(String.valueOf(15))) { // 電子署名
                // ScaleW and ScaleH are pixel amounts added to the image's natural width and
                // height. A missing value counts as 0.
                String scaleW = annoParser.getValue("ScaleW");
                if (scaleW == null) scaleW = "0";
                String scaleH = annoParser.getValue("ScaleH");
                if (scaleH == null) scaleH = "0";

                Matrix matrix = new Matrix();
                File file = new File(imagePath);
                // When the image file is gone, a toast is shown and the method returns before
                // drawing the comment icon or the selection frame.
                if (!file.exists()) {
                    Toast.makeText(context, context.getResources().getString(R.string.nosignatureimage),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setDither(true);
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // For example, a 200 px wide image with ScaleW 50 gets a factor of 1.25. At scale
                // 1.5 and zoom 1 the x factor becomes 1.875, and the scaled bitmap is 375 px wide.
                float scaleWidth = ((float) (width + Integer.valueOf(scaleW).intValue())) / width;
                float scaleHeight = ((float) (height + Integer.valueOf(scaleH).intValue())) / height;
                matrix.postScale(scale / zoomFloat * scaleWidth, scale / zoomFloat * scaleHeight);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);
                matrix.reset();
                long bitmapWidth = bitmap.getWidth();
                long bitmapHeight = bitmap.getHeight();
                originalBounds.left -= 0;
                originalBounds.top -= 0;
                // The frame grows right and down by the scaled image size. Left and top stay at
                // the padded position of the stored point.
                originalBounds.right += bitmapWidth;
                originalBounds.bottom += bitmapHeight;

                // Turns on antialiasing and bitmap filtering for later draws on this canvas, so
                // the rotated image is not jagged. The filter stays on the canvas after this call.
                PaintFlagsDrawFilter dfilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);//rotateではとびとびだった画像が綺麗に
                // Translating to (x1, y1) and then pre-rotating about (hw, hh) spins the image
                // about its own centre while its unrotated top-left corner stays at the stored
                // point.
                matrix.setTranslate(x1, y1);//drawBitmapでx,yをleft,topとする
                long hw = bitmapWidth / 2;
                long hh = bitmapHeight / 2;
                matrix.preRotate(mNoteRotate, hw, hh);
                canvas.setDrawFilter(dfilter);
                canvas.drawBitmap(bitmap, matrix, paint);
                matrix.reset();
                // Shifts the icon anchor by half the image size.
                textPoint.x += hw;
                textPoint.y += hh;
            } else if (floatType.equalsIgnoreCase(String.valueOf(16))) { // 文書枠
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setDither(true);
                paint.setStrokeWidth(scale / zoomFloat * strokeLineWidth);

                String text = textHelper.unescapeUnicode(mPutText);
                paint.setARGB(colorArgb[0], colorArgb[1], colorArgb[2], colorArgb[3]);
                paint.setTextSize((float) (strokeLineWidth * (scale / zoomFloat)));

                Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
                int textHeight = fontMetrics.bottom - fontMetrics.top;
                // FontMetrics.top is negative, so this moves the baseline down. That puts the top
                // of the first line at the stored y instead of its baseline.
                y1 = y1 - fontMetrics.top;
                // Lines wrap at the width left between x1 and the page's right edge, using the
                // pageWidthPx set by drawAnnotation. Math.max(1, ...) forces progress even when no
                // character fits, so the loop always ends. The last chunk gets "\r\n" appended.
                int maxchar = (int) (pageWidthPx - x1);
                Vector<String> textLine = new Vector<String>();
                while (text.length() > 0) {
                    int count = Math.max(1, paint.breakText(text, true, maxchar, null));
                    if (text.length() == count) {
                        textLine.add(text.substring(0, count) + "\r\n");
                    } else {
                        textLine.add(text.substring(0, count));
                    }
                    text = text.substring(count);
                }
                // X軸の端を求める
                int maxX = 0;
                // Wrapped text is treated as reaching the page edge. A single line instead sums
                // its glyph widths, each rounded up, starting from x1.
                if (textLine.size() > 1) {
                    maxX = (int) pageWidthPx;
                } else {
                    text = textLine.get(0);

                    int len = text.length();
                    float[] widthUnits = new float[len];
                    paint.getTextWidths(text, widthUnits);

                    float nx = 0;
                    for (int j1 = 0; j1 < len; j1++) {
                        nx += (float) Math.ceil(widthUnits[j1]);
                    }
                    nx += x1;
                    maxX = (int) nx;
                }

                // Each line is drawn textHeight below the previous one. lineY ends one line below
                // the last baseline.
                float lineY = y1;
                for (int i1 = 0; i1 < textLine.size(); i1++) {
                    text = textLine.get(i1);
                    canvas.drawText(text, x1, lineY, paint);
                    lineY = lineY + textHeight;
                }
                // 描画したテキストの範囲を外枠とする
                originalBounds.left = (int) x1;
                originalBounds.top = (int) y1 + fontMetrics.top;
                originalBounds.right = maxX;
                originalBounds.bottom = (int) lineY + fontMetrics.top;
            }
        }
        // The icon is centred vertically on the anchor point.
        if (posBuf != null && !posBuf.equals("")) { // コメントが付いている場合は、コメントアイコンのビットマップを描画
            canvas.drawBitmap(noteTipBitmap, textPoint.x, textPoint.y - noteTipBitmap.getHeight() / 2, strokePaint);
        }
        List<Map<String, Object>> keyL = null;
        // The first matching row's uniqueValue is the group key, so at least one row must exist
        // for this NoteID.
        keyL = annotationDb.queryByNoteId(fileName, mungetID);
        String keyStr = keyL.get(0).get("uniqueValue").toString(); // 選択中の注釈オブジェクトの親キー

        boolean contain = false; // 注釈親キーの関連注釈に現在の注釈が含まれている場合、真
        // A selection frame is drawn only when an annotation is selected (noteIndex is not -1) and
        // this annotation's canMove flag is "1".
        if (noteIndex != -1 && isMove.equals("1")) { // 注釈選択中
            if (keyStr.length() > 0) {
                // Fetches every row sharing this group key, and sets contain when any row's
                // annotationIndex equals this annotation's NoteID.
                List<Map<String, Object>> keyList = annotationDb.queryByUniqueValue(fileName, keyStr);
                for (int i = 0; i < keyList.size(); i++) {
                    String tmpIndex = keyList.get(i).get("annotationIndex").toString();

                    if (mungetID.equalsIgnoreCase(tmpIndex)) {
                        contain = true;
                        break;
                    }
                }
            }

            // The frame is drawn when this annotation is the selected one or contain is set.
            // mungetID must be numeric for parseLong.
            if (noteIndex == Long.parseLong(mungetID) || contain) { // 現在の注釈が選択されているか
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStrokeWidth(strokeWidth);
                paint.setColor(0xFF0968F7);
                paint.setStyle(Paint.Style.STROKE);
                DashPathEffect effects = new DashPathEffect(new float[]{12, 8}, 0);

                // A signature can be rotated, so its frame is built from the bounds' corners
                // rotated by NoteRotate, in the order top-left, top-right, bottom-right,
                // bottom-left.
                if (floatType.equals("15")) {

                    ArrayList<PointF> rectPoints = textHelper.getRotatedCorners(originalBounds, mNoteRotate);

                    //左上角
                    float mLTx = rectPoints.get(0).x;
                    float mLTy = rectPoints.get(0).y;
                    //右上角
                    float mRTx = rectPoints.get(1).x;
                    float mRTy = rectPoints.get(1).y;
                    //右下角
                    float mRBx = rectPoints.get(2).x;
                    float mRBy = rectPoints.get(2).y;
                    //左下角
                    float mLBx = rectPoints.get(3).x;
                    float mLBy = rectPoints.get(3).y;

                    //连接四点
                    Path path = new Path();
                    path.moveTo(mLTx, mLTy);
                    path.lineTo(mRTx, mRTy);
                    path.lineTo(mRBx, mRBy);
                    path.lineTo(mLBx, mLBy);
                    path.lineTo(mLTx, mLTy);
                    //绘制中封闭图形
                    path.close();

                    canvas.drawPath(path, paint);
                } else {
                    // Every other type gets an axis-aligned frame from the padded bounds.
                    canvas.drawRect(originalBounds, paint);
                }
            }
        }
    }

    /**
     * ハイライト注釈を描画する。選択テキスト範囲に矩形を塗る。
     */
    private void drawHighlight(Canvas canvas, List<PDFText> pdfTextList,
                               AnnotationHelper annoParser, int[] colorArgb, int pageNum) {
        // colorArgb arrives from drawAnnotation already ordered as alpha, red, green, blue.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setARGB(colorArgb[0], colorArgb[1], colorArgb[2], colorArgb[3]);

        Point pointSize = new Point();
        // 指定範囲で選択されたテキストを、上から順にRectオブジェクトのArrayListに登録
        String coordBuf = annoParser.getContent();
        String posBuf = null;
        // The loop body always reaches a break on its first pass. It only decides whether a
        // comment exists, and so whether to draw the icon.
        while (true) {
            int integer = coordBuf.indexOf("<Notes>");
            if (integer != -1) { // コメント部分だけを抽出
                String notesTmp = coordBuf.substring(integer, coordBuf.length());
                posBuf = notesTmp.substring(7, notesTmp.length() - 8);
                break;
            } else {
                posBuf = "";
                break;
            }
        }
        // SelTextPos holds "start,end" indexes into pdfTextList. A negative index means nothing is
        // drawn.
        String selTextPos = annoParser.getValue("SelTextPos"); // 塗りつぶし個所の始点と終点
        String[] pos = selTextPos.split(",");
        int startPos = Integer.parseInt(pos[0]);
        int endPos = Integer.parseInt(pos[1]);

        // The icon anchor is the end character's right edge for a forward selection and its left
        // edge for a backward one, at that character's vertical midpoint. For example, top 100 and
        // bottom 120 give y 110. A backward range is then swapped so the loop runs in ascending
        // order.
        if (startPos >= 0 && endPos >= 0) {
            if (startPos <= endPos) { // 始点 <= 終点
                pointSize.x = (int) pdfTextList.get(endPos).GetTextRight();
                // ※小数点切捨て
                pointSize.y = (int) pdfTextList.get(endPos).GetTextTop() + (int) Math
                        .abs(pdfTextList.get(endPos).GetTextTop() - pdfTextList.get(endPos).GetTextBottom()) / 2;
            } else { // 終点 < 始点
                pointSize.x = (int) pdfTextList.get(endPos).GetTextLeft();
                // ※小数点切捨て
                pointSize.y = (int) pdfTextList.get(endPos).GetTextTop() + (int) Math
                        .abs(pdfTextList.get(endPos).GetTextTop() - pdfTextList.get(endPos).GetTextBottom()) / 2;

                int tmp = startPos;
                startPos = endPos;
                endPos = tmp;
            }

            List<Rect> rectList = new ArrayList<Rect>();

            int index = startPos;
            // Collects character rectangles until a "\r" entry is reached. The entry after "\r" is
            // skipped, and the collected line is filled as one rectangle from the first
            // character's left, top and bottom to the last character's right.
            while (index <= endPos) { // 指定範囲の塗りつぶし実行
                int pageTextIndex = index;
                index++;

                PDFText pdfText = pdfTextList.get(pageTextIndex); // 対象となるテキスト領域情報を取得
                String charText = pdfText.GetStrText();
                if (charText.equalsIgnoreCase("\r")) {
                    index++; // 改行コードを検出したら、次の文字をスルー

                    if (rectList.size() > 0) { // 指定処理の行領域まで配列に登録されていたら、矩形を描画
                        Rect rectLeft = rectList.get(0);
                        Rect rectRight = rectList.get(rectList.size() - 1);
                        canvas.drawRect(rectLeft.left * scale, rectLeft.top * scale, rectRight.right * scale,
                                rectLeft.bottom * scale, paint);

                        rectList.clear();
                    }
                } else { // テキストの領域情報Rectを配列に登録
                    Rect rect = new Rect((int) pdfText.GetTextLeft(), (int) pdfText.GetTextTop(),
                            (int) pdfText.GetTextRight(), (int) pdfText.GetTextBottom());
                    rectList.add(rect);
                }
            }

            // The final line has no trailing "\r", so it is filled here.
            if (rectList.size() > 0) { // 指定処理の行領域まで配列に登録されていたら、矩形を描画
                Rect rectLeft = rectList.get(0);
                Rect rectRight = rectList.get(rectList.size() - 1);
                canvas.drawRect(rectLeft.left * scale, rectLeft.top * scale, rectRight.right * scale,
                        rectLeft.bottom * scale, paint);

                rectList.clear();
            }

            // pointSize is in page units, so it is scaled here. The icon is centred on it
            // vertically.
            if (posBuf != null && !posBuf.equals("")) { // コメントが付いている場合は、コメントアイコンのビットマップを描画
                canvas.drawBitmap(noteTipBitmap, pointSize.x * scale,
                        pointSize.y * scale - noteTipBitmap.getHeight() / 2, strokePaint);
            }
        }
    }

    /**
     * 下線注釈を描画する。線種（直線・波線・破線）に応じて選択テキストの下に線を引く。
     */
    private void drawUnderline(Canvas c1, List<PDFText> pdfTextList,
                               AnnotationHelper annoParser, int[] colorValue, float floatlw, int pageVal) {
        // LineStyle "0" is solid, "1" is a zigzag wave and "2" is dashed. The stroke width is used
        // unscaled.
        String lineStyle = annoParser.getValue("LineStyle");

        Paint pnt = new Paint(); // ペンの設定
        pnt.setAntiAlias(true);
        pnt.setStrokeWidth(floatlw);
        // The dash pattern (20 on, 5 off, phase 1) is applied only for style "2".
        if (lineStyle.equalsIgnoreCase("2")) {
            pnt.setStyle(Paint.Style.STROKE);
            pnt.setPathEffect(new DashPathEffect(new float[]{20, 5, 20, 5}, 1));
        }
        pnt.setARGB(colorValue[0], colorValue[1], colorValue[2], colorValue[3]);

        Point strPos = new Point();
        // 指定範囲で選択されたテキストを、上から順にRectオブジェクトのArrayListに登録
        String coordBuff = annoParser.getContent();
        String posBuff = null;
        int start = 0;
        while (true) {
            start = coordBuff.indexOf("<Notes>");
            if (start != -1) { // コメント部分だけを抽出
                String posTmp = coordBuff.substring(start, coordBuff.length());
                posBuff = posTmp.substring(7, posTmp.length() - 8);
                break;
            } else {
                posBuff = "";
                break;
            }
        }

        String selTextPos = annoParser.getValue("SelTextPos"); // 下線個所の始点と終点

        String[] pos = selTextPos.split(",");
        int startPos = Integer.parseInt(pos[0]);
        int endPos = Integer.parseInt(pos[1]);

        if (startPos >= 0 && endPos >= 0) { // 選択テキスト有り
            // The icon anchor follows the same end-character rule as drawHighlight, and a backward
            // range is swapped to ascending.
            if (startPos <= endPos) {
                strPos.x = (int) pdfTextList.get(endPos).GetTextRight();
                strPos.y = (int) pdfTextList.get(endPos).GetTextTop()
                        + (int) Math.abs(pdfTextList.get(endPos).GetTextTop() - pdfTextList.get(endPos).GetTextBottom()) / 2; // ※小数点切捨て
            } else {
                strPos.x = (int) pdfTextList.get(endPos).GetTextLeft();
                strPos.y = (int) pdfTextList.get(endPos).GetTextTop()
                        + (int) Math.abs(pdfTextList.get(endPos).GetTextTop() - pdfTextList.get(endPos).GetTextBottom()) / 2; // ※小数点切捨て

                int tmp = startPos;
                startPos = endPos;
                endPos = tmp;
            }

            Vector<Point> pList = new Vector<Point>(); // ページ処理範囲分の座標情報を格納した配列
            int index = startPos; // 指定範囲分ループ
            int len = endPos;

            boolean sF = false;
            long startx = 0;
            long endx = 0;
            long y = 0;

            // Builds one start/end point pair per text line. Each line starts at the left edge of
            // its first character and ends at the right edge of its last, at that character's
            // bottom.
            int i = index;
            while (i <= len) {
                index = i++; // 文字単位に処理

                PDFText pdfText = pdfTextList.get(index); // テキスト領域情報を取得
                String txt = pdfText.GetStrText();
                // At "\r" the current line's pair is emitted and the following entry is skipped.
                // Clearing sF makes the next character start a new line.
                if (txt.equalsIgnoreCase("\r")) {
                    i++; // 改行コードの次はスルー

                    Point pStart = new Point(); // 対象行の始点座標
                    pStart.set((int) startx, (int) y);
                    pList.add(pStart);

                    Point pEnd = new Point(); // 対象行の終点座標
                    pEnd.set((int) endx, (int) y);
                    pList.add(pEnd);

                    sF = false;
                } else { // 対象文字領域の終点座標、初回のみ現在値を始点座標として設定
                    endx = (long) pdfText.GetTextRight();
                    y = (long) pdfText.GetTextBottom();
                    if (!sF) {
                        startx = (long) pdfText.GetTextLeft(); // 対象行始点座標
                        sF = true;
                    }
                }
            }

            // The last line has no trailing "\r", so its pair is added after the loop.
            Point pStart = new Point(); // 最終行の始点座標
            pStart.set((int) startx, (int) y);
            pList.add(pStart);

            Point pEnd = new Point(); // 最終行終点座標
            pEnd.set((int) endx, (int) y);
            pList.add(pEnd);

            int plisize = pList.size();
            // The points are read two at a time as start and end of one line.
            for (int plii = 0; plii < plisize - 1; plii += 2) {
                Point p1 = pList.get(plii);
                Point p2 = pList.get(plii + 1);
                float x1 = p1.x * scale;
                float y1 = p1.y * scale;

                if (lineStyle.equalsIgnoreCase("0")) {
                    c1.drawLine(p1.x * scale, p1.y * scale, p2.x * scale, p2.y * scale, pnt);
                } else if (lineStyle.equalsIgnoreCase("1")) { // 波線
                    // Draws 13 px steps that alternate 10 px down and up, starting downward, until
                    // x reaches the line end. For example, from x 0 to 30: (0,y) to (13,y+10) to
                    // (26,y) to (39,y+10). At least one step is drawn, and the steps are not
                    // scaled.
                    boolean ws = true;
                    float space = 10;
                    while (ws) {
                        final float x2 = x1 + 13;
                        final float y2 = y1 + space;
                        c1.drawLine((int) x1, (int) y1, (int) x2, (int) y2, pnt);
                        x1 = x2;
                        y1 = y2;
                        if (x1 >= (p2.x * scale)) ws = false;
                        space = -space;
                    } //while
                } else if (lineStyle.equalsIgnoreCase("2")) {
                    // Draws a straight path between the line's start and end using pnt, which
                    // carries the dash effect for style "2".
                    Path strokePath = new Path();
                    strokePath.moveTo(p1.x * scale, p1.y * scale);
                    strokePath.lineTo(p2.x * scale, p2.y * scale);
                    c1.drawPath(strokePath, pnt);
                }

            }
            if (posBuff != null && !posBuff.equals("")) { // コメントが付いている場合は、コメントアイコンのビットマップを描画
                c1.drawBitmap(noteTipBitmap, strPos.x * scale,
                        strPos.y * scale - noteTipBitmap.getHeight() / 2, strokePaint);
            }
        }

    }

    /**
     * 注釈情報に基づいて注釈を描画する。
     */
    public void drawAnnotation(Canvas canvas, String fileName, float floatScale, String annotation, int pageNumber,
                    List<PDFText> pdfTextList_, long noteIndex, String annotationType, boolean skipColor) {
        // When no character list is passed, it is fetched from the library for this page.
        List<PDFText> pdfTextList = null;
        if (pdfTextList_ == null) {
            pdfTextList = new ArrayList<PDFText>();
            pdfTextList = pdfFileLib.GetCharArr(docHandle, pageNumber);
        } else {
            pdfTextList = pdfTextList_;
        }
        // These shared fields must be set before dispatch. drawShape and the other draw methods
        // scale page coordinates by scale, and drawShape's text wrapping reads pageWidthPx.
        scale = floatScale;
        pageWidthPx = (long) (pdfFileLib.getOriPageWidth(docHandle, pageNumber) * scale);
        pageHeightPx = (long) (pdfFileLib.getOriPageHeight(docHandle, pageNumber) * scale);

        AnnotationHelper annoParser = new AnnotationHelper(context);
        annoParser.parse(annotation);
        String floatType = annoParser.getValue("Type");

        // Type 11 annotations are not drawn by this method.
        if (floatType.equals(String.valueOf(11)))
            return;

        float lineWidth = Float.parseFloat(annoParser.getValue("LineWidth"));
        // Color is stored as "r,g,b,a" and reordered for Paint.setARGB. For example, "255,0,0,128"
        // becomes {128,255,0,0}.
        String[] rgba = annoParser.getValue("Color").split(",");
        int red = Integer.parseInt(rgba[0]);
        int green = Integer.parseInt(rgba[1]);
        int blue = Integer.parseInt(rgba[2]);
        int alpha = Integer.parseInt(rgba[3]);
        int[] colorValue = {alpha, red, green, blue};

        if (floatType.equals(String.valueOf(9))) { // 塗りつぶし
            drawHighlight(canvas, pdfTextList, annoParser, colorValue, pageNumber);

        } else if (floatType.equals(String.valueOf(10))) { // 下線
            drawUnderline(canvas, pdfTextList, annoParser, colorValue, lineWidth, pageNumber);
        } else { // 上記以外
            drawShape(canvas, fileName, floatType, annoParser, colorValue, lineWidth, noteIndex, annotationType, skipColor);

        }

    }

    /**
     * 矢印を描画する。終点から矢じりの2本の線の端点を計算して、始点からの矢印を描画する。
     *
     * @param canvas
     * @param sx     始点座標
     * @param sy
     * @param ex     終点座標
     * @param ey
     * @param paint
     */
    public void drawArrow(Canvas canvas, float sx, float sy, float ex, float ey, Paint paint) {
        // The arrowhead uses an angle of atan(20/30), about 33.7 degrees, and a length of
        // sqrt(1300), about 36.06 px, independent of scale. The shaft vector is rotated both ways,
        // resized to that length and subtracted from the tip. For example, an arrow from (0,0) to
        // (100,0) gets head ends at (70,-20) and (70,20).
        double arcTan = Math.atan(20.0 / 30.0);
        double size = Math.sqrt(20.0 * 20.0 + 30.0 * 30.0);
        double[] rotatedPoint1 = rotatePoint(ex - sx, ey - sy, arcTan, true, size);
        double[] rotatedPoint2 = rotatePoint(ex - sx, ey - sy, -arcTan, true, size); // 矢の先の始点を逆回転に変更

        // 描画の終点からの値で設定するため加減算する。
        float x1 = new Double(ex - rotatedPoint1[0]).floatValue();
        float y1 = new Double(ey - rotatedPoint1[1]).floatValue();

        float x2 = new Double(ex - rotatedPoint2[0]).floatValue();
        float y2 = new Double(ey - rotatedPoint2[1]).floatValue();

        // The shaft and both head lines share the tip (ex, ey), so the round caps and joins meet
        // there.
        canvas.drawLine(sx, sy, ex, ey, paint);
        canvas.drawLine(ex, ey, x1, y1, paint);
        canvas.drawLine(ex, ey, x2, y2, paint);
    }

    /**
     * 指定された注釈をビットマップキャッシュとして生成する。
     *
     * @return Map<String, Object> 生成されたビットマップや画面座標、回転角を含む。署名画像がない場合は null
     */
    public Map<String, Object> buildAnnotationCache(String fileName, int pageNumber, long noteIndex) {
        // The string passed as fileName is what gets parsed as the annotation record. pageNumber
        // and noteIndex are not read.
        Map<String, Object> map = new HashMap<String, Object>();
        AnnotationHelper annoParser = new AnnotationHelper(context);
        annoParser.parse(fileName);
        String floatType = annoParser.getValue("Type");
        // 線や枠の太さ
        float lw = Float.parseFloat(annoParser.getValue("LineWidth"));

        // RGBAの色要素
        String[] strRgba = annoParser.getValue("Color").split(",");
        // The values are kept in stored order r,g,b,a, so each setARGB call below passes index 3
        // (alpha) first.
        int[] objRGBA = new int[4]; // 0~3の要素が存在
        objRGBA[0] = Integer.parseInt(strRgba[0]);
        objRGBA[1] = Integer.parseInt(strRgba[1]);
        objRGBA[2] = Integer.parseInt(strRgba[2]);
        objRGBA[3] = Integer.parseInt(strRgba[3]);
        // 注釈の指定インデックス
        annoParser.getValue("NoteID");
        // 図形の作成時のZoom値
        String zoom = annoParser.getValue("Zoom");
        String picPath = annoParser.getValue("PicPath"); // 画像のパス
        String sPicPathAll = textHelper.resolvePath(picPath);
        if (sPicPathAll != null) {
            picPath = sPicPathAll;
        }

        float mNoteRotate = Float.valueOf(annoParser.getValue("NoteRotate"));
        String mPutText = annoParser.getValue("PutText"); // 挿入テキスト

        float x1 = 0, y1 = 0, x2 = 0, y2 = 0; // 座標（矩形・楕円・線）
        float zoomFloat = Float.parseFloat(zoom);

        // Only the part before "<Notes>" is kept, leaving just the coordinates for the regex.
        String notesBuf = annoParser.getContent();
        // コメント部分を省く
        int imgNumIndex = notesBuf.indexOf("<Notes>");
        if (imgNumIndex != -1) {
            String imgTmp = notesBuf.substring(imgNumIndex, notesBuf.length());
            imgTmp.substring(7, imgTmp.length() - 8);
            notesBuf = notesBuf.substring(0, imgNumIndex);
        } else {
            notesBuf = notesBuf.substring(0, notesBuf.length());
        }


        int i = 0;
        float tmpLeft = 0;
        float tmpRight = 0;
        float tmpTop = 0;
        float tmpBottom = 0;
        Vector<Float> v = new Vector<Float>(); // 座標値リスト
        // 座標の値部分だけを抽出
        Pattern pattern = Pattern.compile(">([^</]+)</");
        Matcher matcher = pattern.matcher(notesBuf);
        while (matcher.find()) {
            v.add(Float.valueOf(matcher.group(1)).floatValue());
        }//while

        // Finds the min/max x (even indexes) and y (odd indexes) in page units, seeded from the
        // first pair. Negative values, such as the (-1,-1) stroke terminators, are skipped.
        tmpLeft = v.get(0);
        tmpRight = v.get(0);
        tmpTop = v.get(1);
        tmpBottom = v.get(1);
        for (i = 0; i < v.size(); i++) {
            float xyFloat = v.get(i);
            if (xyFloat < 0) {
                continue;
            }
            if (i % 2 == 0) {
                tmpLeft = Math.min(tmpLeft, xyFloat);
                tmpRight = Math.max(tmpRight, xyFloat);
            } else {
                tmpTop = Math.min(tmpTop, xyFloat);
                tmpBottom = Math.max(tmpBottom, xyFloat);
            }
        }//for

        Bitmap bitmapAni = null;
        Canvas canvas = null;
        RectF rf = null;
        // For types other than 15 and 16, the bounds are scaled and padded by 8 px, and a
        // transparent bitmap of that size is created. For example, x 10..60 and y 20..40 at scale
        // 2 give 12..128 by 32..88, a 116 x 56 bitmap. tmpLeft and tmpTop then serve as the bitmap
        // origin.
        if (!floatType.equalsIgnoreCase(String.valueOf(15))
                && !floatType.equalsIgnoreCase(String.valueOf(16))) {
            tmpLeft = tmpLeft * scale;
            tmpTop = tmpTop * scale;
            tmpRight = tmpRight * scale;
            tmpBottom = tmpBottom * scale;
            tmpLeft -= 8;
            tmpTop -= 8;
            tmpRight += 8;
            tmpBottom += 8;
            rf = new RectF(tmpLeft, tmpTop, tmpRight, tmpBottom);
            bitmapAni = Bitmap.createBitmap((int) rf.width(), (int) rf.height(), Bitmap.Config.ARGB_4444);
            canvas = new Canvas(bitmapAni);
            canvas.drawColor(Color.TRANSPARENT);
        }

        // Same smoothing as drawShape, but each point is shifted by the bitmap origin. At the
        // scale above, (10,20) lands at (8,8).
        if (floatType.equalsIgnoreCase(String.valueOf(13))) { // 手書き
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStrokeWidth(lw * (scale / zoomFloat));
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStyle(Paint.Style.STROKE);
            paint.setARGB(objRGBA[3], objRGBA[0], objRGBA[1], objRGBA[2]);

            List<ArrayList<PointF>> strokeList = new ArrayList<ArrayList<PointF>>(); // 一筆書き単位
            ArrayList<PointF> stroke = new ArrayList<PointF>(); // 一筆書き
            int coordLen = v.size();
            for (i = 0; i < coordLen; i++) {
                float x = v.get(i);
                i++;
                float y = v.get(i);
                if (x == -1f && y == -1f) { // 一筆書き終了
                    strokeList.add(stroke);
                    stroke = new ArrayList<PointF>(); // 新しい一筆書き開始
                    continue;
                } else { // x,yは実数値
                    stroke.add(new PointF(x, y));
                }
            }
            Path strokePath = new Path();
            for (ArrayList<PointF> line : strokeList) {
                int sN = line.size();
                if (sN < 2) {
                    PointF pt = line.get(0);
                    canvas.drawPoint(pt.x * scale - tmpLeft, pt.y * scale - tmpTop, paint);
                    continue;
                }
                Iterator<PointF> iter = line.iterator();
                PointF previousPoint = iter.next();
                float previousX = previousPoint.x * scale - tmpLeft;
                float previousY = previousPoint.y * scale - tmpTop;
                strokePath.moveTo(previousX, previousY);
                while (iter.hasNext()) {
                    PointF mPoint = iter.next();
                    float currentX = (mPoint.x) * scale - tmpLeft;
                    float currentY = (mPoint.y) * scale - tmpTop;
                    float contorlX = (currentX + previousX) / 2;
                    float contorlY = (currentY + previousY) / 2;
                    strokePath.quadTo(previousX, previousY, contorlX, contorlY);
                    previousX = currentX;
                    previousY = currentY;
                }
                strokePath.lineTo(previousX, previousY);
            }
            canvas.drawPath(strokePath, paint);

        } else if (!(floatType.equalsIgnoreCase(String.valueOf(15))
                && floatType.equalsIgnoreCase(String.valueOf(16)))) {
            x1 = v.get(0) * scale - tmpLeft;
            y1 = v.get(1) * scale - tmpTop;
            x2 = v.get(2) * scale - tmpLeft;
            y2 = v.get(3) * scale - tmpTop;
        } // 直線、矢印、長方形、だ円

        if (floatType.equalsIgnoreCase(String.valueOf(1))) { // 線
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStrokeWidth(lw * (scale / zoomFloat));
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStyle(Paint.Style.STROKE);
            paint.setARGB(objRGBA[3], objRGBA[0], objRGBA[1], objRGBA[2]);
            canvas.drawLine(x1, y1, x2, y2, paint);

        } else if (floatType.equalsIgnoreCase(String.valueOf(2))) { // 矢印
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStrokeWidth(lw * (scale / zoomFloat));
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStyle(Paint.Style.STROKE);
            paint.setARGB(objRGBA[3], objRGBA[0], objRGBA[1], objRGBA[2]);
            drawArrow(canvas, x1, y1, x2, y2, paint);

        } else if (floatType.equalsIgnoreCase(String.valueOf(3))) { // だ円
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStrokeWidth(lw * (scale / zoomFloat));
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStyle(Paint.Style.STROKE);
            paint.setARGB(objRGBA[3], objRGBA[0], objRGBA[1], objRGBA[2]);
            RectF[] rectfList = new RectF[1];
            rectfList[0] = new RectF(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2));
            canvas.drawOval(rectfList[0], paint);

        } else if (floatType.equalsIgnoreCase(String.valueOf(4))) { // 長方形
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStrokeWidth(lw * (scale / zoomFloat));
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStyle(Paint.Style.STROKE);
            paint.setARGB(objRGBA[3], objRGBA[0], objRGBA[1], objRGBA[2]);

            canvas.drawRect(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), paint);//x1を起点としてx2までの距離で色付けなので負の値だと色付けされない。そこで座標をy座標と同じようにあわせる

        } else if (floatType.equalsIgnoreCase(String.valueOf(15))) { // 電子署名
            String scaleWStr = annoParser.getValue("ScaleW");
            if (scaleWStr == null) scaleWStr = "0";
            String scaleHStr = annoParser.getValue("ScaleH");
            if (scaleHStr == null) scaleHStr = "0";

            Matrix matrix = new Matrix();
            File file = new File(picPath);
            if (!file.exists()) {
                Toast.makeText(context, context.getResources().getString(R.string.nosignatureimage),
                        Toast.LENGTH_SHORT).show();
                return null;
            }
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            Bitmap bitmap = BitmapFactory.decodeFile(picPath);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float scaleWidth = ((float) (width + Integer.valueOf(scaleWStr).intValue())) / width;
            float scaleHeight = ((float) (height + Integer.valueOf(scaleHStr).intValue())) / height;
            matrix.postScale(scale / zoomFloat * scaleWidth, scale / zoomFloat * scaleHeight);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
            matrix.reset();
            long bitmapWidth = bitmap.getWidth();
            long bitmapHeight = bitmap.getHeight();
            // The bitmap holds the scaled image plus 8 px on every side. For example, a left of 50
            // at scale 2 gives 100; a 200 x 100 image then makes the rect 92..308 by 92..208, a
            // 216 x 116 bitmap.
            tmpLeft = tmpLeft * scale;
            tmpTop = tmpTop * scale;
            // 画像の周囲に余白を付けた範囲
            tmpRight = tmpLeft + bitmapWidth + 8;
            tmpBottom = tmpTop + bitmapHeight + 8;
            tmpLeft -= 8;
            tmpTop -= 8;
            tmpLeft -= 0;
            tmpTop -= 0;
            tmpRight += 0;
            tmpBottom += 0;
            rf = new RectF(tmpLeft, tmpTop, tmpRight, tmpBottom);
            bitmapAni = Bitmap.createBitmap((int) rf.width(), (int) rf.height(), Bitmap.Config.ARGB_4444);
            canvas = new Canvas(bitmapAni);//１つのビットマップにまとめる
            canvas.drawColor(Color.TRANSPARENT);

            float xFloat = v.get(0);
            float yFloat = v.get(1);
            long halfBitmapHeight = bitmapHeight / 2;

            PaintFlagsDrawFilter dfilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);//rotateではとびとびだった画像が綺麗に

            canvas.setDrawFilter(dfilter);

            // The image is drawn unrotated at the 8 px inset. The rotation is returned under
            // "noterotate" for the caller to apply.
            canvas.drawBitmap(bitmap, 8, 8, paint);
            Paint mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setStrokeWidth(this.strokeWidth);
            mPaint.setColor(0xFF0968F7);
            mPaint.setStyle(Paint.Style.STROKE);
            DashPathEffect effects = new DashPathEffect(new float[]{12, 8}, 0);

            // 枠線の矩形
            RectF croppedRect = new RectF(strokeWidth / 2, strokeWidth / 2, rf.width() - strokeWidth / 2, rf.height() - strokeWidth / 2);
            // The rotation is 0 here because the frame is drawn in the bitmap's own unrotated
            // space.
            ArrayList<PointF> rectPoints = textHelper.getRotatedCorners(croppedRect, 0);

            //左上角
            float mLTx = rectPoints.get(0).x;
            float mLTy = rectPoints.get(0).y;
            //右上角
            float mRTx = rectPoints.get(1).x;
            float mRTy = rectPoints.get(1).y;
            //右下角
            float mRBx = rectPoints.get(2).x;
            float mRBy = rectPoints.get(2).y;
            //左下角
            float mLBx = rectPoints.get(3).x;
            float mLBy = rectPoints.get(3).y;

            //连接四点
            Path path = new Path();
            path.moveTo(mLTx, mLTy);
            path.lineTo(mRTx, mRTy);
            path.lineTo(mRBx, mRBy);
            path.lineTo(mLBx, mLBy);
            path.lineTo(mLTx, mLTy);
            //绘制中封闭图形
            path.close();
            canvas.drawPath(path, mPaint);

        } else if (floatType.equalsIgnoreCase(String.valueOf(16))) { // 文書枠
            // Unlike the other types, x1 and y1 are screen positions on the page here, not bitmap
            // coordinates.
            x1 = v.get(0) * scale;
            y1 = v.get(1) * scale;
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStrokeWidth(lw * (scale / zoomFloat));

            String text = textHelper.unescapeUnicode(mPutText);
            paint.setARGB(objRGBA[3], objRGBA[0], objRGBA[1], objRGBA[2]);
            paint.setTextSize((float) (lw * (scale / zoomFloat)));

            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            int textHeight = fontMetrics.bottom - fontMetrics.top;
            y1 = y1 - fontMetrics.top;
            // Wrapping uses the pageWidthPx left by the last drawAnnotation call. The rules match
            // drawShape's text branch: at least one character per line, and "\r\n" on the last
            // chunk.
            int maxchar = (int) (pageWidthPx - x1);
            Vector<String> textLine = new Vector<String>();
            while (text.length() > 0) {
                int count = Math.max(1, paint.breakText(text, true, maxchar, null));
                if (text.length() == count) {
                    textLine.add(text.substring(0, count) + "\r\n");
                } else {
                    textLine.add(text.substring(0, count));
                }
                text = text.substring(count);
            }
            // X軸の端を求める
            float maxX = 0f;
            if (textLine.size() > 1) {
                maxX = (float) pageWidthPx;
            } else {
                text = textLine.get(0);

                int len_1 = text.length();
                float[] widthUnits = new float[len_1];
                paint.getTextWidths(text, widthUnits);

                float nx = 0;
                for (int j = 0; j < len_1; j++) {
                    nx += (float) Math.ceil(widthUnits[j]);
                }
                nx += x1;
                maxX = (float) nx;
            }
            // 行数分の高さから下端を求める
            y2 = y1;
            for (i = 0; i < textLine.size(); i++) {
                y2 = y2 + textHeight;
            }
            rf = new RectF(x1, fontMetrics.top + y1, maxX, y2 + fontMetrics.top);

            // When the first stored point has the smallest coordinates, these become 0 and
            // -fontMetrics.top. That is the first line's left edge and baseline inside the bitmap.
            // For example, with top -20 and textHeight 25, the baselines fall at 20 and 45.
            tmpLeft = x1 - tmpLeft * scale;
            tmpTop = y1 - tmpTop * scale;
            bitmapAni = Bitmap.createBitmap((int) rf.width(), (int) rf.height(), Bitmap.Config.ARGB_4444);
            canvas = new Canvas(bitmapAni);//１つのビットマップにまとめる
            canvas.drawColor(Color.TRANSPARENT);

            // 各行を描画
            for (i = 0; i < textLine.size(); i++) {
                text = textLine.get(i);
                canvas.drawText(text, tmpLeft, tmpTop, paint);
                tmpTop = tmpTop + textHeight;
            }


        }

        // The rect values are page-screen coordinates that say where the caller should place the
        // bitmap.
        map.put("bmpcache", bitmapAni);
        map.put("bmpleft", rf.left);
        map.put("bmptop", rf.top);
        map.put("bmpright", rf.right);
        map.put("bmpbottom", rf.bottom);
        map.put("noterotate", mNoteRotate);
        return map;
    }

    /**
     * 座標リストから指定スケールでの外枠矩形を計算して返す。
     *
     * @param coords 座標値リスト（x,yの交互）
     * @param scale  スケール率
     * @return 余白を加えた外枠矩形
     */
    public RectF computeBounds(Vector<Float> coords, float scale) {
        // X values sit at even indexes and y values at odd ones. Both passes skip negatives, such
        // as the (-1,-1) stroke separators, and seed their min and max from the first entry of
        // that axis.
        int start = 0;
        float tmp1 = coords.get(start).floatValue();
        float tmp2 = coords.get(start).floatValue();
        for (int i = 0; i < coords.size(); i++, i++) {
            float t = coords.get(i).floatValue();
            if (t < 0) {
                continue;
            }
            if (tmp1 > t) {
                tmp1 = t;
            }
            if (tmp2 < t) {
                tmp2 = t;
            }
        }
        // The scaled extent is widened by padding (8 px) on each side and then truncated to int.
        // For example, x 10..60 and y 20..40 at scale 2 give left 12, right 128, top 32 and bottom
        // 88.
        tmp1 = tmp1 * scale - padding;
        tmp2 = tmp2 * scale + padding;

        start = 1;
        float tmp3 = coords.get(start).floatValue();
        float tmp4 = coords.get(start).floatValue();
        for (int i = 1; i < coords.size(); i++, i++) {
            float v = coords.get(i).floatValue();
            if (v < 0) {
                continue;
            }
            if (tmp3 > v) {
                tmp3 = v;
            }
            if (tmp4 < v) {
                tmp4 = v;
            }
        }
        tmp3 = tmp3 * scale - padding;
        tmp4 = tmp4 * scale + padding;
        RectF boundingRect = new RectF((int) tmp1, (int) tmp3, (int) tmp2, (int) tmp4);//x,yがleft,topになる。
        return boundingRect;
    }

    /**
     * 対象座標を指定角度で回転させた値を取得する。引数newFlgがtrueの場合は指定サイズの長さに揃えた値を返す。
     *
     * @param pivotX x
     * @param pivotY y
     * @param angle  角度(ラジアン)
     * @param newFlg trueの場合は、回転結果を長さsizeのベクトルに揃える
     * @param size   サイズ
     * @return 回転後の座標
     */
    public double[] rotatePoint(float pivotX, float pivotY, double angle, boolean newFlg, double size) {
        // Rotates the vector (pivotX, pivotY) about the origin by angle radians using the standard
        // rotation formula.
        double[] point = new double[2];
        point[0] = pivotX * Math.cos(angle) - pivotY * Math.sin(angle);
        point[1] = pivotX * Math.sin(angle) + pivotY * Math.cos(angle);
        // 指定のサイズに揃えた回転後の値を返す
        if (newFlg) {
            // Rescales the rotated vector to length size while keeping its direction. For example,
            // (100,0) rotated by atan(2/3) is about (83.2,55.5), and scaled to 36.06 it becomes
            // (30,20).
            double mSize = Math.sqrt(point[0] * point[0] + point[1] * point[1]); // 長さ
            point[0] = (point[0] / mSize) * size;
            point[1] = (point[1] / mSize) * size;
        }
        return point;
    }
}
