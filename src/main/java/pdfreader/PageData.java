package pdfreader;

/** What a page view loads in the background before it draws. */
public class PageData {
}
