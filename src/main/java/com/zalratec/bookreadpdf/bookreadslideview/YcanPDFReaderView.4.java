package com.zalratec.bookreadpdf.bookreadslideview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import com.pelviro.PDFCoreData;
import com.pelviro.PDFFileLib;

import java.io.File;

import app.document.ErrorCode;
import sign.SignatureWriter;
import app.reader.util.ReaderHelper;

/**
 * Reader view that can also stamp an image signature into a PDF through the native PDF library.
 */
public class YcanPDFReaderView extends ReaderView {
    private static final float DEFAULT_WIDTH = 2;
    private PDFFileLib pdfLib = null;
    private long docHandle = 0;
    private final Context context;
    public byte[] publicData = null;
    public SignatureWriter signatureWriter = new SignatureWriter();
    private boolean busy = false;

    /**
     * Returns "succeed" on success and an error message otherwise. Width and height must be
     * positive, and dstPath must differ from srcPath, ignoring case. Every exit after a failure
     * removes the destination and temp files.
     */
    public String signPdfWithImage(String srcPath, String dstPath, String image, Bitmap bmp, int width,
            int height, float posX, float posY, int[] signField, byte[] updatePublicValue,
            int publicValueLen, byte[] signCert, int keyType, int digestType) {
        if (width <= 0 || height <= 0)
            return "请传入有效的签章图片大小";
        if (dstPath != null && dstPath.equalsIgnoreCase(srcPath))
            return "传入原始文件路径跟目标文件路径相等";

        Bitmap provideBmp;
        // A readable image file path wins over bmp. bmp is used only when the path is empty, null
        // or missing.
        if (image != null && image.length() > 0 && new File(image).exists()) {
            provideBmp = BitmapFactory.decodeFile(image);
            if (provideBmp == null)
                return "获取签章图片数据失败";
        } else {
            if (bmp == null)
                return "传入图片数据失败";
            provideBmp = bmp;
        }
        PDFFileLib fileLib = new PDFFileLib();
        // Every exit from here on must call freeHandle, and once openFile succeeds, also closeFile
        // before it.
        long fileHandle = fileLib.newHandle(0);
        long result = 0;
        PDFCoreData extData = new PDFCoreData();
        result = fileLib.openFile(fileHandle, srcPath, "");
        if (result != 0) {
            fileLib.freeHandle(fileHandle);
            return "打开文件失败，错误码:" + result;
        }
        long pdfDoc = fileLib.GetPDFDoc(fileHandle);
        if (pdfDoc == 0) {
            fileLib.closeFile(fileHandle);
            fileLib.freeHandle(fileHandle);
            return "获取文件句柄失败";
        }

        long parseHandle = fileLib.ParseCreateHandler2(fileHandle, pdfDoc, extData);
        result = extData.getHandleRes();
        if (result != ErrorCode.SUCCESS) {
            fileLib.closeFile(fileHandle);
            fileLib.freeHandle(fileHandle);
            return ErrorCode.getErrorMessage(result, context);
        }
        // 获取文件摘要数据
        byte[] srcHashValue = pdfLib.ParseGetSrcDigest(docHandle, parseHandle, ErrorCode.HASH_SHA256,
                extData);
        long handleRes = extData.getHandleRes();
        if (handleRes < 0) {
            ErrorCode.getErrorMessage(handleRes, context);
        }
        // 获取sm3计算的摘要值
        byte[] srcSM3Value = pdfLib.ParseGetSrcDigest(docHandle, parseHandle, ErrorCode.HASH_SM3, extData);
        handleRes = extData.getHandleRes();
        if (handleRes < 0) {
            ErrorCode.getErrorMessage(handleRes, context);
        }
        long pushTime = System.currentTimeMillis();
        // srcPath must contain a '.', since index feeds substring. With "/a/b.pdf" and pushTime
        // 123, the output is "/a/b123.pdf" and the temp file is "/a/b123.tmp".
        int index = srcPath.lastIndexOf(".");
        // 未传入目标路径时，签章完成后用目标文件替换原始文件
        boolean replaceSource = dstPath == null;
        if (dstPath == null) {
            dstPath = srcPath.substring(0, index) + pushTime + ".pdf";
        }
        ReaderHelper fileTools = new ReaderHelper(context);

        // All incremental updates are written against the copy, so srcPath stays untouched until
        // replaceFile.
        fileTools.copyFile(srcPath, dstPath);

        File dstfile = new File(dstPath);
        String tmpPath = srcPath.substring(0, index) + pushTime + ".tmp";
        File tempfile = new File(tmpPath);
        // 获取当前文件签章个数
        long sigCount = fileLib.ParseGetSigCount(fileHandle, parseHandle);
        // 校验签章完整性
        for (int i = 1; i <= sigCount; i++) {
            boolean success = verifySignature(parseHandle, i, srcSM3Value, srcHashValue);
            if (!success) {
                if (dstfile != null && dstfile.exists()) {
                    dstfile.delete();
                }
                if (tempfile != null && tempfile.exists()) {
                    tempfile.delete();
                }
                fileLib.ParseReleaseHandler(fileHandle, parseHandle);
                fileLib.closeFile(fileHandle);
                fileLib.freeHandle(fileHandle);
                return "当前文档有恶意数据";
            }
        }
        // 获取当前公共数据长度
        fileLib.ParseGetPublicValue(fileHandle, parseHandle, 0, extData);
        long publicValueSize = extData.getHandleRes();
        // There are three cases. A reserved area already exists. The document is unsigned with no
        // area, so publicValueLen bytes are reserved here. The document is signed but has no area,
        // so nothing can be reserved.
        if (publicValueSize > 0) {
            // 新传入的公共数据长度不能大于预留长度
            if (updatePublicValue != null && updatePublicValue.length > publicValueSize) {
                if (dstfile != null && dstfile.exists()) {
                    dstfile.delete();
                }
                if (tempfile != null && tempfile.exists()) {
                    tempfile.delete();
                }
                fileLib.ParseReleaseHandler(fileHandle, parseHandle);
                fileLib.closeFile(fileHandle);
                fileLib.freeHandle(fileHandle);
                return "传入更新公共数据长度大于预留长度最大值";
            }
            // 此处可以调用ParseGetPublicValue接口直接获取公共数据
            fileLib.ParseGetPublicValue(fileHandle, parseHandle, publicValueSize, extData);
            handleRes = extData.getHandleRes();
            fileLib.ParseReleaseHandler(fileHandle, parseHandle);
        } else if (sigCount <= 0) {
            // 需要更新公共数据，但是没有预留公共数据长度
            if (updatePublicValue != null && updatePublicValue.length > 0 && publicValueLen <= 0) {
                if (dstfile != null && dstfile.exists()) {
                    dstfile.delete();
                }
                if (tempfile != null && tempfile.exists()) {
                    tempfile.delete();
                }
                fileLib.ParseReleaseHandler(fileHandle, parseHandle);
                fileLib.closeFile(fileHandle);
                fileLib.freeHandle(fileHandle);
                return "公共数据传值但预留空间无传值";
            }
            // The earlier check already rejects a publicValueLen of 0 or less, so this only checks
            // that the data fits.
            if (updatePublicValue != null && updatePublicValue.length > 0
                    && updatePublicValue.length > publicValueLen) {
                fileLib.ParseReleaseHandler(fileHandle, parseHandle);
                if (dstfile != null && dstfile.exists()) {
                    dstfile.delete();
                }
                if (tempfile != null && tempfile.exists()) {
                    tempfile.delete();
                }
                fileLib.closeFile(fileHandle);
                fileLib.freeHandle(fileHandle);
                return "公共数据传值大于预留空间长度";
            }
            // The update is written to tmpPath and later folded into dstPath by mergeIncUpdate.
            long incUpdateHandle = fileLib.IncUpdateCreateHandler(0, dstPath, null, 0, tmpPath, extData);
            handleRes = extData.getHandleRes();
            if (handleRes != ErrorCode.SUCCESS) {
                fileLib.ParseReleaseHandler(fileHandle, parseHandle);
                if (dstfile != null && dstfile.exists()) {
                    dstfile.delete();
                }
                if (tempfile != null && tempfile.exists()) {
                    tempfile.delete();
                }
                fileLib.closeFile(fileHandle);
                fileLib.freeHandle(fileHandle);
                return ErrorCode.getErrorMessage(handleRes, context);
            }
            // 预留公共数据空间
            handleRes = fileLib.IncUpdateAddPublicValue(0, incUpdateHandle, publicValueLen);
            if (handleRes != ErrorCode.SUCCESS) {
                fileLib.ParseReleaseHandler(fileHandle, parseHandle);
                fileLib.IncUpdateReleaseHandler(fileHandle, incUpdateHandle);
                if (dstfile != null && dstfile.exists()) {
                    dstfile.delete();
                }
                if (tempfile != null && tempfile.exists()) {
                    tempfile.delete();
                }
                fileLib.closeFile(fileHandle);
                fileLib.freeHandle(fileHandle);
                return ErrorCode.getErrorMessage(handleRes, context);
            }
            handleRes = fileLib.IncUpdateCommit(0, incUpdateHandle);
            fileLib.ParseReleaseHandler(fileHandle, parseHandle);
            fileLib.IncUpdateReleaseHandler(fileHandle, incUpdateHandle);
            if (handleRes != ErrorCode.SUCCESS) {
                if (dstfile != null && dstfile.exists()) {
                    dstfile.delete();
                }
                if (tempfile != null && tempfile.exists()) {
                    tempfile.delete();
                }
                fileLib.closeFile(fileHandle);
                fileLib.freeHandle(fileHandle);
                return ErrorCode.getErrorMessage(handleRes, context);
            }
            result = fileLib.mergeIncUpdate(0, dstPath, tmpPath);
            if (result != ErrorCode.SUCCESS) {
                if (dstfile != null && dstfile.exists()) {
                    dstfile.delete();
                }
                if (tempfile != null && tempfile.exists()) {
                    tempfile.delete();
                }
                fileLib.closeFile(fileHandle);
                fileLib.freeHandle(fileHandle);
                return ErrorCode.getErrorMessage(result, context);
            }
        } else {
            fileLib.ParseReleaseHandler(fileHandle, parseHandle);
        }

        // Runs after any reservation above has been merged, so the area exists in dstPath. A fresh
        // parser is opened on dstPath by path.
        if (updatePublicValue != null && updatePublicValue.length > 0) {
            long handle = fileLib.ParseCreateHandler(0, dstPath, null, 0, extData);
            handleRes = extData.getHandleRes();
            if (handleRes != ErrorCode.SUCCESS) {
                if (dstfile != null && dstfile.exists()) {
                    dstfile.delete();
                }
                if (tempfile != null && tempfile.exists()) {
                    tempfile.delete();
                }
                fileLib.closeFile(fileHandle);
                fileLib.freeHandle(fileHandle);
                return ErrorCode.getErrorMessage(handleRes, context);
            }
            long updateRes = fileLib.ParseSetPublicValue(0, handle, updatePublicValue, updatePublicValue.length);
            fileLib.ParseReleaseHandler(0, handle);
            if (updateRes != ErrorCode.SUCCESS) {
                if (dstfile != null && dstfile.exists()) {
                    dstfile.delete();
                }
                if (tempfile != null && tempfile.exists()) {
                    tempfile.delete();
                }
                fileLib.closeFile(fileHandle);
                fileLib.freeHandle(fileHandle);
                return ErrorCode.getErrorMessage(updateRes, context);
            }
        }

        // 开始构建签章图片数据数组
        int imageWidth = provideBmp.getWidth();
        int imageHeight = provideBmp.getHeight();

        // One int per pixel is read. r packs 3 bytes per pixel (R, G, B) and transparent holds 1
        // alpha byte per pixel. For example, 100x50 gives 5000 pixels, 15000 RGB bytes and 5000
        // alpha bytes.
        int size = imageWidth * imageHeight;
        int[] pixels = new int[size];
        byte[] r = new byte[size * 3];
        byte[] transparent = new byte[size];
        // Pixels must be copied before recycle. The caller's bmp is recycled too when it was used,
        // so it is unusable after this call.
        provideBmp.getPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
        if (!provideBmp.isRecycled()) {
            provideBmp.recycle();
        }

        for (int i = 0; i < pixels.length; i++) {
            int clr = pixels[i];
            Integer a = new Integer(Color.alpha(clr));
            transparent[i] = (byte) a.byteValue();
            int red = Color.red(clr);
            int green = Color.green(clr);
            int blue = Color.blue(clr);
            Integer rInteger = new Integer(red);
            Integer gInteger = new Integer(green);
            Integer bInteger = new Integer(blue);
            // Casting 0..255 to byte keeps the bit pattern. For example, 200 is stored as -56.
            r[i * 3] = (byte) rInteger.byteValue();
            r[i * 3 + 1] = (byte) gInteger.byteValue();
            r[i * 3 + 2] = (byte) bInteger.byteValue();
        }
        // 证书摘要算法类型
        int hashType;
        // 0 selects SHA-256, and any other value selects SM3.
        if (digestType == 0) {
            hashType = ErrorCode.HASH_SHA256;
        } else {
            hashType = ErrorCode.HASH_SM3;
        }
        // Unlike the reservation step, this update is tied to the open fileHandle.
        long incUpdateHandle = fileLib.IncUpdateCreateHandler(fileHandle, dstPath, null, 0, tmpPath, extData);
        handleRes = extData.getHandleRes();
        if (handleRes != ErrorCode.SUCCESS) {
            if (dstfile != null && dstfile.exists()) {
                dstfile.delete();
            }
            if (tempfile != null && tempfile.exists()) {
                tempfile.delete();
            }
            fileLib.closeFile(fileHandle);
            fileLib.freeHandle(fileHandle);
            return ErrorCode.getErrorMessage(handleRes, context);
        }

        // signField and signCert must be non-null because their lengths are passed. width and
        // height are the stamp size on the page, while imageWidth and imageHeight are the source
        // pixel size.
        handleRes = fileLib.IncUpdateAddSig(fileHandle, incUpdateHandle, signField, signField.length,
                0, posX, posY, width, height, r, transparent, imageWidth, imageHeight, 0, hashType,
                keyType, signCert,
                signCert.length, extData);
        if (handleRes != ErrorCode.SUCCESS) {
            fileLib.IncUpdateReleaseHandler(fileHandle, incUpdateHandle);
            if (dstfile != null && dstfile.exists()) {
                dstfile.delete();
            }
            if (tempfile != null && tempfile.exists()) {
                tempfile.delete();
            }
            fileLib.closeFile(fileHandle);
            fileLib.freeHandle(fileHandle);
            return ErrorCode.getErrorMessage(handleRes, context);
        }
        // 获取当前对象的对象号和对象代数
        int objNum = extData.getObjNum(); // 对象号
        int objGen = extData.getObjGen(); // 对象代数
        handleRes = fileLib.IncUpdateCommit(fileHandle, incUpdateHandle);
        fileLib.IncUpdateReleaseHandler(fileHandle, incUpdateHandle);
        if (handleRes != ErrorCode.SUCCESS) {
            if (dstfile != null && dstfile.exists()) {
                dstfile.delete();
            }
            if (tempfile != null && tempfile.exists()) {
                tempfile.delete();
            }
            fileLib.closeFile(fileHandle);
            fileLib.freeHandle(fileHandle);
            return ErrorCode.getErrorMessage(handleRes, context);
        }
        // The merge must happen before reparsing, or the new signature would not be found in
        // dstPath.
        result = fileLib.mergeIncUpdate(0, dstPath, tmpPath);
        if (result != ErrorCode.SUCCESS) {
            if (dstfile != null && dstfile.exists()) {
                dstfile.delete();
            }
            if (tempfile != null && tempfile.exists()) {
                tempfile.delete();
            }
            fileLib.closeFile(fileHandle);
            fileLib.freeHandle(fileHandle);
            return ErrorCode.getErrorMessage(result, context);
        }
        // dstPath is reparsed so the new signature can be located by its object number and
        // generation.
        long handle = fileLib.ParseCreateHandler(fileHandle, dstPath, null, 0, extData);
        handleRes = extData.getHandleRes();
        if (handleRes != ErrorCode.SUCCESS) {
            if (dstfile != null && dstfile.exists()) {
                dstfile.delete();
            }
            if (tempfile != null && tempfile.exists()) {
                tempfile.delete();
            }
            fileLib.closeFile(fileHandle);
            fileLib.freeHandle(fileHandle);
            return ErrorCode.getErrorMessage(handleRes, context);
        }
        // 获取对应签名域的第几个签名，从1开始标号
        long signIndex = fileLib.ParseGetSigIndex(fileHandle, handle, objNum, objGen);
        // Indices start at 1, so anything below 1 means the new signature was not found.
        if (signIndex < 1) {
            fileLib.ParseReleaseHandler(fileHandle, handle);
            if (dstfile != null && dstfile.exists()) {
                dstfile.delete();
            }
            if (tempfile != null && tempfile.exists()) {
                tempfile.delete();
            }
            fileLib.closeFile(fileHandle);
            fileLib.freeHandle(fileHandle);
            return "获取签章对象号失败";
        }
        // 获取对应签名域的摘要值
        fileLib.ParseGetSigDigest(fileHandle, handle, (int) signIndex, 0, extData);
        handleRes = extData.getHandleRes();

        if (handleRes > 0) {
            byte[] hash = fileLib.ParseGetSigDigest(fileHandle, handle, (int) signIndex, handleRes, extData);
            handleRes = extData.getHandleRes();
            if (handleRes < 0) {
                fileLib.ParseReleaseHandler(fileHandle, handle);
                if (dstfile != null && dstfile.exists()) {
                    dstfile.delete();
                }
                if (tempfile != null && tempfile.exists()) {
                    tempfile.delete();
                }
                fileLib.closeFile(fileHandle);
                fileLib.freeHandle(fileHandle);
                return ErrorCode.getErrorMessage(handleRes, context);
            }
            // 签名值
            signatureWriter.signDigest(handle, (int) signIndex, hash, signCert, updatePublicValue, keyType,
                    srcSM3Value, srcHashValue);
        } else {
            fileLib.ParseReleaseHandler(fileHandle, handle);
            if (dstfile != null && dstfile.exists()) {
                dstfile.delete();
            }
            if (tempfile != null && tempfile.exists()) {
                tempfile.delete();
            }
            fileLib.closeFile(fileHandle);
            fileLib.freeHandle(fileHandle);
            return "获取摘要数据错误";
        }
        fileLib.ParseReleaseHandler(fileHandle, handle);

        // Only when no dstPath was given. The signed copy then takes the place of srcPath.
        if (replaceSource) {
            // 目标文件重命名
            boolean renameRes = replaceFile(srcPath, dstPath, tmpPath);
            if (!renameRes) {
                if (dstfile != null && dstfile.exists()) {
                    dstfile.delete();
                }
                if (tempfile != null && tempfile.exists()) {
                    tempfile.delete();
                }
                fileLib.closeFile(fileHandle);
                fileLib.freeHandle(fileHandle);
                return "目标文件重命名失败";
            }
        }

        // On success the temp file is always removed and dstPath is kept.
        if (tempfile != null && tempfile.exists()) {
            tempfile.delete();
        }
        fileLib.closeFile(fileHandle);
        fileLib.freeHandle(fileHandle);

        return "succeed";
    }
}
