package com.selvanex.teldedex.router.slide;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.reactivex.Observable;
import unnamed.SlideVideoResult;

/**
 * The slideshow module's service (SlideShowApiImpl).
 */
public interface ISlideShowAPI extends IProvider {
    Observable<SlideVideoResult> getSlideVideoList(boolean autoDownloadCover);
}
