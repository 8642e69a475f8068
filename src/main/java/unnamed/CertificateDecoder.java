package unnamed;

/**
 * The certificate asset is kept encoded; no decoder for it is built in, so decoding always fails
 * and the cipher stays without settings.
 */
public final class CertificateDecoder {
    public static String decode(String encoded) {
        throw new UnsupportedOperationException("certificate decoding is not available");
    }
}
