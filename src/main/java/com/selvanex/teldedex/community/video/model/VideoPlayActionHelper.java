/*
 * Keeps an in-memory map from puid to play count, shared through a lazily created singleton.
 * Callers read with getVideoPlayCountFromCache, giving a fallback count, and bump the count with
 * addVideoPlayCountCache.
 */
package com.selvanex.teldedex.community.video.model;

import java.util.HashMap;

import unnamed.LikeManager;

public class VideoPlayActionHelper {

    private HashMap<String, Integer> videoPlayCountMap = new HashMap<>();

    private static volatile VideoPlayActionHelper instance;

    private VideoPlayActionHelper() {
    }

    public static VideoPlayActionHelper getInstance() {
        if (instance == null) {
            synchronized (LikeManager.class) {
                if (instance == null) {
                    instance = new VideoPlayActionHelper();
                }
            }
        }

        return instance;
    }

    /**
     * The passed count matters only for the first increment; after that the cached value is used.
     * Example: add(p, 10) stores 11, and add(p, 10) again stores 12.
     */
    public void addVideoPlayCountCache(String puid, int playCount) {
        if (videoPlayCountMap.containsKey(puid)) {
            playCount = videoPlayCountMap.get(puid);
        }

        videoPlayCountMap.put(puid, playCount + 1);
    }

    /**
     * Returns the fallback unchanged for a puid that has never been cached.
     */
    public int getVideoPlayCountFromCache(String puid, int playCount) {
        if (videoPlayCountMap.containsKey(puid)) {
            return videoPlayCountMap.get(puid).intValue();
        }

        return playCount;
    }

    public void updateVideoPlayCountCache(String puid, int playCount) {
        // Overwrites any cached value, so a later add starts from this count.
        videoPlayCountMap.put(puid, playCount);
    }
}
