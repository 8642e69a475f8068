/*
 * Turns an upload-config JSON response into a ParseResult holding a result code, upload parameters
 * and an uploader. parseConfig checks fields "a", "c" and "d" in that order and then whether the
 * file at path exists, returning early with an error code at the first failure. On success it
 * fills params from further fields and creates an AsyncOssUploader only when storage type "d" is
 * 4. persistPath must be set beforehand, since building PersistancePath reads it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public final class UploadConfigParser {
    public static UploadConfigParser instance;
    public static String persistPath;
    public static String tempPath;
    /** The keys the upload-config request is made with. */
    public static String appKey;
    public static String uploadKey;

    static ParseResult parseConfig(Context context, String path, JSONObject json) {
        ParseResult result = new ParseResult((byte) 0);
        try {
            String uploadTypeValue = json.optString("a");
            String stateValue = json.optString("c");
            String storageValue = json.optString("d");
            if (TextUtils.isEmpty(uploadTypeValue)) {
                result.resultCode = UploadErrorCode.code9902;
                return result;
            }
            // A non-numeric value throws NumberFormatException, which is caught below, so
            // resultCode stays null.
            int uploadType = Integer.parseInt(uploadTypeValue);
            // A missing state is allowed only for upload type 13, where it is treated as state 0.
            if (TextUtils.isEmpty(stateValue)) {
                if (uploadType != 13) {
                    result.resultCode = UploadErrorCode.code9902;
                    return result;
                }
                stateValue = "0";
            }
            int state = Integer.parseInt(stateValue);
            // States -1 and 3 end parsing with code0 but no uploader, so the caller starts no
            // upload.
            if (state == -1 ||
                state == 3) {
                result.resultCode = UploadErrorCode.code0;
                return result;
            }
            if (TextUtils.isEmpty(storageValue)) {
                result.resultCode = UploadErrorCode.code9902;
                return result;
            }
            // Parsed only to reject non-numeric storage values before the file check.
            Integer.parseInt(storageValue);
            if (!UploadFileInfoUtils.fileExists(context, path)) {
                result.resultCode = UploadErrorCode.code9903;
                return result;
            }
            result.resultCode = UploadErrorCode.code0;
            HashMap<String, Object> params = new HashMap<>();
            params.put("AppContext", context);
            params.put("DestURL", json.optString("j"));
            params.put("UploadKey", json.optString("e"));
            params.put("UploadToken", json.optString("f"));
            params.put("UploadBucket", json.optString("h"));
            // When persistPath is null, File's constructor throws NullPointerException. The catch
            // then returns the result with code0 and no params or uploader.
            params.put("PersistancePath", new File(persistPath).getAbsolutePath());
            BaseTokenUploader uploader;
            // Only storage type 4 gets an uploader. Any other number sets code9990 but still
            // returns params, with a null uploader.
            if (Integer.parseInt(storageValue) != 4) {
                result.resultCode = UploadErrorCode.code9990;
                uploader = null;
            } else {
                // The OSS access fields are added only for this storage type.
                params.put("AccessID", json.optString("o"));
                params.put("AccessSecret", json.optString("p"));
                params.put("AccessTime", json.optString("n"));
                uploader = new AsyncOssUploader();
            }
            params.put("uploadtype", uploadTypeValue);
            result.params = params;
            result.uploader = uploader;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Fields stay null until parseConfig sets them; uploader is non-null only when parsing reaches
     * storage type 4.
     */
    static final class ParseResult {
        HashMap<String, Object> params;
        UploadErrorCode resultCode;
        BaseTokenUploader uploader;

        private ParseResult() {
        }

        /**
         * The byte argument is ignored; this only delegates to the private constructor.
         */
        ParseResult(byte unused) {
            this();
        }
    }
}
