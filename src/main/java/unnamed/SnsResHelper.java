/*
 * Maps an sns type to its share-list icon resource, and to a label through SnsTypeNames.
 */
package unnamed;

import com.selvanex.teldedex.sns.biz.R;

/**
 * Icon and label of a social platform in the share lists.
 */
public final class SnsResHelper {

    public static int getSnsIconRes(int snsType) {
        // Types without a case fall back to the default icon, even ones SnsTypeNames names; 26,
        // for example, gets the default. Types 7 and 47 share one icon, and so do 32 and 55.
        switch (snsType) {
            case 1: return R.drawable.comm_share_dialog_sina_icon;
            case 4: return R.drawable.comm_share_dialog_email_icon;
            case 6: return R.drawable.comm_share_dialog_wechatfriend_icon;
            case 7:
            case 47: return R.drawable.comm_share_dialog_wechat_icon;
            case 10: return R.drawable.comm_share_dialog_qqspace_icon;
            case 11: return R.drawable.comm_share_dialog_qq_icon;
            case 28: return R.drawable.comm_share_dialog_facebook_icon;
            case 29: return R.drawable.comm_share_dialog_twitter_icon;
            case 31: return R.drawable.comm_share_dialog_ins_icon;
            case 32:
            case 55: return R.drawable.comm_share_dialog_whatsapp_icon;
            case 38: return R.drawable.comm_share_dialog_line_icon;
            default: return R.drawable.comm_share_dialog_manager_icon;
        }
    }

    public static String getSnsName(int snsType) {
        return SnsTypeNames.getName(snsType);
    }
}
