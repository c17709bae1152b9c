package kl.sso.sdk.beanGA;

/** 申请 ST 的应答 {code, message, data(ST)} */
public class ResponseSTBean {
    private String code;
    private String message;
    private String data;
}
