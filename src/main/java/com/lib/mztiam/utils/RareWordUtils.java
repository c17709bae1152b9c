/*
 * Static helpers for an activity's text input: loadKeyBoard hides the soft keyboard through
 * KeyboardUtils. CallBack is the interface through which a caller receives replacement text.
 */
package com.lib.mztiam.utils;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

public class RareWordUtils {
    private static String key = "YOUR_FONT_SERVICE_KEY";
    private static String jsPath = "https://cdn1.foundertype.com/ufont/js/fzKeyboard-mobile.js";
    private static String mid = "YOUR_FONT_SERVICE_MID";
    private static String domainUrl = "https://ufont.foundertype.com";

    public static void loadKeyBoard(Activity activity, EditText editText) {
        KeyboardUtils.hideSoftInput(activity);
    }

    private static void showSPZKeyBoard(Activity activity, EditText editText) {
    }

    private static void recognitionString(Activity activity, String text, CallBack callBack) {
    }

    public static void checkSpecialText(Activity activity, TextView textView) {
    }

    /**
     * Implemented by the caller to receive the text to display.
     */
    public interface CallBack {
        public void setText(CharSequence text);
    }
}
