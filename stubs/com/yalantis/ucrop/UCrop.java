// Stand-in for uCrop (com.github.yalantis:ucrop 2.2.x, not served on Maven): the builder the tree calls and a crop screen that keeps the whole image.
package com.yalantis.ucrop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

/**
 * Gathers the input and output URIs and every option into one Bundle, which getIntent hands to
 * this stub's crop screen.
 */
public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;
    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    public static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    public static final String EXTRA_MAX_SIZE_X = "com.yalantis.ucrop.MaxSizeX";
    public static final String EXTRA_MAX_SIZE_Y = "com.yalantis.ucrop.MaxSizeY";

    private final Bundle bundle = new Bundle();

    private UCrop(Uri source, Uri destination) {
        bundle.putParcelable(EXTRA_INPUT_URI, source);
        bundle.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        bundle.putFloat(EXTRA_ASPECT_RATIO_X, x);
        bundle.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        bundle.putInt(EXTRA_MAX_SIZE_X, width);
        bundle.putInt(EXTRA_MAX_SIZE_Y, height);
        return this;
    }

    public UCrop withOptions(Options options) {
        bundle.putAll(options.getOptionBundle());
        return this;
    }

    public Intent getIntent(Context context) {
        return new Intent(context, UCropActivity.class).putExtras(bundle);
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /**
     * Keys here are short names, not uCrop's prefixed extras, and the stub crop screen reads only
     * compressionQuality.
     */
    public static class Options {
        private final Bundle optionBundle = new Bundle();

        public Bundle getOptionBundle() { return optionBundle; }
        public void setToolbarColor(int color) { optionBundle.putInt("toolbarColor", color); }
        public void setStatusBarColor(int color) { optionBundle.putInt("statusBarColor", color); }
        public void setHideBottomControls(boolean hide) { optionBundle.putBoolean("hideBottomControls", hide); }
        public void setCompressionFormat(Bitmap.CompressFormat format) { optionBundle.putString("compressionFormat", format.name()); }
        public void setCompressionQuality(int quality) { optionBundle.putInt("compressionQuality", quality); }
        public void setMaxBitmapSize(int size) { optionBundle.putInt("maxBitmapSize", size); }
        public void setFreeStyleCropEnabled(boolean enabled) { optionBundle.putBoolean("freeStyleCrop", enabled); }
    }
}
