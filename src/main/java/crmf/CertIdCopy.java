package crmf;

/**
 * Adds nothing to CertId2 and encodes the same issuer and serialNumber components.
 */
public class CertIdCopy extends CertId2
{
}
