/*
 * Holds the settings used to collect and zip files: output path, file filter, zip4j parameters,
 * directory recursion, and whether to delete the zip after use. The constructor fills every
 * setting with a default derived from the app and device. Each setter returns this, so calls can
 * be chained before the config is handed to an uploader.
 */
package com.norroro.sdk.helper.uploader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

public class ZipConfig {

    /**
     * 压缩后文件保存目录和文件名称
     */
    private String zipFilePath;

    /**
     * 文件过滤器
     */
    private FileFilter fileFilter;

    private ZipParameters zipParameters;

    /**
     * 压缩文件夹时是否需要深度搜索
     */
    private boolean isRecursive;

    /**
     * 上传完成后，是否删除压缩文件
     */
    private boolean deleteZipFile;

    public ZipConfig(Context context) {
        zipFilePath = getDefaultZipFilePath(context);
        fileFilter = getDefaultFileFilter();
        zipParameters = getDefaultZipParameters();
        isRecursive = true;
        deleteZipFile = true;
    }

    /**
     * The returned filter rejects any file whose absolute path contains one of the listed entries
     * anywhere, so a matching folder name excludes everything beneath it. Matching is
     * case-sensitive, so "PNG" does not match ".png". Excluding "uploadZip" and ".zip" keeps the
     * default output folder and earlier archives out of new zips.
     */
    private FileFilter getDefaultFileFilter() {

        String[] filterArray = {
                //PNG
                "PNG",
                //即时运行时生成的zip文件
                "instant-run",
                "uploadZip"
                //压缩文件不需要考虑
                , "", "", ".zip",
                "cds_jni.log.",
        };

        return new FileFilter() {
            @Override
            public boolean accept(File file) {

                for (String filter : filterArray) {
                    if (!filter.isEmpty() && file.getAbsolutePath().contains(filter)) {
                        return false;
                    }

                }
                return true;
            }
        };
    }

    private static String getDefaultZipFilePath(Context context) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy_MM_dd_hh_mm_ss", Locale.getDefault());
        String date = simpleDateFormat.format(new Date());

        // Fallback when the package lookup fails. After the underscore swap below it becomes
        // "0-File".
        String versionName = "0_File";
        try {
            //自动获取当前版本号
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS).versionName;

        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Underscores separate the name fields, so they are replaced in the version: "1.2_beta"
        // becomes "1.2-beta".
        if (versionName.contains("_")){
            versionName = versionName.replace("_", "-");
        }

        //压缩后的文件名称
        String zipFileName = String.format("CN_Android_%s_%s_%s_%s.zip",
                versionName,//软件版本
                Build.BRAND,//手机品牌
                Build.MODEL, //型号
                date.trim());//日期
        // Example result: the files directory, then uploadZip, then
        // CN_Android_1.2-beta_<brand>_<model>_<date>.zip.
        String zipFilePath = context.getFilesDir().getAbsolutePath() + File.separator
                + "uploadZip" + File.separator;
        //压缩文件需要存放到沙盒下的文件夹下
        zipFilePath = zipFilePath + zipFileName;
        return zipFilePath;
    }

    private ZipParameters getDefaultZipParameters() {

        ZipParameters zipParameters = new ZipParameters();
        // DEFLATE at normal level. setZipParameters replaces these for any zip built afterwards.
        zipParameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
        zipParameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);

        return zipParameters;
    }

    public FileFilter getFileFilter() {
        return fileFilter;
    }

    public String getZipFilePath() {
        return zipFilePath;
    }

    public ZipParameters getZipParameters() {
        return zipParameters;
    }

    public boolean isDeleteZipFile() {
        return deleteZipFile;
    }

    public boolean isRecursive() {
        return isRecursive;
    }

    public ZipConfig setDeleteZipFile(boolean deleteZipFile) {
        this.deleteZipFile = deleteZipFile;
        return this;
    }

    public ZipConfig setFileFilter(FileFilter fileFilter) {
        this.fileFilter = fileFilter;
        return this;
    }

    public ZipConfig setRecursive(boolean recursive) {
        isRecursive = recursive;
        return this;
    }

    public ZipConfig setZipFilePath(String zipFilePath) {
        this.zipFilePath = zipFilePath;
        return this;
    }

    public ZipConfig setZipParameters(ZipParameters zipParameters) {
        this.zipParameters = zipParameters;
        return this;
    }
}
