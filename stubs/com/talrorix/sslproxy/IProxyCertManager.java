package com.talrorix.sslproxy;

public class IProxyCertManager {
}
