/*
 * Persists settings for the liveness SDK config types in one private SharedPreferences file and
 * reads them back with defaults. Config objects are stored as Gson JSON strings and rebuilt on
 * read. When a value is absent or not valid JSON, each getter falls back to that config's Builder
 * defaults. Action sequences are stored as integers joined with semicolons and turned back into
 * lists or arrays by the split helpers, while timeouts and flags are stored as plain longs, ints
 * and booleans. All methods are static and share the preference handle opened when the class
 * loads.
 */
package com.lib.mztiam.face.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lib.mztiam.utils.expend.ResourceUtilsKt;
import com.sensetime.ssidmobile.sdk.liveness.model.config.ColorConfig;
import com.sensetime.ssidmobile.sdk.liveness.model.config.DefakeConfig;
import com.sensetime.ssidmobile.sdk.liveness.model.config.LivenessConfig;
import com.sensetime.ssidmobile.sdk.liveness.model.config.MotionConfig;
import com.sensetime.ssidmobile.sdk.liveness.model.config.OnlineConfig;
import com.sensetime.ssidmobile.sdk.liveness.model.config.QualityConfig;
import com.sensetime.ssidmobile.sdk.liveness.model.config.SilentConfig;

import java.util.ArrayList;
import java.util.List;

public final class PreferenceUtil {
    private static final String KEY_SAVE_DEFAKE_URL = "KEY_SAVE_DEFAKE_URL";
    private static final String KEY_TIMEOUT = "key_timeout";
    private static final String KEY_SEQUENCE_AMOUNT_INDEX = "key_random_sequence_size";
    private static final String KEY_LIMIT_SEQUENCE_AMOUNT = "key_limit_sequence_amount";
    private static final String KEY_MOTION_TIMEOUT = "key_motion_timeout";
    private static final String KEY_RANDOM_SEQUENCE = "key_random_sequence";
    private static final String KEY_SEQUENCE = "key_sequence";
    private static final String KEY_THRESHOLD_CONFIG = "key_threshold_config";
    private static final String KEY_THRESHOLD_DEFAKE_CONFIG = "KEY_THRESHOLD_DEFAKE_CONFIG";
    private static final String KEY_COLOR_THRESHOLD_CONFIG = "KEY_COLOR_THRESHOLD_CONFIG";
    private static final String KEY_LICENSE_PATH = "key_license_path";
    private static final String KEY_SAVE_ONLINE_ABLE = "KEY_SAVE_ONLINE_ABLE";
    private static final String KEY_THRESHOLD_ONLINE_CONFIG = "KEY_THRESHOLD_ONLINE_CONFIG";
    private static final String KEY_SILENT_THRESHOLD_CONFIG = "KEY_SILENT_THRESHOLD_CONFIG";
    private static final String KEY_COLOR_SEQUENCE = "key_color_sequence";
    private static final String KEY_LIVENESS_THRESHOLD_CONFIG = "KEY_LIVENESS_THRESHOLD_CONFIG";
    private static final String KEY_ROOT_FILE_PATH = "KEY_ROOT_FILE_PATH";


    private static final String KEY_PREF_NAME_LIVENESS = "KEY_PREF_NAME_LIVENESS";
    /**
     * Used both when joining sequences for storage and when splitting them on read, so the two
     * must stay the same character.
     */
    private static final char SEPARATOR = ';';
    private static SharedPreferences mPreferences;
    static {
        // Opened once at class load from the application context, so every static method works on
        // the same file without taking a Context argument.
        mPreferences = ResourceUtilsKt.getAppContext().getSharedPreferences(KEY_PREF_NAME_LIVENESS, Context.MODE_PRIVATE);
    }

    /**
     * Evaluates to "1;2;4;8", which splits into the four values 1, 2, 4 and 8.
     */
    private static final String DEFAULT_SEQUENCE = String.valueOf(1) + ";2;4;8";


    public static void saveDefakeUrl(String url) {
        mPreferences.edit().putString(KEY_SAVE_DEFAKE_URL, url).apply();
    }

    /**
     * Reads the key written by saveDefakeUrl, and falls back to a fixed default URL when none was
     * saved.
     */
    public static String getOnlineUrl() {
        return mPreferences.getString(KEY_SAVE_DEFAKE_URL, "https://liveness.example:8901/kliveness");
    }


