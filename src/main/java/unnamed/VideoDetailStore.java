/*
 * Moves video detail data between network results, content provider tables and VideoDetailInfo
 * objects. saveVideoDetail splits a VideoDetailResult into a VideoDetail row and a VideoCard row,
 * packing permission flags and normalising URL and text fields. It also pushes owner business,
 * extra and svip data to their managers. readVideoDetail fills a VideoDetailInfo from a cursor row
 * and then derives display fields in order: description trimming, JSON fields, the title appended,
 * keyword highlights, mention highlights and display size. The other static helpers carry out
 * those single steps.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.community.video.api.model.VideoDetailResult;
import com.selvanex.teldedex.community.video.api.model.VideoDownloadinfo;
import com.selvanex.teldedex.community.video.api.model.VideoStatisticsInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VideoDetailStore {
    /**
     * videoPuid is the puid and videoPver the pver, and together they key both tables. The detail row is
     * deleted and inserted fresh each time, while the card row is updated in place or inserted if
     * none matches.
     */
    public static void saveVideoDetail(Context context, VideoDetailResult videoDetailResult, String videoPuid, String videoPver) {
        ContentValues contentValues = new ContentValues();
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = ProviderConfig.getUri("VideoDetail");
        // The delete runs outside the try, so its failure reaches the caller, unlike any failure
        // in the writes below.
        contentResolver.delete(uri, "puid = ? AND pver = ?", new String[]{videoPuid, videoPver});
        ContentValues detailValues = new ContentValues();
        boolean cardUpdated = true;
        Uri cardUri = ProviderConfig.getUri("VideoCard");
        long currentTimeMillis = System.currentTimeMillis();
        try {
            contentValues.clear();
            detailValues.clear();
            detailValues.put("caller", "Detial");
            // Stamps the detail row with the time of this save in milliseconds.
            detailValues.put("requestTime", Long.valueOf(currentTimeMillis));
            detailValues.put("puid", videoPuid);
            detailValues.put("pver", videoPver);
            detailValues.put("recommend", Integer.valueOf(videoDetailResult.recommendFlag));
            detailValues.put("fans", Integer.valueOf(videoDetailResult.fansCount));
            detailValues.put("follows", Integer.valueOf(videoDetailResult.followCount));
            detailValues.put("followFlag", Integer.valueOf(videoDetailResult.followState));
            contentResolver.insert(uri, detailValues);
            contentValues.put("puid", videoPuid);
            contentValues.put("pver", videoPver);
            contentValues.put("title", videoDetailResult.title);
            contentValues.put("publishTime", videoDetailResult.publishTime);
            contentValues.put("coverURL", videoDetailResult.coverUrl);
            // Duration text "1:30" is stored as 90000.
            contentValues.put("duration", Integer.valueOf(parseDurationToMillis(videoDetailResult.duration)));
            contentValues.put("width", Integer.valueOf(videoDetailResult.width));
            contentValues.put("height", Integer.valueOf(videoDetailResult.height));
            contentValues.put("vdesc", videoDetailResult.desc);
            contentValues.put("likes", Integer.valueOf(videoDetailResult.likeCount));
            contentValues.put("plays", Integer.valueOf(videoDetailResult.playCount));
            contentValues.put("forwards", Integer.valueOf(videoDetailResult.forwardCount));
            // Pack view, map and download permissions into one bit field
            int viewPermBits = videoDetailResult.viewPerm;
            if (viewPermBits != 0) {
                // viewPerm is used as a bit position: viewPerm 2 gives 4.
                viewPermBits = 1 << viewPermBits;
            }
            int mapPermBits = videoDetailResult.mapPerm;
            if (mapPermBits != 0) {
                // mapPerm is doubled, not used as a position: 1 gives 2 and 3 gives 6.
                mapPermBits <<= 1;
            }
            int downloadBits = videoDetailResult.downloadFlag;
            if (downloadBits != 0) {
                // Any non-zero download flag sets bit 30, since 1073741824 is 1 << 30.
                downloadBits = 1073741824;
            }
            // Example: viewPerm 2, mapPerm 1 and downloadFlag 1 give 4 | 2 | 1073741824 =
            // 1073741830.
            contentValues.put("perms", Integer.valueOf(downloadBits | (viewPermBits | mapPermBits)));
            contentValues.put("addrbrief", TextSanitizer.sanitize(videoDetailResult.addrbrief));
            contentValues.put("mapType", Integer.valueOf(videoDetailResult.mapType));
            contentValues.put("gpsAccurary", videoDetailResult.gpsAccurary);
            contentValues.put("longtitude", videoDetailResult.longtitude);
            contentValues.put("latitude", videoDetailResult.latitude);
            // The stored view URL is normalised and carries a fromApp parameter; see
            // appendFromAppParam.
            contentValues.put("viewURL", appendFromAppParam(context, videoDetailResult.videoWebUrl));
            contentValues.put("nickname", TextSanitizer.sanitize(videoDetailResult.ownerName));
            contentValues.put("avatar", videoDetailResult.ownerAvatar);
            contentValues.put("auid", videoDetailResult.ownerAuid);
            contentValues.put("level", videoDetailResult.ownerStudioLevel);
            contentValues.put("mp4URL", videoDetailResult.videoUrl);
            contentValues.put("addrdetail", TextSanitizer.sanitize(videoDetailResult.addrDetail));
            contentValues.put("activityUID", videoDetailResult.activityID);
            contentValues.put("comments", Integer.valueOf(videoDetailResult.commentCount));
            contentValues.put("videotag", videoDetailResult.videoTag);
            // These two columns are written only when non-empty. An update therefore keeps any
            // value already stored in the card row.
            String authenticationFlag = videoDetailResult.authentication;
            if (!TextUtils.isEmpty(authenticationFlag)) {
                contentValues.put("authentication", authenticationFlag);
            }
            String excellentCreatorFlag = videoDetailResult.excellentCreator;
            if (!TextUtils.isEmpty(excellentCreatorFlag)) {
                contentValues.put("excellentCreator", excellentCreatorFlag);
            }
            contentValues.put("referredUsers", videoDetailResult.refer);
            // Both objects are stored as JSON text. readVideoDetail turns them back through
            // parseDownloadInfo and parseStatisticsInfo.
            if (videoDetailResult.videoDownloadInfoBeanList != null) {
                contentValues.put("videoDownloadInfoList", new Gson().toJson(videoDetailResult.videoDownloadInfoBeanList));
            }
            if (videoDetailResult.statisticsInfo != null) {
                contentValues.put("videoStatisticsInfo", new Gson().toJson(videoDetailResult.statisticsInfo));
            }
            // Owner data keyed by ownerAuid is handed to the business and svip managers before the
            // card row is written.
            UserBusinessManager.getInstance().updateBusinessInfo(videoDetailResult.ownerAuid, videoDetailResult.businessJson);
            UserBusinessManager.getInstance().putExtra(videoDetailResult.ownerAuid, videoDetailResult.videoCreatorInfo);
            SvipInfoCache.getInstance().setSvip(videoDetailResult.ownerAuid, videoDetailResult.userSvipFlag);
            // An update count of zero means no card row matched, so the same values are inserted
            // instead.
            if (contentResolver.update(cardUri, contentValues, "puid = ? AND pver = ?", new String[]{videoPuid, videoPver}) <= 0) {
                cardUpdated = false;
            }
            if (!cardUpdated) {
                contentResolver.insert(cardUri, contentValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Parses colon separated time text such as "mm:ss" into milliseconds
    public static int parseDurationToMillis(String timeText) {
        int totalSeconds = 0;
        // Text with no colon returns 0, so a plain "90" is not read as seconds.
        if (TextUtils.isEmpty(timeText) || !timeText.contains(":")) {
            return 0;
        }
        try {
            String[] split = timeText.split(":");
            for (String segment : split) {
                // Each segment first multiplies the running total by 60: "1:02:03" gives 1, then
                // 62, then 3723 seconds, so 3723000 ms.
                totalSeconds *= 60;
                totalSeconds += TemplateIdUtils.parseInt(segment, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalSeconds * 1000;
    }

    /**
     * Reads the cursor's current row without moving it, fills the passed info and returns it. The
     * cursor must sit on a row and hold every column named here, since getColumnIndex gives -1 for
     * a missing one.
     */
    public static VideoDetailInfo readVideoDetail(Context context, VideoDetailInfo videoDetailInfo, Cursor cursor) {
        videoDetailInfo.strOwner_uid = cursor.getString(cursor.getColumnIndex("auid"));
        videoDetailInfo.strOwner_nickname = cursor.getString(cursor.getColumnIndex("nickname"));
        if (videoDetailInfo.strOwner_nickname != null) {
            videoDetailInfo.strOwner_nickname = TextSanitizer.sanitize("" + videoDetailInfo.strOwner_nickname.trim());
        }
        videoDetailInfo.strOwner_avator = cursor.getString(cursor.getColumnIndex("avatar"));
        videoDetailInfo.nOwner_level = cursor.getInt(cursor.getColumnIndex("level"));
        videoDetailInfo.strTitle = cursor.getString(cursor.getColumnIndex("title"));
        videoDetailInfo.strPublishtime = cursor.getString(cursor.getColumnIndex("publishTime"));
        videoDetailInfo.strCoverURL = cursor.getString(cursor.getColumnIndex("coverURL"));
        // saveVideoDetail does not set s_coverURL, createTime, followstate or updatetime.
        videoDetailInfo.strSmallCoverURL = cursor.getString(cursor.getColumnIndex("s_coverURL"));
        videoDetailInfo.nDuration = cursor.getInt(cursor.getColumnIndex("duration"));
        videoDetailInfo.nWidth = cursor.getInt(cursor.getColumnIndex("width"));
        videoDetailInfo.nHeight = cursor.getInt(cursor.getColumnIndex("height"));
        videoDetailInfo.strDesc = cursor.getString(cursor.getColumnIndex("vdesc"));
        videoDetailInfo.strCreatetime = cursor.getString(cursor.getColumnIndex("createTime"));
        videoDetailInfo.mapType = cursor.getInt(cursor.getColumnIndex("mapType"));
        videoDetailInfo.gpsAccurary = cursor.getInt(cursor.getColumnIndex("gpsAccurary"));
        videoDetailInfo.addrdetail = cursor.getString(cursor.getColumnIndex("addrdetail"));
        videoDetailInfo.strLatitude = cursor.getString(cursor.getColumnIndex("latitude"));
        videoDetailInfo.strLongtitude = cursor.getString(cursor.getColumnIndex("longtitude"));
        videoDetailInfo.strActivityID = cursor.getString(cursor.getColumnIndex("activityUID"));
        // Trims the description but keeps one trailing space if it had one: "  hi  " becomes "hi
        // ". The display text is built here, before the title is appended below.
        if (!TextUtils.isEmpty(videoDetailInfo.strDesc)) {
            if (videoDetailInfo.strDesc.endsWith(" ")) {
                videoDetailInfo.strDesc = videoDetailInfo.strDesc.trim();
                videoDetailInfo.strDesc += " ";
            } else {
                videoDetailInfo.strDesc = videoDetailInfo.strDesc.trim();
            }
            videoDetailInfo.strDescForDisplay = HtmlStripper.stripForDisplay(videoDetailInfo.strDesc, AppStateModel.getInstance().isInChina());
        }
        videoDetailInfo.nLikeCount = cursor.getInt(cursor.getColumnIndex("likes"));
        videoDetailInfo.nPlayCount = cursor.getInt(cursor.getColumnIndex("plays"));
        videoDetailInfo.nShareCount = cursor.getInt(cursor.getColumnIndex("forwards"));
        videoDetailInfo.strAddrbrief = cursor.getString(cursor.getColumnIndex("addrbrief"));
        videoDetailInfo.strPuid = cursor.getString(cursor.getColumnIndex("puid"));
        videoDetailInfo.strPver = cursor.getString(cursor.getColumnIndex("pver"));
        videoDetailInfo.strViewURL = cursor.getString(cursor.getColumnIndex("viewURL"));
        videoDetailInfo.strMp4URL = cursor.getString(cursor.getColumnIndex("mp4URL"));
        videoDetailInfo.nViewparms = cursor.getInt(cursor.getColumnIndex("perms"));
        videoDetailInfo.strCommentCount = cursor.getString(cursor.getColumnIndex("comments"));
        String videoTagText = cursor.getString(cursor.getColumnIndex("videotag"));
        if (!TextUtils.isEmpty(videoTagText)) {
            // Comma separated tags become an array. Empty text leaves the array unchanged.
            videoDetailInfo.videoTagArray = videoTagText.split(",");
        }
        // The liked flag comes from LikeManager, not from the row.
        videoDetailInfo.bLiked = LikeManager.getInstance().isLiked(videoDetailInfo.strPuid);
        videoDetailInfo.nFollowState = cursor.getInt(cursor.getColumnIndex("followstate"));
        videoDetailInfo.lUpdateTime = cursor.getInt(cursor.getColumnIndex("updatetime"));
        boolean isExcellentCreator = false;
        // Only the exact text "1" counts as true. Null or any other value gives false.
        videoDetailInfo.bAuthentication = "1".equals(cursor.getString(cursor.getColumnIndex("authentication")));
        if ("1".equals(cursor.getString(cursor.getColumnIndex("excellentCreator")))) {
            isExcellentCreator = true;
        }
        videoDetailInfo.bExcellentCreator = isExcellentCreator;
        parseDownloadInfo(videoDetailInfo, cursor.getString(cursor.getColumnIndex("videoDownloadInfoList")));
        parseStatisticsInfo(videoDetailInfo, cursor.getString(cursor.getColumnIndex("videoStatisticsInfo")));
        // The title is appended with no separator: description "Nice " and title "Trip" give "Nice
        // Trip". strDescForDisplay, set earlier, leaves the title out.
        if (!TextUtils.isEmpty(videoDetailInfo.strTitle)) {
            if (TextUtils.isEmpty(videoDetailInfo.strDesc)) {
                videoDetailInfo.strDesc = videoDetailInfo.strTitle;
            } else {
                videoDetailInfo.strDesc += videoDetailInfo.strTitle;
            }
        }
        // Keyword spans are built before mentions, so applyUserRefers can skip mentions that start
        // inside them.
        videoDetailInfo.mSpannableTextInfo = buildSpannableText(context, videoDetailInfo.strDesc);
        computeRecyVideoSize(videoDetailInfo);
        videoDetailInfo.refer = cursor.getString(cursor.getColumnIndex("referredUsers"));
        applyUserRefers(context, videoDetailInfo, videoDetailInfo.refer);
        return videoDetailInfo;
    }

    public static Section buildSpannableText(Context context, String rawText) {
        return buildColoredText(context, rawText, R.color.color_006bdf);
    }

    /**
     * Sanitizes and strips the text, extracts keywords, and adds one colored item per keyword. The
     * loop pairs keyword i with offsets entry i and takes element 0 of that int array as the
     * start.
     */
    public static Section buildColoredText(Context context, String rawText, int colorRes) {
        String strip = HtmlStripper.strip(TextSanitizer.sanitize(rawText));
        List extractKeywords = HtmlStripper.extractKeywords(strip, false);
        String[] strArr = null;
        if (extractKeywords != null && extractKeywords.size() > 0) {
            // An empty or null keyword list leaves strArr null, so no items are added.
            strArr = (String[]) extractKeywords.toArray(new String[extractKeywords.size()]);
        }
        Section section = new Section(strip);
        ArrayList findOffsets = HtmlStripper.findOffsets(strip, strArr);
        if (strArr != null && !findOffsets.isEmpty()) {
            for (int keywordIndex = 0; keywordIndex < findOffsets.size(); keywordIndex++) {
                section.addItem(strArr[keywordIndex], ((int[]) findOffsets.get(keywordIndex))[0], context.getResources().getColor(colorRes));
            }
        }
        return section;
    }

    /**
     * referJson is a JSON object whose keys are mention texts. Every occurrence of each key in strDesc
     * is highlighted unless it starts inside an existing item. The description's spannable text
     * must already be built.
     */
    public static void applyUserRefers(Context context, VideoDetailInfo videoDetailInfo, String referJson) {
        int searchFrom;
        if (!TextUtils.isEmpty(referJson) && !TextUtils.isEmpty(videoDetailInfo.strDesc)) {
            int color = context.getResources().getColor(R.color.color_006bdf);
            try {
                videoDetailInfo.mVideoDescUserReferJson = new JSONObject(referJson);
                Iterator<String> keys = videoDetailInfo.mVideoDescUserReferJson.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    // Each search resumes right after the previous match, so overlapping
                    // occurrences are missed: key "aa" in "aaa" matches only at 0.
                    for (int indexOf = videoDetailInfo.strDesc.indexOf(next); indexOf >= 0; indexOf = videoDetailInfo.strDesc.indexOf(next, searchFrom)) {
                        searchFrom = indexOf + next.length();
                        // Skip occurrences that fall inside an already highlighted span
                        boolean insideItem = false;
                        Iterator<Section.Item> it = videoDetailInfo.mSpannableTextInfo.items.iterator();
                        while (true) {
                            if (it.hasNext()) {
                                Section.Item sectionItem = it.next();
                                // Both bounds are strict. For an item at offset 5 with label
                                // length 4, starts 6 to 8 count as inside, while a start at
                                // exactly 5 is added again.
                                if (indexOf > sectionItem.offset && indexOf < sectionItem.offset + sectionItem.label.length()) {
                                    insideItem = true;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        if (!insideItem) {
                            // Added items join the list that later occurrences and later keys
                            // check, so a later mention starting inside this one is skipped.
                            videoDetailInfo.mSpannableTextInfo.addItem(next, indexOf, color);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The display width always equals the screen width. An unknown size gives a square. An aspect
     * ratio below 0.75 is capped at width / 0.75. Otherwise the height follows the video's ratio.
     * Example with screen width 1080: 720x1280 gives 1440, and 1920x1080 gives 607.
     */
    public static void computeRecyVideoSize(VideoDetailInfo videoDetailInfo) {
        int videoWidth = videoDetailInfo.nWidth;
        int videoHeight = videoDetailInfo.nHeight;
        int screenWidth = ScreenInfo.getInstance().width;
        videoDetailInfo.mRecyVideoWith = screenWidth;
        if (videoWidth <= 0 || videoHeight <= 0) {
            videoDetailInfo.mRecyVideoHeight = screenWidth;
        } else if (((float) videoWidth) / videoHeight < 0.75f) {
            videoDetailInfo.mRecyVideoHeight = (int) (screenWidth / 0.75f);
        } else {
            videoDetailInfo.mRecyVideoHeight = (screenWidth * videoHeight) / videoWidth;
        }
    }

    public static void parseStatisticsInfo(VideoDetailInfo videoDetailInfo, String statisticsJson) {
        // Empty text leaves the field unchanged. Malformed JSON makes Gson throw
        // JsonSyntaxException, which is not caught here.
        if (!TextUtils.isEmpty(statisticsJson)) {
            videoDetailInfo.statisticinfo = new Gson().fromJson(statisticsJson, VideoStatisticsInfo.class);
        }
    }

    /**
     * Empty input returns null. Trailing "&" characters are removed, and "/" is added when there
     * is neither a "/" at the end nor a query. "fromApp" is appended with "&" or "?". Example with
     * source S: "share/abc&&" becomes "share/abc/?fromApp=S", and "p?a=1&" becomes
     * "p?a=1&fromApp=S". A URL that already contains "fromApp=" keeps its value.
     */
    public static String appendFromAppParam(Context context, String viewUrl) {
        if (TextUtils.isEmpty(viewUrl)) {
            return null;
        }
        while (viewUrl.endsWith("&")) {
            viewUrl = viewUrl.substring(0, viewUrl.length() - 1);
        }
        if (!viewUrl.endsWith("/") && !viewUrl.contains("?")) {
            viewUrl = viewUrl + "/";
        }
        String source = AppSourceUtils.getSource(context);
        if (TextUtils.isEmpty(source)) {
            // An empty source is sent as "Unknown".
            source = "Unknown";
        }
        String fromAppParam = "fromApp=" + source;
        if (!viewUrl.contains("fromApp=")) {
            if (viewUrl.contains("?")) {
                return viewUrl + "&" + fromAppParam;
            }
            return viewUrl + "?" + fromAppParam;
        }
        return viewUrl;
    }

    public static void parseDownloadInfo(VideoDetailInfo videoDetailInfo, String downloadJson) {
        if (!TextUtils.isEmpty(downloadJson)) {
            try {
                JSONArray jSONArray = new JSONArray(downloadJson);
                // Only the first array entry is read. The opt getters give 0 or an empty string
                // for missing keys.
                if (jSONArray.length() > 0) {
                    JSONObject jSONObject = (JSONObject) jSONArray.get(0);
                    VideoDownloadinfo videoDownloadinfo = new VideoDownloadinfo();
                    videoDownloadinfo.size = jSONObject.optLong("size");
                    videoDownloadinfo.url = jSONObject.optString("url");
                    videoDownloadinfo.type = jSONObject.optInt("type");
                    videoDownloadinfo.num = jSONObject.optLong("num");
                    videoDetailInfo.downloadinfo = videoDownloadinfo;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
