/*
 * Holds a public key in encoded form: an algorithm identifier followed by the key bit string. Keys
 * come in through setPublicKey, which parses the platform key's encoding into a temporary instance
 * and copies it here with copyPublicKeyInfo, or through decode and setSubjectPublicKey.
 * getPublicKey goes the other way and chooses, by algorithm OID, between the platform RSA key
 * factory and EcKeyDecoder for the EC and SM2 OIDs. copyPublicKeyInfo rebuilds named-curve and
 * domain parameters inside fresh EcParameters objects.
 */
package asn1;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.X509EncodedKeySpec;
import com.zentafen.security.asn1.Asn1Element;
import com.zentafen.security.asn1.Asn1Exception;
import com.zentafen.security.asn1.BitString;
import com.zentafen.security.asn1.ObjectIdentifier2;
import app.oid.EcOids;
import crypto.sm2.CnGmjOids;
import crypto.sm2.CnOids;
import crypto.ec.EcKeyDecoder;
import ec.params.DomainParams;
import ec.params.EcParameters;

public class SubjectPublicKeyInfo extends com.zentafen.security.asn1.SequenceType
{
    private AlgorithmIdentifier algorithm;
    private BitString subjectPublicKey;

    public SubjectPublicKeyInfo()
    {
        super();
        algorithm = new AlgorithmIdentifier("algorithm");
        addComponent(algorithm);
        
        subjectPublicKey = new BitString("subjectPublicKey");
        addComponent(subjectPublicKey);
    }
    
    
    public void copyPublicKeyInfo(SubjectPublicKeyInfo object)
    { 
    	// This OID list matches the one in getPublicKey except that BwipsCryptoCurveCurve is
    	// absent, so a key with that OID goes through the generic else branch below.
    	if(object.getAlgorithm().getAlgorithm().equals(EcOids.EC_PUBLIC_KEY)
    			||object.getAlgorithm().getAlgorithm().equals(CnOids.CnGmjAlgoSm2)
    			||object.getAlgorithm().getAlgorithm().equals(CnGmjOids.GmjAlgoSm2)
    			||object.getAlgorithm().getAlgorithm().equals(CnOids.CnGmjAlgoSm2Sign)
    			||object.getAlgorithm().getAlgorithm().equals(CnGmjOids.GmjAlgoSm2Sign)
    			|| object.getAlgorithm().getAlgorithm().equals(CnOids.CnGmjAlgoSm2Enc)
				|| object.getAlgorithm().getAlgorithm().equals(CnGmjOids.GmjAlgoSm2Enc)
				)
    	{
    		this.algorithm.getAlgorithm().copyFrom(object.getAlgorithm().getAlgorithm());
    		
    		// 参数可能是EC参数、曲线OID或域参数，分别处理
    		if(object.getAlgorithm().getParameters().getActual() instanceof EcParameters)
    		{
    			// An EcParameters value is passed to setActual unchanged, and the key bits are
    			// copied.
    			this.algorithm.getParameters().setActual(object.getAlgorithm().getParameters().getActual());
    			this.subjectPublicKey.copyFrom(object.subjectPublicKey);
    		}
    		else if(object.getAlgorithm().getParameters().getActual() instanceof ObjectIdentifier2)
    		{
	    		// The curve OID is copied into the namedCurve of a fresh EcParameters, and that
	    		// namedCurve element, not the EcParameters wrapper, becomes the parameter.
	    		EcParameters ecp = new EcParameters();
	    		ecp.setActual(ecp.getNamedCurve());  
	    		
	    		ecp.getNamedCurve().copyFrom(object
						  .getAlgorithm().getParameters().getActual());
	    		this.algorithm.getParameters().setActual(ecp.getNamedCurve());	    		
	    		this.subjectPublicKey.copyFrom(object.subjectPublicKey);
	    		
    		}
    		else if(object.getAlgorithm().getParameters().getActual() instanceof DomainParams)
    		{
    			// The domain parameters are copied into a fresh EcParameters, and here the
    			// wrapper's actual choice, which was just set to those domain params, becomes the
    			// parameter.
    			EcParameters ecp = new EcParameters();
	    		ecp.setActual(ecp.getDomainParams());
	    		
	    		ecp.getDomainParams().copyFrom(object
						  .getAlgorithm().getParameters().getActual());
	    		this.algorithm.getParameters().setActual(ecp.getActual());	    		
	    		this.subjectPublicKey.copyFrom(object.subjectPublicKey);    		
    			
    		}
    		else
    		{
    			// Any other parameter object, or none, is passed to setActual as it is.
    			this.algorithm.getParameters().setActual(object.getAlgorithm().getParameters().getActual());
    			this.subjectPublicKey.copyFrom(object.subjectPublicKey);
    		}
    		
    	}
    	else
    	{
    		// The parameters are cleared first; super.copyFrom then copies from object.
    		this.algorithm.getParameters().setActual(null);
    		super.copyFrom(object);
    	}
    }
    
