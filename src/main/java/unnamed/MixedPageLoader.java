/*
 * Fetches the community mixed page from the server, caches each module as a row in a content
 * provider, and rebuilds typed module objects from that cache. fetchMixedPage writes the response
 * into provider rows and stores the end flag. On the first page it clears the cache first. It then
 * calls queryMixedPageModules, which reads every cached row back and picks a JSON parser by module
 * type to fill that module's dataList. Customized-user modules are the exception: their JSON is
 * upserted into a separate provider table rather than parsed into the list. Parse failures are
 * printed and give shorter or empty lists rather than escaping to the caller.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.selvanex.teldedex.common.ui.banner.LoopViewPager;
import com.selvanex.teldedex.community.mixedpage.model.ActivityBannerInfo;
import com.selvanex.teldedex.community.mixedpage.model.MixedPageModuleInfo;
import com.selvanex.teldedex.community.mixedpage.model.SimpleUserInfo;
import com.selvanex.teldedex.community.mixedpage.model.SimpleVideoInfo;
import com.selvanex.teldedex.community.tag.api.model.MixedDataResponseResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Holds only static helpers and a nested mapper; it keeps no instance state, and all cached data
 * lives in the content provider and KeyValueStore.
 */
public final class MixedPageLoader {

    /**
     * Reads the end flag under the same key that fetchMixedPage writes. The long is narrowed to
     * int and compared with 1, so only a stored 1 counts as the end. The key suffix 0 matches the
     * pageType value given to every cached module row.
     */
    public static boolean isMixedPageEnd(Context context) {
        String key = "MixedPageIsEndFlag_" + 0;
        return (int) KeyValueStore.getLong(context, key) == 1;
    }

    /**
     * Fills only id, version and cover; callers such as parseActivityBanners and parseUserInfo add
     * the other fields. optString turns absent keys into empty strings, so none of these three
     * fields is left null.
     */
    public static SimpleVideoInfo parseVideoInfo(JSONObject videoJson) {
        SimpleVideoInfo videoInfo = new SimpleVideoInfo();
        videoInfo.puid = videoJson.optString("puiddigest");
        videoInfo.pver = videoJson.optString("ver");
        videoInfo.coverUrl = videoJson.optString("imgUrl");
        return videoInfo;
    }

    /**
     * Uses the digest as key and the keyword as value. Because Exception is caught, a null or
     * malformed string, or a non-object element, returns only the pairs read before the failure,
     * possibly none.
     */
    private static List<TagPair> parseHashTags(String jsonStr) {
        List<TagPair> tagPairList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject tagJson = jsonArray.getJSONObject(i);
                TagPair tagPair = new TagPair();
                tagPair.key = tagJson.optString("ayiddigest");
                tagPair.value = tagJson.optString("keyword");
                tagPairList.add(tagPair);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tagPairList;
    }

