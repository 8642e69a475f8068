/*
 * Credentials and expiry text parsed from the upload config reply.
 */
package unnamed;

public final class UploadToken {
    public String accessKey;
    public String accessSecret;
    public String upToken;
    public String expireTime;
}
