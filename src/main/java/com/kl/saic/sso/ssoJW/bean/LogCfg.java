/*
 * Holds the logging options that getSdk passes to the log helper: a print flag and a log path,
 * unset by default (false, null).
 */
package com.kl.saic.sso.ssoJW.bean;

public class LogCfg {
    public boolean isPrintLog() {
        return printLog;
    }

    public void setPrintLog(boolean printLog) {
        this.printLog = printLog;
    }

    public String getLogPath() {
        return logPath;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    private boolean printLog;
    private String logPath;
}
