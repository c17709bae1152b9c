package kl.sso.sdk.beanGA;

public class ResponseSTBean {
}
