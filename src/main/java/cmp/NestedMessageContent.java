package cmp;

import com.zentafen.security.asn1.Null;

/**
 * Takes its encoding entirely from Null and adds nothing of its own.
 */
public class NestedMessageContent extends Null
{
}
