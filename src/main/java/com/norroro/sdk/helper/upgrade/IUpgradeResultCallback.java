/*
 * Reports an upgrade outcome: an exception, or the Version found.
 */
package com.norroro.sdk.helper.upgrade;

public interface IUpgradeResultCallback {
    void onFailed(Exception e);

    void onSucceeded(Version version);
}
