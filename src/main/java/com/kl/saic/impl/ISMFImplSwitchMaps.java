/*
 * Builds three lookup tables, one per enum, that turn a constant's ordinal into a small case
 * number. Each table is filled once during class initialization and only read afterwards. Each
 * array has one slot per enum constant. Slots for constants not listed stay 0, and listed
 * constants get numbers counting up from 1 in the order they appear below.
 */
package com.kl.saic.impl;

import com.kl.saic.constant.SignMethod;

import kl.cds.android.sdk.constant.StatusLocalCert;
import kl.cds.android.sdk.constant.StatusRemoteCert;

// Maps enum ordinals to switch case indexes
public class ISMFImplSwitchMaps {
    /**
     * Sized from the enum's value count at run time, so indexing by any constant's ordinal stays
     * in bounds. For example, reading the slot for
     * D_LOCAL_HASSIGNKEY_HASSIGNCERT_HASENCKEY_HASENCCERT_EXPIRED gives 4.
     */
    public static final int[] switchMapStatusLocalCert = new int[StatusLocalCert.values().length];
    public static final int[] switchMapSignMethod;
    public static final int[] switchMapStatusRemoteCert;

    static {
        try {
            // Each assignment sits in its own try. If a constant is missing from the enum at run
            // time, NoSuchFieldError is swallowed, that slot stays 0, and the remaining entries
            // are still filled.
            switchMapStatusLocalCert[StatusLocalCert.D_LOCAL_HASSIGNKEY_HASSIGNCERT_HASENCKEY_HASENCCERT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMapStatusLocalCert[StatusLocalCert.S_LOCAL_HASSIGNKEY_HASSIGNCERT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMapStatusLocalCert[StatusLocalCert.S_LOCAL_HASSIGNKEY_HASSIGNCERT_EXPIRED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMapStatusLocalCert[StatusLocalCert.D_LOCAL_HASSIGNKEY_HASSIGNCERT_HASENCKEY_HASENCCERT_EXPIRED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        // Assigned here, after the status table is filled, but still inside the static
        // initializer, so it exists before the assignments below write into it.
        switchMapSignMethod = new int[SignMethod.values().length];
        try {
            switchMapSignMethod[SignMethod.SGD_SHA256_RSA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMapSignMethod[SignMethod.SGD_SM3_SM2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        // Holds 16 numbered cases; for example, LOGOUT reads 5. A status left out of this list
        // maps to 0, which no case here uses.
        switchMapStatusRemoteCert = new int[StatusRemoteCert.values().length];
        try {
            switchMapStatusRemoteCert[StatusRemoteCert.ISSUED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMapStatusRemoteCert[StatusRemoteCert.UNREGISTERED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMapStatusRemoteCert[StatusRemoteCert.TOBE_REVOKED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMapStatusRemoteCert[StatusRemoteCert.CERT_REVOKED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMapStatusRemoteCert[StatusRemoteCert.LOGOUT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMapStatusRemoteCert[StatusRemoteCert.TOBE_ISSUE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMapStatusRemoteCert[StatusRemoteCert.REGISTER2REVIEW.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMapStatusRemoteCert[StatusRemoteCert.TOBE_UPDATE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMapStatusRemoteCert[StatusRemoteCert.UPDATE2REVIEW.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMapStatusRemoteCert[StatusRemoteCert.POSTPONE2REVIEW.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMapStatusRemoteCert[StatusRemoteCert.KEYUPDATE2REVIEW.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMapStatusRemoteCert[StatusRemoteCert.TOBE_KEYUPDATE.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMapStatusRemoteCert[StatusRemoteCert.REVOKED2REVIEW.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMapStatusRemoteCert[StatusRemoteCert.TOBE_POSTPONE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMapStatusRemoteCert[StatusRemoteCert.TOBE_UNLOCKED.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMapStatusRemoteCert[StatusRemoteCert.UNLOCK2REVIEW.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
    }
}
