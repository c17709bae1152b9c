/*
 * Names the biz_* keys read from a business response; the values match the same-named keys in
 * BaseReqKey.
 */
package kl.cds.api.client.key;

/**
 * 业务基础响应类
 */
public class BaseRespKey
{

    /**
     * 业务数据
     */
    public static final String BIZ_BODY = "biz_body";

    /**
     * 业务标识
     */
    public static final String BIZ_ID = "biz_id";

    /**
     * 业务类型
     */
    public static final String BIZ_TYPE = "biz_type";

    /**
     * 业务操作标识
     */
    public static final String BIZ_OPT = "biz_opt";

    /**
     * Always throws, so the class serves only as a holder of constants.
     */
    public BaseRespKey()
    {
        throw new UnsupportedOperationException("不支持此操作");
    }
}
