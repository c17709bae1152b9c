/*
 * Follows the same reflection steps as the V23 installer, except that nativeLibraryPathElements is
 * rebuilt with a makePathElements that takes only the directory list. The dispatcher tries it
 * first on newer platforms.
 */
package com.norroro.sdk.util.sofority;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * for android o preview
 */
public final class TinkerLoadLibrary$V25 {
    private TinkerLoadLibrary$V25() {
    }

    static void install(ClassLoader classLoader, File folder) throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        Object dexPathList = ShareReflectUtil.findField(classLoader, "pathList").get(classLoader);
        List<File> nativeLibraryDirectories = (List<File>) ShareReflectUtil.findField(dexPathList, "nativeLibraryDirectories").get(dexPathList);
        if (nativeLibraryDirectories == null) {
            nativeLibraryDirectories = new ArrayList<File>(2);
        }
        Iterator<File> it = nativeLibraryDirectories.iterator();
        while (it.hasNext()) {
            if (folder.equals(it.next())) {
                it.remove();
                break;
            }
        }
        // Any earlier copy of the folder is removed first, so a repeat call still leaves a single
        // entry at the front.
        nativeLibraryDirectories.add(0, folder);
        List<File> systemNativeLibraryDirectories = (List) ShareReflectUtil.findField(dexPathList, "systemNativeLibraryDirectories").get(dexPathList);
        if (systemNativeLibraryDirectories == null) {
            systemNativeLibraryDirectories = new ArrayList<File>(2);
        }
        List<File> allNativeLibraryDirectories = new ArrayList<>(nativeLibraryDirectories.size() + systemNativeLibraryDirectories.size() + 1);
        allNativeLibraryDirectories.addAll(nativeLibraryDirectories);
        allNativeLibraryDirectories.addAll(systemNativeLibraryDirectories);

        // Looks up the one-parameter List variant; if it is absent, NoSuchMethodException reaches
        // the dispatcher, which then tries the V23 installer.
        Method makePathElements = ShareReflectUtil.findMethod(dexPathList, "makePathElements", List.class);
        Object[] elements = (Object[]) makePathElements.invoke(dexPathList, allNativeLibraryDirectories);
        Field nativeLibraryPathElements = ShareReflectUtil.findField(dexPathList, "nativeLibraryPathElements");
        nativeLibraryPathElements.set(dexPathList, elements);
    }
}
