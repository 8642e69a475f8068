/*
 * Holds process-wide attribution state in static fields and turns the integer channel reported by
 * the platform MediaSource class into a source name. getCurMediaSource does this under the class
 * lock, seeding the channel from rawMediaSource when none is known, and records which path ran in
 * mediaResultFlags. getMediaResult, isNotPaid and hasMediaSource each rerun it before reading the
 * outcome.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class MediaSourceState {

    public static AtomicBoolean firstLaunchFlag = new AtomicBoolean(false);

    public static AtomicBoolean reportedFlag = new AtomicBoolean(false);

    public static volatile String rawMediaSource;


    public static volatile Uri deepLinkUri;
    public static volatile String fromSource = "";
    public static volatile String originSource = "";


    public static volatile String mediaSource;

    // bit 1: channel was already known, bit 4: channel had to be resolved from rawMediaSource
    public static volatile int mediaResultFlags = 0;


    /**
     * Returns the name for the current channel, or an empty string if none was ever resolved; an
     * unlisted channel leaves the previous mediaSource in place.
     */
    public static String getCurMediaSource() {
        //Media Source String
        synchronized (MediaSourceState.class) {
            Log.v("XYMediaSource", "getCurMediaSource = getCurMediaSource");
            //Media Source Int type
            int mediaType = com.selvanex.mobile.platform.mediasource.MediaSource.getChannel();
            Log.v("XYMediaSource", "mediaType1 = " + mediaType);
            // A positive channel is already set, so rawMediaSource is ignored.
            if (mediaType > 0) {
                mediaResultFlags |= 1;

            } else {
                // Only three raw strings map back to a channel, e.g. "Facebook Ads" sets source 3,
                // which the next getChannel reads and turns back into "Facebook Ads"; other
                // strings change nothing.
                if (!TextUtils.isEmpty(rawMediaSource)) {
                    if (rawMediaSource.equals("bytedanceglobal_int")) {
                        com.selvanex.mobile.platform.mediasource.MediaSource.setSource(7);

                    } else if (rawMediaSource.equals("Facebook Ads")) {
                        com.selvanex.mobile.platform.mediasource.MediaSource.setSource(3);

                    } else if (rawMediaSource.equals("googleadwords_int")) {
                        com.selvanex.mobile.platform.mediasource.MediaSource.setSource(2);

                    }
                }
                // This method only ORs bits in, so after calls on both paths bits 1 and 4 can both
                // be set.
                mediaResultFlags |= 4;
                mediaType = com.selvanex.mobile.platform.mediasource.MediaSource.getChannel();

            }
            Log.v("XYMediaSource", "mediaType = " + mediaType);
            if (mediaType == 2) {
                mediaSource = "googleadwords_int";

            } else if (mediaType == 3) {
                mediaSource = "Facebook Ads";
            } else if (mediaType == 7) {
                mediaSource = "bytedanceglobal_int";
            } else if (mediaType == 5) {
                mediaSource = "LinkedMe";

            } else if (mediaType == 4) {
                mediaSource = "Firebase";

            } else if (mediaType == 6) {
                mediaSource = "bytedance_int";

            }
            if (mediaSource == null) {
                mediaSource = "";
            }

            HashMap<String, String> params = new HashMap<>();
            String resultKey = "media_source";
            params.put(resultKey, mediaSource);
            resultKey = "mediaResult";
            params.put(resultKey, mediaResultFlags + "");
            AppContextProvider.getContext();

            return mediaSource;
        }
    }


    public static volatile String campaign;
    /** The to-do (code, content) and extra data of the link the app came from. */
    public static volatile String todoCode;
    public static volatile String todoContent;
    public static volatile String extra;
    public static volatile String adSet;
    public static volatile String extraDataInfo;
    /**
     * Writes under the keys "from" and "origin", replacing any entries already in the caller's
     * map.
     */
    public static void addTrackingParams(HashMap<String, String> params) {
        params.put("from", fromSource);
        params.put("origin", originSource);
    }

    public static volatile String trackingToken = "";
    public static volatile String channelCode = "";





    /**
     * Refreshes the flags first; reentrant locking lets it call the synchronized resolver.
     */
    public static int getMediaResult() {
        synchronized (MediaSourceState.class) {
            getCurMediaSource();
            return mediaResultFlags;
        }
    }


    /**
     * True when bits 1 and 2 are clear, e.g. flags 4 gives 4 & 3 == 0, so a channel seeded from
     * the raw string counts as not paid.
     */
    public static boolean isNotPaid() {

        synchronized (MediaSourceState.class) {
            getCurMediaSource();
            return (mediaResultFlags & 3) == 0;
        }
    }

    public static boolean hasMediaSource() {

        synchronized (MediaSourceState.class) {
            String cur = getCurMediaSource();
            return !TextUtils.isEmpty(cur);
        }
    }




}
