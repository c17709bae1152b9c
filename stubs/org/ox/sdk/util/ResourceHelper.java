// Stand-in for the OX one-click login SDK's lookup of the host app's resources by name.
package org.ox.sdk.util;

import android.content.Context;

public class ResourceHelper {
    private final Context context;

    public ResourceHelper(Context context) {
        this.context = context;
    }

    public int getId(String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public int getLayout(String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}
