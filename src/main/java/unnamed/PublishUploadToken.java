package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response with code and message beside data, which holds the bucket, one upload token and the
 * per-file entries.
 */
public final class PublishUploadToken {
    public String code;
    public TokenData data;
    public String message;

    public static final class TokenData {
        public String bucket;
        public List<TokenFile> files;
        public String uploadToken;
        /** The publish id (puid) the uploaded files belong to. */
        public String uploadId;
        /** The published video's page, answered by completePush. */
        public String viewUrl;

        public TokenData() {
        }
    }

    public static final class TokenFile {
        public String key;
        /** Local path of the file to upload (set by the caller). */
        @SerializedName("localPath")
        public String mimeType;
        /** File type: "2" project, "3" video, "4" thumbnail. */
        @SerializedName("fileType")
        public String url;
        public int cloudType;
        public int flag;
        public String destUrl;
        public String uploadKey;
        public String uploadToken;
        public String bucketName;
        public String accessKey;
        public String accessSecret;
        public String expireTime;
        public String region;
        public String recvSize;

        public TokenFile() {
        }
    }
}
