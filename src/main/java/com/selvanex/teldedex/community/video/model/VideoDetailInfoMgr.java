/*
 * Reads and writes single video records, keyed by puid and pver, in several local stores.
 * getVideoInfo(type,...) picks one source by number: the VideoDetailView content URI,
 * HotVideoRepository, the ActivityVideoView URI, VideoListManager or FollowedVideoShowInfoMgr.
 * When that source yields null, it falls back to the VideoCard URI. getVideoDetailInfo checks the
 * other way round, VideoCard first and the manager's in-memory cache second. updateValue and
 * updateValues always write to VideoCard; updateLikeCount(type) sends types 1 and 2 to their
 * repositories instead.
 */
package com.selvanex.teldedex.community.video.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;

import unnamed.HotVideoRepository;
import unnamed.ProviderConfig;
import unnamed.VideoActivityCache;
import unnamed.VideoDetailStore;
import unnamed.VideoListManager;

public class VideoDetailInfoMgr {

    public static final String KEY_INFO_SOURCE = "key_info_source";

    /**
     * @param type 数据来源，0-检测VideoDetailView表，1-检测HotVideoRepository，2-检测ActivityVideoView表，3、4-检测VideoListManager，5-检测FollowedVideoShowInfoMgr，未找到时检测VideoCard表
     */
    public static VideoDetailInfo getVideoInfo(Context context, int type, String puid, String pver) {
        VideoDetailInfo videoDetailInfo = null;
        // Type 0 and any value not listed, such as -1 or 6, both read VideoDetailView. Every
        // branch may leave the result null, and the return below then turns to VideoCard.
        switch (type) {
            case 0:
                videoDetailInfo = getVideoInfo(context, puid, pver);
                break;
            case 1:
                // The returned instance is discarded; queryVideo is called statically.
                HotVideoRepository.getInstance();
                videoDetailInfo = HotVideoRepository.queryVideo(context, puid, pver);
                break;
            case 2:
                VideoActivityCache.getInstance();
                // Only the row after moveToNext on a new cursor is read, which is the first match;
                // the cursor is closed whether or not a row was found, provided the query returned
                // one.
                Cursor cursor = context.getContentResolver().query(ProviderConfig.getUri("ActivityVideoView"),
                                                                   null,
                                                                   "puid = ? AND pver = ?",
                                                                   new String[] {puid, pver}, null);
                if (null != cursor) {
                    if (cursor.moveToNext()) {
                        VideoDetailInfo videoDetailInfo1 = new VideoDetailInfo();
                        videoDetailInfo = VideoActivityCache.readVideoDetail(context, videoDetailInfo1, cursor);
                    }
                    cursor.close();
                }
                break;
            case 3:
                // Type 3 uses a static VideoListManager lookup that takes the context; type 4 uses
                // the singleton's in-memory cache and needs no context.
                videoDetailInfo = VideoListManager.getVideoDetail(context, puid, pver);
                break;
            case 4:
                videoDetailInfo = VideoListManager.getInstance().findCachedVideo(puid, pver);
                break;
            case 5:
                videoDetailInfo = FollowedVideoShowInfoMgr.getVideoInfo(context, puid, pver);
                break;
            default:
                videoDetailInfo = getVideoInfo(context, puid, pver);
                break;
        }
        // Example: type 1 with a puid the hot repository lacks yields null above, so VideoCard is
        // queried; if VideoCard also misses, null is returned.
        return videoDetailInfo == null ? getVideoInfoInVideoCard(context, puid, pver) : videoDetailInfo;
    }

    public static VideoDetailInfo getVideoDetailInfo(Context context, String puid, String pver) {
        // VideoCard wins when both hold the record; the in-memory cache is consulted only when
        // VideoCard has no row.
        VideoDetailInfo videoDetailInfo = getVideoInfoInVideoCard(context, puid, pver);
        if (videoDetailInfo != null) {
            return videoDetailInfo;
        } else {
            return VideoListManager.getInstance().findCachedVideo(puid, pver);
        }
    }

