/*
 * Empty public class with no fields, methods or behaviour.
 */
package com.norroro.sdk.util.sm2;

public class AsymHelperAccessTag {
}
