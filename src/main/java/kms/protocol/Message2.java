package kms.protocol;

import com.zentafen.security.asn1.c0_2;

/**
 * A MessageHeader followed by a ServiceBody. Both are private and assigned once here, so the
 * getters never return null.
 */
public class Message2 extends c0_2
{

    public Message2()
    {
        header = new MessageHeader("header");
        I(header);
        body = new ServiceBody("body");
        I(body);
    }

    private MessageHeader header;
    private ServiceBody body;

    public ServiceBody getBody()
    {
        return body;
    }

    public MessageHeader getHeader()
    {
        return header;
    }

    public Message2(String s)
    {
        this();
        setIdentifier(s);
    }
}
