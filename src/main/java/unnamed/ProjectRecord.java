package unnamed;

// Project 表中的数据
public final class ProjectRecord {

    /**
     * -1 marks a record not read from the table; a load overwrites it with the "_id" value.
     */
    public int     id            = -1;      // 对应列 "_id"

    public String  url           = null;      // 对应列 "url"（project 文件路径）

    public String  exportUrl      = null;     // 对应列 "export_url"

    public int     clipCount     = 0;       // 对应列 "clip_count"

    public int     duration      = 0;       // 对应列 "duration"

    public String  thumbnail     = null;    // 对应列 "thumbnail"

    public String  version      = null;    // 对应列 "version"

    public String  createTime     = null;    // 创建时间

    public String  modifyTime     = null;    // 修改时间

    public int     isDeleted      = 0;      // 对应列 "is_deleted"

    public int     isModified    = 0;

    /**
     * The table spells this column "streamWitth", and the loader looks it up by that exact
     * spelling.
     */
    public int     streamWidth   = 0;       // 对应列 "streamWitth"

    public int     streamHeight  = 0;       // 对应列 "streamHeight"

    public long    effectId      = 0;       // 对应列 "effectID"

    public int     todoCode      = 0;       // 对应列 "todoCode"

    public int     editCode      = 0;       // 对应列 "editCode"

    public int     cameraCode    = 0;       // 对应列 "cameraCode"

    public String  extras        = null;    // 对应列 "extras"

    public String  coverUrl        = null;    // 对应列 "coverURL"

    public int	   durationLimit  = 0;		// 对应列 "duration_limit"

    public String  title      	= null;    // 对应列 "title"

    public String  entrance      = null;    // 对应列 "entrance"

    public String  videoTemplateInfo      = null;    // 对应列 "video_template_info"

    public int	   themeType     = 0;       // 对应列 "theme_type"

    /**
     * The loader reads this from the same "video_template_info" column as videoTemplateInfo, so
     * both hold the same value after a load.
     */
    public String  videoTemplateInfo2      = null;    // 同样读取列 "video_template_info"

    public String  activityData   = null;    // 对应列 "activityData"

    public int	   gpsAccuracy    = 0;       // 对应列 "gps_accuracy"

    public double	   latitude 	  = 0;          // 纬度

    public double	  longitude       = 0;    // 经度

    public String  address      = null;    // 对应列 "address"

    public String  addressDetail      = null;    // 对应列 "addressDetail"

    public ProjectRecord() {

    }

}
