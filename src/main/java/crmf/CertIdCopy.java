package crmf;

/**
 * Adds nothing to CertId and encodes the same issuer and serialNumber components.
 */
public class CertIdCopy extends CertId
{
}
