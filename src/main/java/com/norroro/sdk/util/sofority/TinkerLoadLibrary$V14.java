/*
 * Through reflection, puts a folder at the front of the File array held in the
 * nativeLibraryDirectories field of the class loader's pathList object.
 */
package com.norroro.sdk.util.sofority;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * for 4.x/5.x
 */
public final class TinkerLoadLibrary$V14 {
    private TinkerLoadLibrary$V14() {
    }

    static void install(ClassLoader classLoader, File folder) throws IllegalAccessException, NoSuchFieldException {
        Object dexPathList = ShareReflectUtil.findField(classLoader, "pathList").get(classLoader);
        Field nativeLibDirField = ShareReflectUtil.findField(dexPathList, "nativeLibraryDirectories");
        File[] origNativeLibraryDirectories = (File[]) nativeLibDirField.get(dexPathList);
        // Example: an original array [A, folder, B] becomes [folder, A, B]; a new array replaces
        // the old one in the field.
        List<File> activeNativeLibraryDirectories = new ArrayList<File>(origNativeLibraryDirectories.length + 1);
        activeNativeLibraryDirectories.add(folder);
        for (File element : origNativeLibraryDirectories) {
            if (!folder.equals(element)) {
                activeNativeLibraryDirectories.add(element);
            }
        }
        nativeLibDirField.set(dexPathList, activeNativeLibraryDirectories.toArray(new File[0]));
    }
}
