package com.norroro.sdk.helper.upgrade;

/** A version offered by the upgrade service. */
public class Version {
    public String apkUrl;
}
