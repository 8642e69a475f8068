/*
 * Checks that a file starts with the QVDATA tag, then copies it to a target file block by block.
 * The encrypted part of each block is decrypted with one shared AES cipher, and the plain part is
 * copied unchanged. decodeFile runs the header test in type first, then loops until end of file
 * falls exactly on a block boundary. Format errors surface as CoinException with code 2, and other
 * checked exceptions are rethrown unchanged through sneakyThrow.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;
import kotlin.text.Charsets;

// Decodes QVDATA files block by block: a "QVDATA" header, a 3-byte size of the encrypted part,
// a 4-byte size of the plain part, then the AES-encrypted part and the plain part.
public final class QvDataDecoder{
  public static final QvDataDecoder instance = new QvDataDecoder();
  private static final AesCipher aesCipher = new AesCipher();

  public static void decodeFile(File file, File fileTo)
      throws CoinException {
    try {
      // type throws for a missing file. A file shorter than 6 bytes, or one with another tag, is
      // rejected here before the output file is created.
      if (!type(file)) {
        throw new CoinException("not support decode", 2);
      }

      byte[] headByteArr = new byte[6];
      byte[] arrSize = new byte[3];
      byte[] chunkSize = new byte[4];

      FileInputStream fis = null;
      FileOutputStream fos = null;

      try {
        fis = new FileInputStream(file);

        // Opening the output creates or truncates it, so a failure later leaves a partly written
        // target.
        fos = new FileOutputStream(fileTo);
        while (true) {
          int readLength = fis.read(headByteArr);
          // End of file exactly at the start of a block is the only normal exit.
          if (readLength == -1) {
            return;
          }

          if (readLength < 6) {
            throw new CoinException("not support decode", 2);
          }

          //check header
          String headTag = new String(headByteArr, Charsets.f);
          if (!"QVDATA".equals(headTag)) {
            throw new CoinException("not support decode", 2);
          }

          readLength = fis.read(arrSize);
          if (readLength < 3) {
            throw new CoinException("not support decode", 2);
          }
          // the size fields are padded with NUL characters
          String arrSizeRaw = new String(arrSize, Charsets.f);
          StringBuilder arrSizeBuilder = new StringBuilder();
          for (int i = 0; i < arrSizeRaw.length(); i++) {
            char c = arrSizeRaw.charAt(i);
            if (c != '\0') {
              arrSizeBuilder.append(c);
            }
          }
          String arrSizeStr = arrSizeBuilder.toString();

          int arrSizeI = Integer.parseInt(arrSizeStr);
          readLength = fis.read(chunkSize);
          if (readLength < 4) {
            throw new CoinException("not support decode", 2);
          }
          String chunkSizeRaw = new String(chunkSize, Charsets.f);
          StringBuilder chunkSizeBuilder = new StringBuilder();
          for (int i = 0; i < chunkSizeRaw.length(); i++) {
            char c = chunkSizeRaw.charAt(i);
            if (c != '\0') {
              chunkSizeBuilder.append(c);
            }
          }
          String chunkSizeStr = chunkSizeBuilder.toString();
          int chunkSizeI = Integer.parseInt(chunkSizeStr);

          byte[] arrBuf = new byte[arrSizeI];

          // The encrypted part must be read whole; a short read means the file is truncated.
          if (fis.read(arrBuf) < arrSizeI) {
            throw new CoinException("not support decode", 2);
          }
          // Each block's encrypted part is decrypted on its own with doFinal, so each part must be
          // a complete padded ciphertext.
          byte[] decryptByteArr = aesCipher.decrypt(arrBuf);
          fos.write(decryptByteArr);

          byte[] chunkBuf = new byte[chunkSizeI];
          if (fis.read(chunkBuf) < chunkSizeI) {
            throw new CoinException("not support decode", 2);
          }
          fos.write(chunkBuf);
        }
      } finally {
        if (fis != null) {
          fis.close();
        }
        if (fos != null) {
          fos.close();
        }
      }
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public static final class AesCipher{
    /**
     * One cipher is shared by all callers, and decrypt is synchronized because a Cipher instance
     * keeps state between calls.
     */
    private static final Cipher cipher;

    public final synchronized byte[] decrypt(byte[] srcByteArr)
        throws BadPaddingException, IllegalBlockSizeException {
      byte[] dstByteArr = cipher.doFinal(srcByteArr);
      return dstByteArr;
    }

    public static final ConstructorTag tagInstance = new ConstructorTag((byte)0);
    public static final class ConstructorTag{
      private ConstructorTag(){
      }
      public ConstructorTag(byte unnamed){
        this();
      }
    }


    static{
      try {
        String transformation = "AES/ECB/PKCS5Padding";
        String keyString = "123456789abcdefg";
        Cipher newCipher = Cipher.getInstance(transformation);
        SecretKeySpec keySpec = new SecretKeySpec(keyString
            .getBytes(Charsets.f), "AES");
        // Mode 2 is Cipher.DECRYPT_MODE. A failure here is rethrown during class initialization,
        // which leaves AesCipher unusable.
        newCipher.init(2, keySpec);
        cipher = newCipher;
      } catch (Throwable e) {
        throw sneakyThrow(e);
      }
    }
  }

  private QvDataDecoder(){
  }

  public static boolean type(File file) throws CoinException {
    try {
      if (!file.exists() || !file.isFile()) {
        throw new CoinException("file is not exist!", 2);
      } else if (file.length() < 6) {
        // Too short to hold the tag, so the file is not QVDATA and is not opened.
        return false;
      } else {
        byte[] headByteArr = new byte[6];
        FileInputStream stream = new FileInputStream(file);
        boolean isQvData;

        try {
          stream.read(headByteArr);
          isQvData = "QVDATA".equals(new String(headByteArr, Charsets.f));
        } catch (Throwable e) {
          CloseableKt.closeFinally(stream, e);
          throw e;
        }
        // The stream is closed on both the success path and the failure path.
        CloseableKt.closeFinally(stream, null);
        return isQvData;
      }
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  // rethrows checked exceptions without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast is unchecked and erased, so the original throwable propagates as it is; the return
    // type lets callers write "throw".
    throw (T) thrown;
  }

}
