package com.kl.saic.kit;

public class StringKit {
}
