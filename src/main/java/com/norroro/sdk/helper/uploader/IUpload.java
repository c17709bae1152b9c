package com.norroro.sdk.helper.uploader;

import net.lingala.zip4j.core.ZipFile;

/**
 * 上传异常后回调
 */
public interface IUpload {

    /**
     * 上传ZipFile
     *
     * @param zipFile 压缩文件
     * @return 上传成功后返回的内容
     */
    String execute(ZipFile zipFile) throws Exception;
}
