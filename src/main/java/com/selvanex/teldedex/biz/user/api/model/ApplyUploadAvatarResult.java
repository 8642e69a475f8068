package com.selvanex.teldedex.biz.user.api.model;

/**
 * The upload slot the user service gives a new avatar: where and how to upload the file (cloud
 * type, destination, key, credentials) and the URL it will then have.
 */
public class ApplyUploadAvatarResult {
    public String cloudType;
    public String destUrl;
    public String uploadKey;
    public String uploadToken;
    public String uploadBucket;
    public String accessId;
    public String accessSecret;
    public String accessTime;
    public String extra;
    public String mimeType;
    public String fileUrl;
}
