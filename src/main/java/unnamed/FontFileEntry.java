package unnamed;

/**
 * 字体文件/目录条目。
 *
 * <p>当 {@link #isFile} 为 true 时表示具体字体文件，
 * 否则表示目录。{@link #fileName} 和 {@link #parentPath} 分别存储名称和路径。</p>
 */
public final class FontFileEntry {
    /** true 表示此条目是文件（而非目录） */
    public boolean isFile;

    /** 文件或目录的名称 */
    public String fileName;

    /** 父目录路径 */
    public String parentPath;

    public FontFileEntry() {
    }

    /**
     * Always marks the entry as a file, so isDownloaded can match it by name.
     */
    public FontFileEntry(String fileName, String parentPath) {
        this.isFile = true;
        this.fileName = fileName;
        this.parentPath = parentPath;
    }
}
