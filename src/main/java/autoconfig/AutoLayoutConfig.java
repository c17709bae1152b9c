package autoconfig;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * Screen size and design size that auto layouts scale between. The design size comes from the
 * manifest meta-data "design_width" and "design_height"; without them it is the screen size.
 */
public class AutoLayoutConfig {
    private static final AutoLayoutConfig INSTANCE = new AutoLayoutConfig();
    private int deviceWidth;
    private int deviceHeight;
    private int baseWidth;
    private int baseHeight;

    public static AutoLayoutConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        deviceWidth = dm.widthPixels;
        deviceHeight = dm.heightPixels;
        baseWidth = deviceWidth;
        baseHeight = deviceHeight;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                baseWidth = meta.getInt("design_width", baseWidth);
                baseHeight = meta.getInt("design_height", baseHeight);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // keep the screen size as design size
        }
    }

    /** Called before each layout pass; the sizes are read once in init. */
    public void prepare() {
        if (baseWidth == 0 || baseHeight == 0) {
            throw new IllegalStateException("AutoLayoutConfig.init has not run");
        }
    }

    public int getDeviceWidth() {
        return deviceWidth;
    }

    public int getDeviceHeight() {
        return deviceHeight;
    }

    public int getBaseWidth() {
        return baseWidth;
    }

    public int getBaseHeight() {
        return baseHeight;
    }
}
