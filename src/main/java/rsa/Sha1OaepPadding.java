/*
 * Sets up OAEP encoding with a SHA-1 digest and OaepParameters built from 1.
 */
package rsa;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1OaepPadding extends OaepEncoding
{
    public Sha1OaepPadding()
    {
        OaepParameters parameters = new OaepParameters(1);
        MessageDigest digest = null;
        try
        {
            digest = MessageDigest.getInstance("SHA1");
        }
        catch (NoSuchAlgorithmException e)
        {
            // If SHA-1 is unavailable, the trace is printed and the digest passed on below stays
            // null.
            e.printStackTrace();
        }

        super.setDigest(digest);
        super.setParameters(parameters);
    }
}
