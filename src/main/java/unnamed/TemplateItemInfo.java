/*
 * Database entity for the table Template_Item_Info, one row per template item, written and read
 * through TemplateItemInfoDao. Every field is a primitive or a String, so the no-argument
 * constructor leaves numbers at 0, isFree false and strings null. DaoSession registers this class
 * with its DAO.
 */
package unnamed;

import org.greenrobot.greendao.annotation.Entity;

@Entity(nameInDb = "Template_Item_Info")
public class TemplateItemInfo {
    public long createTime;
    public String description;
    public int downloadState;
    public String creatorId;
    public long lastUsed;
    public String author;
    public int priority;
    public String previewUrl;
    public String coverUrl;
    public String packageName;
    public int version;
    public int width;
    public long updateTime;
    public long templateId;
    public String title;
    public String groupCode;
    public String code;
    public boolean isFree;
    public int index;
    public long fileSize;
    public String url;
    public String localPath;
    public int sortIndex;
    public String iconUrl;

    public TemplateItemInfo() {

    }

    /**
     * Assigns each of the 24 fields from its parameter. The order follows this signature, not the
     * field declarations, so callers must match it exactly.
     */
    public TemplateItemInfo(long templateId, long createTime, long updateTime, String groupCode, long fileSize, long lastUsed, String coverUrl, String creatorId, String title, String previewUrl, int width, int sortIndex, int priority, String iconUrl, int downloadState, String localPath, String packageName, boolean isFree, String description, int version, String author, int index, String code, String url) {
        this.templateId = templateId;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.groupCode = groupCode;
        this.fileSize = fileSize;
        this.lastUsed = lastUsed;
        this.coverUrl = coverUrl;
        this.creatorId = creatorId;
        this.title = title;
        this.previewUrl = previewUrl;
        this.width = width;
        this.sortIndex = sortIndex;
        this.priority = priority;
        this.iconUrl = iconUrl;
        this.downloadState = downloadState;
        this.localPath = localPath;
        this.packageName = packageName;
        this.isFree = isFree;
        this.description = description;
        this.version = version;
        this.author = author;
        this.index = index;
        this.code = code;
        this.url = url;
    }
}
