/*
 * Builds and reads the attribute list of the certificate profile. Each add method wraps typed
 * content (a ServiceInfo, an IetfAttrSyntax of text ProfileEntry items, or a RoleSpec) in an
 * AttributeValue. It places the values in an Attribute whose type comes from AttributeOids, and
 * single-value adders forward to their array forms. Only role names are merged into an existing
 * attribute; every other add appends a new Attribute. The getters walk the components, match on
 * the type OID, unwrap the AttributeValue and return names or strings, and the clear methods
 * rebuild the list without one attribute type.
 */
package asn1.profile;

import com.zentafen.security.asn1.Asn1Element;
import com.zentafen.security.asn1.Asn1TypedSequenceOf;
import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.Utf8String;

import asn1.GeneralName;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements SEQUENCE OF Attributes Attributes ::= SEQUENCE OF Attribute
 */
public class AttributeSet extends Asn1TypedSequenceOf
{

    /**
     * Components are typed as Attribute, which is why every method below casts each component to
     * Attribute.
     */
    public AttributeSet()
    {
        // Every element of the set is an Attribute.
        setComponentClass(Attribute.class);
    }

    /**
     * Builds a new RoleSpec holding a copy of the role text and wraps it in an AttributeValue.
     */
    private AttributeValue wrapRoleSyntax(Utf8String role)
    {
        RoleSpec rs = new RoleSpec("RoleSyntax");
        // Selects the uniformResourceIdentifier alternative of the role name choice before
        // copying, so the role text is stored under that alternative. getRoleNames reads it back
        // through getActual.
        rs.getRoleName().setActual(rs.getRoleName().getUniformResourceIdentifier());
        rs.getRoleName().getActual().copyFrom(role);

        AttributeValue av = new AttributeValue("AttributeValue");
        av.setActual(rs);
        return av;
    }

    /**
     * Wraps each name in a one-element array, so the result is one Attribute holding a single
     * ServiceInfo value.
     */
    public void addSvceAuthInfo(GeneralName strServiceType, GeneralName strIdentity)
    {
        GeneralName[] serviceDns =
        { strServiceType };
        GeneralName[] identityDns =
        { strIdentity };

        addSvceAuthInfos(serviceDns, identityDns);
    }

    /**
     * Builds one Attribute of svceAuthInfoType with one value per index, pairing strServiceDns[i]
     * with strIdentityDns[i]; for example, two services and two identities give one Attribute with
     * two values. Null, empty or unequal-length arrays throw before anything is added to this set.
     */
    public void addSvceAuthInfos(GeneralName[] strServiceDns, GeneralName[] strIdentityDns)
    {
        Attribute attrSvceAuthInfo = new Attribute("Attribute");
        attrSvceAuthInfo.getType().copyFrom(AttributeOids.svceAuthInfoType);
        if ((strServiceDns == null) || (strServiceDns.length < 1))
        {
            throw new RuntimeException("serviceDns's value must existed!");
        }
        if ((strIdentityDns == null) || (strIdentityDns.length < 1))
        {
            throw new RuntimeException("identityDns's value must existed!");
        }
        if (strServiceDns.length != strIdentityDns.length)
        {
            throw new RuntimeException("serviceDns's length must equals identityDns'slength!");
        }

        for (int i = 0; i < strServiceDns.length; i++)
        {
            ServiceInfo svceAuthInfo = new ServiceInfo("SvceAuthInfo");
            svceAuthInfo.getService().copyFrom(strServiceDns[i]);
            svceAuthInfo.getIdent().copyFrom(strIdentityDns[i]);

            AttributeValue attributeValue = new AttributeValue("AttributeValue");
            attributeValue.setActual(svceAuthInfo);

            attrSvceAuthInfo.getValues().addTyped(attributeValue, AttributeValue.class);
        }// end for
        // Appended as a new Attribute even when one of the same type exists, so repeated calls
        // leave several service authentication attributes.
        addTyped(attrSvceAuthInfo, Attribute.class);
    }//end of method

