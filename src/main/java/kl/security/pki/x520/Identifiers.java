/*
 * Holds a fixed set of directory attribute identifiers as shared constants, gives each its dotted
 * value in the static initializer, and keeps two static Hashtables that translate between short
 * names and those identifiers. Static initializers run in textual order, so the two tables already
 * exist when the static block runs; that block both sets values and registers names through
 * addAbbreviation. getIdentifier resolves a short name or a dotted string to an identifier, and
 * getAbbreviation goes the other way. Either addAbbreviation overload can add pairs later, which
 * changes what both lookups return.
 */
package kl.security.pki.x520;

import java.util.Hashtable;

import kl.security.asn1.ObjectIdentifier;

/**
 * Identifiers maps X.520 attribute names and their abbreviations
 * to object identifiers
 */
public class Identifiers {
    /** 2.5.4.0 */
    public final static ObjectIdentifier objectClass = new ObjectIdentifier("objectClass");
    /** 2.5.4.1 */
    public final static ObjectIdentifier aliasedObjectName = new ObjectIdentifier("aliasedObjectName");
    /** 2.5.4.2 */
    public final static ObjectIdentifier knowledgeInformation = new ObjectIdentifier("knowledgeInformation");
    /** 2.5.4.3 */
    public final static ObjectIdentifier commonName = new ObjectIdentifier("commonName");
    /** 2.5.4.4 */
    public final static ObjectIdentifier surName = new ObjectIdentifier("surName");
    /** 2.5.4.5 */
    public final static ObjectIdentifier serialNumber = new ObjectIdentifier("serialNumber");
    /** 2.5.4.6 */
    public final static ObjectIdentifier countryName = new ObjectIdentifier("countryName");
    /** 2.5.4.7 */
    public final static ObjectIdentifier localityName = new ObjectIdentifier("localityName");
    /** 2.5.4.8 */
    public final static ObjectIdentifier stateOrProvinceName = new ObjectIdentifier("stateOrProvinceName");
    /** 2.5.4.9 */
    public final static ObjectIdentifier streetAddress = new ObjectIdentifier("streetAddress");
    /** 2.5.4.10 */
    public final static ObjectIdentifier organizationName = new ObjectIdentifier("organizationName");
    /** 2.5.4.11 */
    public final static ObjectIdentifier organizationalUnitName = new ObjectIdentifier("organizationalUnitName");
    /** 2.5.4.12 */
    public final static ObjectIdentifier title = new ObjectIdentifier("title");

    /** 2.5.4.13 */
    public final static ObjectIdentifier description = new ObjectIdentifier("description");
    /** 2.5.4.14 */
    public final static ObjectIdentifier searchGuide = new ObjectIdentifier("searchGuide");
    /** 2.5.4.15 */
    public final static ObjectIdentifier businessCategory = new ObjectIdentifier("businessCategory");
    /** 2.5.4.16 */
    public final static ObjectIdentifier postalAddress = new ObjectIdentifier("postalAddress");
    /** 2.5.4.17 */
    public final static ObjectIdentifier postalCode = new ObjectIdentifier("postalCode");
    /** 2.5.4.18 */
    public final static ObjectIdentifier postOfficeBox = new ObjectIdentifier("postOfficeBox");
    /** 2.5.4.19 */
    public final static ObjectIdentifier physicalDeliveryOfficeName = new ObjectIdentifier("physicalDeliveryOfficeName");
    /** 2.5.4.20 */
    public final static ObjectIdentifier telephoneNumber = new ObjectIdentifier("telephoneNumber");
    /** 2.5.4.21 */
    public final static ObjectIdentifier telexNumber =  new ObjectIdentifier("telexNumber");
    /** 2.5.4.22 */
    public final static ObjectIdentifier teletexTerminalIdentifier = new ObjectIdentifier("teletexTerminalIdentifier");
    /** 2.5.4.23 */
    public final static ObjectIdentifier facsimileTelephoneNumber =  new ObjectIdentifier("facsimileTelephoneNumber");