    /**
     * Returns the stored sequence as a list, or the parsed default 1, 2, 4, 8 when none has been
     * saved; a non-numeric token makes Integer.parseInt throw NumberFormatException.
     */
    public static List<Integer> getSequenceList() {
        return splitStringWorker(mPreferences.getString(KEY_SEQUENCE, DEFAULT_SEQUENCE), SEPARATOR, false);
    }

    /**
     * Always parses the built-in default and ignores whatever sequence is stored.
     */
    public static int[] getDefaultSequences() {
        return splitWorker(DEFAULT_SEQUENCE, SEPARATOR, false);
    }

    public static void setQualityConfig(QualityConfig config) {
        // Serialized with Gson and written with apply, so the disk write happens in the background
        // and no result is returned.
        mPreferences.edit().putString(KEY_THRESHOLD_CONFIG, new Gson().toJson(config)).apply();
    }

    public static QualityConfig getQualityConfig() {
        String config = mPreferences.getString(KEY_THRESHOLD_CONFIG, "");
        QualityConfig q;
        // An empty string means nothing was saved, so a config built from Builder defaults is
        // returned; the same default is used below when the stored JSON cannot be parsed.
        if (TextUtils.isEmpty(config)) {
            q = new QualityConfig.Builder().build();
        } else {
            try {
                q = new Gson().fromJson(config, QualityConfig.class);

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                q = new QualityConfig.Builder().build();
            }
        }
        return q;
    }

    public static LivenessConfig qetLivenessConfig() {
        String config = mPreferences.getString(KEY_LIVENESS_THRESHOLD_CONFIG, "");
        LivenessConfig q;
        if (TextUtils.isEmpty(config)) {

            q = new LivenessConfig.Builder()
                    .build();
        } else {
            try {
                q = new Gson().fromJson(config, LivenessConfig.class);

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                q = new LivenessConfig.Builder().build();
            }
        }
        return q;
    }

    public static void setLivenessConfig(LivenessConfig config) {
        mPreferences.edit().putString(KEY_LIVENESS_THRESHOLD_CONFIG, new Gson().toJson(config)
        ).apply();
    }

    public static DefakeConfig getDefakeConfig() {
        String config = mPreferences.getString(KEY_THRESHOLD_DEFAKE_CONFIG, "");
        DefakeConfig q;
        if (TextUtils.isEmpty(config)) {
            q = new DefakeConfig.Builder().build();
        } else {
            try {
                q = new Gson().fromJson(config, DefakeConfig.class);

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                q = new DefakeConfig.Builder().build();
            }
        }
        return q;
    }

    public static void setDefakeConfig(DefakeConfig config) {
        mPreferences.edit().putString(KEY_THRESHOLD_DEFAKE_CONFIG, new Gson().toJson(config)).apply();
    }


    public static ColorConfig getColorConfig() {
        String config = mPreferences.getString(KEY_COLOR_THRESHOLD_CONFIG, "");
        ColorConfig q;
        if (TextUtils.isEmpty(config)) {
            q = new ColorConfig.Builder().build();
        } else {
            try {
                q = new Gson().fromJson(config, ColorConfig.class);

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                q = new ColorConfig.Builder().build();
            }
        }
        return q;
    }

    public static SilentConfig qetSilentConfig() {
        String config = mPreferences.getString(KEY_SILENT_THRESHOLD_CONFIG, "");
        SilentConfig q;
        if (TextUtils.isEmpty(config)) {
            q = new SilentConfig.Builder().build();
        } else {
            try {
                q = new Gson().fromJson(config, SilentConfig.class);

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                q = new SilentConfig.Builder().build();
            }
        }
        return q;
    }

    public static void setSilentConfig(SilentConfig config) {
        mPreferences.edit().putString(KEY_SILENT_THRESHOLD_CONFIG, new Gson().toJson(config)).apply();
    }


    public static void setColorConfig(ColorConfig config) {
        mPreferences.edit().putString(KEY_COLOR_THRESHOLD_CONFIG, new Gson().toJson(config)).apply();
    }

    public static void setColorSequenceList(List<Integer> types) {
        // Stored under its own key in the same semicolon-joined format that setSequenceList uses.
        mPreferences.edit().putString(KEY_COLOR_SEQUENCE,
                join(convertIntegerListToArray(types), SEPARATOR, 0, types.size())).apply();
    }

