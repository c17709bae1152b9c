/*
 * Orders files by the integer value of their names without extension, so "10.png" sorts after
 * "2.png"; Utils.getFileSort sorts with it.
 */
package com.renlatix.pdfsignsdk.utils;

import java.io.File;
import java.util.Comparator;

public final class FileNameComparator implements Comparator {

    @Override
    public int compare(Object arg0, Object arg1) {        // 两个对象按升序排序
        File file0 = (File) arg0;
        File file1 = (File) arg1;
        int flag = compareByNumber(file0, file1);
        return flag;
    }


    /**
     * param f1 目标文件1
     * param f2 目标文件2
     * return 1: f1>f2;-1: f1<=f2
     */
    public int compareByNumber(File f1, File f2) {
        int n1 = Integer.parseInt(Utils.getFileNameNoEx(f1.getName()));
        int n2 = Integer.parseInt(Utils.getFileNameNoEx(f2.getName()));
        // Never returns 0: equal numbers give -1, and a stem that is not an integer throws
        // NumberFormatException.
        if (n1 > n2) {
            return 1;
        } else  {
            return -1;
        }
    }
}
