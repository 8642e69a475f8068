/*
 * Builds lists of MyResolveInfo targets in a fixed order: the seven platform ids of SNS_TYPES
 * first, then the chosen action entries in the order more, report, download, copy link. No check
 * is made that an app is installed. The context is used only to load label strings. getPlatformIds
 * returns the same platform ids without the action entries.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.router.sns.MyResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The share targets of the community share panels: the social apps (Facebook, Messenger,
 * WhatsApp, Instagram, Line, Twitter, Snapchat), then as asked "more" (system chooser, 100),
 * "report" (101), "download" (102) and "copy link" (103).
 */
public final class ShareTargetResolver {
    /**
     * Action ids sit above every platform id, so one label switch can tell actions and platforms
     * apart.
     */
    static final int TYPE_MORE = 100;
    static final int TYPE_REPORT = 101;
    static final int TYPE_DOWNLOAD = 102;
    static final int TYPE_COPY_LINK = 103;
    /**
     * This array order is the order in which platforms appear in every list built here.
     */
    private static final int[] SNS_TYPES = {28, 33, 32, 31, 38, 29, 37};

    private ShareTargetResolver() {
    }

    /**
     * Builds a new list on each call and does not read context, so a caller may change the list
     * freely.
     */
    public static List<Integer> getPlatformIds(Context context) {
        List<Integer> ids = new ArrayList<>();
        for (int type : SNS_TYPES) {
            ids.add(type);
        }
        return ids;
    }

    /** The target of one platform, with its name. */
    public static MyResolveInfo resolve(Context context, int snsType) {
        // Fills the type, the label and the icon; the icon comes from SnsResHelper for platforms
        // and action ids alike.
        MyResolveInfo info = new MyResolveInfo();
        info.snsType = snsType;
        info.label = label(context, snsType);
        info.iconResId = SnsResHelper.getSnsIconRes(snsType);
        return info;
    }

    /**
     * For example withMore and withCopyLink true, the others false, gives nine entries: 28, 33,
     * 32, 31, 38, 29, 37, 100, 103.
     */
    public static List<MyResolveInfo> resolve(Context context, boolean withMore, boolean withReport, boolean withDownload, boolean withCopyLink) {
        List<MyResolveInfo> list = new ArrayList<>();
        for (int type : SNS_TYPES) {
            list.add(resolve(context, type));
        }
        if (withMore) {
            list.add(resolve(context, TYPE_MORE));
        }
        if (withReport) {
            list.add(resolve(context, TYPE_REPORT));
        }
        if (withDownload) {
            list.add(resolve(context, TYPE_DOWNLOAD));
        }
        if (withCopyLink) {
            list.add(resolve(context, TYPE_COPY_LINK));
        }
        return list;
    }

    /**
     * Same result as the four-flag resolve.
     */
    public static List<MyResolveInfo> getShareTargets(Context context, boolean withMore, boolean withReport, boolean withDownload, boolean withCopyLink) {
        return resolve(context, withMore, withReport, withDownload, withCopyLink);
    }

    /**
     * An id without a case falls back to its number as text, for example 5 gives "5".
     */
    private static CharSequence label(Context context, int snsType) {
        switch (snsType) {
            case 28: return context.getString(R.string.xiaoying_str_com_intl_share_facebook);
            case 33: return context.getString(R.string.xiaoying_str_com_intl_share_messenger);
            case 32: return context.getString(R.string.xiaoying_str_com_intl_share_whatsapp);
            case 31: return context.getString(R.string.xiaoying_str_com_intl_share_instagram);
            case 38: return context.getString(R.string.xiaoying_str_com_intl_share_line);
            case 29: return context.getString(R.string.xiaoying_str_com_intl_share_twitter);
            case 37: return context.getString(R.string.xiaoying_str_community_account_snapchat);
            case TYPE_MORE: return context.getString(R.string.xiaoying_str_com_more);
            case TYPE_REPORT: return context.getString(R.string.xiaoying_str_community_report);
            case TYPE_DOWNLOAD: return context.getString(R.string.xiaoying_str_template_state_download);
            case TYPE_COPY_LINK: return context.getString(R.string.xiaoying_str_studio_copy_link_toast);
            default: return String.valueOf(snsType);
        }
    }
}
