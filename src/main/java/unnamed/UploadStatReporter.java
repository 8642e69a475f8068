/*
 * Builds event maps about video uploads. reportUploadStart logs a start event with a duration
 * bucket and retry flag. reportUploadResult assembles error details plus a resolution label read
 * from UploadVideoSp's stored video size. durationBucket and resolutionLabel turn raw numbers into
 * short category strings.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.teldedex.common.MSize;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.HashMap;
import java.util.Map;

public final class UploadStatReporter {

    public static void reportUploadStart(
            String puid,
            String videoPath,
            String sizeDesc,
            int durationMs,
            boolean isRetry
    ) {
        // A null videoPath skips the event entirely; any exception while building or logging is
        // printed and swallowed.
        if (videoPath != null) {
            try {
                Map<String, String> map = new HashMap<>();
                map.put("duration", durationBucket(durationMs));
                map.put("videoPath", videoPath);
                map.put("puid", puid);
                map.put("isNewPublish", "true");
                map.put("mode", "new");
                map.put("fileParams", sizeDesc);

                if (isRetry) {
                    map.put("isRetry", "true");
                } else {
                    map.put("isRetry", "false");
                }

                CommunityUsageReporter.logEvent("Dev_Event_Upload_Start", map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Upper bounds are inclusive, in milliseconds: 30000 gives "10s-30s", 30001 gives "30s-1m",
     * and anything above 600000 gives ">10m". Zero and negative values fall into "<10s".
     */
    private static String durationBucket(long dur) {
        if (dur <= 10000) {
            return "<10s";
        } else if (dur <= 30000) {
            return "10s-30s";
        } else if (dur <= 60000) {
            return "30s-1m";
        } else if (dur <= 120000) {
            return "1m-2m";
        } else if (dur <= 180000) {
            return "2m-3m";
        } else if (dur <= 240000) {
            return "3m-4m";
        } else if (dur <= 300000) {
            return "4m-5m";
        } else if (dur <= 360000) {
            return "5m-6m";
        } else if (dur <= 420000) {
            return "6m-7m";
        } else if (dur <= 480000) {
            return "7m-8m";
        } else if (dur <= 540000) {
            return "8m-9m";
        } else if (dur <= 600000) {
            return "9m-10m";
        } else {
            return ">10m";
        }
    }

    /**
     * Either dimension can match, checked from 480 upward, so 1080x720 gives "720P". Sizes
     * matching none, such as 1280x960, become "1280x960". videoSize must be non-null.
     */
    public static String resolutionLabel(MSize videoSize) {
        if (videoSize.width == 480 || videoSize.height == 480) {
            return "480P";
        }
        if (videoSize.width == 720 || videoSize.height == 720) {
            return "720P";
        }
        if (videoSize.width == 1080 || videoSize.height == 1080) {
            return "1080P";
        }
        if (videoSize.width == 1440 || videoSize.height == 1440) {
            return "2K";
        }
        if (videoSize.width == 2160 || videoSize.height == 2160) {
            return "4K";
        }
        return (videoSize.width + "x" + videoSize.height);
    }

    public static void reportUploadResult(int errorCode, String puid, String upStep, String serviceType, String strResult) {
        Map<String, String> map = new HashMap<>();
        map.put("errCode", "" + errorCode);
        // The message joins step and code, e.g. "publish.upload.video_2001".
        map.put("msg", upStep + "_" + errorCode);
        map.put("puid", puid);
        map.put("mode", "new");
        map.put("serviceType", serviceType);
        if (!TextUtils.isEmpty(strResult)) {
            map.put("strResult", strResult);
        }
        map.put("auid", UserServiceProxy.getUserId());

        // The "type" entry appears only when a size was stored for this puid.
        MSize videoSize = UploadVideoSp.getInstance().getUploadVideoSize(puid);
        if (videoSize != null) {
            map.put("type", resolutionLabel(videoSize));
        }
    }

    public static void reportPageType(boolean showCommunityTab) {
        Map<String, String> map = new HashMap<>();
        map.put("Page", showCommunityTab ? "社区页" : "工具页");
    }
}
