/*
 * Sends user feedback and log uploads to the data center through the inherited network operator.
 * feedback wraps the result flag and message into a JSON request whose request type is the
 * lower-cased feedback enum name. uploadLog posts the raw bytes as an octet stream with no request
 * wrapping. Neither returns a value, so a failure can reach the caller only as an exception.
 */
package kl.cds.android.sdk.impl.apiStub;

import java.util.HashMap;
import java.util.Map;

import kl.cds.android.sdk.constant.TypeFeedback;
import kl.cds.android.sdk.exception.CdsSdkException;
import kl.cds.android.sdk.httpBody.AbstractHttpBody;
import kl.cds.android.sdk.httpBody.help.AppFeedbackBody;
import kl.cds.android.sdk.httpBody.help.LogUploadBody;
import kl.cds.android.sdk.impl.CdsSdkExImpl;
import kl.cds.api.client.logic.constant.ApisURI;
import kl.cds.api.client.logic.exception.CdsApiException;

/**
 * 帮助与反馈接口
 *
 * @see IHelp
 */
public class HelpStub extends AbstractApi implements IHelp {

    public HelpStub(CdsSdkExImpl CdsSdkExImpl) {
        super(CdsSdkExImpl);
    }

    @Override
    public void feedback(TypeFeedback typeFeedback, boolean feedbackResult, String feedbackMessage) throws CdsSdkException, CdsApiException {
        AbstractHttpBody<Void> request = new AppFeedbackBody(userInfoCfg);
        Map<String, Object> params = new HashMap<>();
        params.put("feedback_result", Boolean.valueOf(feedbackResult));
        params.put("feedback_message", feedbackMessage);

        // The enum constant's name in lower case becomes the request type; a constant named
        // FOO_BAR is sent as "foo_bar".
        Map<String, Object> reqParamsMap = request.getReqMessages(params, typeFeedback.name().toLowerCase());
        // The decoded Void result is discarded; this call only lets any failure surface from
        // getRespMessages.
        request.getRespMessages(super.networkOperator.requestWithJson(reqParamsMap, ApisURI.APP_FEEDBACK));
    }

    @Override
    public void uploadLog(byte[] buffer) throws CdsSdkException, CdsApiException {
        AbstractHttpBody<Void> request = new LogUploadBody(userInfoCfg);
        // The buffer skips getReqMessages entirely and goes out as the request body; only the
        // response passes through LogUploadBody.
        request.getRespMessages(super.networkOperator.requestWithOctetStream(buffer, ApisURI.LOG_UPLOAD));
    }
}
