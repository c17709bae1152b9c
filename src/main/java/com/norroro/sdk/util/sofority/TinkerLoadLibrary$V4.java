/*
 * Puts a folder first in the class loader's native search path by rewriting two private fields.
 * One is the colon-separated libPath string and the other is the libraryPathElements list.
 * Duplicates of the folder are dropped from both.
 */
package com.norroro.sdk.util.sofority;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

/**
 * for 2.x || 3.x
 */
public final class TinkerLoadLibrary$V4 {
    private TinkerLoadLibrary$V4() {
    }

    static void install(ClassLoader classLoader, File folder) throws IllegalAccessException, NoSuchFieldException {
        final String libraryPath = folder.getPath();

        Field libPathField = ShareReflectUtil.findField(classLoader, "libPath");
        String origLibPaths = (String) libPathField.get(classLoader);
        String[] libPaths = origLibPaths.split(":");
        // Example: libPath "/a:/f:/b" with folder "/f" becomes "/f:/a:/b".
        StringBuilder libPathBuilder = new StringBuilder(libraryPath);
        for (String libPath : libPaths) {
            if (libPath != null && !libraryPath.equals(libPath)) {
                libPathBuilder.append(':').append(libPath);
            }
        }
        libPathField.set(classLoader, libPathBuilder.toString());
        Field libraryPathElementsFiled = ShareReflectUtil.findField(classLoader, "libraryPathElements");
        List<String> libraryPathElements = (List<String>) libraryPathElementsFiled.get(classLoader);
        Iterator<String> it = libraryPathElements.iterator();
        while (it.hasNext()) {
            if (libraryPath.equals(it.next())) {
                it.remove();
                break;
            }
        }
        // After the first equal entry is removed, the folder is inserted at index 0 and the same
        // list is written back to the field.
        libraryPathElements.add(0, libraryPath);
        libraryPathElementsFiled.set(classLoader, libraryPathElements);
    }
}
