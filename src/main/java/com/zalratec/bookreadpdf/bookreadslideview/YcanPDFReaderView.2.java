package com.zalratec.bookreadpdf.bookreadslideview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.widget.Toast;
import com.zalratec.ycanbookreader.R;
import com.pelviro.PDFCoreData;
import com.pelviro.PDFFileLib;
import com.pelviro.PDFText;

import reader.annotation.AnnotationRenderer;
import reader.annotation.AnnotItem;
import reader.annotation.ColorSettings;

import pdfreader.PdfViewController;

import signature.SignatureWriter;
import notexml.AnnotationHelper;
import app.document.ErrorCode;
import app.document.StampInfo;
import notestore.NoteDatabase;
import app.reader.util.ReaderHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Reader view with annotation, signature, search and attachment handling. The save and attachment
 * paths write to a copy and replace the original only after every step succeeds.
 */
public class YcanPDFReaderView extends ReaderView {
	private final Context context;
	public List<StampInfo> annotations;
	public enum ReaderMode {
		Viewing, Selecting, Drawing, Moving, Editing, Selectscaleing, NoteRotate
	};

	// 当前选中的笔记ID
	private long checkedNoteId = -1;

	public List<AnnotItem> signatures = null;

	private float pageOffsetX = 0, pageOffsetY = 0;

	// 搜索到的文字区域
	public List<Rect> searchRects = null;
	private boolean searchEnabled = false;

	private void finishEditing(float px, float py) {
		// 13、15、16 为点击定位类模式，不在此结束绘制
		switch (activeIndex) {
		case 13:
		case 15:
		case 16: {
			break;
		}
		default: {
			PdfViewController pdfView = (PdfViewController) getDisplayedView();
			if (pdfView != null) {
				PointF[][] pageBounds = pdfView.getPageBounds();
				signer.addMark(activeIndex, pageBounds, "", "" );
				pdfView.clearEditText();
				List ls = noteDatabase.queryLatestNotes(bookId);
				if (ls != null) {
					// Only the first row of the latest notes is used, so a non-null list must hold
					// at least one row.
					Map map =  (Map) ls.get(0);
					// annotationIndex is stored as text and is parsed to int before being widened
					// to the long id.
					checkedNoteId = Integer
							.valueOf(map.get("annotationIndex").toString())
							.intValue();
					pdfView.setChecknoteId(checkedNoteId);
				}
			}
			// Every type except 13, 15 and 16 returns to Viewing here, even when no view is
			// displayed.
			setReaderMode(ReaderMode.Viewing);
		}
		}

		// This switch runs after the first one, so types 15 and 16 act here, while other types
		// were already finished above.
		switch (activeIndex) {
		case 15: {
			signer.placeSignature();
			break;
		}
		case 16: {
			PdfViewController pdfView2 = (PdfViewController) getDisplayedView();
			if (pdfView2 != null) {
				PointF[][] pageBounds = pdfView2.getPageBounds();
				// When no page bounds exist yet, starting a pen stroke at the tap point creates
				// them, so they are read again.
				if (pageBounds == null) {
					pdfView2.startPenStroke(px, py);
					pageBounds = pdfView2.getPageBounds();
				}
				float zoom = pdfView2.getZoom();
				PointF pos = pageBounds[0][0];
				// Page coordinates are scaled by zoom into view coordinates. A corner at (100,50)
				// with zoom 1.5 starts the selection at (150,75).
				float x = pos.x * zoom;
				float y = pos.y * zoom;
				pdfView2.beginSelection(x, y, this);
			}
			break;
		}
		}

	}

	private int dpiValue;
	private ReaderHelper readerHelper;
	private PDFFileLib pdfLib = null;
	private long docHandle = 0;
	private String filePath = null;
	public byte[] publicData = null;
	private ReaderMode readerMode = ReaderMode.Viewing;
	public int activeIndex = -1;
	public SignatureWriter signer = new SignatureWriter();
	private static final float DEFAULT_WIDTH = 2.0f;
	private boolean hasPendingNotes = false;

	private NoteDatabase noteDatabase = null;
	private AnnotationRenderer annotGeometry = null;


	private String bookId = null;
	private boolean annotEditing = false;
	private boolean dirty = false;

