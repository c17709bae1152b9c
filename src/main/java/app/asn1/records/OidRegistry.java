/*
 * Maps the OIDs of the record types to the classes that represent them, so code that has read an
 * OID can find the class to build. The OIDs are also exposed as constants. TYPE_BY_OID is filled
 * once in a static block when the class is first loaded; lookups then go through classForOid or
 * classForOidString and return null for an OID with no entry.
 */
package app.asn1.records;

import com.zentafen.security.asn1.ObjectIdentifier2;

import java.util.HashMap;

/**
 * This class maps the OIDs of the ASN.1 record types to the classes that represent them.
 */
public class OidRegistry
{

    /**
     * These two are kept as dotted strings rather than ObjectIdentifier2 values, and they are not
     * put into TYPE_BY_OID by the static block.
     */
    public final static String OID_21 = "2.16.156.1.11000.10.21";
    public final static String OID_22 = "2.16.156.1.11000.10.22";

    /**
     * The shown OID methods build a new ObjectIdentifier2 on each call. These constants are
     * therefore separate objects from the map keys made in the static block, and finding a class
     * from them depends on ObjectIdentifier2 comparing by value.
     */
    public final static ObjectIdentifier2 DEVICE_KEY_OID = DeviceKey.deviceOid();

    public final static ObjectIdentifier2 DEVICE_ID_OID = DeviceIdInfo.deviceOid();

    public final static ObjectIdentifier2 KEY_ID_OID = KeyIdBlock.keyIdOid();

    public final static ObjectIdentifier2 KEY_INFO_OID = KeyIdInfo.keyInfoOid();

    public final static ObjectIdentifier2 RSA_KEY_OID = DeviceKeyInfo.template();

    public final static ObjectIdentifier2 KEY_ENC_OID = Pkcs10Request.template();

    public final static ObjectIdentifier2 KEY_ITEM_OID = ServiceRequest.template();

    public final static ObjectIdentifier2 KEY_VALUE_OID = OperationResult.template();

    public final static ObjectIdentifier2 CERT_KEY_RECORD_OID = CertKeyRecord.certRecordOid();

    public final static ObjectIdentifier2 KEY_STATUS_REPLY_OID = KeyStatusReply.keyStatusOid();

    public final static ObjectIdentifier2 SIGN_OID = EncryptionQuery.template();

    public final static ObjectIdentifier2 PUBLIC_KEY_OID = CertInfo.template();

    public final static ObjectIdentifier2 REP_CONTENT_OID = AccessRevocation.template();

    public final static ObjectIdentifier2 ENC_MODE_OID = ResultStatus.template();

    public final static ObjectIdentifier2 CONTENT_OID = KeyExpiry.template();

    public final static ObjectIdentifier2 ALGO_OID = SequenceStatus.template();

    public final static ObjectIdentifier2 STATUS_OID = KeyIdRecord.template();

    public final static ObjectIdentifier2 CHECK_ENTRY_OID = ExtendedResponse.template();

    public final static ObjectIdentifier2 CERT_RECORD_OID = CertRecord.certOid();

    public final static ObjectIdentifier2 KEY_LIST_OID = StatusRecord2.template();

    public final static ObjectIdentifier2 SEQ_NO_RECORD_OID = SeqNoRecord.seqNoOid();

    public final static ObjectIdentifier2 CHECK_RECORD_OID = CheckRecord.checkOid();

    public final static ObjectIdentifier2 STATUS_RECORD_OID = StatusRecord.statusOid();

    /**
     * The static <code>HashMap</code> used to store all possible ASN.1 classes relating to a particular
     * ASN.1 OID.
     *
     * @see #classForOid(ObjectIdentifier2)
     */
    public static HashMap TYPE_BY_OID;

    static {
        // Raw HashMap from ObjectIdentifier2 keys to Class values. A second put with an equal OID
        // replaces the earlier class, so each record type's OID must differ from every other.
        TYPE_BY_OID = new HashMap();
        TYPE_BY_OID.put(DeviceKey.deviceOid(), DeviceKey.class);
        TYPE_BY_OID.put(DeviceIdInfo.deviceOid(), DeviceIdInfo.class);
        TYPE_BY_OID.put(KeyIdBlock.keyIdOid(), KeyIdBlock.class);
        TYPE_BY_OID.put(KeyIdInfo.keyInfoOid(), KeyIdInfo.class);

        TYPE_BY_OID.put(DeviceKeyInfo.template(), DeviceKeyInfo.class);
        TYPE_BY_OID.put(Pkcs10Request.template(), Pkcs10Request.class);
        TYPE_BY_OID.put(ServiceRequest.template(), ServiceRequest.class);
        TYPE_BY_OID.put(OperationResult.template(), OperationResult.class);
        TYPE_BY_OID.put(CertKeyRecord.certRecordOid(), CertKeyRecord.class);
        TYPE_BY_OID.put(KeyStatusReply.keyStatusOid(), KeyStatusReply.class);
        TYPE_BY_OID.put(EncryptionQuery.template(), EncryptionQuery.class);

        TYPE_BY_OID.put(CertInfo.template(), CertInfo.class);
        TYPE_BY_OID.put(AccessRevocation.template(), AccessRevocation.class);
        TYPE_BY_OID.put(ResultStatus.template(), ResultStatus.class);
        TYPE_BY_OID.put(KeyExpiry.template(), KeyExpiry.class);
        TYPE_BY_OID.put(SequenceStatus.template(), SequenceStatus.class);
        TYPE_BY_OID.put(CertRecord.certOid(), CertRecord.class);
        TYPE_BY_OID.put(StatusRecord2.template(), StatusRecord2.class);
        TYPE_BY_OID.put(KeyIdRecord.template(), KeyIdRecord.class);
        TYPE_BY_OID.put(ExtendedResponse.template(), ExtendedResponse.class);
        TYPE_BY_OID.put(SeqNoRecord.seqNoOid(), SeqNoRecord.class);
        TYPE_BY_OID.put(CheckRecord.checkOid(), CheckRecord.class);
        TYPE_BY_OID.put(StatusRecord.statusOid(), StatusRecord.class);
    }

    /**
     * Returns the class identified by the supplied OID.
     *
     * @param oid The identifier
     * @return a <code>Class</code> object or <code>null</code> */
    public static Class classForOid(ObjectIdentifier2 oid) {
        // Returns null when the OID has no entry; the cast is needed because the map is untyped.
        return (Class) TYPE_BY_OID.get(oid);
    }

    /**
     * Returns the class identified by the supplied OID.
     *
     * @param oid The identifier
     * @return a <code>Class</code> object or <code>null</code> */
    public static Class classForOidString(String oid) {
        // Builds a fresh key from the dotted string; for example, "2.16.156.1.11000.5.14" gives
        // CheckRecord.class. This works only because the map compares keys by value rather than by
        // identity.
        ObjectIdentifier2 key = new ObjectIdentifier2();
        key.setDotted(oid);
        return (Class) TYPE_BY_OID.get(key);
    }
}
