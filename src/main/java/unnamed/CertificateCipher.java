/*
 * Loads cipher settings once, in the constructor, and uses them to turn strings into single-line
 * Base64 ciphertext and back. The asset text goes through AssetObjectReader, then
 * CertificateDecoder.decode, then a JSON parse whose four fields fill the public config. Any
 * exception there is printed, and config stays null if it came before the parse. decrypt takes its
 * IV and password from the caller, but the algorithm and transformation come from config.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class CertificateCipher {
  private Context context;
  public CipherParams config;

  public final String encrypt(final String secureValue) throws Exception {
    byte[] ivBytes = null;
    // A null config or a null or empty value returns the input unchanged, so callers get plain
    // text back when no settings loaded.
    if (config != null && !TextUtils.isEmpty(secureValue)) {
      ivBytes = config.iv.getBytes();
    } else {
      return secureValue;
    }


    String secret = config.password;

    // Key and IV are the same config values on every call, so equal inputs encrypt to equal
    // strings. The stores rely on this to find an entry by encrypting its plain key again.
    SecretKeySpec skeySpec =
        new SecretKeySpec(secret.getBytes(),
            config.algorithm);
    IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);

    Cipher cipher = Cipher.getInstance(config.transformation);
    cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);

    byte[] encrypted = cipher.doFinal(secureValue.getBytes("UTF-8"));

    String baseString = new String(Base64.encode(encrypted, Base64.DEFAULT), "UTF-8");
    // Base64.DEFAULT wraps its output into lines, so every CR and LF is stripped to give one line
    // usable as a preferences key or value.
    baseString = baseString.replaceAll("\r\n", "").replaceAll("\r", "").replaceAll("\n", "");
    return baseString;
  }

  public CertificateCipher(final Context context) {
    this.context = context;
    try {
      String decrypt = CertificateDecoder.decode(AssetObjectReader.readAssetObject(context, "videox_certificate.rs"));
      JSONObject json = new JSONObject(decrypt);
      config = new CipherParams();
      config.algorithm = json.getString("a");
      config.iv = json.getString("iv");
      config.password = json.getString("pwd");
      config.transformation = json.getString("tf");
      Log.d("AESUtil", config.toString());
    } catch (Exception e) {
      e.printStackTrace();

    }

  }

  /**
   * Any failure, such as a null config, bad Base64 or a wrong IV or password, is caught and yields
   * null.
   */
  public final String decrypt(final String cipher, final byte[] iv, final String password) {
    String final_string = null;
    try {
      SecretKeySpec key = new SecretKeySpec(password.getBytes(), config.algorithm);
      IvParameterSpec ivSpec = new IvParameterSpec(iv);

      Cipher cipherIno = Cipher.getInstance(config.transformation);
      cipherIno.init(Cipher.DECRYPT_MODE, key, ivSpec);

      byte[] finalBytes = Base64.decode(cipher.getBytes(), Base64.DEFAULT);

      byte[] original = cipherIno.doFinal(finalBytes);
      final_string = new String(original, "UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return final_string;
  }
}
