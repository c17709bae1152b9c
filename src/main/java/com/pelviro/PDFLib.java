/*
 * Declares the Java side of a native PDF engine. Every method except the empty constructor is
 * native, so each call throws UnsatisfiedLinkError until the matching native library has been
 * loaded and bound. The class holds no fields, and all document, search, parse, seal and
 * incremental-update state lives on the native side. That state is reached through the long values
 * callers get back and pass in again, usually as the first argument. Several methods also take
 * caller-supplied helper objects such as PDFLink, PDFCoreData, SerChCRect and a Bitmap.
 */
package com.pelviro;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

import app.reader.util.NoteInfo;

/**
 * Native methods bind by package, class and method name unless registered explicitly. Renaming
 * this class, its package or any native method unbinds it at run time, even though the Java code
 * still compiles.
 */
public class PDFLib
{
	/**
	 * Returns a String built from a Context and five strings. OpinionFeedback below has the
	 * identical parameter list, so passing arguments meant for one to the other compiles without
	 * complaint.
	 */
	public native String libRegister(Context pContext, String pstrYCan_Id, String pstrPackagename, String pstrPackageMd5, String pstrDeviceId,  String pstrCode);

	public native long SetOpenFileMode(long nOpenMode, long nNew);
	public native long MakeDrmFile(String strFileName, String strAuthor, String strUserID, String strProductID, String strDomainID);

	/**
	 * newHandle yields a long from native code, and freeHandle takes a long back and returns void.
	 * The Java side therefore gets no status from a release.
	 */
	public native long newHandle(long nNew);
	public native long openFile(long nOpenDrm, String lpNewDRM, String lpDrmPWD);
	public native void setRCPath(long nOpenDrm, String strLibPath, String strExternalPath, String strInternalPath);
	public native long closeDrmThread(long nOpenDrm);
	public native long OpenDrmFile(long nOpenDrm, String strFileName, String strPages);
	public native long CheckFileEnc(String lpNewDRM);
	public native float getZoom(long nZoom);
	public native long closeFile(long nCloseFile);
	public native long setZoom(long nSetZoom, float fZoom);
	public native long setCurPage(long nSetCurPage, int nCurPage);
	public native long getCurPage(long nGetCurPage);
	public native long getMaxPage(long nGetMaxPage);

	public native long getOriPageWidth(long nGetOriPageWidth, int nPageIndex);
	public native long getOriPageHeight(long nGetOriPageHeight, int nPageIndex);

	public native long getPageBitmapWidth(long nGetPageBitmapWidth);
	public native long getPageBitmapHeight(long nGetPageBitmapHeight);

	/**
	 * The PDFLink passed here has no setters. Any URL or target page it reports afterwards can
	 * only have been stored from the native side. A PDFLink never passed here still reads as a
	 * null URL and page 0.
	 */
	public native long getLink(long nGetLink, int nIndex, int nPageIndex, int nParam, PDFLink pPDFLink);

	/**
	 * The target Bitmap is caller-owned, and its width and height travel as separate longs.
	 * Nothing on the Java side checks those numbers against the Bitmap's real size.
	 */
	public native int displayPatch(long nDisplayPatch, Bitmap lpValue, int nCurPage,  long nWidth, long lHeight, long lBitmapWidth, long lBitmapHeight,  long lZoom, long nParam);

	public native boolean SearchStrNext(long lpValue);
	public native boolean SearchStrPrev(long lpValue);
	public native long SearchGetRectCount(long nSearchGetRectCount, long bMatchCase);
	public native long SearchGetRect(long nSearchGetRect, long phandle, long nIndex, PDFCoreData pPDFCoreData);
	public native long SearchReleaseHandler(long nSearchReleaseHandler, long bMatchCase);

	public native long GetPDFDoc(long nGetPDFDoc);

	public native String GetYCanMetaData(long nGetYCanMetaData);
	public native long SetYCanMetaData(long nSetYCanMetaData, String pYCanMetaData, long nOffSet);

	public native void freeHandle(long destNoteOffset);

	/**
	 * Returns a list of NoteInfo objects created on the native side. Changing NoteInfo's fields or
	 * constructors can break native code that builds them by name.
	 */
	public native ArrayList<NoteInfo> getOutlineItemlist(long lpValue);

	/**
	 * Java is case-sensitive, so incUpdateCommit here and IncUpdateCommit below are distinct
	 * native methods with different arity. The same holds for incUpdateAddImage and
	 * IncUpdateAddImage.
	 */
	public native long incUpdateCommit(long lpValue);
	public native long incUpdateAddImage(long lpValue, long lImage, long lPage, float fSrcX, float fSrcY, float fSrcWidth, float fSrcHeight);
	public native long incUpdateIsAllowed(long lpValue);
	/**
	 * Image and mask arrays are passed with width and height as separate longs. Callers must keep
	 * the array contents consistent with those numbers, because no Java code compares them.
	 */
	public native long incUpdateLoadImage(long lpValue, byte[] pSrcImage, byte[] pSrcMask, long nwidth, long nheight, long nmatte);
	/**
	 * The point array and nPointCount are independent arguments. For example, a float[3][2] array
	 * with nPointCount 3 describes three points, but no Java code checks that the two agree.
	 */
	public native long incUpdateAddInk(long lpValue, long nPageIndex, float[][] pDstPoints, long nPointCount, int[] pLineColor, long nLineWidth, long nLineStyle, long nalign, long rectwidth, long rectheight);

