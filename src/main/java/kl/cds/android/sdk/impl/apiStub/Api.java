package kl.cds.android.sdk.impl.apiStub;

/**
 * Api接口标记
 */
public interface Api {

}
