/*
 * Keeps one token string in memory, backed by a private file in the app's internal storage. The
 * constructor loads it once, and saveToken updates the field and then overwrites the file; both
 * directions use the platform default charset.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class TokenStore {
    private static final String TOKEN_FILE_NAME = ".xyroute_v8";
    private Context context;
    public String token;

    public TokenStore(Context context) {
        this.context = context;
        // Stays null when the file is missing or cannot be read.
        this.token = loadToken();
    }

    private String loadToken() {
        FileInputStream openFileInput = null;
        try {
            openFileInput = context.openFileInput(TOKEN_FILE_NAME);
            // The buffer is sized by available() and filled by a single read, whose bytes are
            // decoded as the token.
            byte[] buffer = new byte[openFileInput.available()];
            openFileInput.read(buffer);
            return new String(buffer);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        } finally {
            if (openFileInput != null) {
                try {
                    openFileInput.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public final void saveToken(String str) {
        // Null or empty tokens are ignored, leaving the previous value in memory and on disk.
        if (!TextUtils.isEmpty(str)) {
            token = str;
            FileOutputStream fileOutputStream = null;
            try {
                // Mode 0 is Context.MODE_PRIVATE, which replaces the existing contents.
                fileOutputStream = context.openFileOutput(TOKEN_FILE_NAME, 0);
                fileOutputStream.write(str.getBytes());
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (Exception ignored) {
                    }
                }
            } catch (Exception exception) {
                // A write failure is only printed; the in-memory token has already changed, so
                // memory and file can differ until the next save.
                exception.printStackTrace();
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (Exception ignored) {
                    }
                }
            } catch (Throwable th) {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (Exception ignored) {
                    }
                }
                throw th;
            }
        }
    }
}
