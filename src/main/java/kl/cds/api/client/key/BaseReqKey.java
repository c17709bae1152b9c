/*
 * Holds the string keys shared by business request maps (customer, developer and request-time IDs
 * plus the biz_* fields); the request key classes extend it and inherit these keys.
 */
package kl.cds.api.client.key;

/**
 * 业务基础请求类
 */
public class BaseReqKey
{

    /**
     * 客户ID
     */
    public static final String CID = "cid";

    /**
     * 开发者标实
     */
    public static final String UID = "uid";

    /**
     * 请求时间
     */
    public static final String TID = "tid";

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
     * Always throws, and subclasses rely on the implicit super() call, so no key class in this
     * hierarchy can be instantiated.
     */
    public BaseReqKey()
    {
        throw new UnsupportedOperationException("不支持此操作");
    }
}