	/**
	 * 解析PDF文档数字签名个数
	 */
	private Map<String,Object>  openAndCountSignatures(String PdfFileName ){
		Map<String,Object> result = new HashMap<String, Object>();
		// On every failure path sigcount stays 0, so callers that read it as a number see no
		// signatures.
		Long i = 0l;
		PDFFileLib fileLib = new PDFFileLib();
		long hParse = fileLib.newHandle(0L);
		PDFCoreData data = new PDFCoreData();
		long res = fileLib.openFile(hParse, PdfFileName, "");
		// Nothing was opened, so only the handle is freed here. The later exits close the file
		// before freeing it.
		if (res != 0) {
			fileLib.freeHandle(hParse);
			result.put("res", "打开文件失败，错误码:"+res);
			result.put("sigcount", i);
			return result;
		}

		long docHandle = fileLib.GetPDFDoc(hParse);
		if (docHandle != 0) {
			long handle1 = fileLib.ParseCreateHandler2(hParse, docHandle, data);
			// The handler's status comes from data, not from the returned handle.
			long res1 = data.getHandleRes();
			if (res1 != ErrorCode.SUCCESS) {
				fileLib.closeFile(hParse);
				fileLib.freeHandle(hParse);
				result.put("res", ErrorCode.getErrorMessage(res1, context));
				result.put("sigcount", i);
				return result;
			}

			long count = fileLib.ParseGetSigCount(hParse, handle1);
			fileLib.ParseReleaseHandler(this.docHandle, handle1);
			fileLib.closeFile(hParse);
			fileLib.freeHandle(hParse);

			result.put("res", "succeed");
			result.put("sigcount", count);
			return result;
		} else {
			fileLib.closeFile(hParse);
			fileLib.freeHandle(hParse);

			result.put("res", "获取文件句柄失败");
			result.put("sigcount", i);
			return result;
		}
	}

	/**
	 * 在文字列表中查找关键字，匹配到的区域加入 searchRects
	 */
	private void findTextRects(String keyword, List<PDFText> texts) {
		char[] chars = keyword.toCharArray();
		List<Rect> matched = new ArrayList<Rect>();
		int pos = 0;
		while (pos < texts.size()) {
			int k = 0;
			boolean found = false;
			while (k < keyword.length()) {
				if (pos >= texts.size()) {
					if (!found || k >= keyword.length()) {
						break;
					}
					matched.clear();
				} else {
					PDFText text = texts.get(pos);
					String str;
					// 跳过空格
					for (str = text.GetStrText(); str.equalsIgnoreCase(" "); str = text.GetStrText()) {
						pos++;
						text = texts.get(pos);
					}
					// Each PDFText entry is compared by its first character only, so one entry
					// stands for one keyword character. A match consumes the entry and records its
					// box.
					if (chars[k] == str.charAt(0)) {
						pos++;
						matched.add(new Rect((int) text.GetTextLeft(), (int) text.GetTextTop(),
								(int) text.GetTextRight(), (int) text.GetTextBottom()));
						k++;
						found = true;
						continue;
					}
					if (found) {
						matched.clear();
					}
					pos++;
				}
				found = false;
				break;
			}
			// found is true here only when the inner loop ran out of keyword characters after a
			// match, which means the whole keyword matched. After a mismatch the scan resumes at
			// the entry after the mismatched one, not one past where the partial match began.
			if (found) {
				Rect first = matched.get(0);
				Rect last = matched.get(matched.size() - 1);
				// The hit box runs from the first character's left and top to the last character's
				// right, keeping the first character's bottom. For boxes (10,20,18,30) and
				// (18,20,26,30) the result is (10,20,26,30).
				searchRects.add(new Rect(first.left, first.top, last.right, first.bottom));
				matched.clear();
			}
		}
	}

