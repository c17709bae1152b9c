/*
 * Builds and reads a distinguished name as a sequence of RelativeDistinguishedName elements, each
 * created here with a single type-and-value pair. parseAndAdd splits a comma-separated string into
 * name=value items. addAttributeValue turns each item into a new RDN and picks the string type
 * from the caller, from two per-instance switches, or from the value's characters. Lookups walk
 * the RDNs in stored order, while toString and getRdnString print them last to first, so a string
 * that starts with CN, uid or userid prints back in its own order.
 */
package asn1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import com.zentafen.security.asn1.Asn1TypedSequenceOf;
import com.zentafen.security.asn1.ObjectIdentifier2;

import names.AttributeNames;

public class DistinguishedName extends Asn1TypedSequenceOf implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Both switches default to true. addAttributeValue shows which type overrides each one
	 * triggers.
	 */
	private boolean utf8Enabled = true;
	private boolean strict = true;
	/**
	 * The three possible results of classifyCharset, which are compared only for equality.
	 */
	private static final int BASIC_LATIN_ONLY = 0;
	private static final int CONTAINS_AT = 1;
	private static final int NON_BASIC_LATIN = 2;

	public DistinguishedName() {
		this.setComponentClass(RelativeDistinguishedName.class);
	}
	
	/**
	 * Returns NON_BASIC_LATIN as soon as any character lies outside the Basic Latin block (U+0000
	 * to U+007F). Otherwise it returns CONTAINS_AT if an '@' (char 64) was seen, and
	 * BASIC_LATIN_ONLY if not. Null or empty input gives BASIC_LATIN_ONLY. For example, "a@b"
	 * gives CONTAINS_AT, but "é@b" gives NON_BASIC_LATIN because the first character ends the
	 * scan.
	 */
	private static int classifyCharset(String value) {
		if (value == null) {
			return BASIC_LATIN_ONLY;
		} else {
			int classification = BASIC_LATIN_ONLY;
			for (int i = 0; i < value.length(); i++) {
				char ch = value.charAt(i);
				if (Character.UnicodeBlock.BASIC_LATIN != Character.UnicodeBlock.of(ch)) {
					return NON_BASIC_LATIN;
				}
				if (ch == 64) {
					classification = CONTAINS_AT;
				}
			}
			return classification;
		}
	}
	
	/**
	 * Passes a null value type, so the string type comes from the overrides or from
	 * classifyCharset.
	 */
	public void addAttribute(final String attr, final String value) {
		this.addAttributeValue(attr, value, null);
	}
	/**
	 * Each call creates one RDN holding one pair and appends it, so two calls for the same type
	 * add two RDNs rather than one multi-valued RDN. type must be non-null because it is compared
	 * with equalsIgnoreCase, and its OID comes from AttributeNames.getOid.
	 */
	public void addAttributeValue(final String type, final String value, final String valueType){
		String valueType_=valueType;
		// With strict on, type E in any case is forced to IA5String, whatever the caller passed.
		if(this.strict && type.equalsIgnoreCase("E")){
			valueType_="IA5String";
		}
		
		// With utf8Enabled on, type C is forced to PrintableString. With it off, C falls back to
		// the caller's type or to classification.
		if(this.utf8Enabled && type.equalsIgnoreCase("C")){
			valueType_="PrintableString";
		}
		
		RelativeDistinguishedName rdn = new RelativeDistinguishedName(type + "RDN");
		AttributeTypeAndValue typeAndValue = new AttributeTypeAndValue(type + "TypeAndValue");
		typeAndValue.getType().copyFrom(AttributeNames.getOid(type));
		if("UTF8String".equals(valueType_)){
			typeAndValue.getAttributeValue().setActual(typeAndValue.getAttributeValue().getUtf8String());
			typeAndValue.getAttributeValue().getUtf8String().setValue(value);
		}else if("IA5String".equals(valueType_)){
			typeAndValue.getAttributeValue().setActual(typeAndValue.getAttributeValue().getIa5String());
			typeAndValue.getAttributeValue().getIa5String().setValue(value);
		}else if("T61String".equals(valueType_)){
			typeAndValue.getAttributeValue().setActual(typeAndValue.getAttributeValue().getT61String());
			typeAndValue.getAttributeValue().getT61String().setValue(value);
		}else if("BMPString".equals(valueType_)){
			typeAndValue.getAttributeValue().setActual(typeAndValue.getAttributeValue().getBmpString());
			typeAndValue.getAttributeValue().getBmpString().setValue(value);
		}else if("PrintableString".equals(valueType_)){
			typeAndValue.getAttributeValue().setActual(typeAndValue.getAttributeValue().getPrintableString());
			typeAndValue.getAttributeValue().getPrintableString().setValue(value);
		}else{
			// With no recognized valueType, including null, the value's characters decide the
			// type. For example, "user@host" becomes IA5String, a value with any non-Basic-Latin
			// character becomes BMPString, and "Test" becomes PrintableString.
			int charset = classifyCharset(value);
			if(charset==CONTAINS_AT){
				typeAndValue.getAttributeValue().setActual(typeAndValue.getAttributeValue().getIa5String());
				typeAndValue.getAttributeValue().getIa5String().setValue(value);
			}else if(charset==NON_BASIC_LATIN){
				typeAndValue.getAttributeValue().setActual(typeAndValue.getAttributeValue().getBmpString());
				typeAndValue.getAttributeValue().getBmpString().setValue(value);
			}else{
				typeAndValue.getAttributeValue().setActual(typeAndValue.getAttributeValue().getPrintableString());
				typeAndValue.getAttributeValue().getPrintableString().setValue(value);
			}
		}
		rdn.addTyped(typeAndValue, AttributeTypeAndValue.class);
		this.addTyped(rdn, RelativeDistinguishedName.class);
	}
	public void addDistinguishedName(final String theDistinguish){
		this.parseAndAdd(theDistinguish, null);
	}
	/**
	 * The string must start with a name=value item, because a leading token without '=' has no
	 * earlier item to join and makes items.set throw IndexOutOfBoundsException. An empty string
	 * adds nothing.
	 */
	public void parseAndAdd(final String theDistinguish,final String valueType){
		// Splitting on every comma would cut values that contain commas, so a token without '='
		// (char 61) is joined back onto the previous item with its comma restored. For example,
		// "O=a,b,CN=c" yields the items "O=a,b" and "CN=c".
		StringTokenizer st = new StringTokenizer(theDistinguish, ",", false);
		List<String> items = new ArrayList<String>();
		
		while (st.hasMoreTokens()) {
			String item = st.nextToken();
			if (item.indexOf(61) > -1) {
				items.add(item);
			} else {
				items.set(items.size() - 1, items.get(items.size() - 1) + ',' + item);
			}
		}
		
		// Only the first item's name decides the order. When it is cn, uid, userid or
		// 0.9.2342.19200300.100.1.1 (in any case), items are added last to first; otherwise they
		// are added first to last. Both "CN=test,O=org" and "O=org,CN=test" therefore store O
		// first and CN last.
		if (items.size() > 0) {
			String item = items.get(0);
			String name = item.substring(0, item.indexOf(61)).trim();
			if (!"cn".equalsIgnoreCase(name) && !"uid".equalsIgnoreCase(name) && !"userid".equalsIgnoreCase(name)
					&& !"0.9.2342.19200300.100.1.1".equalsIgnoreCase(name)) {
				for (int i = 0; i < items.size(); ++i) {
					item = items.get(i);
					int p = item.indexOf(61);
					// Name and value are trimmed, and the value starts after the first '=', so any
					// later '=' characters stay in the value.
					addAttributeValue(item.substring(0, p).trim(), item.substring(p + 1).trim(),valueType);
				}
			} else {
				for (int i = items.size() - 1; i >= 0; --i) {
					item = items.get(i);
					int p = item.indexOf(61);
					addAttributeValue(item.substring(0, p).trim(), item.substring(p + 1).trim(),valueType);
				}
			}
		}
	}
	
	/**
	 * Asks each RDN for its value of the given type and joins all non-null results with commas in
	 * stored order. Returns null when no RDN has that type.
	 */
	public String getValueByOid(final ObjectIdentifier2 objectType){
		String value = null;
		for (int i = 0; i < this.getComponentCount(); i++) {
			String tmp = this.getRdn(i).getValueByType(objectType);
			if(tmp!=null){
				if(value!=null){
					value +=",";
					value +=tmp;
				}else{
					value = tmp;
				}
			}
		}
		return value;
	}
	
	/**
	 * Reads only the first pair (component 0) of each RDN and casts the chosen string's value to
	 * String. Matches are joined with commas, so parsing "O=a,O=b" gives "a,b". Null means nothing
	 * matched.
	 */
	public String getValuesByName(final String theName){
		ObjectIdentifier2 oid = AttributeNames.getOid(theName);
		String value = null;
		for (int i = 0; i < this.getComponentCount(); i++) {
			AttributeTypeAndValue workHorse = (AttributeTypeAndValue) ((RelativeDistinguishedName) this
					.getComponent(i)).getComponent(0);
			if (workHorse.getType().equals(oid)) {
				if(value!=null){
					value +=",";
					value += (String)workHorse.getAttributeValue().getActual().getValue();
				}else{
					value = (String)workHorse.getAttributeValue().getActual().getValue();
				}
			}
		}
		return value;
	}
	
	public RelativeDistinguishedName getRdn(final int i){
		return (RelativeDistinguishedName)this.getComponent(i);
	}
	
	public void setUtf8Enabled(final boolean enabled){
		this.utf8Enabled = enabled;
	}
	public void setStrictEnabled(final boolean enabled){
		this.strict = enabled;
	}
	
	/**
	 * Walks from the last RDN to the first, putting ", " before every RDN except the first one
	 * printed, and uses each RDN's toDistinguishedName. toString does the same with each
	 * component's toString.
	 */
	public String getRdnString() {
		StringBuffer out = new StringBuffer();
		for(int i = this.getComponentCount() - 1; i >= 0; --i) {
			if(i < this.getComponentCount() - 1) {
				out.append(", ");
			}
			final RelativeDistinguishedName rDN = (RelativeDistinguishedName)this.getComponent(i);
			out.append(rDN.toDistinguishedName());
		}
		return out.toString();
	}
	public String toString() {
		StringBuffer out = new StringBuffer();
		for(int i = this.getComponentCount() - 1; i >= 0; --i) {
			if(i < this.getComponentCount() - 1) {
				out.append(", ");
			}
			out.append(this.getComponent(i).toString());
		}
		return out.toString();
	}
	
	public DistinguishedName(final String id) {
		this();
		this.setIdentifier(id);
	}
}
