package unnamed;

/**
 * Where the user gets subscription notices (noticeType: the channel; noticeAccount: the address),
 * and whether they are on (state 1).
 */
public class VipNoticeInfo {
    public String userId;
    public int state;
    public int noticeType;
    public String noticeAccount;
    public String productId;

    public VipNoticeInfo() {
    }

    public VipNoticeInfo(String userId, int state, int noticeType, String noticeAccount, String productId) {
        this.userId = userId;
        this.state = state;
        this.noticeType = noticeType;
        this.noticeAccount = noticeAccount;
        this.productId = productId;
    }
}
