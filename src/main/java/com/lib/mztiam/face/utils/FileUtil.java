package com.lib.mztiam.face.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lib.mztiam.face.ResultActivity;
import com.sensetime.ssidmobile.sdk.liveness.model.STResultImage;
import com.sensetime.ssidmobile.sdk.liveness.model.STSignedData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Files of the liveness screens: models copied out of the assets, the license text, and the
 * images and data of a finished check.
 */
public class FileUtil {

    /** Copies an asset into dir (once) and returns the copy's path, or null when the asset is missing. */
    public static String copyAssetsToFile(Context context, String assetName, String dir) {
        File out = new File(dir, assetName);
        if (out.exists() && out.length() > 0) return out.getAbsolutePath();
        out.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(assetName); OutputStream os = new FileOutputStream(out)) {
            copy(in, os);
            return out.getAbsolutePath();
        } catch (IOException e) {
            out.delete();
            return null;
        }
    }

    /** Text of a file, or null when it can't be read. */
    public static String getFileContent(String path) {
        if (TextUtils.isEmpty(path)) return null;
        try (InputStream in = new FileInputStream(path)) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** Text of the license bundled in the assets, or null when there is none. */
    public static String getLicenseContent(Context context, String licenseName) {
        try (InputStream in = context.getAssets().open(licenseName)) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes the images and data of a check under dir and returns them as a result for ResultActivity. */
    public static ResultActivity.Result saveResult(STResultImage originalImage, STResultImage cropImage,
                                                   STResultImage[] stageImages, STSignedData signedData,
                                                   byte[] reportData, Map extraData, String dir) {
        ResultActivity.Result result = new ResultActivity.Result();
        File folder = new File(dir, String.valueOf(System.currentTimeMillis()));
        folder.mkdirs();
        write(result, folder, "original.jpg", originalImage == null ? null : originalImage.jpeg);
        write(result, folder, "crop.jpg", cropImage == null ? null : cropImage.jpeg);
        if (stageImages != null) {
            for (int i = 0; i < stageImages.length; i++) {
                write(result, folder, "stage_" + i + ".jpg", stageImages[i] == null ? null : stageImages[i].jpeg);
            }
        }
        write(null, folder, "signed.dat", signedData == null ? null : signedData.data);
        write(null, folder, "report.dat", reportData);
        if (extraData != null) {
            write(null, folder, "extra.txt", String.valueOf(extraData).getBytes(StandardCharsets.UTF_8));
        }
        return result;
    }

    private static void write(ResultActivity.Result result, File folder, String name, byte[] data) {
        if (data == null) return;
        File file = new File(folder, name);
        try (OutputStream os = new FileOutputStream(file)) {
            os.write(data);
            if (result != null) result.bitmapFilePaths.add(file.getAbsolutePath());
        } catch (IOException ignored) {
            // the folder may not be writable (no storage permission): the result just has no file
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toString("UTF-8");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
    }
}