	/**
	 * 读取签名摘要、签名值和扩展值后进行校验
	 */
	private boolean verifySignature(long parseHandle, int sigIndex, byte[] certData, byte[] srcData) {
		PDFFileLib fileLib = new PDFFileLib();
		PDFCoreData data = new PDFCoreData();
		// Each value is fetched in two calls. A call with length 0 leaves the needed length in
		// data, and a second call with that length returns the bytes. When the reported length is
		// 0 or less, the first call's array is passed on as is.
		byte[] digest = fileLib.ParseGetSigDigest(docHandle, parseHandle, sigIndex, 0L, data);
		int len = data.getHandleRes();
		if (len > 0) {
			digest = fileLib.ParseGetSigDigest(docHandle, parseHandle, sigIndex, len, data);
			long res = data.getHandleRes();
			if (res < 0L) {
				ErrorCode.getErrorMessage(res, context);
				return false;
			}
		}
		byte[] sigValue = fileLib.ParseGetSigValue(docHandle, parseHandle, sigIndex, 0L, data);
		int len1 = data.getHandleRes();
		if (len1 > 0) {
			sigValue = fileLib.ParseGetSigValue(docHandle, parseHandle, sigIndex, len1, data);
			long res = data.getHandleRes();
			if (res < 0L) {
				ErrorCode.getErrorMessage(res, context);
				return false;
			}
		}
		byte[] extValue = fileLib.ParseGetSigExtValue(docHandle, parseHandle, sigIndex, 0L, data);
		int len2 = data.getHandleRes();
		if (len2 > 0) {
			extValue = fileLib.ParseGetSigExtValue(docHandle, parseHandle, sigIndex, len2, data);
			long res = data.getHandleRes();
			if (res < 0L) {
				ErrorCode.getErrorMessage(res, context);
				return false;
			}
		}
		return signer.verifyDigest(digest, sigValue, extValue, certData, srcData);
	}

	/**
	 * 删除签名，成功后用临时文件替换原文件
	 */
	private long deleteSignature(String path, String tmpPath, int pageIndex, int index) {
		PDFCoreData data = new PDFCoreData();
		PDFFileLib fileLib = new PDFFileLib();
		long handle = fileLib.ParseCreateHandler(0L, path, null, 0, data);
		long res = data.getHandleRes();
		if (res != ErrorCode.SUCCESS) {
			ErrorCode.getErrorMessage(res, context);
			return res;
		}
		// The page-and-index pair is first turned into the signature index. ParseDeleteSig writes
		// the result to tmpPath, which is then renamed over path.
		res = fileLib.ParseDeleteSig(0L, handle, (int) fileLib.ParseGetSigIndex(0L, handle, pageIndex, index), tmpPath, data);
		// The handler is released before res is checked, so both outcomes free it.
		fileLib.ParseReleaseHandler(0L, handle);
		if (res != ErrorCode.SUCCESS) {
			ErrorCode.getErrorMessage(res, context);
			return res;
		}
		File file = new File(path);
		new File(tmpPath).renameTo(file);
		return res;
	}

	/**
	 * 保存文档：在副本上依次写入各项改动，全部成功后替换原文件
	 */
	private long saveDocument() {
		// A result of -1 from the signature check aborts before any copy is made, and -100 is
		// returned.
		if (checkSignatureValid() == -1L) {
			return -100L;
		}
		long tfn = System.currentTimeMillis();
		int z = filePath.lastIndexOf(".");
		// The copy and temp names are the path up to its last dot plus the current millisecond
		// count. For example, "/a/book.pdf" with 123 gives "/a/book123.pdf" and "/a/book123.tmp".
		// The path must contain a dot, otherwise lastIndexOf returns -1 and substring throws.
		String newFileName = filePath.substring(0, z) + tfn + ".pdf";
		readerHelper.copyFile(filePath, newFileName);
		File newFile = new File(newFileName);
		String tmpFileName = filePath.substring(0, z) + tfn + ".tmp";
		File tmpFile = new File(tmpFileName);

		// 任一步失败即删除副本和临时文件并返回错误码
		long res = updateTextFields(newFileName, tmpFileName);
		if (res == 0L) {
			res = saveImageAnnotations(newFileName, tmpFileName);
		}
		if (res == 0L) {
			res = saveIncrementalUpdate(newFileName, tmpFileName);
		}
		if (res == 0L) {
			res = applyIncUpdate(newFileName, tmpFileName);
		}
		if (res == 0L) {
			res = verifySignatures(newFileName, tmpFileName);
		}
		if (res == 0L) {
			res = applyPendingChanges(0L, newFileName, tmpFileName);
		}
		if (res == 0L) {
			res = saveIncrementalUpdate2(newFileName, tmpFileName);
		}
		if (res != 0L) {
			if (newFile.exists()) {
				newFile.delete();
			}
			if (tmpFile.exists()) {
				tmpFile.delete();
			}
			return res;
		}
		// This runs only after every earlier step succeeded. Its result does not stop the
		// replacement; it becomes the return value unless replaceFile fails.
		res = addAttachments(newFileName, tmpFileName);
		if (!replaceFile(filePath, newFileName, tmpFileName)) {
			return -100L;
		}
		return res;
	}

