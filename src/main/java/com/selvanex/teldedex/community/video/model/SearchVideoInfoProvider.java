/*
 * Wraps SearchVideoManager for one search word and sort order, keeping a SearchState that carries
 * the page position between calls. requestData hands that state to the manager to get the next
 * page. getCacheData replaces it with the state the manager already holds for the word.
 */
package com.selvanex.teldedex.community.video.model;

import android.content.Context;

import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;

import java.util.List;

import unnamed.RequestCallback;
import unnamed.SearchVideoManager;
import unnamed.SearchVideoManager.SearchState;

public class SearchVideoInfoProvider
        implements IVideoInfoProvider
{
    private String searchWord;

    private String orderType;

    /**
     * Search state shared with SearchVideoManager; its total and videos drive getTotalCount and
     * hasMoreData.
     */
    private SearchState dataBean;

    public SearchVideoInfoProvider(String searchWord, String orderType) {
        this.searchWord = searchWord;
        this.orderType = orderType;
    }

    @Override
    public void requestData(Context context, boolean isFirstTime,
                            final RequestCallback<List<VideoDetailInfo>> listener)
    {
        // A fresh state starting at page 0 is built on a first request or when none exists.
        // Otherwise the current state is passed back so the manager continues from it.
        if (isFirstTime || dataBean == null) {
            dataBean = new SearchState();
            dataBean.tag = searchWord;
            dataBean.page = 0;
            dataBean.sortType = orderType;
        }

        SearchVideoManager.getInstance().searchVideos(context, dataBean, new RequestCallback<SearchState>() {
            @Override
            public void onRequestResult(boolean success, SearchState searchState) {
                if (listener != null) {
                    listener.onRequestResult(success, searchState.videos);
                }
            }
        });

    }

    @Override
    public void getCacheData(Context context, RequestCallback<List<VideoDetailInfo>> listener) {
        // The lookup is by search word only, and success means the stored state has at least one
        // video.
        SearchState cacheData = SearchVideoManager.getInstance().getSearchState(searchWord);
        dataBean = cacheData;
        if (listener != null) {
            if (cacheData != null) {
                listener.onRequestResult(!cacheData.videos.isEmpty(), dataBean.videos);
            }else {
                listener.onRequestResult(false, null);
            }
        }
    }

    @Override
    public void clearCacheData() {

    }

    @Override
    public int getTotalCount() {
        return dataBean != null ? dataBean.total : 0;
    }

    @Override
    public boolean hasMoreData() {
        // Reports more only when videos is non-null and shorter than total, for example 20 of 57.
        return dataBean != null && (dataBean.videos != null && dataBean.videos.size() < dataBean.total);
    }
}
