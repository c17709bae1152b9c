package com.kl.saic.impl;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

/**
 * Adds nothing to TypeToken beyond keeping a reference to its owning ISMFImpl.
 */
public class OfflineInitParamType extends TypeToken<Map<String, Object>> {
    public final ISMFImpl ismf;

    public OfflineInitParamType(ISMFImpl iSMFImpl) {
        this.ismf = iSMFImpl;
    }
}
