package asn1.profile;

import com.zentafen.security.asn1.Asn1Any;
import com.zentafen.security.asn1.Asn1Element;

/**
 * Attribute value that keeps the typed content of known attribute syntaxes.
 */
public class AttributeValue extends Asn1Any
{

    /**
     * The default constructor of AttributeValue
     */
    public AttributeValue()
    {
    }

    /**
     * A typed source is copied into a new object of the same type and set as the actual value, so
     * the copy keeps its typed content. Other sources go to the generic Any copy.
     */
    @Override
    public void copyFrom(Asn1Element pSource)
    {
        // This is needed to make sure that if a typed
        // Attribute Value is copied the contained typed actual
        // will be restored by Any type
        if (pSource instanceof ServiceInfo)
        {
            ServiceInfo tmp = new ServiceInfo("svceAuthInfo");
            tmp.copyFrom(pSource);
            setActual(tmp);
        }
        else if (pSource instanceof IetfAttrSyntax)
        {
            IetfAttrSyntax tmp = new IetfAttrSyntax("ietfAttrSyntax");
            tmp.copyFrom(pSource);
            setActual(tmp);
        }
        else if (pSource instanceof RoleSpec)
        {
            RoleSpec tmp = new RoleSpec("roleSyntax");
            tmp.copyFrom(pSource);
            setActual(tmp);
        }
        else
        {
            super.copyFrom(pSource);
        }
    }

    /**
     * constructor of identifier, forwards to default constructor and sets
     * identifier of result object.
     *
     * @param pstrIdentifier the identifier to be applied
     */
    public AttributeValue(String pstrIdentifier)
    {
        this();
        setIdentifier(pstrIdentifier);
    }//end of constructor
}
