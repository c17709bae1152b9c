package com.zalratec.bookreadpdf.bookreadslideview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import com.pelviro.PDFCoreData;
import com.pelviro.PDFFileLib;
import com.pelviro.PDFNoUiSigData;

import reader.annotation.AnnotItem;
import reader.annotation.ColorSettings;
import annotxml.AnnotationHelper;
import app.reader.util.ReaderHelper;
import notedb.NoteDatabase;
import pdfreader.PdfViewController;
import app.document.ErrorCode;
import signature.SignatureWriter;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YcanPDFReaderView extends ReaderView {
	public enum ReaderMode {
		Viewing, Selecting, Drawing, Moving, Editing, Selectscaleing, NoteRotate
	};

	private final Context context;
	private PDFFileLib pdfLib = null;
	private long docHandle = 0L;
	public byte[] publicData = null;
	public SignatureWriter signer = new SignatureWriter();  //PDF签章
	private NoteDatabase noteDatabase = null;
	private String bookId = null;
	private boolean annotEditing = false;
	private boolean dirty = false;
	public List<AnnotItem> signatures = null;
	private int digestType = 0;
	private static final float DEFAULT_WIDTH = 2.0f;


	public String signDocument2(String oldFilePath, String srcDocPath, String signImagePath, Bitmap signImage, int signImageWidth,
								int signImageHeight, List<PDFNoUiSigData> signDatas, byte[] publicData, int reserveArea, byte[] cert,
								int algorithlType, int digestType) {
		Bitmap signImages = signImage;
		if (signImageWidth <= 0 || signImageHeight <= 0) {
			return "请传入有效的签章图片大小";
		}
		if (signDatas == null || signDatas.size() == 0) {
			return "传入签章数据错误";
		}
		// Paths are compared case-insensitively.
		if (srcDocPath != null && srcDocPath.equalsIgnoreCase(oldFilePath)) {
			return "传入原始文件路径跟目标文件路径相等";
		}
		// A readable image file takes precedence over the signImage argument.
		if (signImagePath != null && signImagePath.length() > 0 && new File(signImagePath).exists()) // 图片路径有效且文件存在时从文件读取签章图片
		{
			signImages = BitmapFactory.decodeFile(signImagePath);
			if (signImages == null) {
				return "获取签章图片数据失败";
			}
		} else if (signImages == null) {
			return "传入图片数据失败";
		}
		PDFFileLib pdfFileLib = new PDFFileLib();
		long docHandle = pdfFileLib.newHandle(0);
		PDFCoreData pdfCoreData = new PDFCoreData();
		long lResult = pdfFileLib.openFile(docHandle, oldFilePath, "");
		// Early exits release what was acquired so far: the parse handler first, then closeFile,
		// then freeHandle. Opening failed here, so only the handle is freed.
		if (lResult != 0) {
			pdfFileLib.freeHandle(docHandle);
			return "打开文件失败，错误码:" + lResult;
		}
		long lFileHandle = pdfFileLib.GetPDFDoc(docHandle);
		if (lFileHandle == 0) {
			pdfFileLib.closeFile(docHandle);
			pdfFileLib.freeHandle(docHandle);
			return "获取文件句柄失败";
		}

		long handle = pdfFileLib.ParseCreateHandler2(docHandle, lFileHandle, pdfCoreData);
		long retValue = pdfCoreData.getHandleRes();
		if (retValue != ErrorCode.SUCCESS) {
			pdfFileLib.closeFile(docHandle);
			pdfFileLib.freeHandle(docHandle);
			return ErrorCode.getErrorMessage(retValue, context);
		}
		byte[] bytes = this.pdfLib.ParseGetSrcDigest(this.docHandle, handle, ErrorCode.HASH_SHA256, pdfCoreData);
		retValue = pdfCoreData.getHandleRes();
		if (retValue < 0L)
			ErrorCode.getErrorMessage(retValue, context);
		byte[] bytes2 = this.pdfLib.ParseGetSrcDigest(this.docHandle, handle, ErrorCode.HASH_SM3, pdfCoreData);
		retValue = pdfCoreData.getHandleRes();
		if (retValue < 0L)
			ErrorCode.getErrorMessage(retValue, context);
		String str1 = null;
		long l = System.currentTimeMillis();
		// oldFilePath must contain a dot, or substring(0, -1) throws. With "/a/doc.pdf" and l =
		// 123, the output is "/a/doc123.pdf" and the temp file is "/a/doc123.tmp".
		int m = oldFilePath.lastIndexOf(".");
		if (srcDocPath == null) {
			str1 = oldFilePath.substring(0, m) + l + ".pdf";
		} else {
			str1 = srcDocPath;
		}

		ReaderHelper helper = new ReaderHelper(context);
		// All changes go to the copy str1. oldFilePath is only replaced at the end, and only when
		// srcDocPath is null.
		helper.copyFile(oldFilePath, str1);
		File filex = new File(str1);
		String str2 = oldFilePath.substring(0, m) + l + ".tmp";
		File file2 = new File(str2);
		long sigCount = pdfFileLib.ParseGetSigCount(docHandle, handle);
		// Same two-call pattern. A length of 0 returns the size of the public-value area already
		// reserved in the file.
		pdfFileLib.ParseGetPublicValue(docHandle, handle, 0, pdfCoreData);
		long l1 = pdfCoreData.getHandleRes();
		// The file already reserves l1 bytes for public data, so publicData may not be longer than
		// that.
		if (l1 > 0L) {
			if (publicData != null && publicData.length > l1) {
				if (filex.exists()) {
					filex.delete();
				}
				if (file2.exists()) {
					file2.delete();
				}

				pdfFileLib.ParseReleaseHandler(docHandle, handle);
				pdfFileLib.closeFile(docHandle);
				pdfFileLib.freeHandle(docHandle);
				return "传入更新公共数据长度大于预留长度最大值";
			}
			pdfFileLib.ParseGetPublicValue(docHandle, handle, l1, pdfCoreData);
			retValue = pdfCoreData.getHandleRes();
			pdfFileLib.ParseReleaseHandler(docHandle, handle);
		} else {
			// No reserved area and no signatures yet. Reserve reserveArea bytes with an
			// incremental update written to str2, then merge it into str1.
			if (sigCount <= 0L) {
				// Non-empty publicData needs a positive reserveArea of at least its length.
				if (publicData != null && publicData.length > 0 && reserveArea <= 0) {
					if (filex.exists()) {
						filex.delete();
					}
					if (file2.exists()) {
						file2.delete();
					}
					pdfFileLib.ParseReleaseHandler(docHandle, handle);
					pdfFileLib.closeFile(docHandle);
					pdfFileLib.freeHandle(docHandle);
					return "公共数据传值但预留空间无传值";
				}
				if ((publicData != null) && (publicData.length > 0) && (publicData.length > reserveArea)) {
					pdfFileLib.ParseReleaseHandler(docHandle, handle);
					if (filex.exists()) {
						filex.delete();
					}
					if (file2.exists()) {
						file2.delete();
					}
					pdfFileLib.closeFile(docHandle);
					pdfFileLib.freeHandle(docHandle);
					return "公共数据传值大于预留空间长度";
				}
				long l2 = pdfFileLib.IncUpdateCreateHandler(0L, str1, null, 0, str2, pdfCoreData);
				// 获取增量更新句柄
				retValue = pdfCoreData.getHandleRes();
				if (retValue != ErrorCode.SUCCESS) {
					pdfFileLib.ParseReleaseHandler(docHandle, handle);
					if (filex.exists()) {
						filex.delete();
					}
					if (file2.exists()) {
						file2.delete();
					}
					pdfFileLib.closeFile(docHandle);
					pdfFileLib.freeHandle(docHandle);
					return ErrorCode.getErrorMessage(retValue, context);
				}
				retValue = pdfFileLib.IncUpdateAddPublicValue(0L, l2, reserveArea);
				if (retValue != ErrorCode.SUCCESS) {
					pdfFileLib.ParseReleaseHandler(docHandle, handle);
					pdfFileLib.IncUpdateReleaseHandler(docHandle, l2);
					if (filex.exists()) {
						filex.delete();
					}
					if (file2.exists()) {
						file2.delete();
					}
					pdfFileLib.closeFile(docHandle);
					pdfFileLib.freeHandle(docHandle);
					return ErrorCode.getErrorMessage(retValue, context);
				}
				retValue = pdfFileLib.IncUpdateCommit(0L, l2);
				pdfFileLib.ParseReleaseHandler(docHandle, handle);
				pdfFileLib.IncUpdateReleaseHandler(docHandle, l2);
				if (retValue != ErrorCode.SUCCESS) {
					if (filex.exists()) {
						filex.delete();
					}
					if (file2.exists()) {
						file2.delete();
					}
					pdfFileLib.closeFile(docHandle);
					pdfFileLib.freeHandle(docHandle);
					return ErrorCode.getErrorMessage(retValue, context);
				}

				retValue = pdfFileLib.mergeIncUpdate(0L, str1, str2);
				if (retValue != ErrorCode.SUCCESS) {
					if (filex.exists()) {
						filex.delete();
					}
					if (file2.exists()) {
						file2.delete();
					}
					pdfFileLib.closeFile(docHandle);
					pdfFileLib.freeHandle(docHandle);
					return ErrorCode.getErrorMessage(retValue, context);
				}
			} else {
				pdfFileLib.ParseReleaseHandler(docHandle, handle);
			}
		}

		// Writes publicData into the copy before the signing loop, so every signature is added
		// after it.
		if (publicData != null && publicData.length > 0)
		{
			long l3 = pdfFileLib.ParseCreateHandler(0L, str1, null, 0, pdfCoreData);
			retValue = pdfCoreData.getHandleRes();
			if (retValue != ErrorCode.SUCCESS) {
				if (filex.exists()) {
					filex.delete();
				}
				if (file2.exists()) {
					file2.delete();
				}
				pdfFileLib.closeFile(docHandle);
				pdfFileLib.freeHandle(docHandle);
				return ErrorCode.getErrorMessage(retValue, context);
			}
			retValue = pdfFileLib.ParseSetPublicValue(0L, l3, publicData, publicData.length);
			pdfFileLib.ParseReleaseHandler(0L, l3);
			if (retValue != ErrorCode.SUCCESS) {
				if (filex.exists()) {
					filex.delete();
				}
				if (file2.exists()) {
					file2.delete();
				}
				pdfFileLib.closeFile(docHandle);
				pdfFileLib.freeHandle(docHandle);
				return ErrorCode.getErrorMessage(retValue, context);
			}
		}
		int signWidth = signImages.getWidth();
		int signHeight = signImages.getHeight();
		// Splits each ARGB pixel into packed RGB bytes and a separate alpha plane. 0x80FF2010
		// gives alpha 0x80 and RGB bytes FF, 20, 10.
		int pixelCount = signWidth * signHeight;
		int[] pixelsRGB = new int[pixelCount];
		byte[] pixels = new byte[3 * pixelCount];
		byte[] alpha = new byte[pixelCount];
		signImages.getPixels(pixelsRGB, 0, signWidth, 0, 0, signWidth, signHeight);
		// The pixels are already copied into pixelsRGB. When no image file was read, this recycles
		// the caller's bitmap.
		if (!signImages.isRecycled())
			signImages.recycle();
		for (int i1 = 0; i1 < pixelCount; i1++) {
			int pixel = pixelsRGB[i1];
			// byteValue keeps the low 8 bits, so 200 becomes -56 with the same bit pattern.
			alpha[i1] = new Integer(Color.alpha(pixel)).byteValue();
			pixels[i1 * 3] = new Integer(Color.red(pixel)).byteValue();
			pixels[i1 * 3 + 1] = new Integer(Color.green(pixel)).byteValue();
			pixels[i1 * 3 + 2] = new Integer(Color.blue(pixel)).byteValue();
		}

		int i2;
		// 0 selects SHA-256; any other value selects SM3.
		if (digestType == 0) {
			i2 = ErrorCode.HASH_SHA256;
		} else {
			i2 = ErrorCode.HASH_SM3;
		}
		// Each signature gets its own cycle: create a handler on str1, add, commit to str2, merge
		// into str1, then parse str1 again. str2 is reused as the temp file every round.
		for (int i3 = 0; i3 < signDatas.size(); i3++) {

			// 获取增量更新句柄
			long l5 = pdfFileLib.IncUpdateCreateHandler(docHandle, str1, null, 0, str2, pdfCoreData);
			retValue = pdfCoreData.getHandleRes();
			if (retValue != ErrorCode.SUCCESS) {
				if (filex.exists()) {
					filex.delete();
				}
				if (file2.exists()) {
					file2.delete();
				}
				pdfFileLib.closeFile(docHandle);
				pdfFileLib.freeHandle(docHandle);
				return ErrorCode.getErrorMessage(retValue, context);
			}

			PDFNoUiSigData signData = signDatas.get(i3);

			int pageNum[] = new int[1];
			pageNum[0] = signData.getPage();

			retValue = pdfFileLib.IncUpdateAddSig(docHandle, l5, pageNum, 1, 0,
					signData.getSigX(), signData.getSigY(), signImageWidth, signImageHeight, pixels, alpha, signWidth, signHeight, 0, i2,
					algorithlType, cert, cert.length, pdfCoreData);
			if (retValue != ErrorCode.SUCCESS) {
				pdfFileLib.IncUpdateReleaseHandler(docHandle, l5);
				if (filex.exists()) {
					filex.delete();
				}
				if (file2.exists()) {
					file2.delete();
				}
				pdfFileLib.closeFile(docHandle);
				pdfFileLib.freeHandle(docHandle);
				return ErrorCode.getErrorMessage(retValue, context);
			}
			// Object number and generation are read before the commit reuses pdfCoreData. They
			// locate this signature again once the merged file is parsed afresh.
			int sigObjNum = pdfCoreData.getObjNum();
			int sigGeneration = pdfCoreData.getObjGen();

			retValue = pdfFileLib.IncUpdateCommit(docHandle, l5);
			pdfFileLib.IncUpdateReleaseHandler(docHandle, l5);
			if (retValue != ErrorCode.SUCCESS) {
				if (filex.exists()) {
					filex.delete();
				}
				if (file2.exists()) {
					file2.delete();
				}
				pdfFileLib.closeFile(docHandle);
				pdfFileLib.freeHandle(docHandle);
				return ErrorCode.getErrorMessage(retValue, context);
			}

			retValue = pdfFileLib.mergeIncUpdate(0L, str1, str2);
			if (retValue != ErrorCode.SUCCESS) {
				if (filex.exists()) {
					filex.delete();
				}
				if (file2.exists()) {
					file2.delete();
				}
				pdfFileLib.closeFile(docHandle);
				pdfFileLib.freeHandle(docHandle);
				return ErrorCode.getErrorMessage(retValue, context);
			}

			long handleD = pdfFileLib.ParseCreateHandler(docHandle, str1, null, 0, pdfCoreData);
			retValue = pdfCoreData.getHandleRes();
			if (retValue != ErrorCode.SUCCESS) {
				if (filex.exists()) {
					filex.delete();
				}
				if (file2.exists()) {
					file2.delete();
				}
				pdfFileLib.closeFile(docHandle);
				pdfFileLib.freeHandle(docHandle);
				return ErrorCode.getErrorMessage(retValue, context);
			}
			l5 = pdfFileLib.ParseGetSigIndex(docHandle, handleD, sigObjNum, sigGeneration);
			// Signature indices start at 1, so anything below 1 counts as not found.
			if (l5 < 1L) {
				pdfFileLib.ParseReleaseHandler(docHandle, handleD);
				if (filex.exists()) {
					filex.delete();
				}
				if (file2.exists()) {
					file2.delete();
				}
				pdfFileLib.closeFile(docHandle);
				pdfFileLib.freeHandle(docHandle);
				return "获取签章对象号失败";
			}

			int signSigIndex = (int) l5;
			// Size query: a length of 0 returns the digest length in getHandleRes. The second call
			// fetches that many bytes.
			pdfFileLib.ParseGetSigDigest(docHandle, handleD, signSigIndex, 0L, pdfCoreData);
			retValue = pdfCoreData.getHandleRes();
			if (retValue > 0) {
				byte[] bytes3 = pdfFileLib.ParseGetSigDigest(docHandle, handleD, signSigIndex, retValue, pdfCoreData);
				retValue = pdfCoreData.getHandleRes();
				if (retValue < 0L) {
					pdfFileLib.ParseReleaseHandler(docHandle, handleD);
					if (filex.exists()) {
						filex.delete();
					}
					if (file2.exists()) {
						file2.delete();
					}
					pdfFileLib.closeFile(docHandle);
					pdfFileLib.freeHandle(docHandle);
					return ErrorCode.getErrorMessage(retValue, context);
				}

				signer.addSignature(handleD, signSigIndex, bytes3, cert,
						publicData, algorithlType, bytes2, bytes);
			} else {
				pdfFileLib.ParseReleaseHandler(docHandle, handleD);
				if (filex.exists()) {
					filex.delete();
				}
				if (file2.exists()) {
					file2.delete();
				}
				pdfFileLib.closeFile(docHandle);
				pdfFileLib.freeHandle(docHandle);
				return "获取摘要数据错误";
			}
			pdfFileLib.ParseReleaseHandler(docHandle, handleD);
		}
		// Only when no target path was given does the signed copy replace the source file.
		if (srcDocPath == null) {
			if (!replaceFile(oldFilePath, str1, str2)) {
				if (filex.exists()) {
					filex.delete();
				}
				if (file2.exists()) {
					file2.delete();
				}
				pdfFileLib.closeFile(docHandle);
				pdfFileLib.freeHandle(docHandle);
				return "目标文件重命名失败";
			}
		}
		if (file2.exists()) {
			file2.delete();
		}
		pdfFileLib.closeFile(docHandle);
		pdfFileLib.freeHandle(docHandle);
		// Returns "succeed" on success and a message string on every failure.
		return "succeed";
	}


	//设置 正在写入画笔颜色
	public void setPenColor(long color ,float dPenWidth )
	{
		// The color is packed as RGBA in the low 32 bits. 0xFF000080 gives "255,0,0,128".
		int r =  (int) ((color>>24) & 0xff);
		int g =  (int) ((color>>16) & 0xff);
		int b =  (int) ((color>>8) & 0xff);
		int a =  (int) (color & 0xff);
		String clrStr = r + "," + g + "," +b + "," +a;
		ColorSettings colorSettings = new ColorSettings(getContext());
		colorSettings.setColor(clrStr);
		colorSettings.setTool(Integer.valueOf("13"), dPenWidth);
		setReaderMode(ReaderMode.Drawing);
		this.startDrawing(Integer.valueOf("13"), 0, 0, "");
	}

	//新增，修改功能
	public void updateAnnotation(String type, int annotationIndex, String editable){
		// Only the first note whose annotationIndex matches is rewritten, then the method returns.
		List<Map<String, Object>> notes = noteDatabase.queryNotesByKey(type);
		if (notes == null || notes.size() <= 0) {
			return;
		}
		for (int i = 0; i < notes.size(); i++) {
			int pageIndex = Integer.parseInt(notes.get(i).get("pageNum").toString());
			int notesAnnotationIndex = Integer.parseInt(notes.get(i).get("annotationIndex").toString());
			// After -1 is replaced by the max note id, that id is used for every later note too.
			if(annotationIndex == -1){
				int maxId = getMaxNoteId(new AnnotationHelper(getContext()));
				annotationIndex = maxId;
			}
			if (annotationIndex == notesAnnotationIndex) {
				String noteId = notes.get(i).get("id").toString();
				String ctx = notes.get(i).get("context").toString();
				AnnotationHelper helper = new AnnotationHelper(getContext());
				helper.loadXml(ctx);
				float width = Float.valueOf(helper.getValue("LineWidth"));
				helper.setValue("canMove",editable);

				Paint paint = new Paint();
				paint.setTextSize(width);

				String nowtext = helper.getContent();
				int notesBegin = nowtext.indexOf("<Notes>");
				String notes111 = "";
				String notes222 = "";
				if (notesBegin != -1) {
					notes111 = nowtext.substring(notesBegin, nowtext.length());
					// "<Notes>" is 7 characters and "</Notes>" is 8, so this keeps only the inner
					// text. It assumes the Notes element runs to the end of the content.
					notes111 = notes111.substring(7, notes111.length() - 8);//去掉 <Notes> 与 </Notes> 标签
					notes222 = nowtext.substring(0, notesBegin);//最原始的點內容
				}else{
					notes222 = nowtext.substring(0, nowtext.length());//最原始的點內容
				}
				Vector<Float> points = new Vector<Float>();
				// Captures the text of each element, in document order. A value that contains '<'
				// or '/' is not matched.
				String expr = ">([^</]+)</";
				Pattern pattern = Pattern.compile(expr);
				Matcher matcher = pattern.matcher(notes222);

				while (matcher.find()) {
					points.add(Float.valueOf(matcher.group(1)));
				}

				String span = "";
				// Values are read as X, Y pairs. An odd count makes points.get(p + 1) throw.
				for (int p = 0; p < points.size(); p += 2) {
					span += "<Point><X>" + points.get(p) + "</X><Y>" + points.get(p + 1) + "</Y></Point>";
				}
				String tobePacked = "<Notes>" + notes111 + "</Notes>";
				String newAnnot = span + tobePacked;

				// The content is rebuilt as Point elements followed by a single Notes element.
				helper.reset();
				helper.setContent(newAnnot);
				String content = helper.toXml();
				noteDatabase.updateNoteContext(noteId, content);
				return;
			}
		}
	}

	//隐藏指定 id 的签章并标记文档已修改
	public void updateTextFields(String id){
		for(int i=0;i<signatures.size();i++)
		{
			AnnotItem sig = signatures.get(i);
			// The id is matched case-insensitively, and only the first match is hidden. Redraw and
			// dirty happen even when nothing matched.
			if(id.equalsIgnoreCase(String.valueOf(sig.getId())))
			{
				sig.setState(1);
				int objNum = sig.getObjNum();
				int objGen = sig.getObjGen();
				this.pdfLib.EngineHideAnnot(this.docHandle, objNum, objGen,true);
				break;
			}
		}
		redraw(false, false);
		dirty = true;
	}


	public long closeDrm(long drmThreadHandle) {
		long res = 0;
		// Only the value 1 closes the DRM thread. The method always returns 0.
		if (drmThreadHandle == 1)
			this.pdfLib.closeDrmThread(this.docHandle);
		PdfViewController view = (PdfViewController) this.getDisplayedView();
		if (view != null) {
			view.recycleBitmaps();
			this.setPageSelected(false);
		}

		return res;
	}

	//把已删除的签章从documnet中删除
	public long saveIncrementalUpdate(String srcpath,String dstPath){
		PDFCoreData pdfCoreData = new PDFCoreData();
		PDFFileLib pdfFileLib = new PDFFileLib();
		long incHandle = pdfFileLib.IncUpdateCreateHandler(docHandle, srcpath,
				null, 0, dstPath, pdfCoreData);
		long retValue = pdfCoreData.getHandleRes();
		if (retValue != ErrorCode.SUCCESS) {
			String errorStr = ErrorCode.getErrorMessage(retValue, context);
			return retValue;
		}
		AnnotationHelper helper = new AnnotationHelper(this.getContext());

		boolean needDeleteSig = false;
		// Removes from the document every signature whose status is 1.
		for(int i=0;i<signatures.size();i++)
		{
			AnnotItem sig = signatures.get(i);
			int objNum = sig.getObjNum();
			int objGen = sig.getObjGen();
			if(sig.getStatus() == 1)
			{
				retValue = pdfFileLib.IncUpdateDeleteSig(docHandle, incHandle,objNum,objGen);
				if (retValue != ErrorCode.SUCCESS) {
					String errorStr = ErrorCode.getErrorMessage(retValue,context);
					// When a delete fails, the item stays in the list and the loop continues.
					continue;
				}
				// Stepping i back keeps the element that shifts into slot i from being skipped.
				signatures.remove(i);
				i--;
				needDeleteSig = true;
			}
		}
		if(needDeleteSig)
		{
			if (retValue != ErrorCode.SUCCESS) {
				String errorStr = ErrorCode.getErrorMessage(retValue, context);
				return retValue;
			}
			commitIncUpdate(incHandle, srcpath, dstPath);
		} else {
			// Nothing was deleted, so the handler is released here without a commit.
			pdfFileLib.IncUpdateReleaseHandler(this.docHandle, incHandle);
		}
		return retValue;
	}

	public void deleteNote(String annotationId) {
		if (annotationId == null) {
			return;
		}
		List<Map<String, Object>> notes = noteDatabase.queryNotes(bookId,annotationId);
		if (notes == null) {
			return;
		}
		Map<String, Object> map = notes.get(0);
		String text = map.get("uniqueValue").toString();

		AnnotationHelper helper = new AnnotationHelper(context);
		// A non-empty uniqueValue removes every note sharing it, each by the NoteID in its XML.
		// Otherwise only annotationId is removed.
		if (text.length() > 0){//删除同一 uniqueValue 的所有批注
			List<Map<String, Object>> delnotes = noteDatabase.queryNotesByValue(bookId,text);
			if (delnotes != null) {
				for (int i = 0; i < delnotes.size(); i++) {
					helper.loadXml(delnotes.get(i).get("context").toString());
					helper.getValue("canMove").equalsIgnoreCase("0");
					String id = helper.getValue("NoteID").toString();
					noteDatabase.removeNote(bookId, id);
				}
			}
		}else {//删除单个批注
			helper.loadXml(map.get("context").toString());
			helper.getValue("canMove").equalsIgnoreCase("0");
			noteDatabase.removeNote(bookId, annotationId);
		}
		clearCheckedNote();
		cancelEditing();
	}
}