    /** 2.5.4.24 */
    public final static ObjectIdentifier x121Address =  new ObjectIdentifier("x121Address");
    /** 2.5.4.25 */
    public final static ObjectIdentifier internationaliSDNNumber =  new ObjectIdentifier("internationaliSDNNumber");
    /** 2.5.4.26 */
    public final static ObjectIdentifier registeredAddress =  new ObjectIdentifier("registeredAddress");
    /** 2.5.4.27 */
    public final static ObjectIdentifier destinationIndicator =  new ObjectIdentifier("destinationIndicator");
    /** 2.5.4.28 */
    public final static ObjectIdentifier preferredDeliveryMethod =  new ObjectIdentifier("preferredDeliveryMethod");
    /** 2.5.4.29 */
    public final static ObjectIdentifier presentationAddress =  new ObjectIdentifier("presentationAddress");
    /** 2.5.4.30 */
    public final static ObjectIdentifier supportedApplicationContext =  new ObjectIdentifier("supportedApplicationContext");
    /** 2.5.4.31 */
    public final static ObjectIdentifier member =  new ObjectIdentifier("member");
    /** 2.5.4.32 */
    public final static ObjectIdentifier owner =  new ObjectIdentifier("owner");
    /** 2.5.4.33 */
    public final static ObjectIdentifier roleOccupant =  new ObjectIdentifier("roleOccupant");
    /** 2.5.4.34 */
    public final static ObjectIdentifier seeAlso =  new ObjectIdentifier("seeAlso");
    /** 2.5.4.35 */
    public final static ObjectIdentifier userPassword =  new ObjectIdentifier("userPassword");

    /** 2.5.4.1 */
    public final static ObjectIdentifier name =  new ObjectIdentifier("name");
    /** 2.5.4.42 */
    public final static ObjectIdentifier givenName =  new ObjectIdentifier("givenName");
    /** 2.5.4.43 */
    public final static ObjectIdentifier initials =  new ObjectIdentifier("initials");
    /** 2.5.4.65 */
    public final static ObjectIdentifier pseudonym =  new ObjectIdentifier("pseudonym");

    /** 2.5.4.49 */
    public final static ObjectIdentifier distinguishedName = new ObjectIdentifier("distinguishedName");

    /** 1.2.840.113549.1.9.1 */
    public final static ObjectIdentifier rsaEmailAddr = new ObjectIdentifier("rsaEmailAddr");

    /**
     * Maps short name to identifier; several names may point to one identifier, for example S and
     * ST both reach stateOrProvinceName.
     */
    private static Hashtable mIdentifiers = new Hashtable();
    /**
     * Maps identifier to a single short name; a later registration for the same identifier
     * replaces the earlier one, so this holds the last name registered for it.
     */
    private static Hashtable mAbbreviations = new Hashtable();

    /** 0.9.2342.19200300.100.1.25 */
    public final static ObjectIdentifier domainComponent =  new ObjectIdentifier("domainComponent");

    /** 0.9.2342.19200300.100.1.1 */
    public final static ObjectIdentifier userId =  new ObjectIdentifier("userId");

    /** 2.16.840.1.113730 */
    public final static ObjectIdentifier netscape = new ObjectIdentifier("netscape");

    /** 2.16.840.1.113730.3 */
    public final static ObjectIdentifier netscapeLdap = new ObjectIdentifier("netscapeLdap");

    /** 2.16.840.1.113730.3.1 */
    public final static ObjectIdentifier netscapeLdapAttributeType = new ObjectIdentifier("netscapeLdapAttributeType");

    /** 2.16.840.1.113730.3.1.2 */
    public final static ObjectIdentifier departmentNumber = new ObjectIdentifier("departmentNumber");

    /** 2.16.840.1.113730.3.1.4 */
    public final static ObjectIdentifier employeeType = new ObjectIdentifier("employeeType");