	private void setDisplayedViewEditing(boolean enabled) {
		PdfViewController pdfView = (PdfViewController) getDisplayedView();
		if (pdfView != null) {
			pdfView.setEditing(enabled);
		}
	}

	private void setReaderMode(ReaderMode mode) {
		readerMode = mode;
	}

	private void addInkLine(boolean flag, float startX, float startY, float endX, float endY) {
		PdfViewController pdfView = (PdfViewController) getDisplayedView();
		Vector<Float> start = pdfView.toPagePoint(startX, startY);
		Vector<Float> end = pdfView.toPagePoint(endX, endY);
		start.get(0).floatValue();
		start.get(1).floatValue();
		end.get(0).floatValue();
		end.get(1).floatValue();
		onInkChanged(start, end, true);
	}

	/**
	 * 将图片批注的锁定状态、值、名称、图片及删除标记写入增量更新
	 */
	private long saveImageAnnotations(String path, String tmpPath) {
		PDFFileLib fileLib = new PDFFileLib();
		PDFCoreData data = new PDFCoreData();
		long handle = fileLib.IncUpdateCreateHandler(0L, path, null, 0, tmpPath, data);
		long res = data.getHandleRes();
		if (res != ErrorCode.SUCCESS) {
			ErrorCode.getErrorMessage(res, context);
			return res;
		}
		boolean changed = false;
		for (int i = 0; i < annotations.size(); i++) {
			StampInfo info = annotations.get(i);
			long annot = fileLib.IncUpdateGetImageAnnot(docHandle, handle, info.getPageIndex(), info.getAnnotIndex(), data);
			res = data.getHandleRes();
			if (res == ErrorCode.SUCCESS) {
				int locked = info.getLocked();
				// Each field is written only when it differs from its original value. A failed
				// write is reported and the loop goes on, so res ends up holding the last call's
				// status.
				if (locked != info.getOriginalLocked()) {
					res = fileLib.IncUpdateSetImageAnnotLocked(docHandle, handle, annot, locked);
					if (res != ErrorCode.SUCCESS) {
						ErrorCode.getErrorMessage(res, context);
					} else {
						changed = true;
					}
				}
				String value = info.getValue();
				if (!value.equals(info.getOriginalValue())) {
					res = fileLib.IncUpdateSetImageAnnotValue(docHandle, handle, annot, value);
					if (res != ErrorCode.SUCCESS) {
						ErrorCode.getErrorMessage(res, context);
					} else {
						changed = true;
					}
				}
				String name = info.getName();
				if (!name.equals(info.getOriginalName())) {
					res = fileLib.IncUpdateSetImageAnnotName(docHandle, handle, annot, name);
					if (res != ErrorCode.SUCCESS) {
						ErrorCode.getErrorMessage(res, context);
					} else {
						changed = true;
					}
				}
				String imagePath = info.getImagePath();
				if (new File(imagePath).exists()) {
					// 像素拆分为 RGB 数据与 Alpha 数据
					Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
					int width = bitmap.getWidth();
					int height = bitmap.getHeight();
					int count = width * height;
					int[] pixels = new int[count];
					byte[] rgb = new byte[count * 3];
					byte[] alpha = new byte[count];
					bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
					for (int j = 0; j < count; j++) {
						int pixel = pixels[j];
						alpha[j] = (byte) Color.alpha(pixel);
						int k = j * 3;
						rgb[k] = (byte) Color.red(pixel);
						rgb[k + 1] = (byte) Color.green(pixel);
						rgb[k + 2] = (byte) Color.blue(pixel);
					}
					res = fileLib.IncUpdateSetImageAnnotImage(docHandle, handle, annot, rgb, alpha, width, height);
					if (res != ErrorCode.SUCCESS) {
						ErrorCode.getErrorMessage(res, context);
					} else {
						changed = true;
					}
				}
				if (info.getRemoved() == 1) {
					res = fileLib.IncUpdateRemoveImageAnnot(docHandle, handle, annot);
					if (res != ErrorCode.SUCCESS) {
						ErrorCode.getErrorMessage(res, context);
					} else {
						changed = true;
					}
				}
			}
		}
		// Commit and merge happen only if at least one write succeeded.
		if (changed) {
			// A failed commit releases the handler and returns without merging.
			long commitRes = fileLib.IncUpdateCommit(0L, handle);
			if (commitRes != ErrorCode.SUCCESS) {
				ErrorCode.getErrorMessage(commitRes, context);
				fileLib.IncUpdateReleaseHandler(0L, handle);
				return commitRes;
			}
			res = fileLib.mergeIncUpdate(0L, path, tmpPath);
			if (res != ErrorCode.SUCCESS) {
				ErrorCode.getErrorMessage(res, context);
			}
		}
		// This is reached on every path after the handler was created, so the handler is released
		// once.
		fileLib.IncUpdateReleaseHandler(0L, handle);
		return res;
	}

