/*
 * Serializable description of one file upload: local path, destination, and credentials filled in
 * before upload.
 */
package unnamed;

import java.io.Serializable;

public final class UploadFileEntity implements Serializable {
    public String strLocalDest;
    public String strCloudType;
    public String remoteFileName;
    public String destUrl;

    public String uploadKey;
    public String uploadToken;
    public String uploadBucket;

    /**
     * Set by BaseUploader.prepareUploadConfig from the fetched config; accessId takes the config's
     * accessKey.
     */
    public String accessId;
    public String accessSecret;
    public String accessTime;

    public String mimeType;

    public String extra;

    public boolean cloudUploaded = false;

    /**
     * Returns 2001 only when the local file is reported missing; 0 otherwise, including when the
     * check throws.
     */
    public final int validate() {
        try {
            if(!FileUtils.isExistingFile(strLocalDest)){
                return 2001;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * remoteFileName, mimeType, extra and cloudUploaded are not included in the text.
     */
    @Override
    public final String toString() {
        return "UploadFileEntity{" +
                "strLocalDest='" + strLocalDest + '\'' +
                ", strCloudType='" + strCloudType + '\'' +
                ", destUrl='" + destUrl + '\'' +
                ", uploadKey='" + uploadKey + '\'' +
                ", uploadToken='" + uploadToken + '\'' +
                ", uploadBucket='" + uploadBucket + '\'' +
                ", accessId='" + accessId + '\'' +
                ", accessSecret='" + accessSecret + '\'' +
                ", accessTime='" + accessTime + '\'' +
                '}';
    }
}
