package unnamed;

import java.util.List;

/**
 * Response with code and message beside data, which holds the bucket, one upload token and the
 * per-file entries.
 */
public final class UploadToken2 {
    public String code;
    public TokenData data;
    public String message;

    public static final class TokenData {
        public String bucket;
        public List<TokenFile> files;
        public String uploadToken;

        public TokenData() {
        }
    }

    public static final class TokenFile {
        public String key;
        public String mimeType;
        public String url;

        public TokenFile() {
        }
    }
}
