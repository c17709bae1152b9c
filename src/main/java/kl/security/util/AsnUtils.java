/*
 * Helpers for X.509 structures: building subject and authority key identifier extensions from a
 * SHA-1 digest of a public key, filtering Extensions lists, and choosing between UTCTime and
 * GeneralizedTime at the start of 2050. The PublicKey overloads decode the key's encoding into a
 * SubjectPublicKeyInfo and pass it to the SubjectPublicKeyInfo overloads, which do the hashing and
 * encoding. A null key raises a RuntimeException, while failures inside the builders are printed
 * and give a null result.
 */
package kl.security.util;

import java.security.MessageDigest;
import java.security.PublicKey;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import kl.security.asn1.AbstractDataString;
import kl.security.asn1.DecodeException;
import kl.security.asn1.ObjectIdentifier;
import kl.security.asn1.OctetString;
import kl.security.pki.x509.AuthorityKeyIdentifier;
import kl.security.pki.x509.Extension;
import kl.security.pki.x509.Extensions;
import kl.security.pki.x509.Identifiers;
import kl.security.pki.x509.SubjectKeyIdentifier;
import kl.security.pki.x509.SubjectPublicKeyInfo;
import kl.security.pki.x509.Time;

public class AsnUtils {
	
	
	/**
	 * Public and non-final; setActualTimeWith2050YearCheck compares against it, so reassigning it
	 * moves the boundary between time types.
	 */
	public static Date YEAR_2050;
	
	static{
		// clear() zeroes every field, so this is the first instant of 2050 in UTC.
		Calendar calendar= Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		calendar.clear();
		calendar.set(Calendar.YEAR,2050);
		YEAR_2050=calendar.getTime();
	}
	
	
	public static Extension makeAuthorityKeyIdentifier(PublicKey p) {
        if(p == null) {
            throw new RuntimeException("计算使用者密钥标识时，公钥参数不能为空");
        }
        SubjectPublicKeyInfo publickey = new SubjectPublicKeyInfo("publicKeyInfo");
        // A DecodeException is only printed, so the overload below still runs on whatever state
        // decoding left.
        try {
            publickey.decode(p.getEncoded());
        } catch (DecodeException e) {
            e.printStackTrace();
        }
        return makeAuthorityKeyIdentifier(publickey);
    }
    public static Extension makeSubjectKeyIdentifier(PublicKey p) {
        if(p == null) {
            throw new RuntimeException("计算使用者密钥标识时，公钥参数不能为空");
        }
        SubjectPublicKeyInfo publickey = new SubjectPublicKeyInfo("publicKeyInfo");
        try {
            publickey.decode(p.getEncoded());
        } catch (DecodeException e) {
            e.printStackTrace();
        }
        return makeSubjectKeyIdentifier(publickey);
    }
	
	
	
	/**
	 * Rebuilds exts in place, keeping order and dropping every extension whose ID equals oid, so
	 * duplicates of that ID all go.
	 */
	public static void removeExtension(Extensions exts, ObjectIdentifier oid){
		Extensions tmp = new Extensions();
		// The copy is needed because exts is cleared before it is refilled from it.
		tmp.copy(exts);
		exts.clearComponents();
		for( int i = 0; i < tmp.getComponentCount(); i++) {
			Extension e = tmp.getExtension(i);
			if( !e.getExtnID().equals(oid)) {
				exts.addComponent(e);
			}
		}
	}
	
	/**
	 * 设置date在choice中
	 */
	public static void setActualTimeWith2050YearCheck( Time time, Date date) {
		// Dates from YEAR_2050 on, the boundary instant included, use GeneralizedTime.
		if (!date.before(YEAR_2050)) {
			time.setActual(time.getGeneralizedTime());
			time.getGeneralizedTime().setValue(date);
		} else {
			// Any date before the boundary, such as the last second of 2049, is stored as UTCTime.
			time.setActual(time.getUTCTime());
			time.getUTCTime().setValue(date);
		}
	}
	
	
	
	
	/**
	 * Unlike the other helpers this is an instance method. Only extensions whose extnValue is a
	 * non-empty byte array are kept, in their order; a null or zero-length value is dropped.
	 */
	public void cleanNullExtension(Extensions extensions) {
		Extensions cleanExt = new Extensions();
		for (int i = 0; i < extensions.getComponentCount(); i++) {
			Extension extension = (Extension) extensions.getComponent(i);
			if (extension.getExtnValue().getValue() == null
					|| ((byte[]) extension.getExtnValue().getValue()).length == 0) {
				continue;
			}
			cleanExt.addComponent(extension);
		}
		extensions.clearComponents();
		extensions.copy(cleanExt);
	}

	/**
     * 生成密钥标识
     */
    public static Extension makeAuthorityKeyIdentifier(SubjectPublicKeyInfo p) {
        // A null key is rejected at once; any later failure is printed and the method returns
        // null.
        if(p == null) {
            throw new RuntimeException("计算发行者密钥标识时，公钥参数不能为空");
        }
        Extension ext = null;
        try {
            AuthorityKeyIdentifier aki = new AuthorityKeyIdentifier("AuthorityKeyIdentifier");
            MessageDigest m=MessageDigest.getInstance("SHA1");
            // The identifier is the 20-byte SHA-1 digest of the public key value alone, not of the
            // whole SubjectPublicKeyInfo.
            byte[] digest = m.digest((byte[]) p.getPublicKeyValue());
            aki.getKeyIdentifier().setValue(digest);
            byte[] encValue = aki.encode();
            ext = new Extension("Extension");
            ext.getExtnID().setValue(Identifiers.id_ce_authorityKeyIdentifier);
            // Marked non-critical, with the encoded AuthorityKeyIdentifier as the extension value.
            ext.getCritical().setValue(Boolean.FALSE);
            ext.setExtValue(encValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return ext;
    }
    public static Extension makeSubjectKeyIdentifier(SubjectPublicKeyInfo publicKeyInfo) {
    	if(publicKeyInfo == null) {
            throw new RuntimeException("计算使用者密钥标识时，公钥参数不能为空");
        }
    	Extension ext = null;
    	try {
			SubjectKeyIdentifier ski=new SubjectKeyIdentifier("SubjectKeyIdentifier");
			MessageDigest m = MessageDigest.getInstance("SHA1");
			AbstractDataString sting=new OctetString();
			// Uses the same digest as the authority form, placed in an OctetString that the
			// SubjectKeyIdentifier copies before encoding.
			sting.setValue(m.digest((byte[]) publicKeyInfo.getPublicKeyValue()));
			ski.copy(sting);
			byte[] encValue = ski.encode();
			ext = new Extension("Extension");
			ext.getExtnID().setValue(Identifiers.id_ce_subjectKeyIdentifier);
			ext.getCritical().setValue(Boolean.FALSE);
			ext.setExtValue(encValue);
		} catch (Exception e) {
			e.printStackTrace();
		} 
    	return ext;
    }

}
