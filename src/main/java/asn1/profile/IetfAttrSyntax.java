package asn1.profile;

import com.zentafen.security.asn1.SequenceType;

import asn1.GeneralNames;

public class IetfAttrSyntax extends SequenceType
{
    public IetfAttrSyntax()
    {
        policyAuthority = new GeneralNames("policyAuthority");
        // policyAuthority uses the context-specific class byte 0x80 with tag number 0. It is added
        // before values, matching the order of the elements.
        policyAuthority.setTag(0x80, 0, 2, true);
        addComponent(policyAuthority);
        values = new ProfileSet("values");
        addComponent(values);

    }//end of constructor

    public GeneralNames getPolicyAuthority()
    {
        return policyAuthority;
    }

    public ProfileSet getValues()
    {
        return values;
    }

    public GeneralNames policyAuthority;

    public ProfileSet values;

    /**
     * constructor of identifier, forwards to default constructor and sets
     * identifier of result object.
     *
     * @param pstrIdentifier the identifier to be applied
     */
    public IetfAttrSyntax(String pstrIdentifier)
    {
        this();
        setIdentifier(pstrIdentifier);
    }//end of constructor
}
