package payment.sdk;

public class UrlUtils {

    /**
     * Drops the last "/" and what follows: "a/b/c.html" gives "a/b".
     */
    public static String parentPath(String currentUrl) {
        if (currentUrl == null || "".equals(currentUrl)) {
            return "";
        }
        return currentUrl.substring(0, currentUrl.lastIndexOf("/"));
    }
}
