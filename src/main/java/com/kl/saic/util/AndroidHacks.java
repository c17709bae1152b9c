package com.kl.saic.util;

public class AndroidHacks {
}
