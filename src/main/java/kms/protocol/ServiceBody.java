/*
 * Defines the message body as a choice among fifteen alternatives: key-pair requests and results,
 * sign, verify, encrypt, decrypt and hash requests with their results, plus an error response.
 * Each alternative is built, given its own context tag number from 0 through 14, then added, so a
 * decoder picks the alternative from the tag alone. The getters return the same component objects
 * the choice holds, so callers fill or read them in place.
 */
package kms.protocol;

import com.zentafen.security.asn1.Choice;

public class ServiceBody extends Choice
{

    public ServiceBody()
    {
        akRequest = new RequestHeader("m_akr");
        // Tag numbers must stay distinct: several alternatives share one shape, e.g.
        // EncryptResult, SignResult, HashResult and DataBlock are each an integer followed by a
        // bit string, so only tags 9, 5, 14 and 11 let their encodings be told apart.
        akRequest.setTag(0x80, 0, 2, false);
        addComponent(akRequest);
        // KeyPairRequest here and KeyPairResult at tag 3 hold the same reqId and KeyPair
        // components, so tags 1 and 3 are what separate the two.
        akPublic = new KeyPairRequest("m_akp");
        akPublic.setTag(0x80, 1, 2, false);
        addComponent(akPublic);
        ekRequest = new KeyIndexRequest("m_ekr");
        ekRequest.setTag(0x80, 2, 2, false);
        addComponent(ekRequest);
        ekPublic = new KeyPairResult("m_ekp");
        ekPublic.setTag(0x80, 3, 2, false);
        addComponent(ekPublic);
        shRequest = new SignRequest("m_shr");
        shRequest.setTag(0x80, 4, 2, false);
        addComponent(shRequest);
        shPublic = new SignResult("m_shp");
        shPublic.setTag(0x80, 5, 2, false);
        addComponent(shPublic);
        vhRequest = new VerifyRequest("m_vhr");
        vhRequest.setTag(0x80, 6, 2, false);
        addComponent(vhRequest);
        vhPublic = new VerifyResult("m_vhp");
        vhPublic.setTag(0x80, 7, 2, false);
        addComponent(vhPublic);
        edRequest = new EncryptRequest("m_edr");
        edRequest.setTag(0x80, 8, 2, false);
        addComponent(edRequest);
        edPublic = new EncryptResult("m_edp");
        edPublic.setTag(0x80, 9, 2, false);
        addComponent(edPublic);
        ddRequest = new DecryptRequest("m_ddr");
        ddRequest.setTag(0x80, 10, 2, false);
        addComponent(ddRequest);
        ddPublic = new DataBlock("m_ddp");
        ddPublic.setTag(0x80, 11, 2, false);
        addComponent(ddPublic);
        // The error alternative sits at tag 12 between the decrypt and hash pairs; renumbering any
        // existing tag changes the bytes produced for that alternative, so added alternatives
        // would take 15 onward.
        errorResponse = new ErrorResponse("error");
        errorResponse.setTag(0x80, 12, 2, false);
        addComponent(errorResponse);
        dhRequest = new HashRequest("m_dhr");
        dhRequest.setTag(0x80, 13, 2, false);
        addComponent(dhRequest);
        dhPublic = new HashResult("m_dhp");
        dhPublic.setTag(0x80, 14, 2, false);
        addComponent(dhPublic);
    }

    /**
     * Fields are declared after the constructor but have no initializers, so the objects assigned
     * there are the ones each getter returns.
     */
    private RequestHeader akRequest;
    private KeyPairRequest akPublic;
    private KeyIndexRequest ekRequest;
    private KeyPairResult ekPublic;
    private SignRequest shRequest;
    private SignResult shPublic;
    private VerifyRequest vhRequest;
    private VerifyResult vhPublic;
    private EncryptRequest edRequest;
    private EncryptResult edPublic;
    private DecryptRequest ddRequest;
    private DataBlock ddPublic;
    private ErrorResponse errorResponse;
    private HashRequest dhRequest;
    private HashResult dhPublic;

    public KeyPairRequest getAkPublic()
    {
        return akPublic;
    }

    public RequestHeader getAkRequest()
    {
        return akRequest;
    }

    public DataBlock getDdPublic()
    {
        return ddPublic;
    }

    public DecryptRequest getDdRequest()
    {
        return ddRequest;
    }

    public HashResult getDhPublic()
    {
        return dhPublic;
    }

    public HashRequest getDhRequest()
    {
        return dhRequest;
    }

    public EncryptResult getEdPublic()
    {
        return edPublic;
    }

    public EncryptRequest getEdRequest()
    {
        return edRequest;
    }

    public KeyPairResult getEkPublic()
    {
        return ekPublic;
    }

    public KeyIndexRequest getEkRequest()
    {
        return ekRequest;
    }

    public ErrorResponse getErrorResponse()
    {
        return errorResponse;
    }

    public SignResult getShPublic()
    {
        return shPublic;
    }

    public SignRequest getShRequest()
    {
        return shRequest;
    }

    public VerifyResult getVhPublic()
    {
        return vhPublic;
    }

    public VerifyRequest getVhRequest()
    {
        return vhRequest;
    }

    /**
     * Names the whole choice, as Message does with "body"; this() runs first so every alternative
     * exists before the identifier is set.
     */
    public ServiceBody(String s)
    {
        this();
        setIdentifier(s);
    }
}
