/*
 * Gives profile-level names to attribute type OIDs by aliasing PkixOids constants in a static
 * initializer. The empty load method lets callers force that initializer to run, because calling a
 * static method initializes the class.
 */
package asn1.profile;

import com.zentafen.security.asn1.ObjectIdentifier2;

import asn1.PkixOids;

public class AttributeOids
{
    public static final ObjectIdentifier2 acaType;

    public static final ObjectIdentifier2 svceAuthInfoWithAuthType;

    public static final ObjectIdentifier2 svceAuthInfoType;

    public static final ObjectIdentifier2 ietfAttrSyntaxType;

    public static final ObjectIdentifier2 groupType;

    public static final ObjectIdentifier2 roleSyntaxType;

    public static final ObjectIdentifier2 clearanceType;

    public static final ObjectIdentifier2 encAttrsType;

    public static void load()
    {
    }

    static
    {
        acaType = PkixOids.idAca;
        svceAuthInfoWithAuthType = PkixOids.idAcaAuthenticationInfo;
        svceAuthInfoType = PkixOids.idAcaAccessIdentity;
        // ietfAttrSyntaxType is bound to the charging identity OID, which is why the charging
        // identity methods of AttributeSet use it.
        ietfAttrSyntaxType = PkixOids.idAcaChargingIdentity;
        groupType = PkixOids.idAcaGroup;
        roleSyntaxType = PkixOids.idAtRole;
        clearanceType = PkixOids.idAtClearance;
        encAttrsType = PkixOids.idAcaEncAttrs;
    }//end of static init
}
