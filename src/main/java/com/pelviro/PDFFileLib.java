/*
 * Wraps a single PDFLib instance and forwards every public call to the PDFLib method of the same
 * name, with the same arguments in the same order, returning its result unchanged. The static
 * block loads the native libraries the first time the class is initialized, before the constructor
 * builds the PDFLib. The only state kept here is that PDFLib reference. Document, search, parse,
 * seal and update handles are plain long values that the caller holds and passes back in. Many
 * calls also take a PDFCoreData, which is handed over as the same object reference.
 */
package com.pelviro;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

import app.reader.util.NoteInfo;

public class PDFFileLib {

	/**
	 * Every method dereferences this field without a null check, so it must be set by the
	 * constructor before any call is made.
	 */
	private PDFLib mPDFLib;

	// Native libraries backing PDFLib
	static {
		// Runs once, when the class is first initialized and before any PDFLib is created. A
		// missing library throws UnsatisfiedLinkError here. stlport_shared is loaded first, so it
		// is already in the process when com_pelviro_PDFLib loads; keep this order.
		System.loadLibrary("stlport_shared");
		System.loadLibrary("com_pelviro_PDFLib");
	}

	/**
	 * Creating a PDFFileLib initializes the class if needed, so the static block has loaded both
	 * native libraries before this PDFLib is built. Each wrapper gets its own PDFLib.
	 */
	public PDFFileLib() {
		if (null == mPDFLib)
			mPDFLib = new PDFLib();
	}

	/**
	 * Takes a file name rather than a handle. The long result is returned without being
	 * interpreted here.
	 */
	public long CheckFileEnc(String sFName) {
		return mPDFLib.CheckFileEnc(sFName);
	}

	public long EngineHideAnnot(long swHandle, int swPage, int xmlId,
			boolean hidden) {
		return mPDFLib.EngineHideAnnot(swHandle, swPage, xmlId, hidden);
	}

	/**
	 * Hands back the list PDFLib returns; this method makes no copy of it.
	 */
	public ArrayList<PDFText> GetCharArr(long swHandle, long swPage) {
		return mPDFLib.GetCharArr(swHandle, swPage);
	}

	public long GetPDFDoc(long swHandle) {
		return mPDFLib.GetPDFDoc(swHandle);
	}

	public long GetReadCount(long swHandle) {
		return mPDFLib.GetReadCount(swHandle);
	}

	public long GetReadCtrWay(long swHandle) {
		return mPDFLib.GetReadCtrWay(swHandle);
	}

	public long GetReadTime(long swHandle, long swPage) {
		return mPDFLib.GetReadTime(swHandle, swPage);
	}

	/**
	 * Returns nothing. srch is passed as the same object, so whatever PDFLib does to it is visible
	 * to the caller afterwards.
	 */
	public void GetSerRect(long swHandle, SerChCRect srch) {
		mPDFLib.GetSerRect(swHandle, srch);
	}

	public String GetYCanMetaData(long swHandle) {
		return mPDFLib.GetYCanMetaData(swHandle);
	}

	/**
	 * swDataLen is passed separately from abData and is not compared with abData.length here.
	 */
	public long IncUpdateAddAttach(long swHandle, long swPage, String sName,
			byte[] abData, long swDataLen, String sDesc) {
		return mPDFLib.IncUpdateAddAttach(swHandle, swPage, sName, abData,
				swDataLen, sDesc);
	}

	/**
	 * Seventeen arguments go across in declaration order. Swapping two of the same type, such as
	 * fLeft and fTop, would still compile, so keep the order matched to PDFLib's signature.
	 */
	public long IncUpdateAddImage(long swHandle, long swUpdateRes,
			int[] iAnnotRect, int iRotation, float fLeft, float fTop,
			float fWidth, float fHeight, byte[] abImage, byte[] abMask,
			long swBits, long swSamplePerPixel, float fExtValueStrokeRed,
			float fExtValueStrokeGreen, float fExtValueStrokeBlue,
			boolean bExtValueSign, PDFCoreData pdfcore) {
		return mPDFLib.IncUpdateAddImage(swHandle, swUpdateRes, iAnnotRect,
				iRotation, fLeft, fTop, fWidth, fHeight, abImage, abMask,
				swBits, swSamplePerPixel, fExtValueStrokeRed,
				fExtValueStrokeGreen, fExtValueStrokeBlue, bExtValueSign,
				pdfcore);
	}

