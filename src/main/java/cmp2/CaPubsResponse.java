/*
 * Models an ASN.1 sequence of two typed sequence-of components: caPubs, holding
 * AttributeCertificate elements and carrying an explicit tag, followed by response, holding
 * CertResponse elements. The string constructor builds both and then sets an identifier.
 */
package cmp2;

import com.zentafen.security.asn1.Asn1TypedSequenceOf;
import com.zentafen.security.asn1.SequenceType;

import asn1.AttributeCertificate;

public class CaPubsResponse extends SequenceType
{
    public Asn1TypedSequenceOf getCaPubs()
    {
        return caPubs;
    }

    public Asn1TypedSequenceOf getResponse()
    {
        return response;
    }

    public CaPubsResponse()
    {

	caPubs = new Asn1TypedSequenceOf("caPubs");
	caPubs.setComponentClass(AttributeCertificate.class);
	caPubs.setTag(128, 1, 2, true);
	// Registered before response, so caPubs comes first in the sequence.
	addComponent(caPubs);
	response = new Asn1TypedSequenceOf("response");
	response.setComponentClass(CertResponse.class);
	addComponent(response);
    }

    public CaPubsResponse(String identifier)
    {
        this();
        setIdentifier(identifier);
    }

    private Asn1TypedSequenceOf caPubs;
    private Asn1TypedSequenceOf response;
}
