package unnamed;

/**
 * A privilege of the user's grade, as the user center lists it.
 */
public class PrivilegeInfo {
    public String title;
    public String content;
    public String iconUrl;
    public String vipIconUrl;
    public String gift;
    public int giftType;
    public String applyUrl;
    public String disableUrl;
    public int useNumber;
    public int unlockGrade;
    public int minVersion;
    public int maxVersion;
    public boolean isForever;
    public long expireTime;
    public int todoCode;
    public String jsonParam;
}
