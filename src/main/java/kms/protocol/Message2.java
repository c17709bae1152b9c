package kms.protocol;

import com.zentafen.security.asn1.SequenceType;

/**
 * A MessageHeader followed by a ServiceBody. Both are private and assigned once here, so the
 * getters never return null.
 */
public class Message2 extends SequenceType
{

    public Message2()
    {
        header = new MessageHeader("header");
        addComponent(header);
        body = new ServiceBody("body");
        addComponent(body);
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
