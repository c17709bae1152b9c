package com.kl.saic.impl;

import java.util.Map;

import lk.SettingsHelper;

/**
 * Adds nothing to SettingsHelper beyond keeping a reference to its owning ISMFImpl.
 */
public class ISMFImpl$2 extends SettingsHelper<Map<String, Object>> {
    public final ISMFImpl this$0;

    public ISMFImpl$2(ISMFImpl iSMFImpl) {
        this.this$0 = iSMFImpl;
    }
}
