/*
 * Policy bean holding version and content strings; content has a getter and a setter, while
 * version has only a setter.
 */
package com.kl.saic.sso.ssoJW.bean;

public class Policy {
    private String policy_version;
    private String policy_content;

    public String getPolicy_content() {
        return policy_content;
    }

    public void setPolicy_content(String policy_content) {
        this.policy_content = policy_content;
    }

    public void setPolicy_version(String policy_version) {
        this.policy_version = policy_version;
    }
}
