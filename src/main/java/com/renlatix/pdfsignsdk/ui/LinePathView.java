/*
 * Captures a handwritten signature. Touch moves build a smoothed Path that is drawn live; when the
 * finger lifts, the Path is painted into an offscreen bitmap the size of the view. That bitmap
 * holds all finished strokes, and onDraw shows it with the current stroke on top. The strokes can
 * be wiped, copied from the drawing cache, shrunk to 100x100, or saved as a PNG. A saved PNG can
 * be cropped to the drawn area and is always scaled so the larger screen dimension maps to 500
 * pixels.
 */
package com.renlatix.pdfsignsdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class LinePathView extends View {
    /**
     * The color that cropBitmap treats as empty and that onSizeChanged paints; 0 is fully
     * transparent.
     */
    private int backgroundColor;
    /**
     * Backing store for committed strokes; it is recreated on every size change, which drops
     * earlier strokes.
     */
    private Bitmap bitmap;
    private Canvas canvas;
    /**
     * The last point accepted into the path, which serves as the control point of the next curve
     * segment.
     */
    private float lastX;
    private float lastY;
    private Paint paint;
    private int paintWidth;
    private Path path;
    private int penColor;
    /**
     * Set by any move event, so a tap with no movement leaves it false; only clear resets it.
     */
    private boolean touched;

    private void continueStroke(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        float prevX = this.lastX;
        float prevY = this.lastY;
        float dx = Math.abs(x - prevX);
        float dy = Math.abs(y - prevY);
        // Moves under 3 pixels on both axes are ignored and lastX/lastY stay put, so jitter adds
        // no segments. Each curve uses the previous point as its control and ends at the midpoint:
        // going from (10,10) to (16,12) gives a curve ending at (13,11).
        if (dx >= 3.0f || dy >= 3.0f) {
            float midX = (x + prevX) / 2.0f;
            float midY = (y + prevY) / 2.0f;
            this.path.quadTo(prevX, prevY, midX, midY);
            this.lastX = x;
            this.lastY = y;
        }
    }

    private void startStroke(MotionEvent motionEvent) {
        this.path.reset();
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        this.lastX = x;
        this.lastY = y;
        this.path.moveTo(x, y);
    }

    public void clear() {
        if (this.canvas != null) {
            this.touched = false;
            this.paint.setColor(this.penColor);
            // CLEAR mode wipes every pixel to transparent, whatever backgroundColor is. Before the
            // first size change the canvas is null, so clear does nothing.
            this.canvas.drawColor(this.backgroundColor, PorterDuff.Mode.CLEAR);
            this.paint.setColor(this.penColor);
            invalidate();
        }
    }

    public Bitmap getBitMap() {
        // The cache is copied before caching is switched off, since turning caching off destroys
        // the cached bitmap. The result is null if no cache could be built.
        setDrawingCacheEnabled(true);
        buildDrawingCache();
        Bitmap cache = getDrawingCache();
        Bitmap drawingCache = cache != null ? Bitmap.createBitmap(cache) : null;
        setDrawingCacheEnabled(false);
        return drawingCache;
    }

    public Bitmap getPaintBitmap() {
        // Scales to exactly 100x100, ignoring the aspect ratio.
        return resizeImage(this.bitmap, 100, 100);
    }

    public int getPaintWidth() {
        return this.paintWidth;
    }

    public int getPenColor() {
        return this.penColor;
    }

    public boolean getTouched() {
        return this.touched;
    }

    public void init(Context context) {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.paintWidth);
        this.paint.setColor(this.penColor);
        this.path = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Committed strokes are drawn first, then the stroke in progress on top.
        canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, this.paint);
        canvas.drawPath(this.path, this.paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas(this.bitmap);
        this.canvas.drawColor(this.backgroundColor);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Action 0 is down, 1 is up and 2 is move. An up event commits the path into the bitmap
        // and resets it; any other code only triggers a redraw.
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    this.touched = true;
                    continueStroke(motionEvent);
                }
            } else {
                this.canvas.drawPath(this.path, this.paint);
                this.path.reset();
            }
        } else {
            startStroke(motionEvent);
        }
        invalidate();
        return true;
    }

    public Bitmap resizeImage(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // The x and y factors are separate: 400x200 to 100x100 scales by 0.25 and 0.5.
        matrix.postScale(((float) newWidth) / ((float) width), ((float) newHeight) / ((float) height));
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    public void save(String filePath) throws IOException {
        // Saves the whole bitmap without cropping.
        save(filePath, false, 0);
    }

    public void setPaintWidth(int width) {
        // Zero or negative widths become 10, not the default of 14.
        if (width <= 0) {
            width = 10;
        }
        this.paintWidth = width;
        this.paint.setStrokeWidth(width);
    }

    public void setPenColor(int color) {
        this.penColor = color;
        this.paint.setColor(color);
    }

    public LinePathView(Context context) {
        super(context);
        this.paint = null;
        this.path = null;
        this.canvas = null;
        this.bitmap = null;
        this.touched = false;
        // Defaults: stroke width 14, an opaque black pen and a transparent background.
        this.paintWidth = 14;
        this.penColor = -16777216;
        this.backgroundColor = 0;
        init(context);
    }

    public LinePathView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.paint = null;
        this.path = null;
        this.canvas = null;
        this.bitmap = null;
        this.touched = false;
        this.paintWidth = 14;
        this.penColor = -16777216;
        this.backgroundColor = 0;
        init(context);
    }

    public LinePathView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.paint = null;
        this.path = null;
        this.canvas = null;
        this.bitmap = null;
        this.touched = false;
        this.paintWidth = 14;
        this.penColor = -16777216;
        this.backgroundColor = 0;
        init(context);
    }

    // Crops the bitmap to the drawn strokes plus the given padding
    private Bitmap cropBitmap(Bitmap bitmap, int padding) {
        // Four scans find the first non-background row from the top and from the bottom, and the
        // first non-background column from the left and from the right. A bound stays 0 when its
        // scan finds no such pixel.
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int[] rowPixels = new int[width];
        int lastRow = height - 1;
        int cropX = 0;
        int top = 0;
        boolean foundTop = false;
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(rowPixels, 0, width, 0, y, width, 1);
            int x = 0;
            while (true) {
                if (x >= width) {
                    break;
                } else if (rowPixels[x] != this.backgroundColor) {
                    top = y;
                    foundTop = true;
                    break;
                } else {
                    x++;
                }
            }
            if (foundTop) {
                break;
            }
        }
        int bottom = 0;
        boolean foundBottom = false;
        for (int y = lastRow; y >= 0; y--) {
            bitmap.getPixels(rowPixels, 0, width, 0, y, width, 1);
            int x = 0;
            while (true) {
                if (x >= width) {
                    break;
                } else if (rowPixels[x] != this.backgroundColor) {
                    bottom = y;
                    foundBottom = true;
                    break;
                } else {
                    x++;
                }
            }
            if (foundBottom) {
                break;
            }
        }
        int[] columnPixels = new int[height];
        int lastColumn = width - 1;
        boolean foundLeft = false;
        int left = 0;
        for (int x = 0; x < width; x++) {
            bitmap.getPixels(columnPixels, 0, 1, x, 0, 1, height);
            int y = 0;
            while (true) {
                if (y >= height) {
                    break;
                } else if (columnPixels[y] != this.backgroundColor) {
                    foundLeft = true;
                    break;
                } else {
                    y++;
                }
            }
            if (foundLeft) {
                left = x;
                break;
            }
        }
        int right = 0;
        boolean foundRight = false;
        for (int x = lastColumn; x > 0; x--) {
            bitmap.getPixels(columnPixels, 0, 1, x, 0, 1, height);
            int y = 0;
            while (true) {
                if (y >= height) {
                    break;
                } else if (columnPixels[y] != this.backgroundColor) {
                    right = x;
                    foundRight = true;
                    break;
                } else {
                    y++;
                }
            }
            if (foundRight) {
                break;
            }
        }
        // Padding grows the box on each side and is clamped to the bitmap: left 50, right 150 and
        // padding 10 give cropX 40 and width 160 - 40 = 120.
        if (padding < 0) {
            padding = 0;
        }
        int paddedLeft = left - padding;
        if (paddedLeft > 0) {
            cropX = paddedLeft;
        }
        int cropY = top - padding;
        if (cropY < 0) {
            cropY = 0;
        }
        int cropRight = right + padding;
        if (cropRight > width - 1) {
            cropRight = width - 1;
        }
        int cropBottom = bottom + padding;
        if (cropBottom > height - 1) {
            cropBottom = height - 1;
        }
        // With no strokes and zero padding the size is held at 1x1, which Bitmap.createBitmap
        // accepts.
        return Bitmap.createBitmap(bitmap, cropX, cropY, Math.max(1, cropRight - cropX), Math.max(1, cropBottom - cropY));
    }

    public void save(String filePath, boolean crop, int padding) throws IOException {
        Bitmap bitmap = this.bitmap;
        if (crop) {
            bitmap = cropBitmap(bitmap, padding);
        }
        Matrix matrix = new Matrix();
        // The scale maps the larger screen dimension to 500 pixels. On a 1080x2340 screen it is
        // about 0.214, so a bitmap 1080 wide becomes about 231 wide.
        float scale = 500.0f / (SignFileContents.screenWidth > SignFileContents.screenHeight ? (float) SignFileContents.screenWidth : (float) SignFileContents.screenHeight);
        matrix.postScale(scale, scale);
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] bytes = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();
        if (bytes != null) {
            File file = new File(filePath);
            // Any existing file is deleted first, then the bytes are written in one call; an
            // IOException from the stream propagates to the caller.
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(bytes);
            fileOutputStream.close();
        }
    }
}
