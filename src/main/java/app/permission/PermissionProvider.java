/*
 * Builder.permissions replaces any earlier names and build wraps them; PermissionManager reads the
 * field directly.
 */
package app.permission;

/** The runtime permissions one request asks for. */
public class PermissionProvider {
    final String[] permissions;

    private PermissionProvider(String[] permissions) {
        this.permissions = permissions;
    }

    public static class Builder {
        /**
         * Left empty, build gives a provider that PermissionManager grants at once.
         */
        private String[] permissions = new String[0];

        public Builder permissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public PermissionProvider build() {
            return new PermissionProvider(permissions);
        }
    }
}
