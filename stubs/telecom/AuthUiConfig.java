// Stand-in for the China Telecom one-click login SDK's authorisation page layout settings.
package telecom;

public class AuthUiConfig {
    public int layoutId;
    public int[] viewIds;

    public static class Builder {
        private final AuthUiConfig config = new AuthUiConfig();

        public Builder setLayoutId(int layoutId) {
            config.layoutId = layoutId;
            return this;
        }

        public Builder setViewIds(int... viewIds) {
            config.viewIds = viewIds;
            return this;
        }

        public AuthUiConfig build() {
            return config;
        }
    }
}
