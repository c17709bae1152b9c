package com.kl.saic.kit;

/**
 * Pairs a message with a numeric error code. Both fields can be changed after construction.
 */
public class CheckKit$ErrorKit {
    public String description;
    public long code;

    public CheckKit$ErrorKit(String description, long code) {
        this.description = description;
        this.code = code;
    }
}
