/*
 * Declares the operations a pen and eraser layer offers to the document view: per-pen stroke width
 * and color, touch-write and eraser modes, read-only mode, listener registration, stroke lists and
 * scale notifications. It also takes raw MotionEvent input and Dot objects from the tqlpencomm
 * library, and queues pen render tasks for page regions.
 */
package com.dorvador.ofdview;

import android.view.MotionEvent;
import android.view.ViewParent;

import com.dorvador.ofdview.document.Document;
import com.dorvador.ofdview.document.models.OFDAnnotation;
import com.dorvador.ofdview.document.models.OFDRectF;
import com.dorvador.ofdview.interfaces.OnEraserListener;
import com.dorvador.ofdview.interfaces.OnOFDViewTouchListener;
import com.dorvador.ofdview.interfaces.OnPenWriteListener;
import com.dorvador.ofdview.interfaces.OnWriteListener;
import com.dorvador.ofdview.interfaces.OneStrokeChangeListener;
import com.dorvador.ofdview.pen.OneStroke;
import com.tqltech.tqlpencomm.bean.Dot;

import java.util.List;

public interface PenController {
    void redraw();

    void onScale(float currentZoom);

    /**
     * Pens are identified by int values, and the width and color accessors below take the same
     * identifier.
     */
    int getDefaultPen();

    void setDefaultPen(int pen);

    /**
     * 设置笔笔画线宽
     */
    void setPaintWidth(int pen, float width);

    /**
     * 获取笔画线宽
     */
    float getPaintWidth(int pen);

    /**
     * 设置笔画颜色
     */
    void setPaintColor(int pen, int color);

    int getPaintColor(int pen);

    ViewParent getParentView();

    void onScaleEnd();

    void onScaleBegin();

    /**
     * 添加笔的渲染任务
     */
    void addRenderingPenTask(int pageIndex, float pageWidth, float pageHeight, OFDRectF bounds, OFDRectF tile, boolean cache, long userData);

    void setPenToFinger(boolean penToFinger);

    void releasePath();

    void clearPath();

    /**
     * Drawing and erasing arrive through separate MotionEvent entry points, so the caller picks
     * the route before passing the event.
     */
    void penMotionEvent(MotionEvent event);

    void eraserMotionEvent(MotionEvent event);

    boolean isSoftPen();

    void setSoftPen(boolean softPen);

    boolean isPenToFinger();

    /**
     * Write-touch mode is an int set through setWriteTouchMode, and pen writing and finger writing
     * each have their own boolean query below.
     */
    int getWriteTouchMode();

    boolean isPenWriteTouch();

    boolean isFingerWriteTouch();

    /**
     * 不保存笔迹
     */
    boolean isPenNoSave();

    void setOnWriteListener(OnWriteListener onWriteListener);

    void setOnPenWriteListener(OnPenWriteListener onPenWriteListener);

    void setOnOFDViewTouchListener(OnOFDViewTouchListener onOFDViewTouchListener);

    void setWriteTouchMode(int mode);

    /**
     * Returns the pen work as OFDAnnotation models, the annotation type of the document models
     * package.
     */
    List<OFDAnnotation> savePenAnnotation(boolean back);

    /**
     * 移除多指笔迹
     */
    void removeMultiFingerPenPath();

    void moveTo(float x, float y);

    void moveToPre(float x, float y);

    /**
     * Strokes travel as lists of OneStroke, so a batch read here can be handed back to addPenPaths
     * or removePenPaths.
     */
    List<OneStroke> getPenPaths();

    void addPenPaths(List<OneStroke> penPaths);

    void removePenPaths(List<OneStroke> penPaths);

    void updatePathToCanvas(List<Integer> penStateRecord);

    boolean isEnableEraser();

    void setEnableEraser(boolean enableEraser);

    void setOnEraserListener(OnEraserListener listener);

    /**
     * 设置是否使用触电笔橡皮
     */
    void setEbenEraser(boolean ebenEraser);

    /**
     * Takes a Dot from the tqlpencomm library, the one method here that uses that library's type.
     */
    void onReceiveDot(Dot dot);

    /**
     * 设置是否只读模式
     * @param readOnly true只读模式，false不是只读模式
     */
    void setReadOnlyMode(boolean readOnly);

    /**
     * OFD加载完成之后回调到该方法
     */
    void loadComplete(Document ofd);

    /**
     * 设置橡皮大小
     * @param eraserRadius 橡皮大小
     */
    void setEraserWidth(float eraserRadius);

    /**
     * 获取当前橡皮的大小
     * @return 当前橡皮的大小
     */
    float getEraserWidth();

    /**
     * 设置是否启用触电笔侧键
     */
    void setSideKeyEnable(boolean sideKeyEnable);

    /**
     * 设置是否在任务栏显示触电笔图标
     */
    void showEbenPenIconOnTaskBar(boolean show);

    void setOneStrokeChangeListener(OneStrokeChangeListener oneStrokeChangeListener);
}
