// Stand-in for the PRDownloader library (not served): com.downloader.Priority, the priority of a
// download (see PRDownloader).
package com.downloader;

public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
