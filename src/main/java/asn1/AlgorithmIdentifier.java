/*
 * Models an algorithm OID followed by optional ANY parameters, and keeps the parameter type in
 * step with the OID. The constructor registers a visitor on the OID element, and that visitor
 * calls updateParameters. updateParameters picks the concrete parameter element from a fixed table
 * of OIDs. decodeFrom first looks at the raw DER bytes to see whether anything follows the OID
 * inside the sequence. It records the answer in emptyParameters, which updateParameters checks for
 * OIDs it does not list.
 */
package asn1;

import algorithm.AlgorithmOids;
import algorithm.OctetStringParams;
import algorithm.RC2CBCParameter;
import app.oid.EcOids;
import com.zentafen.security.asn1.Asn1Any;
import com.zentafen.security.asn1.Asn1Element;
import com.zentafen.security.asn1.Asn1Exception;
import com.zentafen.security.asn1.Asn1InputStream;
import com.zentafen.security.asn1.Asn1Visitor;
import com.zentafen.security.asn1.Null;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.SequenceType;
import crypto.sm2.CnGmjOids;
import crypto.sm2.CnOids;
import ec.params.EcParameters;
import pkcs12.Pkcs12Oids;
import pkcs12.PbeParams;

/**
 * 类型AlgorithmIdentifier
 *
 */
public class AlgorithmIdentifier extends SequenceType
{
	public AlgorithmIdentifier()
	{
		algorithm = new ObjectIdentifier2(I_ALGORITHM);
		addComponent(algorithm);
		parameters = new Asn1Any(I_PARAMETERS);
		parameters.setOptional(true);
		addComponent(parameters);
		// Each visit re-runs updateParameters, so the parameters slot is retyped from whatever OID
		// the element holds at that moment.
		algorithm.acceptChildren(new Asn1Visitor()
				{
					@Override
					public void visit(Asn1Element element) 
					{
						updateParameters();
					}
				});
	}

	/**
	 * Branches are tested in order and the first matching OID wins. For example, desCbc yields an
	 * OctetStringParams named iv, and the five EC and SM2 OIDs share one EcParameters branch.
	 */
	public void updateParameters()
	{
		if(this.getAlgorithm().equals(AlgorithmOids.rc2Cbc))
		{
			parameters.setActual(new RC2CBCParameter(P_RC2CBC));
		} 
		else if(this.getAlgorithm().equals(AlgorithmOids.desCbc))
		{
			parameters.setActual(new OctetStringParams(P_IV));
		} 
		else if(this.getAlgorithm().equals(AlgorithmOids.desEde3Cbc))
		{
			parameters.setActual(new OctetStringParams(P_IV));
		} 
		else if(this.getAlgorithm().equals(AlgorithmOids.dss))
		{
			parameters.setActual(new DhParameters(P_DSSPARMS));			
		}
		else if(this.getAlgorithm().equals(AlgorithmOids.noParameters))
		{
			// For this OID the parameters slot is cleared rather than given a NULL element.
			parameters.setActual(null);
		}
		else if(this.getAlgorithm().equals(Pkcs12Oids.pbeWithSHAAnd128BitRC4))
		{
			parameters.setActual(new PbeParams(Pkcs12PbeParams));
		}
		else if(this.getAlgorithm().equals(Pkcs12Oids.pbeWithSHAAnd40BitRC4))
		{
			parameters.setActual(new PbeParams(Pkcs12PbeParams));
		}
		else if(this.getAlgorithm().equals(Pkcs12Oids.pbeWithSHAAnd3KeyTripleDES))
		{
			parameters.setActual(new PbeParams(Pkcs12PbeParams));
		}
		else if(this.getAlgorithm().equals(Pkcs12Oids.pbeWithSHAAnd2KeyTripleDES))
		{
			parameters.setActual(new PbeParams(Pkcs12PbeParams));
		}
		else if(this.getAlgorithm().equals(Pkcs12Oids.pbeWithSHAAnd128BitRC2))
		{
			parameters.setActual(new PbeParams(Pkcs12PbeParams));
		}
		else if(this.getAlgorithm().equals(Pkcs12Oids.pbeWithSHAAnd40BitRC2))
		{
			parameters.setActual(new PbeParams(Pkcs12PbeParams));
		}
		else if(this.getAlgorithm().equals(EcOids.EC_PUBLIC_KEY) ||
				this.getAlgorithm().equals(CnOids.CnGmjAlgoSm2)  ||
				this.getAlgorithm().equals(CnGmjOids.GmjAlgoSm2) ||
				this.getAlgorithm().equals(CnOids.CnGmjAlgoSm2Sign) ||
				this.getAlgorithm().equals(CnGmjOids.GmjAlgoSm2Sign))
		{
			parameters.setActual(new EcParameters(P_EC_PARAMETERS));
		}
		else if(this.getAlgorithm().equals(AlgorithmOids.sm4)   ||
				this.getAlgorithm().equals(CnOids.CnGmjAlgoSm4Cbc)||
				this.getAlgorithm().equals(CnOids.CnGmjAlgoSm4))
		{
			parameters.setActual(new OctetStringParams(P_IV));
		}
		else if(this.getAlgorithm().equals(CnOids.CnGmjAlgoSm4Ecb))
		{
			parameters.setActual(new Null(P_NULL));
		}
		else
		{
			// Unlisted OIDs get an explicit NULL parameter, unless decodeFrom found the encoding
			// had none; in that case the slot is left as it was.
			if(emptyParameters == false)
			{	
				parameters.setActual(new Null(P_NULL));
			}
		}
	}