	public static float getPageOffsetX(YcanPDFReaderView view) {
		return view.pageOffsetX;
	}

	public static float getPageOffsetY(YcanPDFReaderView view) {
		return view.pageOffsetY;
	}

	/**
	 * 添加附件到文档中
	 * @param oriPdfFileName 原始文档绝对路径
	 * @param desPdfFileName 目标文档绝对路径
	 * @param filename 添加的文件名称
	 * @param filedata 添加文件的字节
	 * @param filelen 添加文件的长度
	 * @param mimetype 文件类的Mimetype
	 */
	public String addAttachment(String oriPdfFileName,String desPdfFileName,String filename,byte[] filedata,long filelen,String mimetype){
		Map<String,Object> map = openAndCountSignatures(oriPdfFileName);
		String retval = map.get("res").toString();
		if (!retval.equalsIgnoreCase("succeed")) {
			return retval;
		}
		// Any signature at all blocks the attachment; the count must be 0.
		if (Integer.valueOf(map.get("sigcount").toString()).intValue()>0) {
			return "当前文件存在签章，不能添加附件";
		}

		// Writing over the source is refused, and the comparison ignores case.
		if (desPdfFileName!=null&&desPdfFileName.equalsIgnoreCase(oriPdfFileName)) {
			return "传入原始文件路径跟目标文件路径相等";
		}
		String newFileName = "";
		ReaderHelper helper = new ReaderHelper(this.getContext());
		long tfn = System.currentTimeMillis();
		int z = oriPdfFileName.lastIndexOf(".");
		// With no target, the output goes to a timestamped copy that later replaces the original.
		// With a target, the original is left as it is.
		if (desPdfFileName==null) {
			newFileName = oriPdfFileName.substring(0, z)+tfn+".pdf";
		}else {
			newFileName = desPdfFileName;
		}
		helper.copyFile(oriPdfFileName, newFileName);
		File newFile = new File(newFileName);
		// The temp name is always derived from the source path, even when a target is given.
		String tmpFileName = oriPdfFileName.substring(0,z)+tfn+".tmp";
		File tmpFile = new File(tmpFileName);

		PDFFileLib fileLib  = new PDFFileLib();
		PDFCoreData data = new PDFCoreData();
		long handle = fileLib.IncUpdateCreateHandler(0l,newFileName,null,0,tmpFileName,data);
		long res  = data.getHandleRes();
		if (res!=ErrorCode.SUCCESS) {
			if (newFile.exists()) {
				newFile.delete();
			}
			if (tmpFile.exists()) {
				tmpFile.delete();
			}
			ErrorCode.getErrorMessage(res, context);
			return ErrorCode.getErrorMessage(res, context);
		}
		res = fileLib.IncUpdateAddAttach(0L,handle,filename,filedata,filelen,mimetype);
		if (res!=ErrorCode.SUCCESS) {
			if (newFile.exists()) {
				newFile.delete();
			}
			if (tmpFile.exists()) {
				tmpFile.delete();
			}
			fileLib.IncUpdateReleaseHandler(docHandle, handle);
			return ErrorCode.getErrorMessage(res, context);
		}
		res  = fileLib.IncUpdateCommit(0l, handle);
		if (res!=ErrorCode.SUCCESS) {
			if (newFile.exists()) {
				newFile.delete();
			}
			if (tmpFile.exists()) {
				tmpFile.delete();
			}
			fileLib.IncUpdateReleaseHandler(docHandle, handle);
			return ErrorCode.getErrorMessage(res, context);
		}
		// The handler is released before the merge, which is given only the two file names.
		fileLib.IncUpdateReleaseHandler(docHandle, handle);
		res  = fileLib.mergeIncUpdate(0l, newFileName, tmpFileName);
		if (res!=ErrorCode.SUCCESS) {
			if (newFile.exists()) {
				newFile.delete();
			}
			if (tmpFile.exists()) {
				tmpFile.delete();
			}
			return ErrorCode.getErrorMessage(res, context);
		}

		if (desPdfFileName == null) {
			if (!replaceFile(oriPdfFileName, newFileName, tmpFileName)) {
				if (newFile.exists()) {
					newFile.delete();
				}
				if (tmpFile.exists()) {
					tmpFile.delete();
				}
				return "目标文件重命名失败";
			}
		}

		// The temp file is removed on success as well.
		if (tmpFile.exists()) {
			tmpFile.delete();
		}

		return "succeed";
	}

