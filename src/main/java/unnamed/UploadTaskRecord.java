/*
 * One row of the upload task table; toString labels it S3TaskHistory.
 */
package unnamed;

public final class UploadTaskRecord {
    public int taskId;
    /**
     * Defaults to "" so an unset record never holds a null key.
     */
    public String taskUniqueKey = "";
    public int uploadId;
    public long createTime;
    public int cloudType;

    @Override
    public final String toString() {
        return "S3TaskHistory{" +
                "id=" + taskId +
                ", unique_key='" + taskUniqueKey + '\'' +
                ", upload_id=" + uploadId +
                ", createTime=" + createTime +
                ", cloud_type=" + cloudType +
                '}';
    }
}
