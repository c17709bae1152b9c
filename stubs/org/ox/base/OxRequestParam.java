// Stand-in for the one-click login SDK's request parameter (org.ox, not on Maven).
package org.ox.base;

public class OxRequestParam {
    private String actionType;
    private String strData;
    private Object extra;
    private int timeout;

    public String getActionType() { return actionType; }
    public void setActionType(String actionType) { this.actionType = actionType; }
    public String getStrData() { return strData; }
    public void setStrData(String strData) { this.strData = strData; }
    public Object getExtra() { return extra; }
    public void setExtra(Object extra) { this.extra = extra; }
    public int getTimeout() { return timeout; }
    public void setTimeout(int timeout) { this.timeout = timeout; }
}
