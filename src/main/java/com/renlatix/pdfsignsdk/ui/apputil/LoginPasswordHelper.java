/*
 * Stores and checks the login password and the set of enrolled fingerprint ids through
 * com.renlatix.utils.AppConfig. Every accessor picks that config the same way: when the static
 * isMore flag is set it asks for the instance keyed by idCard, otherwise for the default one.
 * Callers must therefore set both fields before calling. Fingerprint ids are kept as a sorted,
 * comma-terminated string and parsed back into an int array. The password is encrypted with a key
 * from Utils.getId before it is stored and decrypted on read.
 */
package com.renlatix.pdfsignsdk.ui.apputil;

import android.content.Context;
import android.text.TextUtils;

import com.renlatix.pdfsignsdk.utils.StringEncryptUtil;
import com.renlatix.pdfsignsdk.utils.Utils;

import androidx.annotation.NonNull;

public class LoginPasswordHelper
{
  public static String idCard = "";
  public static boolean isMore = false;
  
  private LoginPasswordHelper() {}
  
  // Sorts the ids in place (ascending) so saved and current lists compare by position
  private static void sortIds(@NonNull int[] ids)
  {
    int length = ids.length;
    for (int i = 0; i < length - 1; i++)
    {
      for (int k = i + 1; k < length; k++)
      {
        if (ids[i] > ids[k])
        {
          int tmp = ids[i];
          ids[i] = ids[k];
          ids[k] = tmp;
        }
      }
    }
  }
  
  /**
   * Returns an empty array for an empty string or for one without a comma. Because joinIds ends
   * every id with a comma, even a single id such as "5," parses. split drops the trailing empty
   * piece, and a non-numeric piece throws NumberFormatException.
   */
  private static int[] parseIds(@NonNull String idString)
  {
    if ((TextUtils.isEmpty(idString)) || (!idString.contains(","))) {
      return new int[0];
    }
    String[] parts = idString.split(",");
    int length = parts.length;
    int[] ids = new int[length];
    for (int i = 0; i < length; i++) {
      ids[i] = Integer.valueOf(parts[i]);
    }
    return ids;
  }
  
  private static String joinIds(@NonNull int[] ids)
  {
    StringBuilder builder = new StringBuilder();
    if (ids.length > 0)
    {
      int length = ids.length;
      for (int i = 0; i < length; i++) {
        // Example: {3, 7} becomes "3,7,", and an empty array gives an empty string.
        builder.append(ids[i] + ",");
      }
    }
    return builder.toString();
  }
  
  public static void clearFingerprintsId(@NonNull Context context)
  {
    com.renlatix.utils.AppConfig config;
    if (isMore) {
      config = com.renlatix.utils.AppConfig.getInstance(context, idCard);
    } else {
      config = com.renlatix.utils.AppConfig.getInstance(context);
    }
    // Only the id string is cleared; the password and the login flag stay.
    config.setFingerprintsIdString("");
  }
  
  public static void clearPassword(@NonNull Context context)
  {
    // Clears the password together with the fingerprint ids and turns fingerprint login off, all
    // on the selected config.
    if (isMore)
    {
      com.renlatix.utils.AppConfig.getInstance(context, idCard).setPasswordEncrypted("");
      com.renlatix.utils.AppConfig.getInstance(context, idCard).setFingerprintsIdString("");
      com.renlatix.utils.AppConfig.getInstance(context, idCard).setFingerprintsLoginOpen(false);
      return;
    }
    com.renlatix.utils.AppConfig.getInstance(context).setPasswordEncrypted("");
    com.renlatix.utils.AppConfig.getInstance(context).setFingerprintsIdString("");
    com.renlatix.utils.AppConfig.getInstance(context).setFingerprintsLoginOpen(false);
  }
  
  public static int[] getFingerprintsIdList(@NonNull Context context)
  {
    return parseIds(getFingerprintsIdString(context));
  }
  
  public static String getFingerprintsIdString(@NonNull Context context)
  {
    com.renlatix.utils.AppConfig config;
    if (isMore) {
      config = com.renlatix.utils.AppConfig.getInstance(context, idCard);
    } else {
      config = com.renlatix.utils.AppConfig.getInstance(context);
    }
    return config.getFingerprintsIdString();
  }
  
  public static String getLoginPassword(@NonNull Context context)
  {
    com.renlatix.utils.AppConfig config;
    if (isMore) {
      config = com.renlatix.utils.AppConfig.getInstance(context, idCard);
    } else {
      config = com.renlatix.utils.AppConfig.getInstance(context);
    }
    String passwordEncrypted = config.getPasswordEncrypted();
    // Decryption failures are logged and yield an empty string, so hasPasswordSaved then reports
    // no password.
    if (!TextUtils.isEmpty(passwordEncrypted)) {
      try
      {
        return StringEncryptUtil.decrypt(passwordEncrypted, Utils.getId(context));
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return "";
  }
  
  public static boolean hasFingerprintsChanged(@NonNull Context context, @NonNull int[] ids)
  {
    // With nothing saved there is no baseline to compare against, so it reports no change.
    if (!hasFingerprintsIdSaved(context)) {
      return false;
    }
    int[] savedIds = getFingerprintsIdList(context);
    if (savedIds.length != ids.length) {
      return true;
    }
    // Both arrays are sorted in place, so the caller's ids array is reordered. For example, saved
    // "3,7," and ids {7, 3} sort to equal arrays and give false.
    sortIds(savedIds);
    sortIds(ids);
    int length = savedIds.length;
    for (int i = 0; i < length; i++) {
      if (savedIds[i] != ids[i]) {
        return true;
      }
    }
    return false;
  }
  
  public static boolean hasFingerprintsIdSaved(@NonNull Context context)
  {
    return !TextUtils.isEmpty(getFingerprintsIdString(context));
  }
  
  public static boolean hasPasswordSaved(@NonNull Context context)
  {
    return !TextUtils.isEmpty(getLoginPassword(context));
  }
  
  public static void saveFingerprintsId(@NonNull Context context, @NonNull int[] ids)
  {
    // A null or empty array saves nothing and leaves any earlier ids in place. Otherwise the
    // caller's array is sorted in place before it is joined.
    if ((ids != null) && (ids.length != 0))
    {
      sortIds(ids);
      com.renlatix.utils.AppConfig config;
      if (isMore) {
        config = com.renlatix.utils.AppConfig.getInstance(context, idCard);
      } else {
        config = com.renlatix.utils.AppConfig.getInstance(context);
      }
      config.setFingerprintsIdString(joinIds(ids));
    }
  }
  
  public static void saveLoginPassword(@NonNull Context context, @NonNull String password)
  {
    // Empty passwords are ignored, and an encryption failure is logged with nothing stored.
    if (TextUtils.isEmpty(password)) {
      return;
    }
    try
    {
      String passwordEncrypted = StringEncryptUtil.encrypt(password, Utils.getId(context));
      com.renlatix.utils.AppConfig config;
      if (isMore) {
        config = com.renlatix.utils.AppConfig.getInstance(context, idCard);
      } else {
        config = com.renlatix.utils.AppConfig.getInstance(context);
      }
      config.setPasswordEncrypted(passwordEncrypted);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
