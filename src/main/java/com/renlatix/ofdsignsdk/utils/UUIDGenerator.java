package com.renlatix.ofdsignsdk.utils;

import java.util.UUID;

/** Ids for working copies of documents: a random UUID as 32 upper-case hex digits. */
public class UUIDGenerator {

    public static String nextId() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }
}
