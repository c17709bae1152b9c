// Stand-in for the AMap location SDK's APS protocol internals (the location response handed to the location client).
package com.autonavi.aps.protocol.aps.response.model.a;

import com.autonavi.aps.protocol.aps.common.enums.Status;
import com.autonavi.aps.protocol.aps.response.model.vo.fields.Semantics;
import com.autonavi.aps.protocol.aps.response.model.vo.fields.b_2;
import com.autonavi.aps.protocol.aps.response.model.vo.fields.c_2;

import java.util.List;

public class a_2 {
    public Status status;
    public Integer version;
    public c_2 address;
    public List<b_2> points;
    public String text;
    public String extra;
    public Short retype;
    public Byte rdesc;
    public Byte loctype;
    public short accuracy;
    public long timestamp;
    public byte[] raw;
    public String citycode;
    public List<Semantics> semantics;
    public byte[] id;
    public String tex;

    public void a(Status status) { this.status = status; }
    public void a(Integer version) { this.version = version; }
    public void a(c_2 address) { this.address = address; }
    public void a(List<b_2> points) { this.points = points; }
    public void a(String extra) { this.extra = extra; }
    public void a(Short retype) { this.retype = retype; }
    public void a(Byte rdesc) { this.rdesc = rdesc; }
    public void a(short accuracy) { this.accuracy = accuracy; }
    public void a(long timestamp) { this.timestamp = timestamp; }
    public void a(byte[] raw) { this.raw = raw; }
    public void b(String citycode) { this.citycode = citycode; }
    public void b(Byte loctype) { this.loctype = loctype; }
    public void b(List<Semantics> semantics) { this.semantics = semantics; }
    public void b(byte[] id) { this.id = id; }
    public void c(String tex) { this.tex = tex; }
}
