// Stand-in for the Alibaba anet network library's logger (vendor SDK, not on Maven Central).
package anet.channel.util;

import android.util.Log;

public class ALog {
    public static void e(String tag, String msg, String seqNo, Object... kv) {
        Log.e(tag, seqNo == null ? msg : seqNo + " " + msg);
    }
}
