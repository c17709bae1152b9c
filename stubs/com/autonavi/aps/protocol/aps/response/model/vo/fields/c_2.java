// Stand-in for the AMap location SDK's APS protocol internals (the reverse-geocoded address).
package com.autonavi.aps.protocol.aps.response.model.vo.fields;

import java.util.List;

public class c_2 {
    public String country, province, city, district, road, street, number, poiName, aoiName, cityCode, adCode;
    public d_2 extra;
    public List<a_2> items;

    public void a(String v) { country = v; }
    public void b(String v) { province = v; }
    public void c(String v) { city = v; }
    public void d(String v) { district = v; }
    public void e(String v) { road = v; }
    public void f(String v) { street = v; }
    public void g(String v) { number = v; }
    public void h(String v) { poiName = v; }
    public void i(String v) { aoiName = v; }
    public void j(String v) { cityCode = v; }
    public void a(d_2 extra) { this.extra = extra; }
    public void a(List<a_2> items) { this.items = items; }
}