    public static VideoDetailInfo getVideoInfo(Context context, String puid, String pver) {
        VideoDetailInfo videoInfo = null;
        // puid and pver are bound as selection arguments; a null cursor from the resolver makes
        // the method return null.
        Cursor cursor = context.getContentResolver().query(ProviderConfig.getUri("VideoDetailView"),
                                                           null,
                                                           "puid = ? AND pver = ?",
                                                           new String[] {puid, pver}, null);

        if (null == cursor) {
            return null;
        }
        // If several rows share puid and pver, only the first is turned into a VideoDetailInfo.
        if (cursor.moveToFirst()) {
            videoInfo = getVideoInfoByCursor(context, new VideoDetailInfo(), cursor);
        }

        cursor.close();

        return videoInfo;
    }

    private static VideoDetailInfo getVideoInfoByCursor(Context context, VideoDetailInfo videoDetailInfo, Cursor cursor) {
        return VideoDetailStore.readVideoDetail(context, videoDetailInfo, cursor);
    }

    /**
     * 获取VideoCard表的视频详情信息
     */
    public static VideoDetailInfo getVideoInfoInVideoCard(Context context, String puid, String pver) {
        // Same query-and-read shape as getVideoInfo, run against VideoCard instead of
        // VideoDetailView; both build the object through VideoDetailStore.readVideoDetail.
        VideoDetailInfo videoInfo = null;
        Cursor cursor = context.getContentResolver().query(ProviderConfig.getUri("VideoCard"),
                                                           null,
                                                           "puid = ? AND pver = ?",
                                                           new String[] {puid, pver}, null);

        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            videoInfo = getVideoInfoByCursor(context, new VideoDetailInfo(), cursor);
        }

        cursor.close();
        return videoInfo;
    }

    /**
     * 是否允许下载
     *
     * @return true允许下载 false不允许下载
     */
    public static boolean isAllowDownload(Context context, int flag) {
        // Tests bit 30 of flag and does not read context. Example: flag 0x40000000 gives true, and
        // 0x3FFFFFFF gives false.
        return (flag & (1 << 30)) != 0;
    }

    public static void updateLikeCount(Context context, int type, String puid, String pver, int likeCount) {
        // Types 0 and 3 and any value not listed all update the likes column in VideoCard; types 1
        // and 2 update their repositories; type 4 writes nothing.
        switch (type) {
            case 0:
                updateValue(context, puid, pver, "likes", String.valueOf(likeCount));
                break;
            case 1:
                HotVideoRepository.getInstance();
                HotVideoRepository.updateLikes(context, puid, pver, likeCount);
                break;
            case 2:
                VideoActivityCache.getInstance();
                VideoActivityCache.updateLikes(context, puid, pver, likeCount);
                break;
            case 3:
                updateLikeCount(context, puid, pver, likeCount);
                break;
            case 4:
                break;
            default:
                updateValue(context, puid, pver, "likes", String.valueOf(likeCount));
                break;
        }
    }

    /**
     * 更新VideoCard表中指定视频的点赞数
     */
    public static void updateLikeCount(Context context, String puid, String pver, int nLikes) {
        updateValue(context, puid, pver, "likes", String.valueOf(nLikes));
    }

    public static void updateShareCount(Context context, String puid, String pver, int nForwardCount) {
        updateValue(context, puid, pver, "forwards", String.valueOf(nForwardCount));
    }

    public static void updateValue(Context context, String puid, String pver, String key, String value) {
        // Null or empty puid or pver skips the write, so no update ever runs with a blank key; a
        // null context also returns early.
        if (TextUtils.isEmpty(puid) || TextUtils.isEmpty(pver)) {
            return;
        }
        if (context == null) {
            return;
        }
        // The value is stored as a string; for example, likeCount 12 is written as "12".
        final ContentValues values = new ContentValues();
        values.put(key, value);
        updateValues(context, puid, pver, values);
    }

    public static void updateValues(Context context, String puid, String pver, ContentValues values) {
        // This method checks only values, not context or the ids, so direct callers must pass a
        // non-null context themselves.
        if (values == null) {
            return;
        }
        // Every row matching both ids is updated; the row count returned by update is not used.
        context.getContentResolver().update(ProviderConfig.getUri("VideoCard"),
                                           values,
                                           "puid = ? AND pver = ?",
                                           new String[] {puid, pver});
    }

}
