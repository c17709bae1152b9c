package cmp;

import com.zentafen.security.asn1.Null2;

/**
 * Takes its encoding entirely from Null2 and adds nothing of its own.
 */
public class NestedMessageContent extends Null2
{
}
