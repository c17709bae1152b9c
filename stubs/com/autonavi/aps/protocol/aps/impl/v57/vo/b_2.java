// Stand-in for the AMap location SDK's APS protocol internals (v5.7 response message: status, version, body and the raw payload).
package com.autonavi.aps.protocol.aps.impl.v57.vo;

import com.autonavi.aps.protocol.aps.common.enums.Status;

public class b_2 extends com.autonavi.aps.protocol.aps.response.model.vo.a_2 {
    private Status status;
    private Integer version = 57;
    private com.autonavi.aps.protocol.aps.impl.v57.a.b_2 body;
    private byte[] raw = new byte[0];

    public Status b() { return status; }
    public Integer d() { return version; }
    public com.autonavi.aps.protocol.aps.impl.v57.a.b_2 c() { return body; }
    public byte[] f() { return raw; }
    public void a(com.autonavi.aps.protocol.aps.impl.v57.a.b_2 body) { this.body = body; }
    public void a(Status status) { this.status = status; }
}
