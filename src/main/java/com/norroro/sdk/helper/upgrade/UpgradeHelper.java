/*
 * Downloads an APK over HTTP into a local file and reports whole-percentage progress to a
 * callback. createUpgradeFile prepares the target path. downloadApk then streams the response in
 * 4096-byte blocks, reports each new whole percentage below 100, and reports 100 only after the
 * stream ends and the file is closed. The static cancelUpdate flag is checked after each block and
 * can stop the loop early.
 */
package com.norroro.sdk.helper.upgrade;

import com.norroro.sdk.helper.log.LogLiteSdk;
import com.norroro.sdk.util.HttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public class UpgradeHelper {
    public static boolean cancelUpdate = false; // 是否取消了更新

    private static File createUpgradeFile(String apkPath) throws IOException {
        File upgradeFile = new File(apkPath);
        // apkPath needs a parent directory: a bare file name makes getParent return null, and the
        // File constructor then throws.
        File dir = new File(upgradeFile.getParent());
        if (!dir.exists()){
            dir.mkdirs();
        }
        if (!upgradeFile.exists()){
            upgradeFile.createNewFile();
        }
        return upgradeFile;
    }

    /**
     * @param apkURL server address
     * @param apkPath storage path inside your phone
     * @param progressCallback 下载进度的更新
     * @throws IOException
     */
    public static void downloadApk(String apkURL, String apkPath, UpgradeNotification.ProgressCallback progressCallback) throws IOException {
        File upgradeFile = createUpgradeFile(apkPath); // 创建更新安装包所存的文件
        URL url = new URL(apkURL);
        LogLiteSdk.i("downloadApk url :" + apkURL);
        // 打开网络输入流
        //HTTP
        HttpURLConnection conn = HttpUtil.genHttpURLConnection(url);
        conn.setRequestMethod("GET");
        conn.setRequestProperty("Charset", "UTF-8");
        conn.connect();
        int length = conn.getContentLength();
        LogLiteSdk.i(String.format(Locale.getDefault(), "downloadApk length = %d", length));
        InputStream inputStream = conn.getInputStream();

        try(FileOutputStream fos = new FileOutputStream(upgradeFile)) {
            int count = 0;
            byte[] block_byte = new byte[4096];
            int read;
            double progress;//总进度
            int curProcess = 0; // 当前进度
            do {
                //读取数据并写入
                read = inputStream.read(block_byte);
                if (read > 0) {
                    count += read;
                }
                // 计算进度条位置
                progress = (count*1.0/length)*100.0;
                if (curProcess != (int)progress && (int)progress < progressCallback.MAX) { // 只有当新的整数进度出现时才更新
                    // 循环计算进度，并更新通知
                    curProcess = (int) progress;
                    progressCallback.update(curProcess);
                    LogLiteSdk.i(" progress="+curProcess);
                }
                //只有读取到的长度大于0，才出现下一次循环
                if (read > 0) {
                    fos.write(block_byte, 0, read);
                } else {
                    LogLiteSdk.i("downloadApk read finished with download length = " + inputStream.available());
                    fos.close();
                    progressCallback.update(progressCallback.MAX);
                    break;
                }
            } while (!cancelUpdate); // 未取消更新时继续下载
        } finally {
            inputStream.close();
        }
    }

}
