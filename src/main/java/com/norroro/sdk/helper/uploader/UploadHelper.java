/*
 * Collects files from given paths and packs them into a zip with zip4j, using a ZipConfig's output
 * path, filter, recursion and compression settings. getFiles expands each path, and getZipFile
 * builds the archive at the configured path. zipAgain shrinks an existing archive by removing the
 * largest collected files until it is no more than 1048576 bytes (1 MiB).
 */
package com.norroro.sdk.helper.uploader;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

public class UploadHelper {

    private final boolean recursive;
    private final FileFilter fileFilter;
    private final String zipFilePath;
    private final ZipConfig zipConfig;


    /**
     * Recursion, filter and output path are copied here, so later ZipConfig setter calls do not
     * reach an existing helper. Compression parameters are instead read from the config on each
     * createZipFile call.
     */
    public UploadHelper(ZipConfig zipConfig) {
        this.zipConfig = zipConfig;
        this.recursive = zipConfig.isRecursive();
        this.fileFilter = zipConfig.getFileFilter();
        this.zipFilePath = zipConfig.getZipFilePath();
    }

    private ZipFile createZipFile(String zipFileName, ArrayList<File> files) throws ZipException {
        File zipFile = new File(zipFileName);
        // Creates the missing output folder first, for example the uploadZip folder under the app
        // files directory for the default path.
        if (!zipFile.getParentFile().exists() && !zipFile.getParentFile().isDirectory()) {
            zipFile.getParentFile().mkdirs();
        }

        ZipFile zipfile = new ZipFile(zipFile);
        zipfile.addFiles(files, zipConfig.getZipParameters());
        return zipfile;
    }

    private static File scanMaxFileName(ArrayList<File> files) {

        long maxLength = 0;
        File temp = null;
        for (File file : files) {
            // Uses >= so a tie goes to the later file: lengths 5, 9, 9 pick the third. An empty
            // list returns null.
            if (file.length() >= maxLength) {
                maxLength = file.length();
                temp = file;
            }
            file.length();
        }
        return temp;
    }

    /**
     * 获取首个
     *
     * @param filePath 文件路径和文件夹路径
     * @return 返回第一个搜集到的文件对象
     */
    public File getFile(String filePath) {

        ArrayList<File> files = getFiles(filePath);
        if (files == null || files.size() == 0) {
            return null;
        }
        return files.get(0);
    }

    /**
     * 根据设置，把对应的文件搜集起来
     *
     * @param filePaths 文件路径或文件夹路径
     * @return 返回搜集到的文件对象
     */
    public ArrayList<File> getFiles(String... filePaths) {

        ArrayList<File> files = new ArrayList<>();
        for (String filePath : filePaths) {

            // Paths that FileUtils cannot turn into a File are skipped.
            File file = FileUtils.getFileByPath(filePath);

            if (file == null) {
                continue;
            }
            // Non-directories are added as given, without the filter; only the contents of
            // directories pass through fileFilter.
            if (!FileUtils.isDir(file)) {
                files.add(file);
                continue;
            }

            if (fileFilter == null) {
                files.addAll(FileUtils.listFilesInDir(file, recursive));
            } else {
                files.addAll(FileUtils.listFilesInDirWithFilter(file, fileFilter, recursive));
            }
        }
        return files;
    }

    /**
     * 将文件打包成zip文件
     *
     * @return
     */
    public ZipFile getZipFile(String... filePaths) throws ZipException {

        if (filePaths == null || filePaths.length == 0) {
            throw new IllegalArgumentException("待压缩文件路径不能为空");
        }

        ArrayList<File> files = getFiles(filePaths);

        // Every call writes to the same configured path, which is fixed when the helper is built.
        return createZipFile(zipFilePath, files);
    }

    /**
     * 将文件重新打包，与createZipFile的区别在于打包文件大小限制为1M
     *
     * @param zipedFile 已打包的文件
     * @param filePaths 需要打包的文件
     * @return
     */
    public ZipFile zipAgain(File zipedFile, String... filePaths) throws ZipException {

        ArrayList<File> files = getFiles(filePaths);


        // 先初始化创建指定文件
        ZipFile zipFile = new ZipFile(zipedFile);

        // 当创建好的文件大于1M时。把当前文件中最大的文件删除
        while (zipFile.getFile().length() > 1048576) {

            // Each pass removes the largest remaining file from the archive, matched by file name
            // only, and from the working list, so the next pass picks the next largest.
            File temp = scanMaxFileName(files);


            zipFile.removeFile(temp.getName());

            files.remove(temp);
        }

        return zipFile;
    }
}
