package callback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/** Hands a text result (under a key of the message's data) to a handler of the reader. */
public class ReaderCallbacks {

    public static void sendMessage(Handler handler, String key, String value) {
        Message msg = handler.obtainMessage();
        Bundle data = new Bundle();
        data.putString(key, value);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    public static void postResult(Handler handler, String key, String value) {
        sendMessage(handler, key, value);
    }
}
