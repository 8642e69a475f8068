package unnamed;

/**
 * Told about the upload of one picked file (ConfigResultCallback keeps it for the upload it starts).
 */
public interface PickedFileUploadCallback {
}
