package com.selladex.sdk.bean;

public class PolicyBean {
}
