package com.zalratec.bookreadpdf.bookreadslideview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.widget.Toast;
import app.document.ErrorCode;
import app.reader.util.ReaderHelper;
import signature.SignatureWriter;
import com.pelviro.PDFCoreData;
import com.pelviro.PDFFileLib;
import com.pelviro.PDFNoUiSigData;
import pdfreader.PdfViewController;
import reader.annotation.ColorSettings;
import annotation.AnnotationHelper;
import database.NoteDatabase;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class YcanPDFReaderView extends ReaderView {
	private final Context context;
	private static final float DEFAULT_WIDTH = 2f;

	private PDFFileLib pdfLib = null;

	private long docHandle = 0;

    public byte[] publicData = null;			//公共数据
	public SignatureWriter signer = new SignatureWriter();

	private boolean isSelecting = false;

	private int pageIndex = 0;
    private NoteDatabase noteDatabase = null;
	private ReaderHelper noteHelper;
	private String bookId = null;
    private boolean dirty = false;

    private float baseZoom = 0;
    public float targetZoom = 0;

	private boolean busy = false;

    public void addImageAnnotation(final PointF point, final String picPath, Bitmap bitmap, int picWidth, int picHeight, final String pages, final String extValue, final int extValueMaxSize, final int canSave, final int canDigest, final int canMove) {
		PdfViewController pdfView2 = null;
		// Only canMove 0 needs an open page view. pdfView2 stays null otherwise and is
		// dereferenced later only under the same condition.
		if (canMove == 0) {
			pdfView2 = (PdfViewController)this.getDisplayedView();;
			if (pdfView2 == null) {
				Toast.makeText(context, "当前文件未打开", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		if (picPath ==null && bitmap==null) {
			Toast.makeText(context, "传入图片数据错误", Toast.LENGTH_SHORT).show();
			return;
		}

        final ReaderHelper noteHelper2 = new ReaderHelper(context);
        String path = picPath;
        // With no path given, the bitmap is saved as a PNG under bmptmp/ in the base directory.
        // The file name is a random UUID plus the current millis, so repeated calls do not
        // collide.
        if (picPath == null) {
            UUID uuid = UUID.randomUUID();
            long sid = System.currentTimeMillis();
            String tname = uuid.toString() + sid + ".tmp";
            String pathbmp = noteHelper.getBaseDir() + "bmptmp/";
            File file2 = new File(pathbmp);
            if (!file2.exists())
                file2.mkdirs();
            path = pathbmp + tname;
            noteHelper2.savePng(path,bitmap);
        }
        Bitmap bitmap2 = BitmapFactory.decodeFile(path);
        int imgWidth = bitmap2.getWidth();
        int imgHeight = bitmap2.getHeight();
        // ScaleW and ScaleH are the requested size minus the decoded image size. For example,
        // picWidth 200 with a 150-pixel-wide image gives ScaleW 50.
        int scaleW = picWidth - imgWidth;
        int scaleH = picHeight - imgHeight;
        if (!bitmap2.isRecycled())
            bitmap2.recycle();

		float x = point.x;
		float y = point.y;
		int addPageNumber = this.getDisplayedViewIndex() + 1;	//当前显示的页码
		final List<Integer> vSelPage = noteHelper2.parsePageRange(pages, this.getMaxPage());
		String createUnionTime="";
		int size = vSelPage.size();
		// An empty or unparsable range falls back to the displayed page, which is 1-based. In that
		// case uniqueValue stays empty.
		if (size == 0) {
			vSelPage.add(addPageNumber);
		} else {
			long time = System.currentTimeMillis();
			// All pages added together share one key. Pages 2, 3 and 5 at millis T give "2,3,5@T".
			for (int i = 0; i < size; i++) {
				createUnionTime += vSelPage.get(i);
				if (i < (size - 1))
					createUnionTime += ",";
				else
					createUnionTime += "@" + time;
			}
		}

		int pagesize = vSelPage.size();
		final AnnotationHelper helper = new AnnotationHelper(this.getContext());
		Vector<Float> list = new Vector<Float>();
		String NoteId2 = "";
		String canMove2 = "0";
		for (int i = 0; i < pagesize; i++) {
			list.clear();
			int pageNumber = vSelPage.get(i);
			boolean bAddSign = false;
			// Only the note on the displayed page is remembered in NoteId2. If the range skips
			// that page, NoteId2 stays "".
			if (pageNumber == addPageNumber) {
				bAddSign = true;
			}
			ColorSettings colorSettings = new ColorSettings(this.getContext());
			Document document = DocumentHelper.createDocument();
			Element textAnnotations = document.addElement("Comments");
            document.setParent(textAnnotations);
			Element textAnnotation = textAnnotations.addElement("Comment");
			textAnnotation.addAttribute("PageNum", String.valueOf(pageNumber));
			textAnnotation.addAttribute("Type", "15");
			textAnnotation.addAttribute("Color", colorSettings.getColor());
			textAnnotation.addAttribute("LineWidth", String.valueOf(colorSettings.getLineWidth(Integer.valueOf("15"))));
			textAnnotation.addAttribute("LineStyle", "0");
            textAnnotation.addAttribute("ScaleW", String.valueOf(scaleW));
            textAnnotation.addAttribute("ScaleH", String.valueOf(scaleH));
			textAnnotation.addAttribute("SelTextPos", "0,0");
			textAnnotation.addAttribute("User", "");
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String time = formatter.format(new Date(System.currentTimeMillis()));
			textAnnotation.addAttribute("Time", time);
			// The next id is read again for each page, after the previous page's note was added.
			int maxNote = this.getMaxNoteId(helper) + 1;
			String newNoteId = String.valueOf(maxNote);
			if (bAddSign)
				NoteId2 = newNoteId;;
			textAnnotation.addAttribute("NoteID", newNoteId);	//添加NoteId
			textAnnotation.addAttribute("NoteRotate", "0");
			textAnnotation.addAttribute("Lable", "");
			textAnnotation.addAttribute("SelText", "");
			textAnnotation.addAttribute("RegionNote", "Note");
			float zoom = 1;
			textAnnotation.addAttribute("Zoom", String.valueOf(zoom));
			textAnnotation.addAttribute("extvalue", extValue);
			textAnnotation.addAttribute("extvaluemaxsize", String.valueOf(extValueMaxSize));
			// The downloaded path replaces path for this page and for every later page in the
			// loop.
			String temppath = noteHelper2.downloadSignature(path);
			if (null != temppath)
				path = temppath;
			textAnnotation.addAttribute("PicPath", path);
			textAnnotation.addAttribute("PutText", "");
			if (canMove == 0) {
				// The stored flag is the inverse of the argument: canMove 0 is written as "1" and
				// canMove 1 as "0". Any other value writes no canMove attribute, and canMove2
				// stays "0".
				textAnnotation.addAttribute("canMove", "1");
				canMove2 = "1";
			}
			else if (canMove == 1) {
				textAnnotation.addAttribute("canMove", "0");
				canMove2 = "0";
			}

			// Start and end points are the same location, so the annotation is anchored at a
			// single point.
			list.add(x);
			list.add(y);
			list.add(x);
			list.add(y);

			textAnnotation.addCDATA("<Point><X>" + x + "</X><Y>" + y + "</Y></Point><Point><X>" + x + "</X><Y>" + y
					+ "</Y></Point>");
			String Point = document.getRootElement().asXML();
			Map<String, Object> writes = new HashMap<String, Object>();
			writes.put("context", Point);
			writes.put("bookId", this.bookId);
			writes.put("pageNum", String.valueOf(pageNumber));
			writes.put("serverId", "-1");
			writes.put("annotationIndex", newNoteId);
			writes.put("savetype", String.valueOf(canSave));
			writes.put("digesttype", canDigest);
			writes.put("uniqueValue", createUnionTime);
			writes.put("lock", "0");
			dirty = true;
			noteDatabase.addNote(writes);
		}

		this.cancelEditing();
		Map<String, String> map = new HashMap<String, String>();
		String ptName = null, ptNoteRegionChar = null;
		// Notes on the displayed page are read back to find the database id and colour of the note
		// just added.
		List<Map<String, Object>> lstAnnotations = noteDatabase.getNotes(this.bookId, String.valueOf(this.getDisplayedViewIndex() + 1));
		if (lstAnnotations != null && lstAnnotations.size() > 0) {
			for (int i = 0; i < lstAnnotations.size(); i++) {
				Map<String, Object> map2 = lstAnnotations.get(i);
				String context = map2.get("context").toString();
				helper.load(context);
				if (NoteId2.equalsIgnoreCase(helper.getAttribute("NoteID"))) {
					ptName = map2.get("id").toString();
					ptNoteRegionChar = helper.getAttribute("Color");
					break;
				}
			}
		}
		if (!"15".equalsIgnoreCase(String.valueOf(13)) && !"15".equalsIgnoreCase(String.valueOf(16))) {
			if (canMove == 0) {
				if (NoteId2!=null && NoteId2.length() >0)
					pdfView2.setChecknoteId(Integer.valueOf(NoteId2));
			}
			if (lstAnnotations != null) {
				this.addAnnotation("15", NoteId2, "", "", ptName, ptNoteRegionChar, path, canMove2, list.get(0) * 1.0f, list.get(1) * 1.0f, list.get(2) * 1.0f, list.get(3) * 1.0f, 1.0f, scaleW, scaleH, 0, 0, 0);
			}
		}
	}

    public void setZoomCapped(float cappedZoomF, float normalised_scale_focus_x, float normalised_scale_focus_y) {
        // baseZoom is captured only on the first call, with 0 meaning unset, so later calls keep
        // measuring against that first zoom.
        if (this.baseZoom == 0)
            this.baseZoom = this.getDisplayedViewZoom();
        this.targetZoom = cappedZoomF;

		float zoom = this.getDisplayedViewZoom();
		if (zoom >= this.targetZoom) {
			// When the view is already at or past the target, the factor is a ratio back to the
			// first zoom seen. For example, a base of 1.0 and a current zoom of 2.0 give 0.5.
			// Below the target, the target itself is passed.
			super.zoomAt(normalised_scale_focus_x, normalised_scale_focus_y, this.baseZoom/zoom);
		}
		else {
            super.zoomAt(normalised_scale_focus_x, normalised_scale_focus_y, this.targetZoom);
        }
    }

    /**
     * 签名
     * @param srcFilePath 源文件路径
     * @param dstFilePath 目标文件输出路径
     * @param signFilePath 签章图片路径
     * @param sigBitmap 签章图片
     * @param imgWidth 签章图片宽度
     * @param imgHeight 签章图片高度
     * @param sigDatas 签名数据
     * @param publicData 公共数据
     * @param reservedLen 预留空间
     * @param certInfo 证书链信息
     * @param signAlgID 签名算法标识
     * @param hashAlgID 摘要算法标识
     * @return 返回结果成功时是succeed
     */
    public String signDocument(String srcFilePath, String dstFilePath, String signFilePath, Bitmap sigBitmap, int imgWidth,
        int imgHeight, List<PDFNoUiSigData> sigDatas, byte[] publicData, int reservedLen, byte[] certInfo,
        int signAlgID, int hashAlgID) {
        Bitmap bitmapSig = null;
        String errorMessage = null;

        // Checks run before any file is opened, so these early returns need no cleanup. Every
        // later failure closes and frees imgHandle and deletes the partial outputs.
        if (imgWidth<=0 || imgHeight <= 0)
            return ("请传入有效的签章图片大小");
        if (sigDatas == null || sigDatas.size() == 0)
            return ("传入签章数据错误");
        //检测文件路径是否相等，相等返回失败
        if (dstFilePath!=null && dstFilePath.equalsIgnoreCase(srcFilePath)) {
            return ("传入原始文件路径跟目标文件路径相等");
        }

        // An existing signature file takes precedence over sigBitmap. If that file cannot be
        // decoded, the call fails rather than falling back to sigBitmap.
        if ((signFilePath != null) && (signFilePath.length() > 0)) {
            File file = new File(signFilePath);
            if (file.exists()) {
                bitmapSig = BitmapFactory.decodeFile(signFilePath);
                if (bitmapSig == null) {
                    return ("获取签章图片数据失败");
                }
            } else {
                if (sigBitmap == null)
                    return ("传入图片数据失败");
                bitmapSig = sigBitmap;
            }
        } else {
            if (sigBitmap == null)
                return ("传入图片数据失败");
            bitmapSig = sigBitmap;
        }

        PDFFileLib lib = new PDFFileLib();
        long imgHandle = lib.newHandle(0);
        PDFCoreData data = new PDFCoreData();

        long handleRet = lib.openFile(imgHandle, srcFilePath, "");
        if (handleRet != 0) {
            lib.freeHandle(imgHandle);
            return ("打开文件失败，错误码:" + handleRet);
        }

        long docHandle = lib.GetPDFDoc(imgHandle);
        if (docHandle == 0) {
            lib.closeFile(imgHandle);
            lib.freeHandle(imgHandle);
            return ("获取文件句柄失败");
        }

        long parseHandle = lib.ParseCreateHandler2(imgHandle, docHandle, data);
        handleRet = data.getHandleRes();
        if (handleRet != ErrorCode.SUCCESS_OPERATOR_SUCCESS) {
            lib.closeFile(imgHandle);
            lib.freeHandle(imgHandle);
            errorMessage = ErrorCode.getErrorMessage(handleRet, context);
            return (errorMessage);
        }

        // 摘要数据获取
        // 获取（除去所有签名字典细节之后的）计算SHA摘要
        byte[] digestSha256 = pdfLib.ParseGetSrcDigest(this.docHandle, parseHandle, ErrorCode.HASH_SHA256, data);
        handleRet = data.getHandleRes();
        if (handleRet < 0) {
            errorMessage = ErrorCode.getErrorMessage(handleRet, context);
        }
        // 获取（除去所有签名字典细节之后的）计算SM3摘要
        byte[] digestSM3 = pdfLib.ParseGetSrcDigest(this.docHandle, parseHandle, ErrorCode.HASH_SM3, data);
        handleRet = data.getHandleRes();
        if (handleRet < 0) {
            errorMessage = ErrorCode.getErrorMessage(handleRet, context);
        }

        boolean bResetFile = false;
        long currentTime = System.currentTimeMillis();
        // The source path must contain a dot. Otherwise pos is -1 and substring throws. For
        // example, "/d/a.pdf" at millis 1234 gives "/d/a1234.pdf" and the temp file
        // "/d/a1234.tmp".
        int pos = srcFilePath.lastIndexOf(".");
        if (dstFilePath == null) {
            //重置文件名
            bResetFile = true;
            dstFilePath = srcFilePath.substring(0, pos) + currentTime + ".pdf";
        }

        File dstFile = new File(dstFilePath);
        // All later writes go to the copy, and the source is only read. The temp path shares the
        // same millis suffix.
        new ReaderHelper(context).copyFile(srcFilePath, dstFilePath);
        String tmpFilePath = srcFilePath.substring(0, pos) + currentTime + ".tmp";
        File fileTmp = new File(tmpFilePath);

        //校验原始签名
        long sigCount = lib.ParseGetSigCount(imgHandle, parseHandle);
        // Existing signatures are numbered from 1. Any one failing verification aborts the call
        // and deletes both the copy and the temp file.
        for (int i=1; i<=sigCount; i++) {
            // 若校验失败，删除已生成的文件，并返回报错
            if (verifySignature(parseHandle, i, digestSM3, digestSha256) == false) {
                if (dstFile.exists())
                    dstFile.delete();
                if (fileTmp.exists())
                    fileTmp.delete();
                errorMessage = "当前文档有恶意数据";
                lib.ParseReleaseHandler(imgHandle, parseHandle);
                lib.closeFile(imgHandle);
                lib.freeHandle(imgHandle);
                return errorMessage;
            }
        }

        // 获取原始文件的公共数据长度
        lib.ParseGetPublicValue(imgHandle, parseHandle, 0, data);
        long nlen = data.getHandleRes();
        long ret;
        // An existing public area is fixed in size, so new public data must not be longer than it.
        if (nlen > 0) {
            if (publicData != null && publicData.length > nlen) {
                if (dstFile.exists())
                    dstFile.delete();
                if (fileTmp.exists())
                    fileTmp.delete();
                lib.ParseReleaseHandler(imgHandle, parseHandle);
                lib.closeFile(imgHandle);
                lib.freeHandle(imgHandle);
                errorMessage = "传入更新公共数据长度大于预留长度最大值";
                return errorMessage;
            }
            //已经存在公共数据，取出原始公共数据
            lib.ParseGetPublicValue(imgHandle, parseHandle, nlen, data);
            ret = data.getHandleRes();
            lib.ParseReleaseHandler(imgHandle, parseHandle);
        }
        else if (sigCount <= 0) {
            if ((publicData!=null && publicData.length>0) && reservedLen<=0) {
                if (dstFile.exists())
                    dstFile.delete();
                if (fileTmp.exists())
                    fileTmp.delete();
                lib.ParseReleaseHandler(imgHandle, parseHandle);
                lib.closeFile(imgHandle);
                lib.freeHandle(imgHandle);
                errorMessage = "公共数据传值但预留空间无传值";
                return errorMessage;
            }
            if ((publicData!=null && publicData.length>0) && publicData.length > reservedLen) {
                lib.ParseReleaseHandler(imgHandle, parseHandle);
                if (dstFile.exists())
                    dstFile.delete();
                if (fileTmp.exists())
                    fileTmp.delete();
                lib.closeFile(imgHandle);
                lib.freeHandle(imgHandle);
                errorMessage = "公共数据传值大于预留空间长度";
                return errorMessage;
            }
            // 若无预留空间，生成增量更新空间（预留空间同时可以存放公共数据）
            long hIncUpdate = lib.IncUpdateCreateHandler(0, dstFilePath, null, 0, tmpFilePath, data);
            ret = data.getHandleRes();
            if (ret != ErrorCode.SUCCESS_OPERATOR_SUCCESS) {
                lib.ParseReleaseHandler(imgHandle, parseHandle);
                if (dstFile.exists())
                    dstFile.delete();
                if (fileTmp.exists())
                    fileTmp.delete();
                lib.closeFile(imgHandle);
                lib.freeHandle(imgHandle);
                errorMessage = ErrorCode.getErrorMessage(ret, context);
                return errorMessage;
            }
            ret = lib.IncUpdateAddPublicValue(0, hIncUpdate, reservedLen);
            if (ret != ErrorCode.SUCCESS_OPERATOR_SUCCESS) {
                lib.ParseReleaseHandler(imgHandle, parseHandle);
                lib.IncUpdateReleaseHandler(imgHandle, hIncUpdate);
                if (dstFile.exists())
                    dstFile.delete();
                if (fileTmp.exists())
                    fileTmp.delete();
                lib.closeFile(imgHandle);
                lib.freeHandle(imgHandle);
                errorMessage = ErrorCode.getErrorMessage(ret, context);
                return errorMessage;
            }

            ret = lib.IncUpdateCommit(0, hIncUpdate);
            lib.ParseReleaseHandler(imgHandle, parseHandle);
            lib.IncUpdateReleaseHandler(imgHandle, hIncUpdate);
            if (ret != ErrorCode.SUCCESS_OPERATOR_SUCCESS) {
                if (dstFile.exists())
                    dstFile.delete();
                if (fileTmp.exists())
                    fileTmp.delete();
                lib.closeFile(imgHandle);
                lib.freeHandle(imgHandle);
                errorMessage = ErrorCode.getErrorMessage(ret, context);
                return errorMessage;
            }

            //合并增量文件更新到目标文件
            ret = lib.mergeIncUpdate(0, dstFilePath, tmpFilePath);
            if (ret != ErrorCode.SUCCESS_OPERATOR_SUCCESS) {
                if (dstFile.exists())
                    dstFile.delete();
                if (fileTmp.exists())
                    fileTmp.delete();
                lib.closeFile(imgHandle);
                lib.freeHandle(imgHandle);
                errorMessage = ErrorCode.getErrorMessage(ret, context);
                return errorMessage;
            }
        }
        else {
            lib.ParseReleaseHandler(imgHandle, parseHandle);
        }

        if (publicData!=null && publicData.length > 0) {
            //将公共数据写入目标文件
            long  hIncUpdate= lib.ParseCreateHandler(0, dstFilePath, null, 0, data);
            ret = data.getHandleRes();
            if (ret != ErrorCode.SUCCESS_OPERATOR_SUCCESS) {
                if (dstFile.exists())
                    dstFile.delete();
                if (fileTmp.exists())
                    fileTmp.delete();
                lib.closeFile(imgHandle);
                lib.freeHandle(imgHandle);
                errorMessage = ErrorCode.getErrorMessage(ret, context);
                return errorMessage;
            }
            ret = lib.ParseSetPublicValue(0, hIncUpdate, publicData, publicData.length);
            lib.ParseReleaseHandler(0, hIncUpdate);
            if (ret != ErrorCode.SUCCESS_OPERATOR_SUCCESS) {
                if (dstFile.exists())
                    dstFile.delete();
                if (fileTmp.exists())
                    fileTmp.delete();
                lib.closeFile(imgHandle);
                lib.freeHandle(imgHandle);
                errorMessage = ErrorCode.getErrorMessage(ret, context);
                return errorMessage;
            }
        }

        int width = bitmapSig.getWidth();
        int height = bitmapSig.getHeight();
        // Each ARGB pixel is split into three colour bytes and one alpha byte. A 100x50 image
        // gives 5000 pixels, 15000 colour bytes and 5000 alpha bytes.
        int len = width * height;
        int[] pix = new int[len];
        byte[] colorData = new byte[len * 3];
        byte[] alphaData = new byte[len];
        int color = 0;
        //java读取PNG图片，如需处理透明背景，此代码为根据alpha通道来返回byte数组
        bitmapSig.getPixels(pix, 0, width, 0, 0, width, height);
        // The bitmap is recycled as soon as its pixels are copied. This includes a sigBitmap the
        // caller passed in, so the caller must not draw it again after this call.
        if (!bitmapSig.isRecycled())
            bitmapSig.recycle();

        for (int j = 0; j < len; j++) {
            color = pix[j];
            // byteValue keeps the low 8 bits, so 255 is stored as the signed byte -1.
            alphaData[j] = new Integer(Color.alpha(color)).byteValue();
            colorData[j * 3] = new Integer(Color.red(color)).byteValue();
            colorData[j * 3 + 1] = new Integer(Color.green(color)).byteValue();
            colorData[j * 3 + 2] = new Integer(Color.blue(color)).byteValue();
        }

        // 0 selects SHA-256, and any other value selects SM3.
        int nHashAlgID = (hashAlgID == 0 ? ErrorCode.HASH_SHA256 : ErrorCode.HASH_SM3);
        //循环签名
        for(int index=0; index<sigDatas.size(); index++) {
            // Each signature gets its own incremental update, commit and merge. Signature n+1 is
            // therefore added on top of the file that already holds signature n.
            long hIncUpdate = lib.IncUpdateCreateHandler(imgHandle, dstFilePath, null, 0, tmpFilePath, data);
            ret = data.getHandleRes();
            if (ret != ErrorCode.SUCCESS_OPERATOR_SUCCESS) {
                if (dstFile.exists())
                    dstFile.delete();
                if (fileTmp.exists())
                    fileTmp.delete();
                lib.closeFile(imgHandle);
                lib.freeHandle(imgHandle);
                errorMessage = ErrorCode.getErrorMessage(ret, context);
                return errorMessage;
            }

            PDFNoUiSigData signData = sigDatas.get(index);
            //增量功能添加数字签名信息
            int[] pages = new int[1];
            pages[0] = signData.getPage();
            long hSignature = lib.IncUpdateAddSig(imgHandle, hIncUpdate, pages, pages.length, 0, signData.getSigX(), signData.getSigY(),
                    imgWidth, imgHeight, colorData, alphaData, width, height, 0, nHashAlgID,
                    signAlgID, certInfo, certInfo.length, data);
            if (hSignature != ErrorCode.SUCCESS_OPERATOR_SUCCESS) {
                lib.IncUpdateReleaseHandler(imgHandle, hIncUpdate);
                if (dstFile.exists())
                    dstFile.delete();
                if (fileTmp.exists())
                    fileTmp.delete();
                lib.closeFile(imgHandle);
                lib.freeHandle(imgHandle);
                errorMessage = ErrorCode.getErrorMessage(hSignature, context);
                return errorMessage;
            }

            // The new signature's object number and generation are read from data right after the
            // add call, before data is reused by the parse calls below. They are needed to find
            // the signature again after the merge.
            int objNum = data.getObjNum();
            int objGen = data.getObjGen();

            ret = lib.IncUpdateCommit(imgHandle, hIncUpdate);
            lib.IncUpdateReleaseHandler(imgHandle, hIncUpdate);
            if (ret != ErrorCode.SUCCESS_OPERATOR_SUCCESS) {
                if (dstFile.exists())
                    dstFile.delete();
                if (fileTmp.exists())
                    fileTmp.delete();
                lib.closeFile(imgHandle);
                lib.freeHandle(imgHandle);
                errorMessage = ErrorCode.getErrorMessage(ret, context);
                return errorMessage;
            }
            //合并签名数据到目标文件中
            ret = lib.mergeIncUpdate(0, dstFilePath, tmpFilePath);
            if (ret != ErrorCode.SUCCESS_OPERATOR_SUCCESS) {
                if (dstFile.exists())
                    dstFile.delete();
                if (fileTmp.exists())
                    fileTmp.delete();
                lib.closeFile(imgHandle);
                lib.freeHandle(imgHandle);
                errorMessage = ErrorCode.getErrorMessage(ret, context);
                return errorMessage;
            }

            // The destination file changed with the merge, so it is parsed again to locate the
            // just-added signature and compute its digest.
            hIncUpdate = lib.ParseCreateHandler(imgHandle, dstFilePath, null, 0, data);
            ret = data.getHandleRes();
            if (ret != ErrorCode.SUCCESS_OPERATOR_SUCCESS) {
                if (dstFile.exists())
                    dstFile.delete();
                if (fileTmp.exists())
                    fileTmp.delete();
                lib.closeFile(imgHandle);
                lib.freeHandle(imgHandle);
                errorMessage = ErrorCode.getErrorMessage(ret, context);
                return errorMessage;
            }
            long sigIndex = lib.ParseGetSigIndex(imgHandle, hIncUpdate, objNum, objGen);
            if (sigIndex < 1) {
                lib.ParseReleaseHandler(imgHandle, hIncUpdate);
                if (dstFile.exists())
                    dstFile.delete();
                if (fileTmp.exists())
                    fileTmp.delete();
                lib.closeFile(imgHandle);
                lib.freeHandle(imgHandle);
                errorMessage = "获取签章对象号失败";
                return errorMessage;
            }

            //根据签名对象（签名及签名位置）获取签名对象摘要数据，并使用数字证书对象摘要数据签名
            int signDataLen;
            // The first call with length 0 only reports the digest length. The second call fetches
            // that many bytes.
            lib.ParseGetSigDigest(imgHandle, hIncUpdate, (int) sigIndex, 0, data);
            signDataLen = data.getHandleRes();
            if (signDataLen > 0) {
                //获取文档摘要数据（签名对象数据）
                byte[] targetData = lib.ParseGetSigDigest(imgHandle, hIncUpdate, (int) sigIndex, signDataLen, data);
                ret = data.getHandleRes();
                if (ret < 0) {
                    lib.ParseReleaseHandler(imgHandle, hIncUpdate);
                    if (dstFile.exists())
                        dstFile.delete();
                    if (fileTmp.exists())
                        fileTmp.delete();
                    lib.closeFile(imgHandle);
                    lib.freeHandle(imgHandle);
                    errorMessage = ErrorCode.getErrorMessage(ret, context);
                    return errorMessage;
                }
                //对摘要数据进行电子签名并写入签名值
                signer.signDigest(hIncUpdate, (int) sigIndex, targetData, certInfo, publicData, signAlgID, digestSM3, digestSha256);
                lib.ParseReleaseHandler(imgHandle, hIncUpdate);
            } else {
                lib.ParseReleaseHandler(imgHandle, hIncUpdate);
                if (dstFile.exists())
                    dstFile.delete();
                if (fileTmp.exists())
                    fileTmp.delete();
                lib.closeFile(imgHandle);
                lib.freeHandle(imgHandle);
                errorMessage = "获取摘要数据错误";
                return errorMessage;
            }
        }

        // 重置文件名
        if (bResetFile && !replaceFile(srcFilePath, dstFilePath, tmpFilePath)) {
            if (dstFile.exists())
                dstFile.delete();
            if (fileTmp.exists())
                fileTmp.delete();
            lib.closeFile(imgHandle);
            lib.freeHandle(imgHandle);
            errorMessage = "目标文件重命名失败";
            return errorMessage;
        }

        // 删除临时文件
        if (fileTmp.exists()) {
            fileTmp.delete();
        }

        lib.closeFile(imgHandle);
        lib.freeHandle(imgHandle);

        // Any other return value is an error message.
        return "succeed";
    }

	/**
	 * 设置签名值
	 * @param sigIndex 签名索引
	 * @param sigData 签名数据
	 * @return 返回错误码
	 */
    public long setSignatureValue(long objIndex, int sigIndex, byte[] sigData, int certInfo) {
        // docHandle is the field here, not a handle opened by signDocument. A failing code is
        // still returned to the caller.
        PDFFileLib pdf = new PDFFileLib();
        long ret = pdf.ParseSetSigValue(docHandle, objIndex, sigIndex, sigData, certInfo);
        if (ret != ErrorCode.SUCCESS_OPERATOR_SUCCESS) {
            ErrorCode.getErrorMessage(ret, context);
        }
        return ret;
    }
}
