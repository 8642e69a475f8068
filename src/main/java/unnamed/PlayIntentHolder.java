package unnamed;

import com.selvanex.teldedex.router.community.VideoPlayIntentInfo;

/**
 * 播放意图持有者
 *
 * 统一管理视频播放意图信息
 */
public final class PlayIntentHolder {

    /** 视频播放意图信息 */
    public VideoPlayIntentInfo intentInfo;
}
