/*
 * Holds a key size, a type and two token strings for key generation, storing each value as given
 * with no checks.
 */
package kl.security.spec;

import java.security.spec.AlgorithmParameterSpec;

public class KeyGenParameterSpec
    implements AlgorithmParameterSpec
{

    private int m_keySize;
    private String m_token;
    private String m_subToken;
    private String m_type;

    /**
     * Arguments come in the order keySize, type, token, subToken, which differs from the field
     * order.
     */
    public KeyGenParameterSpec(int keySize, String type,  String p_token, String p_subToken)
    {
        m_keySize = keySize;
        m_token = p_token;
        m_subToken = p_subToken;
        m_type = type;
    }

    public int getKeySize()
    {
        return m_keySize;
    }
    
    public String getSubToken()
    {
    	return m_subToken;
    }
    
    public String getToken()
    {
    	return m_token;
    }
    
    public String getType()
    {
    	return m_type;
    }

}
