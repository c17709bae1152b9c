package com.zalratec.bookreadpdf.bookreadslideview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import com.pelviro.PDFCoreData;
import com.pelviro.PDFFileLib;

import app.document.ErrorCode;
import app.reader.util.ReaderHelper;
import notedb.NoteDatabase;
import noteparse.AnnotationHelper;
import pdfreader.PdfViewController;
import reader.annotation.AnnotationStore;
import signature.SignatureWriter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * A ReaderView whose page views are PdfViewController instances. It also stamps seal images at
 * keyword positions through PDFFileLib. The callback methods below are empty and do nothing here.
 */
public class YcanPDFReaderView extends ReaderView {

	private static final float DEFAULT_WIDTH = 2.0f;

	private final Context context;
	private PDFFileLib pdfLib = null;
	private long docHandle = 0L;

	/** 公共数据 */
	public byte[] publicData = null;

	/** 激活索引*/
	public int activeIndex = -1;

	public SignatureWriter signer = new SignatureWriter();
	
	private boolean gestureActive = false;// 手势激活
	
	private NoteDatabase noteDatabase = null;
	private AnnotationStore annotationStore = null;
	private String bookId = null;
	private boolean dirty = false;
	private long checkedNoteId = -1;

	private boolean busy = false; // 是否正在忙
	public int digestType = 0;

	public enum ReaderMode {
		Viewing,
		Selecting,
		Drawing,
		Moving,
		Editing,
		Selectscaleing,// 放缩模式
		NoteRotate// 旋转模式
	}

	public YcanPDFReaderView(Context context, AttributeSet set) {
		super(context, set);
		this.context = context;
		initView();
	}

	public void onViewReady() {
	}

	public void onDocumentLoaded() {
	}

	public void onSelectionCleared() {
	}

	public void onInkChanged(Vector<Float> xs, Vector<Float> ys, boolean erased) {
	}

	public void onSignerReady(HitKind hitKind) {
	}

	public void onRotationChanged() {
	}

	public void onPathSet(String path) {
	}

	public void onSignatureResult(String result, String name, String issuer, String issuerId, String ts, Vector<Float> v) {
	}

	@Override
	public void onPageScrolled(int displayedPage) {
	}

	/**
	 * The view-taking overrides cast to PdfViewController, so any other view type throws
	 * ClassCastException.
	 */
	@Override
	public void resetView(View view) {
		((PdfViewController) view).hideLoading();
	}

	public void loadSignedFile(String path) {
		PdfViewController curView = ((PdfViewController) this.getDisplayedView());
		File file = new File(path);
		// With an empty path or a missing file, the only action is clearing the edit text. The
		// mode returns to Viewing either way.
		if (path.length() > 0 && file.exists()) {
			if (null != curView) {
				PointF[][] pointF = curView.getPageBounds();
				// Guarded so that empty or single-point bounds are passed on unchanged.
				if (pointF.length > 0 && pointF[0].length >= 2) {
					pointF[0][1] = pointF[0][0];
				}
				signer.addSignature(
						activeIndex, 
						pointF, 
						path, 
						"");
				
				List<Map<String, Object>> noteList = noteDatabase.getSignNotes(bookId);
				if (null != noteList) {
					for (int i = 0; i < noteList.size(); i++) {
						Map<String, Object> noteMap = noteList.get(i);
						// Stored page numbers start at 1 while the view index starts at 0, hence
						// the +1. The first matching note wins.
						if (Integer.valueOf(noteMap.get("pageNum").toString()) == this.getDisplayedViewIndex() + 1) {
							checkedNoteId = Integer.valueOf(noteMap.get("annotationIndex").toString());
							curView.setChecknoteId(checkedNoteId);
							break;
						}
					}
				}
				curView.clearEditText();
			}
			setReaderMode(ReaderMode.Viewing);
		} else {
			if (null != curView) {
				curView.clearEditText();
			}
		}
		setReaderMode(ReaderMode.Viewing);// 阅读模式
	}

	@Override
	public void setViewScale(View view, Float scale) {
		((PdfViewController) view).setScale(scale);
	}

