package unnamed;

/**
 * One stored publish/upload task of VideoDeleteService (a row of PublishTaskStore). step runs 4
 * (project file) -> 1 (thumbnail) -> 2 (video) -> 3 (completion); -1 means upload tokens are still
 * to be requested. status: 0 running, 1 waiting for network, 2 cancelled, 3 failed/finished.
 */
public final class ProjectInfo {
    public String projectId;
    public String projectPath;
    /** JSON of the draft's extras (language, shoottime, tags, permitType, titles, address). */
    public String extraInfo;
    public String shootTime;
    /** JSON array of the upload file entries (fileType, cloudType, destUrl, uploadKey, ...). */
    public String uploadFilesJson;
    public String thumbnailPath;
    public String videoPath;
    public String recordId;
    public String originPath;
    public String timeInfo;
    public String postAction = "";
    public int duration;
    public int width;
    public int height;
    public int maxRetries;
    public int priority;
    public int flags;
    public int status;
    public int step = 4;
    public int progress;
    public long submitTime;

    public ProjectInfo() {
    }

    /** The builder's field names are those of the upload call's values; see VideoDeleteService.buildUploadTask. */
    ProjectInfo(Builder b, byte unused) {
        projectId = b.uploadId;
        projectPath = b.language;
        flags = b.flags;
        shootTime = b.thumbnailPath;
        extraInfo = b.recordId;
        thumbnailPath = b.mediaName;
        videoPath = b.coverPath;
        recordId = b.description;
        originPath = b.permitType;
        status = b.status;
        uploadFilesJson = b.tokenListJson;
        submitTime = b.submitTime;
        duration = b.shootTime;
        timeInfo = b.projectId;
        width = b.width;
        height = b.height;
        maxRetries = b.maxRetries;
        priority = b.priority;
        postAction = b.postAction;
    }

    public static final class Builder {
        public String uploadId;
        public String language;
        public int flags;
        public String thumbnailPath;
        public String recordId;
        public String mediaName;
        public String coverPath;
        public String description;
        public String permitType;
        public int status;
        public String tokenListJson;
        public long submitTime;
        public int shootTime;
        public String projectId;
        public int width;
        public int height;
        public int maxRetries;
        public int priority;
        public String postAction;
    }
}
