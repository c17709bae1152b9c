// Stand-in for the one-click login SDK's action result (org.ox, not on Maven).
package org.ox.base;

public class OxRequestResult {
    private final String actionType;
    private final String strData;

    public OxRequestResult(String actionType, String strData) {
        this.actionType = actionType;
        this.strData = strData;
    }

    public String getActionType() { return actionType; }
    public String getStrData() { return strData; }
}
