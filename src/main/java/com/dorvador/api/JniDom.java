package com.dorvador.api;

import java.io.Serializable;

/**
 * Every method is a native instance method taking a long first. GetAttachmentCount, GetPageCount
 * and GetPageIndexByPageID return a plain int, and all others return Result. The class is
 * Serializable but declares no fields. The implementing library must be loaded before any call, or
 * UnsatisfiedLinkError is thrown.
 */
public class JniDom implements Serializable {
    public native Result AddAttachment(long j, String str);

    public native Result AddBookmark(long j, String str);

    public native Result AddCustomMetadata(long j, String str);

    public native Result AddResource(long j, String str);

    public native Result CreateDocument(long j, String str, String str2);

    public native Result DocSplit(long j, String str);

    public native Result ExportAttachmentToFile(long j, String str);

    public native Result GetAVIActions(long j, int i);

    public native Result GetAllMetadata(long j);

    public native int GetAttachmentCount(long j);

    public native Result GetAttachmentInfo(long j, String str);

    public native Result GetBookmark(long j, String str);

    public native Result GetCustomMetadata(long j, String str);

    public native Result GetCustomTags(long j);

    public native Result GetMediaResource(long j, long j2);

    public native Result GetOutline(long j, String str);

    public native int GetPageCount(long j);

    public native int GetPageIndexByPageID(long j, int i);

    public native Result GetPageInfo(long j, int i, String str);

    public native Result GetPageObjectJson(long j, int i, int i2);

    public native Result GetPermissions(long j);

    public native Result GetStandardMetadata(long j);

    public native Result InsertDocument(long j, String str);

    public native Result ModifyBookmark(long j, String str);

    public native Result MovePage(long j, int i, int i2);

    public native Result ProcessMetadata(long j, String str);

    public native Result RemoveAttachment(long j, String str);

    public native Result RemoveBookmark(long j, String str);

    public native Result RemoveLastEndorsment(long j, String str, String str2);

    public native Result RemoveOutline(long j, String str);

    public native Result RemovePages(long j, String str);

    public native Result ResetMediaResource(long j, long j2, String str, String str2);

    public native Result SearchText(long j, String str);

    public native Result SelectText(long j, String str);

    public native Result StopSearchText(long j);

    public native Result SwapPage(long j, int i, int i2);
}
