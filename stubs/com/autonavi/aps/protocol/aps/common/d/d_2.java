// Stand-in for the AMap location SDK's APS protocol internals (a raw protocol message).
package com.autonavi.aps.protocol.aps.common.d;

public class d_2 {
}
