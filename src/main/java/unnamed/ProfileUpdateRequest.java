package unnamed;

import com.selvanex.teldedex.biz.user.api.model.ApplyUploadAvatarResult;

/**
 * Asks the user service for an upload slot for a new avatar file, described by its name, type,
 * hash, size and dimensions.
 */
public final class ProfileUpdateRequest extends AccountRepository.Request<ApplyUploadAvatarResult> {
    public ProfileUpdateRequest(String fileName, String fileExtension, String fileHash, String fileSize, String width, String height) {
        super("applyAvatarUpload", ApplyUploadAvatarResult.class);
        withUser();
        params.put("fileName", fileName);
        params.put("fileExtension", fileExtension);
        params.put("fileHash", fileHash);
        params.put("fileSize", fileSize);
        params.put("width", width);
        params.put("height", height);
    }
}