	public long IncUpdateAddPublicValue(long swHandle, long swPage, int iObj) {
		return mPDFLib.IncUpdateAddPublicValue(swHandle, swPage, iObj);

	}

	public long IncUpdateAddSeal(long swHandle, long swPage, long swDataLen,
			byte[] abData, byte[] abCertData, long swX, long swY,
			PDFCoreData pdfcore) {
		return mPDFLib.IncUpdateAddSeal(swHandle, swPage, swDataLen, abData,
				abCertData, swX, swY, pdfcore);
	}

	/**
	 * Unlike IncUpdateAddImage, the stroke colour arrives as ints and only red and green are
	 * passed. The nineteen arguments keep the order of the parameter list.
	 */
	public long IncUpdateAddSig(long swHandle, long swUpdateRes, int[] iRect,
			int iRotation, int iPage, float fLeft, float fTop, float fWidth,
			float fHeight, byte[] abCert, byte[] abCertSN, long swCertLen,
			long swCertKey, float fExtValueStrokeWidth,
			int iExtValueStrokeRed, int iExtValueStrokeGreen,
			byte[] abExtValueOwnerName, int iExtValueOwnerNameHeight,
			PDFCoreData pdfcore) {
		return mPDFLib.IncUpdateAddSig(swHandle, swUpdateRes, iRect, iRotation,
				iPage, fLeft, fTop, fWidth, fHeight, abCert, abCertSN,
				swCertLen, swCertKey, fExtValueStrokeWidth, iExtValueStrokeRed,
				iExtValueStrokeGreen, abExtValueOwnerName,
				iExtValueOwnerNameHeight, pdfcore);
	}

	/**
	 * Takes both swHandle and swUpdateRes. The lowercase incUpdateCommit further down takes only
	 * swHandle and forwards to a different PDFLib method.
	 */
	public long IncUpdateCommit(long swHandle, long swUpdateRes) {
		return mPDFLib.IncUpdateCommit(swHandle, swUpdateRes);
	}

	/**
	 * This class does not tie the create, commit and release calls to each other. Any order they
	 * need is left to the caller.
	 */
	public long IncUpdateCreateHandler(long swHandle, String sPassword,
			byte[] abKey, int keySize, String sUserName, PDFCoreData pdfcore) {
		return mPDFLib.IncUpdateCreateHandler(swHandle, sPassword, abKey,
				keySize, sUserName, pdfcore);
	}

	public long IncUpdateDeleteSig(long swHandle, long swSigRes,
			int iObjNumber, int iObjGen) {
		return mPDFLib.IncUpdateDeleteSig(swHandle, swSigRes, iObjNumber,
				iObjGen);
	}

	public long IncUpdateGetImageAnnot(long swHandle, long swPage, int objLow,
			int objHigh, PDFCoreData pdfcore) {
		return mPDFLib.IncUpdateGetImageAnnot(swHandle, swPage, objLow,
				objHigh, pdfcore);
	}

	public long IncUpdateGetTextField(long swHandle, long swPage, int iCount,
			int iNameCount, PDFCoreData pdfcore) {
		return mPDFLib.IncUpdateGetTextField(swHandle, swPage, iCount,
				iNameCount, pdfcore);
	}

	public long IncUpdateReleaseHandler(long swHandle, long swUpdateRes) {
		return mPDFLib.IncUpdateReleaseHandler(swHandle, swUpdateRes);
	}

	public long IncUpdateRemoveImageAnnot(long swHandle, long swPage,
			long swRes) {
		return mPDFLib.IncUpdateRemoveImageAnnot(swHandle, swPage, swRes);
	}

	public long IncUpdateSetImageAnnotImage(long swHandle, long swPage,
			long swRes, byte[] abImage, byte[] abMask, long swBits,
			long swSamplePerPixel) {
		return mPDFLib.IncUpdateSetImageAnnotImage(swHandle, swPage, swRes,
				abImage, abMask, swBits, swSamplePerPixel);
	}

	public long IncUpdateSetImageAnnotLocked(long swHandle, long swPage,
			long swRes, int iLocked) {
		return mPDFLib.IncUpdateSetImageAnnotLocked(swHandle, swPage, swRes,
				iLocked);
	}

	public long IncUpdateSetImageAnnotName(long swHandle, long swPage,
			long swRes, String sName) {
		return mPDFLib.IncUpdateSetImageAnnotName(swHandle, swPage, swRes,
				sName);
	}

