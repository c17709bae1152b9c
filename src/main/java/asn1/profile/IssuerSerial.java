package asn1.profile;

import asn1.GeneralNames;

import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.SequenceType;

/**
 * Identifies the attribute certificate by the combination of the issuer name
 * and certificate serial number. The syntax for ce:IssuerSerial is defined as:
 * <p>
 * 
 * <pre>
 * IssuerSerial ::= SEQUENCE {
 *     issuer         GeneralNames,
 *     serial         CertificateSerialNumber
 * }
 * </pre>
 *
 */
public class IssuerSerial extends SequenceType
{

    /**
     * The default constructor of IssuerSerial
     */
    public IssuerSerial()
    {

        // Components are added in the order of the SEQUENCE definition, issuer first and serial
        // second; that order is the order of the elements.
        issuer = new GeneralNames("m_issuer");

        addComponent(issuer);

        serialNumber = new AsnInteger("m_SerialNumber");

        addComponent(serialNumber);

    }//end of constructor

    /**
     * constructor of identifier, forwards to default constructor and sets
     * identifier of result object.
     *
     * @param pstrIdentifier the identifier to be applied
     */
    public IssuerSerial(String pstrIdentifier)
    {
        // this() runs first so both components exist before the identifier is set.
        this();
        setIdentifier(pstrIdentifier);
    }//end of constructor

    /**
     * getter of the sub component //issuer
     *
     * @return the component
     */
    public GeneralNames getIssuer()
    {
        return issuer;
    }//getIssuer

    /**
     * getter of the sub component //serialNumber
     *
     * @return the component
     */
    public AsnInteger getSerialNumber()
    {
        return serialNumber;
    }//getSerialNumber

    private GeneralNames issuer;

    private AsnInteger serialNumber;

}//end of class
