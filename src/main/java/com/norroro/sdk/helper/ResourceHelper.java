/*
 * Looks up resource ids by name at runtime with Resources.getIdentifier, always in the context's
 * own package; the methods differ only in the resource type they ask for. A name that does not
 * exist gives 0, which is not a valid id, so callers need to check it.
 */
package com.norroro.sdk.helper;

import android.content.Context;

public class ResourceHelper {

    public static int getArrayId(Context context, String resName) {
        // For example, the name "items" here finds the same id as R.array.items, without a
        // compile-time reference.
        return context.getResources().getIdentifier(resName, "array", context.getPackageName());
    }

    public static int getDrawableId(Context context, String resName) {
        return context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
    }

    public static int getId(Context context, String resName) {
        return context.getResources().getIdentifier(resName, "id", context.getPackageName());
    }

    public static int getLayoutId(Context context, String resName) {
        return context.getResources().getIdentifier(resName, "layout", context.getPackageName());
    }

    public static int getStringId(Context context, String resName) {
        return context.getResources().getIdentifier(resName, "string", context.getPackageName());
    }

    public static int getStyleId(Context context, String resName) {
        return context.getResources().getIdentifier(resName, "style", context.getPackageName());
    }

    public static int getXmlId(Context context, String resName) {
        return context.getResources().getIdentifier(resName, "xml", context.getPackageName());
    }

}
