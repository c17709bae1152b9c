package kl.sso.sdk.util;

public class QrApiUtil {
}
