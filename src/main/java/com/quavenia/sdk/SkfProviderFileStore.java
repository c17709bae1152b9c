/*
 * Prepares a native file-backed store for the running app and exposes its settings as a Threshold.
 * At class load it loads the native library and finds the current Application by reflection. The
 * first call to getThresholdCfg, init or updateSkfCfg calls DeviceManager.createDFK and copies the
 * bundled assets into the app's data directory. It then passes that folder to Testing.SetEnv under
 * SKF_FILE_CONFIG and wraps the copied INI file in a Threshold. The isInitialized flag keeps this
 * to one run until reset clears it.
 */
package com.quavenia.sdk;

import com.kl.saic.util.AndroidHacks;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import kl.cds.tools.dfk.DeviceManager;
import kl.cds.tools.test.Testing;
import kl.common.config.store.IConfigStore;
import kl.common.config.store.IniFileConfigStore;

public class SkfProviderFileStore {
  /**
   * These assets are copied on initialization, and the INI entry is later opened as the config
   * file, so it must stay in this list.
   */
  private static final String[] SKFFILES = {"SKFConfig.ini", "skf@Root.db"};
  /**
   * Set only after a complete initialize; until then every public entry point repeats the setup.
   */
  private static boolean isInitialized = false;

  public static final String CSP_NAME = "KOAL File Store v1.0";
  public static final String SPLIT_CSP_NAME = "KOAL File Store v2.0";
  public static final Application CURRENT;
  private static Threshold threshold;

  static {
    // Runs at class load, so an UnsatisfiedLinkError here makes the whole class unusable.
    System.loadLibrary("SKFFileStore");
  }

  // Obtains the current Application through ActivityThread via reflection.
  static {
    // Tries getApplication first and falls back to the mInitialApplication field when it returns
    // null.
    try {
      Object activityThread = AndroidHacks.getActivityThread();
      Object application = null;
      Class<?> activityThreadCls = Class.forName("android.app.ActivityThread");
      Method getApplication = activityThreadCls.getMethod("getApplication");
      getApplication.setAccessible(true);
      application = getApplication.invoke(activityThread);
      if (application == null) {
        Field mInitialApplicationField =
            activityThreadCls.getField("mInitialApplication");
        mInitialApplicationField.setAccessible(true);
        application = mInitialApplicationField.get(activityThread);
      }
      if (application == null) {
        throw new IllegalStateException("Can not get Application context, pls make sure that you didn't call this method before or inner Application#attachBaseContext(Context)");
      }
      CURRENT = (Application) application;
    } catch (Throwable e) {
      // The null-Application exception thrown above is also caught here and becomes this
      // exception's cause, which fails class initialization.
      throw new IllegalStateException(
          "Can not access Application context by magic code, boom!", e);
    }
  }

  static {
    // Runs after the earlier static blocks, so threshold is null until initialize builds it.
    threshold = null;
  }

  /**
   * Returns the same Threshold on every call until reset; the call after a reset builds a new one
   * from the file.
   */
  public static Threshold getThresholdCfg() {
    initialize();
    return threshold;
  }

  /**
   * ctx is ignored; the Application found at class load is used instead.
   */
  @Deprecated
  public static void init(Context ctx) {
    initialize();
  }

  private static void initialize() {
    if (!isInitialized) {
      new DeviceManager().createDFK();
      Application ctx = CURRENT;
      // Passing false keeps any copy already in the data directory, whatever it now holds, instead
      // of replacing it with the bundled asset.
      releaseAssetsFiles(ctx, SKFFILES, false);
      Testing.SetEnv("SKF_FILE_CONFIG",
          ctx.getApplicationInfo().dataDir + "/assets", 1);
      // This is the same path releaseAssetsFiles writes to: dataDir + "/assets/" + file name.
      String cfgFile = ctx.getApplicationInfo().dataDir + "/assets/SKFConfig.ini";
      // Config values are stored as plain text, no encryption is applied.
      IConfigStore fis = new IniFileConfigStore(cfgFile) {
        @Override
        public final String encryptString(String pass) {
          return null;
        }

        @Override
        public final String decryptString(String enccfg) {
          return null;
        }
      };

      // If anything earlier throws, the flag stays false and the next call retries the whole
      // setup.
      threshold = new Threshold(fis);
      isInitialized = true;
    }
  }

  /**
   * Copies each asset into dataDir/assets and skips files that already exist unless
   * forceOverwriteExist is true. A null or empty list does nothing. An IOException, such as a
   * missing asset, is printed and ends the loop, so later files are not copied.
   */
  public static void releaseAssetsFiles(Context ctx, String[] fileNames,
      boolean forceOverwriteExist) {
    if (fileNames == null || fileNames.length == 0) {
      return;
    }
    try {
      String dist =
          ctx.getApplicationInfo().dataDir
              + "/assets";
      new File(dist).mkdirs();
      AssetManager assetManager = ctx.getResources().getAssets();
      for (String fileName : fileNames) {
        InputStream is = assetManager.open(fileName);
        File file = new File(dist, fileName);
        if (file.exists() && !forceOverwriteExist) {
          is.close();
        } else {
          int byteCount;
          // read may fill less than the 1 MiB buffer, so each pass writes only byteCount bytes.
          byte[] bytes = new byte[1024 * 1024];
          FileOutputStream fos = new FileOutputStream(file);
          while ((byteCount = is.read(bytes)) != -1) {
            fos.write(bytes, 0, byteCount);
          }
          is.close();
          fos.close();
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Copied files and the current threshold are left as they are; the next initialize redoes the
   * setup and replaces threshold.
   */
  public static void reset() {
    isInitialized = false;
  }

  /**
   * Saves only when the value changes; true maps to 1 and false to 0. Example: with 1 stored,
   * passing true writes nothing, while passing false calls setKeySegmentEnable(0), which saves.
   */
  private static void updateCfg(boolean keySegmentEnable) {
    if ((keySegmentEnable ? 1 : 0) != threshold.KeySegmentEnable) {
      threshold.setKeySegmentEnable(keySegmentEnable?1:0);
    }
  }

  public static void updateSkfCfg(boolean setIsKeySegmentEnable) {
    // Must come before updateCfg, which reads threshold, and threshold is null before setup.
    initialize();
    updateCfg(setIsKeySegmentEnable);
  }
}
