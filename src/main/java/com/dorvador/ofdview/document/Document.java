/*
 * Wraps a native OFD engine handle (OfdApi) in a document object. The object opens files, byte
 * buffers or streams, or creates blank documents, and then reads, edits, renders, signs, saves and
 * exports them. Every opener follows the same order: initLicense checks the license and does the
 * one-time native setup that sets the shared static inited flag, then close releases any earlier
 * handle, and a fresh OfdApi is opened. Later calls check inited and take rwLock, the read lock
 * for queries and the write lock for changes. They send JSON built from input models to the engine
 * and map each Result to models, null, false or an empty list. Methods that take a pageIndex
 * expect it zero-based and add one for the engine.
 */
package com.dorvador.ofdview.document;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Base64;

import com.dorvador.api.ExportInvoice;
import com.dorvador.api.OFDStream;
import com.dorvador.api.OfdApi;
import com.dorvador.api.Result;
import com.dorvador.ofdview.document.cmd.Annot;
import com.dorvador.ofdview.document.cmd.Dom;
import com.dorvador.ofdview.document.cmd.Invoice;
import com.dorvador.ofdview.document.cmd.Render;
import com.dorvador.ofdview.document.cmd.Signature;
import com.dorvador.ofdview.document.models.Attachment;
import com.dorvador.ofdview.document.models.ExportImage;
import com.dorvador.ofdview.document.models.OESPlugins;
import com.dorvador.ofdview.document.models.OFDAnnotation;
import com.dorvador.ofdview.document.models.OFDBookMark;
import com.dorvador.ofdview.document.models.OFDColor;
import com.dorvador.ofdview.document.models.OFDRectF;
import com.dorvador.ofdview.document.models.OFDSafety;
import com.dorvador.ofdview.document.models.OFDSemantics;
import com.dorvador.ofdview.document.models.OFDSignature;
import com.dorvador.ofdview.document.models.OFDText;
import com.dorvador.ofdview.document.models.OesCert;
import com.dorvador.ofdview.document.models.OutLine;
import com.dorvador.ofdview.document.models.PageWH;
import com.dorvador.ofdview.document.models.Range;
import com.dorvador.ofdview.document.models.Seal;
import com.dorvador.ofdview.document.models.SealImage;
import com.dorvador.ofdview.document.models.SealInfo;
import com.dorvador.ofdview.document.models.SearchTextLine;
import com.dorvador.ofdview.document.models.SignBase64;
import com.dorvador.ofdview.document.models.VerifyInfo;
import com.dorvador.ofdview.document.models.Watermark;
import com.dorvador.ofdview.document.models.graphic.GraphicUnit;
import com.dorvador.ofdview.document.models.graphic.OFDPath;
import com.dorvador.ofdview.document.util.Config;
import com.dorvador.ofdview.interfaces.OnSignListener;
import com.dorvador.ofdview.models.ExcelInvoiceTitle;
import com.dorvador.ofdview.models.InvoiceInfo;
import com.dorvador.ofdview.tools.DocumentsUtils;
import com.dorvador.ofdview.tools.GsonUtil;
import com.dorvador.ofdview.tools.LibraryLoader;
import com.dorvador.ofdview.tools.LogUtils;
import com.dorvador.ofdview.tools.MatrixUtil;
import com.dorvador.ofdview.tools.ViewUtils;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

/**
 * 文档操作类
 */
public class Document implements Serializable {

    private static final String TAG = "OFDDocument";

    /**
     * Shared by every Document instance. It is set only after native Init succeeds in initLicense
     * and cleared by destoryOFDSource. Nearly every operation returns its failure value while it
     * is false, and volatile lets other threads see a change without holding rwLock.
     */
    private static volatile boolean inited = false;


    /**
     * Set only by openFile, even when the native open fails. save uses it to find the path and
     * extension, and getFilePath reports it.
     */
    private File mOfdFile;  //被记载的文件

    // 用于调用文件流
    private OFDStream mOfdStream;

    /**
     * True only after a successful native open or create. close resets it, and the save paths that
     * reopen a file set it from the reopen result.
     */
    private boolean isOpen; //是否打开了文档

    /**
     * Set by successful edits and cleared after open, save and every signing call. The class never
     * reads it itself; callers read it through isModify() to decide whether a save is due.
     */
    private boolean isModify;//文档是否被修改

    /**
     * Monitor used only by renderUpdatePageBitmap. Update renders queue on it one at a time while
     * still sharing the read lock with ordinary renders.
     */
    private Integer renderLock = new Integer(1);

    /**
     * Native engine handle for the open document. Every opener replaces it, the stream and PDF
     * save paths replace it too, and close shuts it when its context id is non-zero.
     */
    private OfdApi mAPI;

    /**
     * Queries and renders take the read lock; edits, saves and close take the write lock. A thread
     * holding the write lock may also take the read lock, which lets write-locked methods call
     * getPageCount. A read lock cannot be upgraded to a write lock, so methods that read an
     * annotation or metadata first finish that read before locking for the write.
     */
    private ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();


    /**
     * 创建文档(内存创建)
     * @param pageCount 指定创建页面数量
     * @param pageWdith 创建页宽度
     * @param pageHeight 创建页高度
     * @param savePath 文档保存路径，为空时不保存
     * @return
     * @throws IOException
     */
    public static Document createDocument(int pageCount,float pageWdith,float pageHeight,String savePath) throws IOException{
        LogUtils.debug(TAG, "open: buffer");
        // A page count of zero is rejected before any native work. Otherwise a fresh instance
        // creates the pages and, with a non-empty savePath, writes them there at once.
        if (pageCount == 0){
            throw new IOException("ofd pages is 0");
        }else {
            Document document = new Document();
            // newDocument throws when the license has not initialised and returns false when the
            // engine fails, so callers get an IOException in both cases.
            boolean success = document.newDocument(pageCount,pageWdith,pageHeight,savePath);
            if (!success) {
                throw new IOException("open buffer failed!");
            }
            return document;
        }
    }


