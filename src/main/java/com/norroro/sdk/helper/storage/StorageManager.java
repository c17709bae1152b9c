/*
 * Holds one IStorage for the process, created lazily from the context and file name given to init.
 * The first getInstance call fixes the file; init calls after that change the fields but not the
 * instance already returned.
 */
package com.norroro.sdk.helper.storage;

import android.content.Context;

import java.util.Objects;

public final class StorageManager {
    private static Context mContext;  //上下文
    private static IStorage storageManager;  //存储接口实例
    private static String mSaveName;

    private StorageManager() {
    }

    public static IStorage getInstance() {
        // Fails fast with NullPointerException when neither init overload has run.
        Objects.requireNonNull(mContext,"call StorageManager.init() first");
        if (storageManager == null) {
            synchronized (StorageManager.class) {
                if (storageManager == null) {
                    storageManager = new FileStorage(mContext,mSaveName);
                }
            }
        }

        return storageManager;
    }

    public static void init(Context context) {  //初始化context，只使用一次
        mContext = context;
    }

    public static void init(Context context, String saveName) {  //初始化context，只使用一次
        mContext = context;
        mSaveName = saveName;
    }
}
