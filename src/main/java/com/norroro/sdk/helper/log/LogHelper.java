/*
 * Appends log lines to the file named in a LogConfig through one process-wide instance. Each
 * writeLog call masks eleven-digit runs in the message and opens the file in append mode. It
 * writes one line with the time, process and thread ids and tag, then flushes and closes, so no
 * file handle is kept between calls. When the file has grown past the size limit, opening deletes
 * it and starts it empty.
 */
package com.norroro.sdk.helper.log;

import android.os.Process;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志记录工具类，记录日志至指定路径的文件
 */
public class LogHelper {

    private static LogHelper INSTANCE;
    private FileWriter fileWriter;
    private LogHelper() {
    }

    /**
     * Creates the single instance lazily, taking the class lock only while it is still null.
     */
    public static LogHelper getInstance(){
        if (INSTANCE == null){
            synchronized (LogHelper.class){
                if (INSTANCE == null){
                    INSTANCE = new LogHelper();
                }
            }
        }
        return INSTANCE;
    }

    private boolean openSaveFile(LogConfig config){

        // An empty path means no file, and writeLog then drops the message.
        if (TextUtils.isEmpty(config.saveLogPath)){
            return  false;
        }

        else {
            // step1: 创建文件夹
            String filePath = new File(config.saveLogPath).getParent();
            File folder = new File(filePath);
            if (!folder.exists()){
                folder.mkdirs();
            }
            // step2: 创建文件
            File file = new File(config.saveLogPath);
            if (!file.exists()){
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }else {
                // 文件超过大小限制时删除重新记录
                if (file.length() > config.saveLogSize){
                    // The size is checked only when opening, so the file can exceed the limit by
                    // the last line; the FileWriter below recreates the deleted file.
                    file.delete();
                }
            }

            //step3: 打开文件
            try {

                fileWriter = new FileWriter(file,true);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }

        }

    }

    public static String parseException(Throwable e) {
        StringBuilder b_ex = new StringBuilder();
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream();
             PrintStream ps = new PrintStream(baos)) {
            e.printStackTrace(ps);
            while ((e = e.getCause()) != null) {
                e.printStackTrace(ps);
            }
            // Decoded with the platform default charset, the same one the PrintStream used to
            // encode.
            b_ex.append(new String(baos.toByteArray()));
            b_ex.append("\t");
        } catch (Exception ignored) {
            // 解析失败时返回已收集的内容
        }
        return b_ex.toString();
    }

    public void close(){

        if (fileWriter != null){
            try {
                fileWriter.close();
                // Set to null only after a successful close; writeLog reopens the file when it
                // sees null.
                fileWriter = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Synchronized so lines from different threads do not interleave on the shared writer.
     */
    public synchronized void writeLog(LogConfig config, String msg){


        if (TextUtils.isEmpty(msg)){
            return;
        }

        try {
            //step1: 将msg中所有手机号码打上星号
            String regex = "(\\d{3})\\d{4}(\\d{4})";
            // Each run of eleven digits keeps its first three and last four, e.g. 13812345678
            // becomes 138****5678.
            String result = msg.replaceAll(regex, "$1****$2");
            // step2: 关闭写入流
            close();
            if (fileWriter == null && !openSaveFile(config)){
                return;
            }
            // step5: 处理日志显示
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss.SSS", Locale.getDefault());
            String date = format.format(new Date());
            int pid = Process.myPid();
            int tid = Process.myTid();
            String pidtid = pid+"-"+tid;
            String tag = config.tag;
            // Line format is time|pid-tid|tag|masked message, ending in CRLF.
            String content = date +"|"+pidtid+"|"+tag+"|"+result+"\r\n";
            // step6:写入文件
            fileWriter.write(content);
            fileWriter.flush();
            // step4: 关闭写入流
            close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}
