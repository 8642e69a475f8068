package com.selvanex.mobile.platform.mediasource.util;

/**
 * The OAID (the advertising id of Chinese devices, given by the MSA SDK). This build ships no MSA
 * SDK, so there is none: "" (null would mean "not ready yet, ask again").
 */
public final class SourceReader {
    private SourceReader() {
    }

    public static String getOaid() {
        return "";
    }
}
