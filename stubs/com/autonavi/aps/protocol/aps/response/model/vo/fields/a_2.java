// Stand-in for the AMap location SDK's APS protocol internals (an address item).
package com.autonavi.aps.protocol.aps.response.model.vo.fields;

public class a_2 {
    public String name;

    public void a(String name) { this.name = name; }
}