	public ObjectIdentifier2 getAlgorithm()
	{
		return algorithm;
	}

	public Asn1Any getParameters()
	{
		return parameters;
	}
    
    /**扩展了decodeFrom方法，用于判断该算法标识是否有参数，没有参数时omit处理，而不进行添加默认的参数。
     * 
     */
    @Override
    public void decodeFrom(Asn1InputStream in)throws Asn1Exception
    {		
    	// Works on the raw buffer at the stream's current position, which is taken to be this
    	// sequence's tag byte.
    	int i = in.getPosition();
    	byte[] data = in.getBuffer();
    	int algoLen = 0;
    	int allLen = 0;
    	int paramLen = 0;
    	
    	// If the outer length byte lies outside the buffer, the byte check is skipped and plain
    	// decoding runs.
    	if(data == null || !inRange(data, i + 1))
    	{
    		super.decodeFrom(in);
    		return;
    	}
    	
    	int lenLow = data[i + 1] & 0xf;
    	int lenHigh = (data[i+1]&0xf0)>>4;
    	// The outer header is 2 bytes for a short length and 3 for a 0x81 long form. Any other
    	// 0x8X form is treated as a 4-byte header with a two-byte length.
    	int headLen = (lenHigh == 8) ? ((lenLow == 1) ? 3 : 4) : 2;
    	// This check guarantees that the OID element's own length byte, read below, lies inside
    	// the buffer.
    	if(!inRange(data, i + headLen + 1))
    	{
    		super.decodeFrom(in);
    		return;
    	}
    	if(lenHigh==8)
    	{
    		if(lenLow==1)
    		{
    			// algoLen is the whole sequence length including its header, and allLen is the
    			// header size. For example, 30 81 90 gives algoLen 0x90 + 3 = 147 and allLen 3.
    			algoLen = (data[i+2] & 0xff)+3;
    			allLen = 3;
    		}
    		else
    		{
    			algoLen  = (((data[i+2]<<8) & 0xff00)|(data[i+3]&0xff)) + 4;
    			allLen   = 4;
    		}
    	}
    	else
    	{
    		// Short form example: 30 0B gives algoLen 0x0B + 2 = 13 and allLen 2.
    		algoLen = (data[i+1] & 0xff)+2;
    		allLen = 2;
    	}
    	// paramLen为算法OID元素的整体长度（含标签与长度字节）
    	int paramLenLow = data[i + allLen + 1] & 0xf;
    	int paramLenHigh = (data[i + allLen +1] & 0xf0)>>4;
    	if(paramLenHigh==8)
    	{
    		if(paramLenLow==1)
    		{
    			paramLen = 3;
    		}
    		else
    		{
    			// A two-byte OID length needs two more bytes, so their presence is checked before
    			// they are read.
    			if(!inRange(data, i + allLen + 3))
    			{
    				super.decodeFrom(in);
    				return;
    			}
    			paramLen  = (((data[i+allLen+2]<<8) & 0xff00)|(data[i + allLen +3]&0xff)) + 4;
    		}
    	}
    	else
    	{
    		paramLen = (data[i+allLen+1] & 0xff) + 2;
    	}
    	
    	// 外层内容长度等于算法OID整体长度时，表示没有参数
    	if(algoLen-allLen == paramLen)
    	{
    		// Worked case: 30 0B 06 09 ... gives 13 - 2 = 11 and paramLen 9 + 2 = 11, so there are
    		// no parameters. With 05 00 appended, the outer length is 0D, 15 - 2 = 13 differs, and
    		// the flag stays false.
    		emptyParameters = true;
    	}
    	// The flag is set before the real decode, so any updateParameters call made while decoding
    	// already sees it; nothing here resets it to false.
    	super.decodeFrom(in);
    }

    /**
     * Used before every index read, so a truncated buffer falls back to normal decoding instead of
     * throwing an index exception.
     */
    private static boolean inRange(byte[] data, int index)
    {
    	return index >= 0 && index < data.length;
    }
	
	private ObjectIdentifier2 algorithm;
	private Asn1Any parameters;
	/**
	 * Set only by decodeFrom and read only by the fallback branch of updateParameters.
	 */
	private boolean emptyParameters =false;
	
	private static final String I_ALGORITHM = "algorithm";
	private static final String I_PARAMETERS = "parameters";

	/**
	 * Identifiers given to the parameter elements that updateParameters creates.
	 */
	private static final String P_IV 				= "iv";
	private static final String P_DSSPARMS 			= "dssParms";
	private static final String P_RC2CBC 			= "rc2cbcParameter";
	private static final String P_NULL 				= "null";
	private static final String P_EC_PARAMETERS		= "ec_param";
	private static final String Pkcs12PbeParams		= "pkcs-12PbeParams";

	public AlgorithmIdentifier(String identifier)
	{
		this();
		setIdentifier(identifier);
	}
}