    /**
     * Parses one activity object into a list of at most one banner holding the activity's videos.
     * The banner is added only after every video parses, so a missing or malformed videos field or
     * a bad element gives an empty list. queryMixedPageModules then drops the module. The tagName
     * argument is stored on each video as traceRec; the caller passes the row's traceId column.
     */
    private static List<ActivityBannerInfo> parseActivityBanners(String jsonStr, String tagName) {
        List<ActivityBannerInfo> activityBannerInfoList = new ArrayList<>();
        try {
            ActivityBannerInfo activityBannerInfo = new ActivityBannerInfo();
            JSONObject activityJson = new JSONObject(jsonStr);
            activityBannerInfo.activityId = activityJson.optString("ayid");
            String coverUrl = activityJson.optString("coverImg");
            String videos = activityJson.optString("videos");
            JSONArray jsonArray = new JSONArray(videos);

            activityBannerInfo.videoInfoList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject videoJson = jsonArray.getJSONObject(i);
                SimpleVideoInfo videoInfo = parseVideoInfo(videoJson);
                videoInfo.videoDesc = TextSanitizer.sanitize(videoJson.optString("describe"));
                videoInfo.userName = TextSanitizer.sanitize(videoJson.optString("userName"));
                videoInfo.videotitle = videoJson.optString("title");
                // Only the first video takes the activity cover, and only when one is given. For
                // example, with coverImg set and three videos, video 0 shows the activity cover
                // while videos 1 and 2 keep their own imgUrl.
                if (i == 0 && !TextUtils.isEmpty(coverUrl)) {
                    videoInfo.coverUrl = coverUrl;
                }
                videoInfo.traceRec = tagName;
                activityBannerInfo.videoInfoList.add(videoInfo);
            }
            activityBannerInfoList.add(activityBannerInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return activityBannerInfoList;
    }

    /**
     * Requests one page tagged with a fresh trace id and caches the response before emitting. The
     * emitted list is every cached module, not just this page: after pages 1, 2 and 3, the third
     * emission holds the modules of all three. page is final because the anonymous mapper reads
     * it.
     */
    public static Observable<List<MixedPageModuleInfo>> fetchMixedPage(final int page, int pageSize) {
        String traceId = ClickThrottle.getTraceId();
        return TagRequests.getMixedData(traceId, page, pageSize).map(new Function() {
            // Caches the received modules, then reads them back from the provider.
            private List<MixedPageModuleInfo> cacheModules(MixedDataResponseResult mixedDataResponseResult) {
                ContentResolver contentResolver = AppContextProvider.getContext().getContentResolver();
                Uri uri = ProviderConfig.getUri("MixedPage");
                // Page 0 or 1 starts a fresh load. All pageType 0 module rows and every customized
                // user row are deleted before inserting, while later pages append to what is
                // already cached.
                if (page <= 1) {
                    contentResolver.delete(uri, "pageType =? ", new String[]{
                            0 + ""
                    });
                    contentResolver.delete(ProviderConfig.getUri("CustomizedUser"), null, null);
                }
                try {
                    // Each module becomes one row keyed by its server id, with the raw module JSON
                    // kept in moduleJson for queryMixedPageModules to parse on read. An exception
                    // here skips the remaining inserts and the end flag, but the catch below still
                    // lets the rows already cached be read back.
                    for (int i = 0; i < mixedDataResponseResult.getModulesDtoList.size(); i++) {
                        ContentValues contentValues = new ContentValues();
                        MixedDataResponseResult.ModuleBeanInfo item = mixedDataResponseResult.getModulesDtoList.get(i);
                        contentValues.put("_id", item.id + "");
                        contentValues.put("pageType", 0);
                        contentValues.put("title", item.title);
                        contentValues.put("desc", item.desc);
                        contentValues.put("type", item.type);
                        contentValues.put("flag", item.flag);
                        contentValues.put("moduleId", item.moduleId);
                        contentValues.put("iconUrl", item.icon);
                        contentValues.put("duration", item.duration);
                        contentValues.put("moduleJson", item.moduleInfo);
                        contentValues.put("backgroundUrl", item.backgroundImg);
                        contentValues.put("traceId", item.traceId);
                        contentResolver.insert(uri, contentValues);
                    }

                    // The end flag is written only after every insert has run, stored as the text
                    // form of isEnd under the key isMixedPageEnd reads.
                    String key = "MixedPageIsEndFlag_" + 0;
                    KeyValueStore.putString(AppContextProvider.getContext(), key, mixedDataResponseResult.isEnd + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Reads back every cached pageType 0 row; this also re-runs the customized user
                // upserts for all cached modules.
                return queryMixedPageModules(AppContextProvider.getContext());
            }

            // Bridges the raw Function interface. The upstream value must be a
            // MixedDataResponseResult, or the cast throws and the stream signals an error.
            @Override
            public final Object apply(Object obj) throws Exception {
                return cacheModules((MixedDataResponseResult) obj);
            }
        }).toObservable();
    }


    /**
     * Accepts either a single user object or an array of them, chosen by the first character. Any
     * other text, including an empty string, saves nothing. Only JSONException is caught here, so
     * a null content throws out to queryMixedPageModules, whose catch then ends the whole read.
     */
    private static void saveCustomizedUsers(Context context, String moduleId, String content) {
        try {
            if (content.startsWith("{")) {
                JSONObject userJson = new JSONObject(content);
                saveCustomizedUser(context, moduleId, userJson);
            } else if (content.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(content);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject userJsonObj = jsonArray.getJSONObject(i);
                    saveCustomizedUser(context, moduleId, userJsonObj);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Upserts one user keyed by module id plus user digest. The update runs first, and an insert
     * happens only when no row matched. queryMixedPageModules re-saves every cached module on each
     * read, so reading the same module again updates the earlier row instead of inserting a second
     * one.
     */
    private static void saveCustomizedUser(Context context, String moduleId, JSONObject userJsonObj) {
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues contentValues = new ContentValues();
        String auid = userJsonObj.optString("auiddigest");
        String nickName = userJsonObj.optString("nickName");
        String headImgUrl = userJsonObj.optString("headImgUrl");
        int followCount = userJsonObj.optInt("followCount");
        String videos = userJsonObj.optString("videos");
        contentValues.put("auid", auid);
        contentValues.put("avatarUrl", headImgUrl);
        contentValues.put("followCount", followCount);
        contentValues.put("nickName", nickName);
        contentValues.put("videosJson", videos);
        contentValues.put("moduleId", moduleId);
        Uri uri = ProviderConfig.getUri("CustomizedUser");
        int effectRowCount = contentResolver.update(uri, contentValues, "moduleId = ? and auid = ?", new String[]{moduleId, auid});
        if (effectRowCount <= 0) {
            contentResolver.insert(uri, contentValues);
        }
    }

    /**
     * Copies the columns shared by every module type; the caller sets type and dataList. The
     * iconUrl column lands in iconType, and desc is sanitized after it is read.
     */
    private static void readModuleInfo(Cursor cursor, MixedPageModuleInfo mixedPageModuleInfo) {
        mixedPageModuleInfo.id = cursor.getInt(cursor.getColumnIndex("_id"));
        mixedPageModuleInfo.title = cursor.getString(cursor.getColumnIndex("title"));
        mixedPageModuleInfo.flag = cursor.getInt(cursor.getColumnIndex("flag"));
        mixedPageModuleInfo.duration = cursor.getInt(cursor.getColumnIndex("duration"));
        mixedPageModuleInfo.iconType = cursor.getString(cursor.getColumnIndex("iconUrl"));
        mixedPageModuleInfo.moduleId = cursor.getString(cursor.getColumnIndex("moduleId"));
        mixedPageModuleInfo.backgroundUrl = cursor.getString(cursor.getColumnIndex("backgroundUrl"));
        mixedPageModuleInfo.desc = cursor.getString(cursor.getColumnIndex("desc"));
        mixedPageModuleInfo.desc = TextSanitizer.sanitize(mixedPageModuleInfo.desc);
    }

    /**
     * Counts default to 0 when absent. The video list is created only when a videos array is
     * present; without one, mUserVideoList keeps whatever SimpleUserInfo gives it. A non-object
     * element in videos throws JSONException to the caller.
     */
    private static SimpleUserInfo parseUserInfo(JSONObject userJson) throws JSONException {
        SimpleUserInfo simpleUserInfo = new SimpleUserInfo();
        simpleUserInfo.auid = userJson.optString("auiddigest");
        simpleUserInfo.name = userJson.optString("nickName");
        simpleUserInfo.name = TextSanitizer.sanitize(simpleUserInfo.name);
        simpleUserInfo.avatarUrl = userJson.optString("headImgUrl");
        simpleUserInfo.followFlag = userJson.optInt("followFlag");
        simpleUserInfo.likeCount = userJson.optInt("likeCount");
        simpleUserInfo.followCount = userJson.optInt("followCount");
        JSONArray videoArray = userJson.optJSONArray("videos");
        if (videoArray != null) {
            simpleUserInfo.mUserVideoList = new ArrayList<>();
            for (int i = 0; i < videoArray.length(); i++) {
                JSONObject videoJson = videoArray.getJSONObject(i);
                simpleUserInfo.mUserVideoList.add(parseVideoInfo(videoJson));
            }
        }
        return simpleUserInfo;
    }

    /**
     * Reads all pageType 0 rows in the provider's default order and turns each into a typed
     * module. Returns null only when the provider gives no cursor; otherwise it returns a list,
     * possibly empty.
     */
    static List<MixedPageModuleInfo> queryMixedPageModules(Context context) {
        Cursor cursor = context.getContentResolver().query(ProviderConfig.getUri("MixedPage"), null, "pageType =? ",
                new String[]{
                        "0"
                }, null);
        if (cursor == null) {
            return null;
        }
        List<MixedPageModuleInfo> mixedPageModuleInfoList = new ArrayList<>();
        // One try surrounds the whole loop. An exception in any row, such as an activity row whose
        // moduleJson is not a JSON object, stops the read and returns the modules built before it.
        // The finally always closes the cursor.
        try {
            while (cursor.moveToNext()) {
                MixedPageModuleInfo mixedPageModuleInfo;
                int moduleType = cursor.getInt(cursor.getColumnIndex("type"));
                // Most types are kept only when the parsed dataList is non-empty; rows of any type
                // not listed below are skipped without creating a module.
                if (moduleType == MixedPageModuleInfo.TYPE_BANNER_NORMAL || moduleType == MixedPageModuleInfo.TYPE_BANNER_DYNAMIC) {
                    mixedPageModuleInfo = new MixedPageModuleInfo();
                    mixedPageModuleInfo.type = moduleType;
                    MixedPageLoader.readModuleInfo(cursor, mixedPageModuleInfo);
                    String moduleJson = cursor.getString(cursor.getColumnIndex("moduleJson"));
                    mixedPageModuleInfo.dataList = MixedPageLoader.parseBannerItems(moduleJson);
                    if (mixedPageModuleInfo.dataList.size() > 0) {
                        mixedPageModuleInfoList.add(mixedPageModuleInfo);
                    }
                } else if (moduleType == MixedPageModuleInfo.TYPE_ACTIVITY) {
                    mixedPageModuleInfo = new MixedPageModuleInfo();
                    mixedPageModuleInfo.type = moduleType;
                    MixedPageLoader.readModuleInfo(cursor, mixedPageModuleInfo);
                    String moduleJson = cursor.getString(cursor.getColumnIndex("moduleJson"));
                    String traceId = cursor.getString(cursor.getColumnIndex("traceId"));
                    // The activity branch reads its header fields straight from moduleJson:
                    // iconflag defaults to 0, and iconUrl and count default to empty strings. The
                    // same JSON is then parsed again for the banner list.
                    JSONObject moduleJsonObj = new JSONObject(moduleJson);
                    mixedPageModuleInfo.iconFlag = moduleJsonObj.optInt("iconflag", 0);
                    mixedPageModuleInfo.iconUrl = moduleJsonObj.optString("iconUrl", "");
                    mixedPageModuleInfo.count = moduleJsonObj.optString("count", "");
                    mixedPageModuleInfo.dataList = parseActivityBanners(moduleJson, traceId);
                    if (mixedPageModuleInfo.dataList.size() > 0) {
                        mixedPageModuleInfoList.add(mixedPageModuleInfo);
                    }
                } else if (moduleType == MixedPageModuleInfo.TYPE_TOP_USER) {
                    mixedPageModuleInfo = new MixedPageModuleInfo();
                    mixedPageModuleInfo.type = moduleType;
                    MixedPageLoader.readModuleInfo(cursor, mixedPageModuleInfo);
                    String moduleJson = cursor.getString(cursor.getColumnIndex("moduleJson"));
                    mixedPageModuleInfo.dataList = MixedPageLoader.parseTopUsers(moduleJson);
                    if (mixedPageModuleInfo.dataList.size() > 0) {
                        mixedPageModuleInfoList.add(mixedPageModuleInfo);
                    }
                } else if (moduleType == MixedPageModuleInfo.TYPE_CUSTOMIZED_USER) {
                    mixedPageModuleInfo = new MixedPageModuleInfo();
                    mixedPageModuleInfo.type = moduleType;
                    MixedPageLoader.readModuleInfo(cursor, mixedPageModuleInfo);
                    String moduleJson = cursor.getString(cursor.getColumnIndex("moduleJson"));
                    // Customized users go to their own table instead of dataList, and the module
                    // is added even when the content held no users.
                    MixedPageLoader.saveCustomizedUsers(context, mixedPageModuleInfo.moduleId, moduleJson);
                    mixedPageModuleInfoList.add(mixedPageModuleInfo);
                } else if (moduleType == MixedPageModuleInfo.TYPE_CUSTOMIZED_MEDIA_IMAGE) {
                    mixedPageModuleInfo = new MixedPageModuleInfo();
                    mixedPageModuleInfo.type = moduleType;
                    MixedPageLoader.readModuleInfo(cursor, mixedPageModuleInfo);
                    String moduleJson = cursor.getString(cursor.getColumnIndex("moduleJson"));
                    mixedPageModuleInfo.dataList = MixedPageLoader.parseMediaImages(moduleJson);
                    if (mixedPageModuleInfo.dataList.size() > 0) {
                        mixedPageModuleInfoList.add(mixedPageModuleInfo);
                    }
                } else if (moduleType == MixedPageModuleInfo.TYPE_CUSTOMIZED_IMAGE_GROUP) {
                    mixedPageModuleInfo = new MixedPageModuleInfo();
                    mixedPageModuleInfo.type = moduleType;
                    MixedPageLoader.readModuleInfo(cursor, mixedPageModuleInfo);
                    String moduleJson = cursor.getString(cursor.getColumnIndex("moduleJson"));
                    mixedPageModuleInfo.dataList = MixedPageLoader.parseImageGroup(moduleJson);
                    // An image group needs at least two items
                    if (mixedPageModuleInfo.dataList.size() > 1) {
                        mixedPageModuleInfoList.add(mixedPageModuleInfo);
                    }
                } else if (moduleType == MixedPageModuleInfo.TYPE_CUSTOMIZED_MEDIA_VIDEO) {
                    mixedPageModuleInfo = new MixedPageModuleInfo();
                    mixedPageModuleInfo.type = moduleType;
                    MixedPageLoader.readModuleInfo(cursor, mixedPageModuleInfo);
                    String moduleJson = cursor.getString(cursor.getColumnIndex("moduleJson"));
                    mixedPageModuleInfo.dataList = MixedPageLoader.parseMediaVideos(moduleJson);
                    if (mixedPageModuleInfo.dataList.size() > 0) {
                        mixedPageModuleInfoList.add(mixedPageModuleInfo);
                    }
                } else if (moduleType == MixedPageModuleInfo.TYPE_HASH_TAG_LIST) {
                    mixedPageModuleInfo = new MixedPageModuleInfo();
                    mixedPageModuleInfo.type = moduleType;
                    MixedPageLoader.readModuleInfo(cursor, mixedPageModuleInfo);
                    String moduleJson = cursor.getString(cursor.getColumnIndex("moduleJson"));
                    mixedPageModuleInfo.dataList = MixedPageLoader.parseHashTags(moduleJson);
                    if (mixedPageModuleInfo.dataList.size() > 0) {
                        mixedPageModuleInfoList.add(mixedPageModuleInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return mixedPageModuleInfoList;
    }

    /**
     * Takes eventValue as a plain string. A malformed element stops the loop but keeps the items
     * parsed before it.
     */
    private static List<LoopViewPager.BannerItem> parseBannerItems(String jsonStr) {
        List<LoopViewPager.BannerItem> bannerDataList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemJsonObj = jsonArray.getJSONObject(i);
                LoopViewPager.BannerItem adsModel = new LoopViewPager.BannerItem();
                adsModel.id = itemJsonObj.optString("id");
                adsModel.url = itemJsonObj.optString("url");
                adsModel.eventType = itemJsonObj.optInt("eventType");
                adsModel.eventValue = itemJsonObj.optString("eventValue");
                adsModel.title = itemJsonObj.optString("title");
                bannerDataList.add(adsModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bannerDataList;
    }

    /**
     * Unlike parseBannerItems, the title comes from name, and eventValue is itself a JSON object
     * string whose parameter field is kept. If an element's eventValue is not a JSON object, the
     * outer catch ends the loop, so that item and all later ones are lost.
     */
    private static List<LoopViewPager.BannerItem> parseImageGroup(String jsonStr) {
        List<LoopViewPager.BannerItem> imageGroupDataList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemJsonObj = jsonArray.getJSONObject(i);
                LoopViewPager.BannerItem adsModel = new LoopViewPager.BannerItem();
                adsModel.id = itemJsonObj.optString("id");
                adsModel.url = itemJsonObj.optString("url");
                adsModel.title = itemJsonObj.optString("name");
                adsModel.eventType = itemJsonObj.optInt("eventType");
                String eventValue = itemJsonObj.optString("eventValue");
                JSONObject eventValueJsonObj = new JSONObject(eventValue);
                adsModel.eventValue = eventValueJsonObj.optString("parameter");
                imageGroupDataList.add(adsModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return imageGroupDataList;
    }

    private static List<LoopViewPager.BannerItem> parseMediaImages(String jsonStr) {
        List<LoopViewPager.BannerItem> imageGroupDataList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemJsonObj = jsonArray.getJSONObject(i);
                LoopViewPager.BannerItem adsModel = new LoopViewPager.BannerItem();
                adsModel.description = itemJsonObj.optString("description");
                // The inner try limits an eventValue failure to this item: eventType is already
                // set, eventValue stays unset, and the item is still added with its url and id.
                try {
                    adsModel.eventType = itemJsonObj.optInt("eventType");
                    String eventValue = itemJsonObj.optString("eventValue");
                    JSONObject eventValueJsonObj = new JSONObject(eventValue);
                    adsModel.eventValue = eventValueJsonObj.optString("parameter");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adsModel.url = itemJsonObj.optString("url");
                adsModel.id = itemJsonObj.optString("id");
                imageGroupDataList.add(adsModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return imageGroupDataList;
    }

    private static List<SimpleVideoInfo> parseMediaVideos(String jsonStr) {
        List<SimpleVideoInfo> videoDataList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemJsonObj = jsonArray.getJSONObject(i);
                SimpleVideoInfo videoInfo = new SimpleVideoInfo();
                videoInfo.videoDesc = TextSanitizer.sanitize(itemJsonObj.optString("description"));
                String eventValue = itemJsonObj.optString("eventValue");
                JSONObject eventValueJsonObj = new JSONObject(eventValue);
                JSONObject paramJsonObj = eventValueJsonObj.getJSONObject("parameter");
                videoInfo.puid = paramJsonObj.optString("puid");
                videoInfo.pver = paramJsonObj.optString("ver");
                videoInfo.coverUrl = paramJsonObj.optString("coverurl");
                videoInfo.videoUrl = paramJsonObj.optString("fileurl");
                String event = eventValueJsonObj.optString("event");
                // Width and height are set before the event string is parsed, so a bad event still
                // leaves them filled.
                videoInfo.width = paramJsonObj.optInt("width");
                videoInfo.height = paramJsonObj.optInt("height");
                try {
                    JSONObject eventJsonObj = new JSONObject(event);
                    videoInfo.todoCode = eventJsonObj.optInt("code");
                    videoInfo.todoContent = eventJsonObj.optString("parameter");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                videoDataList.add(videoInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return videoDataList;
    }

    /**
     * A single object gives one user, with ordernumber left at its default. An array numbers users
     * from 1 in array order, so the third element gets 3. Text starting with neither bracket gives
     * an empty list, and a failing element keeps the users before it.
     */
    private static List<SimpleUserInfo> parseTopUsers(String jsonStr) {
        List<SimpleUserInfo> userInfoList = new ArrayList<>();
        try {
            if (jsonStr.startsWith("{")) {
                JSONObject userJson = new JSONObject(jsonStr);
                SimpleUserInfo simpleUserInfo = MixedPageLoader.parseUserInfo(userJson);
                userInfoList.add(simpleUserInfo);
            } else if (jsonStr.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(jsonStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject userJson = jsonArray.getJSONObject(i);
                    SimpleUserInfo simpleUserInfo = MixedPageLoader.parseUserInfo(userJson);
                    // Order numbers start at 1
                    simpleUserInfo.ordernumber = i + 1;
                    userInfoList.add(simpleUserInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userInfoList;
    }

    /** Reads the mixed page kept in the cache (every page fetched so far). */
    public static final class CachedPageMapper implements Function<Object, List<MixedPageModuleInfo>> {
        /**
         * Ignores its input, so it can follow any upstream signal. Like queryMixedPageModules, it
         * returns null when the provider gives no cursor.
         */
        @Override
        public List<MixedPageModuleInfo> apply(Object ignored) {
            return queryMixedPageModules(AppContextProvider.getContext());
        }
    }
}
