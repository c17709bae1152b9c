// Stand-in for the AMap location SDK's APS protocol internals (v5.7 response body; the wire format is not known here, so reading yields an empty body).
package com.autonavi.aps.protocol.aps.impl.v57.a;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    public List<d_2> c = new ArrayList<>();
    public e_2 d;
    public c_2 e;
    public a_2 f;
    public b_3 g;
    public List<f_2> h = new ArrayList<>();
    public byte[] i = new byte[0];

    public Object a(com.autonavi.aps.protocol.aps.common.b.a_2 reader) {
        return this;
    }

    /** Address detail. */
    public static class e_2 {
        public String a, b, d, e, f, g, h, i, l, m, n;
        public List<a_2> j = new ArrayList<>();

        public static class a_2 {
            public String c;
        }
    }

    /** A located point: lon and lat in 1e-6 degrees, accuracy in metres. */
    public static class d_2 {
        public long a, b;
        public int c;
    }

    public static class c_2 {
        public String a, b;
    }

    /** Fix statistics. */
    public static class a_2 {
        public int a, b, c, f;
        public String h;
    }

    public static class b_3 {
        public long a;
        public String b;
    }

    /** Semantic place. */
    public static class f_2 {
        public double a, b, c;
        public String d, i;
        public a_2 e, f, g, h;

        public static class a_2 {
            public String a, b, e;
            public double c, d, f;
            public int g;
        }
    }
}
