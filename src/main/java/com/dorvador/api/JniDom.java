/*
 * Declares native entry points for document structure: pages, bookmarks, outlines, attachments,
 * metadata, media resources, permissions, text search, and inserting or splitting documents. Every
 * method takes the long ctx handle first. Most pass their options as a JSON string and return a
 * Result, while counts come back as a plain int. Pages are addressed by an int index, and
 * GetPageIndexByPageID maps an int page ID to that index.
 */
package com.dorvador.api;

import java.io.Serializable;

public class JniDom implements Serializable {
    public native Result AddAttachment(long ctx, String json);

    public native Result AddBookmark(long ctx, String json);

    public native Result AddCustomMetadata(long ctx, String json);

    public native Result AddResource(long ctx, String json);

    public native Result CreateDocument(long ctx, String path, String json);

    public native Result DocSplit(long ctx, String json);

    public native Result ExportAttachmentToFile(long ctx, String json);

    public native Result GetAVIActions(long ctx, int page);

    public native Result GetAllMetadata(long ctx);

    public native int GetAttachmentCount(long ctx);

    public native Result GetAttachmentInfo(long ctx, String json);

    public native Result GetBookmark(long ctx, String json);

    public native Result GetCustomMetadata(long ctx, String json);

    public native Result GetCustomTags(long ctx);

    public native Result GetMediaResource(long ctx, long id);

    public native Result GetOutline(long ctx, String json);

    public native int GetPageCount(long ctx);

    public native int GetPageIndexByPageID(long ctx, int id);

    public native Result GetPageInfo(long ctx, int page, String json);

    public native Result GetPageObjectJson(long ctx, int i, int i2);

    public native Result GetPermissions(long ctx);

    public native Result GetStandardMetadata(long ctx);

    public native Result InsertDocument(long ctx, String json);

    public native Result ModifyBookmark(long ctx, String json);

    /**
     * MovePage and SwapPage take two int arguments and no JSON.
     */
    public native Result MovePage(long ctx, int i, int i2);

    public native Result ProcessMetadata(long ctx, String json);

    public native Result RemoveAttachment(long ctx, String json);

    public native Result RemoveBookmark(long ctx, String json);

    /**
     * Takes two plain strings instead of one JSON object.
     */
    public native Result RemoveLastEndorsment(long ctx, String str, String str2);

    public native Result RemoveOutline(long ctx, String json);

    /**
     * The pages to remove are given as a range string, not JSON.
     */
    public native Result RemovePages(long ctx, String range);

    /**
     * Uses the same long id as GetMediaResource, plus a file argument.
     */
    public native Result ResetMediaResource(long ctx, long id, String file, String json);

    public native Result SearchText(long ctx, String json);

    public native Result SelectText(long ctx, String json);

    public native Result StopSearchText(long ctx);

    public native Result SwapPage(long ctx, int i, int i2);
}
