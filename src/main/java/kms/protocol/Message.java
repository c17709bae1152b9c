/*
 * The top-level message: a header then a ServiceBody choice, added in that order so the header
 * comes first in the sequence. Both parts are private and reached only through the getters.
 */
package kms.protocol;

import com.zentafen.security.asn1.SequenceType;

public class Message extends SequenceType
{

    public Message()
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

    public Message(String s)
    {
        this();
        setIdentifier(s);
    }
}