	// 插入附件结束


	private long drawLineWidth = 0;

	@Override
	public void onViewAttached(View v) {
		PdfViewController pdfView = (PdfViewController) v;
		pdfView.clearOverlayCache();
	}



	public void startDrawing(int type, int arg, int w, String bookKey) {
		PdfViewController pdfView = (PdfViewController) getDisplayedView();
		// activeIndex is set even when no view is shown. The mode, line width, digestType and
		// bookKey change only when a view is shown.
		activeIndex = type;
		if (pdfView != null) {
			setReaderMode(ReaderMode.Drawing);
			pdfView.setdrawMode(type);
			drawLineWidth = arg;
			digestType = w;
			this.bookKey = bookKey;
		}
		if (type == 11) {
			if (getSigCount() > 0) {
				Toast.makeText(context, "当前文件存在签章，不能添加附件", Toast.LENGTH_SHORT).show();
				return;
			}
			signer.pickAttachment();
		} else if (type == 15) {
			// For type 15, arg 0 prompts for a picture position and any other value prompts for a
			// signature position.
			if (arg==0) {
				Toast.makeText(context, context.getResources().getString(R.string.picposcliclk),
						Toast.LENGTH_LONG).show();
			}else {
				Toast.makeText(context, context.getResources().getString(R.string.signatureposcliclk),
						Toast.LENGTH_LONG).show();
			}
		}else if (type == 16) {
			Toast.makeText(context, context.getResources().getString(R.string.textposcliclk),
					Toast.LENGTH_LONG).show();
		}
	}

	/*
	 * pubdata 数据、长度及最大预留空间
	 */
	private byte[] pubData = null;
	private int pubDataLength = -1;
	private int pubDataMaxSize = -1;
	private boolean hasMerged = false;
	private boolean busy2 = false;

