/*
 * Holds the status list as a lazily created persistent object store plus an in-memory copy, shared
 * by the scan, save and load code through a single instance.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.router.community.WhatsAppStatus;
import com.selvanex.teldedex.router.community.WhatsAppVideoData;

import java.util.List;

/**
 * whatsapp 缓存工具类
 */

public class WhatsAppVideoCache {

    public CacheStore<WhatsAppVideoData> cache;
    public WhatsAppVideoData videoData;
    private volatile static WhatsAppVideoCache instance;

    /**
     * Builds the store once; later calls keep the first store and ignore their context.
     */
    public final void initCache(Context context) {

        if (cache == null) {
            CacheStore.ObjectStoreBuilder<WhatsAppVideoData> builder = new CacheStore.ObjectStoreBuilder<>(context.getApplicationContext(),
                    WhatsAppVideoData.class);
            builder.ttId = "whatsapp_video_file";
            builder.isPersistent = true;
            cache = builder.build();
        }
    }


    /**
     * 获取已下载数据
     */
    public final List<WhatsAppStatus> loadVideoData(Context context) {
        // A null context returns null without touching the cache; otherwise the store is read on
        // every call and its result replaces videoData, discarding any unsaved in-memory changes.
        if (context == null) {
            return null;
        }

        initCache(context);
        videoData = cache.load();
        if (videoData == null) {
            videoData = new WhatsAppVideoData();
        }
        return videoData.mWhatsAppStatusList;
    }


    private WhatsAppVideoCache() {

    }

    public static WhatsAppVideoCache getInstance() {
        if (instance == null) {
            synchronized (WhatsAppVideoCache.class){
                if (instance == null) {
                    instance = new WhatsAppVideoCache();
                }
            }
        }
        return instance;
    }

    /**
     *  是否保存该数据的回调
     * @param isSaved 表示是否龄保存了
     */
    public final void setStatusSaved(Context context, WhatsAppStatus saveStatus, boolean isSaved) {
        // Loads only when nothing is in memory, so changes already made to the in-memory list are
        // kept.
        if (videoData == null) {
            loadVideoData(context);
        }
        if (videoData == null) {
            return;
        }

        List<WhatsAppStatus> videoStatusList = videoData.mWhatsAppStatusList;

        // Every entry equal to saveStatus is updated, then the whole object is written back to the
        // store.
        for (WhatsAppStatus status : videoStatusList) {
            if (status != null && status.equals(saveStatus)) {
                status.setHasSave(isSaved);
            }
        }

        if (cache != null) {
            cache.put(videoData);
        }

    }

}
