/*
 * Provider contract that gives the slideshow video list as a JsonArray in one deferred Single
 * result, and can fetch the covers too.
 */
package com.selvanex.teldedex.router.slide;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.reactivex.Single;
import com.google.gson.JsonArray;

/**
 * The slideshow module's service (SlideShowApiImpl).
 */
public interface ISlideShowAPI extends IProvider {
    Single<JsonArray> getSlideVideoList(boolean autoDownloadCover);
}
