package com.renlelio.mkey.sof.entity;

import java.io.Serializable;

/** Plain bean of the SDK. */
public class UpdateResultVo extends ApplyCertResultVo implements Serializable {
}
