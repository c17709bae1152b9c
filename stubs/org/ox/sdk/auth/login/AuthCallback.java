// Stand-in for the OX one-click login SDK's result callback (task type, status map, operator's raw reply).
package org.ox.sdk.auth.login;

import java.util.Map;

public interface AuthCallback {
    void onResult(String type, Map<String, Object> status, String origin);
}
