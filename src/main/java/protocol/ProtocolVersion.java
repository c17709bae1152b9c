package protocol;

/**
 * The CA's ASN.1 protocol versions: some messages are laid out differently before 1.5.
 */
public enum ProtocolVersion {
    V1_0_X,
    V1_5_X
}
