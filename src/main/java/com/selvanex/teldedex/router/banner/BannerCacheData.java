package com.selvanex.teldedex.router.banner;

import java.util.List;

/**
 * The banners kept on the device between launches.
 */
public class BannerCacheData {
    public List<BannerInfo> bannerList;
    public long updateTime;
}