	public long IncUpdateSetImageAnnotValue(long swHandle, long swPage,
			long swRes, String sValue) {
		return mPDFLib.IncUpdateSetImageAnnotValue(swHandle, swPage, swRes,
				sValue);
	}

	public long IncUpdateSetTextFieldLocked(long swHandle, long swRes,
			long swRes2, int iLocked) {
		return mPDFLib.IncUpdateSetTextFieldLocked(swHandle, swRes, swRes2,
				iLocked);
	}

	public long IncUpdateSetTextFieldValue(long swHandle, long swRes,
			long swRes2, String sValue) {
		return mPDFLib.IncUpdateSetTextFieldValue(swHandle, swRes, swRes2,
				sValue);
	}

	/**
	 * All five strings are forwarded as given; this method does not check any of them for null or
	 * empty values.
	 */
	public long MakeDrmFile(String sSrcFileName, String sDestFileName,
			String password, String desPaths, String rcPaths) {
		return mPDFLib.MakeDrmFile(sSrcFileName, sDestFileName, password,
				desPaths, rcPaths);
	}

	public long OpenDrmFile(long swHandle, String sFileName, String password) {
		return mPDFLib.OpenDrmFile(swHandle, sFileName, password);
	}

	/**
	 * Needs an Android Context, which is passed straight through along with the five strings.
	 */
	public String OpinionFeedback(Context context, String sTitle,
			String sMessage, String sPhone, String sPackage, String sSequence) {
		return mPDFLib.OpinionFeedback(context, sTitle, sMessage, sPhone,
				sPackage, sSequence);

	}

	/**
	 * Takes a password and key bytes, with keyLength given separately from the array.
	 * ParseCreateHandler2 takes a second resource value instead; both forward pdfcore.
	 */
	public long ParseCreateHandler(long swPDFHandle, String sPassword,
			byte[] keyBytes, int keyLength, PDFCoreData pdfcore) {
		return mPDFLib.ParseCreateHandler(swPDFHandle, sPassword, keyBytes,
				keyLength, pdfcore);
	}

	public long ParseCreateHandler2(long swPDFHandle, long swRes2,
			PDFCoreData pdfcore) {
		return mPDFLib.ParseCreateHandler2(swPDFHandle, swRes2, pdfcore);
	}

	public long ParseDeleteSig(long swPDFHandle, long swParseRes,
			int iSigHighNum, String sSigGenNum, PDFCoreData pdfcore) {
		return mPDFLib.ParseDeleteSig(swPDFHandle, swParseRes, iSigHighNum,
				sSigGenNum, pdfcore);
	}

	public long ParseGetImageAnnotCount(long swPDFHandle, long swRes) {
		return mPDFLib.ParseGetImageAnnotCount(swPDFHandle, swRes);
	}

	public long ParseGetImageAnnotLocked(long swPDFHandle, long swPage,
			int iHighNum, PDFCoreData pdfcore) {
		return mPDFLib.ParseGetImageAnnotLocked(swPDFHandle, swPage, iHighNum,
				pdfcore);
	}

	public String ParseGetImageAnnotName(long swPDFHandle, long swRes,
			int iHighNum, long swNumber, PDFCoreData pdfcore) {
		return mPDFLib.ParseGetImageAnnotName(swPDFHandle, swRes, iHighNum,
				swNumber, pdfcore);
	}

	public long ParseGetImageAnnotObjNum(long swPDFHandle, long swArray,
			int iIndex, PDFCoreData pdfcore) {
		return mPDFLib.ParseGetImageAnnotObjNum(swPDFHandle, swArray, iIndex,
				pdfcore);
	}

	public long ParseGetImageAnnotRect(long swPDFHandle, long swRes,
			int iHighNum, PDFCoreData pdfcore) {
		return mPDFLib.ParseGetImageAnnotRect(swPDFHandle, swRes, iHighNum,
				pdfcore);
	}

	public String ParseGetImageAnnotValue(long swPDFHandle, long swRes,
			int iHighNum, long swNumber, PDFCoreData pdfcore) {
		return mPDFLib.ParseGetImageAnnotValue(swPDFHandle, swRes, iHighNum,
				swNumber, pdfcore);
	}

	/**
	 * The byte array comes straight from PDFLib. swLength is only an argument here, and the length
	 * of the returned array is not checked against it.
	 */
	public byte[] ParseGetPublicValue(long swPDFHandle, long swRes,
			long swLength, PDFCoreData pdfcore) {
		return mPDFLib
				.ParseGetPublicValue(swPDFHandle, swRes, swLength, pdfcore);

	}

