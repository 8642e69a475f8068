package com.selvanex.teldedex.plugin.downloader.entity;

/**
 * A download event together with the file it is about: its url, the folder and the file name.
 */
public class CourseIssueType extends DownloadEvent {
    private final String url;
    private final String path;
    private final String name;

    public CourseIssueType(int flag, DownloadStatus status, String url, String path, String name) {
        super(flag, status);
        this.url = url;
        this.path = path;
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public DownloadStatus getDownloadInfo() {
        return getStatus();
    }
}
