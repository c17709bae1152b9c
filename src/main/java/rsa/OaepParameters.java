package rsa;

/**
 * OAEP parameters: the mask generation function (1 = MGF1 over the OAEP digest) and the
 * encoding parameters P (empty unless set).
 */
public class OaepParameters
{
    public static final int MGF1 = 1;

    private final int mgf;
    private byte[] encodingParameters = new byte[0];

    public OaepParameters(int mgf)
    {
        if (mgf != MGF1)
        {
            throw new IllegalArgumentException("unsupported mask generation function " + mgf);
        }
        this.mgf = mgf;
    }

    public int getMgf()
    {
        return mgf;
    }

    public byte[] getEncodingParameters()
    {
        return encodingParameters;
    }

    public void setEncodingParameters(byte[] encodingParameters)
    {
        this.encodingParameters = encodingParameters;
    }
}