    /**
     * One fixed literal license is accepted at once. Any other license must split on '-' into at
     * least two parts, and the second part must equal this app's package name. When there are
     * exactly three parts, the third is parsed as a yyyyMMdd date that must not lie in the past.
     * Every rejection throws rather than returning false.
     */
    private static boolean checkLicense(Context context,String license) throws IOException {
        if (TextUtils.isEmpty(license))
            throw new IOException("OFD License is empty!");
        if (license.equals("测试-com.example.sample")){
            return true;
        }
        String applicationId = context.getPackageName();
        if (TextUtils.isEmpty(applicationId))
            throw new IOException("get packageName failed!");
        // Example: a license of the form A-pkg passes with two parts and no expiry check, and
        // A-pkg-T adds the date check on T. With four or more parts no date is checked; the first
        // part is never compared.
        String[] str = license.split("-");
        if (str.length == 1)
            throw new IOException("OFD License is invalid!");
        if (str.length < 2)
            throw new IOException("OFD License set failed!");
        if (!applicationId.equals(str[1]))
            throw new IOException("applicationId " +applicationId+ " 匹配失败！");
        if (str.length == 3 ){
            String  time = str[2];
            // The parsed date is compared in milliseconds with the current clock, so the license
            // is refused once that instant has passed.
            long times = ViewUtils.parseTime(time, "yyyyMMdd");
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis > times)
                throw new IOException("OFD License授权过期！");
        }
        return true;
    }

    /*
       打开新页面
   */
    private synchronized boolean newDocument(int pageCount,float pageWdith,float pageHeight,String savePath) throws IOException{
        // License and native init come first because every later native call depends on inited
        // being true.
        initLicense();
        if (!inited) {
            throw new IOException("ofd License not set!");
        }
        // Releases any handle this instance already holds before mAPI is replaced by a new OfdApi.
        close();

        mAPI = new OfdApi();
        Dom.CreateDocument.Input input = new Dom.CreateDocument.Input();
        input.setCount(pageCount);
        input.setWidth(pageWdith);
        input.setHeight(pageHeight);

        // Page count, width and height go to the engine as JSON. savePath is passed to the create
        // call and also decides below whether an immediate save is needed.
        Result result = mAPI.createDocument(savePath, GsonUtil.toJson(input));
        if(null==result){
            LogUtils.error(TAG, "newDocument: result=null");
            return false;
        }else if (result.isSuccess()){
            // With a save path, the document counts as open only if that first save also succeeds.
            // Without one it stays in memory and is open right away.
            if (!TextUtils.isEmpty(savePath)) {
                Result result1 = mAPI.save(null);
                if (result1.isSuccess()) {
                    isOpen = true;
                    isModify = false;
                } else{
                    isOpen = false;
                    LogUtils.debug(TAG, "newDocument: error "+result1.toString());
                }
            }else {
                isOpen = true;
                isModify = false;
            }
        }else{
            isOpen = false;
            LogUtils.debug(TAG, "newDocument: error "+result.toString());
        }
        return isOpen;
    }

    /*
      打开文件,文档后缀名后缀

      参数 fileType 文件类型
  */
    public static Document open(File ofdFile,String fileType) throws IOException {
        // Only an existing regular file that the process can read reaches openFile. Anything else
        // throws before the engine is touched.
        if (ofdFile.isFile() && ofdFile.canRead()) {
            LogUtils.debug(TAG, "open:" + ofdFile.getAbsolutePath()+"   "+fileType);
            Document document = new Document();
            boolean success = document.openFile(ofdFile,fileType);
            if (success) {
                return document;
            } else {
                throw new IOException("open file failed!");
            }
        } else {
            throw new IOException("File is not readable");
        }
    }

    /**
     * 打开文档二进制数组
     */
    public static Document open(byte[] buffer, String fileType) throws IOException {
        LogUtils.debug(TAG, "open: buffer");
        if (buffer == null) {
            throw new IOException("ofd buffer is null");
        }
        Document document = new Document();
        boolean success = document.openBuffer(buffer, fileType);
        if (!success) {
            throw new IOException("open buffer failed!");
        }
        return document;
    }

    /**
     * 打开文档流
     */
    public static Document open(OFDStream ofdStream, String fileType) throws IOException {
        LogUtils.debug(TAG, "open: stream");
        // A null stream throws at once, before any license or engine work.
        if (ofdStream == null) {
            throw new IOException("ofd ofdStream is null");
        }
        Document document = new Document();
        boolean success = document.openStream(ofdStream, fileType);
        if (!success) {
            throw new IOException("open ofdStream failed!");
        }
        return document;
    }

    /**
     * Writes the engine's font configuration as fonts.conf under the .fcconfig folder of the base
     * directory on every call. The font properties are loaded only while they are not yet
     * initialised.
     */
    private void initFontDir() {
        String dirDestStr = ViewUtils.getBaseDir();
        String dirDest = dirDestStr +"/.fcconfig";
        ViewUtils.saveToFile(Dom.getFontConfig(),dirDest,"fonts.conf");
        if (!Dom.isInitFontProperties()){
            Dom.initFontProperties();
        }
    }

    /**
     * Returns without doing anything unless the app context, license and license value are all
     * set; inited then stays false and the opener throws. Otherwise the license check and font
     * setup run on every open. Library loading and native Init run only until inited becomes true.
     */
    private void initLicense() throws IOException{
        if (Dom.appContext != null&&!TextUtils.isEmpty(Dom.LICENSE)&&!TextUtils.isEmpty(Dom.LICENSE_VALUE)) {
            if (!checkLicense(Dom.appContext,Dom.LICENSE))
                return;
            initFontDir();
            if (!inited) {
                // The extra native library is loaded only when a path is configured and the file
                // exists there.
                if (!TextUtils.isEmpty(Dom.libraryPath) && new File(Dom.libraryPath).exists()) {
                    LibraryLoader.load(Dom.appContext, Dom.libraryPath); //加载连接库
                }
                // The cache directory path is what the config receives as the first license
                // argument.
                String applicationId = Dom.appContext.getCacheDir().getPath();
                Config config = new Config();
                config.setUseDefaultLogger(Dom.isLogger);
                config.license(applicationId,Dom.LICENSE,Dom.LICENSE_VALUE);
                // The seal plugin library path is derived from the files directory: a path ending
                // in /files becomes the same parent with /lib/liboes.so. That path is configured
                // as the V4 signature plugin and, after a successful Init, registered with OfdApi
                // as well.
                String libPath = Dom.appContext.getFilesDir().getAbsolutePath().replace("files", "lib/liboes.so");
                config.signature(libPath, "V4");
                if (Dom.isLogger) {
                    config.log(Config.LogLevel.DEBUG, Dom.isLogger);
                }
                // config.data() becomes a JSON string for native Init. On failure inited stays
                // false, so the next open tries the whole setup again.
                String jsonStr = new JSONObject(config.data()).toString();
                LogUtils.debug(TAG, "Init : " + jsonStr);
                Result result = Dom.Init(jsonStr);
                LogUtils.debug(TAG, "Init result {"+ result + "}");
                if (!result.isSuccess()) {
                    LogUtils.error(TAG, "OFDPlugin Init falied!");
                }else {
                    inited = true;
                    OfdApi.addOesPluginPath(libPath, "V4");
                }
            }
        }
    }

    /**
     * 销毁底层资源
     */
    public void destoryOFDSource(){
        // inited is static, so this disposes the engine for every Document. Afterwards every
        // instance returns its not-set values until some open runs initLicense again.
        if (inited){
            inited = false;
            OfdApi.Dispose();
        }
    }

    /**
     * 打开文档流
     * @param ofdStream
     * @param fileType
     * @return
     */
    private synchronized boolean openStream(OFDStream ofdStream,String fileType) throws IOException {
        // Same order as the other openers: license, release of the old handle, then a new OfdApi.
        initLicense();
        if (!inited) {
            throw new IOException("ofd License not set!");
        }
        close();
        // The stream is kept so that close can close it and save can rewrite the document through
        // saveToOFDStream.
        mOfdStream = ofdStream;
        mAPI = new OfdApi();

        // The file type is upper-cased here, while openBuffer and openFile pass it as given.
        Result result = mAPI.openFile(mOfdStream, GsonUtil.getFileTypeJson(fileType.toUpperCase()));
        if(null==result){
            LogUtils.error(TAG, "openStream: result=null");
            return false;
        }else if (result.isSuccess()){
            isOpen = true;
            isModify = false;
        }else{
            isOpen = false;
            LogUtils.debug(TAG, "openFileBuffer: error "+result.toString());
        }
        return isOpen;
    }

    /**
     * 打开文档二进制数组
     * @param buffer
     * @return
     * @throws IOException
     */
    private synchronized boolean openBuffer(byte[] buffer,String fileType) throws IOException{
        initLicense();
        if (!inited) {
            throw new IOException("ofd License not set!");
        }
        close();
        mAPI = new OfdApi();

        // No file or stream is kept for a buffer-opened document, so save finds neither and
        // returns false; saveAs and saveToBuffer still work.
        Result result = mAPI.openFile(buffer, GsonUtil.getFileTypeJson(fileType));
        if(null==result){
            LogUtils.error(TAG, "openBuffer: result=null");
            return false;
        }else if (result.isSuccess()){
            isOpen = true;
            isModify = false;
        }else{
            isOpen = false;
            LogUtils.debug(TAG, "openFileBuffer: error "+result.toString());
        }
        return isOpen;
    }

    /*
        打开页面

        参数 fileType 文件类型
    */
    public synchronized boolean openFile(File ofdFile,String fileType) throws IOException {
        // The license check runs before the null-file check, so a missing license is reported even
        // when ofdFile is null.
        initLicense();
        if (!inited) {
            throw new IOException("ofd License not set!");
        }
        if (ofdFile == null){
            throw new IOException("file not exist!");
        }
        close();
        mAPI = new OfdApi();

        // Times the native open and logs the cost together with the new context id.
        Long l = System.currentTimeMillis();
        Result result = mAPI.openFile(ofdFile.getAbsolutePath(), GsonUtil.getFileTypeJson(fileType));
        if(null==result){
            LogUtils.error(TAG, "openFile: result=null");
            return false;
        }else{
            long cost = (System.currentTimeMillis()-l);
            long id = mAPI.getApiCtx();
            LogUtils.debug(TAG, "openFile: cost"+cost+"  id="+id);
        }
        // The file is recorded before the success check, so getFilePath returns it even after a
        // failed open.
        this.mOfdFile = ofdFile;
        if (result.isSuccess()){
            isOpen = true;
            isModify = false;
        }else{
            isOpen = false;
            LogUtils.debug(TAG, "openFile: error "+result.toString());
        }
        return isOpen;

    }

    /**
     * Returns null unless openFile ran on this instance. Buffer-opened, stream-opened and newly
     * created documents never set mOfdFile.
     */
    public String getFilePath() {
        if (mOfdFile != null) {
            return mOfdFile.getAbsolutePath();
        }
        return null;
    }

    public boolean isModify() {
        return isModify;
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Takes the write lock so the flag cannot change in the middle of a write-locked save or edit.
     */
    public void setModify(boolean isModify) {
        rwLock.writeLock().lock();
        try {
            this.isModify = isModify;
        }finally {
            rwLock.writeLock().unlock();
        }
    }

    /**
     * 关闭当前文件
     */
    public void close() {
        LogUtils.debug(TAG, "close: ");
        rwLock.writeLock().lock();
        try {
            // While inited is false, nothing is released and isOpen keeps its value. A document
            // closed after destoryOFDSource therefore still reports its old open state.
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return;
            }
            try {
                // A failure closing the stream is only printed, so the native handle below is
                // still released.
                if (mOfdStream != null){
                    mOfdStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            mOfdStream = null;

            if (mAPI != null){
                LogUtils.debug(TAG, "ofd close "+mAPI.getApiCtx());
                // A context id of zero means no native document is held, so the native close is
                // skipped.
                if (mAPI.getApiCtx() != 0){
                    mAPI.close();
                }
            }
            isOpen = false;
        }finally {
            rwLock.writeLock().unlock();
        }
    }

    /**
     * 合并文档
     * targetPath 待合并文档路径
     */
    public static boolean mergeDocumentToFile(String targetPath,String targetPath2,String outPath){
        // Both paths are put in the list, in order. The save type is taken from the extension of
        // outPath.
        List<String> list = new ArrayList<>();
        list.add(targetPath);
        list.add(targetPath2);
        // The save type is the text after the last dot of outPath, for example pdf for out/a.pdf.
        // With no dot, lastIndexOf gives -1 and the whole path becomes the type.
        return mergeDocumentToFile(list,outPath,outPath.substring(outPath.lastIndexOf(".")+1));
    }

    /**
     * 合并文档批量
     * @param outPath 输出的文档路径
     * @param targetPaths 多个文档合并成一个文档
     */
    public static boolean mergeDocumentToFile(List<String> targetPaths,String outPath,String type){
        // A null or empty list returns false before any file is touched.
        if (targetPaths == null||targetPaths.size() <= 0) {
            return  false;
        }

        // Missing parent folders of the output are created first.
        File file = new File(outPath);
        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }

        Document document = null;
        for (int i = 0; i < targetPaths.size(); i++) {
            String s = targetPaths.get(i);
            // The first path is opened with a null file type as the base document; a failed open
            // returns false. Each later path is appended by insertDocument with insert index -1
            // and a null range, and the first failed insert ends the merge with false.
            if (i == 0) {
                try {
                    document = Document.open(new File(s),(String) null);
                } catch (IOException e) {
                    e.printStackTrace();
                    return  false;
                }
            }else {
                if (document != null && document.isOpen()) {
                    boolean merge = document.insertDocument(s, -1, null);
                    if (!merge) {
                        return  false;
                    }
                }
            }
        }

        // The result is written with saveAs using the given type and no reload. The base document
        // is closed whether the save succeeds or not.
        if (document != null && document.isOpen()) {
            boolean saveSuccess = document.saveAs(outPath, type);
            if (saveSuccess) {
                document.close();
                return  true;
            }else {
                document.close();
                return  false;
            }
        }else {
            return  false;
        }
    }

    /**
     * 导出发票信息到xlsx
     * @param outPath 输出文件路径
     */
    public static boolean exportInvoices(String inputPath, List<InvoiceInfo> invoiceInfos, String outPath){
        // Static, so only the shared inited flag is checked: some earlier open must have
        // initialised the engine.
        if (!inited) {
            LogUtils.debug(TAG, "ofd License not set!");
            return false;
        }
        if (invoiceInfos == null || invoiceInfos.size() == 0) {
            return false;
        }
        File file = new File(outPath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // The init call returns a session id, and 0 means failure. Each invoice is then added as
        // the JSON of an ExcelInvoiceTitle built from it, and the result of invoice2xlsxDone
        // decides the return value.
        long id = ExportInvoice.invoice2xlsxInit(inputPath, outPath);
        if (id == 0) {
            LogUtils.error(TAG, "exportInvoices: id=0");
            return false;
        }
        for (int i = 0; i < invoiceInfos.size(); i++) {
            InvoiceInfo info = invoiceInfos.get(i);
            ExportInvoice.invoice2xlsxAddData(id, GsonUtil.toJson(new ExcelInvoiceTitle(info)));
        }
        return ExportInvoice.invoice2xlsxDone(id).isSuccess();
    }

    /**
     * 文档拆分
     * @param outFile
     * @return
     */
    public static boolean docSplit(String inFile,List<Integer> pages ,String outFile){
        // Opens inFile with a null type just for the split, then closes it. Any exception,
        // including a failed open, is logged and becomes false.
        try {
            File file = new File(inFile);
            if (!file.exists())
                return false;
            Document document = Document.open(new File(inFile),(String) null);
            boolean docSplit = document.docSplit(pages,outFile);
            document.close();
            return docSplit;
        }catch (Exception e){
            LogUtils.error(TAG, e.getMessage());
            return false;
        }
    }
    /**
     * 文档拆分
     */
    public boolean docSplit(List<Integer> pages ,String outFile){
        rwLock.writeLock().lock();
        try {

            LogUtils.debug(TAG, "docSplit: "+outFile);
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return false;
            }
            if (TextUtils.isEmpty(outFile)){
                return false;
            }
            File file = new File(outFile);
            File dir = file.getParentFile();
            if (!dir.exists())
                dir.mkdirs();

            // Zero-based page indices become a comma-separated one-based list: [0, 2, 5] gives
            // 1,3,6. A null or empty list leaves buffer null, so the literal range all is sent
            // instead.
            int size = pages ==null?0:pages.size();
            StringBuffer buffer = null;
            for (int i = 0; i < size; i++) {
                int page = pages.get(i);
                if (i == 0) {
                    buffer = new StringBuffer();
                }

                if (i > 0) {
                    buffer.append(",");
                }
                buffer.append(page+1);
            }
            String range = "all";
            if (buffer != null) {
                range = buffer.toString();
            }

            // The range and output path go to the native split. Only its success flag is returned,
            // and the open document is not marked modified.
            Dom.DocSplit.Input input = new Dom.DocSplit.Input();
            input.setRange(range);
            input.setFilePath(outFile);
            String s = GsonUtil.toJson(input);
            Result result = mAPI.docSplit(s);
            if (result.isSuccess()){
                return true;
            }else {
                return false;
            }

        }finally {
            rwLock.writeLock().unlock();
        }
    }

    /**
     * 导出图片
     * @param isOnePic   是否生成一个文件
     * @return
     */
    public boolean exportPictuare(String out, String prefix, String type, String range,
                                  boolean isOnePic, int dpi, int pageZoom, int w, int h){
        // Runs under the read lock, so exports and renders may run together, but none overlaps a
        // write-locked edit or save.
        rwLock.readLock().lock();
        try {
            LogUtils.debug(TAG, "exportPictuare: ");
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return false;
            }
            Dom.Export.Input input = new Dom.Export.Input();
            input.setDestType(type);
            input.setPageRange(range);
            // A positive w selects the fixed pixel size options with w and h. Otherwise dpi and
            // pageZoom are used only when both are positive. When neither case applies, no image
            // options are set at all.
            if (w > 0 || w > 0) {
                ExportImage.ExportImageWH withHeight = new ExportImage.ExportImageWH();
                withHeight.OneFile = isOnePic;
                withHeight.ImageWidth = w;
                withHeight.ImageHeight = h;
                input.setImageOptions(withHeight);
            }else if (dpi > 0 && pageZoom > 0){
                ExportImage.ExportImagePageZoom zoom = new ExportImage.ExportImagePageZoom();
                zoom.OneFile = isOnePic;
                zoom.Dpi = dpi;
                zoom.PageZoom = pageZoom;
                input.setImageOptions(zoom);
            }

            // out and prefix go to the native export together with the JSON options. A null Result
            // and a failed one both return false.
            Result result = mAPI.exportToFile(out,prefix, GsonUtil.toJson(input));
            if(null==result){
                LogUtils.error(TAG, "exportPictuare: result=null");
                return false;
            }else if (result.isSuccess()){
                return true;
            }else{
                LogUtils.debug(TAG, "exportPictuare: error"+result.toString());
                return false;
            }
        }finally {
            rwLock.readLock().unlock();
        }
    }

    /**
     * 删除文档中的指定页
     *
     * @param pageIndexList 指定要删除的页面索引集合，设置为null表示删除所有页面
     */
    public boolean deleteDocPages(List<Integer> pageIndexList){
        // The range is built before the write lock is taken. A null or empty list covers pages 0
        // to count-1, so the whole document is targeted.
        Range range = new Range();
        if(null==pageIndexList||pageIndexList.size()==0){
            int totalPageCount = getPageCount();
            range.add(0,totalPageCount-1);
        }else{
            // Duplicates are dropped and the rest sorted: [3, 1, 3] becomes [1, 3] before the
            // values are added to the range.
            LinkedHashSet<Integer> set = new LinkedHashSet<Integer>(pageIndexList);
            List<Integer> temp = new ArrayList<Integer>(set);
            //去重后排序
            Collections.sort(temp);
            for (int i=0;i<temp.size();i++){
                range.add(temp.get(i));
            }
        }
        rwLock.writeLock().lock();
        try {
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return false;
            }
            String rangeStr = range.getRange();
            LogUtils.debug(TAG, "deleteDocPages: " + rangeStr);
            // An empty range string returns false without calling the engine.
            if (TextUtils.isEmpty(rangeStr)) {
                return false;
            }

            Result result = mAPI.removePages(range.getRange());
            if (null == result) {
                LogUtils.error(TAG, "deleteDocPages: result=null");
                return false;
            } else if (result.isSuccess()) {
                isModify = true;
                return true;
            } else {
                LogUtils.debug(TAG, "deleteDocPages: error");
                return false;
            }
        }finally {
            rwLock.writeLock().unlock();
        }
    }

    /**
     * 删除文档指定页
     *
     * @param pageIndex 页索引
     */
    public boolean deleteDocPage(int pageIndex){
        // A one-item list reuses the dedupe, sort and locking of deleteDocPages.
        ArrayList<Integer> pageIndexList = new ArrayList<>();
        pageIndexList.add(pageIndex);
        return deleteDocPages(pageIndexList);
    }

    /**
     * 保存文档到文件流，保存后重新打开
     * @return
     * @see #saveAs(String, String)
     * @see #save()
     */
    private boolean saveToOFDStream(OFDStream file) throws IOException {

        // Used when the target must be written through a stream. The document is written to a
        // sibling temp path, the original is deleted, and the temp file is renamed to the original
        // name. The result is then reopened through a new stream and a new OfdApi.
        if (file == null){
            return false;
        }
        String absolutePath = file.getPath();
        LogUtils.debug(TAG, "saveStream: "+absolutePath);
        // The extension after the last dot picks the branch: pdf in any case exports, and anything
        // else saves as OFD.
        String type = absolutePath.substring(absolutePath.lastIndexOf(".")+1);
        if (type.equalsIgnoreCase("pdf")){

            //保存临时文档
            String absolutePathTemp = absolutePath +".temp.pdf";
            // The temp path is the original plus .temp.pdf, so a.pdf becomes a.pdf.temp.pdf. Its
            // stream is closed right after the export so the file is complete before the swap.
            OFDStream stream = new OFDStream(Dom.appContext, absolutePathTemp);
            Result result = mAPI.exportToStream(stream,null);
            stream.close();
            LogUtils.debug(TAG, "save: "+type+"       "+result);
            if(null==result){
                LogUtils.error(TAG, "save: result=null");
                return false;
            }else if (result.isSuccess()){
                isModify = false;

                //删除源文档。这一步有可能出错
                DocumentFile tempDocumentFile = DocumentsUtils.getDocumentFile(new File(absolutePath),false,Dom.appContext);
                if (tempDocumentFile != null && tempDocumentFile.exists()) {
                    try {
                        file.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (mAPI != null){
                        LogUtils.debug(TAG, "ofd close "+mAPI.getApiCtx());
                        if (mAPI.getApiCtx() != 0){
                            mAPI.close(); //将句柄缓存中关掉，重新打开
                        }
                    }
                    tempDocumentFile.delete();
                }

                //重命名临时文档为保存文档。这一步有可能出错
                DocumentFile sourceDocumentFile = DocumentsUtils.getDocumentFile(new File(absolutePathTemp),false,Dom.appContext);
                if (sourceDocumentFile != null && sourceDocumentFile.exists()) {
                    String name = new File(absolutePath).getName();
                    // The handle is closed here only while it is still live, which covers the case
                    // where the original was not found above.
                    if (mAPI != null && mAPI.getApiCtx() != 0){
                        try {
                            file.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        mAPI.close();
                    }
                    sourceDocumentFile.renameTo(name);
                    //最后重新open
                    mOfdStream = new OFDStream(Dom.appContext, absolutePath);
                    mAPI = new OfdApi();
                    result = mAPI.openFile(mOfdStream, GsonUtil.getFileTypeJson("PDF"));
                    if(null==result){
                        LogUtils.error(TAG, "openStream: result=null");
                        return false;
                    }else if (result.isSuccess()){
                        isOpen = true;
                        isModify = false;
                    }else{
                        isOpen = false;
                        LogUtils.debug(TAG, "openFileBuffer: error "+result.toString());
                    }
                }
                return true;
            }else{
                LogUtils.debug(TAG, "save: error"+result.toString());
                return result.isSuccess();
            }
        }else {
            //保存临时文档
            String absolutePathTemp = absolutePath +".temp.ofd";
            // Same swap as the PDF branch, with a .temp.ofd suffix and saveToStream instead of an
            // export.
            OFDStream stream = new OFDStream(Dom.appContext, absolutePathTemp);
            Result result = mAPI.saveToStream(stream,null);
            stream.close();
            LogUtils.debug(TAG, "save: "+type+"       "+result);
            if(null==result){
                LogUtils.error(TAG, "save: result=null");
                return false;
            }else if (result.isSuccess()){
                isModify = false;

                //删除源文档。这一步有可能出错
                DocumentFile tempDocumentFile = DocumentsUtils.getDocumentFile(new File(absolutePath),false,Dom.appContext);
                // Unlike the PDF branch, this branch needs a DocumentFile for the original:
                // without one it returns false. The name used for the later rename comes from that
                // DocumentFile.
                if (tempDocumentFile == null)
                    return false;
                String name = tempDocumentFile.getName();
                if (tempDocumentFile.exists()) {
                    try {
                        file.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (mAPI != null){
                        LogUtils.debug(TAG, "ofd close "+mAPI.getApiCtx());
                        if (mAPI.getApiCtx() != 0){
                            mAPI.close(); //将句柄缓存中关掉，重新打开
                        }
                    }
                    tempDocumentFile.delete();

                }

                //重命名临时文档为保存文档。这一步有可能出错
                DocumentFile sourceDocumentFile = DocumentsUtils.getDocumentFile(new File(absolutePathTemp),false,Dom.appContext);
                if (sourceDocumentFile != null && sourceDocumentFile.exists()) {
                    if (mAPI != null && mAPI.getApiCtx() != 0){
                        try {
                            file.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        mAPI.close();
                    }
                    sourceDocumentFile.renameTo(name);
                    //最后重新open
                    mOfdStream = new OFDStream(Dom.appContext, absolutePath);
                    mAPI = new OfdApi();
                    // The reopened stream is read as OFD, matching the branch taken above.
                    result = mAPI.openFile(mOfdStream, GsonUtil.getFileTypeJson("OFD"));
                    if(null==result){
                        LogUtils.error(TAG, "openStream: result=null");
                        return false;
                    }else if (result.isSuccess()){
                        isOpen = true;
                        isModify = false;
                    }else{
                        isOpen = false;
                        LogUtils.debug(TAG, "openFileBuffer: error "+result.toString());
                    }
                }
                return true;
            }else{
                LogUtils.debug(TAG, "save: error"+result.toString());
                return result.isSuccess();
            }
        }
    }


    /**
     * 保存文档
     * @return
     * @see #saveAs(String, String)
     * @see #save()
     */
    public boolean save() {
        // The write lock is taken before the license check, so the not-set path must release it by
        // hand before returning.
        rwLock.writeLock().lock();
        if (!inited) {
            LogUtils.debug(TAG, "ofd License not set!");
            rwLock.writeLock().unlock();
            return false;
        }
        try {
            // A stream-backed document always saves through saveToOFDStream, whatever its
            // extension.
            if (mOfdStream != null){
                return saveToOFDStream(mOfdStream);
            }
            // A document without a backing file, or whose file has vanished, returns false.
            if (mOfdFile == null || !mOfdFile.exists()) {
                return false;
            }
            if (!mOfdFile.canWrite()) {
                //无写权限时使用文件流保存
                return saveToOFDStream(new OFDStream(Dom.appContext, mOfdFile.getAbsolutePath()));
            } else {
                String path = mOfdFile.getAbsolutePath();
                LogUtils.debug(TAG, "save: " + path);
                String type = path.substring(path.lastIndexOf(".") + 1);
                // A PDF on disk is exported to path.temp.pdf. Then close, delete, rename and
                // openFile replace the original. close and openFile take the write lock again,
                // which the reentrant lock allows for this thread.
                if (type.equalsIgnoreCase("pdf")) {
                    String p = path + ".temp.pdf";
                    Result result = mAPI.exportToFile(p,null,null);
                    LogUtils.debug(TAG, "save: " + type + "       " + result);
                    if (null == result) {
                        LogUtils.error(TAG, "save: result=null");
                        return false;
                    } else if (result.isSuccess()) {
                        isModify = false;
                        File sourceFile = new File(path);
                        if (sourceFile.exists()) {
                            // close releases the native handle before the delete, so the original
                            // is no longer held open.
                            close();
                            sourceFile.delete();
                        } //删除源文档。这一步有可能出错
                        File file = new File(p);
                        if (file.exists()) {
                            // The result of renameTo is not checked, and true is returned once the
                            // export has succeeded.
                            file.renameTo(sourceFile);
                            //最后重新open
                            openFile(sourceFile, "PDF");
                        }

                        return true;
                    } else {
                        LogUtils.debug(TAG, "save: error" + result.toString());
                        return result.isSuccess();
                    }
                } else {
                    // Any other extension is saved in place by the native save with a null
                    // argument.
                    Result result = mAPI.save(null);
                    LogUtils.debug(TAG, "save: " + type + "       " + result);
                    if (null == result) {
                        LogUtils.error(TAG, "save: result=null");
                        return false;
                    } else if (result.isSuccess()) {
                        isModify = false;
                        return true;
                    } else {
                        LogUtils.debug(TAG, "save: error" + result.toString());
                        return result.isSuccess();
                    }
                }

            }
        }catch (IOException e) {
            e.printStackTrace();
            return false;
        }finally {
            rwLock.writeLock().unlock();
        }
    }

    public boolean saveAs(String target, String type) {
        // Saves a copy without switching the open document over to it.
        return saveAs(target, type, false);
    }
    /**
     * 另存为
     *
     * @param target
     *            要另存为的文件路径
     *@param isNeedReload  另存为后是否需要重新加载
     * @return
     */
    public boolean saveAs(String target,String type,boolean isNeedReload) {
        rwLock.writeLock().lock();
        try {
            LogUtils.debug(TAG, "saveAs: "+target);
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return false;
            }

            // A target on external SD storage goes through saveToOFDStream. That path writes via a
            // stream and reopens the document on the target, whatever isNeedReload says.
            boolean onExtSdCard = DocumentsUtils.isOnExtSdCard(new File(target), Dom.appContext);
            if (onExtSdCard) {
                return saveToOFDStream(new OFDStream(Dom.appContext, target));
            }

            Result result = null;
            // A type of pdf in any case exports with default ExportToFile options; every other
            // type is saved with saveToFile.
            if (type.toLowerCase().equals("pdf")) {
                Dom.ExportToFile.Input input = new Dom.ExportToFile.Input();
                result = mAPI.exportToFile(target, null, GsonUtil.toJson(input));
            } else {
                result = mAPI.saveToFile(target, null);
            }
            if(null==result){
                LogUtils.error(TAG, "saveAs: result=null");
                return false;
            }else if (result.isSuccess()){
                // With isNeedReload, the current handle is closed and the target opened, so later
                // edits and saves apply to the new file. The return value ignores whether that
                // reopen worked.
                if (isNeedReload ) {
                    //重新open
                    openFile(new File(target), type);
                }
            return true;
            }else{
                LogUtils.debug(TAG, "save: error"+result.toString());
                return result.isSuccess();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }finally {
            rwLock.writeLock().unlock();
        }
    }


    public byte [] saveToBuffer(){
        // The no-argument form asks for OFD bytes.
        return saveToBuffer("OFD");
    }
    /**
     * 保存文档为buffer
     */
    public byte [] saveToBuffer(String type){
        // Holds the write lock even though it only produces bytes, so it cannot overlap an edit or
        // another save.
        rwLock.writeLock().lock();
        try {
            LogUtils.debug(TAG, "saveToBuffer: ");
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return null;
            }

            Result result = null;
            // Only pdf, compared without case, is exported. Any other type, including null, saves
            // as OFD.
            if ("pdf".equalsIgnoreCase(type)) {
                Dom.ExportToBuffer.Input input = new Dom.ExportToBuffer.Input();
                result = mAPI.exportToBuffer(GsonUtil.toJson(input));
            }else {
                result = mAPI.saveToBuffer(null);
            }
            if(null==result){
                LogUtils.error(TAG, "saveToBuffer: result=null");
                return null;
            }else if (result.isSuccess()){
                // The native Result carries the byte array directly.
                return (byte[]) result.getResult();
            }else{
                LogUtils.debug(TAG, "save: error"+result.toString());
                return null;
            }
        }finally {
            rwLock.writeLock().unlock();
        }
    }

    /**
     * 获取文档的自定义数据
     *
     * @return  Map结构，其中不存在key值时表示没有这部分数据。
     */
    public Map<String, Object> getCustomMetadata() {

        rwLock.readLock().lock();
        try {
            LogUtils.debug(TAG, "getCustomMetadata: ");
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return null;
            }
            // The engine's JSON string becomes a map. Null is returned when not initialised, on a
            // null Result, or when the call fails.
            Result result = mAPI.getCustomMetadata(null);
            if(null==result){
                LogUtils.error(TAG, "getCustomMetadata: result=null");
                return null;
            }else if (result.isSuccess()){
                return GsonUtil.toMaps((String) result.getResult());
            }else{
                LogUtils.debug(TAG, "getCustomMetadata: error"+result.toString());
                return null;
            }
        }finally {
            rwLock.readLock().unlock();
        }
    }

    /**
     * 获取原始信息
     */
    public String getOriginalInfo() {
        LogUtils.debug(TAG, "getOriginalInfo: ");
        // Reads one entry of the custom metadata and decodes it from Base64 with the DEFAULT
        // flags. The String is built with the platform default charset. A missing map or key gives
        // null.
        Map<String, Object> customMetadata = getCustomMetadata();
        if (customMetadata == null) {
            return null;
        }
        String value = (String) customMetadata.get("key_licence_val.xml");
        if (value == null) {
            return null;
        }
        byte[] bytes = Base64.decode(value, Base64.DEFAULT);
        return new String(bytes);
    }

    /**
     * 获取文本文档内容
     */
    public String getTextDocument() {
        // The text lives in the documentContent custom-metadata entry. Null means there is no
        // metadata or no such entry.
        Map<String, Object> customMetadata = getCustomMetadata();
        if (customMetadata == null) {
            return null;
        }
        return (String) customMetadata.get("documentContent");
    }

    /**
     * 设置文本文档内容，内容为空时移除
     */
    public boolean setTextDocument(String text) {
        Map<String, Object> customMetadata = getCustomMetadata();
        // An existing documentContent entry is changed through processMetadata. Without one, the
        // text is added as a new entry via addCustomMetadata. The metadata read finishes and drops
        // its read lock before the write lock is taken.
        if (customMetadata != null && customMetadata.containsKey("documentContent")) {
            rwLock.writeLock().lock();
            try {
                Dom.ModifyTextDoc.Input input = new Dom.ModifyTextDoc.Input();
                HashMap<String, String> map = new HashMap<>();
                // Empty text means removal: the old value is sent with type remove, and an entry
                // that is already empty returns false. Non-empty text equal to the stored value
                // also returns false, so nothing is written.
                if (TextUtils.isEmpty(text)) {
                    String oldText = (String) customMetadata.get("documentContent");
                    if (TextUtils.isEmpty(oldText)) {
                        return false;
                    }
                    input.setType("remove");
                    map.put("documentContent", oldText);
                } else {
                    if (text.equals((String) customMetadata.get("documentContent"))) {
                        return false;
                    }
                    input.setType("modify");
                    map.put("documentContent", text);
                }
                input.setCustomDatas(map);
                String json = GsonUtil.toJson(input);
                Result result = mAPI.processMetadata(json);
                if(null==result){
                    LogUtils.error(TAG, "setTextDocument: result=null");
                    return false;
                }else if (!result.isSuccess()){
                    LogUtils.debug(TAG, "setTextDocument: error"+result.toString());
                    return false;
                }
                isModify = true;
            }finally {
                rwLock.writeLock().unlock();
            }
            return true;
        }
        // Without an existing entry the text is added as given, even when empty, because the
        // one-entry map passes the size check in addCustomMetadata.
        HashMap<String, String> map = new HashMap<>();
        map.put("documentContent", text);
        return addCustomMetadata(map);
    }


    /**
     * 渲染指定页面
     *
     * @param pageIndex
     *            要渲染的页面索引，从0开始
     * @param rectF
     *            页面可视范围
     * @param scrWidth
     *            屏幕宽度
     * @param scaleFactor
     *            缩放因子
     * @return Bitmap
     * @throws Exception
     */
    public Bitmap renderPageBitmap(int pageIndex, OFDRectF rectF,
                                   float scrWidth,float scaleFactor) throws Exception {
        // Default form: whole-page mode, no output path and no type conversion.
        return renderPageBitmap(pageIndex,rectF,scrWidth,scaleFactor,true);
    }

    public Bitmap renderPageBitmap(int pageIndex, OFDRectF rectF,
                                   float scrWidth,float scaleFactor,boolean isOnePage) throws Exception {
        // Forwards with outPath and type both null.
        return renderPageBitmap(pageIndex,rectF,scrWidth,scaleFactor,null,null,isOnePage);
    }

    public Bitmap renderPageBitmap(int pageIndex, OFDRectF rectF, float scrWidth,float scaleFactor,String outPath) throws Exception {
        return renderPageBitmap(pageIndex,rectF,scrWidth,scaleFactor,outPath,null,true);
    }

    /**
     * 渲染指定页面，在更新页面时与其他更新渲染串行执行
     * @param pageIndex
     * @param rectF
     * @param scrWidth
     * @param scaleFactor
     * @param outPath
     * @param type
     * @return
     */
    public Bitmap renderUpdatePageBitmap(int pageIndex, OFDRectF rectF,
                                   float scrWidth, float scaleFactor, String outPath, String type,boolean isOnePage) throws OutOfMemoryError{
        // Update renders wait for each other on renderLock. Inside, the ordinary read-locked
        // render runs, so an update render can still overlap a normal one.
        synchronized (renderLock) {
            return renderPageBitmap(pageIndex,rectF, scrWidth, scaleFactor,outPath,type,isOnePage);
        }
    }

    public Bitmap renderPageBitmap(int pageIndex, OFDRectF rectF, float scrWidth,float scaleFactor,String outPath,String type) throws Exception {
        return renderPageBitmap(pageIndex,rectF,scrWidth,scaleFactor,outPath,type,true);
    }

    public Bitmap renderPageBitmap(int pageIndex, OFDRectF rectF, float scrWidth,float scaleFactor,String outPath,String type,boolean isOnePage) throws OutOfMemoryError{
        rwLock.readLock().lock();
        try {
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return null;
            }
            // Converts to the engine's one-based page number; a null rectF sends a null area.
            int page = pageIndex + 1;
            float [] area = null;
            if (rectF != null) {
                // The area array order is left, top, right, bottom.
                area = new float[]{rectF.left,rectF.top,rectF.right,rectF.bottom};
            }
            long before = System.currentTimeMillis();
            // isOnePage picks render mode 7, otherwise 5. The mode is sent as given together with
            // page, area, screen width and scale factor.
            int mode = isOnePage ? 7 : 5; //渲染模式
            Render.RenderPage.Input input = new Render.RenderPage.Input(page, area, scrWidth, scaleFactor, mode);

            String s = GsonUtil.toJson(input);
            Result result = mAPI.renderPageBitmap(s);
            if(null==result){
                LogUtils.error(TAG, "renderPageBitmap: result=null");
            }else if (result.isSuccess()){
                // The result is a native bitmap context. Its width, height and pixel bytes are
                // read first, and the native bitmap is destroyed before decoding so its memory is
                // released whatever happens to the Java copy.
                long apiCtx = (Long) result.getResult();
                int bitmapWidth = mAPI.getBitmapWidth(apiCtx);
                int bitmapHeight = mAPI.getBitmapHeight(apiCtx);
                Result bufferResult = mAPI.getBitmapBuffer(apiCtx);
                byte[] pixelsBuffer = (byte[]) bufferResult.getResult();

                mAPI.bitmapDestroy(apiCtx); //销毁内存

                // The raw pixels are decoded at the reported size, then passed through applyType
                // with type and applyOutPath with outPath, and the final Bitmap is returned.
                Bitmap bitmap = ViewUtils.applyOutPath(
                        ViewUtils.applyType(ViewUtils.decodePixels(pixelsBuffer,bitmapWidth,bitmapHeight), type), outPath);

                LogUtils.debug(TAG, "renderPageBitmap: cost"+(System.currentTimeMillis()-before)+"  id="+mAPI.getApiCtx());
                return bitmap;
            }else{
                LogUtils.debug(TAG, "renderPageBitmap: page="+page+"  error "+result.toString());
            }
        } finally {
            rwLock.readLock().unlock();
        }
        // Null is returned when not initialised, for a null Result and for a failed render.
        return  null;
    }

    /**
     * 获取文档的总页数
     *
     * @return
     */
    public int getPageCount() {
        // Read-locked. Write-locked methods such as the watermark and signing calls can still call
        // it, because the holder of the write lock may also take the read lock.
        rwLock.readLock().lock();
        try {
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return 0;
            }
            int pageCount = mAPI.getPageCount();
            LogUtils.debug(TAG, "getPageCount:" + pageCount);
            return pageCount;
        } finally {
            rwLock.readLock().unlock();
        }
    }

    /**
     * 根据Pageid获取index
     */
    public int getPageIndexByPageID(int pageid) {
        LogUtils.debug(TAG, "getPageIndexByPageID: pageid=" + pageid);
        rwLock.readLock().lock();
        try {
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return -1;
            }
            // The engine answers with a one-based page number, so 1 maps to index 0. When not
            // initialised the result is -1.
            int a = mAPI.getPageIndexByPageID(pageid);
            return a - 1;
        } finally {
            rwLock.readLock().unlock();
        }
    }

    public PageWH getPageInfo(int pageIndex, float LRBias) {
        // Passes isPhysicalBox false, so LRBias has no effect on this path and getPageWH never
        // pads.
        return getPageInfo(pageIndex, false, LRBias);
    }

    /**
     * 获取指定页的页面大小
     */
    public PageWH getPageInfo(int pageIndex, boolean isPhysicalBox, float LRBias) {
        rwLock.readLock().lock();
        try {
            PageWH pageWH = null;
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return null;
            }

            // The engine is asked for the one-based page, and the returned PageWH is stamped with
            // the zero-based index again.
            int a = pageIndex + 1;
            Dom.GetPageInfo.Input input = new Dom.GetPageInfo.Input();
            // isPhysicalBox asks the engine to include the content box.
            input.setContentBox(isPhysicalBox);
            Result result = mAPI.getPageInfo(a, GsonUtil.toJson(input));
            if(null==result){
                LogUtils.error(TAG, "getPageWH: result=null");
                return null;
            }else if (result.isSuccess()){
                pageWH = GsonUtil.toBean((String) result.getResult(), PageWH.class);
                pageWH.setPage(a-1);
            }else{
                LogUtils.debug(TAG, "getPageWH: error "+result.toString());
                return null;
            }

            // With a content box, each side is pushed outward by LRBias and clamped to the page.
            // For a box 10,10,190,280 on a 200 by 297 page with bias 15, left and top go negative
            // and become 0, right reaches 205 and is cut to 200, and bottom grows to 295.
            if (isPhysicalBox && pageWH.getContentBox() != null) {
                RectF BoundaryRect = pageWH.getContentBox();

                float left = BoundaryRect.left;
                float top = BoundaryRect.top;
                float right = BoundaryRect.right;
                float bottom = BoundaryRect.bottom;

                if ((left - LRBias) < 0) {
                    left = 0;
                } else {
                    left -= LRBias;
                }

                if ((top - LRBias) < 0) {
                    top = 0;
                } else {
                    top -= LRBias;
                }

                if ((right + LRBias) > pageWH.getWidth()) {
                    right = pageWH.getWidth();
                } else {
                    right += LRBias;
                }

                if ((bottom + LRBias) > pageWH.getHeight()) {
                    bottom = pageWH.getHeight();
                } else {
                    bottom += LRBias;
                }

                // The new edges are set on the rectangle returned by getContentBox, and pageWH is
                // returned with it.
                BoundaryRect.set(left, top, right, bottom);
            }
            return pageWH;
        } finally {
            rwLock.readLock().unlock();
        }
    }
    public float[] getPageWH(int pageIndex) {
        // Page size without padding.
        return getPageWH(pageIndex, 0);
    }

    /**
     * 获取指定页的页面大小
     */
    public float[] getPageWH(int pageIndex, float LRBias) {
        // Returns width then height, or null when the page info cannot be read.
        PageWH pageWH = getPageInfo(pageIndex, LRBias);
        if (pageWH != null) {
            float width = pageWH.getWidth();
            float height = pageWH.getHeight();
            return new float[]{width, height};
        }else {
            return null;
        }
    }

    /**
     * 获取附件
     *
     * @param fileLoc 附件的fileLoc
     * @param path    附件要存放的路径
     * @return
     */
    public boolean exportAttachment(String fileLoc,String path) {
        rwLock.readLock().lock();
        try {
            LogUtils.debug(TAG, "exportAttachment: ");
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return false;
            }
            // fileLoc and path go to the engine as one JSON input. Only success is reported.
            Dom.ExportAttachment.Input input = new Dom.ExportAttachment.Input(fileLoc,path);
            Result result = mAPI.exportAttachmentToFile(GsonUtil.toJson(input));
            if(null==result){
                LogUtils.error(TAG, "exportAttachment: result=null");
                return false;
            }else if (result.isSuccess()){
                return true;
            }else{
                LogUtils.debug(TAG, "exportAttachment: error"+result.toString());
                return false;
            }
        }finally {
            rwLock.readLock().unlock();
        }
    }

    /**
     * 获取附件
     *
     * @param fileLoc 附件fileLoc
     * @return
     */
    public List<Attachment> getAttachmentInfo(String fileLoc) {
        rwLock.readLock().lock();
        try {
            List<Attachment> attachments = new ArrayList<>();
            LogUtils.debug(TAG, "getAttachmentInfo: ");
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return attachments;
            }
            Result result = mAPI.getAttachmentInfo(fileLoc);
            if(null==result){
                LogUtils.error(TAG, "getAttachmentInfo: result=null");
                return attachments;
            }else if (result.isSuccess()){
                // Failures give an empty list, but a successful parse returns whatever list the
                // output holds. Callers such as isInvoice therefore still check it for null.
                Dom.GetAttachmentInfo.Output output = GsonUtil.toBean((String) result.getResult(), Dom.GetAttachmentInfo.Output.class);
                if (output == null) {
                    return attachments;
                }else {
                    return output.getAttachments();
                }
            }else{
                LogUtils.debug(TAG, "getAttachmentInfo: error"+result.toString());
                return attachments;
            }
        }finally {
            rwLock.readLock().unlock();
        }
    }

    /**
     * 获取附件的数量
     *
     * @return
     */
    public int getAttachmentCount() {
        rwLock.readLock().lock();
        try {
            LogUtils.debug(TAG, "getAttachmentCount: ");
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return 0;
            }
            // 0 when not initialised; otherwise the engine's count as returned.
            return mAPI.getAttachmentCount();
        }finally {
            rwLock.readLock().unlock();
        }
    }

    /**
     * 是否是发票
     *
     * @return true: 发票; false: 不是发票
     */
    public boolean isInvoice() {
        // An attachment whose fileLoc is exactly original_invoice.xml marks the document as an
        // invoice. The list comes from getAttachmentInfo called with a null fileLoc.
        List<Attachment> attachmentInfo = getAttachmentInfo(null);
        if (attachmentInfo !=null && attachmentInfo.size() != 0) {
            for (Attachment attachment : attachmentInfo) {
                String fileLoc = attachment.getFileLoc();
                if ("original_invoice.xml".equals(fileLoc)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取发票信息
     */
    public InvoiceInfo getInvoiceInfo() {
        rwLock.readLock().lock();
        try {
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return null;
            }
            // Index 0 is passed to the engine, and the parsed output's invoice is returned. Any
            // failure gives null.
            Result result = mAPI.getInvoiceInfo(0);
            if(null==result){
                LogUtils.error(TAG, "getInvoiceInfo: result=null");
                return null;
            }else if (result.isSuccess()){
                Invoice.GetInvoiceInfo.Output output = GsonUtil.toBean((String) result.getResult(), Invoice.GetInvoiceInfo.Output.class);
                if (output == null) {
                    return null;
                }
                return output.getInvoice();
            }else{
                return null;
            }
        }finally {
            rwLock.readLock().unlock();
        }
    }

    /**
     * 导出文档中的指定区域的文本
     *
     * @param pageIndex
     *            要渲染的页面索引，从0开始
     * @param rectF
     *            页面可视范围，为null时取整页
     * @param selectType
     *            文本选择模式
     * @return List<OFDText>
     */
    public List<OFDText> getDocumentTextInfo(int pageIndex,OFDRectF rectF,int selectType){
        // A null rectangle becomes the whole page, from 0,0 to the page width and height.
        // getPageWH takes and releases its own read lock before this method takes one.
        if (rectF == null) {
            float[] wh = getPageWH(pageIndex);
            if (wh == null) {
                return null;
            }
            rectF = new OFDRectF(0, 0, wh[0], wh[1]);
        }
        rwLock.readLock().lock();
        try {
            List<OFDText> emptyList = new ArrayList<>();
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return emptyList;
            }
            // The engine gets the one-based page, selectType as the mode, and a single boundary.
            int page = pageIndex+1;
            Dom.DocumentTextInfo.Input input = new Dom.DocumentTextInfo.Input();
            input.setPageIndex(page);
            input.setMode(selectType);
            List<OFDRectF> list = new ArrayList<>();
            list.add(rectF);
            input.setBoundary(list);
            String s = GsonUtil.toJson(input);
            Result result = mAPI.selectText(s);
            if(null==result){
                LogUtils.error(TAG, "getDocumentTextInfo: result=null");
                return  emptyList;
            }else if (!result.isSuccess()){
                return  emptyList;
            }
            String result_s = (String) result.getResult();
            LogUtils.debug(TAG, "getDocumentTextInfo: "+result_s);
            Dom.DocumentTextInfo.Output output = GsonUtil.toBean(result_s, Dom.DocumentTextInfo.Output.class);
            if (output == null) return  emptyList;
            List<OFDText> ofdTexts = output.getOfdTexts();
            if (ofdTexts == null) return  emptyList;
            // When the first pass yields exactly one line, the same rectangle is selected again
            // with mode 1, and that answer is returned whole. If that call fails, an empty list is
            // returned.
            if (ofdTexts.size() == 1) {
                input.setMode(1);
                String s1 = GsonUtil.toJson(input);
                Result result1 = mAPI.selectText(s1);
                if (result1.isSuccess()) {
                    Dom.DocumentTextInfo.Output output1 = GsonUtil.toBean((String) result1.getResult(), Dom.DocumentTextInfo.Output.class);
                    if (output1 != null) {
                        return output1.getOfdTexts();
                    }
                }
                return emptyList;
            }

            //首行从选区左边界开始重新选取
            OFDRectF boundary = ofdTexts.get(0).getBoundary();
            // For example, a first line whose own box starts at x 120, inside a selection
            // beginning at x 50, is selected again from 50. The boundary object of the returned
            // text is changed in place.
            boundary.left = rectF.left;

            Dom.DocumentTextInfo.Input input0 = new Dom.DocumentTextInfo.Input();
            input0.setPageIndex(page);
            input0.setMode(1);
            List<OFDRectF> firstLineBoundaries = new ArrayList<>();
            firstLineBoundaries.add(boundary);
            input0.setBoundary(firstLineBoundaries);
            String s0 = GsonUtil.toJson(input0);
            Result result0 = mAPI.selectText(s0);
            // The first line is replaced only after a successful mode 1 pass with parsed output;
            // otherwise the original first line stays.
            if(result0.isSuccess()){
                Dom.DocumentTextInfo.Output output0 = GsonUtil.toBean((String) result0.getResult(), Dom.DocumentTextInfo.Output.class);
                if (output0 != null){
                    ofdTexts.remove(0);
                    ofdTexts.add(0,output0.getOfdTexts().get(0));
                }
            }

            //末行到选区右边界为止重新选取
            OFDRectF boundary1 = ofdTexts.get(ofdTexts.size() - 1).getBoundary();
            // The last line's own box is extended to the selection's right edge. Since this code
            // is reached only with two or more lines, first and last are different entries.
            boundary1.right = rectF.right;

            Dom.DocumentTextInfo.Input input1 = new Dom.DocumentTextInfo.Input();
            input1.setPageIndex(page);
            input1.setMode(1);
            List<OFDRectF> lastLineBoundaries = new ArrayList<>();
            lastLineBoundaries.add(boundary1);
            input1.setBoundary(lastLineBoundaries);
            String s1 = GsonUtil.toJson(input1);
            Result result1 = mAPI.selectText(s1);
            if(result1.isSuccess()){
                Dom.DocumentTextInfo.Output output1 = GsonUtil.toBean((String) result1.getResult(), Dom.DocumentTextInfo.Output.class);
                if (output1 != null){
                    // The old last line is removed and the re-selected one appended, keeping the
                    // list order.
                    ofdTexts.remove(ofdTexts.size()-1);
                    ofdTexts.add(output1.getOfdTexts().get(0));
                }
            }

            return  ofdTexts;
        }finally {
            rwLock.readLock().unlock();
        }
    }

    /**
     * 搜索文本
     *
     * @param regular
     *            搜索的文本
     * @return 搜索结果列表
     */
    public List<SearchTextLine> searchText(String regular) {
        // Searches the literal range all with the whole-word, case-sensitive and SBC-sensitive
        // flags all false.
        return searchText("all", regular, false, false, false);
    }

    /**
     * 添加书签
     *
     * @param pageIndex
     *            指定页码
     * @param bookmarkName
     *            书签名称
     * @return
     */
    public boolean addBookMark(int pageIndex, String bookmarkName) {
        rwLock.writeLock().lock();
        try {
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return false;
            }
            LogUtils.debug(TAG, "addBookMark: "+pageIndex+"  "+bookmarkName);
            // A blank name becomes a label with the one-based page number, so pageIndex 4 gives
            // 第5页.
            if (TextUtils.isEmpty(bookmarkName)) {
                bookmarkName = "第"+(pageIndex+1)+"页";
            }
            Dom.AddBookMark.Input input = new Dom.AddBookMark.Input();
            // The page is sent one-based.
            input.addBookMark(pageIndex+1,bookmarkName);
            Result result = mAPI.addBookmark(GsonUtil.toJson(input));
            if(null==result){
                LogUtils.error(TAG, "addBookMark: result=null");
                return false;
            }else if (result.isSuccess()){
                isModify = true;
                return true;
            }else{
                return false;
            }
        }finally {
            rwLock.writeLock().unlock();
        }
    }

    /**
     * 获取书签列表
     *
     * @return 书签列表
     */
    public List<OFDBookMark> getBookMarks() {
        rwLock.readLock().lock();
        try {
            List<OFDBookMark> ofdBookMarks = new ArrayList<>();

            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return ofdBookMarks;
            }
            LogUtils.debug(TAG, "getBookMarks: ");
            Dom.GetBookMark.Input input = new Dom.GetBookMark.Input();
            // Sends a default GetBookMark input. An empty list comes back when not initialised, on
            // failure, or when nothing parses.
            Result result = mAPI.getBookmark(GsonUtil.toJson(input));
            if(null==result){
                LogUtils.error(TAG, "getBookMarks: result=null");
                return ofdBookMarks;
            }else if (result.isSuccess()){
                Dom.GetBookMark.Output output = GsonUtil.toBean((String) result.getResult(), Dom.GetBookMark.Output.class);
                if (output == null|| output.getBookmarks() == null) {
                    return ofdBookMarks;
                }else {
                    return output.getBookmarks();
                }
            }else{
                return  ofdBookMarks;
            }
        }finally {
            rwLock.readLock().unlock();
        }
    }

    /**
     * 获取目录
     */
    public List<OutLine> getOutLine() {
        rwLock.readLock().lock();
        try {
            List<OutLine> outLines = new ArrayList<>();
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return outLines;
            }
            // An empty string is passed as the outline argument. Failures leave the empty list.
            Result result = mAPI.getOutline("");
            if(null==result){
                LogUtils.error(TAG, "getOutLine: result=null");
            }else if (result.isSuccess()){
                Dom.GetOutLine.Output output = GsonUtil.toBean((String) result.getResult(), Dom.GetOutLine.Output.class);
                if (output != null && output.getOutlines() != null) {
                    outLines = output.getOutlines();
                }
            }
            return outLines;
        }finally {
            rwLock.readLock().unlock();
        }
    }

    /**
     * 移除书签
     * @param name 书签名
     * @return
     */
    public boolean removeBookMark(String name) {
        rwLock.writeLock().lock();
        try {
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return false;
            }
            LogUtils.debug(TAG, "removeBookMark: "+name);
            Dom.RemoveBookMark.Input input = new Dom.RemoveBookMark.Input();
            // Bookmarks are removed by name, and success marks the document modified.
            input.addBookMarkName(name);
            Result result = mAPI.removeBookmark(GsonUtil.toJson(input));
            if(null==result){
                LogUtils.error(TAG, "removeBookMark: result=null");
                return false;
            }else if (result.isSuccess()){
                isModify = true;
                return true;
            }else{
                return false;
            }
        }finally {
            rwLock.writeLock().unlock();
        }
    }

    /**
     * 修改书签
     *
     * @param lastBookMarkName
     *            源书签名
     * @param currentBookMarkName
     *            要修改为的新书签名
     * @return true, 修改成功； false，修改失败
     */
    public boolean modifyBookMark(String lastBookMarkName,
                                  String currentBookMarkName) {
        rwLock.writeLock().lock();
        try {
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return false;
            }
            LogUtils.debug(TAG, "modifyBookMark:"+lastBookMarkName+"   "+currentBookMarkName);
            Dom.ModifyBookMark.Input input = new Dom.ModifyBookMark.Input();
            // The old and new names go together, so one native call renames the bookmark.
            input.addBookMarkName(lastBookMarkName,currentBookMarkName);
            Result result = mAPI.modifyBookmark(GsonUtil.toJson(input));
            if(null==result){
                LogUtils.error(TAG, "modifyBookmark: result=null");
                return false;
            }else if (result.isSuccess()){
                isModify = true;
                return true;
            }else{
                return false;
            }
        }finally {
            rwLock.writeLock().unlock();
        }
    }
    /**
     * 设置文档的自定义数据
     *
     * @param customdatas
     *            文档的自定义数据Map
     * @return true, 设置成功； false，保存失败
     */
    public boolean addCustomMetadata(Map<String,String> customdatas) {
        rwLock.writeLock().lock();
        try {
            LogUtils.debug(TAG, "addCustomMetadata: ");
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return false;
            }
            // A null or empty map returns false before any engine call. Otherwise the whole map is
            // sent as one JSON object.
            if (customdatas == null)return false;
            if (customdatas.size() == 0)return false;

            String value = GsonUtil.toJson(customdatas);
            Result result = mAPI.addCustomMetadata(value);
            if(null==result){
                LogUtils.error(TAG, "addCustomMetadata: result=null");
                return false;
            }else if (result.isSuccess()){
                isModify = true;
                return true;
            }else{
                LogUtils.debug(TAG, "addCustomMetadata: error"+result.toString());
                return false;
            }
        }finally {
            rwLock.writeLock().unlock();
        }
    }


    /**
     * 获取指定页面的注释列表
     *
     * @param pageIndex
     *            要获取注释的页码，从0开始
     * @return List<OFDAnnotation> 返回该页面的注释列表
     */
    public List<OFDAnnotation> getOFDAnnotationByPage(int pageIndex){
        int annCount = getOFDAnnotationCount(pageIndex);
        LogUtils.debug(TAG, "getOFDAnnotationByPage: annotCount="+annCount);
        List<OFDAnnotation> list = new ArrayList<>();
        // Annotations are fetched one by one with native indices 1 through the count. Entries that
        // fail to load are skipped.
        for (int i=1;i<=annCount;i++){
            OFDAnnotation ofdAnnotation = getOFDAnnotationByIndex(pageIndex, i);
            if (ofdAnnotation != null) {
                list.add(ofdAnnotation);
            }
        }

        // The reversal puts the annotation with the highest native index first.
        Collections.reverse(list);
        return list;
    }

    /**
     * 根据显示顺序，获取某一注释对象
     * @param pageIndex  页码，从0开始
     * @param index  索引值，从1开始
     * @return OFDAnnotation 返回指定的OFDAnotation对象
     */
    public OFDAnnotation getOFDAnnotationByIndex(int pageIndex,int index){
        LogUtils.debug(TAG, "getOFDAnnotationByIndex: page="+pageIndex+"  annotIndex="+index);
        rwLock.readLock().lock();
        try {
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return null ;
            }
            OFDAnnotation ofdAnnotation = null;
            int a = pageIndex + 1;
            // Only the page is shifted to one-based; the annotation index is passed as given,
            // starting at 1.
            Result result = mAPI.getAnnotByIndex(a, index);
            if(null==result){
                LogUtils.error(TAG, "getOFDAnnotationByIndex: result=null");
            }else if (result.isSuccess()){
                String s = (String) result.getResult();
                ofdAnnotation = GsonUtil.toBean(s, OFDAnnotation.class);
                if (ofdAnnotation == null) return  ofdAnnotation;
                // The zero-based page is stored on the annotation so later calls by id can use it,
                // as deleteAnnotationByNameId does.
                ofdAnnotation.setPage(a-1);
            }
            return ofdAnnotation;
        } finally {
            rwLock.readLock().unlock();
        }

    }

    /**
     * 根据注释ID,获取某一注释对象
     * @param pageIndex 页码，从0开始
     * @param annotId 注释ID
     * @return OFDAnnotation 返回指定的OFDAnotation对象
     */
    public OFDAnnotation getOFDAnnotationByID(int pageIndex,long annotId){
        LogUtils.debug(TAG, "getOFDAnnotationByID: page="+pageIndex+"  annotID="+annotId);
        rwLock.readLock().lock();
        try {
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return null ;
            }
            OFDAnnotation ofdAnnotation = null;
            int a = pageIndex + 1;
            // A failed call also returns null, because ofdAnnotation stays unset.
            Result result = mAPI.getAnnotByID(a, annotId);
            if(null==result){
                LogUtils.error(TAG, "getOFDAnnotationByID: result=null");
                return null;
            }else  if (result.isSuccess()){
                String s = (String) result.getResult();
                ofdAnnotation = GsonUtil.toBean(s, OFDAnnotation.class);
                if (ofdAnnotation == null) return  ofdAnnotation;
                ofdAnnotation.setPage(a-1);
            }
            return ofdAnnotation;
        } finally {
            rwLock.readLock().unlock();
        }

    }

    /**
     * 获取指定页面的注释数量
     *
     * @param pageIndex 要获取注释的页码，从0开始
     * @return 注释数量
     */
    public int getOFDAnnotationCount(int pageIndex) {
        rwLock.readLock().lock();
        try {
            int count = 0;
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return count;
            }
            int page = pageIndex + 1;
            // Page sent one-based; 0 when not initialised.
            count = mAPI.getAnnotCount(page);
            return count;
        } finally {
            rwLock.readLock().unlock();
        }

    }

    /**
     * 获取多个页面的注释
     *
     * @param pageList
     *            页码列表，从0开始；为null或空时获取所有页面
     * @return
     */
    public List<OFDAnnotation> getOFDAnnotationByPages(List<Integer> pageList) {
        LogUtils.debug(TAG, "getOFDAnnotationbyPages: ");
        List<OFDAnnotation> ofdAnnotationList = new ArrayList<>();

        // Pages are visited in the order given, and each adds its reversed list.
        if (pageList != null && pageList.size() != 0) {
            for (int i = 0; i < pageList.size(); i++) {
                int pageIndex = pageList.get(i);
                List<OFDAnnotation> list = getOFDAnnotationByPage(pageIndex);
                ofdAnnotationList.addAll(list);
            }
        }else {
            // A null or empty list walks every page from index 0.
            int pageCount = getPageCount();
            for (int i = 0; i < pageCount; i++) {
                List<OFDAnnotation> list = getOFDAnnotationByPage(i);
                ofdAnnotationList.addAll(list);
            }
        }

        return ofdAnnotationList;
    }

    /**
     * 通过参数name获取注释
     * @return
     */
    public OFDAnnotation getOFDAnnotationByNameId(String nameid){
        List<OFDAnnotation> ofdAnnotationbyPages = getOFDAnnotationByPages(null);
        if (ofdAnnotationbyPages  == null || ofdAnnotationbyPages.size() == 0){
            return null;
        }else {
            // Loads every annotation on every page and returns the first whose name parameter
            // matches nameid according to ViewUtils.isEqual, so the cost grows with the whole
            // document.
            for (OFDAnnotation ofdAnnotation : ofdAnnotationbyPages) {
                HashMap<String, String> parameters = ofdAnnotation.getParameters();
                if (parameters != null && ViewUtils.isEqual(parameters.get("name"), nameid)){
                    return ofdAnnotation ;
                }
            }
        }
        return  null;
    }

    /**
     * 通过参数name删除注释
     */
    public boolean deleteAnnotationByNameId(String nameid){
        OFDAnnotation ofdAnnotation = getOFDAnnotationByNameId(nameid);
        // An id of 0 is treated as no annotation.
        if (ofdAnnotation != null && ofdAnnotation.getId() != 0) {
            return deleteAnnotation(ofdAnnotation.getPage(), ofdAnnotation.getId());
        }
        return false;
    }

    /**
     * 根据注释Id，删除指定页面的某个注释
     * @param annotId 注释id
     * @param pageIndex 要获取注释的页码，从0开始
     * @return true, 删除成功； false，删除失败
     */
    public boolean deleteAnnotation(int pageIndex,long annotId) {
        rwLock.writeLock().lock();
        try {
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return false;
            }
            LogUtils.debug(TAG, "deleteOFDAnnotationByID: "+pageIndex+"   "+annotId);
            // The native result is not inspected. Once the license check passes, the document is
            // marked modified and true is returned.
            mAPI.removeAnnotByID(pageIndex+1,annotId);
            isModify = true;
        }finally {
            rwLock.writeLock().unlock();
        }
        return true;
    }



    public List<GraphicUnit> getAVIActions(int page){
        LogUtils.debug(TAG, "getAVIActions: page="+page);
        rwLock.readLock().lock();

        List<GraphicUnit> list = new ArrayList<>();
        try {
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return  null;
            }
            // page is zero-based and sent one-based. Returns null when not initialised or when the
            // engine gives no Result, an empty list when the call fails or nothing parses, and the
            // parsed appearance units otherwise.
            Result result1 = mAPI.getAVIActions(page + 1);
            if(null==result1){
                LogUtils.error(TAG, "getAVIActions: result=null");
                return  null;
            }else if (result1.isSuccess()){
                Dom.GetActions.Output actions = GsonUtil.toBean((String) result1.getResult(), Dom.GetActions.Output.class);
                if (actions == null) return list;
                return actions.getAppearance();
            }
        }finally {
            rwLock.readLock().unlock();
        }
        return list;
    }

    /**
     * 获取所有的注释名称
     * @return 注释名称列表
     */
    public List<String> getPurposeAnnots(){
        rwLock.readLock().lock();
        try {
            List<String> list = new ArrayList<>();
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return list;
            }
            LogUtils.debug(TAG, "getPurposeAnnots: ");
            // The parsed annotation parameter names are returned, or an empty list on any failure.
            Result result = mAPI.getPurposeAnnotParams();
            if(null==result){
                LogUtils.error(TAG, "getPurposeAnnots: result=null");
            }else if(result.isSuccess()){
                Annot.GetPurposeAnnotParams.Output output = GsonUtil.toBean((String) result.getResult(), Annot.GetPurposeAnnotParams.Output.class);
                if (output == null) return  list;
                return output.getAnnotParameters();
            }else{
                LogUtils.debug(TAG, "getPurposeAnnots: error"+result.toString());
            }
            return list;
        }finally {
            rwLock.readLock().unlock();
        }
    }

    /**
     * 设置注释参数
     * @param page  页码 0开始
     * @param annotId  注释Id
     * @param params  参数Map数据
     */
    public void setAnnotParameters(int page, long annotId, Map<String,String> params){
        // Null params return before any lock is taken.
        if (params == null) return;
        rwLock.writeLock().lock();
        try {
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return;
            }
            // The whole map is sent as JSON for the one-based page and id. The document is marked
            // modified without checking the native outcome.
            String value = GsonUtil.toJson(params);
            mAPI.setAnnotParamsByID(page+1,annotId,value);
            isModify = true;
        }finally {
            rwLock.writeLock().unlock();
        }
    }

    /**
     * 获取文档权限
     */
    public OFDSafety getOFDSafety() {
        rwLock.readLock().lock();
        try {
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return null;
            }
            // Permissions are parsed from the engine's JSON into OFDSafety; null on any failure.
            Result result = mAPI.getPermissions();
            if(null==result){
                LogUtils.error(TAG, "getPermissions: result=null");
                return  null;
            }else if (result.isSuccess()){
                return GsonUtil.toBean((String) result.getResult(), OFDSafety.class);
            }else{
                return null;
            }
        }finally {
            rwLock.readLock().unlock();
        }
    }

    /**
     * 获取所有元信息
     *
     * @return Map
     */
    public Map<String, Object> getAllMetadata(){
        rwLock.readLock().lock();
        try {
            LogUtils.debug(TAG, "getAllMetadata: ");
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return null ;
            }
            // The engine's JSON becomes a map, or null when not initialised or on failure.
            Result result = mAPI.getAllMetadata();
            if(null==result){
                LogUtils.error(TAG, "getAllMetadata: result=null");
                return null;
            }else if (result.isSuccess()){
                return GsonUtil.toMaps((String) result.getResult());
            }else{
                LogUtils.debug(TAG, "getAllMetadata: error"+result.toString());
            }
            return null;
        }finally {
            rwLock.readLock().unlock();
        }
    }

    /**
     * 获取标准元信息
     *
     * @return
     */
    public Map<String, Object> getStandardMetadata(){
        rwLock.readLock().lock();
        try {
            LogUtils.debug(TAG, "getStandardMetadata: ");
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return null ;
            }
            // Same conversion as getAllMetadata, for the standard entries only.
            Result result = mAPI.getStandardMetadata();
            if(null==result){
                LogUtils.error(TAG, "getStandardMetadata: result=null");
                return null;
            }else{
                if (result.isSuccess()) {
                    Map<String, Object> value = GsonUtil.toMaps((String) result.getResult());
                    return value;
                }else {
                    LogUtils.debug(TAG, "getStandardMetadata: error"+result.toString());
                    return null;
                }
            }
        }finally {
            rwLock.readLock().unlock();
        }
    }

    /**
     * 获取证书的信息
     * @return Map
     */
    public Map<String,String> getCertificateInfo(){
        rwLock.readLock().lock();
        // An empty ordered map is returned when not initialised or when the call fails. Index 0 is
        // passed to the engine.
        Map datas = new LinkedHashMap<>();
        try {
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return datas ;
            }
            Result result = mAPI.getCertificateInfo(0);
            if (result.isSuccess()){
                datas = GsonUtil.toMaps((String) result.getResult());
            }
            return datas ;
        }finally {
            rwLock.readLock().unlock();
        }
    }

    /**
     * 获取文档签名数据
     */
    public List<SignBase64> getDocSignatureData(){
        rwLock.readLock().lock();
        try {
            List<SignBase64> list = new ArrayList<>();
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return list;
            }
            Signature.GetSignatureValue.Input input = new Signature.GetSignatureValue.Input();
            // A null range is sent; the parsed signs replace the empty list only when both output
            // and list are present.
            input.setRange(null);
            Result result = mAPI.getSignatureValue(GsonUtil.toJson(input));
            if(null==result){
                LogUtils.error(TAG, "getDocSignatureData: result=null");
            }else if (result.isSuccess()){
                Signature.GetSignatureValue.Output output = GsonUtil.toBean((String) result.getResult(), Signature.GetSignatureValue.Output.class);
                if (output != null && output.getSigns() != null) {
                    list = output.getSigns();
                }
            }
            return list;
        }finally {
            rwLock.readLock().unlock();
        }
    }

    /**
     * 获取当前文档的排队长度
     * @return
     */
    public int getQueueLength() {
        // Estimate from ReentrantReadWriteLock of the threads waiting for either the read or the
        // write lock. It shows how many calls are queued on this document.
        return rwLock.getQueueLength();
    }

    /**
     * 设置文档文字水印信息
     * @param isBold 是否加粗
     * @param foreColor 文字颜色
     * @param isItalic 是否斜体
     * @param fontSize  字体大小
     * @param content   内容
     * @param pagelist  页码列表(从0开始)，为null或空时对所有页面设置
     */
    public void addWaterMark(float x,float y,int opacity,int rotate,boolean isBold,int foreColor,boolean isItalic,int fontSize,String content,List<Integer> pagelist){
        // x and y are turned into strings such as 100.0 and otherwise passed unchanged.
        addWaterMark(String.valueOf(x),String.valueOf(y),opacity,rotate,isBold,foreColor,isItalic,fontSize,content,pagelist);
    }

    /**
     * 设置文档文字水印信息
     * @param isBold 是否加粗
     * @param foreColor 文字颜色
     * @param isItalic 是否斜体
     * @param fontSize  字体大小
     * @param content   内容
     * @param pagelist  页码列表(从0开始)，为null或空时对所有页面设置
     */
    public void addWaterMark(String x,String y,int opacity,int rotate,boolean isBold,int foreColor,boolean isItalic,int fontSize,String content,List<Integer> pagelist){
        rwLock.writeLock().lock();
        try {
            LogUtils.debug(TAG, "addWaterMark: ");
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return;
            }
            Watermark watermark = new Watermark();
            watermark.setType(Watermark.WatermarkType.Text);
            watermark.setX(x);
            watermark.setY(y);
            watermark.setOpacity(opacity);
            watermark.setVisible(true);
            watermark.setPrint(true);
            // Text watermarks use a fixed font name, are visible and printable, and take their
            // color through ViewUtils.toColorString.
            watermark.setFontName("宋体");
            watermark.setFontSize(fontSize);
            watermark.setBold(isBold);
            watermark.setItalic(isItalic);
            watermark.setForeColor(ViewUtils.toColorString(foreColor));
            watermark.setText(content);
            watermark.setRotate(rotate);

            // A null or empty page list covers pages 0 to count-1. getPageCount takes the read
            // lock, which the holder of the write lock is allowed to do. Listed pages go into the
            // Range as the zero-based values given.
            Range range = new Range();
            if (pagelist == null||pagelist.size() == 0) {
                int pageCount = getPageCount();
                range.add(0,pageCount-1);
            }else {
                for (int i=0;i<pagelist.size();i++){
                    range.add(pagelist.get(i));
                }
            }
            Annot.AddWatermark.Input input = new Annot.AddWatermark.Input();
            input.setWatermark(range,watermark);
            // Success marks the document modified. Failures are only logged, because the method
            // returns nothing.
            Result result = mAPI.addWatermark(GsonUtil.toJson(input));
            if(null==result){
                LogUtils.error(TAG, "addWaterMark: result=null");
                return;
            }else if (result.isSuccess()){
                isModify = true;
            }else{
                LogUtils.debug(TAG, "addWaterMark: error "+result.toString());
            }
        }finally {
            rwLock.writeLock().unlock();
        }
    }

    /**
     * 设置文档图片水印信息
     * @param x x轴位置
     * @param y y轴位置
     * @param opacity 图片不透明度
     * @param rotate 旋转角度
     * @param width 宽度
     * @param height 高度
     * @param imageUrl 水印图片路径
     * @param pagelist 页码 []
     */
    public void addWaterMark(float x, float y,int opacity,int rotate, float width, float height,String imageUrl, List<Integer> pagelist){
        // x and y are turned into strings; everything else is passed unchanged.
        addWaterMark(String.valueOf(x),String.valueOf(y),opacity,rotate,width,height,imageUrl,pagelist);
    }
    /**
     * 设置文档图片水印信息
     * @param x x轴位置
     * @param y y轴位置
     * @param opacity 图片不透明度
     * @param rotate 旋转角度
     * @param width 宽度
     * @param height 高度
     * @param imageUrl 水印图片路径
     * @param pagelist 页码 []
     */
    public void addWaterMark(String x,String y,int opacity,int rotate, float width, float height,String imageUrl, List<Integer> pagelist){
        LogUtils.debug(TAG, "addWaterMark: ");
        rwLock.writeLock().lock();
        try {
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return;
            }
            Watermark watermark = new Watermark();
            // Image watermark: position, opacity, size, rotation and image file path, with no font
            // settings.
            watermark.setType(Watermark.WatermarkType.Image);
            watermark.setX(x);
            watermark.setY(y);

            watermark.setOpacity(opacity); //透明度0-100
            watermark.setVisible(true);
            watermark.setPrint(true);
            watermark.setWidth(width);
            watermark.setHeight(height);
            watermark.setRotate(rotate);

            watermark.setImageFile(imageUrl);

            Annot.AddWatermark.Input input = new Annot.AddWatermark.Input();
            // Same page rule as the text watermark: a null or empty list covers every page from 0.
            Range range = new Range();
            if (pagelist == null||pagelist.size() == 0) {
                int pageCount = getPageCount();
                range.add(0,pageCount-1);
            }else {
                for (int i=0;i<pagelist.size();i++){
                    range.add(pagelist.get(i));
                }
            }
            input.setWatermark(range,watermark);
            Result result = mAPI.addWatermark(GsonUtil.toJson(input));
            if(null==result){
                LogUtils.error(TAG, "addWaterMark: result=null");
                return;
            }else if (result.isSuccess()){
                isModify = true;
            }else{
                LogUtils.debug(TAG, "addWaterMark: error "+result.toString());
            }
        }finally {
            rwLock.writeLock().unlock();
        }

    }

    /**
     * 使用关键字对文档进行签名
     *
     * param isUseSearchText true 表示先搜索关键字，再在其位置逐个签名
     * param isAll true 表示所有匹配的关键字都会被签名；false表示只对指定序号的关键字签名
     * param isWholeWord true 表示完全匹配关键字
     * param isCaseSensitive true 表示大小写敏感
     * param keyText  关键字
     * @return
     */
    public boolean keyWordSignatureSign(String range,boolean isUseSearchText, String keyText,
                                        boolean isAll, boolean isWholeWord, boolean isCaseSensitive,
                                        boolean isSBCSensitive, int signIndex, String oesName, String sealId,
                                        String password) {
        // A null range means the literal range all.
        if (range == null) {
            range = "all";
        }

        // With isUseSearchText, the search and seal placement happen here in Java. Otherwise the
        // whole keyword search and signing go to a single native sign call.
        if (isUseSearchText) {
            List<SearchTextLine> searchTextLines = searchText(range, keyText, isWholeWord, isCaseSensitive, isSBCSensitive);
            if (searchTextLines == null || searchTextLines.size() == 0) {
                return false;
            }else {

                int count = searchTextLines.size();
                List<SearchTextLine> list = new ArrayList<>();
                // Without isAll, one match is chosen by signIndex. With five matches, 0 and 1 both
                // pick the first, 3 picks the third, 5 or 7 pick the last, -2 picks the fourth and
                // -9 picks the first.
                if (isAll) {
                    list.addAll(searchTextLines);
                }else {
                    if (signIndex >=0&&signIndex < count) {
                        list.add(searchTextLines.get(Math.max(signIndex - 1, 0)));
                    }else if (signIndex >= count) {
                        list.add(searchTextLines.get(count - 1));
                    }else if (signIndex < 0&&signIndex >= -count) {
                        list.add(searchTextLines.get(count + signIndex));
                    }else if (signIndex < -count) {
                        list.add(searchTextLines.get(0));
                    }
                }

                if (list.size() == 0){
                    return false;
                }else {
                    for (int i=0;i<list.size();i++){
                        SearchTextLine searchTextLine = list.get(i);
                        // For each chosen match, the seal image size is looked up again and the
                        // seal is centred on the match rectangle. A match centred at 200,300 with
                        // a 40 by 40 seal is signed at 180,280 on that match's page.
                        RectF rectF = searchTextLine.getRect();
                        int pageIndex = searchTextLine.getPageIndex();

                        //获取印章图片
                        SealImage sealImage = getSealImage(oesName, sealId, password);
                        // A match whose seal image cannot be read is skipped, and true is still
                        // returned after the loop.
                        if (sealImage == null)
                            continue;
                        float width = sealImage.getImageWidth();
                        float height = sealImage.getImageHeight();

                        float destino = rectF.centerX() - width / 2;
                        float centerY = rectF.centerY() - height / 2;

                        // Each seal goes through the single-page signatureSign, which takes the
                        // write lock itself. This branch never holds the lock across the loop.
                        signatureSign(destino,centerY,pageIndex,oesName,sealId,password);
                    }
                    return true;
                }
            }
        } else {
            rwLock.writeLock().lock();
            try {
                LogUtils.debug(TAG, "keyWordSignatureSign: ");
                if (!inited) {
                    LogUtils.debug(TAG, "ofd License not set!");
                    return false;
                }
                // Plugin name, seal id, password and the match flags go into KeyWordSign. Range,
                // signIndex and keyText go into the nested search parameter.
                Signature.KeyWordSign.Input input = new Signature.KeyWordSign.Input();
                input.OesName = oesName;
                input.Password = password;
                input.SealId = sealId;
                input.KeyWordAll = isAll;
                input.WholeWord = isWholeWord;
                input.CaseSensitive = isCaseSensitive;
                input.SBCSensitive = isSBCSensitive;

                Signature.KeyWordSign.Input.SearchParameter searchParameter = new Signature.KeyWordSign.Input.SearchParameter();
                searchParameter.Range = range;
                searchParameter.Index = signIndex;
                searchParameter.Text = keyText;

                input.SearchParam = searchParameter;
                LogUtils.debug(TAG, GsonUtil.toJson(input));
                Result result = mAPI.sign(GsonUtil.toJson(input));
                if (null == result) {
                    LogUtils.error(TAG, "keyWordSignatureSign: result=null");
                    return false;
                } else if (result.isSuccess()) {
                    // A successful signature clears isModify, as every signing path in this class
                    // does.
                    isModify = false;
                    return true;
                } else {
                    LogUtils.debug(TAG, "keyWordSignatureSign: error " + result.toString());
                    return false;
                }
            } finally {
                rwLock.writeLock().unlock();
            }
        }
    }

    /**
     * 添加文字签名，以文字中心为位置
     * @param xPos 文字中心x轴
     * @param yPos 文字中心y轴
     * @param width 宽度
     * @param content  添加文字内容
     * @param pageIndex 页码
     * @param foreColor 文字颜色  例如“#FF000000”
     * @param opacity 不透明度
     * @param derive   字体
     * @param oesPluginName 插件名称
     * @param SealId  印章ID
     * @param PassWord 密码
     * @return true, 设置成功； false,设置失败
     */
    public boolean signatureSign(float xPos, float yPos, float width, String content, int pageIndex, String foreColor, int opacity, String derive, String oesPluginName, String SealId, String PassWord){
        // Estimates the text block with a skewed, fake-bold Paint at size 17.63889, so that the
        // given point becomes the centre of the text.
        Paint textPaint = new Paint();
        textPaint.setTextSkewX(0.5f);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(17.63889f);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // xPos cancels out, so the height is simply bottom minus top of the font metrics.
        float ascent = fm.top + xPos;
        float mMaxHeight = fm.bottom + xPos - ascent;

        // The left edge lies half the measured width left of xPos: text 80 wide at xPos 100 starts
        // at 60. y moves up by half the height in the same way.
        float destino = xPos - textPaint.measureText(content) / 2;
        float centerY = yPos - mMaxHeight / 2;

        if (destino < 0) {
            destino = 0;
        }

        if (centerY < 0) {
            centerY = 0;
        }
        // Negative positions have already been clamped to 0. The values go on as strings to the
        // single-page text signature.
        return signatureSign(String.valueOf(destino),String.valueOf(centerY),width,content,pageIndex,foreColor,opacity,derive,oesPluginName,SealId,PassWord);
    }

    /**
     * 添加文字签名
     * @param xPos 水印x轴
     * @param yPos 水印y轴
     * @param width 宽度
     * @param content  添加文字内容
     * @param pageIndex 页码
     * @param foreColor 文字颜色，为空时为黑色
     * @param opacity 不透明度
     * @param derive   字体
     * @return true, 设置成功； false,设置失败
     */
    public boolean signatureSign(String xPos,String yPos,float width,String content,int pageIndex,String foreColor,int opacity,String derive,String oesPluginName, String SealId, String PassWord){
        rwLock.writeLock().lock();
        try {
            LogUtils.debug(TAG, "signatureSign: ");
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return false;
            }
            // The text is sent as a Text watermark with a fixed font and size 50, no bold or
            // italic. It is black when foreColor is empty, and derive is stored under the DERIVE
            // parameter.
            Watermark watermark = new Watermark();
            watermark.setType(Watermark.WatermarkType.Text);
            watermark.setX(xPos);
            watermark.setY(yPos);
            watermark.setWidth(width);
            watermark.setOpacity(opacity);
            watermark.setVisible(true);
            watermark.setPrint(true);
            watermark.setFontName("宋体");
            watermark.setFontSize(50);
            watermark.setBold(false);
            watermark.setItalic(false);
            watermark.setForeColor(TextUtils.isEmpty(foreColor) ? "#000000" : foreColor);
            watermark.setText(content);
            watermark.putParameter("DERIVE", derive);
            Signature.Sign.Input input = new Signature.Sign.Input();
            // The same one-page Range serves as the watermark pages and as the page range of the
            // sign request, and setSign(true) is sent.
            Range range = new Range();
            range.add(pageIndex);
            input.setWatermark(range, watermark);
            input.setPageRange(range);
            input.setOesName(oesPluginName);
            input.setSealId(SealId);
            input.setPassword(PassWord);
            input.setSign(true);
            Result result = mAPI.sign(GsonUtil.toJson(input));
            if(null==result){
                LogUtils.error(TAG, "signatureSign: result=null");
                return false;
            }else if (result.isSuccess()){
                // Success clears isModify. A null or failed Result falls through to false.
                isModify = false;
                return true;
            }else{
                LogUtils.debug(TAG, "signatureSign: error "+result.toString());
            }
        }finally {
            rwLock.writeLock().unlock();
        }
        return false;
    }

    /**
     * 在多个页面添加文字签名
     * @param pagelist 页码列表，为null或空时对所有页面设置
     */
    public boolean signatureSign(String xPos,String yPos,float width,String content,List<Integer> pagelist,String foreColor,int opacity,String derive,String oesPluginName, String SealId, String PassWord){
        rwLock.writeLock().lock();
        try {
            LogUtils.debug(TAG, "signatureSign: ");
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return false;
            }
            Watermark watermark = new Watermark();
            watermark.setType(Watermark.WatermarkType.Text);
            watermark.setWidth(width);
            watermark.setX(xPos);
            watermark.setY(yPos);
            watermark.setOpacity(opacity);
            watermark.setVisible(true);
            watermark.setPrint(true);
            watermark.setFontName("宋体");
            watermark.setFontSize(50);
            watermark.setBold(false);
            watermark.setItalic(false);
            watermark.setForeColor(TextUtils.isEmpty(foreColor) ? "#000000" : foreColor);
            watermark.setText(content);
            watermark.putParameter("DERIVE", derive);
            Signature.Sign.Input input = new Signature.Sign.Input();
            Range range = new Range();
            // A null or empty list covers pages 0 to count-1; otherwise each listed page goes into
            // the Range as given.
            if (pagelist == null || pagelist.size() == 0) {
                int pageCount = getPageCount();
                range.add(0,pageCount-1);
            }else {
                for (int i=0;i<pagelist.size();i++){
                    range.add(pagelist.get(i));
                }
            }
            input.setWatermark(range, watermark);
            input.setPageRange(range);
            input.setOesName(oesPluginName);
            input.setSealId(SealId);
            input.setPassword(PassWord);
            input.setSign(true);
            Result result = mAPI.sign(GsonUtil.toJson(input));
            if(null==result){
                LogUtils.error(TAG, "signatureSign: result=null");
                return false;
            }else if (result.isSuccess()){
                isModify = false;
                return true;
            }else{
                LogUtils.debug(TAG, "signatureSign: error "+result.toString());
            }
        }finally {
            rwLock.writeLock().unlock();
        }
        return false;
    }

    public void stopSearchText() {
        // Takes the read lock only for the duration of the stop call.
        rwLock.readLock().lock();
        try {
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return;
            }
            mAPI.stopSearchText();
        }finally {
            rwLock.readLock().unlock();
        }
    }
    public List<SearchTextLine> searchText(String range, String keyWord,
                                           boolean isWholeWord, boolean isCaseSensitive, boolean isSBCSensitive) {

        // Any search still running in the engine is stopped first. Its read lock is released
        // before the new search takes its own.
        stopSearchText();

        rwLock.readLock().lock();
        try {
            List<SearchTextLine> list = new ArrayList<SearchTextLine>();
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return list;
            }
            Dom.SearchText.Input input = new Dom.SearchText.Input();
            input.setSearchText(keyWord);
            input.setWholeWord(isWholeWord);
            input.setCaseSensitive(isCaseSensitive);
            input.setSBCSensitive(isSBCSensitive);
            input.setRange(range);
            // Keyword, flags and range are sent as JSON, and the parsed search list is returned as
            // it comes.
            Result result = mAPI.searchText(GsonUtil.toJson(input));
            if(null==result){
                LogUtils.error(TAG, "searchText: result=null");
                return list;
            }else if (result.isSuccess()){
                Dom.SearchText.Output output =GsonUtil.toBean((String) result.getResult(), Dom.SearchText.Output.class);
                list = output.getSearchList();
                return  list;
            }
            return list;
        }finally {
            rwLock.readLock().unlock();
        }
    }
    public boolean isSignStamp(OFDAnnotation annotation){
        if (annotation == null) {
            return false;
        }
        // An annotation counts as a signature stamp when its parameters hold a non-empty SignRef;
        // a null annotation is not one.
        HashMap<String, String> parameters = annotation.getParameters();
        if (parameters != null) {
            String signRef = parameters.get("SignRef");
            if (!TextUtils.isEmpty(signRef)){
                return true;
            }
        }

        return false;
    }

    public boolean isSignStamp(int pageIndex, long annotID){
        // A failed lookup gives null, which counts as not a stamp.
        return isSignStamp(getOFDAnnotationByID(pageIndex, annotID));
    }

        /**
         * 设置注释是否可见
         *
         * @param visible
         *            可见性
         * @return true, 设置成功
         */
        public boolean setAnnotationVisible(int pageIndex, long annotID, boolean visible) {
            rwLock.writeLock().lock();
            try {
                if (!inited) {
                    LogUtils.debug(TAG, "ofd License not set!");
                    return false;
                }
                Annot.Visible.Input input = new Annot.Visible.Input();
                // The visibility flag is sent as annotation properties for the one-based page and
                // id. The native error code is only logged, and true is returned whenever the
                // license is set.
                input.setVisible(visible);
                String json = GsonUtil.toJson(input);
                mAPI.setAnnotPropertiesByID(pageIndex+1,annotID,json);
                LogUtils.debug(TAG, "setAnnotationVisible:id="+annotID+"  isVisible="+visible+"   error="+mAPI.getErrorCode());
                isModify = true;
                return  true;
            }finally {
                rwLock.writeLock().unlock();
            }
    }

        // 添加注释
        public long addAnnotation(int pagIndex, OFDAnnotation ofdAnnotation) {
            rwLock.writeLock().lock();
            try {
                if (!inited) {
                    LogUtils.debug(TAG, "ofd License not set!");
                    return 0;
                }

                // The annotation goes as JSON to the one-based page, with -1 as the second
                // argument. A non-zero returned id is written back into the object and returned.
                // The document is marked modified even when the id is 0.
                String json = GsonUtil.toJson(ofdAnnotation);
                long id = mAPI.insertAnnot(pagIndex+1,-1, json);
                if (id != 0)
                ofdAnnotation.setId(id);
                LogUtils.debug(TAG, "addAnnotation:id="+id+"   error="+mAPI.getErrorCode());
                isModify = true;
                return id;
            }finally {
                rwLock.writeLock().unlock();
            }
        }


        /**
         * 修改注释
         *
         * @param ofdAnnotation
         *            注释
         * @return true
         */
        public boolean modifyAnnotation(int pageIndex,OFDAnnotation ofdAnnotation){
            rwLock.writeLock().lock();
            try {
                if (!inited) {
                    LogUtils.debug(TAG, "ofd License not set!");
                    return false;
                }
                // The whole annotation JSON is sent for its id, which is passed as an int. The
                // error code is logged, and true is returned.
                String json = GsonUtil.toJson(ofdAnnotation);
                mAPI.setAnnotByID(pageIndex+1,(int)ofdAnnotation.getId(),json);
                LogUtils.debug(TAG, "modifyAnnotation:id="+ofdAnnotation.getId()+"   error="+mAPI.getErrorCode());
                isModify = true;
                return  true;
            }finally {
                rwLock.writeLock().unlock();
            }
        }

        public boolean modifyResource(long resourceId,String imageFile){
            rwLock.writeLock().lock();
            try{
                if (!inited) {
                    LogUtils.debug(TAG, "ofd License not set!");
                    return false ;
                }
                // The image file replaces the media resource with that id, using default
                // ModifyResource options. Only a successful Result returns true, and the document
                // is not marked modified.
                Dom.ModifyResource.Input input = new Dom.ModifyResource.Input();

                Result result = mAPI.resetMediaResource(resourceId,imageFile,GsonUtil.toJson(input));
                if(null==result){
                    LogUtils.error(TAG, "addResource: result=null");
                    return false;
                }else if (result.isSuccess()){
                }else{
                    return false;
                }
                return true;
            }finally {
                rwLock.writeLock().unlock();
            }
        }

        public int addResource(String imageFile){
            rwLock.writeLock().lock();
            try{
                if (!inited) {
                    LogUtils.debug(TAG, "ofd License not set!");
                    return 0;
                }
                // Registers an image file as a resource. The engine's Integer result is the new
                // id, and 0 is returned on failure or when not initialised.
                Dom.AddResource.Input input = new Dom.AddResource.Input();
                input.setType("Image");
                input.setFilePath(imageFile);
                Result result = mAPI.addResource(GsonUtil.toJson(input));
                int ret = 0;
                if(null==result){
                    LogUtils.error(TAG, "addResource: result=null");
                }else if (result.isSuccess()){
                    Object result1 = result.getResult();
                    ret = (Integer) result1;
                }
                return ret;
            }finally {
                rwLock.writeLock().unlock();
            }
        }

        public byte[] getResource(long resourceId){
            rwLock.readLock().lock();
            try {
                if (!inited) {
                    LogUtils.debug(TAG, "ofd License not set!");
                    return null ;
                }
                // The engine's Result carries the raw bytes; null on any failure.
                Result result = mAPI.getMediaResource(resourceId);
                if(null==result){
                    LogUtils.error(TAG, "addResource: result=null");
                }else if (result.isSuccess()){
                    return (byte[])result.getResult();
                }
                return null;
            }finally {
                rwLock.readLock().unlock();
            }
        }


        /**
         * 获取用户证书
         *
         * @param oesName
         *            插件名称
         * @param password
         *            口令
         * @return
         */
        public List<OesCert> getCertList(String oesName, String password) {
            LogUtils.debug(TAG, "getSealList: ");
            rwLock.readLock().lock();
            List<OesCert> CertList = new ArrayList<>();
            try {
                if (!inited) {
                    LogUtils.debug(TAG, "ofd License not set!");
                    return CertList;
                }
                // Plugin name and password are sent as a two-entry JSON map. Failures return the
                // empty list.
                Map<String, String> map = new HashMap<>();
                map.put("OesName",oesName);
                map.put("Password",password);
                String s = GsonUtil.toJson(map);
                Result result = mAPI.getCertList(s);
                if(null==result){
                    LogUtils.error(TAG, "getCertList: result=null");
                    return CertList;
                }else if(!result.isSuccess()){
                    LogUtils.debug(TAG, "getSealList: error"+result.toString());
                    return CertList;
                }

                    Signature.GetCertList.Output output = GsonUtil.toBean((String) result.getResult(), Signature.GetCertList.Output.class);
                    if (output == null) return CertList;
                    return output.getCertList();
            } finally {
                rwLock.readLock().unlock();
            }
        }

        /**
         * 获取用户印章
         *
         * @param oesName 插件名称
         * @param password 口令
         * @return
         */
        public List<Seal> getSealList(String oesName, String password) {
            LogUtils.debug(TAG, "getSealList: ");
            rwLock.readLock().lock();
            List<Seal> SealList = new ArrayList<>();
            try {
                if (!inited) {
                    LogUtils.debug(TAG, "ofd License not set!");
                    return SealList;
                }
                // Same request shape as getCertList, answered with the seals of the plugin.
                Map<String, String> map = new HashMap<>();
                map.put("OesName",oesName);
                map.put("Password",password);
                String s = GsonUtil.toJson(map);
                Result result = mAPI.getSealList(s);
                if(null==result){
                    LogUtils.error(TAG, "getSealList: result=null");
                    return SealList;
                }else if(!result.isSuccess()){
                    LogUtils.debug(TAG, "getSealList: error"+result.toString());
                    return SealList;
                }else{
                    Signature.GetSealList.Output output = GsonUtil.toBean((String) result.getResult(), Signature.GetSealList.Output.class);
                    if (output == null) return SealList;
                    return output.getSealList();
                }
            } finally {
                rwLock.readLock().unlock();
            }
        }

        public SealImage getSealImage(String oesName, String sealId, String password){
            LogUtils.debug(TAG, "getSealImage: ");
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return null;
            }
                // Sends plugin name, seal id and password and parses a SealImage. Its ImageWidth
                // and ImageHeight drive seal placement in keyWordSignatureSign and the page-seal
                // signatureSign. No rwLock is taken here.
                Map<String, String> map = new HashMap<>();
                map.put("OesName",oesName);
                map.put("SealId",sealId);
                map.put("Password",password);
                String s = GsonUtil.toJson(map);
                Result result = mAPI.getSealImage(s);
                if(null==result){
                    LogUtils.error(TAG, "getSealImage: result=null");
                    return null;
                }else if(result.isSuccess()){
                    return GsonUtil.toBean((String) result.getResult(), SealImage.class);
                }else{
                    LogUtils.debug(TAG, "getSealImage: error"+result.toString());
                    return null;
                }
        }

        public SealInfo getSealInfo(String oesName, String sealId, String password){
            LogUtils.debug(TAG, "getSealInfo: ");
            // The inited check happens before the read lock is taken. The raw JSON is logged and
            // parsed into SealInfo.
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return null;
            }
            rwLock.readLock().lock();
            try {
                Map<String, String> map = new HashMap<>();
                map.put("OesName",oesName);
                map.put("SealId",sealId);
                map.put("Password",password);
                String s = GsonUtil.toJson(map);
                Result result = mAPI.getSealInfo(s);
                if(null==result){
                    LogUtils.error(TAG, "getSealInfo: result=null");
                    return null;
                }else if(result.isSuccess()){
                    s = (String) result.getResult();
                    LogUtils.debug(TAG, "getSealInfo: "+s);
                    return GsonUtil.toBean(s, SealInfo.class);
                }else{
                    return null;
                }
            } finally {
                rwLock.readLock().unlock();
            }
        }


        public List<OFDSemantics> getSemantics(){
            rwLock.readLock().lock();
            try {
                List<OFDSemantics> list = new ArrayList<>();
                if (!inited) {
                    LogUtils.debug(TAG, "ofd License not set!");
                    return list;
                }
                // An empty or missing string leaves the empty list; otherwise the JSON array is
                // parsed into OFDSemantics entries.
                Result result = mAPI.getSemantics();
                if(null==result){
                    LogUtils.error(TAG, "getSemantics: result=null");
                    return list;
                }else if (result.isSuccess()){
                    String s = (String) result.getResult();
                    if (!TextUtils.isEmpty(s))
                    {
                        list = GsonUtil.toArrayList(s,OFDSemantics[].class);
                    }
                }
                return list;
            }finally {
                rwLock.readLock().unlock();
            }
        }

        /**
         * 获取语义位置
         */
        public GraphicUnit getSemanticsRects(int pageIndex,int index){
            rwLock.readLock().lock();
            try {
                GraphicUnit unit = null;
                if (!inited) {
                    LogUtils.debug(TAG, "ofd License not set!");
                    return null;
                }
                // The page is sent one-based and index as given. The result is parsed as one
                // GraphicUnit, null on failure.
                Result result = mAPI.getSemanticsRects(pageIndex+1, index);
                if(null==result){
                    LogUtils.error(TAG, "getSemanticsRects: result=null");
                }else if (result.isSuccess()){
                   unit = GsonUtil.toBean( (String) result.getResult(),GraphicUnit.class);
                }
                return unit;
            }finally {
                rwLock.readLock().unlock();
            }
        }

        public int getSignaturesCount(){
            rwLock.readLock().lock();
            try {
                LogUtils.debug(TAG, "getSignaturesCount: ");
                if (!inited) {
                    LogUtils.debug(TAG, "ofd License not set!");
                    return 0;
                }
                // The engine's count as returned; 0 when not initialised.
                return mAPI.getSignatureCount();
            }finally {
                rwLock.readLock().unlock();
            }
        }

        public boolean signatureSign(float xPos,float yPos,List<Integer> pageList,String oesName,String sealId,String password){
            // Forwards with no listener.
            return signatureSign(xPos,yPos,pageList,oesName,sealId,password,null);
        }
        /**
         * 文档批量签名
         * @param xPos x轴
         * @param yPos y轴
         * @param pageList 页码列表，为null或空时对所有页面签名
         * @return
         */
        public boolean signatureSign(float xPos,float yPos,List<Integer> pageList,String oesName,String sealId,String password,OnSignListener listener){
            rwLock.writeLock().lock();
            try {
                LogUtils.debug(TAG, "signatureSign: ");
                if (!inited) {
                    LogUtils.debug(TAG, "ofd License not set!");
                    return false;
                }
                Signature.Sign.Input input = new Signature.Sign.Input();
                Range range1 = new Range();
                // A null or empty list covers pages 0 to count-1, read through getPageCount under
                // the held write lock.
                if (pageList == null || pageList.size() == 0) {
                    int pageCount = getPageCount();
                    range1.add(0,pageCount-1);
                }else {
                    for (int i=0;i<pageList.size();i++){
                        range1.add(pageList.get(i));
                    }
                }
                // The seal goes at xPos, yPos on each page of the range with setSign(false),
                // whereas the text signatures send true.
                input.setXPos(xPos);
                input.setYPos(yPos);
                input.setPageRange(range1);
                input.setOesName(oesName);
                input.setSealId(sealId);
                input.setPassword(password);
                input.setSign(false);
                Result result = mAPI.sign(GsonUtil.toJson(input));
                if(null==result){
                    LogUtils.error(TAG, "signatureSign: result=null");
                    // The listener, if given, is told the outcome while the write lock is still
                    // held. It gets false with a fixed message for a null Result, true with null
                    // on success, and false with the engine's message on failure.
                    if (listener != null){
                        listener.signResult(false,"result is null");
                    }
                    return false;
                }else if (result.isSuccess()){
                    if (listener != null){
                        listener.signResult(true,null);
                    }
                    isModify = false;
                    return true;
                }else{
                    LogUtils.debug(TAG, "signatureSign: error "+result.toString());
                    if (listener != null){
                        listener.signResult(false,result.getMessage());
                    }
                }
            }finally {
                rwLock.writeLock().unlock();
            }
            return false;
        }


        /**
         *
         * 根据印章位置和比例计算坐标，批量签名。
         */
        public boolean signatureSign(String pageSealPos,float sealXRatio,float sealYRatio,List<Integer> pageList,String oesName,String sealId,String password){

            // Defaults: an empty position becomes Right, and any ratio outside 0..1 becomes 0.5.
            if (TextUtils.isEmpty(pageSealPos)) {
                pageSealPos = "Right";
            }

            if (sealXRatio < 0 || sealXRatio > 1) {
                sealXRatio = 0.5f;
            }

            if (sealYRatio < 0 || sealYRatio > 1) {
                sealYRatio = 0.5f;
            }

            LogUtils.debug(TAG, "signatureSign: ");
            // The license is checked without rwLock. The page size, seal image and position are
            // all worked out before the write lock is taken for the sign call.
            if (!inited) {
                LogUtils.debug(TAG, "ofd License not set!");
                return false;
            }

            Signature.Sign.Input input = new Signature.Sign.Input();
            Range range = new Range();

            // The page size comes from the first listed page, or from page 0 when the list is null
            // or empty, and is used for every page in the range.
            int c = 0;
            if (pageList == null || pageList.size() == 0) {
                int pageCount = getPageCount();
                range.add(0,pageCount-1);
            }else {
                c = pageList.get(0);
                for (int i=0;i<pageList.size();i++){
                    range.add(pageList.get(i));
                }
            }
            float[] wh = getPageWH(c);
            if (wh == null) return  false;

            //获取印章图片
            SealImage sealImage = getSealImage(oesName, sealId, password);
            // Without a seal image there is nothing to size the seal by, so the call returns
            // false.
            if (sealImage == null) return false;
            float imageWidth = sealImage.getImageWidth();
            float imageHeight = sealImage.getImageHeight();

            float mx = 0;
            float my = 0;
            // sealXRatio is the share of the seal lying inside the page across the chosen edge,
            // and sealYRatio places its centre along that edge. Example: a 40 by 40 seal on a 210
            // by 297 page with both ratios 0.5 gives 190, 128.5 on the Right edge, while Left
            // gives x = 20 - 40 = -20, half off the page.
            if (pageSealPos.equalsIgnoreCase("Left")) {
                mx = sealXRatio*imageWidth - imageWidth;
                my = wh[1]*sealYRatio-imageHeight/2.0f;
            }else if (pageSealPos.equalsIgnoreCase("Top")) {
                mx = wh[0]*sealYRatio-imageWidth/2.0f;
                my = sealXRatio*imageHeight - imageHeight;
            }else if (pageSealPos.equalsIgnoreCase("Bottom")) {
                mx = wh[0]*sealYRatio-imageWidth/2.0f;
                my = wh[1] -imageHeight*sealXRatio;
            }else {
                // Any position other than Left, Top or Bottom, compared without case, is placed as
                // Right.
                mx = wh[0]-imageWidth*sealXRatio;
                my = wh[1]*sealYRatio-imageHeight/2.0f;
            }
            rwLock.writeLock().lock();
            try {
                // setPageSeal(true) and the position name are sent along with the computed point.
                input.setPageSeal(true);
                input.setPageSealPos(pageSealPos);
                input.setXPos(mx);
                input.setYPos(my);
                input.setPageRange(range);
                input.setOesName(oesName);
                input.setSealId(sealId);
                input.setPassword(password);
                input.setSign(false);
                Result result = mAPI.sign(GsonUtil.toJson(input));
                if(null==result){
                    LogUtils.error(TAG, "signatureSign: result=null");

                }else if (result.isSuccess()){
                    isModify = false;
                    return true;
                }else{
                    LogUtils.debug(TAG, "signatureSign: error "+result.toString());
                }
            }finally {
                rwLock.writeLock().unlock();
            }
            return false;
        }


        /**
         * 文档添加签名
         * @param xPos x轴
         * @param yPos y轴
         * @param pageIndex 指定页码
         * @param oesName  插件名称
         * @param sealId 印章ID
         * @param password 密码
         * @return
         */
        public boolean signatureSign(float xPos,float yPos,int pageIndex,String oesName,String sealId,String password){
            return signatureSign(xPos,yPos,pageIndex,oesName,sealId,password,null);
        }
        public boolean signatureSign(float xPos, float yPos, int pageIndex, String oesName, String sealId, String password, OnSignListener listener){
            // A single page becomes a one-item list, so the batch path and its listener handling
            // are reused.
            List<Integer> list = new ArrayList<>();
            list.add(pageIndex);
            return signatureSign(xPos,yPos,list,oesName,sealId,password,listener);
        }

        /**
         * 签名验证
         * @return
         */
        public List<VerifyInfo> signatureVerify(String range){
            rwLock.readLock().lock();
            List<VerifyInfo> list = new ArrayList<>();
            try {
                LogUtils.debug(TAG, "signatureVerify: ");
                if (!inited) {
                    LogUtils.debug(TAG, "ofd License not set!");
                    return list;
                }
                // range is passed through unchanged. A failed call, a null payload or output that
                // cannot be parsed gives an empty list.
                Signature.Verify.Input input = new Signature.Verify.Input();
                input.setRange(range);
                String s = GsonUtil.toJson(input);
                Result result = mAPI.verify(s);
                if(null==result){
                    LogUtils.error(TAG, "signatureVerify: result=null");
                    return list;
                }else if (!result.isSuccess() || result.getResult() == null){
                    return list;
                }
                Signature.Verify.Output output = GsonUtil.toBean((String) result.getResult(), Signature.Verify.Output.class);
                if (output == null) {
                    return list;
                }
                return output.getVerifyInfos();
            }finally {
                rwLock.readLock().unlock();
            }
        }


        /**
            根据签名位置（签名顺序）进行验证
            @param signatureId 签名参数signatureId
         @return
         */
        public VerifyInfo signatureVerifyById(int signatureId) {
            // Finds the position of the signature with that id in getSignaturesInfo.
            List<OFDSignature> signaturesInfo = getSignaturesInfo();
            int pos = -1;
            for (int i = 0; i < signaturesInfo.size(); i++) {
                if (signaturesInfo.get(i).getSignatureId() == signatureId) {
                    pos = i;
                    break;
                }
            }

            if (pos == -1) return null;
            // Verifies by the one-based position, so a match at index 2 is verified with range 3.
            // Only the first VerifyInfo is returned; null when the id is absent or nothing comes
            // back.
            String range = (pos + 1) + "";
            List<VerifyInfo> verifyInfos = signatureVerify(range);
            if (verifyInfos != null&&verifyInfos.size() > 0) {
                return verifyInfos.get(0);
            }

            return null;
        }

        /**
         * 获取签名信息
         * @return
         */
        public List<OFDSignature> getSignaturesInfo(){
            LogUtils.debug(TAG, "getSignaturesInfo: ");
            rwLock.readLock().lock();
            try {
                List<OFDSignature> list = new ArrayList<>();
                if (!inited) {
                    LogUtils.debug(TAG, "ofd License not set!");
                    return list;
                }
                // A null argument is sent. Failures and empty output give the empty list.
                Result result = mAPI.getSignatureInfo(null);
                if(null==result){
                    LogUtils.error(TAG, "getSignaturesInfo: result=null");
                    return list;
                }else if (result.isSuccess()){
                    Signature.GetSignaturesInfo.Output output = GsonUtil.toBean((String) result.getResult(), Signature.GetSignaturesInfo.Output.class);
                    if (output == null || output.getSignInfos() == null) {
                        return  list;
                    }else {
                        return output.getSignInfos();
                    }
                }else{
                    return  list;
                }
            }finally {
                rwLock.readLock().unlock();
            }
        }

        public void setAnnotAppearance(int pageIndex,long annotID,List<GraphicUnit> list){
            rwLock.writeLock().lock();
            try {
                if (!inited) {
                    LogUtils.debug(TAG, "ofd License not set!");
                    return;
                }
                int a = pageIndex + 1;
                // A null list is ignored. Otherwise the units are sent as JSON for the one-based
                // page and id, and the document is marked modified.
                if (list != null) {
                    mAPI.setAnnotAppearanceByID(a,annotID,GsonUtil.toJson(list));
                    isModify = true;
                }
            }finally {
                rwLock.writeLock().unlock();
            }
        }

        public void transformAnnot(int page, long annotId, Matrix matrix){
            rwLock.writeLock().lock();
            try {
                if (!inited) {
                    LogUtils.debug(TAG, "ofd License not set!");
                    return;
                }
                int a = page + 1;
                // The matrix values from MatrixUtil are joined with single spaces and no trailing
                // space, as in 1.0 0.0 10.0 and so on, and sent as the annotation transform.
                float[] params = MatrixUtil.getValues(matrix);
                if (params != null) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < params.length; i++) {
                        if (i == params.length - 1)
                            stringBuffer.append(params[i]);
                        else
                            stringBuffer.append(params[i]+" ");
                    }
                    mAPI.transformAnnotByID(a,annotId,stringBuffer.toString());
                    isModify = true;
                }
            }finally {
                rwLock.writeLock().unlock();
            }
        }

        public void setAnnotColor(int pageIndex,long annotID,int color){

            // The annotation is read first, outside any lock, and written back later through
            // setAnnotAppearance, which takes the write lock.
            List<GraphicUnit> appearance = getOFDAnnotationByID(pageIndex, annotID).getAppearance();

            // The ARGB color is split: 0x80FF0000 gives alpha 128 and rgb red. Every unit gets the
            // alpha, and each path gets that rgb as both stroke and fill through one shared
            // OFDColor object.
            int rgb = Color.rgb(Color.red(color), Color.green(color), Color.blue(color));

            int alpha = Color.alpha(color);

            boolean isChange = false;
            for (int i=0;i<appearance.size();i++) {
                GraphicUnit unit = appearance.get(i);
                unit.setAlpha(alpha);
                if (unit instanceof OFDPath) {
                    OFDPath ofdPath = (OFDPath) unit;
                    OFDColor strokeColor = new OFDColor();
                    strokeColor.setColor(rgb);
                    ofdPath.setStrokeColor(strokeColor);
                    ofdPath.setFillColor(strokeColor);
                }
                // isChange becomes true for any unit, so any non-empty appearance is written back.
                isChange = true;
            }
            if (isChange) {
                setAnnotAppearance(pageIndex,annotID,appearance);
            }
        }

        public void setAnnotFill(int pageIndex,long annotID,boolean fill){
            // Only paths change: fill is switched and the fill color is set to the current stroke
            // color. Non-path units leave isChange false.
            List<GraphicUnit> appearance = getOFDAnnotationByID(pageIndex, annotID).getAppearance();

            boolean isChange = false;
            for (int i=0;i<appearance.size();i++) {
                GraphicUnit unit = appearance.get(i);
                if (unit instanceof OFDPath) {
                    OFDPath ofdPath = (OFDPath) unit;
                    ofdPath.setFill(fill);
                    // The fill color object is taken from the stroke color as it stands.
                    ofdPath.setFillColor(ofdPath.getStrokeColor());
                    isChange = true;
                }
            }
            if (isChange) {
                setAnnotAppearance(pageIndex,annotID,appearance);
            }
        }


        public void setAnnotConnectInfo(int page,long annotId,int index,long connID){
            // Adds index and ConnectID to the existing parameters, or to a new map when there are
            // none, and writes the whole map back. Nothing happens when the annotation cannot be
            // read.
            OFDAnnotation ofdAnnotationByID = getOFDAnnotationByID(page, annotId);
            if (ofdAnnotationByID != null) {
                Map<String, String> parameters = ofdAnnotationByID.getParameters();
                if (parameters == null ) {
                    parameters = new HashMap<>();
                }
                parameters.put("index",String.valueOf(index));
                parameters.put("ConnectID",String.valueOf(connID));
                // The read of the annotation has already released its read lock before this write
                // lock is taken.
                rwLock.writeLock().lock();
                try {
                    if (!inited) {
                        LogUtils.debug(TAG, "ofd License not set!");
                        return;
                    }
                    String json = GsonUtil.toJson(parameters);
                    mAPI.setAnnotParamsByID(page+1,annotId,json);
                    isModify = true;
                }finally {
                    rwLock.writeLock().unlock();
                }
            }

        }

        public void lockAnoot(int page,long annotId){
            OFDAnnotation ofdAnnotationByID = getOFDAnnotationByID(page, annotId);
            if (ofdAnnotationByID != null) {
                Map<String, String> parameters = ofdAnnotationByID.getParameters();
                if (parameters == null ) {
                    parameters = new HashMap<>();
                }
                // Adds locked=true to the parameters and writes them back through
                // setAnnotParameters.
                parameters.put("locked","true");
                setAnnotParameters(page,annotId,parameters);
            }
        }


        public boolean applySign(int page,long annotId,String oesPlugName,String sealId,String password){
            // Nothing is marked or signed when the annotation cannot be read.
            OFDAnnotation ofdAnnotationByID = getOFDAnnotationByID(page, annotId);
            if (ofdAnnotationByID == null) {
                return false;
            }
            HashMap<String, String> parameters = ofdAnnotationByID.getParameters();
            if (parameters == null) {
                parameters = new HashMap<>();
            }
            // The sw_signstamp flag is added to the parameters the annotation already has.
            parameters.put("sw_signstamp","true");

        // The parameters are written under their own write lock, and this write stays even if the
        // later applySignature fails.
        setAnnotParameters(page,annotId,parameters);

            rwLock.writeLock().lock();
            try {
                LogUtils.debug(TAG, "applySign: ");
                if (!inited) {
                    LogUtils.debug(TAG, "ofd License not set!");
                    return false;
                }
                Signature.ApplySign.Input input = new Signature.ApplySign.Input();
                input.setOesName(oesPlugName);
                input.setSealId(sealId);
                input.setPassword(password);

                // The request carries only the plugin name, seal id and password.
                Result result = mAPI.applySignature(GsonUtil.toJson(input));
                if(null==result){
                    LogUtils.error(TAG, "applySign: result=null");
                    return false;
                }else if (result.isSuccess()){
                    // Success clears isModify.
                    isModify = false;
                    return true;
                }else{
                    LogUtils.debug(TAG, "applySign: error "+result.toString());
                    return false;
                }
            }finally {
                rwLock.writeLock().unlock();
            }
        }

        /**
         * 插入文档
         * @param filePath 插入文档路径
         * @param insertId 插入位置
         */
        public boolean insertDocument(String filePath,int insertId,String range){
            rwLock.writeLock().lock();
            try {
                if (!inited) {
                    LogUtils.debug(TAG, "ofd License not set!");
                    return false;
                }
                // The file must exist. Its path, insertId and range are then sent as given;
                // mergeDocumentToFile passes -1 and a null range.
                if (!new File(filePath).exists())
                    return false;
                Dom.InsertDocument.Input input = new Dom.InsertDocument.Input();
                input.setOtherFile(filePath);
                input.setInsertIndex(insertId);
                input.setRange(range);
                String json = GsonUtil.toJson(input);
                Result result = mAPI.insertDocument(json);
                // Only success is returned, and the document is not marked modified.
                if (result.isSuccess()) {
                    return true;
                }else {
                    return false;
                }
            }finally {
                rwLock.writeLock().unlock();
            }
        }


        public List<String> getOESPlugins(){
            rwLock.readLock().lock();
            LogUtils.debug(TAG, "getOESPlugins: ");
            List<String> oESPlugins = new ArrayList<>();
            try {
                if (!inited) {
                    LogUtils.debug(TAG, "ofd License not set!");
                    return oESPlugins;
                }

                // Plugin names are parsed from the engine's JSON. An empty list is returned when
                // not initialised or on failure.
                Result result = mAPI.getOESPlugins();
                if(null==result){
                    LogUtils.error(TAG, "getOESPlugins: result=null");
                }else {
                    if(result.isSuccess()){
                        String s = (String) result.getResult();
                        if(!TextUtils.isEmpty(s)) {
                            OESPlugins oesPlugins = GsonUtil.toBean(s, OESPlugins.class);
                            if (oesPlugins != null)
                            {
                                oESPlugins = oesPlugins.getOesName();
                            }
                        }
                    }
                    // The first Default entry is removed after the parse, whether or not the parse
                    // produced names.
                    if (oESPlugins.contains("Default")) {
                        oESPlugins.remove("Default");
                    }
                }
            } finally {
                rwLock.readLock().unlock();
            }
            return oESPlugins;
        }

}
