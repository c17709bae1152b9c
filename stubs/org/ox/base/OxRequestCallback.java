// Stand-in for the one-click login SDK's result callback (org.ox, not on Maven).
package org.ox.base;

public interface OxRequestCallback {
    void onResult(OxRequestResult result);
}
