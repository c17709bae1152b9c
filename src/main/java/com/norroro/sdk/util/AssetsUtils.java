/*
 * Copies named files from the app's bundled assets into an assets folder under its data directory,
 * streaming each through a 1 MB buffer and skipping files already present unless override is set.
 */
package com.norroro.sdk.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsUtils {
    /**
     * 将assets目录下的文件复制到程序数据目录的 assets 子目录下。
     *
     * @param context   application context
     * @param filenames list of file that will be copied to assets dir
     * @param override  override assets file or not
     */
    public static void releaseAssetsFiles(Context context, String[] filenames, boolean override) {
        if (filenames == null || filenames.length == 0) {
            return;
        }

        try {
            String assets_path = context.getApplicationInfo().dataDir + "/assets";
            File dir = new File(assets_path);
            // mkdirs also creates missing parent directories and does nothing when the directory
            // already exists.
            dir.mkdirs();

            AssetManager assets = context.getResources().getAssets();
            for (String filename : filenames) {
                // The asset is opened before the exists check, so a missing asset throws even when
                // no copy is needed.
                InputStream in = assets.open(filename);
                File file = new File(assets_path, filename);

                if (!file.exists() || override) {
                    byte[] buffer = new byte[1024 * 1024];//1M
                    FileOutputStream fos = new FileOutputStream(file);

                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        fos.write(buffer, 0, count);
                    }

                    fos.close();
                }
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
