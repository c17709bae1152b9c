package com.kl.saic.sso.ssoJW.bean;

public class Policy {
}
