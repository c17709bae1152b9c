package com.zalratec.bookreadpdf.bookreadslideview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.Toast;

import json.JsonSerializeException;

import com.fasterxml.jackson.databind.u_2;
import com.pelviro.PDFFileLib;
import com.pelviro.PDFLink;

import reader.annotation.AnnotItem;
import db.NoteDatabase;
import event.SignatureWriter;
import notexml.AnnotationHelper;
import pdfreader.PdfViewController;
import app.document.StampInfo;
import app.reader.util.ReaderHelper;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YcanPDFReaderView extends ReaderView {
    private PDFFileLib pdfLib = null;
    private long docHandle = 0L; // 文档句柄
    private static final float DEFAULT_WIDTH = 2.0f;
    private ReaderMode readerMode = ReaderMode.Viewing; // 文档查看类型：编辑，浏览
    private ReaderHelper noteHelper;

    private float lastY;

    public int activeIndex = -1;

    public enum ReaderMode {
        Viewing, Selecting, Drawing, Moving, Editing, Selectscaleing,NoteRotate
    }

    public SignatureWriter signer = new SignatureWriter();

    private boolean gestureActive = false;
    private boolean isSelecting = false;
    private int pageIndex = 0;
    private NoteDatabase noteDatabase = null;
    private String bookId = null;

    private boolean annotEditing = false;
    private boolean editRequested = false;
    private boolean dirty = false;
    private boolean isScaling = false;
    private long prevTapTime = 0;
    private long endTime = 0;
    private float pageOffsetX = 0;
    private float pageOffsetY = 0;
    private float baseZoom = 0.0f;
    private long checkedNoteId = -1;
    private int selectedIndex = -1;

    public List<Rect> searchRects = null;
    public List<StampInfo> annotations = null;
    public List<AnnotItem> signatures = null;
    private boolean isModified = false;
    private boolean busy2 = false;
    private int touchState = 0;

    private final Context context;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In DEFAULT touch mode no touch is handled here.
        if (watermarkDrawer == ReaderView.TouchMode.DEFAULT)
            return false;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (readerMode == ReaderMode.Viewing) {
                Vector<Float> point = getTextBoundsAt(event.getX(), event.getY());
                pageOffsetX = (float) point.get(0);
                pageOffsetY = (float) point.get(1);
                PDFLink pdflink = new PDFLink();
                // 获取到某一段的坐标位置以后点击这段文字跳转页面
                int pageNum;
                // pdfLib page numbers are 1-based, while the view index is 0-based.
                pageNum = getDisplayedViewIndex()+1;
                float desH = pdfLib.getOriPageHeight(docHandle, pageNum);
                float ix = (float) pageOffsetX;
                // The PDF page origin is at the bottom, so the tap's y is flipped against the page
                // height from pdfLib before the link lookup. For example, a page height of 842 and
                // an offset of 100 gives 742.
                float iy = (float) desH - pageOffsetY;
                pdfLib.getLink(docHandle, (int) ix, (int) iy, pageNum, pdflink);
                String url = pdflink.getUrl();
                int dstPage = pdflink.getDstPage();
                // A non-empty URL or a positive destination page counts as a link. The tap is
                // passed to the link handler and returns false before the double-tap timing is
                // updated.
                if ((url != null && url.length() > 0) || (dstPage > 0)) {
                    signer.onLinkClick(pageNum, url, dstPage);
                    return false;
                } else {
                    prevTapTime = endTime;
                    endTime = System.currentTimeMillis();
                    // Two ACTION_DOWNs within 300 ms cancel the pending single-tap message 1 and
                    // send message 2. For example, taps at 1000 and 1250 ms differ by 250 ms. Both
                    // times are reset to 0 so that a third tap starts a new pair.
                    if (endTime - prevTapTime < 300) {
                        endTime = 0;
                        prevTapTime = 0;
                        messageHandler.removeMessages(1);
                        messageHandler.sendEmptyMessage(2);
                    } else {
                        // The single-tap message waits 310 ms, longer than the 300 ms window, so a
                        // second tap can still remove it.
                        messageHandler.sendEmptyMessageDelayed(1, 310);
                    }
                }
            }
        }
        onSelectionCleared();
        PdfViewController view = (PdfViewController) getDisplayedView();
        // Without a displayed page view the event is not handled.
        if (view == null) {
            return false;
        }

        float docScale = view.getScale();
        float x = event.getX();
        float y = event.getY();
        // lock and canMove start at values that block nothing. Only note data read in this call
        // can set them to "1", and every event other than ACTION_DOWN resets them first.
        String lock = "0";
        String canMove = "-1";

        int actionMask = event.getAction();

        if (actionMask == MotionEvent.ACTION_DOWN) {
            String idname = view.hitTestNote(x, y, bookId);
            // The id is the text before '@'. The keywords inside the hit string choose the action,
            // and "sig" is tested before the others.
            if (idname.length() > 0 && readerMode == ReaderMode.Viewing) {//触碰电子笔记的状态
                signer.setMenuVisible(false);
                Vector<Float> pointVec = new Vector<Float>();
                String objID = idname.split("@")[0];
                if (idname.contains("sig")) {
                    // For "sig" and "notebook" hits the id part must be numeric, or Long.valueOf
                    // throws.
                    checkedNoteId = Long.valueOf(objID);
                    isModified = true;
                    if ((event.getAction() & event.getActionMasked()) == MotionEvent.ACTION_DOWN) {
                        gestureActive = false;
                    }

                    view.setChecknoteId(-1L);
                    view.refresh();
                    return super.onTouchEvent(event);
                }
                AnnotationHelper annotHelper = new AnnotationHelper(getContext());
                if (noteHelper == null) {
                    noteHelper = new ReaderHelper(context);
                }
                Map<String, Object> noteParams = noteHelper.findNote(view.getPage(), bookId, objID);
                annotHelper.load(noteParams.get("context").toString());
                canMove = annotHelper.getValue("canMove");
                lock = noteParams.get("lock").toString();
                String note_infos = annotHelper.getContent();
                String objInfo = "";
                String attrInfo = "";
                String posInfo = "";
                int sepIndex = note_infos.indexOf("<Notes>");
                if (sepIndex != -1) {
                    attrInfo = note_infos.substring(sepIndex, note_infos.length());
                    // substring(7, len - 8) strips the 7-character "<Notes>" and the 8-character
                    // "</Notes>", so the content must end with "</Notes>". For example,
                    // "<Notes>abc</Notes>" becomes "abc".
                    objInfo = attrInfo.substring(7, attrInfo.length() - 8);
                    posInfo = note_infos.substring(0, sepIndex);
                } else {
                    posInfo = note_infos.substring(0, note_infos.length());
                }
                //开始遍历点位置信息
                String regex = "<Point>(.*?)</Point>";
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(posInfo);
                // Each <Point> adds its X and then its Y to one flat vector: x0, y0, x1, y1 and so
                // on. A point that lacks one of the tags shifts every later pair.
                while (matcher.find()) {
                    String infoNote = matcher.group(0);
                    String regex_x = "<X>(.*?)(</X>)";
                    Pattern parrern_x = Pattern.compile(regex_x);
                    Matcher matcher_x = parrern_x.matcher(infoNote);
                    if (matcher_x.find()) {
                        pointVec.add(Float.parseFloat(matcher_x.group(1)));
                    }
                    String regex_y = "<Y>(.*?)(</Y>)";
                    Pattern parrern_y = Pattern.compile(regex_y);
                    Matcher matcher_y = parrern_y.matcher(infoNote);
                    if (matcher_y.find()) {
                        pointVec.add(Float.parseFloat(matcher_y.group(1)));
                    }
                }
                String selText = annotHelper.getValue("SelText");
                String myId = noteParams.get("id").toString();
                annotHelper.getValue("Color");
                String type = annotHelper.getValue("Type");
                String PicPath = annotHelper.getValue("PicPath");
                annotHelper.getValue("ScaleW");
                annotHelper.getValue("ScaleH");
                noteHelper.downloadSignature(PicPath);
                Float.parseFloat(annotHelper.getValue("Zoom"));
                Float.parseFloat(String.valueOf(pointVec.get(0)));
                Float.parseFloat(String.valueOf(pointVec.get(1)));
                // Indexes 2 and 3 are the second point, so the note needs at least two points or
                // get() throws. The values are multiplied by docScale to turn them into view
                // pixels.
                float noteX = Float.parseFloat(String.valueOf(pointVec.get(2))) * docScale;
                float noteY = Float.parseFloat(String.valueOf(pointVec.get(3))) * docScale;

                if (idname.contains("notetip")) {
                    checkedNoteId = -1;
                    onSignatureResult(type, objID, objInfo, selText, myId, view.toPageCoords(noteX, noteY));
                    view.setChecknoteId(-1L);
                    signer.hidePopup();
                    view.refresh();
                    return false;
                } else if (idname.contains("notebook")) {
                    checkedNoteId = Long.valueOf(objID);
                } else if (idname.contains("noterot")) {
                    return true;
                } else if (idname.contains("noteselect")) {
                    return true;
                }
            } else {  //电子笔点击取消
                if (checkedNoteId != -1) {
                    checkedNoteId = -1;
                    view.refresh();
                    signer.hidePopup();
                    signer.setMenuVisible(false);
                } else if (readerMode == ReaderMode.Viewing) {
                    signer.hidePopup();
                    signer.setMenuVisible(true);
                }
                if (readerMode == ReaderMode.Editing) {
                    editRequested = true;
                    commitTextFieldEdit();
                }
            }
            // A movable note that is locked only refreshes. An unlocked one enters Moving mode,
            // and the move starts at the touch point.
            if(canMove.equals("1")){
                if (lock.equalsIgnoreCase("1")) {
                    refreshView();
                } else {
                    readerMode = ReaderMode.Moving;
                    isSelecting = true;
                    moveEditing(x, y);
                }
            }
        } else {
            canMove = "-1";
            lock = "0";
        }
        // On ACTION_UP with a note selected, the current move, rotate or scale step is finished
        // first. The note is then written back through addAnnotation.
        if (checkedNoteId != -1) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (readerMode != ReaderMode.Drawing) {
                    if (readerMode == ReaderMode.Moving) {
                        restoreNote();
                        isSelecting = false;
                    } else if(readerMode ==ReaderMode.NoteRotate){
                        finishNoteEdit();
                    } else if(readerMode == ReaderMode.Selectscaleing){
                        finishSelection();
                        isScaling = false;
                    }
                    int pageNum = getDisplayedViewIndex() + 1;
                    Vector<Float> attr = new Vector<Float>();
                    if (noteHelper == null) {
                        noteHelper = new ReaderHelper(getContext());
                    }
                    // isModified is set only by a "sig" hit, and signatures must be non-null here.
                    // The rectangle is in view pixels with each edge clamped at 0. For example, _x
                    // = 10, w = 50 and docScale = 2 give x1 = 20 and x2 = 120.
                    if (isModified && signatures.size() > 0) {
                        isModified = false;
                        for (int i = 0; i < signatures.size(); i++) {
                            AnnotItem annotation = signatures.get(i);
                            if (annotation.getPage() == pageNum && annotation.getId() == checkedNoteId) {
                                float _x = annotation.getX();
                                float _y = annotation.getY();
                                float w = annotation.getWidth();
                                float h = annotation.getHeight();
                                float x1 = Math.max((float) (0.0), _x * docScale);
                                float y1 = Math.max((float) (0.0), _y * docScale);
                                float x2 = Math.max((float) (0.0), (_x + w) * docScale);
                                float y2 = Math.max((float) (0.0), _y * docScale + h * docScale);
                                annotation.markTouched();
                                signer.hidePopup();
                                addAnnotation("15", String.valueOf(checkedNoteId), "", "", "", "", "",canMove, x1, y1, x2, y2, 1.0f, 0.0f, 0.0f, w, h, 2);
                                break;
                            }
                        }
                    } else {
                        AnnotationHelper annotHelper = new AnnotationHelper(getContext());
                        Map<String, Object> noteParams = noteHelper.findNote(pageNum, bookId, String.valueOf(checkedNoteId));
                        annotHelper.load(noteParams.get("context").toString());
                        String note_infos = annotHelper.getContent();
                        String objInfo = "";
                        String attrInfo = "";
                        String posInfo = "";

                        int sepIndex = note_infos.indexOf("<Notes>");
                        if (sepIndex != -1) {
                            attrInfo = note_infos.substring(sepIndex, note_infos.length());
                            objInfo = attrInfo.substring(7, attrInfo.length() - 8);
                            posInfo = note_infos.substring(0, sepIndex);
                        } else {
                            posInfo = note_infos.substring(0, note_infos.length());
                        }

                        String regex = "<Point>(.*?)</Point>";
                        Pattern pattern = Pattern.compile(regex);
                        Matcher matcher = pattern.matcher(posInfo);
                        while (matcher.find()) {
                            String infoNote = matcher.group(0);
                            String regex_x = "<X>(.*?)(</X>)";
                            Pattern parrern_x = Pattern.compile(regex_x);
                            Matcher matcher_x = parrern_x.matcher(infoNote);
                            if (matcher_x.find()) {
                                attr.add(Float.parseFloat(matcher_x.group(1)));
                            }
                            String regex_y = "<Y>(.*?)(</Y>)";
                            Pattern parrern_y = Pattern.compile(regex_y);
                            Matcher matcher_y = parrern_y.matcher(infoNote);
                            if (matcher_y.find()) {
                                attr.add(Float.parseFloat(matcher_y.group(1)));
                            }
                        }
                        float zoom = Float.valueOf(annotHelper.getValue("Zoom"));
                        String selText = annotHelper.getValue("SelText");
                        String myId = noteParams.get("id").toString();
                        String color = annotHelper.getValue("Color");
                        String type = annotHelper.getValue("Type");
                        String _picPath = annotHelper.getValue("PicPath");
                        String scalew = annotHelper.getValue("ScaleW");
                        String scaleh = annotHelper.getValue("ScaleH");
                        float ScaleW = Float.valueOf(scalew);
                        float ScaleH = Float.valueOf(scaleh);
                        String download_PicPath = noteHelper.downloadSignature(_picPath);
                        String picPath;
                        // If downloadSignature returns null, the path stored in the note is used.
                        if (download_PicPath != null) {
                            picPath = download_PicPath;
                        } else {
                            picPath = _picPath;
                        }
                        String b_canMove = annotHelper.getValue("canMove");
                        lock = noteParams.get("lock").toString();
                        // The first two points are opposite corners of the note, stored unscaled.
                        // They are scaled to view pixels here.
                        float x1 = Float.parseFloat(String.valueOf(attr.get(0)));
                        float y1 = Float.parseFloat(String.valueOf(attr.get(1)));
                        float x2 = Float.parseFloat(String.valueOf(attr.get(2)));
                        float y2 = Float.parseFloat(String.valueOf(attr.get(3)));
                        x1 = x1 * docScale;
                        y1 = y1 * docScale;
                        x2 = x2 * docScale;
                        y2 = y2 * docScale;
                        addAnnotation(type, String.valueOf(checkedNoteId), objInfo, selText, myId, color, picPath,b_canMove, x1, y1, x2, y2, zoom, ScaleW, ScaleH, 0, 0, 1);
                    }
                }
            }
        }

        //移动标签的方法
        if (readerMode == ReaderMode.Moving && event.getAction() == MotionEvent.ACTION_MOVE) {
            // Once hasDragged reports true, the move ends and the note is restored.
            if (hasDragged()) {
                restoreNote();
            } else {
                signer.hidePopup();
                moveSelecting(x, y);
            }
        }
        //旋转标签的方法
        if(readerMode ==ReaderMode.NoteRotate && event.getAction() == MotionEvent.ACTION_MOVE){
            signer.hidePopup();
            moveRotating(x,y);
        }
        if(readerMode ==ReaderMode.Selectscaleing && event.getAction() == MotionEvent.ACTION_MOVE){
            signer.hidePopup();
            moveScaling(x,y);
        }

        if (readerMode == ReaderMode.Drawing) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    moveOrFinishTool(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveDrawing(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    finishEditing(x, y);
                    break;
            }
        }

        if (readerMode == ReaderMode.Selecting) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    int leftIndex = view.getLeftIndex();
                    int rightIndex = view.getRightIndex();
                    RectF r = view.getCharRect(leftIndex);
                    RectF r2 = view.getCharRect(rightIndex);
                    // The committed region runs from the top-left of the left character to the
                    // bottom-right of the right character.
                    commitRegion(false, r.left, r.top, r2.right, r2.bottom);
                    view.setHandleActive(false);
                    break;
                case MotionEvent.ACTION_DOWN:
                    pageIndex = view.hitTestHandle(event.getX(), event.getY());
                    // hitTestHandle returns 1 or 2 for a grabbed handle, and pageIndex keeps that
                    // value until the next ACTION_MOVE, which resets it to 0. Any other value
                    // cancels editing.
                    if (pageIndex == 1 || pageIndex == 2) {
                        view.setHandleActive(true);
                        onInkChanged(null, null, false);
                        break;
                    } else {
                        annotEditing = false;
                        cancelEditing();
                        break;
                    }
                case MotionEvent.ACTION_MOVE:
                    int where = view.getCharIndexAt(event.getX(), event.getY());
                    int first = view.getLeftIndex();
                    int second = view.getRightIndex();
                    if (where != -1) {
                        if (pageIndex == 0){
                            // A collapsed selection grows toward the side the finger moves. For
                            // example, with left = right = 5 and where = 3, the direction becomes
                            // 1 and left becomes 3. Returning false on the same character skips a
                            // redraw.
                            if(first == second) {
                                if (first == where)
                                    return false;
                                if (first > where) {
                                    view.setSelTextDir(1);
                                    view.setLeftIndex(where, event.getX(), event.getY());
                                } else if (first < where) {
                                    view.setSelTextDir(2);
                                    view.setRightIndex(where, event.getX(), event.getY());
                                }
                                view.refresh();
                            } else{
                                int dir = view.getSelTextDir();
                                if (dir == 1) {
                                    // When the two ends have crossed (first > second), the ends
                                    // swap and the direction flips so that left stays before
                                    // right.
                                    if (first > second) {
                                        view.setSelTextDir(2);
                                        view.setRightIndex(where, event.getX(), event.getY());
                                        view.setLeftIndex(second, event.getX(), event.getY());
                                    } else if (first <second) {
                                        view.setSelTextDir(1);
                                        view.setLeftIndex(where, event.getX(), event.getY());
                                    }
                                } else if (dir == 2) {
                                    if (first > second) {
                                        view.setSelTextDir(1);
                                        view.setLeftIndex(where, event.getX(), event.getY());
                                        view.setRightIndex(first, event.getX(), event.getY());
                                    } else if (first< second) {
                                        view.setSelTextDir(2);
                                        view.setRightIndex(where, event.getX(), event.getY());
                                    }
                                }
                                view.refresh();
                            }
                        }else if(pageIndex == 1) {
                            view.setRightIndex(second, event.getX(), event.getY());
                            view.setSelTextDir(1);
                            pageIndex = 0;
                        }else if (pageIndex == 2) {
                            view.setSelTextDir(2);
                            pageIndex = 0;
                        }
                    }
                    // Selection moves are always consumed here and never reach super.onTouchEvent.
                    return true;
            }
        }
        if ((event.getAction() & event.getActionMasked()) == MotionEvent.ACTION_DOWN)
            gestureActive = false;

        if ( lock.equalsIgnoreCase("1")) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void loadAnnotations(long isYCan) {
        if (isYCan == 2) {
            // The book's local notes are deleted before the metadata is parsed, so a parse failure
            // leaves the book with no local notes. A metadata value of "0" or an empty one means
            // there is nothing to import.
            noteDatabase.deleteNotes(bookId);
            String metaData = pdfLib.GetYCanMetaData(docHandle);
            if (!metaData.equalsIgnoreCase("0") && metaData.length() > 0) {
                List<Map<String, Object>> listContents;
                u_2 objectMapper = new u_2();
                try {
                    listContents = objectMapper.h1(metaData, List.class);
                    for (int i = 0; i < listContents.size(); i++) {
                        Map<String, Object> noteParams = listContents.get(i);
                        noteDatabase.insertNote(noteParams);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void startEditing(String idname, String type) {
        PdfViewController view = (PdfViewController) getDisplayedView();
        if (view != null) {
            activeIndex = 16;
            readerMode = ReaderMode.Editing;
            view.beginEdit(idname, type, this);
        }
    }

    /**
     * csmode 1 writes the notes into the PDF, 2 stores them as document metadata, and 3 saves. Any
     * other value only returns 0.
     */
    public long applyAnnotations(long csmode) {
        if (csmode == 1) {
            List<Map<String, Object>> listContents = noteDatabase.queryNotes(bookId);
            Map<String, Object> noteParams = new HashMap<String, Object>();
            for (int i = 0; i < listContents.size(); i++) {
                Vector<Float> pointVec = new Vector<Float>();
                noteParams = listContents.get(i);
                String annotations = noteParams.get("context").toString();
                AnnotationHelper annotHelper = new AnnotationHelper(context);
                annotHelper.load(annotations);
                String note_infos = annotHelper.getContent();
                String posInfo;
                int sepIndex = note_infos.indexOf("<Notes>");
                if (sepIndex != -1) {
                    posInfo = note_infos.substring(0, sepIndex);
                } else {
                    posInfo = note_infos.substring(0, note_infos.length());
                }
                //开始遍历点位置信息
                String regex = "<Point>(.*?)</Point>";
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(posInfo);
                while (matcher.find()) {
                    String infoNote = matcher.group(0);
                    String regex_x = "<X>(.*?)(</X>)";
                    Pattern parrern_x = Pattern.compile(regex_x);
                    Matcher matcher_x = parrern_x.matcher(infoNote);
                    if (matcher_x.find()) {
                        pointVec.add(Float.parseFloat(matcher_x.group(1)));
                    }
                    String regex_y = "<Y>(.*?)(</Y>)";
                    Pattern parrern_y = Pattern.compile(regex_y);
                    Matcher matcher_y = parrern_y.matcher(infoNote);
                    if (matcher_y.find()) {
                        pointVec.add(Float.parseFloat(matcher_y.group(1)));
                    }
                }
                String PicPath = annotHelper.getValue("PicPath");
                String download_PicPath = noteHelper.downloadSignature(PicPath);
                if (download_PicPath != null) {
                    PicPath = download_PicPath;
                }
                String type = annotHelper.getValue("Type");
                String linew = annotHelper.getValue("LineWidth");
                String color = annotHelper.getValue("Color");
                String zoom = annotHelper.getValue("Zoom");
                String ScaleW = annotHelper.getValue("ScaleW");
                if (ScaleW == null)
                    ScaleW = "0";
                String ScaleH = annotHelper.getValue("ScaleH");
                if (ScaleH == null)
                    ScaleH = "0";
                // This ratio of the current page zoom to the zoom stored with the note rescales
                // its pixel sizes. For example, a note recorded at zoom 2 and shown at 1.5 gets a
                // scale of 0.75.
                float scale = getPageZoom() / Float.valueOf(zoom);
                int pageNum = Integer.valueOf(annotHelper.getValue("PageNum"));
                if (type.equals("13")) {
                    ArrayList<ArrayList<PointF>> listPaths = new ArrayList<ArrayList<PointF>>();
                    ArrayList<PointF> path = new ArrayList<PointF>();
                    int count = pointVec.size();
                    // The values are read two at a time. A (-1, -1) pair closes the current
                    // stroke, and points after the last such pair are not added to listPaths. An
                    // odd value count makes the second get() throw.
                    for (int m = 0; m < count; m++) {
                        float x = Float.valueOf(pointVec.get(m));
                        m++;
                        float y = Float.valueOf(pointVec.get(m));
                        if (x == (float) -1 && y == (float) -1) {
                            listPaths.add(path);
                            path = new ArrayList<PointF>();
                        } else {
                            path.add(new PointF(x, y));
                        }
                    }
                    PointF[][] paths = new PointF[listPaths.size()][];
                    for (int l = 0; l < listPaths.size(); l++) {
                        ArrayList<PointF> pathtemp = (ArrayList<PointF>) listPaths.get(l);
                        paths[l] = (PointF[]) pathtemp.toArray(new PointF[pathtemp.size()]);
                    }
                    float[][] nPoints = new float[paths.length][];
                    int[] nCounts = new int[paths.length];
                    for (int m = 0; m < paths.length; m++) {
                        PointF[] p = paths[m];
                        int num = p.length;
                        float[] xys = new float[num * 2];
                        for (int z = 0, j = 0; z < p.length; z++) {
                            PointF pf = p[z];
                            xys[j++] = pf.x;
                            // The y values are flipped to the PDF's bottom-left origin using the
                            // note's own page height.
                            xys[j++] = getOriPageHeight(pageNum) - pf.y;
                        }
                        nPoints[m] = xys;
                        nCounts[m] = num;
                    }
                    float linewidth = Float.valueOf(linew);
                    String sep = ",";
                    // The colour is stored as decimal "A,R,G,B" and must have four parts.
                    String[] strColors = color.split(sep);
                    long colorA = Integer.parseInt(strColors[0]);
                    long colorR = Integer.parseInt(strColors[1]);
                    long colorG = Integer.parseInt(strColors[2]);
                    long colorB = Integer.parseInt(strColors[3]);
                    // The stroke width is divided by the zoom the note was recorded at, then
                    // truncated by the long cast. For example, a width of 5 at zoom 2 becomes 2.5,
                    // which is written as 2.
                    pdfLib.incUpdateAddInk(docHandle, pageNum, nPoints, paths.length, nCounts, (long) (linewidth * scale / getPageZoom()), colorR, colorG, colorB, colorA);
                } else if (type.equals("15")) { // 添加图片
                    Bitmap bitmap = BitmapFactory.decodeFile(PicPath);
                    ReaderHelper reader = new ReaderHelper(context);
                    // The target size is the bitmap size plus ScaleW and ScaleH, times scale.
                    // These fields must be integer strings here, and a missing value counts as 0.
                    Bitmap reused = reader.scaleBitmap(bitmap, (int) ((bitmap.getWidth() + Integer.valueOf(ScaleW)) * scale), (int) ((bitmap.getHeight() + Integer.valueOf(ScaleH)) * scale));
                    int finalPicWidth = reused.getWidth();
                    int finalPicHeight = reused.getHeight();
                    // 插入图片
                    int[] pixels = new int[finalPicWidth * finalPicHeight];
                    byte[] bgrimage = new byte[finalPicWidth * finalPicHeight * 3];
                    byte[] alphaimage = new byte[finalPicWidth * finalPicHeight];

                    reused.getPixels(pixels, 0, finalPicWidth, 0, 0, finalPicWidth, finalPicHeight);
                    // Each ARGB pixel is split into a separate alpha plane with one byte per pixel
                    // and a three-byte colour triplet written in R, G, B order. Both arrays are
                    // sized from the scaled bitmap, so they must be filled from reused, not from
                    // the decoded bitmap.
                    for (int k = 0; k < finalPicWidth * finalPicHeight; k++) {
                        alphaimage[k] = new Integer((pixels[k] >> 24) & 0xff).byteValue();
                        int ix = k * 3;
                        bgrimage[ix] = new Integer((pixels[k] >> 16) & 0xff).byteValue();
                        bgrimage[ix + 1] = new Integer((pixels[k] >> 8) & 0xff).byteValue();
                        bgrimage[ix + 2] = new Integer(pixels[k] & 0xff).byteValue();
                    }
                    long imgHandle = pdfLib.incUpdateLoadImage(docHandle, bgrimage, alphaimage, finalPicWidth, finalPicHeight, 3);
                    float x1 = Math.max((float) (0.0), Float.valueOf(pointVec.get(0)));
                    float y1 = getOriPageHeight(pageNum) - Float.valueOf(pointVec.get(1).floatValue());

                    // y1 is lowered by half the picture height in page units and clamped at 0. For
                    // example, 200 px at page zoom 2 lowers it by 50.
                    y1 = Math.max((float) (0.0), y1 - finalPicHeight / (getPageZoom() * 2));
                    // The picture size is converted from pixels to page units by dividing by the
                    // page zoom.
                    pdfLib.incUpdateAddImage(docHandle, pageNum, imgHandle, x1, y1, (float) (finalPicWidth) / getPageZoom(), (float) finalPicHeight / getPageZoom());
                }
            }
            // All notes from the loop are written in one incremental commit.
            pdfLib.incUpdateCommit(docHandle);
        } else if (csmode == 2) {
            List<Map<String, Object>> listContents = noteDatabase.queryNotes(bookId);
            if (listContents != null && listContents.size() > 0) {
                u_2 mapperObject = new u_2();
                String caData = "";
                try {
                    caData = mapperObject.p2(listContents);
                } catch (JsonSerializeException e) {
                    e.printStackTrace();
                }
                // The size passed is the encoded byte length, not the character count. A Chinese
                // character is one char but several bytes.
                byte[] bytes = caData.getBytes();
                long size = bytes.length;
                pdfLib.SetYCanMetaData(docHandle, caData, size);
                // Local notes are deleted only after the metadata has been written. An empty or
                // null query writes "" with size 0 instead.
                noteDatabase.deleteNotes(bookId);
            } else {
                pdfLib.SetYCanMetaData(docHandle, "", 0);
            }
        } else if (csmode == 3) {
            return saveDocument();
        }
        return 0;
    }

    public long stopReadTimer(long time) {
        return pdfLib.SetReadTimeStop(docHandle, time);
    }

    public void setDisplayedIndex(int i) {
        super.setDisplayedViewIndex(i);
    }

    public void updateImageAnnot(int index, String text, String signImgPath, String filePath, int cannotMove, int moveState) {
        if (annotations.size() == 0) {
            Toast.makeText(context, "当前无imgAnnot数据", Toast.LENGTH_SHORT).show();
            return;
        }
        // The index must lie within 0 to size - 1, or a toast is shown and nothing changes.
        if (index >= annotations.size() || index < 0) {
            Toast.makeText(context, "当前索引错误", Toast.LENGTH_SHORT).show();
            return;
        }

        StampInfo annot = annotations.get(index);
        // These length checks are always true, so all three fields are always overwritten.
        if (text.length() >= 0) {
            annot.setText(text);
        }
        if (signImgPath.length() >= 0) {
            annot.setSignImgPath(signImgPath);
        }
        if (filePath.length() >= 0) {
            annot.setFilePath(filePath);
        }
        // moveState and cannotMove keep only 0 or 1, and any other value is stored as 0. For
        // example, 5 becomes 0.
        annot.setMoveState(moveState == 1 || moveState == 0 ? moveState : 0);
        annot.setCannotMove(cannotMove == 1 || cannotMove == 0 ? cannotMove : 0);
    }
}
