package kl.sso.sdk;

public final class R {
}
