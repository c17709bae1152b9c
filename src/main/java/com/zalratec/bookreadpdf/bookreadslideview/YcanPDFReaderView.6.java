package com.zalratec.bookreadpdf.bookreadslideview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.Toast;
import reader.annotation.AnnotItem;
import reader.annotation.AnnotationRenderer;
import reader.annotation.ColorSettings;
import com.pelviro.PDFCoreData;
import com.pelviro.PDFFileLib;
import com.pelviro.PDFText;
import database.NoteDatabase;
import app.document.ErrorCode;
import app.document.PageInfo;
import app.document.StampInfo;
import helper.AnnotationHelper;
import pdfreader.PdfViewController;
import signature.SignatureWriter;
import util.BitmapHelper;
import app.reader.util.NoteInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reader view backed by a PDFFileLib document handle. It writes stored notes, ink, images and
 * signatures into the document through incremental updates.
 */
public class YcanPDFReaderView extends ReaderView {
    private final Context context;
    private BitmapHelper noteHelper;
    private PDFFileLib lib = null;
    private long hdl = 0L;
    public byte[] keyBytes = null;
    public byte[] publicData = null;

    private ReaderMode mode = ReaderMode.Viewing;
    private int day_night = 0;
    public int active_ink = -1;
    public SignatureWriter sw = new SignatureWriter();

    private NoteDatabase noteDatabase = null;//注释数据库
    private AnnotationRenderer annotGeometry = null;
    private String bookId = null;
    private boolean dirty = false;
    public List<PageInfo> textFields = null;
    public List<StampInfo> annotations = null;
    public List<AnnotItem> signatures = null;
    private byte[] pubData = null;
    private boolean hasMerged = false;
    private boolean busy2 = false;
    private int chainCnt = 0;

    public HandlerBuilder openDocument(String filename) {
        // The file name doubles as the book id for note lookups in the database.
        bookId = filename;
        this.lib = new PDFFileLib();
        // init handle
        long hdl = this.lib.newHandle(0);
        // The handle is stored before attachDocument so that later calls on this view use the same
        // document handle.
        this.hdl = hdl;
        attachDocument(this.lib, hdl, filename);
        day_night = 0;
        setDayMode(0);

        return new HandlerBuilder();
    }

    @Override
    public void onPageChanged(int page) {
        // Editing is cancelled before the signature writer learns the new page and the page count.
        cancelEditing();
        sw.updatePage(page, (int) lib.getMaxPage(hdl));
    }

    public void showNote(String id, boolean flag) {

        // The signature in progress is finished first, whatever the flag. With flag false nothing
        // else happens.
        finishSignature(flag);

        if (flag == true) {
            List<Map<String, Object>> updateList = noteDatabase.getNotes(id);
            if (updateList != null && updateList.size() > 0) {
                ColorSettings mColorSettings = new ColorSettings(getContext());
                String strOldColor = mColorSettings.getColor();

                AnnotationHelper ah = new AnnotationHelper(getContext());

                String noteID = String.valueOf(getMaxNoteId(ah));

                float zoom = getPageZoom();

                Map<String, Object> mapUpdateID = new HashMap<String, Object>();
                for (int updatei = 0; updatei < updateList.size(); updatei++) {
                    Map<String, Object> updateTemp = updateList.get(updatei);

                    String context = updateTemp.get("context").toString();

                    ah.loadXml(context);

                    String pageNum = ah.getValue("NoteID");

                    String noteRotate = ah.getValue("canMove");

                    float scalew = Float.valueOf(ah.getValue("ScaleW"));
                    float scaleh = Float.valueOf(ah.getValue("ScaleH"));

                    // Only the first note whose NoteID equals the highest NoteID in the book is
                    // shown. The loop stops after it.
                    if (pageNum.equals(noteID)) {//挑选相应ID便签
                        String uniqueValue = updateTemp.get("id").toString();
                        dirty = true;
                        PdfViewController currentView = (PdfViewController) getDisplayedView();
                        if (currentView != null) {
                            currentView.setChecknoteId(Integer.valueOf(pageNum));
                        }
                        cancelEditing();
                        String sCon = ah.getContent();
                        String sB = "<Notes>";

                        int posNote = sCon.indexOf(sB);
                        String rawValue;
                        if (posNote != -1) {
                            String hhh = sCon.substring(posNote, sCon.length());
                            // Drops the leading "<Notes>" (7 chars) and the trailing "</Notes>" (8
                            // chars).
                            rawValue = hhh.substring(7, hhh.length() - 8);

                            sCon = sCon.substring(0, posNote);
                        } else {
                            sCon = sCon.substring(0, sCon.length());
                        }

                        Vector<Float> vcontextPos = new Vector<Float>();
                        Pattern p = Pattern.compile(">([^</]+)</");
                        Matcher m = p.matcher(sCon);
                        while (m.find()) {
                            float a = Float.valueOf(m.group(1));
                            vcontextPos.add(a);
                        }

                        // The first four values are read as x1, y1, x2, y2 in page units and
                        // scaled to screen by the zoom. For example, 100 at zoom 1.5 becomes 150.
                        // Fewer than four values throws.
                        float pos0 = Float.parseFloat(String.valueOf(vcontextPos.get(0)));

                        float x1 = pos0 * zoom;
                        float y1 = Float.parseFloat(String.valueOf(vcontextPos.get(1))) * zoom;
                        float x2 = Float.parseFloat(String.valueOf(vcontextPos.get(2))) * zoom;
                        float y2 = Float.parseFloat(String.valueOf(vcontextPos.get(3))) * zoom;

                        addAnnotation("13", pageNum + "", ",", uniqueValue, strOldColor, "", "", noteRotate, x1, y1, x2, y2, zoom, scalew, scaleh, 0, 0, 0);
                        break;
                    }
                }
            } else {
                Toast.makeText(getContext(), "笔记数据异常", Toast.LENGTH_SHORT).show();
            }
        }

    }

