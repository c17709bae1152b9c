// Stand-in for the Taobao ACCS channel config used by Umeng push (vendor SDK, not on Maven Central).
package com.taobao.accs;

public class AccsClientConfig {
    String appKey;
    String appSecret;
    String tag;

    public static class Builder {
        private final AccsClientConfig config = new AccsClientConfig();

        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            config.appSecret = appSecret;
            return this;
        }

        public Builder setTag(String tag) {
            config.tag = tag;
            return this;
        }

        public AccsClientConfig build() {
            return config;
        }
    }
}
