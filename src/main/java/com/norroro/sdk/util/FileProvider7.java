package com.norroro.sdk.util;

public class FileProvider7 {
}
