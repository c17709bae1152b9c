/*
 * Public installer following the same steps as the V25 variant. It moves the added folder to the
 * front of the path list's nativeLibraryDirectories and appends the system directories. It then
 * rebuilds nativeLibraryPathElements with the one-argument makePathElements.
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
 * For Android O preview.
 */
public final class V25 {

    public static void install(ClassLoader loader, File addedDir)
            throws IllegalAccessException, NoSuchFieldException,
            InvocationTargetException, NoSuchMethodException {
        Object dexPathList = ShareReflectUtil.findField(loader, "pathList").get(loader);
        // Field lookups go through ShareReflectUtil, which searches superclasses and makes the
        // fields accessible.
        List<File> nativeLibraryDirectories = (List)ShareReflectUtil.findField(dexPathList, "nativeLibraryDirectories").get(dexPathList);
        if(nativeLibraryDirectories == null) {
            nativeLibraryDirectories = new ArrayList(2);
        }
        Iterator iterator = nativeLibraryDirectories.iterator();

        while(iterator.hasNext()) {
            File dir = (File)iterator.next();
            if(addedDir.equals(dir)) {
                iterator.remove();
                break;
            }
        }

        // Any earlier copy of the folder is removed first, so repeated installs keep one entry at
        // the front.
        nativeLibraryDirectories.add(0, addedDir);
        List systemNativeLibraryDirectories = (List)ShareReflectUtil.findField(dexPathList, "systemNativeLibraryDirectories").get(dexPathList);
        if(systemNativeLibraryDirectories == null) {
            systemNativeLibraryDirectories = new ArrayList(2);
        }

        // The app directories, with the added one first, come before the system directories.
        ArrayList allNativeLibraryDirectories = new ArrayList(((List)nativeLibraryDirectories).size() + ((List)systemNativeLibraryDirectories).size() + 1);
        allNativeLibraryDirectories.addAll(nativeLibraryDirectories);
        allNativeLibraryDirectories.addAll(systemNativeLibraryDirectories);
        // The lookup matches only a method declared with exactly one List parameter.
        Method makePathElements = ShareReflectUtil.findMethod(dexPathList, "makePathElements", new Class[]{List.class});
        Object[] elements = (Object[])makePathElements.invoke(dexPathList, new Object[]{allNativeLibraryDirectories});
        Field nativeLibraryPathElements = ShareReflectUtil.findField(dexPathList, "nativeLibraryPathElements");
        nativeLibraryPathElements.set(dexPathList, elements);
    }
}
