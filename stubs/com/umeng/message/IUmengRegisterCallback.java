// Stand-in for the Umeng push SDK's register callback (vendor SDK, not on Maven Central).
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String desc);
}