	public long ParseGetSearchKeyRects(long swPDFHandle, long swParseRes,
			long swSearchRes, String sKey, boolean bCaseSensitive,
			PDFCoreData pdfcore) {
		return mPDFLib.ParseGetSearchKeyRects(swPDFHandle, swParseRes,
				swSearchRes, sKey, bCaseSensitive, pdfcore);
	}

	public long ParseGetSigCount(long swPDFHandle, long swRes) {
		return mPDFLib.ParseGetSigCount(swPDFHandle, swRes);
	}

	public byte[] ParseGetSigDigest(long swPDFHandle, long swRes, int index,
			long swDigestSize, PDFCoreData pdfcore) {
		return mPDFLib.ParseGetSigDigest(swPDFHandle, swRes, index,
				swDigestSize, pdfcore);
	}

	public byte[] ParseGetSigExtValue(long swPDFHandle, long swRes, int index,
			long swExtValueSize, PDFCoreData pdfcore) {
		return mPDFLib.ParseGetSigExtValue(swPDFHandle, swRes, index,
				swExtValueSize, pdfcore);
	}

	public long ParseGetSigIndex(long swPDFHandle, long swRes, int iHighNum,
			int iGenNum) {
		return mPDFLib.ParseGetSigIndex(swPDFHandle, swRes, iHighNum, iGenNum);
	}

	public long ParseGetSigObjNum(long swPDFHandle, long swRes, int iHighNum3,
			PDFCoreData pdfcore) {
		return mPDFLib.ParseGetSigObjNum(swPDFHandle, swRes, iHighNum3, pdfcore);
	}

	public long ParseGetSigRects(long swPDFHandle, long swRes, int iHighNum,
			PDFCoreData pdfcore) {
		return mPDFLib.ParseGetSigRects(swPDFHandle, swRes, iHighNum, pdfcore);
	}

	public long ParseGetSigType(long swPDFHandle, long swRes, int iHighNum) {
		return mPDFLib.ParseGetSigType(swPDFHandle, swRes, iHighNum);
	}

	public byte[] ParseGetSigValue(long swPDFHandle, long swRes, int iHighNum,
			long swSigValueSize, PDFCoreData pdfcore) {
		return mPDFLib.ParseGetSigValue(swPDFHandle, swRes, iHighNum,
				swSigValueSize, pdfcore);
	}

	public byte[] ParseGetSrcDigest(long swPDFHandle, long swRes, int iHighNum,
			PDFCoreData pdfcore) {
		return mPDFLib.ParseGetSrcDigest(swPDFHandle, swRes, iHighNum, pdfcore);
	}

	public long ParseGetTextFieldCount(long swPDFHandle, long swRes) {
		return mPDFLib.ParseGetTextFieldCount(swPDFHandle, swRes);
	}

	public long ParseGetTextFieldLocked(long swPDFHandle, long swRes,
			int iHigNum, PDFCoreData pdfcore) {
		return mPDFLib.ParseGetTextFieldLocked(swPDFHandle, swRes, iHigNum,
				pdfcore);
	}

	public String ParseGetTextFieldName(long swPDFHandle, long swRes,
			int iHighNum, long swNumber, PDFCoreData pdfcore) {
		return mPDFLib.ParseGetTextFieldName(swPDFHandle, swRes, iHighNum,
				swNumber, pdfcore);
	}

	public long ParseGetTextFieldObjNum(long swPDFHandle, long swRes,
			int iHighNum, PDFCoreData pdfcore) {
		return mPDFLib.ParseGetTextFieldObjNum(swPDFHandle, swRes, iHighNum,
				pdfcore);
	}

	public String ParseGetTextFieldTitle(long swPDFHandle, long swRes,
			int iHighNum, long swNumber, PDFCoreData pdfcore) {
		return mPDFLib.ParseGetTextFieldTitle(swPDFHandle, swRes, iHighNum,
				swNumber, pdfcore);
	}

	public String ParseGetTextFieldValue(long swPDFHandle, long swRes,
			int iHighNum, long swNumber, PDFCoreData pdfcore) {
		return mPDFLib.ParseGetTextFieldValue(swPDFHandle, swRes, iHighNum,
				swNumber, pdfcore);
	}

