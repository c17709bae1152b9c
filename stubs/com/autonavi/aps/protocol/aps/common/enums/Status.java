// Stand-in for the AMap location SDK's APS protocol internals (decoding status).
package com.autonavi.aps.protocol.aps.common.enums;

public enum Status {
    SUCCESS, RES_DEC_ERROR
}
