/*
 * File helpers for the app data directory: recursive deletion with a skip list, and deletion of
 * named entries under a path. A further helper decides whether the runtime SKFConfig.ini is
 * released again from assets. releaseSKFConfigFile reads DevInfoType through an IniFileConfigStore
 * and calls SkfProviderFileStore when the type is PARAM or when reading fails.
 */
package com.kl.saic.util;

import android.content.Context;

import com.kl.saic.bean.Device;
import com.norroro.sdk.helper.log.LogLiteSdk;
import com.quavenia.sdk.SkfProviderFileStore;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

import kl.common.config.store.IniFileConfigStore;

public class FileUtils {

	/**
	 * Skipped names are kept at every depth, and their parent folder survives. The first failed
	 * child delete returns false.
	 */
	public static boolean deleteDir(File dir, String[] ignore) {
		boolean needDelete = true;
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				if ((ignore != null)
						&& Arrays.asList(ignore).contains(children[i])) {
					needDelete = false;
				} else {
					boolean success = FileUtils.deleteDir(new File(dir,
							children[i]), ignore);
					if (!success) {
						return false;
					}
				}
			}
			if (needDelete) {
				return dir.delete();
			} else {
				return true;
			}
		} else {
			return dir.delete();
		}
	}

	/**
	 * Each name is resolved as path/name and skipped when absent; the returned flag reflects the
	 * last entry that existed.
	 */
	public static boolean deleteFiles(String path, String[] assetDbFiles) {
		boolean success = true;
		for (String fileName : assetDbFiles) {
			File mainDb = new File(path + "/" + fileName);
			if (mainDb.exists()) {
				success = deleteDir(mainDb, null);
			}
		}
		return success;
	}

	/**
	 * Wraps the stack trace in CRLF pairs so it stands apart inside a log message.
	 */
	private static String getStringFromThrow(Throwable t) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		t.printStackTrace(pw);
		return "\r\n" + sw.toString() + "\r\n";
	}

	public static void releaseSKFConfigFile(Context context) {
		try {
			String configPath = context.getApplicationInfo().dataDir
					+ "/assets/SKFConfig.ini";

			// The store is only read here; its encrypt and decrypt hooks return null.
			IniFileConfigStore local = new IniFileConfigStore(configPath) {

				@Override
				public final String decryptString(String v) {
					return null;
				}

				@Override
				public final String encryptString(String v) {
					return null;
				}
			};
			Device device = new Device(local);
			String localType = device.getDevInfoType();
			LogLiteSdk.d("Read from deviceCofigObj,current devieManagerType="
					+ device.getDevInfoType());
			// A null type throws on this call and falls into the catch, which releases the file
			// anyway.
			if (localType.equals("PARAM"))
				SkfProviderFileStore.releaseAssetsFiles(context, new String[] {
						"SKFConfig.ini",
				}, true);

		} catch (Throwable t) {
			LogLiteSdk.e("Read SKFconfig.ini failed!Release by force!"
					+ getStringFromThrow(t));
			// Any Throwable, including errors, leads to the same release, so a config that cannot
			// be read still triggers it.
			SkfProviderFileStore.releaseAssetsFiles(context, new String[] {
					"SKFConfig.ini",
			}, true);
		}
	}

}
