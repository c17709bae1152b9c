// Stand-in for the OX one-click login SDK's mapping of operator result codes to OX codes ("0" is success, 00000).
package org.ox.sdk.auth.login;

public class ResultCodeMapper {
    public static String mapCode(String operatorCode) {
        return "0".equals(operatorCode) ? "00000" : operatorCode;
    }
}