	public long ParseReleaseHandler(long swPDFHandle, long swRes2) {
		return mPDFLib.ParseReleaseHandler(swPDFHandle, swRes2);
	}

	/**
	 * iValueBits goes across as given. This method does no conversion between it and abValue's
	 * length.
	 */
	public long ParseSetPublicValue(long swPDFHandle, long swRes,
			byte[] abValue, int iValueBits) {
		return mPDFLib.ParseSetPublicValue(swPDFHandle, swRes, abValue,
				iValueBits);
	}

	public long ParseSetSigValue(long swPDFHandle, long swRes, int iHighNum5,
			byte[] abExtValue, int iExtValueSize) {
		return mPDFLib.ParseSetSigValue(swPDFHandle, swRes, iHighNum5,
				abExtValue, iExtValueSize);
	}

	/**
	 * The six floats a to f follow fRotate and are forwarded in that same order.
	 */
	public long SealAddPos(long swHandle, long swRes, long swRes2, float fPosX,
			float fPosY, float fRotate, float a, float b, float c, float d,
			float e, float f) {
		return mPDFLib.SealAddPos(swHandle, swRes, swRes2, fPosX, fPosY,
				fRotate, a, b, c, d, e, f);
	}

	public long SealCreateHandler(long swPDFHandle, PDFCoreData pdfcore) {
		return mPDFLib.SealCreateHandler(swPDFHandle, pdfcore);
	}

	public long SealReleaseHandler(long swPDFHandle, long swRes2) {
		return mPDFLib.SealReleaseHandler(swPDFHandle, swRes2);
	}

	public long SealSetParams(long swHandle, long swPage, long swXRes,
			byte[] abImage, long swBits, int iHighNum5, int iGenNum, int iRot) {
		return mPDFLib.SealSetParams(swHandle, swPage, swXRes, abImage, swBits,
				iHighNum5, iGenNum, iRot);
	}

	/**
	 * This method's handle parameter is named Handle rather than swPDFHandle as in most methods.
	 * It is still forwarded as the first argument.
	 */
	public long SearchGetRect(long Handle, long page, long index,
			PDFCoreData pdfcore) {
		return mPDFLib.SearchGetRect(Handle, page, index, pdfcore);
	}

	public long SearchGetRectCount(long Handle, long page) {
		return mPDFLib.SearchGetRectCount(Handle, page);
	}

	public long SearchReleaseHandler(long swPDFHandle, long swRes) {
		return mPDFLib.SearchReleaseHandler(swPDFHandle, swRes);
	}

	/**
	 * SearchStrNext and SearchStrPrev take only the handle. This class stores no search position,
	 * so nothing between these calls is kept here.
	 */
	public boolean SearchStr(long swPDFHandle, String sText,
			long swStartPageNum, long swFlags) {
		return mPDFLib.SearchStr(swPDFHandle, sText, swStartPageNum, swFlags);
	}

	public boolean SearchStrNext(long swPDFHandle) {
		return mPDFLib.SearchStrNext(swPDFHandle);
	}

	public boolean SearchStrPrev(long swPDFHandle) {
		return mPDFLib.SearchStrPrev(swPDFHandle);
	}

	public long SetOpenFileMode(long swResourceHandle, long swMode) {
		return mPDFLib.SetOpenFileMode(swResourceHandle, swMode);
	}

	public long SetReadTimeStop(long swPDFHandle, long swTime) {
		return mPDFLib.SetReadTimeStop(swPDFHandle, swTime);
	}

	public long SetYCanMetaData(long swHandle, String sText, long swText) {
		return mPDFLib.SetYCanMetaData(swHandle, sText, swText);
	}

	public long closeDrmThread(long swDrmLoaderHandle) {
		return mPDFLib.closeDrmThread(swDrmLoaderHandle);
	}

	public long closeFile(long swHandle) {
		return mPDFLib.closeFile(swHandle);
	}

	/**
	 * The Bitmap is passed by reference along with left, top, right, bottom, x and y, in that
	 * order. The int result is returned unchanged.
	 */
	public int displayPatch(long swPDFHandle, Bitmap pBitMap, int type,
			long left, long top, long right, long bottom, long x, long y) {
		return mPDFLib.displayPatch(swPDFHandle, pBitMap, type, left, top,
				right, bottom, x, y);
	}

	/**
	 * Returns nothing, so this method reports no outcome to the caller.
	 */
	public void freeHandle(long swPDFHandle) {
		mPDFLib.freeHandle(swPDFHandle);
	}

