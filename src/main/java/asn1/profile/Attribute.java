package asn1.profile;

import com.zentafen.security.asn1.Asn1Element;
import com.zentafen.security.asn1.Asn1Exception;
import com.zentafen.security.asn1.Asn1TypedSetOf;
import com.zentafen.security.asn1.Asn1Visitor;
import com.zentafen.security.asn1.SequenceType;

import asn1.AttributeType;

import pki.request.CaOids;

/**
 * An attribute consists of an attribute type and a set of associated values.
 * <p>
 * Attribute ::= SEQUENCE { type AttributeType, values SET
 * OF AttributeValue -- at least one value is required -- }
 * <p>
 * AttributeType ::= OBJECT IDENTIFIER
 * <p>
 * AttributeValue ::= ANY DEFINED BY AttributeType
 */
public class Attribute extends SequenceType
{
    /**
     * The default constructor of Attribute
     */
    public Attribute()
    {
        type = new AttributeType("type");
        // The visitor forwards the element it is given to handleTypeChange, so the class of the
        // values follows the attribute type.
        type.acceptChildren(new Asn1Visitor()
        {
            @Override
            @SuppressWarnings("synthetic-access")
            public void visit(Asn1Element pElement) throws Asn1Exception
            {
                handleTypeChange(Attribute.this, pElement);
            }
        });
        addComponent(type);

        values = new Asn1TypedSetOf("values");
        // Values start as AttributeValue, and at least one value is required, as in the
        // definition.
        values.setComponentClass(AttributeValue.class);
        values.setMinCount(1);
        addComponent(values);

    }//end of constructor

    /**
     * Static entry used by the visitor; it only forwards to the instance method.
     */
    public static void handleTypeChange(Attribute pattr, Asn1Element pNewType) throws Asn1Exception
    {
        pattr.updateValueType(pNewType);
    }

    private void updateValueType(Asn1Element pElement) throws Asn1Exception
    {
        CaOids.ensureLoaded();
        // Both service authentication types take ServiceInfo values; charging identity and group
        // both take IetfAttrSyntax.
        if (pElement.equals(AttributeOids.svceAuthInfoWithAuthType))
        {
            values.setComponentClass(ServiceInfo.class);
        }
        else if (pElement.equals(AttributeOids.svceAuthInfoType))
        {
            values.setComponentClass(ServiceInfo.class);
        }
        else if (pElement.equals(AttributeOids.ietfAttrSyntaxType))
        {
            values.setComponentClass(IetfAttrSyntax.class);

        }
        else if (pElement.equals(AttributeOids.groupType))
        {
            values.setComponentClass(IetfAttrSyntax.class);
        }
        else if (pElement.equals(AttributeOids.roleSyntaxType))
        {
            values.setComponentClass(RoleSpec.class);
        }
        else // if unknown or unimplemented, throw an exception
        {
            // Any other type throws, so only these five attribute types can be handled here.
            throw new Asn1Exception("unimplemented ContentType " + pElement.toString());
        }
    }

    /**
     * getter of the sub component //type
     *
     * @return the component
     */
    public AttributeType getType()
    {
        return type;
    }//getType

    /**
     * getter of the sub component //values
     *
     * @return the component
     */
    public Asn1TypedSetOf getValues()
    {
        return values;
    }//getValues

    private AttributeType type;

    private Asn1TypedSetOf values;

    /**
     * constructor of identifier, forwards to default constructor and sets
     * identifier of result object.
     *
     * @param pstrIdentifier the identifier to be applied
     */
    public Attribute(String pstrIdentifier)
    {
        this();
        setIdentifier(pstrIdentifier);
    }//end of constructor
}
