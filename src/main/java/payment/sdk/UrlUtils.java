/*
 * Returns the part of a URL before its last slash, or an empty string for null, empty or
 * slash-free input.
 */
package payment.sdk;

public class UrlUtils {

    public static String parentPath(String currentUrl) {
        if (currentUrl == null || "".equals(currentUrl)) {
            return "";
        }
        int slash = currentUrl.lastIndexOf("/");
        if (slash < 0) {
            return "";
        }
        // Example: "a/b/c.html" gives "a/b"; the slash itself is dropped.
        return currentUrl.substring(0, slash);
    }
}
