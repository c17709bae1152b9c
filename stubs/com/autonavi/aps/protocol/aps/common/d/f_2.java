// Stand-in for the AMap location SDK's APS protocol internals (a decoded protocol message).
package com.autonavi.aps.protocol.aps.common.d;

public class f_2 {
}
