// Stand-in for the AMap location SDK's APS protocol internals (base of the per-version response codecs).
package com.autonavi.aps.protocol.aps.common.d;

public abstract class b_2 {
    /** Key of the response cipher; the stand-in knows none. */
    protected byte[] a() {
        return null;
    }

    public abstract d_2 a(f_2 message);

    public abstract f_2 a(d_2 rawMessage);

    public abstract com.autonavi.aps.protocol.aps.response.model.a.a_2 a(com.autonavi.aps.protocol.aps.response.model.vo.a_2 respVo);
}
