// Stand-in for the AMap location SDK's APS protocol internals (extra address fields).
package com.autonavi.aps.protocol.aps.response.model.vo.fields;

public class d_2 {
    public String value;

    public void a(String value) { this.value = value; }
}