	public native void GetSerRect(long lparam, SerChCRect pScRect);

	public native long GetReadTime(long lparam, long nPageIndex);
	public native long SetReadTimeStop(long lparam, long nPageIndex);
	public native long GetReadCount(long lparam);
	public native long GetReadCtrWay(long lparam);

	/**
	 * Returns PDFText objects created natively. PDFText's only constructor takes (String, double,
	 * double, double, double), so changing that signature can break native code that constructs
	 * it.
	 */
	public native ArrayList<PDFText> GetCharArr(long lparam, long pstarIndex);

	public native String OpinionFeedback(Context pContext, String pstrYCan_Id, String pstrPackagename, String pstrPackageMd5, String pstrDeviceId,  String pstrCode);

	public native long EngineHideAnnot(long lparam, int nAnnotIndex, int nPageIndex, boolean bHide);

	/**
	 * Takes a full path, a byte array with its own length argument, and a password, together with
	 * a PDFCoreData object.
	 */
	public native long IncUpdateCreateHandler(long lparam, String pStrFullPath, byte[] pSrcData, int nLength, String pPassword, PDFCoreData pPDFCoreData);
	public native long IncUpdateReleaseHandler(long lparam, long phandle);
	public native long IncUpdateCommit(long lparam, long phandle);
	/**
	 * Each array is paired with a separate count or size argument: pPageList with nPageCount,
	 * pSigValue with nSigValueSize, pSigName with nSigNameSize, and pBitmap with nBitmapSize. Keep
	 * every pair consistent when building calls.
	 */
	public native long IncUpdateAddSig(long lparam, long phandle, int[] pPageList, int nPageCount, int nSigType, float nLeft, float nTop, float nWidth, float nHeight, byte[] pSigValue, byte[] pSigName, long nSigValueSize, long nSigNameSize, float fZoom, int nAnnotIndex, int nSigColor, byte[] pBitmap, int nBitmapSize, PDFCoreData pPDFCoreData);
	public native long IncUpdateDeleteSig(long lparam, long phandle, int nIndex, int ntype);
	public native long IncUpdateAddPublicValue(long lparam, long phandle, int nCanHide);
	public native long IncUpdateAddSeal(long lparam, long phandle, long nPageIndex, byte[] pBitmap, byte[] pSealID, long sealBitmapSize, long sealIDSize, PDFCoreData pPDFCoreData);

	/**
	 * The Seal methods share the long returned by SealCreateHandler, passed in as phandle.
	 * SealReleaseHandler takes that same pair of longs.
	 */
	public native long SealCreateHandler(long lparam, PDFCoreData pPDFCoreData);
	public native long SealReleaseHandler(long lparam, long phandle);
	public native long SealSetParams(long lparam, long phandle, long nPageIndex, byte[] pSealData, long nSealDataSize, int nSealType, int nWidth, int nHeight);
	public native long SealAddPos(long lparam, long phandle, long nPageIndex, float fLeft, float fTop, float fRight, float fBottom, float fWidth, float fHeight, float fZoom, float fOffsetX, float fOffsetY);