    //签名写入
    public long signDocument(String keypath, int wType, int tmp, byte[] passwd, int digestType) {
        PDFCoreData errorno = new PDFCoreData();
        PDFFileLib fl = new PDFFileLib();
        long parser = fl.ParseCreateHandler(hdl, keypath, null, 0, errorno);
        long error = errorno.getHandleRes();
        if (error != ErrorCode.SUCCESS) {
            ErrorCode.getErrorMessage(error, context);
            return error;
        }

        long lSignatureCount = 0;
        lSignatureCount = fl.ParseGetSigIndex(hdl, parser, wType, tmp);
        if (lSignatureCount < 1) {
            fl.ParseReleaseHandler(hdl, parser);
            ErrorCode.getErrorMessage(error, context);
            return -1;
        }

        // The digest is fetched in two steps. The first call passes a size of 0 and reports the
        // needed length through errorno. The second call fills a buffer of that length. A
        // non-positive length keeps the first result.
        byte[] pbDig = fl.ParseGetSigDigest(hdl, parser, (int) lSignatureCount, 0, errorno);
        int cb = errorno.getHandleRes();
        if (cb > 0) {
            pbDig = fl.ParseGetSigDigest(hdl, parser, (int) lSignatureCount, cb, errorno);
            long retType1 = errorno.getHandleRes();
            if (retType1 < 0) {
                fl.ParseReleaseHandler(hdl, parser);
                ErrorCode.getErrorMessage(retType1, context);
                return retType1;
            }
        }

        sw.writeSignature(parser, (int) lSignatureCount, pbDig, passwd, pubData, digestType, publicData, keyBytes);
        // The parser is released before returning on every path after it was created successfully.
        fl.ParseReleaseHandler(hdl, parser);

        return 0;
    }

    /**
     * Returns null when no page view is displayed.
     */
    public Vector<Float> getNoteBoundsAt(float x, float y) {//获取相应坐标批注
        PdfViewController currentView = (PdfViewController) getDisplayedView();
        if (currentView == null)
            return null;
        return currentView.pageToScreenScaled(x, y);
    }

    /**
     * Returns null when no page view is displayed.
     */
    public Vector<Float> getTextBoundsAt(float x, float y) {
        PdfViewController currentView = (PdfViewController) getDisplayedView();
        if (currentView == null)
            return null;
        return currentView.screenToPage(x, y);
    }

    //获取id值
    public int getMaxNoteId(AnnotationHelper ah) {
        List<Map<String, Object>> updateList = noteDatabase.getNotes(bookId);
        int id = 0;
        if (updateList == null || updateList.size() == 0)
            return 0;
        for (int updatei = 0; updatei < updateList.size(); updatei++) {
            Map<String, Object> updateTemp = updateList.get(updatei);
            String context = updateTemp.get("context").toString();
            ah.loadXml(context);
            String noteId = ah.getValue("NoteID");
            int InFilePageNum = Integer.parseInt(noteId);
            if (id < InFilePageNum)
                id = InFilePageNum;
        }
        return id;
    }

