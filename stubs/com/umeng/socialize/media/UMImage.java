// Stand-in for the Umeng share SDK (com.umeng.umsdk:share-core): share image.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
