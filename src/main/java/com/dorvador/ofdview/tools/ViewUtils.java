package com.dorvador.ofdview.tools;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.dorvador.ofdview.document.models.OFDRectF;
import com.dorvador.ofdview.models.TextFragment;
import com.dorvador.ofdview.models.PagePart;
import com.dorvador.ofdview.models.AnnotationModel;
import com.dorvador.ofdview.interfaces.OnEraserAnnotationListener;
import com.dorvador.ofdview.document.models.PageWH;
import com.dorvador.ofdview.document.models.OFDAnnotation;
import com.dorvador.ofdview.OFDView;
import com.dorvador.ofdview.document.models.OFDText;
import com.dorvador.ofdview.pen.Circle;
import com.dorvador.ofdview.pen.OneStroke;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Helpers of the OFD viewer: units, bitmaps, files, rectangles and annotation parameters. */
public class ViewUtils {

    private static final String TAG = "ViewUtils";

    /** The viewer's working folder (fonts config, caches) under the app's files. */
    public static String getBaseDir() {
        android.content.Context ctx = com.dorvador.ofdview.document.cmd.Dom.appContext;
        return ctx == null ? null : ctx.getFilesDir().getAbsolutePath() + "/ofdview";
    }

    public static void saveToFile(String content, String dir, String name) {
        File d = new File(dir);
        if (!d.exists() && !d.mkdirs()) {
            return;
        }
        try (OutputStream out = new FileOutputStream(new File(d, name))) {
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            LogUtils.error(TAG, "saveToFile: " + e);
        }
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File f = new File(path);
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteFile(c.getAbsolutePath());
            }
        }
        return f.delete();
    }

    /** Time of a date string in the given pattern; 0 when it does not parse. */
    public static long parseTime(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /** "#AARRGGBB" of a colour int. */
    public static String toColorString(int color) {
        return String.format("#%08X", color);
    }

    /** A bitmap from the engine's RGBA pixel buffer. */
    public static Bitmap decodePixels(byte[] pixels, int width, int height) {
        if (pixels == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(pixels));
        return bitmap;
    }

    /** Lays the bitmap over a background colour ("#ffffff"); null or bad colours leave it as is. */
    public static Bitmap applyType(Bitmap bitmap, String background) {
        if (bitmap == null || TextUtils.isEmpty(background)) {
            return bitmap;
        }
        int color;
        try {
            color = Color.parseColor(background);
        } catch (IllegalArgumentException e) {
            return bitmap;
        }
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(color);
        canvas.drawBitmap(bitmap, 0, 0, null);
        bitmap.recycle();
        return out;
    }

    /** Also writes the bitmap to outPath as PNG when a path is given. */
    public static Bitmap applyOutPath(Bitmap bitmap, String outPath) {
        if (bitmap != null && !TextUtils.isEmpty(outPath)) {
            saveBitmap(outPath, Bitmap.CompressFormat.PNG, 100, bitmap);
        }
        return bitmap;
    }

    public static String saveBitmap(String path, Bitmap bitmap) {
        return saveBitmap(path, Bitmap.CompressFormat.PNG, 100, bitmap);
    }

    /** Writes the bitmap and returns its path, or null when it could not be written. */
    public static String saveBitmap(String path, Bitmap.CompressFormat format, int quality, Bitmap bitmap) {
        File f = new File(path);
        if (f.getParentFile() != null) {
            f.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(f)) {
            bitmap.compress(format, quality, out);
            return f.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.error(TAG, "saveBitmap: " + e);
            return null;
        }
    }

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        recycle(bitmap);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static Bitmap decodeResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static void measureView(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public static boolean isInRect(MotionEvent event, RectF rect) {
        return rect != null && rect.contains(event.getX(), event.getY());
    }

    public static RectF toRectF(OFDRectF rect) {
        return rect == null ? null : new RectF(rect);
    }

    public static OFDRectF unionRect(OFDRectF a, OFDRectF b) {
        if (a == null) {
            return b == null ? null : new OFDRectF(b);
        }
        OFDRectF r = new OFDRectF(a);
        if (b != null) {
            r.union(b);
        }
        return r;
    }

    public static boolean intersects(OFDRectF a, OFDRectF b) {
        return a != null && b != null && RectF.intersects(a, b);
    }

    /** The same box with left/right and top/bottom in order. */
    public static OFDRectF sortRect(OFDRectF rect) {
        OFDRectF r = new OFDRectF(rect);
        r.sort();
        return r;
    }

    public static OFDRectF boundaryOf(OFDRectF rect) {
        return sortRect(rect);
    }

    /** The point turned by theta (radians) about the pivot. */
    public static PointF rotatePoint(PointF point, PointF pivot, double theta) {
        double dx = point.x - pivot.x;
        double dy = point.y - pivot.y;
        double cos = Math.cos(theta);
        double sin = Math.sin(theta);
        return new PointF((float) (pivot.x + dx * cos - dy * sin), (float) (pivot.y + dx * sin + dy * cos));
    }

    /** The box around the rectangle once it is turned by theta (radians) about its centre. */
    public static OFDRectF rotateBoundary(OFDRectF rect, double theta) {
        PointF c = new PointF(rect.centerX(), rect.centerY());
        PointF[] corners = {new PointF(rect.left, rect.top), new PointF(rect.right, rect.top),
                new PointF(rect.right, rect.bottom), new PointF(rect.left, rect.bottom)};
        OFDRectF out = null;
        for (PointF p : corners) {
            PointF q = rotatePoint(p, c, theta);
            if (out == null) {
                out = new OFDRectF(q.x, q.y, q.x, q.y);
            } else {
                out.union(q.x, q.y);
            }
        }
        return out;
    }

    public static float distance(PointF a, PointF b) {
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }

    public static float distanceBetween(PointF a, PointF b) {
        return distance(a, b);
    }

    /**
     * The four points where the outer tangents of two circles touch them (first circle's two,
     * then the second's), for joining pen dots into one stroke; empty when one holds the other.
     */
    public static List<PointF> tangentPoints(Circle c1, Circle c2) {
        List<PointF> out = new ArrayList<>();
        float dx = c2.x - c1.x;
        float dy = c2.y - c1.y;
        double d = Math.hypot(dx, dy);
        if (d == 0 || d <= Math.abs(c1.r - c2.r)) {
            return out;
        }
        double base = Math.atan2(dy, dx);
        double off = Math.acos((c1.r - c2.r) / d);
        for (double a : new double[]{base + off, base - off}) {
            out.add(new PointF((float) (c1.x + c1.r * Math.cos(a)), (float) (c1.y + c1.r * Math.sin(a))));
        }
        for (double a : new double[]{base + off, base - off}) {
            out.add(new PointF((float) (c2.x + c2.r * Math.cos(a)), (float) (c2.y + c2.r * Math.sin(a))));
        }
        return out;
    }

    /** A pen dot's coordinate: whole units plus hundredths. */
    public static float dotToCoordinate(int whole, int fraction) {
        return whole + fraction / 100f;
    }

    /**
     * Gives each outlined stroke (mode 34) without an outline its outline parts: for every two
     * neighbouring dots, the outer tangent points on either side (A and B) of the stroke.
     */
    public static void normalizeStrokes(List<OneStroke> strokes) {
        for (OneStroke stroke : strokes) {
            if (stroke.getPenMode() != 34 || !stroke.getParts().isEmpty()) {
                continue;
            }
            List<Circle> circles = stroke.getOldCircles();
            for (int i = 1; i < circles.size(); i++) {
                List<PointF> t = tangentPoints(circles.get(i - 1), circles.get(i));
                if (t.size() == 4) {
                    OneStroke.StrokePart part = new OneStroke.StrokePart();
                    part.getPointsA().add(t.get(0));
                    part.getPointsA().add(t.get(2));
                    part.getPointsB().add(t.get(1));
                    part.getPointsB().add(t.get(3));
                    stroke.getParts().add(part);
                }
            }
        }
    }

    /** The box around the texts' boxes, or an empty box when there are none. */
    public static RectF unionTextBounds(List<OFDText> texts) {
        RectF out = new RectF();
        if (texts != null) {
            for (OFDText t : texts) {
                if (t.getBoundary() != null) {
                    if (out.isEmpty()) {
                        out.set(t.getBoundary());
                    } else {
                        out.union(t.getBoundary());
                    }
                }
            }
        }
        return out;
    }

    /** The revision marks (modes 17 to 22), which also show in the revise panel. */
    public static boolean isReviseSubtype(String subtype) {
        return "AddRevisions".equals(subtype) || "DelRevisions".equals(subtype) || "InsertLine".equals(subtype)
                || "Replace".equals(subtype) || "Movedout".equals(subtype) || "MovedIn".equals(subtype);
    }

    public static Bitmap flipBitmap(Bitmap bitmap, boolean horizontal, boolean vertical) {
        if (!horizontal && !vertical) {
            return bitmap;
        }
        android.graphics.Matrix m = new android.graphics.Matrix();
        m.setScale(horizontal ? -1 : 1, vertical ? -1 : 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    public static Paint createArrowPaint(int color, boolean hollow, float strokeWidth) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(hollow ? Paint.Style.STROKE : Paint.Style.FILL_AND_STROKE);
        return paint;
    }

    /** Sets the paint's typeface from a font file (default family when none) and style. */
    public static void applyFont(Paint paint, boolean bold, boolean italic, String fontPath) {
        int style = (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
        Typeface base = Typeface.DEFAULT;
        if (!TextUtils.isEmpty(fontPath) && new File(fontPath).exists()) {
            base = Typeface.createFromFile(fontPath);
        }
        paint.setTypeface(Typeface.create(base, style));
    }

    public static String getParamString(Map<String, String> params, String key) {
        return params == null ? null : params.get(key);
    }

    public static int getParamInt(Map<String, String> params, String key) {
        try {
            return Integer.parseInt(getParamString(params, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static float getParamFloat(Map<String, String> params, String key) {
        try {
            return Float.parseFloat(getParamString(params, key));
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    public static double getParamDouble(Map<String, String> params, String key) {
        try {
            return Double.parseDouble(getParamString(params, key));
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    public static boolean getParamBoolean(Map<String, String> params, String key) {
        return Boolean.parseBoolean(getParamString(params, key));
    }

    /** A colour parameter ("#AARRGGBB"); transparent when missing or bad. */
    public static int getParamColor(Map<String, String> params, String key) {
        try {
            return Color.parseColor(getParamString(params, key));
        } catch (IllegalArgumentException | NullPointerException e) {
            return Color.TRANSPARENT;
        }
    }

    public static boolean isSameOwner(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /** A bitmap of the text repeated on a tilted grid, for a page-background watermark. */
    public static Bitmap createWatermarkBitmap(Context context, int width, int height, String text, int color,
                                               float textSize, float degrees, float alpha) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setAlpha((int) (alpha * 255));
        paint.setTextSize(sp2px(context, textSize));
        float step = paint.measureText(text == null ? "" : text) + paint.getTextSize() * 2;
        canvas.rotate(degrees, width / 2f, height / 2f);
        for (float y = -height; y < height * 2; y += paint.getTextSize() * 4) {
            for (float x = -width; x < width * 2; x += step) {
                canvas.drawText(text == null ? "" : text, x, y, paint);
            }
        }
        return bitmap;
    }

    public static File getWatermarkFile(Context context) {
        return new File(context.getFilesDir(), "ofdview/watermark.png");
    }

    // ---- annotation helpers (need OFDView) ----

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new java.util.Date());
    }

    /** Stamps an annotation about to be stored with the view's user and the time. */
    public static void applyAnnotationInfo(OFDView view, OFDAnnotation annotation) {
        if (TextUtils.isEmpty(annotation.getCreator()) && !TextUtils.isEmpty(view.getUserName())) {
            annotation.setCreator(view.getUserName());
        }
        annotation.setLastModDate(now());
    }

    /** A stored annotation may be changed unless it is locked or another user made it. */
    public static boolean canEdit(OFDAnnotation annotation, OFDView view) {
        Map<String, String> params = annotation.getParameters();
        if (params != null && "true".equals(params.get("locked"))) {
            return false;
        }
        return TextUtils.isEmpty(annotation.getCreator()) || TextUtils.isEmpty(view.getUserName())
                || annotation.getCreator().equals(view.getUserName());
    }

    /** Protected annotations are those the view's user may not change (others' or locked ones). */
    public static boolean isProtectedAnnot(OFDView view, OFDAnnotation annotation, OnEraserAnnotationListener listener) {
        return !canEdit(annotation, view);
    }

    /** The pages that have rendered parts in the cache. */
    public static List<Integer> getCachedPages(OFDView view) {
        List<Integer> pages = new ArrayList<>();
        List<PagePart> parts = view.getCacheManager().getParts();
        parts.addAll(view.getCacheManager().getThumbnails());
        for (PagePart p : parts) {
            if (!pages.contains(p.getPage())) {
                pages.add(p.getPage());
            }
        }
        return pages;
    }

    /** A page-unit box moved into the page's content box when the view shows content boxes. */
    public static OFDRectF toPageRect(OFDView view, OFDRectF rect, int page) {
        if (rect == null) {
            return null;
        }
        OFDRectF out = new OFDRectF(rect);
        PageWH pageWH = view.getPageInfoMap().get(page);
        if (view.isContentBox() && pageWH != null && pageWH.getContentBox() != null) {
            out.offset(pageWH.getContentBox().left, pageWH.getContentBox().top);
        }
        return out;
    }

    // ---- annotation model helpers ----

    public static OFDRectF getAnnotationBoundary(OFDAnnotation annotation) {
        return annotation.getBoundary() == null ? new OFDRectF() : new OFDRectF(annotation.getBoundary());
    }

    /** "x y" pairs of the box corners, clockwise from top left. */
    public static String buildVertices(int mode, OFDRectF b) {
        return b.left + " " + b.top + " " + b.right + " " + b.top + " " + b.right + " " + b.bottom + " " + b.left + " " + b.bottom;
    }

    /**
     * The note box geometry AnnotationPathUtils reads back (22 numbers): the icon point, the box
     * centre and start, then the box's eight handle points clockwise from top left.
     */
    public static String buildNoteBoxVertices(AnnotationModel model) {
        OFDRectF b = model.getNoteBoundary();
        PointF c = model.getNoteBoxCenter() != null ? model.getNoteBoxCenter() : new PointF(b.centerX(), b.centerY());
        PointF st = model.getNoteBoxStart() != null ? model.getNoteBoxStart() : new PointF(b.left, b.top);
        float[] v = {model.getPointX(), model.getPointY(), c.x, c.y, st.x, st.y,
                b.left, b.top, b.centerX(), b.top, b.right, b.top, b.right, b.centerY(),
                b.right, b.bottom, b.centerX(), b.bottom, b.left, b.bottom, b.left, b.centerY()};
        StringBuilder sb = new StringBuilder();
        for (float f : v) {
            sb.append(sb.length() == 0 ? "" : " ").append(f);
        }
        return sb.toString();
    }

    private static String hex(int color) {
        return String.format("#%08X", color);
    }

    /** The model's text fragments as the "formattext" XML AnnotationPathUtils.parseFragments reads. */
    public static String buildFormatText(AnnotationModel model) {
        StringBuilder sb = new StringBuilder("<fragments>");
        for (TextFragment f : model.getAllFragments()) {
            sb.append("<fragment");
            attr(sb, "owner", f.getOwner());
            attr(sb, "content", f.getContent());
            attr(sb, "fontUnderline", String.valueOf(f.isFontUnderline()));
            attr(sb, "fontBold", String.valueOf(f.isFontBold()));
            attr(sb, "fontItalic", String.valueOf(f.isFontItalic()));
            attr(sb, "fontName", f.getFontName());
            attr(sb, "fontColor", hex(f.getFontColor()));
            attr(sb, "signFontColor", hex(f.getSignFontColor()));
            attr(sb, "backgroundColor", hex(f.getBackgroundColor()));
            attr(sb, "fontSize", String.valueOf(f.getFontSize()));
            attr(sb, "signFontSize", String.valueOf(f.getSignFontSize()));
            attr(sb, "signType", f.getSignType());
            attr(sb, "signName", f.getSignName());
            attr(sb, "signTime", f.getSignTime());
            attr(sb, "signResourceId", String.valueOf(f.getSignResourceId()));
            RectF r = f.getSignImageBoundary();
            if (r != null) {
                attr(sb, "signImageBoundary", r.left + "," + r.top + "," + r.width() + "," + r.height());
            }
            sb.append("/>");
        }
        return sb.append("</fragments>").toString();
    }

    private static void attr(StringBuilder sb, String name, String value) {
        if (value == null) {
            return;
        }
        sb.append(' ').append(name).append("=\"").append(TextUtils.htmlEncode(value)).append('"');
    }

    /** The remark of a moved-out mark is the text it moved. */
    public static String buildRemark(AnnotationModel model) {
        return TextUtils.isEmpty(model.getTextContent()) ? model.getRemark() : model.getTextContent();
    }

    /** Copies the model's author and time onto the annotation built from it. */
    public static void fillAnnotation(AnnotationModel model, OFDAnnotation annotation) {
        if (!TextUtils.isEmpty(model.getCreator())) {
            annotation.setCreator(model.getCreator());
        }
        if (!TextUtils.isEmpty(model.getLastModDate())) {
            annotation.setLastModDate(model.getLastModDate());
        }
    }

    /** A newly placed model starts with its working box equal to its box, marked unsaved. */
    public static void setupAnnotation(AnnotationModel model) {
        if (model.getTemBoundary() == null && model.getBoundary() != null) {
            model.setTemBoundary(new OFDRectF(model.getBoundary()));
        }
        model.setModify(true);
    }

    /** A note box's outer frame: its box plus its icon point. */
    public static void syncModelBoundary(AnnotationModel model) {
        OFDRectF b = new OFDRectF(model.getNoteBoundary());
        b.union(model.getPointX(), model.getPointY());
        model.setBoundary(b);
    }

    /** syncModelBoundary for the box being dragged (the working copies while a change is temporary). */
    public static void updateNoteBoundary(AnnotationModel model) {
        if (model.isTempChange()) {
            OFDRectF b = new OFDRectF(model.getTemNoteBoundary());
            b.union(model.getTemPointX(), model.getTemPointY());
            model.setTemBoundary(b);
        } else {
            syncModelBoundary(model);
        }
    }
}
