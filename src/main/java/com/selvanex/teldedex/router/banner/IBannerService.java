/*
 * Contract for an ARouter provider handling banner lists by integer type: an asynchronous
 * Observable query, a synchronous read, and saving a list.
 */
package com.selvanex.teldedex.router.banner;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;
import io.reactivex.Observable;


public interface IBannerService extends IProvider {
    Observable<List<BannerInfo>> queryBannerInfo(Context context, int type);

    List<BannerInfo> getBannerInfo(Context context, int type);

    void saveBanner(Context context, List<BannerInfo> list);
}
