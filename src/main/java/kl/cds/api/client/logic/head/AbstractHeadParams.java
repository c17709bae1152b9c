/*
 * Builds the HTTP header map shared by every request kind. The constructor fills the common
 * headers, subclasses then add their Content-Type, and getHeadMessage renders any header map for
 * logging with secrets masked. Header values are read from HeadParams when the object is built, so
 * a later token or cookie change needs a new instance.
 */
package kl.cds.api.client.logic.head;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kl.cds.api.client.logic.bean.HeadParams;
import kl.cds.api.client.logic.constant.ApisURI;

/**
 * Http请求头数据抽象类
 */
public abstract class AbstractHeadParams {
    /**
     * Public and mutable, so both are reachable without the abstract getters.
     */
    public ApisURI apisURI;
    public Map<String, Object> headParams;

    public AbstractHeadParams(ApisURI apisURI) {
        this.apisURI = apisURI;
        headParams = new HashMap<String, Object>();
        // Runs before any subclass constructor body, so subclass puts such as Content-Type go into
        // an already populated map and could overwrite a base key.
        setBaseHeadParmas();
    }

    @SuppressLint("SimpleDateFormat")
    private void setBaseHeadParmas() {
        //SM版本号
        headParams.put("CDS-SM-VERSION", HeadParams.getCds_sm_version());
        //Cookie
        headParams.put("Cookie", HeadParams.getCookie_value());
        //验证令牌
        headParams.put("CDS-TOKEN", HeadParams.getCds_token());
        //Debug调试信息
        String timeRec = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date());
        // The timestamp is local time with milliseconds and a numeric zone offset such as +0800,
        // taken when this object is constructed, not when the request is sent.
        headParams.put("CDS-DEBUG", "TIME-REC=" + timeRec);
        //发送请求类型
        headParams.put("CDS-REQ-TYPE", apisURI.getReqType());
        //关闭长连接
        headParams.put("Connection", "close");
    }

    /**
     * 获取APIS接口URL资源标识
     *
     * @return
     */
    public abstract ApisURI getApisURI();

    /**
     * 获取请求头参数
     *
     * @return
     */
    public abstract Map<String, Object> getHeadParams();

    /**
     * 对输入的头参数构建可用于日志输出的信息（令牌及Cookie不输出明文）
     */
    public String getHeadMessage(Map<String, Object> mapHeadParams) {
        // Example: a map holding Cookie=a and Connection=close gives "头参数：{  [Cookie = ******]
        // [Connection = close]  }". The entry order follows HashMap iteration and is not fixed.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("头参数：{");
        for (Map.Entry<String, Object> head : mapHeadParams.entrySet()) {
            Object value = head.getValue();
            // Only these two keys are masked; every other value, including CDS-DEBUG, is printed
            // as is.
            if ("CDS-TOKEN".equals(head.getKey()) || "Cookie".equals(head.getKey())) {
                value = "******";
            }
            String prams = head.getKey() + " = " + value;
            stringBuilder.append("  [" + prams + "]  ");
        }
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
