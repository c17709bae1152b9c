package com.kl.saic.constant;

public class IsTeeReflection {
}
