package com.selvanex.teldedex.community.video.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the video source of a feed (hot list, a user's videos, a topic, an activity, a search,
 * nearby, liked, one or several videos, slides). One provider is kept per source and arguments, so
 * a list screen and the feed opened from it page through the same data until clearData.
 */
public final class VideoInfoProviderFactory {
    private static final VideoInfoProviderFactory INSTANCE = new VideoInfoProviderFactory();
    private final Map<String, IVideoInfoProvider> providers = new HashMap<>();

    public static VideoInfoProviderFactory getInstance() {
        return INSTANCE;
    }

    private interface Creator {
        IVideoInfoProvider create();
    }

    private synchronized IVideoInfoProvider get(String key, Creator creator) {
        IVideoInfoProvider provider = providers.get(key);
        if (provider == null) {
            provider = creator.create();
            providers.put(key, provider);
        }
        return provider;
    }

    public IVideoInfoProvider getHotVideoInfoProvider(final boolean isContainUpload) {
        return get("hot_" + isContainUpload, () -> new HotVideoInfoProvider(isContainUpload));
    }

    public IVideoInfoProvider getUserVideoInfoProvider(final String auid) {
        return get("user_" + auid, () -> new UserVideoInfoProvider(auid));
    }

    public IVideoInfoProvider getTopicVideoInfoProvider(final String topicId, final String topicTitle, final boolean loaded, final int totalCount, final int loadedCount) {
        return get("topic_" + topicId, () -> new TopicVideoInfoProvider(topicId, topicTitle, loaded, totalCount, loadedCount));
    }

    /** An activity's videos, newest first (as the activity page lists them). */
    public IVideoInfoProvider getActivityVideoInfoProvider(final String activityId) {
        return get("activity_" + activityId, () -> new ActivityVideoInfoProvider(activityId, "new"));
    }

    public IVideoInfoProvider getSearchVideoInfoProvider(final String keyword, final String sortType) {
        return get("search_" + keyword + "_" + sortType, () -> new SearchVideoInfoProvider(keyword, sortType));
    }

    public IVideoInfoProvider getLBSVideoInfoProvider(final double longitude, final double latitude) {
        return get("lbs_" + longitude + "_" + latitude, () -> new LBSVideoInfoProvider(longitude, latitude));
    }

    public IVideoInfoProvider getLikedVideoInfoProvider(final String auid) {
        return get("liked_" + auid, () -> new LikedVideoInfoProvider(auid));
    }

    public IVideoInfoProvider getSingleVideoInfoProvider(final String puid, final String pver) {
        return get("single_" + puid + "_" + pver, () -> new SingleVideoInfoProvider(puid, pver));
    }

    public IVideoInfoProvider getMultiVideoInfoProvider(final String puid, final String pver) {
        return get("multi_" + puid + "_" + pver, () -> new MultiVideoInfoProvider(puid, pver));
    }

    public IVideoInfoProvider getSlideVideoInfoProvider() {
        return get("slide", SlideVideoInfoProvider::new);
    }

    /** Forgets the provider, so the next request for its source starts anew. */
    public synchronized void clearData(IVideoInfoProvider provider) {
        providers.values().remove(provider);
    }
}
