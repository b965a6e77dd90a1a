// Stand-in for the maker's repackaged commons-codec Base64: decoding with the JDK's decoder.
package com.mty.codec.binary;

import java.nio.charset.StandardCharsets;

public class Base64 {

    /** Decodes standard or URL-safe Base64 text. */
    public byte[] decode(String base64) {
        return decodeBase64(base64);
    }

    /** Decodes standard or URL-safe Base64, ignoring whitespace and missing padding. */
    public static byte[] decodeBase64(String base64) {
        if (base64 == null) {
            return null;
        }
        String clean = base64.replaceAll("\\s", "").replace('-', '+').replace('_', '/');
        while (clean.length() % 4 != 0) {
            clean += "=";
        }
        return java.util.Base64.getDecoder().decode(clean.getBytes(StandardCharsets.US_ASCII));
    }
}