	/**
	 * displayId -1 updates every note whose lock differs. Any other value targets the note whose
	 * NoteID matches and stops after the first update. updateLock is keyed by the row's "id"
	 * column, not by NoteID.
	 */
	public void updateNoteLock(int displayId, long lockStatus) {
		List<Map<String, Object>> noteList = noteDatabase.getNotes(bookId);
		if (null != noteList) {
			AnnotationHelper objectService = new AnnotationHelper(context);
			for (int i = 0; i < noteList.size(); i++) {
				Map<String, Object> noteMap = noteList.get(i);
				String lock = noteMap.get("lock").toString();
				String displayIndex = noteMap.get("id").toString();
				objectService.parse(noteMap.get("context").toString());
				String id = objectService.getValue("NoteID")
						.toString();
				if (displayId != -1) {
					if (id.equalsIgnoreCase(String.valueOf(displayId))) {
						// Locks are compared as strings, so a note already at lockStatus is left
						// alone and the loop continues.
						if (!lock.equalsIgnoreCase(String.valueOf(lockStatus))) {
							noteDatabase.updateLock(displayIndex, String.valueOf(lockStatus));
							return;
						}
					}
				} else {
					if (!lock.equalsIgnoreCase(String.valueOf(lockStatus))) {
						noteDatabase.updateLock(displayIndex, String.valueOf(lockStatus));
					}
				}
			}
		}
	}

	@Override
	public void disableEditing(View view) {
		PdfViewController curView = ((PdfViewController) view);
		curView.setSelectionActive(false);
	}

	public void lockMode() {
		dirty = true;
	}
	
