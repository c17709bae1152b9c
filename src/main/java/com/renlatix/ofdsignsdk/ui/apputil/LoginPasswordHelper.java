/*
 * Stores and checks credentials for fingerprint login. The password is encrypted with
 * StringEncryptUtil under a key from Utils.getId before it goes to AppConfig, and enrolled
 * fingerprint ids are saved as a sorted string with a comma after each id. The static isMore flag
 * picks the store: when true, each call uses the store named by idCard, otherwise the default one,
 * so both must be set before any call. hasFingerprintsChanged compares the ids enrolled now with
 * the saved ones.
 */
package com.renlatix.ofdsignsdk.ui.apputil;

import android.content.Context;
import android.text.TextUtils;

import com.renlatix.pdfsignsdk.utils.StringEncryptUtil;
import com.renlatix.ofdsignsdk.utils.Utils;

public class LoginPasswordHelper {

    private static final String SEPARATOR = ",";
    public static String idCard="";
    public static boolean isMore=false;

    private LoginPasswordHelper() {
    }

    /**
     * Ascending in-place exchange sort; it reorders the caller's array.
     */
    private static void sortIds(int[] ids) {
        for (int i = 0; i < ids.length - 1; i++) {
            for (int j = i + 1; j < ids.length; j++) {
                if (ids[i] > ids[j]) {
                    int temp = ids[i];
                    ids[i] = ids[j];
                    ids[j] = temp;
                }
            }
        }
    }

    private static int[] parseIds(String string) {
        // A string without a comma yields no ids; joinIds ends every id with one, so a single
        // saved id such as "5," still parses. String.split drops the trailing empty piece, so
        // "3,7," yields {3, 7}, and a non-numeric piece throws NumberFormatException.
        if (TextUtils.isEmpty(string) || !string.contains(SEPARATOR)) {
            return new int[0];
        }

        String[] arr = string.split(SEPARATOR);
        int[] ids = new int[arr.length];
        for (int i = 0; i < ids.length; ++i) {
            ids[i] = Integer.valueOf(arr[i]);
        }
        return ids;
    }

    /**
     * Puts a comma after every id: {3, 7} becomes "3,7," and an empty array becomes the empty
     * string.
     */
    private static String joinIds(int[] ids) {
        StringBuilder sb = new StringBuilder();
        if (ids.length > 0) {
            for (int id : ids) {
                sb.append(id + SEPARATOR);
            }
        }
        return sb.toString();
    }

    public static void clearFingerprintsId(Context context) {
        if (isMore){
            AppConfig.getInstance(context,idCard).setFingerprintsIdString("");
        }else {
            AppConfig.getInstance(context).setFingerprintsIdString("");
        }
    }

    /**
     * Clearing the password also clears the saved fingerprint ids and switches fingerprint login
     * off in the same store.
     */
    public static void clearPassword(Context context) {
        if (isMore){
            AppConfig.getInstance(context,idCard).setPasswordEncrypted("");
            AppConfig.getInstance(context,idCard).setFingerprintsIdString("");
            AppConfig.getInstance(context,idCard).setFingerprintsLoginOpen(false);

        }else {
            AppConfig.getInstance(context).setPasswordEncrypted("");
            AppConfig.getInstance(context).setFingerprintsIdString("");
            AppConfig.getInstance(context).setFingerprintsLoginOpen(false);
        }

    }

    public static int[] getFingerprintsIdList(Context context) {
        return parseIds(getFingerprintsIdString(context));
    }

    public static String getFingerprintsIdString(Context context) {
        if (isMore){
            return AppConfig.getInstance(context,idCard).getFingerprintsIdString();
        }else {
            return AppConfig.getInstance(context).getFingerprintsIdString();
        }
    }

    public static String getLoginPassword(Context context) {
        String encrypted="";
        if (isMore){
            encrypted = AppConfig.getInstance(context, idCard).getPasswordEncrypted();
        }else {
            encrypted = AppConfig.getInstance(context).getPasswordEncrypted();
        }
        // An empty stored value means no password; a decryption failure is printed and also ends
        // as the empty string, so callers can't tell the two apart.
        if (!TextUtils.isEmpty(encrypted)) {
            try {
                return StringEncryptUtil.decrypt(encrypted, Utils.getId(context));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Example: saved "3,7," and ids {7, 3} have equal length and sort to the same order, giving
     * false, while ids {3} give true on length alone. With nothing saved the result is false. Both
     * arrays are sorted, including the caller's ids.
     */
    public static boolean hasFingerprintsChanged(Context context, int[] ids) {
        if (!hasFingerprintsIdSaved(context)) {
            return false;
        }
        int[] oldIds = getFingerprintsIdList(context);
        if (oldIds.length != ids.length) {
            return true;
        }
        sortIds(oldIds);
        sortIds(ids);
        for (int i = 0; i < oldIds.length; i++) {
            if (oldIds[i] != ids[i]) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasFingerprintsIdSaved(Context context) {
        return !TextUtils.isEmpty(getFingerprintsIdString(context));
    }

    public static boolean hasPasswordSaved(Context context) {
        // Goes through decryption, so a stored value that no longer decrypts counts as not saved.
        return !TextUtils.isEmpty(getLoginPassword(context));
    }

    public static void saveFingerprintsId(Context context, int[] ids) {
        // Null or empty ids return early and leave any earlier saved string in place.
        if (ids == null || ids.length == 0) {
            return;
        }
        // Sorting before joining keeps the stored string ascending, which the comparison relies
        // on; the caller's array is reordered as well.
        sortIds(ids);
        if (isMore){
            AppConfig.getInstance(context,idCard).setFingerprintsIdString(joinIds(ids));
        }else {
            AppConfig.getInstance(context).setFingerprintsIdString(joinIds(ids));
        }

    }

    public static void saveLoginPassword(Context context, String password) {
        // An empty password is ignored rather than clearing the stored one; an encryption failure
        // is printed and nothing is stored.
        if (TextUtils.isEmpty(password)) {
            return;
        }
        try {
            String encrypted;
            if (isMore){
                encrypted = StringEncryptUtil.encrypt(password, Utils.getId(context));
                AppConfig.getInstance(context,idCard).setPasswordEncrypted(encrypted);
            }else {
                encrypted = StringEncryptUtil.encrypt(password, Utils.getId(context));
                AppConfig.getInstance(context).setPasswordEncrypted(encrypted);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