    /**
     * The service side is always the fixed directory name CN=AllService. The identity side is a
     * directory name built from strServiceType as the attribute type and strIdentityType as its
     * UTF8String value.
     */
    public void addSvceAuthInfoByDnPair(String strServiceType, String strIdentityType)
    {
        GeneralName service = new GeneralName("serviceDn");
        service.setActual(service.getDirectoryName());
        service.getDirectoryName().addDistinguishedName("CN=AllService");

        GeneralName identity = new GeneralName("identityDn");
        identity.setActual(identity.getDirectoryName());
        identity.getDirectoryName().addAttributeValue(strServiceType, strIdentityType, "UTF8String");

        addSvceAuthInfo(service, identity);
    }

    /**
     * Uses the same fixed CN=AllService service name; the identity directory name comes from the
     * strIdentityDn string, added through addAttribute with UTF8String encoding.
     */
    public void addSvceAuthInfoByDn(String strIdentityDn)
    {
        GeneralName service = new GeneralName("serviceDn");
        service.setActual(service.getDirectoryName());
        service.getDirectoryName().addDistinguishedName("CN=AllService");

        GeneralName identity = new GeneralName("identityDn");
        identity.setActual(identity.getDirectoryName());
        identity.getDirectoryName().addAttribute(strIdentityDn, "UTF8String");
        addSvceAuthInfo(service, identity);
    }

    /**
     * Builds both names from caller strings, each added through addAttribute with UTF8String
     * encoding, instead of using the fixed service name.
     */
    public void addSvceAuthInfoByDnStrings(String strServiceDn, String strIdentityDn)
    {
        GeneralName service = new GeneralName("serviceDn");
        service.setActual(service.getDirectoryName());
        service.getDirectoryName().addAttribute(strServiceDn, "UTF8String");

        GeneralName identity = new GeneralName("identityDn");
        identity.setActual(identity.getDirectoryName());
        identity.getDirectoryName().addAttribute(strIdentityDn, "UTF8String");

        addSvceAuthInfo(service, identity);
    }

    /**
     * A null or empty pAuthInfoDn becomes a null array entry, which the array form treats as
     * having no authInfo. For example, passing new byte[0] yields a ServiceInfo with only its
     * service and ident set.
     */
    public void addSvceAuthInfoWithAuth(GeneralName pServiceDn, GeneralName pIdentityDn, byte[] pAuthInfoDn)
    {
        OctetStringType authInfo = null;
        if (pAuthInfoDn != null && pAuthInfoDn.length > 0)
        {
            authInfo = new OctetStringType();
            authInfo.setValue(pAuthInfoDn);
        }

        GeneralName[] serviceDns =
        { pServiceDn };
        GeneralName[] identityDns =
        { pIdentityDn };
        OctetStringType[] authinfos =
        { authInfo };

        addSvceAuthInfosWithAuth(serviceDns, identityDns, authinfos);
    }

    /**
     * Pairs names the same way as addSvceAuthInfos but under svceAuthInfoWithAuthType, with a
     * third array that must match the service array's length. Entries of pAuthInfoDns may be null,
     * and only non-null ones are copied into authInfo.
     */
    public void addSvceAuthInfosWithAuth(GeneralName[] pServiceDns, GeneralName[] pIdentityDns, OctetStringType[] pAuthInfoDns)
    {
        Attribute attrSvceAuthInfo = new Attribute("Attribute");
        attrSvceAuthInfo.getType().copyFrom(AttributeOids.svceAuthInfoWithAuthType);
        if ((pServiceDns == null) || (pServiceDns.length < 1))
        {
            throw new RuntimeException("serviceDns's value must existed!");
        }
        if ((pIdentityDns == null) || (pIdentityDns.length < 1))
        {
            throw new RuntimeException("identityDns's value must existed!");
        }
        if ((pAuthInfoDns == null) || (pAuthInfoDns.length < 1))
        {
            throw new RuntimeException("authinfos's value must existed!");
        }
        if (pServiceDns.length != pIdentityDns.length)
        {
            throw new RuntimeException("serviceDns's length must equals identityDns'slength!");
        }
        if (pServiceDns.length != pAuthInfoDns.length)
        {
            throw new RuntimeException("serviceDns's length must equals authinfos'slength!");
        }

        for (int i = 0; i < pServiceDns.length; i++)
        {
            ServiceInfo svceAuthInfo = new ServiceInfo("SvceAuthInfo");
            svceAuthInfo.getService().copyFrom(pServiceDns[i]);
            svceAuthInfo.getIdent().copyFrom(pIdentityDns[i]);
            if (pAuthInfoDns[i] != null)
            {
                svceAuthInfo.getAuthInfo().copyFrom(pAuthInfoDns[i]);
            }

            AttributeValue attributeValue = new AttributeValue("AttributeValue");
            attributeValue.setActual(svceAuthInfo);

            attrSvceAuthInfo.getValues().addTyped(attributeValue, AttributeValue.class);
        }
        addTyped(attrSvceAuthInfo, Attribute.class);
    }

