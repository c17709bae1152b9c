package com.talrorix.sslproxy;

public class IProxyController {
}
