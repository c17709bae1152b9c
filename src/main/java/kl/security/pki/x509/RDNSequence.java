/*
 * Builds and reads distinguished names as a sequence of relative distinguished names, each holding
 * attribute type and value pairs. addRDNs splits a comma-separated text name into parts and feeds
 * each one to addRDN, which looks up the attribute identifier and picks a string encoding for the
 * value. That encoding comes from an explicit cipher name, from the E and C flags, or from the
 * characters of the value. The read methods scan parts in stored order and join repeated values
 * with commas, while the two string methods print the parts last to first.
 */
package kl.security.pki.x509;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import kl.security.asn1.ObjectIdentifier;
import kl.security.asn1.SequenceOf;

/**
 * A RDNSequence S is a SEQUENCE OF RelativeDistinguishedName. 
 * <p>
 * RelativeDistinguishedName ::= SET OF AttributeTypeAndValue.
 * <p>
 * AttributeTypeAndValue ::= SEQUENCE {type AttributeType, value AttributeValue}
 * <p> 
 * AttributeType ::= OBJECT IDENTIFIER.
 * <p>
 * AttributeValue ::= ANY.
 */
public class RDNSequence extends SequenceOf implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Result codes of getStringType, used only by the fallback switch in addRDN.
	 */
	private static final int ID_PRINTABLESTRING= 0;
    private static final int ID_IA5STRING= 1;
    private static final int ID_BMPSTRING= 2;
	/**
	 * When true, addRDN encodes every C attribute as PrintableString, overriding any cipher id
	 * passed in.
	 */
	private boolean enableC2PrintableString = true;
	/**
	 * When true, addRDN encodes every E attribute as IA5String, overriding any cipher id passed
	 * in.
	 */
	private boolean enableE2IA5String = true;

    public RDNSequence() {
        setComponentClass(RelativeDistinguishedName.class);
    }

    /**
     * Scans the characters in order. The first one outside the Basic Latin block returns BMP at
     * once; an '@' switches the result to IA5 but scanning continues; otherwise the result stays
     * PrintableString. For example, "a@b" gives IA5, "é@b" gives BMP, and null gives
     * PrintableString.
     */
    private static int getStringType(String str) {
        int stringType= 0;
  	    if (str == null)
  	        return ID_PRINTABLESTRING;
  	    for(int i=0; i<str.length(); i++) {
  	        char c = str.charAt(i);
  	        Character.UnicodeBlock ub= Character.UnicodeBlock.of(c);
  	        if (Character.UnicodeBlock.BASIC_LATIN != ub)
  	            return ID_BMPSTRING;
  	        if (c=='@')
  	            stringType= ID_IA5STRING;
        }
  	    return stringType;
    }

    /**
     * Passes a null cipher id, so the string type comes only from the E and C flags or from
     * getStringType.
     */
    public void addRDN(String type, String value) {
        addRDN(type, value, null);
    }

    public void addRDNs(String chain) {
        addRDNs(chain, null);
    }

    /**
     * Asks each RDN, in stored order, for its value under the given identifier and joins every
     * non-null answer with commas. If no RDN has one it returns null; two RDNs holding OU=a and
     * OU=b give "a,b".
     */
    public String getAttributeValue(ObjectIdentifier oid) {
        String attributeValue=null;
        for(int idx=0;idx<getComponentCount();idx++){
            String value=getRelativeDistinguishedName(idx).getAttributeValue(oid);
            if(value!=null) if(attributeValue!=null){
            	attributeValue+=",";
            	attributeValue+=value;
            	
            }else{
            	attributeValue=value;
            }
        }
        return attributeValue;
    }

    /**
     * Unlike getAttributeValue, this resolves a short type name to an identifier and checks only
     * the first attribute of each RDN, casting its value to String. A later attribute in a
     * multi-valued RDN is not seen.
     */
    public String getRDNValue(String type) {
    	ObjectIdentifier oid = kl.security.pki.x520.Identifiers.getIdentifier(type);
    	String ret = null;
        for(int idx=0;idx<getComponentCount();idx++) {
        	RelativeDistinguishedName rdn = getRelativeDistinguishedName(idx);
        	AttributeTypeAndValue sub = (AttributeTypeAndValue) rdn.getComponent(0);
        	if (sub.getAttributeType().equals(oid)) {
                if(ret!=null) {
                	ret+=",";
                	ret+= (String)sub.getAttributeValue().getActual().getValue();
                } else {
                	ret = (String)sub.getAttributeValue().getActual().getValue();
                }
        	}
        }
        return ret;
    }

    public RelativeDistinguishedName getRelativeDistinguishedName(int distinguish) {
        return (RelativeDistinguishedName)getComponent(distinguish);
    }

	public void setEnableC2PrintableString(boolean enable) {
		enableC2PrintableString = enable;		
	}

	public void setEnableE2IA5String(boolean enable) {
		enableE2IA5String = enable;		
	}

	/**
	 * Walks the RDNs from last to first, separated by ", ", so a name stored C, O, CN prints CN
	 * first. toString below uses the same order with each RDN's own toString.
	 */
	public String toJavaRDNString() {
		StringBuffer s = new StringBuffer();
        for(int i = this.getComponentCount() - 1; i >= 0; --i) {
            if(i < this.getComponentCount() - 1) {
                s.append(", ");
            }
            s.append(((RelativeDistinguishedName)this.getComponent(i)).toJavaRDNString());
        }
        return s.toString();
	}

	public String toString() {
		StringBuffer s = new StringBuffer();
        for(int i = this.getComponentCount() - 1; i >= 0; --i) {
            if(i < this.getComponentCount() - 1) {
                s.append(", ");
            }
            s.append(this.getComponent(i).toString());
        }
        return s.toString();
	}

	/**
	 * The E and C flags are checked after the caller's cipherId arrives, so when enabled they
	 * replace it. A known cipher name selects the matching string alternative; any other cipherId,
	 * including null, falls through to getStringType so the value's characters decide.
	 */
	public void addRDN(String type, String value, String cipherId) {
        if (enableE2IA5String && type.equalsIgnoreCase("E")) {
	    	cipherId= "IA5String";
	    }
        if (enableC2PrintableString && type.equalsIgnoreCase("C")) {
	    	cipherId= "PrintableString";
	    }
        // Each call appends a new RDN holding a single attribute at the end, so this method never
        // builds multi-valued RDNs.
        RelativeDistinguishedName rdn= new RelativeDistinguishedName(type + "RDN");
        AttributeTypeAndValue sub= new AttributeTypeAndValue(type + "TypeAndValue");
        // The attribute identifier is looked up from the type text, such as "CN", and copied into
        // the attribute type.
        sub.getAttributeType().copy(kl.security.pki.x520.Identifiers.getIdentifier(type));
        // In every branch, setActual picks which alternative of the attribute value is used, and
        // that same alternative then receives the text.
        if ("UTF8String".equals(cipherId)) {
            sub.getAttributeValue().setActual(sub.getAttributeValue().getUTF8String());
            sub.getAttributeValue().getUTF8String().setValue(value);
        } else if ("IA5String".equals(cipherId)) {
            sub.getAttributeValue().setActual(sub.getAttributeValue().getIA5String());
            sub.getAttributeValue().getIA5String().setValue(value);
        } else if ("T61String".equals(cipherId)) {
            sub.getAttributeValue().setActual(sub.getAttributeValue().getT61String());
            sub.getAttributeValue().getT61String().setValue(value);
        } else if ("BMPString".equals(cipherId)) {
            sub.getAttributeValue().setActual(sub.getAttributeValue().getBMPString());
            sub.getAttributeValue().getBMPString().setValue(value);
        } else if ("PrintableString".equals(cipherId)) {
            sub.getAttributeValue().setActual(sub.getAttributeValue().getPrintableString());
            sub.getAttributeValue().getPrintableString().setValue(value);
        } else {
        	// Fallback by content: "ä" gives BMPString, "x@y" gives IA5String and "Bob" gives
        	// PrintableString.
        	switch (RDNSequence.getStringType(value)) {
        	case ID_IA5STRING:
        		sub.getAttributeValue().setActual(sub.getAttributeValue().getIA5String());
        		sub.getAttributeValue().getIA5String().setValue(value);
        		break;
        	case ID_BMPSTRING:
        		sub.getAttributeValue().setActual(sub.getAttributeValue().getBMPString());
        		sub.getAttributeValue().getBMPString().setValue(value);
        		break;
        	case ID_PRINTABLESTRING:
        	default:
        		sub.getAttributeValue().setActual(sub.getAttributeValue().getPrintableString());
        		sub.getAttributeValue().getPrintableString().setValue(value);
        		break;
        	}
        }
        rdn.addComponent(sub, AttributeTypeAndValue.class);
        addComponent(rdn, RelativeDistinguishedName.class);
	}

	/**
	 * Splits the chain on commas, and a piece without '=' is glued back onto the previous piece,
	 * so "O=A, Inc,CN=B" yields "O=A, Inc" and "CN=B". If the first piece lacks '=', the index
	 * becomes -1 and the list access throws IndexOutOfBoundsException.
	 */
	public void addRDNs(String chain, String cipherId) {
	    StringTokenizer st= new StringTokenizer(chain, ",", false);
	    List rdns = new ArrayList();
	    String bit;
	    while(st.hasMoreTokens()) {
	        bit= st.nextToken();
	        if (bit.indexOf('=')>-1) {
	            rdns.add(bit);
	        } else {
	            rdns.set(rdns.size()-1, (String) rdns.get(rdns.size()-1) + "," + bit);
	        }
	    }
	    // A chain with no tokens adds nothing.
	    if(rdns.size()>0) {
	        bit= (String) rdns.get(0);
	        bit= bit.substring(0, bit.indexOf('=')).trim();
	        // The type match ignores case. With reversal, "CN=B,O=A" stores O before CN, and
	        // because toString prints last to first, such a chain prints back in its written
	        // order.
	        if ("cn".equalsIgnoreCase(bit) ||
	            "uid".equalsIgnoreCase(bit) ||
	            "userid".equalsIgnoreCase(bit) ||
                "0.9.2342.19200300.100.1.1".equalsIgnoreCase(bit)) {
	            // first RDN is a CN or user id: add in reverse order
	            for(int i=rdns.size()-1;i>=0;i--) {
	                bit= (String) rdns.get(i);
	                int idx= bit.indexOf('=');
	                // Type and value are split at the first '=' and trimmed, so a value may itself
	                // contain '='.
	                addRDN(bit.substring(0,idx).trim(), bit.substring(idx+1).trim(), cipherId);
	            }
	        } else {
	            // add in given order
	            for(int i=0;i<rdns.size();i++) {
	                bit= (String) rdns.get(i);
	                int idx= bit.indexOf('=');
	                addRDN(bit.substring(0,idx).trim(), bit.substring(idx+1).trim(), cipherId);
	            }
	        }
	    }
	}

	public RDNSequence(String name) {
		this();
		setIdentifier(name);
	}

}