    public long saveIncrementalUpdate2(String dest, String src) {

        PDFFileLib fl = new PDFFileLib();
        PDFCoreData errorno = new PDFCoreData();
        long incUpd = fl.IncUpdateCreateHandler(0, dest, null, 0, src, errorno);
        long error = errorno.getHandleRes();
        if (error != ErrorCode.SUCCESS) {
            ErrorCode.getErrorMessage(error, context);
            return error;
        }

        List<Map<String, Object>> updateList = noteDatabase.getNotes(bookId);
        AnnotationHelper ah = new AnnotationHelper(context);

        boolean isUpdate = false;
        if (updateList != null) {
            // Notes are walked from the last database row to the first. Rows without a "savetype"
            // are skipped, and only rows whose savetype is "0" are written into the incremental
            // update.
            for (int updatei = updateList.size() - 1; updatei >= 0; updatei--) {//逐条批注
                Map<String, Object> updateTemp = updateList.get(updatei);
                Object savetype = updateTemp.get("savetype");
                if (savetype == null)
                    continue;
                String savetype1 = savetype.toString();
                String id = updateTemp.get("uniqueValue").toString();
                if (savetype1.equalsIgnoreCase("0")) {
                    String context = updateTemp.get("context").toString();

                    ah.loadXml(context);//拿到该条便签信息

                    String zoom = ah.getValue("Zoom").toString();
                    float curZoom = getPageZoom();
                    // Ratio of the current page zoom to the zoom stored with the note, used to
                    // rescale its picture. For example, a note saved at zoom 1.0 and now viewed at
                    // 2.0 gives 2.0, so a 40 px wide picture becomes 80 px.
                    float currentzoom = curZoom / ((float) Float.valueOf(zoom));

                    String noteId = ah.getValue("NoteID").toString();//便签id

                    String sCon = ah.getContent();//便签内容
                    String sB = "<Notes>";

                    // Everything from "<Notes>" onward is cut off, so that only the position tags
                    // before it are scanned by the pattern below.
                    int posNote = sCon.indexOf(sB);
                    String rawValue;
                    if (posNote != -1) {
                        rawValue = sCon.substring(posNote, sCon.length());
                        // The 7 and 8 strip the literal "<Notes>" (7 chars) and "</Notes>" (8
                        // chars) from the tail.
                        rawValue = rawValue.substring(7, rawValue.length() - 8);
                        sCon = sCon.substring(0, posNote);
                    } else {
                        sCon = sCon.substring(0, sCon.length());
                    }

                    Vector<Float> vcontextPos1 = new Vector<Float>();
                    // Captures the text between a '>' and the next "</" when it holds no '<' or
                    // '/'. Every capture must parse as a float, or Float.valueOf throws.
                    Pattern p = Pattern.compile(">([^</]+)</");
                    Matcher m = p.matcher(sCon);
                    while (m.find()) {
                        float a = Float.valueOf(m.group(1));
                        vcontextPos1.add(a);
                    }

                    String colorvalue = ah.getValue("NoteRotate");

                    ah.getValue("extvalue");
                    ah.getValue("sigvaluemaxsize");

                    String PicPath = ah.getValue("PicPath").toString();
                    String ScaleW = ah.getValue("ScaleW").toString();
                    if (ScaleW == null) {
                        ScaleW = "0";
                    }
                    String ScaleH = ah.getValue("ScaleH").toString();
                    if (ScaleH == null) {
                        ScaleH = "0";
                    }
                    Integer.valueOf(ah.getValue("PageNum"));

                    Bitmap bitmap = BitmapFactory.decodeFile(PicPath);
                    bitmap = noteHelper.scaleBitmap(bitmap, (int) ((Integer.valueOf(ScaleW) + bitmap.getWidth()) * currentzoom),
                            (int) ((Integer.valueOf(ScaleH) + bitmap.getHeight()) * currentzoom));


                    // The picture is split into packed RGB, 3 bytes per pixel, and a separate
                    // alpha plane. A 100x50 bitmap gives 5000 pixels, a 15000-byte colour array
                    // and a 5000-byte alpha array.
                    int nSize = bitmap.getWidth() * bitmap.getHeight();
                    int[] rgb = new int[nSize];
                    byte[] r = new byte[nSize * 3];
                    byte[] alpha = new byte[nSize];
                    bitmap.getPixels(rgb, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                    for (int i = 0; i < nSize; i++) {
                        // 得到每个像素的ARGB值
                        int alphabyte = Color.alpha(rgb[i]);
                        int redbyte = Color.red(rgb[i]);
                        int greenbyte = Color.green(rgb[i]);
                        int bluebyte = Color.blue(rgb[i]);

                        alpha[i] = new Integer(alphabyte).byteValue();
                        r[3 * i] = new Integer(redbyte).byteValue();
                        r[3 * i + 1] = new Integer(greenbyte).byteValue();
                        r[3 * i + 2] = new Integer(bluebyte).byteValue();

                    }

                    long bitwid = bitmap.getWidth();
                    long bithei = bitmap.getHeight();

                    float bitzoom = curZoom;

                    float xstartpos = vcontextPos1.get(0);
                    float ystartpos = vcontextPos1.get(1);
                    xstartpos = Math.max(0, xstartpos);
                    ystartpos = Math.max(0, ystartpos - bithei / (bitzoom * 2));

                    int[] pageArray;
                    String bookPages = id;
                    // The target pages come from the note's uniqueValue: the comma-separated list
                    // before the first '@'. For example, "3,4@x" gives pages 3 and 4. An empty
                    // value falls back to the displayed page, made 1-based.
                    if (bookPages.length() > 0) {
                        String bookPagess[] = bookPages.split("@");

                        String curBookArray[] = bookPagess[0].split(",");
                        pageArray = new int[curBookArray.length];
                        for (int cf = 0; cf < curBookArray.length; cf++) {
                            pageArray[cf] = Integer.valueOf(curBookArray[cf]);
                        }
                    } else {
                        pageArray = new int[1];
                        String curpagenumber = getDisplayedViewIndex() + 1 + "";
                        pageArray[0] = Integer.valueOf(curpagenumber);
                    }

                    // The bounds are padded on the left, top and bottom, and widened by the bitmap
                    // size in page units. They are then rotated by the NoteRotate angle, and the
                    // first rotated corner becomes the image origin.
                    RectF rectcorner = annotGeometry.getBounds(vcontextPos1, 1.0F);

                    rectcorner.left = rectcorner.left + annotGeometry.padding;
                    rectcorner.top = rectcorner.top + annotGeometry.padding;
                    rectcorner.right = rectcorner.right - annotGeometry.padding + ((bitmap.getWidth()) / getPageZoom());
                    rectcorner.bottom = rectcorner.bottom + annotGeometry.padding + ((bitmap.getHeight()) / getPageZoom());

                    ArrayList<PointF> array = noteHelper.rotateRectCorners(rectcorner, Float.valueOf(colorvalue));

                    float naxCornerX = (float) (array.get(0).x);
                    float naxCornerY = (float) (array.get(0).y);

                    // The width and height go in as page units, which are pixels divided by the
                    // current zoom. The raw pixel size is passed as well so the packed arrays can
                    // be read.
                    error = fl.IncUpdateAddImage(hdl, incUpd, pageArray, (int) pageArray.length, naxCornerX, naxCornerY, (bitwid) / getPageZoom(), (bithei) / getPageZoom(), r, alpha, bitwid, bithei,
                            Float.valueOf(colorvalue), (float) 0, (float) 0, false, errorno);
                    if (error != ErrorCode.SUCCESS) {
                        ErrorCode.getErrorMessage(error, this.context);
                    } else {
                        //更新笔记后改数据库字段
                        noteDatabase.markNoteSaved(bookId, noteId);
                        isUpdate = true;
                    }

                }
            }

            // Commit and merge run only when at least one image went in. Otherwise the source
            // document is left unmerged.
            if (isUpdate) {
                //提交文档更新数据
                error = fl.IncUpdateCommit(0, incUpd);
                if (error != ErrorCode.SUCCESS) {
                    ErrorCode.getErrorMessage(error, context);
                }

                //保存新的文档
                error = fl.mergeIncUpdate(0, dest, src);
                if (error != ErrorCode.SUCCESS) {
                    ErrorCode.getErrorMessage(error, context);
                }
            }

        }
        // The update handler is released on every path that created it. The value returned is the
        // status of the last native call made.
        fl.IncUpdateReleaseHandler(0, incUpd);

        return error;

    }

    public String getSelectedText(Vector<Integer> selRange, String bId) {
        ArrayList<PDFText> charArray = new ArrayList<PDFText>();
        // Text is requested by 1-based page number, so the displayed index is shifted by one.
        List calist = (List) (YcanPDFPageView.getTextForPage(getDisplayedViewIndex() + 1));
        long nStart = selRange.get(0), nEnd = selRange.get(1);
        String seletext = "";
        if (nStart >= 0 && nEnd >= 0) {
            // The selection may arrive with its ends reversed, so they are swapped first. Both
            // ends are inclusive. A negative end yields an empty string.
            if (nStart > nEnd) {
                long temp = nStart;
                nStart = nEnd;
                nEnd = temp;
            }

            int j = (int) nStart;
            do {
                PDFText pp = (PDFText) calist.get(j);
                seletext += pp.GetStrText();

                j++;
            } while (j <= nEnd);
        }


        return seletext;
    }

    public long getOriPageHeight(long pageno) {
        return lib.getOriPageHeight(hdl, (int) pageno);
    }

    public long getOriPageWidth(long pageno) {
        return lib.getOriPageWidth(hdl, (int) pageno);
    }

    public long checkFileEncryption(String path) {
        return lib.CheckFileEnc(path);
    }

    public ArrayList<PDFText> getCharArray(long pagenumber) {
        return lib.GetCharArr(hdl, pagenumber);

    }

    /**
     * Returns a two-item list: the chapter index and its title, or -1 and "" when nothing is
     * chosen. This relies on the entries being sorted by ascending ChapterPage. An exact page
     * match wins. Otherwise the chapter before the first one that starts after the page is chosen.
     */
    public List<Object> findChapterTitle(int page, List<Map<String, Object>> chapterList) {
        List<Object> retInfo = new ArrayList<Object>();
        String values = "";
        int selechapindex = -1;
        if (chapterList != null && chapterList.size() > 0) {
            int leng = chapterList.size();
            for (int j = 0; j < leng; j++) {
                Object chapter = chapterList.get(j).get("ChapterPage");
                if (chapter == null)
                    continue;
                int cp = Integer.valueOf(chapter.toString());
                if (page == cp) {
                    Object curchapterTitles = chapterList.get(j).get(
                            "ChapterTitle");
                    if (curchapterTitles != null)
                        values = curchapterTitles.toString();
                    selechapindex = j;
                    break;
                } else if (page < cp) {
                    // A page before the first chapter does not stop here. With ascending pages,
                    // the next entry then picks index 0.
                    if (j > 0) {
                        selechapindex = j - 1;
                        Object curchapterTitles = chapterList
                                .get(selechapindex).get("ChapterTitle");
                        if (curchapterTitles != null)
                            values = curchapterTitles.toString();
                        break;
                    }
                } else if (j == leng - 1 && page > cp) {
                    if (leng > 1) {
                        selechapindex = leng - 1;
                        Object curchapterTitles = chapterList
                                .get(selechapindex - 1).get("ChapterTitle");
                        if (curchapterTitles != null)
                            values = curchapterTitles.toString();
                        break;
                    }
                }

            }
        }
        retInfo.add(selechapindex);
        retInfo.add(values);
        return retInfo;
    }

    //书签数据加到目录
    public List<Map<String, Object>> extractChapters(List<NoteInfo> noteList) {
        List<Map<String, Object>> chapterList = new ArrayList<Map<String, Object>>();
        for (int noti = 0; noti < noteList.size(); noti++) {
            NoteInfo temp = noteList.get(noti);
            if (temp.getBold() == 0) {
                Map<String, Object> temps = new HashMap<String, Object>();
                temps.put("ChapterPage", temp.getColor());
                temps.put("ChapterTitle", temp.getTitle());
                chapterList.add(temps);
            }
        }
        return chapterList;
    }

    //获取读写次数
    public long getReadCount() {
        return lib.GetReadCount(hdl);
    }

    public long getReadControlWay() {
        return lib.GetReadCtrWay(hdl);
    }

    public byte[] getSignData(int index) {
        // Index 0 selects keyBytes. Any other index selects publicData.
        byte[] data;
        if (index == 0) {
            data = keyBytes;
        } else {
            data = publicData;
        }
        return data;
    }

    /**
     * When the id matches, that item is hidden and marked deleted. Every item after it in the list
     * is hidden and removed, so the list ends with the removed item. Earlier items whose hide
     * state is 1 are shown again.
     */
    public void removeAnnot(String annotid) {
        PDFFileLib fl = new PDFFileLib();
        for (int i = 0; i < signatures.size(); i++) {
            final AnnotItem ai = signatures.get(i);
            String lID = String.valueOf(ai.getId());
            if (annotid.equalsIgnoreCase(lID)) {
                ai.setDeleted(1);
                int pageno = ai.getPageNo();
                int annotid2 = ai.getAnnotId();

                List<Map<String, Object>> updateList = noteDatabase.getNotes(bookId);
                fl.EngineHideAnnot(hdl, pageno, annotid2, true);
                noteDatabase.updateAnnotState(bookId, "1");
                cancelEditing();
                // hide and drop every annotation after the removed one
                while (i < signatures.size() - 1) {
                    final AnnotItem ai2 = signatures.get(i + 1);
                    pageno = ai2.getPageNo();
                    annotid2 = ai2.getAnnotId();
                    signatures.remove(i + 1);
                    fl.EngineHideAnnot(hdl, pageno, annotid2, true);
                }

                for (int j = i - 1; j >= 0; j--) {
                    final AnnotItem ai2 = signatures.get(j);
                    int atype = ai2.getHideState();
                    pageno = ai2.getPageNo();
                    annotid2 = ai2.getAnnotId();
                    if (atype == 1) {
                        ai2.setHideState(0);
                        fl.EngineHideAnnot(hdl, pageno, annotid2, false);
                    }
                }
                refreshViews(false, false);
                dirty = true;
                return;
            }
        }
        // Even when no id matches, the views are refreshed and the document is marked dirty.
        refreshViews(false, false);
        dirty = true;
    }

    public long getReadCountFor(long nPageno) {
        return lib.GetReadCount(hdl);
    }

    public void reloadView() {
        onRotationChanged();
    }

    public long verifySignatures(String pass, String inkpass) {
        long retValue = 0;
        int pageno = 0;
        // Stops at the first signed item whose call returns non-zero and passes that value back.
        // Items without the sign flag are not touched.
        for (int i = 0; i < signatures.size(); i++) {
            final AnnotItem ai = signatures.get(i);
            pageno = ai.getPageNo();
            int annotID = ai.getAnnotId();
            if (ai.getSignFlag() == 1) {//有签名
                retValue = deleteSignature(pass, inkpass, pageno, annotID);
                if (retValue != 0) {
                    return retValue;
                }
            }
        }

        return retValue;
    }

    public Vector<Integer> getVisibleIndexes() {//可视界面
        PdfViewController currentView = (PdfViewController) getDisplayedView();
        Vector<Integer> visiblePages = new Vector<Integer>();
        // Assumes a page view is displayed. There is no null check here, unlike the coordinate
        // helpers.
        int topIndex = currentView.getLeftIndex();
        int endIndex = currentView.getRightIndex();

        visiblePages.add(topIndex);
        visiblePages.add(endIndex);
        return visiblePages;
    }

    /**
     * 添加手写
     */
    public long addInkAnnot(long pageno, float[][] inks, long level, int[] paths,
                            long red, long green, long blue, long alpha, long lineWidth) {
        return lib.incUpdateAddInk(hdl, pageno, inks, level, paths, red, green, blue, alpha, lineWidth);
    }

    public Vector<Float> getVisibleBounds() {
        PdfViewController currentView = (PdfViewController) getDisplayedView();
        Vector<Float> bounds = new Vector<Float>();
        int topIndex = currentView.getLeftIndex();
        int endIndex = currentView.getRightIndex();
        // The left and top come from the first visible page's text rectangle. The right and bottom
        // come from the last visible page's.
        RectF tRect = currentView.getTextRect(topIndex);
        bounds.add(tRect.left);
        bounds.add(tRect.top);
        tRect = currentView.getTextRect(endIndex);
        bounds.add(tRect.right);
        bounds.add(tRect.bottom);
        return bounds;
    }

    /**
     * 提交增量更新
     */
    public long commitIncUpdate() {
        return lib.incUpdateCommit(hdl);
    }

    /**
     * 图片插入
     */
    public long addImageAnnot(byte[] argb, byte[] alpha, long width, long height, long linesize,
                              int pageno, float left, float bottom) {
        long id = lib.incUpdateLoadImage(hdl, argb, alpha, width, height, linesize);
        // Width and height are pixel sizes. They are divided by the zoom into page units, so 300
        // px at zoom 2.0 places a 150-unit-wide image.
        return lib.incUpdateAddImage(hdl, pageno, id, left, bottom, width / getPageZoom(), height / getPageZoom());
    }

}
