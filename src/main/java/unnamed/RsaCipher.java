/*
 * Wraps RSA with PKCS#1 v1.5 padding. encryptRsa encodes a string as UTF-8, encrypts it with a
 * Base64 X.509 public key and returns Base64 ciphertext. decryptRsa reverses this with a Base64
 * PKCS#8 private key. Keys and ciphertext are read with the MIME Base64 decoder, which skips line
 * breaks, so wrapped key bodies without header lines decode. Both methods print the stack trace
 * and return null on any failure.
 */
package unnamed;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class RsaCipher {

    /**
     * RSA解密
     * @param data Base64编码的需要解密的数据
     * @param privateKey privateKey
     * @return 解密后的数据
     */
    public static String decryptRsa(String data, String privateKey) {
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(java.util.Base64.getMimeDecoder().decode(privateKey));  //Base64解码
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, priKey);
            byte[] cipherText = cipher.doFinal(java.util.Base64.getMimeDecoder().decode(data));

            return new String(cipherText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 使用公钥加密
     * @param secret 明文
     * @param publicKey publicKey
     * @return 经过base64编码之后的加密后的数据
     */
    public static String encryptRsa(String secret, String publicKey) {
        try {
            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(java.util.Base64.getMimeDecoder().decode(publicKey));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey rsaPublicKey = keyFactory.generatePublic(x509EncodedKeySpec);

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
            // A single doFinal limits the plaintext to the key length minus 11 bytes of padding,
            // for example 245 bytes for a 2048-bit key. Longer input throws and leads to null.
            byte[] cipherBytes = cipher.doFinal(secret.getBytes("UTF-8"));

            return new String(java.util.Base64.getEncoder().encode(cipherBytes));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
