// Stand-in for ExoPlayer 2.12's device info (com.google.android.exoplayer2.device; the mirror serves only 2.19, which lacks it).
package com.google.android.exoplayer2.device;

public final class DeviceInfo {
}
