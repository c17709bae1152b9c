// Stand-in for the AMap location SDK's APS protocol internals (a located point).
package com.autonavi.aps.protocol.aps.response.model.vo.fields;

public class b_2 {
    public double lon;
    public double lat;
    public int accuracy;

    public void a(double lon) { this.lon = lon; }
    public void b(double lat) { this.lat = lat; }
    public void a(int accuracy) { this.accuracy = accuracy; }
}