    public void addChargingIdentity(String strIdentity)
    {
        String[] identities =
        { strIdentity };
        addChargingIdentities(identities);
    }

    /**
     * Puts all identities into a single AttributeValue: one IetfAttrSyntax whose values list gets
     * one text ProfileEntry per string. Three strings therefore give one Attribute with one value
     * holding three entries. The Attribute is created before the null check, but nothing reaches
     * this set if the check throws.
     */
    public void addChargingIdentities(String[] pIdentityes)
    {
        Attribute attrSvceAuthInfo = new Attribute("Attribute");
        attrSvceAuthInfo.getType().copyFrom(AttributeOids.ietfAttrSyntaxType);

        IetfAttrSyntax ietfAttrSyntax = new IetfAttrSyntax("IetfAttrSyntax");
        if ((pIdentityes == null) || (pIdentityes.length < 1))
        {
            throw new RuntimeException("ChargingIdentity's value must existed!");

        }

        for (int i = 0; i < pIdentityes.length; i++)
        {
            ProfileEntry profileEntry = new ProfileEntry();
            // Selects the text alternative of the ProfileEntry choice before setting its value;
            // getIetfAttrValues and getGroups read it back through getText.
            profileEntry.setActual(profileEntry.getText());
            profileEntry.getText().setValue(pIdentityes[i]);

            ietfAttrSyntax.getValues().addComponent(profileEntry);
        }

        AttributeValue attributeValue = new AttributeValue("AttributeValue");
        attributeValue.setActual(ietfAttrSyntax);

        attrSvceAuthInfo.getValues().addTyped(attributeValue, AttributeValue.class);
        addTyped(attrSvceAuthInfo, Attribute.class);
    }

    public void addGroup(String groupName)
    {
        String[] groups =
        { groupName };
        addGroups(groups);
    }

    /**
     * Uses the same layout as addChargingIdentities but under groupType, and null or empty input
     * throws before any element is created.
     */
    public void addGroups(String[] pGroups)
    {
        if ((pGroups == null) || (pGroups.length < 1))
        {
            throw new RuntimeException("Group's value must existed!");
        }
        Attribute attrSvceAuthInfo = new Attribute("Attribute");
        attrSvceAuthInfo.getType().copyFrom(AttributeOids.groupType);

        IetfAttrSyntax ietfAttrSyntax = new IetfAttrSyntax("IetfAttrSyntax");

        if ((pGroups.length < 1))
        {
            throw new RuntimeException("ChargingIdentity's value must existed!");
        }

        for (int i = 0; i < pGroups.length; i++)
        {
            ProfileEntry profileEntry = new ProfileEntry();
            profileEntry.setActual(profileEntry.getText());
            profileEntry.getText().setValue(pGroups[i]);

            ietfAttrSyntax.getValues().addComponent(profileEntry);
        }

        AttributeValue attributeValue = new AttributeValue("AttributeValue");
        attributeValue.setActual(ietfAttrSyntax);

        attrSvceAuthInfo.getValues().addTyped(attributeValue, AttributeValue.class);
        addTyped(attrSvceAuthInfo, Attribute.class);

    }

    public void addRoleName(Utf8String pRoleName)
    {
        Utf8String[] pRoleNames =
        { pRoleName };
        addRoleNames(pRoleNames);
    }

    /**
     * Converts the plain string into a Utf8String and takes the single-value path, so the role
     * merge rule applies.
     */
    public void addRoleName(String pRoleName)
    {
        Utf8String role = new Utf8String();
        role.setValue(pRoleName);
        addRoleName(role);
    }

