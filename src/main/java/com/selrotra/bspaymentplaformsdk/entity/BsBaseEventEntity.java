package com.selrotra.bspaymentplaformsdk.entity;

/** Base of the SDK's EventBus events. */
public class BsBaseEventEntity {
}
