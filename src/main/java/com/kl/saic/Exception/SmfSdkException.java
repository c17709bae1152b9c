package com.kl.saic.Exception;

public class SmfSdkException extends Exception {
}