	/*
	 * 设置文档公有数据，pubdata数据最大长度为maxsize<br>
	 * 已记录最大长度时，数据长度也不能超过记录的值；hasMerged 为 true 时不再记录新的maxsize
	 */
	public void setPubData(byte[] data, int maxsize) {
		// Two limits apply: this call's maxsize when it is positive, and the recorded
		// pubDataMaxSize once it is set. If 100 is recorded, 120 bytes are rejected even with
		// maxsize 200, and the recorded limit stays 100.
		if ((maxsize > 0) && (data.length > maxsize)) {
			Toast.makeText(context, "设置pubdata长度大于最大预留空间", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		if ((pubDataMaxSize > 0) && (data.length > pubDataMaxSize)) {
			Toast.makeText(context, "设置pubdata长度大于最大预留空间", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		pubData = data;
		pubDataLength = data.length;
		// Once hasMerged is true, the recorded limit no longer changes. busy2 marks data that is
		// waiting to be written.
		if (!hasMerged && maxsize > 0) {
			pubDataMaxSize = maxsize;
		}
		busy2 = true;
	}

	/*
	 * 添加图片批注，type 为写入 PicPath 的图片路径
	 */
	public void addCommentNote(String type) {
		PdfViewController pv = (PdfViewController) getDisplayedView();
		String strInfo = "";

		if (pv == null) {
			Toast.makeText(context, "当前文件未打开", Toast.LENGTH_SHORT).show();
			return;
		}

		if (getSigCount() > 0) {
			Toast.makeText(context, "当前文件存在签章，不能添加附件", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		// Stored page numbers are 1-based, one above the displayed view index.
		int gPageIndex = getDisplayedViewIndex() + 1;
		AnnotationHelper annotationHelper = new AnnotationHelper(getContext());
		float zoom = getPageZoom();
		Vector note = new Vector();
		note.clear();
		ColorSettings colorSettings = new ColorSettings(getContext());
		String Color = colorSettings.getColor();
		String lineWidth = String.valueOf(colorSettings.getLineWidth(Integer
				.valueOf("11").intValue()));
		Document null_document = DocumentHelper.createDocument();
		Element root = null_document.addElement("Comments");
		null_document.setParent(root);

		Element Annot = root.addElement("Comment");
		Annot.addAttribute("PageNum", String.valueOf(gPageIndex));
		Annot.addAttribute("Type", "11");
		Annot.addAttribute("Color", Color);
		Annot.addAttribute("LineWidth", lineWidth);
		Annot.addAttribute("LineStyle", "0");
		Annot.addAttribute("ScaleW", "0");
		Annot.addAttribute("ScaleH", "0");
		Annot.addAttribute("SelTextPos", "0,0");
		Annot.addAttribute("User", "");
		Annot.addAttribute("Time", new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss").format(new Date(System
				.currentTimeMillis())));// new
		// Date()为获取当前系统时间
		int maxAnnoId = getMaxNoteId(annotationHelper);
		String annotationIndex = String.valueOf(maxAnnoId + 1);
		String strNoteID = annotationIndex;
		Annot.addAttribute("NoteID", strNoteID);
		Annot.addAttribute("NoteRotate", String.valueOf("0"));
		Annot.addAttribute("Lable", "");
		Annot.addAttribute("SelText", "");
		Annot.addAttribute("RegionNote", "Note");
		Annot.addAttribute("Zoom", String.valueOf(zoom));
		Annot.addAttribute("PicPath", type);
		Annot.addAttribute("PutText", "");
		Annot.addAttribute("canMove", "1");
		Annot.addCDATA("<Point><X>-1</X><Y>-1</Y></Point><Point><X>-1</X><Y>-1</Y></Point>");

		strInfo = null_document.getRootElement().asXML();

		Map<String, Object> newmapnote = new HashMap<String, Object>();
		newmapnote.put("context", strInfo);
		newmapnote.put("bookId", bookId);
		newmapnote.put("pageNum", String.valueOf(gPageIndex));
		newmapnote.put("serverId", "-1");
		newmapnote.put("annotationIndex", annotationIndex);
		newmapnote.put("lock", "0");
		dirty = true;
		noteDatabase.insertNote(newmapnote);
		cancelEditing();

		Map<String, Object> itemmap = new HashMap<String, Object>();
		List<Map<String, Object>> ls = noteDatabase.queryPageNotes(bookId, String.valueOf(getDisplayedViewIndex() + 1));
		if (ls != null) {
			for (int i = 0; i < ls.size(); i++) {
				Map map =  (Map) ls.get(i);
				annotationHelper.parseXml(map.get("context").toString());
				// The scan stops at the first note on the page whose NoteID attribute is empty.
				if ("".equalsIgnoreCase(annotationHelper.getAttribute("NoteID"))) {
					String nid = map.get("id").toString();
					String color = annotationHelper.getAttribute("Color");
					return;
				}
			}
		}
	}

	private int digestType = 0;
	private String bookKey = null;
}