    // init
    static {

        // Each identifier is given its dotted value before it is registered, so it already carries
        // that value when it becomes a key in mAbbreviations.
        objectClass.setValue("2.5.4.0");
        aliasedObjectName.setValue("2.5.4.1");
        knowledgeInformation.setValue("2.5.4.2");
        commonName.setValue("2.5.4.3");
        surName.setValue("2.5.4.4");
        serialNumber.setValue("2.5.4.5");
        countryName.setValue("2.5.4.6");
        localityName.setValue("2.5.4.7");
        stateOrProvinceName.setValue("2.5.4.8");
        streetAddress.setValue("2.5.4.9");
        organizationName.setValue("2.5.4.10");
        organizationalUnitName.setValue("2.5.4.11");
        title.setValue("2.5.4.12");
        addAbbreviation("OBJECTCLASS", objectClass);
        addAbbreviation("ALIAS", aliasedObjectName);
        addAbbreviation("KNOWLEDGEINFORMATION", knowledgeInformation);
        addAbbreviation("CN", commonName);
        addAbbreviation("SURNAME", surName);
        addAbbreviation("SN", serialNumber);
        addAbbreviation("C", countryName);
        addAbbreviation("L", localityName);
        // Both S and ST resolve through getIdentifier, but getAbbreviation(stateOrProvinceName)
        // returns ST, because that name is registered last.
        addAbbreviation("S", stateOrProvinceName);
        addAbbreviation("ST", stateOrProvinceName);
        addAbbreviation("STREET", streetAddress);
        addAbbreviation("O", organizationName);
        addAbbreviation("OU", organizationalUnitName);
        addAbbreviation("T", title);
        description.setValue("2.5.4.13");
        searchGuide.setValue("2.5.4.14");
        businessCategory.setValue("2.5.4.15");
        postalAddress.setValue("2.5.4.16");
        postalCode.setValue("2.5.4.17");
        postOfficeBox.setValue("2.5.4.18");
        physicalDeliveryOfficeName.setValue("2.5.4.19");
        telephoneNumber.setValue("2.5.4.20");
        telexNumber.setValue("2.5.4.21");
        teletexTerminalIdentifier.setValue("2.5.4.22");
        facsimileTelephoneNumber.setValue("2.5.4.23");

        addAbbreviation("DESC", description);
        addAbbreviation("SEARCHGUID", searchGuide);
        // The same applies here: BC and BUSINESSCATEGORY both resolve, and getAbbreviation returns
        // BUSINESSCATEGORY for businessCategory.
        addAbbreviation("BC", businessCategory);
        addAbbreviation("BUSINESSCATEGORY", businessCategory);
        addAbbreviation("POSTADDRESS", postalAddress);
        addAbbreviation("POSTCODE", postalCode);
        addAbbreviation("POSTOFFICENAME", physicalDeliveryOfficeName);
        addAbbreviation("PHONE", telephoneNumber);
        addAbbreviation("TELEXNUMBER", telexNumber);
        addAbbreviation("TELEXTERMINALID", teletexTerminalIdentifier);
        addAbbreviation("FAX", facsimileTelephoneNumber);

        x121Address.setValue("2.5.4.24");
        internationaliSDNNumber.setValue("2.5.4.25");
        registeredAddress.setValue("2.5.4.26");
        destinationIndicator.setValue("2.5.4.27");
        preferredDeliveryMethod.setValue("2.5.4.28");
        presentationAddress.setValue("2.5.4.29");
        supportedApplicationContext.setValue("2.5.4.30");
        member.setValue("2.5.4.31");
        owner.setValue("2.5.4.32");
        roleOccupant.setValue("2.5.4.33");
        seeAlso.setValue("2.5.4.34");
        userPassword.setValue("2.5.4.35");

        name.setValue("2.5.4.41");
        givenName.setValue("2.5.4.42");
        initials.setValue("2.5.4.43");
        pseudonym.setValue("2.5.4.65");
        distinguishedName.setValue("2.5.4.49");

        rsaEmailAddr.setValue("1.2.840.113549.1.9.1");

        domainComponent.setValue("0.9.2342.19200300.100.1.25");

        // These register names for the values set just above; every key is already upper case,
        // which getIdentifier needs because it upper-cases its argument before the lookup.
        addAbbreviation("X121ADDRESS", x121Address);
        addAbbreviation("ISDN", internationaliSDNNumber);
        addAbbreviation("REGADDRESS", registeredAddress);
        addAbbreviation("DESTINDICATOR", destinationIndicator);
        addAbbreviation("PREFERREDDELIVERYMETHOD", preferredDeliveryMethod);
        addAbbreviation("PREENTATIONADDRESS", presentationAddress);
        addAbbreviation("SUPPORTEDAPPLICATIONCONTEXT", supportedApplicationContext);
        addAbbreviation("MEMBER", member);
        addAbbreviation("OWNER", owner);
        addAbbreviation("ROLEOCCUPANT", roleOccupant);
        addAbbreviation("SEEALSO", seeAlso);
        addAbbreviation("USERPWD", userPassword);
        addAbbreviation("NAME", name);
        addAbbreviation("G", givenName);
        addAbbreviation("I", initials);
        addAbbreviation("PSEUDONYM", pseudonym);

        addAbbreviation("E", rsaEmailAddr);
        // EMAIL goes only into the name table, so getIdentifier accepts it as a second spelling
        // while getAbbreviation still returns E for rsaEmailAddr.
        mIdentifiers.put("EMAIL", rsaEmailAddr);
        addAbbreviation("DC", domainComponent);

        userId.setValue("0.9.2342.19200300.100.1.1");
        addAbbreviation("UID", userId);

        // In the calls below, each one passes the identifier set on the line before it plus one
        // further component, so the chain is set top-down from netscape to the two leaf
        // attributes.
        netscape.setValue("2.16.840.1.113730");
        netscapeLdap.setValue(netscape, "3");
        netscapeLdapAttributeType.setValue(netscapeLdap, "1");
        departmentNumber.setValue(netscapeLdapAttributeType, "2");
        addAbbreviation("DEPARTMENTNUMBER", departmentNumber);
        employeeType.setValue(netscapeLdapAttributeType, "4");
        addAbbreviation("EMPLOYEETYPE", employeeType);

    }


