package kl.security.pki.gb.km;

/**
 * Told the message type code once the request or respond type has been decoded, so the list
 * that follows can decode its entries.
 */
public interface IDecoderListener {

    public void setGbKMMsgType(int type);
}