    /**
     * Joins the whole list, so [3, 1, 2] is stored as "3;1;2". An empty list is stored as an empty
     * string, which getSequenceList later reads back as an empty list rather than the default.
     */
    public static void setSequenceList(List<Integer> types) {
        mPreferences.edit().putString(KEY_SEQUENCE,
                join(convertIntegerListToArray(types), SEPARATOR, 0, types.size())).apply();
    }

    public static long getMotionReadyTimeOutMillis() {
        // Stored under KEY_TIMEOUT; when it is unset, the ready timeout of a default-built
        // MotionConfig is returned, so the fallback follows that Builder's default.
        return mPreferences.getLong(KEY_TIMEOUT, new MotionConfig.Builder().build().readyTimeoutMillis);
    }

    public static void setMotionReadyTimeOutMillis(long readyTimeOutMillis) {
        mPreferences.edit().putLong(KEY_TIMEOUT, readyTimeOutMillis).apply();
    }

    public static long getMotionTimeOutMillis() {
        // Uses a separate key from the ready timeout, with the same MotionConfig-default fallback
        // for the motion timeout.
        return mPreferences.getLong(KEY_MOTION_TIMEOUT, new MotionConfig.Builder().build().motionTimeoutMillis);
    }

    public static void setMotionTimeOutMillis(long motionTimeOutMillis) {
        mPreferences.edit().putLong(KEY_MOTION_TIMEOUT, motionTimeOutMillis).apply();
    }


    public static int[] getSequence() {
        // Reads the same stored value as getSequenceList, returned as a primitive array for
        // callers that need int[].
        return splitWorker(mPreferences.getString(KEY_SEQUENCE, DEFAULT_SEQUENCE), SEPARATOR, false);
    }


    public static boolean isRandomSequence() {
        return mPreferences.getBoolean(KEY_RANDOM_SEQUENCE, false);
    }

    public static boolean setRandomSequence(boolean isRandomSequence) {
        // This and the other boolean-returning setters use commit rather than apply, so the write
        // happens synchronously and the returned boolean reports whether it reached storage.
        return mPreferences.edit().putBoolean(KEY_RANDOM_SEQUENCE, isRandomSequence).commit();
    }

    public static boolean isLimitSequenceAmount() {
        return mPreferences.getBoolean(KEY_LIMIT_SEQUENCE_AMOUNT, false);
    }

    public static boolean setLimitSequenceAmountEnable(boolean isLimitSequenceAmount) {
        return mPreferences.edit().putBoolean(KEY_LIMIT_SEQUENCE_AMOUNT, isLimitSequenceAmount).commit();
    }

    public static int getSequenceAmountIndex() {
        // An index that defaults to 0 when never set; values are stored and returned as given,
        // with no range check here.
        return mPreferences.getInt(KEY_SEQUENCE_AMOUNT_INDEX, 0);
    }

    public static boolean setSequenceAmountIndex(int amountIndex) {

        return mPreferences.edit().putInt(KEY_SEQUENCE_AMOUNT_INDEX, amountIndex).commit();
    }


    public static String getLicensePath() {
        return mPreferences.getString(KEY_LICENSE_PATH, "");
    }

    public static void setOnlineConfig(OnlineConfig config) {
        mPreferences.edit().putString(KEY_THRESHOLD_ONLINE_CONFIG, new Gson().toJson(config)).apply();
    }

