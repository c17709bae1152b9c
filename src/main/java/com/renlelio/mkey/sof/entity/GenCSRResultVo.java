package com.renlelio.mkey.sof.entity;

import java.io.Serializable;

/** Plain bean of the SDK. */
public class GenCSRResultVo extends ResultVo implements Serializable {
}
