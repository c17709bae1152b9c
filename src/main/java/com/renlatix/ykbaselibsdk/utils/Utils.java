/*
 * Static helpers for copying asset files to storage, converting dp to pixels, looking up resources
 * by name and testing strings for blankness. The asset copiers read in 1 KB chunks and report
 * failure by printing the exception. copyFileFromAssets also returns a success flag, and
 * getAssetFileToCacheDir returns the written file or null.
 */
package com.renlatix.ykbaselibsdk.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {

    /**
     * @param context    上下文
     * @param assetsPath 单个文件 or 文件夹 ===>（arch文档类型）
     * @param target     存储路径，拷贝到什么路径
     */
    public static void copyFilesFromAssets(Context context, String assetsPath, String target) {
        try {
            // AssetManager.list returns the entries under a path: a non-empty list means a
            // directory, while a plain file gives an empty list and falls to the file branch.
            String fileNames[] = context.getResources().getAssets().list(assetsPath);//获取assets目录下的所有文件及目录名
            if (fileNames.length > 0) {//如果是目录
                File file = new File(target);
                // A target directory named arch is skipped, along with everything below it.
                if (!(file.getName().equals("arch"))) {
                    file.mkdirs();//创建目录后递归拷贝
                    for (String fileName : fileNames) {
                        // Recursion mirrors the asset tree: with assetsPath x holding a.txt and
                        // target /d, the asset x/a.txt is copied to /d/a.txt.
                        copyFilesFromAssets(context, assetsPath + "/" + fileName, target + "/" + fileName);
                    }
                }
            } else {//如果是文件
                InputStream is = context.getAssets().open(assetsPath);
                // The parent directory must already exist; the directory branch creates it before
                // descending.
                FileOutputStream fos = new FileOutputStream(new File(target));
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                while ((byteCount = is.read(buffer)) != -1) {//循环从输入流读取 buffer字节
                    fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
                }
                fos.flush();//刷新缓冲区
                is.close();
                fos.close();
            }
        } catch (Exception e) {
            // Any failure is only printed, so a partly copied tree can remain.
            e.printStackTrace();
        }
    }

    public static boolean copyFileFromAssets(Context context, String assetName, String path) {
        boolean copyIsFinish = false;
        try {
            InputStream is = context.getAssets().open(assetName);
            File file = new File(path);
            // createNewFile does nothing when the file exists; the stream opened next truncates
            // it, so existing content is replaced.
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            while ((byteCount = is.read(buffer)) > 0) {//循环从输入流读取 buffer字节
                fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
            }
            fos.close();
            is.close();
            // Set only after the whole stream is written and both streams are closed without
            // error.
            copyIsFinish = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return copyIsFinish;
    }

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest integer; for
        // example, density 2.0 and 10.3 dp give 20.6 + 0.5 = 21.1, which becomes 21.
        return (int) (dipValue * scale + 0.5f);
    }


    public static int getColorId(Context context, String mname) {
        // Returns the color value itself, not its id; an unknown name yields identifier 0, and
        // getColor then throws Resources.NotFoundException.
        return context.getResources().getColor(context.getResources().getIdentifier(mname, "color", context.getPackageName()));
    }

    public static boolean isEmpty(String str) {
        // A string made only of spaces counts as empty and gives true.
        return str == null || str.trim().length() == 0;
    }

    public static int getDrawableId(Context context, String mname, String Type) {
        // getIdentifier returns 0 when no resource of that name and type exists.
        return context.getResources().getIdentifier(mname, Type, context.getPackageName());
    }


    public static File getAssetFileToCacheDir(Context ctx, String fileName) {
        InputStream is = null;
        FileOutputStream fos = null;
        String strOutFileName = "";
        try {
            // Files go under the app's folder in external storage at Android/data/<package>/cache,
            // which is created if missing.
            File mWorkingPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + ctx.getPackageName() + "/cache/");

            if (!mWorkingPath.exists()) {
                mWorkingPath.mkdirs();
            }
            strOutFileName = mWorkingPath.getAbsolutePath() + File.separator + fileName;
            is = ctx.getAssets().open(fileName);
            File file = new File(strOutFileName);
            file.createNewFile();
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            while ((byteCount = is.read(buffer)) > 0) {//循环从输入流读取 buffer字节
                fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
            }
            fos.close();
            is.close();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
