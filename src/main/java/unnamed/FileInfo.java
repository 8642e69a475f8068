/*
 * Describes a file by its path; the path must be non-null, and the display name and extension
 * start empty.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class FileInfo {
    public String displayName;
    public String extension;
    public String filePath;

    public FileInfo(String filePath) {
        Intrinsics.checkParameterIsNotNull(filePath, "filePath");
        this.filePath = filePath;
        this.displayName = "";
        this.extension = "";
    }
}
