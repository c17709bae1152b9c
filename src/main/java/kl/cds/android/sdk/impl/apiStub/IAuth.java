package kl.cds.android.sdk.impl.apiStub;

import java.util.Map;

import kl.cds.android.sdk.bean.AuthFinalResults;
import kl.cds.android.sdk.bean.AuthInitResults;
import kl.cds.android.sdk.constant.TypeAuth;
import kl.cds.android.sdk.exception.CdsSdkException;
import kl.cds.api.client.logic.exception.CdsApiException;

/**
 * 认证模块
 */
public interface IAuth extends Api{

    /**
     * 认证Apply
     * @param authType 认证类型
     * @param initMsg 其它参数
     * @return 认证结果
     */
    AuthInitResults authApply(TypeAuth authType,
                              Map<String,String> initMsg) throws CdsSdkException, CdsApiException;

    /**
     * 认证Execute
     * @param authType 认证类型
     * @param authInfo 其它参数
     * @return 认证结果
     */
    AuthFinalResults auth(TypeAuth authType, Map<String,Object> authInfo) throws CdsSdkException, CdsApiException;

}
