package kl.cds.android.sdk.impl.apiStub;

import kl.cds.android.sdk.constant.TypeFeedback;
import kl.cds.android.sdk.exception.CdsSdkException;
import kl.cds.api.client.logic.exception.CdsApiException;

/**
 * 帮助模块
 */
public interface IHelp extends Api {
    /**
     * 上传日志压缩包
     * @param file 日志压缩文件
     */
    void uploadLog(byte[] file) throws CdsSdkException, CdsApiException;

    /**
     * 投诉建议
     * @param feedbackType 投诉建议类型
     * @param isAnonymous 是否匿名
     * @param feedback 投诉建议内容
     */
    void feedback(TypeFeedback feedbackType, boolean isAnonymous, String feedback) throws CdsSdkException, CdsApiException;
}
