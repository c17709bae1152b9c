package kl.cds.android.sdk.impl.apiStub;

import java.util.Map;

import kl.cds.android.sdk.bean.policy.PersonalPolicyParams;
import kl.cds.android.sdk.constant.TypePolicy;
import kl.cds.android.sdk.exception.CdsSdkException;
import kl.cds.api.client.logic.exception.CdsApiException;

/**
 * 策略管理模块
 */
public interface IPolicy extends Api{
    /**
     * 查询策略更新信息
     * @param typePolicys 策略类型
     * @return 策略类型与对应的更新信息
     */
    Map<TypePolicy,String> queryPolicyUpdate(TypePolicy... typePolicys) throws CdsSdkException, CdsApiException;

    /**
     * 下载策略
     * @param personalPolicy 个人策略参数
     * @param typePolicys    策略类型
     * @return 策略数据
     */
    Map<String,Object> downloadPolicy(PersonalPolicyParams personalPolicy, TypePolicy... typePolicys) throws CdsSdkException, CdsApiException;
}