    public static OnlineConfig getOnlineConfig() {
        String config = mPreferences.getString(KEY_THRESHOLD_ONLINE_CONFIG, "");
        OnlineConfig q;
        if (TextUtils.isEmpty(config)) {
            q = new OnlineConfig.Builder().build();
        } else {
            try {
                q = new Gson().fromJson(config, OnlineConfig.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                q = new OnlineConfig.Builder().build();
            }
        }
        return q;
    }

    public static boolean isOnlineAble() {
        // Defaults to true, so the flag reads as enabled until setOnlineAble(false) is saved.
        return mPreferences.getBoolean(KEY_SAVE_ONLINE_ABLE, true);
    }

    public static void setOnlineAble(boolean isOnline) {
        mPreferences.edit().putBoolean(KEY_SAVE_ONLINE_ABLE, isOnline).apply();
    }


    /**
     * Unboxes each element, so a null list or a null element throws NullPointerException.
     */
    public static int[] convertIntegerListToArray(final List<Integer> integers) {
        if (integers.isEmpty()) {
            return new int[0];
        }

        int[] ret = new int[integers.size()];

        for (int i = 0; i < integers.size(); i++) {
            ret[i] = integers.get(i);
        }
        return ret;
    }

    /**
     * Joins the elements of the array from startIndex to endIndex with the separator.
     */
    private static String join(int[] array, char separator, int startIndex, int endIndex) {
        if (array == null) {
            return null;
        }
        // Number of elements in the half-open range [startIndex, endIndex); zero or negative gives
        // an empty string.
        int bufSize = (endIndex - startIndex);
        if (bufSize <= 0) {
            return "";
        }

        // Capacity guess: the first element's digit count plus one separator, times the element
        // count. For example, [12, 3, 45] gives 3 * 3 = 9 for "12;3;45", which is 7 chars. The
        // guess only sizes the buffer, so a wrong guess affects speed, not the result.
        bufSize *= (String.valueOf(array[startIndex]).length() + 1);
        StringBuilder buf = new StringBuilder(bufSize);

        for (int i = startIndex; i < endIndex; i++) {
            // The separator goes before every element except the first, so there is no leading or
            // trailing separator.
            if (i > startIndex) {
                buf.append(separator);
            }
            buf.append(array[i]);
        }
        return buf.toString();
    }

    /**
     * Same as {@link #splitStringWorker(String, char, boolean)}, but returns an int array.
     */
    private static int[] splitWorker(String str, char separatorChar, boolean preserveAllTokens) {
        if (str == null) {
            return null;
        }
        int len = str.length();
        if (len == 0) {
            return new int[0];
        }
        List<Integer> list = new ArrayList<>();
        // start marks the beginning of the current token; match turns true once a non-separator
        // char is seen in it, and lastMatch once a token has just been closed by a separator.
        int i = 0, start = 0;
        boolean match = false;
        boolean lastMatch = false;
        while (i < len) {
            if (str.charAt(i) == separatorChar) {
                // With preserveAllTokens false, an empty run between separators is skipped, so
                // "1;;2" yields [1, 2]; all callers here pass false.
                if (match || preserveAllTokens) {
                    list.add(Integer.parseInt(str.substring(start, i)));
                    match = false;
                    lastMatch = true;
                }
                start = ++i;
                continue;
            }
            lastMatch = false;
            match = true;
            i++;
        }
        // Flushes the token after the last separator, such as the 8 in "1;2;4;8"; a trailing
        // separator leaves match false, so nothing extra is added.
        if (match || (preserveAllTokens && lastMatch)) {
            list.add(Integer.parseInt(str.substring(start, i)));
        }

        // Copies the boxed list into a primitive array so callers get int[].
        int[] results = new int[list.size()];
        for (int j = 0; j < list.size(); j++) {
            results[j] = list.get(j);
        }

        return results;
    }

    /**
     * Splits the text at the separator character and parses each token as an integer.
     * Adjacent separators are treated as one unless preserveAllTokens is set.
     * A null input returns null, an empty input an empty list.
     */
    private static List<Integer> splitStringWorker(String str, char separatorChar, boolean preserveAllTokens) {
        if (str == null) {
            return null;
        }
        int len = str.length();
        // An empty stored string, as written for an empty sequence, reads back as a new empty list
        // rather than as the default sequence.
        if (len == 0) {
            return new ArrayList<>();
        }
        List<Integer> list = new ArrayList<>();
        int i = 0, start = 0;
        boolean match = false;
        boolean lastMatch = false;
        while (i < len) {
            if (str.charAt(i) == separatorChar) {
                if (match || preserveAllTokens) {
                    list.add(Integer.parseInt(str.substring(start, i)));
                    match = false;
                    lastMatch = true;
                }
                start = ++i;
                continue;
            }
            lastMatch = false;
            match = true;
            i++;
        }
        if (match || (preserveAllTokens && lastMatch)) {
            list.add(Integer.parseInt(str.substring(start, i)));
        }

        return list;
    }
}
