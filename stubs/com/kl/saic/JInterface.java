package com.kl.saic;

public class JInterface {
}