    /**
     * Registers a name for an existing identifier in both tables; Hashtable put replaces any
     * earlier entry with the same key and throws NullPointerException on a null name or
     * identifier.
     */
    public static void addAbbreviation(String aString, ObjectIdentifier aObjectIdentifier) {
        mAbbreviations.put(aObjectIdentifier, aString);
        // The name is stored as given, not upper-cased, so getIdentifier can only find it if it is
        // already in upper case.
        mIdentifiers.put(aString, aObjectIdentifier);
    }

    /**
     * The body is empty: calling it forces class initialization, which runs the static block once
     * if it has not run yet, so the tables are filled before anything reads them.
     */
    public static void touch() {}

    /**
     * Returns the registered short name, or the identifier's own toString when none is registered;
     * for example, commonName gives CN. A null argument throws NullPointerException from
     * Hashtable.get.
     */
    public static String getAbbreviation(ObjectIdentifier aIdentifier) {
        if (mAbbreviations.get(aIdentifier) != null)
            return (String)mAbbreviations.get(aIdentifier);
        else
            return aIdentifier.toString();
    }
    /**
     @param aName can be a name or oid
     */
    public static ObjectIdentifier getIdentifier(String aName) {
        if (aName.indexOf('.') != aName.lastIndexOf('.')) {
            // A new, unregistered object is returned on each call rather than the matching
            // constant.
            ObjectIdentifier id = new ObjectIdentifier(aName);
            id.setValue(aName);
            return id;
        }
        // The lookup is upper-cased, so cn and Cn also find commonName; a name with no entry,
        // including one with a single dot, yields null.
        return(ObjectIdentifier)mIdentifiers.get(aName.toUpperCase());
    }

    /**
     * Registers aName as the abbreviation of the oid given as a string
     */
    public static void addAbbreviation(String aName, String aOid) {
        // Registers in both tables as the other overload does, but for a new identifier built from
        // the dotted string the way getIdentifier builds one; whether later lookups with a
        // different instance find it depends on ObjectIdentifier's equals and hashCode.
        ObjectIdentifier oid = new ObjectIdentifier(aOid);
        oid.setValue(aOid);
        mAbbreviations.put(oid, aName);
        mIdentifiers.put(aName,oid);
    }


}
