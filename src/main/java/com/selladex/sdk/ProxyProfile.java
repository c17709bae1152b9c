package com.selladex.sdk;

public class ProxyProfile {
}
