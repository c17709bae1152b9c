package com.dorvador.api;

import java.io.Serializable;

/**
 * One open document in the OFD engine: holds its API context and forwards each call to the Jni*
 * bindings with that context. Bitmap, invoice, certificate and semantics calls have no Jni class
 * of their own and are bound here.
 */
public class OfdApi implements Serializable {

    private final JniApi api = new JniApi();
    private final JniDom dom = new JniDom();
    private final JniAnnot annot = new JniAnnot();
    private final JniRender render = new JniRender();
    private final JniSignature signature = new JniSignature();
    private long ctx;

    public OfdApi() {
        ctx = api.CreateApiContext();
    }

    public static void Dispose() {
        JniApi.Dispose();
    }

    public static void addOesPluginPath(String path, String version) {
        JniSignature.AddOesPluginPath(path, version);
    }

    public long getApiCtx() {
        return ctx;
    }

    public void close() {
        api.Close(ctx);
        api.DestoryApiContext(ctx);
        ctx = 0;
    }

    public int getErrorCode() {
        return api.GetErrorCode(ctx);
    }

    public Result openFile(String path, String json) {
        return api.OpenFile(ctx, path, json);
    }

    public Result openFile(byte[] data, String json) {
        return api.OpenBuffer(ctx, data, json);
    }

    public Result openFile(OFDStream stream, String json) {
        return api.OpenStream(ctx, stream, json);
    }

    public Result createDocument(String path, String json) {
        return dom.CreateDocument(ctx, path, json);
    }

    public Result save(String json) {
        return api.Save(ctx, json);
    }

    public Result saveToFile(String path, String json) {
        return api.SaveToFile(ctx, path, json);
    }

    public Result saveToBuffer(String json) {
        return api.SaveToBuffer(ctx, json);
    }

    public Result saveToStream(OFDStream stream, String json) {
        return api.SaveToStream(ctx, stream, json);
    }

    public Result exportToFile(String path, String prefix, String json) {
        return api.ExportToFile(ctx, path, prefix, json);
    }

    public Result exportToBuffer(String json) {
        return api.ExportToBuffer(ctx, json);
    }

    public Result exportToStream(OFDStream stream, String json) {
        return api.ExportToStream(ctx, stream, json);
    }

    public int getPageCount() {
        return dom.GetPageCount(ctx);
    }

    public int getPageIndexByPageID(int id) {
        return dom.GetPageIndexByPageID(ctx, id);
    }

    public Result getPageInfo(int page, String json) {
        return dom.GetPageInfo(ctx, page, json);
    }

    public Result docSplit(String json) {
        return dom.DocSplit(ctx, json);
    }

    public Result insertDocument(String json) {
        return dom.InsertDocument(ctx, json);
    }

    public Result removePages(String range) {
        return dom.RemovePages(ctx, range);
    }

    public Result addCustomMetadata(String json) {
        return dom.AddCustomMetadata(ctx, json);
    }

    public Result getCustomMetadata(String json) {
        return dom.GetCustomMetadata(ctx, json);
    }

    public Result getAllMetadata() {
        return dom.GetAllMetadata(ctx);
    }

    public Result getStandardMetadata() {
        return dom.GetStandardMetadata(ctx);
    }

    public Result processMetadata(String json) {
        return dom.ProcessMetadata(ctx, json);
    }

    public Result getPermissions() {
        return dom.GetPermissions(ctx);
    }

    public int getAttachmentCount() {
        return dom.GetAttachmentCount(ctx);
    }

    public Result getAttachmentInfo(String json) {
        return dom.GetAttachmentInfo(ctx, json);
    }

    public Result exportAttachmentToFile(String json) {
        return dom.ExportAttachmentToFile(ctx, json);
    }

    public Result addBookmark(String json) {
        return dom.AddBookmark(ctx, json);
    }

    public Result getBookmark(String json) {
        return dom.GetBookmark(ctx, json);
    }

    public Result modifyBookmark(String json) {
        return dom.ModifyBookmark(ctx, json);
    }

    public Result removeBookmark(String json) {
        return dom.RemoveBookmark(ctx, json);
    }

    public Result getOutline(String json) {
        return dom.GetOutline(ctx, json);
    }

    public Result getAVIActions(int page) {
        return dom.GetAVIActions(ctx, page);
    }

