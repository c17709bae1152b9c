/*
 * Uses cmp.PkiHeader unchanged as the header of Message, under a given name.
 */
package kms.protocol;

import cmp.PkiHeader;

public class MessageHeader extends PkiHeader
{

    public MessageHeader(String s)
    {
        super(s);
    }
}
