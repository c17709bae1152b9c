package com.kl.saic.impl;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

/**
 * Adds nothing to TypeToken beyond keeping a reference to its owning ISMFImpl.
 */
public class OfflineInitParamType extends TypeToken<Map<String, Object>> {
    public final ISMFImpl this$0;

    public OfflineInitParamType(ISMFImpl iSMFImpl) {
        this.this$0 = iSMFImpl;
    }
}