	public long getCurPage(long swPDFHandle) {
		return mPDFLib.getCurPage(swPDFHandle);
	}

	/**
	 * link is passed as the same object, beside the int page and coordinates.
	 */
	public long getLink(long swPDFHandle, int page, int x, int y, PDFLink link) {
		return mPDFLib.getLink(swPDFHandle, page, x, y, link);
	}

	public long getMaxPage(long swPDFHandle) {
		return mPDFLib.getMaxPage(swPDFHandle);
	}

	/**
	 * page is an int here, while calls such as GetReadTime and GetCharArr take a long page.
	 */
	public long getOriPageHeight(long swPDFHandle, int page) {
		return mPDFLib.getOriPageHeight(swPDFHandle, page);
	}

	public long getOriPageWidth(long swPDFHandle, int page) {
		return mPDFLib.getOriPageWidth(swPDFHandle, page);
	}

	public ArrayList<NoteInfo> getOutlineItemlist(long swPDFHandle) {
		return mPDFLib.getOutlineItemlist(swPDFHandle);
	}

	public long getPageBitmapHeight(long swPDFHandle) {
		return mPDFLib.getPageBitmapHeight(swPDFHandle);
	}

	public long getPageBitmapWidth(long swPDFHandle) {
		return mPDFLib.getPageBitmapWidth(swPDFHandle);
	}

	public float getZoom(long swPDFHandle) {
		return mPDFLib.getZoom(swPDFHandle);
	}

	/**
	 * This lowercase incUpdateAddImage has seven parameters. It forwards to a different PDFLib
	 * method from the seventeen-argument IncUpdateAddImage above.
	 */
	public long incUpdateAddImage(long swHandle, long page, long name,
			float x, float y, float width, float height) {
		return mPDFLib.incUpdateAddImage(swHandle, page, name, x, y, width,
				height);
	}

	/**
	 * points is an array of arrays and alpha an int array. Both are passed by reference with no
	 * length checks here.
	 */
	public long incUpdateAddInk(long swHandle, long page,
			float[][] points, long color, int[] alpha, long x, long y,
			long imageSize, long s, long imageData) {
		return mPDFLib.incUpdateAddInk(swHandle, page, points, color, alpha, x,
				y, imageSize, s, imageData);
	}

	public long incUpdateCommit(long swHandle) {
		return mPDFLib.incUpdateCommit(swHandle);
	}

	public long incUpdateIsAllowed(long swHandle) {
		return mPDFLib.incUpdateIsAllowed(swHandle);
	}

	public long incUpdateLoadImage(long swHandle, byte[] image, byte[] x,
			long y, long width, long height) {
		return mPDFLib.incUpdateLoadImage(swHandle, image, x, y, width, height);
	}

	/**
	 * The Context and the five strings s1 to s5 are forwarded in order.
	 */
	public String libRegister(Context context, String s1, String s2, String s3,
			String s4, String s5) {
		return mPDFLib.libRegister(context, s1, s2, s3, s4, s5);
	}

	/**
	 * sPath and spath differ only in case. They are passed in that order, so swapping them at a
	 * call site would still compile.
	 */
	public long mergeIncUpdate(long swHandle, String sPath, String spath) {
		return mPDFLib.mergeIncUpdate(swHandle, sPath, spath);
	}

	/**
	 * Takes swPDFHandleRes and returns PDFLib's long result. freeHandle below is the call that
	 * takes a handle back.
	 */
	public long newHandle(long swPDFHandleRes) {
		return mPDFLib.newHandle(swPDFHandleRes);
	}

	public long openFile(long swPDFHandle, String sFileName, String password) {
		return mPDFLib.openFile(swPDFHandle, sFileName, password);
	}

	/**
	 * The page argument is the int x, forwarded without range checks against getMaxPage.
	 */
	public long setCurPage(long swPDFHandle, int x) {
		return mPDFLib.setCurPage(swPDFHandle, x);
	}

	public void setRCPath(long swPDFHandle, String sRCPath, String sCurPath,
			String sTime) {
		mPDFLib.setRCPath(swPDFHandle, sRCPath, sCurPath, sTime);
	}

	/**
	 * The float zoom goes across as given. getZoom returns a float, while setZoom returns a long.
	 */
	public long setZoom(long swPDFHandle, float mZoom) {
		return mPDFLib.setZoom(swPDFHandle, mZoom);
	}

}
