package unnamed;

/**
 * 字幕模板中绑定的字体信息。
 *
 * <p>从模板 templateExtend JSON 中的 {@code textBindFont} 字段
 * 解析而来，包含字体 ID、下载链接、默认文字和本地缓存路径。</p>
 */
public final class FontBinding {
    /** 字体模板 ID */
    public String fontTtid;

    /** 字体下载链接 */
    public String fontUrl;

    /** 字体默认显示文字 */
    public String defaultTitle;

    /** 本地缓存文件路径 */
    public String localPath;

    /** 字体文件名 */
    public String fileName;
}
