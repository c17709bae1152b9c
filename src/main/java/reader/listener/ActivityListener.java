package reader.listener;


/** Taps on links: the page, the link target and its kind. */
public interface ActivityListener {
    void OnClickLink(int page, String link, int linkKind);
}
