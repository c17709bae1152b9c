/*
 * Looks up resources of the caller's own package by name at runtime through getIdentifier, instead
 * of through compiled constants.
 */
package com.renlatix.fjcacertsdk.utils;

import android.content.Context;

/**
 * 获取资源ID工具类
 *
 */
public class ResourceUtils {

    /** 获取颜色 */
    public static int getColorId(Context context,String defType) {
        return context.getResources().getColor(context.getResources().getIdentifier(defType ,"color" , context.getPackageName()));
    }

    /**
     * 获取资源ID
     * @param context
     * @param pic：资源名
     * @param type：资源类型
     */
    public static int getDrawableId(Context context, String pic, String type) {
        // Returns 0 when no resource of that name and type exists.
        return context.getResources().getIdentifier(pic, type, context.getPackageName());
    }

}
