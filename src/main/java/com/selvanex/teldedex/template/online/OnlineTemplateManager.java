package com.selvanex.teldedex.template.online;

import android.content.Context;
import android.os.Handler;

import com.bradalio.mediasourcelib.model.GifModel;
import com.bradalio.mediasourcelib.model.ImageBean;
import com.selvanex.teldedex.template.entity.GifInfo;
import com.selvanex.teldedex.template.utils.TemplatePathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import unnamed.GiphyApi;
import unnamed.GiphyCenter;
import com.downloader.PRDownloader;
import com.downloader.request.DownloadRequest;
import com.downloader.Error;
import com.downloader.OnDownloadListener;

/**
 * The online GIF list of the editor (the GIF service behind GiphyApi): pages of trending GIFs,
 * keyword search (initSearch starts a new one; loadMore then pages the search), and the download
 * of one GIF into TemplatePathUtils.getLocalPath(url). One page is loaded at a time.
 */
public final class OnlineTemplateManager {
    private static OnlineTemplateManager instance;

    private final GiphyCenter trending = new GiphyCenter(0);
    private GiphyCenter searchCenter;
    private String keyword;
    private boolean loading;
    private int requestId;

    public static synchronized OnlineTemplateManager getInstance() {
        if (instance == null) {
            instance = new OnlineTemplateManager();
        }
        return instance;
    }

    /** Drops the current search, so the next search starts from its first page. */
    public void initSearch() {
        searchCenter = null;
        keyword = null;
    }

    public void search(String keyword, TemplateListCallback callback) {
        this.keyword = keyword;
        this.searchCenter = new GiphyCenter(0);
        loading = false;
        requestId++;
        loadPage(searchCenter, GiphyApi.Endpoints.search(searchCenter.category), keyword, callback);
    }

    /** The first page of the trending GIFs (the list starts over). */
    public void load(TemplateListCallback callback) {
        initSearch();
        trending.pageInfo = null;
        trending.canLoadMore = true;
        loadMore(callback);
    }

    /** The next page of the current search, else of the trending GIFs. */
    public void loadMore(TemplateListCallback callback) {
        if (searchCenter != null) {
            loadPage(searchCenter, GiphyApi.Endpoints.search(searchCenter.category), keyword, callback);
        } else {
            loadPage(trending, GiphyApi.Endpoints.trending(trending.category), "", callback);
        }
    }

    private void loadPage(final GiphyCenter center, String endpoint, String q, final TemplateListCallback callback) {
        if (loading || !center.canLoadMore) {
            return;
        }
        loading = true;
        final int id = ++requestId;
        long offset = center.pageInfo == null ? 0 : center.pageInfo.getOffset();
        center.load(endpoint, q, offset, (gifs, firstPage, ok) -> {
            if (id != requestId) {
                return Unit.INSTANCE;
            }
            loading = false;
            if (callback != null && ok) {
                callback.onTemplatesLoaded(toGifInfos(gifs));
            }
            return Unit.INSTANCE;
        });
    }

    private static List<GifInfo> toGifInfos(List<GifModel> gifs) {
        List<GifInfo> list = new ArrayList<>();
        for (GifModel gif : gifs) {
            ImageBean image = gif.getImages() == null ? null : gif.getImages().getSpecificImage();
            if (image == null || image.getUrl() == null || image.getWidth() <= 0) {
                continue;
            }
            GifInfo info = new GifInfo();
            info.templateCode = image.getUrl();
            info.url = image.getUrl();
            info.width = image.getWidth();
            info.height = image.getHeight();
            list.add(info);
        }
        return list;
    }

    /**
     * Downloads the GIF; onStart and onProgress are posted to handler, onFinished/onFailed come on
     * the main thread.
     */
    public void download(Context context, final GifInfo info, final TemplateDownloadCallback callback, final Handler handler) {
        final File target = new File(TemplatePathUtils.getLocalPath(info.url));
        handler.post(callback::onStart);
        DownloadRequest request = PRDownloader.download(info.url, target.getParent(), target.getName()).build();
        request.setOnProgressListener((downloaded, total) -> {
            final int progress = total > 0 ? (int) (downloaded * 100 / total) : 0;
            handler.post(() -> callback.onProgress(progress, info.url));
        });
        request.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                callback.onFinished(target.getAbsolutePath());
            }

            @Override
            public void onError(Error error) {
                callback.onFailed();
            }
        });
    }
}
