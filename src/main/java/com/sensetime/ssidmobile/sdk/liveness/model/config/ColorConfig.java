/*
 * Holds settings for a colour-light liveness step: timeout, threshold, requested motions and
 * level. Instances come from the Builder or from a Parcel. Several getters and setters, build,
 * readFromParcel and the Parcel writers are native methods from the llvmliveness library, which
 * both classes load at class load. Each Parcel constructor must read fields in the order its
 * native writeToParcel writes them.
 */
package com.sensetime.ssidmobile.sdk.liveness.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.sensetime.ssidmobile.sdk.liveness.constants.STMotion;
import com.sensetime.ssidmobile.sdk.liveness.model.STException;

public class ColorConfig implements IConfig {

    private long colorTimeOutMillis; // default 5 * 1000
    private float lightCaptchaThreshold; // default 0.9
    private int[] motions; // appointment motion
    private int lightCaptchaLevel; // default 1

    static {
        System.loadLibrary("llvmliveness");
    }

    /**
     * Reads threshold, motions, level and then timeout; this order differs from Builder's Parcel
     * constructor.
     */
    public ColorConfig(Parcel in) {
        lightCaptchaThreshold = in.readFloat();
        motions = in.createIntArray();
        lightCaptchaLevel = in.readInt();
        colorTimeOutMillis = in.readLong();
    }

    /**
     * The motions array reference is shared, but setMotions on the builder assigns a new array, so
     * the built config is not changed afterwards.
     */
    public ColorConfig(ColorConfig.Builder b) {
        this.lightCaptchaThreshold = b.lightCaptchaThreshold;
        this.motions = b.motions;
        this.lightCaptchaLevel = b.lightCaptchaLevel;
        this.colorTimeOutMillis = b.colorTimeOutMillis;
    }

    native public long getColorTimeOutMillis();

    native public int[] getMotions();

    native public int getLightCaptchaLevel();

    /**
     * Always returns true; no values are checked.
     */
    @Override
    public boolean check() throws STException {
        return true;
    }

    native public void readFromParcel(Parcel in);

    public static class Builder extends AbsLoadLLVM implements Parcelable {

        private long colorTimeOutMillis = Constant.COLOR_TIMEOUT_MILLIS; // default 5s
        private float lightCaptchaThreshold = 0.9F; // default 0.9
        /**
         * Starts empty rather than null; a Parcel can still supply null through createIntArray.
         */
        private int[] motions = new int[0]; // specified motion
        private int lightCaptchaLevel = 1; // default 1

        static {
            System.loadLibrary("llvmliveness");
        }

        public Builder() {}

        /**
         * Each overload replaces the array rather than adding to it. Example: setMotions(a) then
         * setMotions(b, c) leaves [b, c].
         */
        public Builder setMotions(@STMotion int motion) {
            this.motions = new int[1];
            this.motions[0] = motion;
            return this;
        }

        public Builder setMotions(@STMotion int motion1, @STMotion int motion2) {
            this.motions = new int[2];
            this.motions[0] = motion1;
            this.motions[1] = motion2;
            return this;
        }

        native public Builder setLightCaptchaLevel(int level);

        native public Builder setColorTimeOutMillis(long colorTimeOutMillis);

        native public ColorConfig build();

        /**
         * Reads timeout, threshold, motions and then level, which is not the order ColorConfig's
         * Parcel constructor uses.
         */
        public Builder(Parcel in) {
            colorTimeOutMillis = in.readLong();
            lightCaptchaThreshold = in.readFloat();
            motions = in.createIntArray();
            lightCaptchaLevel = in.readInt();
        }

        native public void readFromParcel(Parcel in);

        @Override
        native public int describeContents();

        @Override
        native public void writeToParcel(Parcel dest, int flags);

        /**
         * Parcelable needs this to rebuild a Builder through its Parcel constructor.
         */
        public static final Creator<ColorConfig.Builder> CREATOR =
                new Creator<ColorConfig.Builder>() {
                    @Override
                    public ColorConfig.Builder createFromParcel(Parcel in) {
                        return new ColorConfig.Builder(in);
                    }

                    @Override
                    public ColorConfig.Builder[] newArray(int size) {
                        return new ColorConfig.Builder[size];
                    }
                };
    }

    @Override
    native public int describeContents();

    @Override
    native public void writeToParcel(Parcel dest, int flags);

    /**
     * Rebuilds a ColorConfig through its Parcel constructor.
     */
    public static final Parcelable.Creator<ColorConfig> CREATOR =
            new Parcelable.Creator<ColorConfig>() {
                @Override
                public ColorConfig createFromParcel(Parcel in) {
                    return new ColorConfig(in);
                }

                @Override
                public ColorConfig[] newArray(int size) {
                    return new ColorConfig[size];
                }
            };
}