    public AlgorithmIdentifier getAlgorithm()
    {
        return algorithm;
    }
    
    /**
     * Any OID outside the EC/SM2 list is treated as RSA: the whole structure is encoded and parsed
     * as an X.509-encoded key by the RSA KeyFactory. For the listed OIDs, a fresh instance holding
     * a copy of the algorithm and the raw key bytes is encoded and passed to EcKeyDecoder. In both
     * paths a failure is rethrown as IllegalArgumentException carrying the cause.
     */
    public PublicKey getPublicKey()
    {
		// 尝试编码并生成密钥
		PublicKey publicKey = null;
		if (!algorithm.getAlgorithm().equals(EcOids.EC_PUBLIC_KEY)
				&& !algorithm.getAlgorithm().equals(CnOids.CnGmjAlgoSm2)
				&& !algorithm.getAlgorithm().equals(CnGmjOids.GmjAlgoSm2)
				&& !algorithm.getAlgorithm().equals(CnOids.CnGmjAlgoSm2Sign)
				&& !algorithm.getAlgorithm().equals(CnGmjOids.GmjAlgoSm2Sign)
				&& !algorithm.getAlgorithm().equals(CnOids.BwipsCryptoCurveCurve)
				&& !algorithm.getAlgorithm().equals(CnOids.CnGmjAlgoSm2Enc)
				&& !algorithm.getAlgorithm().equals(CnGmjOids.GmjAlgoSm2Enc)
				)
		{
			// 传统RSA密钥
		    try{
		    	X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(encode());
			    publicKey = KeyFactory.getInstance("RSA").generatePublic(x509KeySpec);
		    }catch(Exception e)	{		        
		        throw new IllegalArgumentException("密钥格式错误: " + e.getMessage(), e);
		   } 
		} else {
			// EC/SM2密钥
			SubjectPublicKeyInfo pkInfo2 = new SubjectPublicKeyInfo();
			pkInfo2.getAlgorithm().copyFrom(algorithm);
			// The cast assumes the bit string's value is a byte array.
			pkInfo2.setSubjectPublicKey((byte[]) subjectPublicKey.getValue());
			try {
				publicKey = EcKeyDecoder.decodePublicKey(pkInfo2.encode());
			} catch (Exception e) {
				throw new IllegalArgumentException("密钥格式错误: "
						+ e.getMessage(), e);
			}
		}
		return publicKey;
    }
    
    public Object getSubjectPublicKey()
    {
        return subjectPublicKey.getValue();
    }
    
    public void setAlgorithm(ObjectIdentifier2 identifier, Asn1Element parameters)
    {
        algorithm.getAlgorithm().copyFrom(identifier);
        algorithm.getParameters().setActual(parameters);
    }
    
    public void setPublicKey(PublicKey publicKey) {
        // EC keys, and keys whose algorithm is "RSA", are parsed from getEncoded() into a
        // temporary instance and then copied in. If that parse throws Asn1Exception, the exception
        // is printed and this object is left unchanged. Any other key only places its encoded
        // bytes in the bit string, leaving the algorithm identifier as it was. A null key throws
        // NullPointerException at getAlgorithm().
        if (publicKey instanceof ECPublicKey
        		|| publicKey.getAlgorithm().equals("RSA")) {
        	try {
				SubjectPublicKeyInfo subjectPublicKeyInfo2 = new
						SubjectPublicKeyInfo("pubkeyinfo");
				subjectPublicKeyInfo2.decode(publicKey.getEncoded());
				copyPublicKeyInfo(subjectPublicKeyInfo2);
			} catch (Asn1Exception e) {
				e.printStackTrace();
			}
        } else {
            subjectPublicKey.setValue(publicKey.getEncoded());        	
        }
    }
    
    public void setSubjectPublicKey(byte value[])
    {
        subjectPublicKey.setValue(value);
    }

    public SubjectPublicKeyInfo(String elementIdentifier)
    {
        this();
        setIdentifier(elementIdentifier);
    }
}