	/**
	 * 按关键字在指定页签章
	 * @param sRCPath 资源路径
	 * @param sSrc 签名原文
	 * @param sDst 签名目标文件
	 * @param imagePath 签章图片路径
	 * @param Bitmap 签章图片
	 * @param width 宽度
	 * @param height 高度
	 * @param pages 指定页
	 * @param keyword 关键字
	 * @param publicValue 公共数据
	 * @param publicValueDataLen 预留长度
	 * @param pwd 密码
	 * @param mode 印章模式
	 * @param digestType 摘要方式
	 * @return 成功时为 succeed，否则为错误信息
	 */
	public String signDocument(String sRCPath, String sSrc, String sDst, final String imagePath, final Bitmap Bitmap, int width, int height, int[] pages, String keyword, byte[] publicValue, int publicValueDataLen, byte[] pwd, int mode, int digestType) {
		String ret = "err";// 失败
		// Without a positive width and height, no file is opened and the size message is returned.
		if (width > 0 && height > 0) {
			// dst is filled by copying sSrc and then rewritten, so the two paths must differ. The
			// comparison ignores case.
			if (sDst != null && sDst.equalsIgnoreCase(sSrc)) {
				ret = "\u4f20\u5165\u539f\u59cb\u6587\u4ef6\u8def\u5f84\u8ddf\u76ee\u6807\u6587\u4ef6\u8def\u5f84\u76f8\u7b49";// 签章生成失败
				return ret;
			}
			Bitmap bitmap = null;
			ReaderHelper readerHelper = new ReaderHelper(getContext());
			// An existing image file takes precedence over the Bitmap argument. The Bitmap is used
			// only when the path is empty or missing.
			if (null != imagePath && imagePath.length() > 0 && new File(imagePath).exists()) {
				bitmap = BitmapFactory.decodeFile(imagePath);
				if (bitmap == null ) {
					return "\u83b7\u53d6\u7b7e\u7ae0\u56fe\u7247\u6570\u636e\u5931\u8d25";// 签章生成失败
				}
			}else{
				if(null == Bitmap){
					return "\u4f20\u5165\u56fe\u7247\u6570\u636e\u5931\u8d25";// 签章生成失败
				}
				bitmap = Bitmap;
			}
			PDFFileLib fileLib = new PDFFileLib();
			long handle = fileLib.newHandle(0L);
			long result = 0L;
			PDFCoreData data = new PDFCoreData();
			fileLib.setRCPath(handle, sRCPath, sRCPath, "");
			result = fileLib.openFile(handle, sSrc, "");
			// Each failure releases what was acquired so far, closing the file before freeing the
			// handle.
			if (result != 0L) {
				fileLib.freeHandle(handle);
				return "\u6253\u5f00\u6587\u4ef6\u5931\u8d25\uff0c\u9519\u8bef\u7801:" + result;// 签章生成失败
			}
			long hDoc = fileLib.GetPDFDoc(handle);
			if (hDoc == 0L) {
				fileLib.closeFile(handle);
				fileLib.freeHandle(handle);
				return "\u83b7\u53d6\u6587\u4ef6\u53e5\u67c4\u5931\u8d25";// 签章生成失败
			}

			long pHandle = fileLib.ParseCreateHandler2(handle, hDoc, data);
			long handleRes = data.getHandleRes();
			if (handleRes != ErrorCode.SUCCESS) {
				fileLib.closeFile(handle);
				fileLib.freeHandle(handle);
				return ErrorCode.getErrorMessage(handleRes, context);// 签章生成失败
			}
			
			// Both digests of the source are taken first. Every existing signature is checked
			// against them, and both are handed to saveSignature.
			byte[] SHA256For = pdfLib.ParseGetSrcDigest(docHandle, pHandle, ErrorCode.HASH_SHA256, data);// 原文摘要
			long lRes = data.getHandleRes();
			if(lRes < 0){
				ErrorCode.getErrorMessage(lRes, context);
			}
			
			 byte[] SM3For = pdfLib.ParseGetSrcDigest(docHandle, pHandle, ErrorCode.HASH_SM3, data);// 原文摘要
			 lRes = data.getHandleRes();
			 if(lRes < 0){
				 ErrorCode.getErrorMessage(lRes, context);
			 }
			long time = System.currentTimeMillis();
			// When sDst is null, the output name is sSrc up to its last dot plus the current
			// millis. Example: "/a/doc.pdf" at time 123 gives "/a/doc123.pdf". The temp file is
			// always "/a/doc123.tmp", even when sDst is given. sSrc must contain a dot, or
			// substring(0, -1) throws.
			int pos = sSrc.lastIndexOf(".");
			String dst = sDst == null ? sSrc.substring(0, pos) + time + ".pdf" : sDst;
			readerHelper.copyFile(sSrc, dst);
			File copyFile = new File(dst);
			String tmpFile = sSrc.substring(0, pos) + time + ".tmp";
			File TmpFile = new File(tmpFile);
			long sigCount = fileLib.ParseGetSigCount(handle, pHandle);
			// Existing signatures are numbered from 1. One failed check deletes the copies and
			// aborts before the seal is added.
			for (int index = 1; index <= sigCount; index++) {
				boolean bRet = verifySignature(pHandle, index,SM3For,SHA256For);
				if (!bRet) {
					if (copyFile.exists()) {
						copyFile.delete();
					}
					if (TmpFile.exists()) {
						TmpFile.delete();
					}
					fileLib.ParseReleaseHandler(handle, pHandle);
					fileLib.closeFile(handle);
					fileLib.freeHandle(handle);
					return "\u5f53\u524d\u6587\u6863\u6709\u6076\u610f\u6570\u636e";// 签章生成失败
				}
			}
			// Passing length 0 only asks how much public-value space is reserved. The second call
			// at the else branch fetches that many bytes.
			fileLib.ParseGetPublicValue(handle, pHandle, 0L, data);
			long paddingLen = data.getHandleRes();
			if (paddingLen > 0L) {
				// When space is reserved, the new value must fit in it. Example: 64 reserved bytes
				// reject an 80-byte publicValue.
				if (publicValue.length > paddingLen) {
					if (copyFile.exists()) {
						copyFile.delete();
					}
					if (TmpFile.exists()) {
						TmpFile.delete();
					}
					fileLib.ParseReleaseHandler(handle, pHandle);
					fileLib.closeFile(handle);
					fileLib.freeHandle(handle);
					return "\u4f20\u5165\u66f4\u65b0\u516c\u5171\u6570\u636e\u957f\u5ea6\u5927\u4e8e\u9884\u7559\u957f\u5ea6\u6700\u5927\u503c";// 签章生成失败
				} else {
					fileLib.ParseGetPublicValue(handle, pHandle, paddingLen, data);// 返回具体内容
					result = data.getHandleRes();
					fileLib.ParseReleaseHandler(handle, pHandle);
				}
			} else {
				// 文档中不包含公共数据
				if (sigCount > 0L) {
					// 原来的签章文件中有签章
					fileLib.ParseReleaseHandler(handle, pHandle);
				} else {
					// 原来的签章文件中无签章
					if (publicValue != null
							&& publicValue.length > 0
							&& publicValueDataLen <= 0) {
						if (copyFile.exists()) {
							copyFile.delete();
						}
						if (TmpFile.exists()) {
							TmpFile.delete();
						}
						fileLib.ParseReleaseHandler(handle, pHandle);
						fileLib.closeFile(handle);
						fileLib.freeHandle(handle);
						return "\u516c\u5171\u6570\u636e\u4f20\u503c\u4f46\u9884\u7559\u7a7a\u95f4\u65e0\u4f20\u503c";// 签章生成失败
					} else if (publicValue != null
							&& publicValue.length > 0
							&& publicValueDataLen > 0
							&& publicValue.length > publicValueDataLen) {
						fileLib.ParseReleaseHandler(handle, pHandle);
						if (copyFile.exists()) {
							copyFile.delete();
						}
						if (TmpFile.exists()) {
							TmpFile.delete();
						}
						fileLib.closeFile(handle);
						fileLib.freeHandle(handle);
						return "\u516c\u5171\u6570\u636e\u4f20\u503c\u5927\u4e8e\u9884\u7559\u7a7a\u95f4\u957f\u5ea6";// 签章生成失败
					}
					// 填充方式，增量更新增加公共值实现
					long tmpHandle = fileLib.IncUpdateCreateHandler(0L,
							dst, null, 0, tmpFile, data);
					long incRes = data.getHandleRes();
					if (incRes != ErrorCode.SUCCESS) {
						fileLib.ParseReleaseHandler(handle,
								pHandle);
						if (copyFile.exists()) {
							copyFile.delete();
						}
						if (TmpFile.exists()) {
							TmpFile.delete();
						}
						fileLib.closeFile(handle);
						fileLib.freeHandle(handle);
						return ErrorCode.getErrorMessage(incRes,
								context);// 签章生成失败
					}
					long incRet = fileLib
							.IncUpdateAddPublicValue(0L,
									tmpHandle, publicValueDataLen);
					if (incRet != ErrorCode.SUCCESS) {
						fileLib.ParseReleaseHandler(handle,
								pHandle);
						fileLib.IncUpdateReleaseHandler(
								handle, tmpHandle);
						if (copyFile.exists()) {
							copyFile.delete();
						}
						if (TmpFile.exists()) {
							TmpFile.delete();
						}
						fileLib.closeFile(handle);
						fileLib.freeHandle(handle);
						return ErrorCode.getErrorMessage(incRet,
								context);// 签章生成失败
					} else {
						incRet = fileLib
								.IncUpdateCommit(0L, tmpHandle);
						fileLib.ParseReleaseHandler(handle,
								pHandle);
						fileLib.IncUpdateReleaseHandler(
								handle, tmpHandle);
						if (incRet != ErrorCode.SUCCESS) {
							if (copyFile.exists()) {
								copyFile.delete();
							}
							if (TmpFile.exists()) {
								TmpFile.delete();
							}
							fileLib.closeFile(handle);
							fileLib.freeHandle(handle);
							return ErrorCode.getErrorMessage(incRet,
									context);// 签章生成失败
						}
					}
					long mergeRes = fileLib.mergeIncUpdate(0L, dst,
							tmpFile);
					if (mergeRes != ErrorCode.SUCCESS) {
						if (copyFile.exists()) {
							copyFile.delete();
						}
						if (TmpFile.exists()) {
							TmpFile.delete();
						}
						fileLib.closeFile(handle);
						fileLib.freeHandle(handle);
						return ErrorCode.getErrorMessage(mergeRes,
								context);// 签章生成失败
					}
				}
			}
			// publicValue is read without a null check on this path, so callers pass an array. An
			// empty array skips writing the value.
			if (publicValue.length > 0) {
				pHandle = fileLib.ParseCreateHandler(0L, dst, null, 0, data);
				handleRes = data.getHandleRes();
				if (handleRes != ErrorCode.SUCCESS) {
					if (copyFile.exists()) {
						copyFile.delete();
					}
					if (TmpFile.exists()) {
						TmpFile.delete();
					}
					fileLib.closeFile(handle);
					fileLib.freeHandle(handle);
					return ErrorCode.getErrorMessage(
							handleRes, context);// 签章生成失败
				} else {
					result = fileLib.ParseSetPublicValue(0L, pHandle,
							publicValue, publicValue.length);
					fileLib.ParseReleaseHandler(0L, pHandle);
					if (result != ErrorCode.SUCCESS) {
						if (copyFile.exists()) {
							copyFile.delete();
						}
						if (TmpFile.exists()) {
							TmpFile.delete();
						}
						fileLib.closeFile(handle);
						fileLib.freeHandle(handle);
						return ErrorCode.getErrorMessage(result, context);// 签章生成失败
					}
				}
			}
			// 1.打开原文获取解析句柄
			long pSrcHandle = fileLib.ParseCreateHandler(0L, sSrc, null, 0, data);
			handleRes = data.getHandleRes();
			if (handleRes != ErrorCode.SUCCESS) {
				if (copyFile.exists()) {
					copyFile.delete();
				}
				if (TmpFile.exists()) {
					TmpFile.delete();
				}
				fileLib.closeFile(handle);
				fileLib.freeHandle(handle);
				return ErrorCode.getErrorMessage(handleRes,
						context);// 签章生成失败
			}
			// 2.利用原文的句柄搜索到对应关键字位置信息
			// 2.1 搜索页
			List<PDFCoreData> lRects = new ArrayList<PDFCoreData>();
			for (int x = 0; x < pages.length; x++) {
				int page = pages[x];
				long srcSearchHandle = fileLib.ParseGetSearchKeyRects(
						0L, pSrcHandle, page, keyword, true, data);
				handleRes = data.getHandleRes();
				if (srcSearchHandle != 0L) {
					// 每一页获取到所有关键字的位置信息
					for (int i = 0; i < handleRes; i++) {
						fileLib.SearchGetRect(0L,
								srcSearchHandle, i, data);
						result = data.getHandleRes();
						if (result < ErrorCode.SUCCESS) {
							if (copyFile.exists()) {
								copyFile.delete();
							}
							if (TmpFile.exists()) {
								TmpFile.delete();
							}
							fileLib.ParseReleaseHandler(0L,
									pSrcHandle);
							fileLib.SearchReleaseHandler(
									0L, srcSearchHandle);
							fileLib.closeFile(handle);
							fileLib.freeHandle(handle);
							return ErrorCode.getErrorMessage(
									result, context);// 签章生成失败
						}
						// data is overwritten by every native call, so each hit is copied into its
						// own object.
						PDFCoreData rect = new PDFCoreData();
						rect.setSearchRectX(data
								.getSearchRectX());
						rect.setSearchRectY(data
								.getSearchRectY());
						rect.setSearchRectW(data
								.getSearchRectW());
						rect.setSearchRectH(data
								.getSearchRectH());
						rect.setSearchRectPage(page);
						lRects.add(rect);
					}
					fileLib.SearchReleaseHandler(0L,
							srcSearchHandle);
				}
			}
			fileLib.ParseReleaseHandler(0L, pSrcHandle);
			if (lRects.size() == 0) {
				if (copyFile.exists()) {
					copyFile.delete();
				}
				if (TmpFile.exists()) {
					TmpFile.delete();
				}
				fileLib.closeFile(handle);
				fileLib.freeHandle(handle);
				return "\u6ca1\u6709\u641c\u7d22\u5230\u5bf9\u5e94\u5173\u952e\u5b57";// 签章生成失败
			}

			final int imageW = bitmap.getWidth();
			final int imageH = bitmap.getHeight();
			final int imageSize = imageW * imageH;
			int[] argb = new int[imageSize];
			byte[] rgb = new byte[imageSize * 4];
			byte[] alpha = new byte[imageSize];
			// The pixels are copied into argb before recycling. This also recycles a Bitmap passed
			// in by the caller, so it cannot be drawn afterwards.
			bitmap.getPixels(argb, 0, imageW, 0, 0, imageW, imageH);
			if(!bitmap.isRecycled()){
				bitmap.recycle();
			}
			int m = 0, n = 0;
			// Splits each ARGB pixel into a 3-byte RGB run and a separate alpha plane. Example: a
			// 2x1 image fills 6 RGB bytes and 2 alpha bytes.
			for (int j = 0; j < imageSize; j++) {
				alpha[m] = new Integer(Color.alpha(argb[j])).byteValue();
				rgb[n++] = new Integer(Color.red(argb[j])).byteValue();
				rgb[n++] = new Integer(Color.green(argb[j])).byteValue();
				rgb[n++] = new Integer(Color.blue(argb[j])).byteValue();
				m++;
			}
			// 3.根据关键字位置信息算出印章放置位置并生成印章
			final int usedDigestType = digestType == 0 ? ErrorCode.HASH_SHA256 : ErrorCode.HASH_SM3;
			long pSealHandle = fileLib.SealCreateHandler(0L, data);
			handleRes = data.getHandleRes();
			if (handleRes != ErrorCode.SUCCESS) {
				if (copyFile.exists()) {
					copyFile.delete();
				}
				if (TmpFile.exists()) {
					TmpFile.delete();
				}
				fileLib.SealReleaseHandler(0L, pSealHandle);
				fileLib.closeFile(handle);
				fileLib.freeHandle(handle);
				return ErrorCode.getErrorMessage(handleRes,
						context);// 签章生成失败
			} else {
				// pwd must be non-null because its length is read.
				result = fileLib.SealSetParams(0L, pSealHandle, mode, pwd, pwd.length, usedDigestType, 0, 0);
				if (result != ErrorCode.SUCCESS) {
					if (copyFile.exists()) {
						copyFile.delete();
					}
					if (TmpFile.exists()) {
						TmpFile.delete();
					}
					fileLib.SealReleaseHandler(0L, pSealHandle);
					fileLib.closeFile(handle);
					fileLib.freeHandle(handle);
					return ErrorCode.getErrorMessage(result,
							context);// 签章生成失败
				}
			}
			for (int i = 0; i < lRects.size(); i++) {
				PDFCoreData rect = lRects.get(i);
				float rectX = rect.getSearchRectX();
				float rectY = rect.getSearchRectY();
				float rectW = rect.getSearchRectW();
				float rectweight = rect.getSearchRectH();
				// Centres the seal on the keyword box. width/2 and height/2 are integer divisions,
				// so odd sizes lose half a unit. Example: box x=100, w=40 with width=60 gives 100
				// + 20 - 30 = 90.
				result = fileLib.SealAddPos(
						0L,
						pSealHandle,
						rect.getSearchRectPage(),
						rectX + rectW / 2 - width / 2, rectY + rectweight / 2 - height / 2,
						width, height, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
				if (result != ErrorCode.SUCCESS) {
					if (copyFile.exists()) {
						copyFile.delete();
					}
					if (TmpFile.exists()) {
						TmpFile.delete();
					}
					fileLib.SealReleaseHandler(0L, pSealHandle);
					fileLib.closeFile(handle);
					fileLib.freeHandle(handle);
					return ErrorCode.getErrorMessage(result,
							context);// 签章生成失败
				}
			}
			// 编辑签章
			long tmpHandle = fileLib.IncUpdateCreateHandler(0L, dst, null, 0, tmpFile, data);
			handleRes = data.getHandleRes();
			if (handleRes != ErrorCode.SUCCESS) {
				if (copyFile.exists()) {
					copyFile.delete();
				}
				if (TmpFile.exists()) {
					TmpFile.delete();
				}
				fileLib.SealReleaseHandler(0L, pSealHandle);
				fileLib.closeFile(handle);
				fileLib.freeHandle(handle);
				return ErrorCode.getErrorMessage(handleRes,
						context);// 签章生成失败
			} else {
				result = fileLib.IncUpdateAddSeal(0L,
						tmpHandle, pSealHandle, rgb, alpha,
						imageW, imageH, data);
				fileLib.SealReleaseHandler(0L, pSealHandle);
				if (result != ErrorCode.SUCCESS) {
					if (copyFile.exists()) {
						copyFile.delete();
					}
					if (TmpFile.exists()) {
						TmpFile.delete();
					}
					fileLib.IncUpdateReleaseHandler(0L, tmpHandle);
					fileLib.closeFile(handle);
					fileLib.freeHandle(handle);
					return ErrorCode.getErrorMessage(result,
							context);// 签章生成失败
				} else {
					long commitRes = fileLib.IncUpdateCommit(handle, tmpHandle);
					fileLib.IncUpdateReleaseHandler(0L,
							tmpHandle);
					if (commitRes != ErrorCode.SUCCESS) {
						if (copyFile.exists()) {
							copyFile.delete();
						}
						if (TmpFile.exists()) {
							TmpFile.delete();
						}
						fileLib.closeFile(handle);
						fileLib.freeHandle(handle);
						return ErrorCode.getErrorMessage(commitRes,
								context);// 签章生成失败
					}
				}
			}
			// 新加签章的对象号
			int iObjNum = data.getObjNum();
			int iObjGen = data.getObjGen();
			long rets = fileLib.mergeIncUpdate(0L, dst, tmpFile);
			if (rets != ErrorCode.SUCCESS) {
				if (copyFile.exists()) {
					copyFile.delete();
				}
				if (TmpFile.exists()) {
					TmpFile.delete();
				}
				fileLib.closeFile(handle);
				fileLib.freeHandle(handle);
				return ErrorCode.getErrorMessage(
						rets, context);
			}
			pHandle = fileLib.ParseCreateHandler(0L, dst, null, 0, data);
			handleRes = data.getHandleRes();
			if (handleRes != ErrorCode.SUCCESS) {
				if (copyFile.exists()) {
					copyFile.delete();
				}
				if (TmpFile.exists()) {
					TmpFile.delete();
				}
				fileLib.closeFile(handle);
				fileLib.freeHandle(handle);
				return ErrorCode.getErrorMessage(
						handleRes, context);// 签章生成失败
			}
			long sigIndex = fileLib.ParseGetSigIndex(handle,
					pHandle, iObjNum, iObjGen);
			// Signature indices start at 1, so anything below 1 means the new object was not
			// found.
			if(sigIndex < 1){
				if (copyFile.exists()) {
					copyFile.delete();
				}
				if (TmpFile.exists()) {
					TmpFile.delete();
				}
				fileLib.ParseReleaseHandler(0L, pHandle);
				fileLib.closeFile(handle);
				fileLib.freeHandle(handle);
				return  "\u83b7\u53d6\u7b7e\u7ae0\u5bf9\u8c61\u53f7\u5931\u8d25";
			}
			int idx = (int) sigIndex;
			// Calling with length 0 queries the digest size, and the second call fetches that many
			// bytes.
			fileLib.ParseGetSigDigest(
					handle, pHandle, idx, 0L, data);
			handleRes = data.getHandleRes();
			if (handleRes > 0) {
				byte[] pData = fileLib.ParseGetSigDigest(
						handle, pHandle, idx, handleRes, data);
				handleRes = data.getHandleRes();
				if (handleRes >= 0) {
					// saveSignature uses pHandle, so the handle is released only after it returns.
					signer.saveSignature(pHandle, idx,
							pData, pwd, publicValue, mode, SM3For,SHA256For);
					fileLib.ParseReleaseHandler(handle, pHandle);
					if (sDst == null) {
						// replaceFile is called only when no destination was given. If it fails,
						// the generated output is deleted.
						if(!replaceFile(sSrc, dst, tmpFile)){
							if (copyFile.exists()) {
								copyFile.delete();
							}
							if (TmpFile.exists()) {
								TmpFile.delete();
							}
							fileLib.closeFile(handle);
							fileLib.freeHandle(handle);
							return "\u76ee\u6807\u6587\u4ef6\u91cd\u547d\u540d\u5931\u8d25";// 签章生成失败
						}
					}
					// On success only the temp file is removed, and dst is kept.
					if (TmpFile.exists()) {
						TmpFile.delete();
					}
					fileLib.closeFile(handle);
					fileLib.freeHandle(handle);
					return "succeed";// 签章生成成功
				} else {
					if (copyFile.exists()) {
						copyFile.delete();
					}
					if (TmpFile.exists()) {
						TmpFile.delete();
					}
					fileLib.ParseReleaseHandler(handle, pHandle);
					fileLib.closeFile(handle);
					fileLib.freeHandle(handle);
					return ErrorCode.getErrorMessage(
							handleRes, context);
				}
			} else {
				if (copyFile.exists()) {
					copyFile.delete();
				}
				if (TmpFile.exists()) {
					TmpFile.delete();
				}
				fileLib.ParseReleaseHandler(handle, pHandle);
				fileLib.closeFile(handle);
				fileLib.freeHandle(handle);
				return "\u83b7\u53d6\u6458\u8981\u6570\u636e\u9519\u8bef";// 签章生成失败
			}
		} else {
			ret = "\u8bf7\u4f20\u5165\u6709\u6548\u7684\u7b7e\u7ae0\u56fe\u7247\u5927\u5c0f";// 签章生成失败
		}
		return ret;
	}

}