    /**
     * Merges role names into existing attributes. If one or more role attributes exist, each of
     * them gets a fresh RoleSpec value per name, and a new role Attribute is appended only when
     * none exists. For example, with one role attribute holding "a", adding {"b","c"} leaves that
     * attribute with three values and adds no new Attribute.
     */
    public void addRoleNames(Utf8String[] pRoleNames)
    {
        if ((pRoleNames == null) || (pRoleNames.length < 1))
        {
            throw new RuntimeException("RoleNames's value must existed!");
        }

        boolean existing = false;
        // check if an AttributeType exists and just add the Values
        for (int i = 0; i < getComponentCount(); i++)
        {
            Attribute attr = (Attribute)getComponent(i);
            if (attr.getType().equals(AttributeOids.roleSyntaxType))
            {
                for (int j = 0; j < pRoleNames.length; j++)
                {
                    // A new wrapper is built for each matching attribute, so two role attributes
                    // never share the same AttributeValue object.
                    AttributeValue av = wrapRoleSyntax(pRoleNames[j]);
                    attr.getValues().addTyped(av, AttributeValue.class);
                    existing = true;
                }// j
            }
        }// i

        // add the complete Attribute
        if (!existing)
        {

            Attribute attr = new Attribute("Attribute");
            attr.getType().copyFrom(AttributeOids.roleSyntaxType);

            for (int j = 0; j < pRoleNames.length; j++)
            {
                AttributeValue av = wrapRoleSyntax(pRoleNames[j]);
                attr.getValues().addTyped(av, AttributeValue.class);
            }// j
            addTyped(attr, Attribute.class);
        }

    }

    /**
     * Converts each string into a Utf8String and delegates, so the same merge rule applies.
     */
    public void addRoleNames(String[] strRoleNames)
    {
        if (strRoleNames == null || strRoleNames.length < 1)
            throw new RuntimeException("strRoleNames's value must existed!");

        Utf8String[] roleNames = new Utf8String[strRoleNames.length];
        for (int i = 0; i < strRoleNames.length; i++)
        {
            roleNames[i] = new Utf8String();
            roleNames[i].setValue(strRoleNames[i]);
        }
        addRoleNames(roleNames);
    }

    /**
     * Every group attribute is removed from the set. Other attributes keep their order.
     */
    public void clearGroups()
    {
        // The loop below walks copy rather than this set, because clearComponents empties this set
        // before the remaining attributes are re-added in their original order.
        AttributeSet copy = new AttributeSet();
        copy.copyFrom(this);
        clearComponents();

        for (int i = 0; i < copy.getComponentCount(); i++)
        {
            Attribute attr = (Attribute)copy.getComponent(i);
            if (!attr.getType().equals(AttributeOids.groupType))
            {
                addTyped(attr, Attribute.class);
            }
        }
    }

    /**
     * Drops every role attribute and keeps all others in order, using the same copy, clear and
     * re-add steps as clearGroups.
     */
    public void resetExceptRoles()
    {
        AttributeSet copy = new AttributeSet();
        // keep the current attributes before clearing them
        copy.copyFrom(this);
        clearComponents();

        for (int i = 0; i < copy.getComponentCount(); i++)
        {
            Attribute attr = (Attribute)copy.getComponent(i);
            if (!attr.getType().equals(AttributeOids.roleSyntaxType))
            {
                addTyped(attr, Attribute.class);
            }
        }
    }

    /*
     * getters
     */

    /**
     * Returns the service and identity names of the service authentication info attribute.
     */
    public GeneralName[][] getSvceAuthInfos()
    {
        // Stays null when no attribute of svceAuthInfoType exists; attributes of
        // svceAuthInfoWithAuthType are not matched here.
        GeneralName[][] tmpDns = null;
        for (int i = 0; i < getComponentCount(); i++)
        {
            Attribute attr = (Attribute)getComponent(i);
            if (attr.getType().equals(AttributeOids.svceAuthInfoType))
            {
                int size = attr.getValues().getComponentCount();
                // Rebuilt for each matching attribute, so with several service authentication
                // attributes only the last one's pairs are returned. Column 0 holds the service
                // name and column 1 the identity.
                tmpDns = new GeneralName[size][2];
                for (int j = 0; j < size; j++)
                {
                    ServiceInfo svceAuthInfo = null;
                    Asn1Element element = attr.getValues().getComponent(j);
                    // Values are normally AttributeValue wrappers holding the ServiceInfo, but a
                    // bare ServiceInfo component is accepted as well.
                    if (element instanceof AttributeValue)
                    {
                        svceAuthInfo = (ServiceInfo)((AttributeValue)element).getActual();
                    }
                    else
                    {
                        svceAuthInfo = (ServiceInfo)element;
                    }
                    tmpDns[j][0] = svceAuthInfo.getService();
                    tmpDns[j][1] = svceAuthInfo.getIdent();
                }

            }
        }//end of for loop
        return tmpDns;
    }

