/*
 * Reuses cmp.ErrorMsgContent unchanged as ServiceBody's error alternative at tag 12.
 */
package kms.protocol;

import cmp.ErrorMsgContent;

public class ErrorResponse extends ErrorMsgContent
{

    public ErrorResponse(String s)
    {
        super(s);
    }
}
