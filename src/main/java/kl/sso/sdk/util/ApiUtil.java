package kl.sso.sdk.util;

public class ApiUtil {
}