    /**
     * Reads only the identity of the first pair and looks up strIdentityDnType in its directory
     * name. Returns null when no service authentication attribute exists.
     */
    public String getIdentityDnValue(String strIdentityDnType)
    {
        GeneralName[][] dns = getSvceAuthInfos();
        if (dns != null && dns.length > 0)
        {
            return dns[0][1].getDirectoryName().getValuesByName(strIdentityDnType);
        }
        return null;
    }

    public String[] getIetfAttrValues()
    {
        String[] identies = null;
        // get identities
        for (int i = 0; i < getComponentCount(); i++)
        {
            Attribute attr = (Attribute)getComponent(i);
            if (attr.getType().equals(AttributeOids.ietfAttrSyntaxType))
            {
                // Reads only the first value of the attribute, which matches how
                // addChargingIdentities stores all entries in one IetfAttrSyntax. A later matching
                // attribute replaces identies, and the result is null when none matches.
                IetfAttrSyntax ietfAttrSyntax = (IetfAttrSyntax)((AttributeValue)attr.getValues().getComponent(0)).getActual();
                int size = ietfAttrSyntax.getValues().getComponentCount();
                identies = new String[size];
                for (int j = 0; j < size; j++)
                {
                    identies[j] = ((ProfileEntry)ietfAttrSyntax.getValues().getComponent(j)).getText().toString();
                }
            }
        }
        return identies;
    }

    /**
     * get groups
     *
     * @return the group names, or null if there is no group attribute
     */
    public String[] getGroups()
    {
        String[] mIdentities = null;
        // get groups
        for (int i = 0; i < getComponentCount(); i++)
        {
            Attribute attr = (Attribute)getComponent(i);
            if (attr.getType().equals(AttributeOids.groupType))
            {
                // Reads group attributes the same way as getIetfAttrValues does charging
                // identities: first value only, the last matching attribute wins, and the result
                // is null when none matches.
                IetfAttrSyntax ietfAttrSyntax = (IetfAttrSyntax)((AttributeValue)attr.getValues().getComponent(0)).getActual();
                int size = ietfAttrSyntax.getValues().getComponentCount();
                mIdentities = new String[size];
                for (int j = 0; j < size; j++)
                {
                    mIdentities[j] = ((ProfileEntry)ietfAttrSyntax.getValues().getComponent(j)).getText().toString();
                }
            }
        }
        return mIdentities;
    }

    public String[] getRoleNames()
    {
        // Unlike getGroups, this gathers names from every role attribute and returns an empty
        // array rather than null when none exists.
        List mIdentities = new ArrayList();
        String[] result = null;
        // get role names
        for (int i = 0; i < getComponentCount(); i++)
        {
            Attribute attr = (Attribute)getComponent(i);
            if (attr.getType().equals(AttributeOids.roleSyntaxType))
            {
                for (int j = 0; j < attr.getValues().getComponentCount(); j++)
                {
                    // values may be plain role syntax or wrapped in an attribute value
                    Asn1Element elm = attr.getValues().getComponent(j);
                    RoleSpec roleSyntax;
                    if (elm instanceof RoleSpec)
                        roleSyntax = (RoleSpec)elm;
                    else
                        roleSyntax = (RoleSpec)((AttributeValue)attr.getValues().getComponent(j)).getActual();
                    // The role text is the actual element of the role name choice, which
                    // wrapRoleSyntax sets to the URI alternative.
                    mIdentities.add(roleSyntax.getRoleName().getActual().toString());
                }
            }
        }
        result = (String[])mIdentities.toArray(new String[0]);
        return result;
    }
    /**
     * constructor of identifier, forwards to default constructor and sets
     * identifier of result object.
     *
     * @param pstrIdentifier the identifier to be applied
     */
    public AttributeSet(String pstrIdentifier)
    {
        this();
        setIdentifier(pstrIdentifier);
    }//end of constructor
}
