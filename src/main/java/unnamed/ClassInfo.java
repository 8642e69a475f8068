/*
 * Database entity for the table class_info, one row per record, written and read through
 * DBClassInfoDao by ClassInfoRepositoryImpl. It holds plain public fields; groupId is the only
 * boxed number and so the only numeric field that can hold null.
 */
package unnamed;

import org.greenrobot.greendao.annotation.Entity;

@Entity(nameInDb = "class_info")
public class ClassInfo {
    public long createTime;
    public int level;
    public Long groupId;
    public String extra;
    public int status;
    public String name;
    public int sortOrder;
    public String label;
    public String title;
    public String iconUrl;
    public String thumbnail;
    public String code;
    public String remark;
    public String subtitle;
    public long serverId;
    public String description;
    public int count;
    public long updateTime;

    public ClassInfo() {

    }

    /**
     * Assigns each of the 18 fields from its parameter. The parameter order differs from the field
     * declaration order, so callers must follow this signature rather than the field list.
     */
    public ClassInfo(Long groupId, long createTime, long updateTime, int sortOrder, long serverId, String name, String description, int count, int status, String iconUrl, String title, String subtitle, int level, String code, String extra, String label, String thumbnail, String remark) {
        this.groupId = groupId;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.sortOrder = sortOrder;
        this.serverId = serverId;
        this.name = name;
        this.description = description;
        this.status = status;
        this.count = count;
        this.iconUrl = iconUrl;
        this.title = title;
        this.subtitle = subtitle;
        this.level = level;
        this.code = code;
        this.extra = extra;
        this.label = label;
        this.thumbnail = thumbnail;
        this.remark = remark;
    }
}
