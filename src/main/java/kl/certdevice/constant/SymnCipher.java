package kl.certdevice.constant;

/** Content ciphers of the P7 engine's envelopes; the id is the engine's cipher number. */
public enum SymnCipher {
    AES_128_CBC(419);

    private final int id;

    SymnCipher(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
