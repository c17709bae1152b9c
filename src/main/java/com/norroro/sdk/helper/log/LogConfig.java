/*
 * Settings for one log tag: the tag, the console level, the file level, the file path and the file
 * size limit in bytes. Instances come from Builder, whose build step fills each unset or zero
 * field with a default before copying the values across.
 */
package com.norroro.sdk.helper.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * 日志log config，记录当前上下文，当前tag，日志级别等信息
 */
public class LogConfig {
    public Context mContext;
    public String tag;
    public int logLevel;
    public int saveLogLevel;
    public String saveLogPath;
    public int saveLogSize;

    /**
     * Package-private, so outside code goes through Builder.build, which has already filled the
     * defaults.
     */
    LogConfig(Builder builder) {
        this.mContext = builder.context;
        this.tag = builder.tag;
        this.logLevel = builder.logLevel;
        this.saveLogLevel = builder.saveLogLevel;
        this.saveLogPath = builder.saveLogPath;
        this.saveLogSize = builder.saveLogSize;
    }


    @SuppressWarnings("unused")
    public static class Builder {
        Context context;
        String tag;
        int logLevel;
        int saveLogLevel;
        String saveLogPath;
        int saveLogSize;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Zero counts as unset, so a level or size of 0 cannot be chosen; with the defaults the
         * file level is ASSERT (7), above ERROR (6), so LogUtil writes nothing to the file.
         */
        private void initEmptyFieldsWithDefaultValues() {
            // 默认tag为"defaultTag"
            if (TextUtils.isEmpty(tag)) {
                tag = "defaultTag";
            }
            // 默认显视日志界别为"2"
            if (logLevel == 0) {
                logLevel = Log.VERBOSE;
            }
            // 保存日志文件级别默认为"7"
            if (saveLogLevel == 0) {
                saveLogLevel = Log.ASSERT;
            }

            // 日志文件大小默认为1M
            if (saveLogSize == 0) {
                saveLogSize = 1024 * 1024;
            }
            //日志文件默认地址
            if (TextUtils.isEmpty(saveLogPath)) {
                // Uses the constructor's context, so it must be non-null whenever no path was set.
                saveLogPath = context.getFilesDir().getAbsolutePath() + "/default.log";
            }
        }

        public LogConfig build() {
            initEmptyFieldsWithDefaultValues();
            return new LogConfig(this);
        }

        public Builder setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder setSaveLogLevel(int saveLogLevel) {
            this.saveLogLevel = saveLogLevel;
            return this;
        }

        public Builder setSaveLogPath(String saveLogPath) {
            this.saveLogPath = saveLogPath;
            return this;
        }

        /**
         * 设置日志文件大小，以M为单位最大不能超过10M，不设置则默认大小为1M
         */
        public Builder setSaveLogSize(int saveLogSize) {
            // 日志文件大小最大不能超过10M
            if (saveLogSize > 10) {
                // Any request above 10 is replaced by 1 MB, e.g. 12 gives 1048576 bytes.
                this.saveLogSize = 1024 * 1024;
            } else {
                // Converts megabytes to bytes, e.g. 3 gives 3145728; 0 stays unset and build turns
                // it into 1 MB.
                this.saveLogSize = saveLogSize * 1024 * 1024;
            }
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }
    }
}
