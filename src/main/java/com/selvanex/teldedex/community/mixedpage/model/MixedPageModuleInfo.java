/*
 * Holds one module of the mixed page as plain public fields, with integer type and flag codes and
 * string icon-type codes. MixGoThingActivity keeps only the modules whose type equals
 * TYPE_ACTIVITY. The type parameter is the element type of dataList, which is ActivityBannerInfo
 * there.
 */
package com.selvanex.teldedex.community.mixedpage.model;

import java.util.List;

import com.selvanex.teldedex.R;

public class MixedPageModuleInfo<T> {
    public static int FLAG_HOT = 2;
    public static int FLAG_NEW = 1;
    public static String ICON_TYPE_RECOMMEND = "2";
    public static String ICON_TYPE_STORE = "3";
    public static String ICON_TYPE_TOP_LIST = "1";
    public static int TYPE_ACTIVITY = 2;
    public static int TYPE_AD_VIEW = 9;
    public static int TYPE_BANNER_DYNAMIC = 1;
    public static int TYPE_BANNER_NORMAL = 0;
    public static int TYPE_CUSTOMIZED_IMAGE_GROUP = 6;
    public static int TYPE_CUSTOMIZED_MEDIA_IMAGE = 8;
    public static int TYPE_CUSTOMIZED_MEDIA_VIDEO = 5;
    public static int TYPE_CUSTOMIZED_USER = 4;
    public static int TYPE_HASH_TAG_LIST = 11;
    public static int TYPE_LIVE_SHOW = 10;
    public static int TYPE_TOP_USER = 3;
    public String backgroundUrl;
    public String count;
    public List<T> dataList;
    public String desc;
    public int duration;
    public int flag;
    public int iconFlag;
    public String iconType;
    public String iconUrl;
    public int id;
    public String moduleId;
    public String title;
    public int type;

    /**
     * Chooses a drawable from a module's icon flag and icon type. The flag is checked first, hot
     * before new, and the type string is checked only when the flag matches neither. For example,
     * flag 2 gives the hot icon whatever the type, and flag 0 with type "3" gives the ad icon.
     * With no match it returns -1, and a null iconType simply falls through, because equals is
     * called on the constants.
     */
    public static int getIconResId(int iconFlag, String iconType) {
        if (iconFlag == FLAG_HOT) {
            return R.drawable.comm_icon_explore_hot;
        }
        if (iconFlag == FLAG_NEW) {
            return R.drawable.comm_icon_explore_new;
        }
        if (ICON_TYPE_RECOMMEND.equals(iconType)) {
            return R.drawable.comm_icon_explore_recommend;
        }
        if (ICON_TYPE_STORE.equals(iconType)) {
            return R.drawable.comm_icon_explore_ad;
        }
        if (ICON_TYPE_TOP_LIST.equals(iconType)) {
            return R.drawable.comm_icon_explore_top;
        }
        return -1;
    }
}