	/**
	 * ParseCreateHandler starts from a tag name and raw bytes, while ParseCreateHandler2 takes an
	 * existing phandle. The other Parse methods take lparam and phandle first.
	 */
	public native long ParseCreateHandler(long lparam, String pStrTagName, byte[] pSrcData, int nLength, PDFCoreData pPDFCoreData);
	public native long ParseCreateHandler2(long lparam, long phandle, PDFCoreData pPDFCoreData);
	public native long ParseReleaseHandler(long lparam, long phandle);
	public native byte[] ParseGetPublicValue(long lparam, long phandle, long param, PDFCoreData pPDFCoreData);
	public native long ParseSetPublicValue(long lparam, long phandle, byte[] pSigValue, int nSigValueSize);
	public native long ParseGetSigCount(long lparam, long phandle);
	public native long ParseGetSigIndex(long lparam, long phandle, int nPage, int nIndex);
	public native long ParseGetSigType(long lparam, long phandle, int nIndex);
	public native long ParseGetSigRects(long lparam, long phandle, int nIndex, PDFCoreData pPDFCoreData);
	public native long ParseGetSigObjNum(long lparam, long phandle, int nIndex, PDFCoreData pPDFCoreData);
	/**
	 * Byte-array results come back as new Java arrays, and the size argument is passed in
	 * separately from the PDFCoreData object.
	 */
	public native byte[] ParseGetSigValue(long lparam, long phandle, int nIndex, long nResultSize, PDFCoreData pPDFCoreData);
	public native byte[] ParseGetSigDigest(long lparam, long phandle, int nIndex, long nDigestSize, PDFCoreData pPDFCoreData);
	public native byte[] ParseGetSigExtValue(long lparam, long phandle, int nIndex, long nExtSize, PDFCoreData pPDFCoreData);
	public native long ParseSetSigValue(long lparam, long phandle, int nIndex, byte[] pSigValue, int nSigValueSize);
	public native byte[] ParseGetSrcDigest(long lparam, long phandle, int nIndex, PDFCoreData pPDFCoreData);
	public native long ParseDeleteSig(long lparam, long phandle, int nIndex, String pStrKey, PDFCoreData pPDFCoreData);
	public native long ParseGetSearchKeyRects(long lparam, long phandle, long nIndex, String pStrKey, boolean bFullMatch, PDFCoreData pPDFCoreData);
	public native long ParseGetTextFieldCount(long lparam, long phandle);
	/**
	 * The text-field getters return Strings and take a result-size long alongside the field index.
	 */
	public native String ParseGetTextFieldValue(long lparam, long phandle, int nIndex, long nResultSize, PDFCoreData pPDFCoreData);
	public native String ParseGetTextFieldName(long lparam, long phandle, int nIndex, long nResultSize, PDFCoreData pPDFCoreData);
	public native String ParseGetTextFieldTitle(long lparam, long phandle, int nIndex, long nResultSize, PDFCoreData pPDFCoreData);
	public native long ParseGetTextFieldLocked(long lparam, long phandle, int nIndex, PDFCoreData pPDFCoreData);
	public native long ParseGetTextFieldObjNum(long lparam, long phandle, int nIndex, PDFCoreData pPDFCoreData);

	public native long IncUpdateSetTextFieldValue(long lparam, long phandle, long nIndex, String pstrValue);
	public native long IncUpdateSetTextFieldLocked(long lparam, long phandle, long nIndex, int bLocked);
	public native long IncUpdateGetTextField(long lparam, long phandle, int nPage, int nIndex, PDFCoreData pPDFCoreData);

	public native long ParseGetImageAnnotCount(long lparam, long phandle);
	public native String ParseGetImageAnnotValue(long lparam, long phandle, int nIndex, long nResultSize, PDFCoreData pPDFCoreData);
	public native String ParseGetImageAnnotName(long lparam, long phandle, int nIndex, long nResultSize, PDFCoreData pPDFCoreData);
	public native long ParseGetImageAnnotRect(long lparam, long phandle, int nIndex, PDFCoreData pPDFCoreData);
	public native long ParseGetImageAnnotLocked(long lparam, long phandle, int nIndex, PDFCoreData pPDFCoreData);
	public native long ParseGetImageAnnotObjNum(long lparam, long phandle, int nIndex, PDFCoreData pPDFCoreData);

	public native long IncUpdateSetImageAnnotValue(long lparam, long phandle, long nIndex, String pstrValue);
	public native long IncUpdateSetImageAnnotName(long lparam, long phandle, long nIndex, String pstrValue);
	public native long IncUpdateSetImageAnnotImage(long lparam, long phandle, long nIndex, byte[] pImagePtr, byte[] pImageMask, long nImagePtrSize, long nImageMaskSize);
	public native long IncUpdateSetImageAnnotLocked(long lparam, long phandle, long nIndex, int bLocked);
	public native long IncUpdateRemoveImageAnnot(long lparam, long phandle, long nIndex);
	public native long IncUpdateGetImageAnnot(long lparam, long phandle, int nPage, int nIndex, PDFCoreData pPDFCoreData);
	/**
	 * Takes the page list with an explicit count, image and mask bytes with separate sizes, and
	 * three zoom values plus a proportion flag.
	 */
	public native long IncUpdateAddImage(long lparam, long phandle, int[] pPageList, int nPageCount, float fLeft, float fTop, float fWidth, float fHeight, byte[] pImagePtr, byte[] pImageMask, long nImagePtrSize, long nImageMaskSize, float fZoom, float fZoomX, float fZoomY, boolean bKeepProportion, PDFCoreData pPDFCoreData);
	public native long IncUpdateAddAttach(long lparam, long phandle, String pFileName, byte[] pFileData, long nFileDataSize, String pFileType);

	public native long mergeIncUpdate(long lparam, String phandle, String param);

	/**
	 * Returns a boolean for a key string searched with a page value and a total page count, all
	 * passed as longs.
	 */
	public native boolean SearchStr(long lparam, String pKeyStr, long nPage, long nTotalPageNum);

	/**
	 * The constructor does nothing. Creating several PDFLib instances adds no Java-side state,
	 * because none is held here.
	 */
	public PDFLib()
	{
	}
}
