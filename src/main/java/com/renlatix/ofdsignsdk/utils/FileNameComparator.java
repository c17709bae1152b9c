/*
 * Orders files by the integer in their name before the last dot, so 2.jpg comes before 10.jpg,
 * unlike plain string order.
 */
package com.renlatix.ofdsignsdk.utils;

import java.io.File;
import java.util.Comparator;

public final class FileNameComparator implements Comparator{
    private static int compareByFileNumber(File jpgFile1, File jpgFile2) {
        int fileName1Num = Integer.parseInt(Utils.getFileNameNoEx(jpgFile1.getName()));
        int fileName2Num = Integer.parseInt(Utils.getFileNameNoEx(jpgFile2.getName()));
        return fileName1Num > fileName2Num ? 1 : -1;
    }

    @Override
    public final int compare(Object jpgFile1, Object jpgFile2) {
        // Each name must parse as an int, so a name like a.jpg throws NumberFormatException out of
        // the sort.
        int fileName1Num = Integer.parseInt(Utils.getFileNameNoEx(((File) jpgFile1).getName()));
        int fileName2Num = Integer.parseInt(Utils.getFileNameNoEx(((File) jpgFile2).getName()));
        return fileName1Num > fileName2Num ? 1 : -1;
    }
}
