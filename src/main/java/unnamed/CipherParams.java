package unnamed;

/**
 * The cipher settings of the certificate: algorithm, transformation, key and IV.
 */
public final class CipherParams {
    public String algorithm;
    public String transformation;
    public String password;
    public String iv;

    @Override
    public String toString() {
        return "CipherParams{algorithm=" + algorithm + ", transformation=" + transformation + "}";
    }
}
