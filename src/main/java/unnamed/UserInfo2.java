/*
 * Entity mapped to the user_info table, with 23 public fields. UserInfoRepoImpl stores it with
 * insertOrReplace and finds it by comparing the DAO's auidDigest property with a given auid.
 */
package unnamed;

@DbMapping(tableName = "user_info")
public class UserInfo2 {

    public UserInfo2() {
    }

    /**
     * Parameters follow the field order one for one. Adjacent ints of the same type, such as width
     * and height, can be swapped by mistake without any compile error.
     */
    public UserInfo2(String auid, String password, String region, int tier, int width, int height, int kind, String nickname, String email, int level, int joinType, String avatarUrl, String userUrl, int flags, String origin, String verifyState, int mode, String notes, String signature, long createdTime, int quota, int index, long updatedTime) {
        this.auid = auid;
        this.password = password;
        this.region = region;
        this.tier = tier;
        this.width = width;
        this.height = height;
        this.kind = kind;
        this.nickname = nickname;
        this.email = email;
        this.level = level;
        this.joinType = joinType;
        this.avatarUrl = avatarUrl;
        this.userUrl = userUrl;
        this.flags = flags;
        this.origin = origin;
        this.verifyState = verifyState;
        this.mode = mode;
        this.notes = notes;
        this.signature = signature;
        this.createdTime = createdTime;
        this.quota = quota;
        this.index = index;
        this.updatedTime = updatedTime;
    }

    /**
     * This is the value getByAuid searches with; the no-argument constructor leaves it null.
     */
    public String auid;
    public String password;
    public String region;
    public int tier;
    public int width;
    public int height;
    public int kind;
    public String nickname;
    public String email;
    public int level;
    public int joinType;
    public String avatarUrl;
    public String userUrl;
    public int flags;
    public String origin;
    public String verifyState;
    public int mode;
    public String notes;
    public String signature;
    /**
     * createdTime and updatedTime are the only long fields, and the constructor also takes them as
     * long.
     */
    public long createdTime;
    public int quota;
    public int index;
    public long updatedTime;
}
