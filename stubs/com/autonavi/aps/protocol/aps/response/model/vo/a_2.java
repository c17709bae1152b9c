// Stand-in for the AMap location SDK's APS protocol internals (a response value object).
package com.autonavi.aps.protocol.aps.response.model.vo;

public class a_2 extends com.autonavi.aps.protocol.aps.common.d.f_2 {
}
