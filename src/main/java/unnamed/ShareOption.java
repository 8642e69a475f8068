package unnamed;

/**
 * One platform button of the publish screens: the platform id (type), the button background, the
 * icon (-1 for none), the label string and the keyword the share event carries.
 */
public class ShareOption extends ShareItem {
    public String keyword;

    public ShareOption(int type, int backgroundRes, int iconRes, int title) {
        this.type = type;
        this.backgroundRes = backgroundRes;
        this.iconRes = iconRes;
        this.title = title;
    }

    /** The option of one platform of ShareTargetResolver.getPlatformIds, with its icon and name. */
    public static ShareOption resolve(int snsType) {
        ShareOption option = new ShareOption(snsType, 0, SnsResHelper.getSnsIconRes(snsType), labelRes(snsType));
        option.keyword = SnsTypeNames.getName(snsType);
        return option;
    }

    private static int labelRes(int snsType) {
        switch (snsType) {
            case 28: return R.string.xiaoying_str_com_intl_share_facebook;
            case 33: return R.string.xiaoying_str_com_intl_share_messenger;
            case 32: return R.string.xiaoying_str_com_intl_share_whatsapp;
            case 31: return R.string.xiaoying_str_com_intl_share_instagram;
            case 38: return R.string.xiaoying_str_com_intl_share_line;
            case 29: return R.string.xiaoying_str_com_intl_share_twitter;
            case 37: return R.string.xiaoying_str_community_account_snapchat;
            default: return R.string.xiaoying_str_com_more;
        }
    }
}