    public Result getMediaResource(long id) {
        return dom.GetMediaResource(ctx, id);
    }

    public Result resetMediaResource(long id, String file, String json) {
        return dom.ResetMediaResource(ctx, id, file, json);
    }

    public Result addResource(String json) {
        return dom.AddResource(ctx, json);
    }

    public Result searchText(String json) {
        return dom.SearchText(ctx, json);
    }

    public Result selectText(String json) {
        return dom.SelectText(ctx, json);
    }

    public Result stopSearchText() {
        return dom.StopSearchText(ctx);
    }

    public int getAnnotCount(int page) {
        return annot.GetAnnotCount(ctx, page);
    }

    public Result getAnnotByIndex(int page, int index) {
        return annot.GetAnnot(ctx, page, index);
    }

    public Result getAnnotByID(int page, long id) {
        return annot.GetAnnotByID(ctx, page, id);
    }

    public long insertAnnot(int page, int index, String json) {
        return annot.InsertAnnot(ctx, page, index, json);
    }

    public Result setAnnotByID(int page, long id, String json) {
        return annot.SetAnnotByID(ctx, page, id, json);
    }

    public void removeAnnotByID(int page, long id) {
        annot.RemoveAnnotByID(ctx, page, id);
    }

    public void setAnnotAppearanceByID(int page, long id, String json) {
        annot.SetAnnotAppearanceByID(ctx, page, id, json);
    }

    public void setAnnotParamsByID(int page, long id, String json) {
        annot.SetAnnotParamsByID(ctx, page, id, json);
    }

    public void setAnnotPropertiesByID(int page, long id, String json) {
        annot.SetAnnotPropertiesByID(ctx, page, id, json);
    }

    public void transformAnnotByID(int page, long id, String json) {
        annot.TransformAnnotByID(ctx, page, id, json);
    }

    public Result addWatermark(String json) {
        return annot.AddWatermark(ctx, json);
    }

    public Result getPurposeAnnotParams() {
        return annot.GetPurposeAnnotParams(ctx);
    }

    public Result renderPageBitmap(String json) {
        return render.RenderPage(ctx, json);
    }

    public Result sign(String json) {
        return signature.Sign(ctx, json);
    }

    public Result verify(String json) {
        return signature.Verify(ctx, json);
    }

    public Result applySignature(String json) {
        return signature.ApplySignature(ctx, json);
    }

    public int getSignatureCount() {
        return signature.GetSignatureCount(ctx);
    }

    public Result getSignatureInfo(String json) {
        return signature.GetSignatureInfo(ctx, json);
    }

    public Result getSignatureValue(String json) {
        return signature.GetSignatureValue(ctx, json);
    }

    public Result getCertList(String json) {
        return signature.GetCertList(ctx, json);
    }

    public Result getSealList(String json) {
        return signature.GetSealList(ctx, json);
    }

    public Result getSealImage(String json) {
        return signature.GetSealImage(ctx, json);
    }

    public Result getSealInfo(String json) {
        return signature.GetSealInfo(ctx, json);
    }

    public Result getOESPlugins() {
        return signature.GetOESPlugins(ctx);
    }

    public int getBitmapWidth(long bitmap) {
        return GetBitmapWidth(bitmap);
    }

    public int getBitmapHeight(long bitmap) {
        return GetBitmapHeight(bitmap);
    }

    public Result getBitmapBuffer(long bitmap) {
        return GetBitmapBuffer(bitmap);
    }

    public void bitmapDestroy(long bitmap) {
        BitmapDestroy(bitmap);
    }

    public Result getInvoiceInfo(int index) {
        return GetInvoiceInfo(ctx, index);
    }

    public Result getCertificateInfo(int index) {
        return GetCertificateInfo(ctx, index);
    }

    public Result getSemantics() {
        return GetSemantics(ctx);
    }

    public Result getSemanticsRects(int page, int index) {
        return GetSemanticsRects(ctx, page, index);
    }

    private native int GetBitmapWidth(long bitmap);

    private native int GetBitmapHeight(long bitmap);

    private native Result GetBitmapBuffer(long bitmap);

    private native void BitmapDestroy(long bitmap);

    private native Result GetInvoiceInfo(long ctx, int index);

    private native Result GetCertificateInfo(long ctx, int index);

    private native Result GetSemantics(long ctx);

    private native Result GetSemanticsRects(long ctx, int page, int index);
}
