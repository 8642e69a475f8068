/*
 * Keeps a paged comment list that combines server pages with comments the user has just posted.
 * loadComments fetches a page on the io scheduler and converts each response item with
 * fromServerItem. It then stores the page in cachedItems on the main thread and hands
 * getMergedComments to the callback. addLocalComment puts new local comments at the front of
 * localItems, and getMergedComments slots them in after the pinned server comments. Static helpers
 * build the highlighted span text for reply prefixes and @-mentions, and write a comment count
 * back through a content provider.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.selvanex.teldedex.community.comment.model.CommentInfoModel;
import com.selvanex.teldedex.community.comment.model.CommentItemInfoModel;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Instance state is read and written from both the io thread (totalCount, pinnedCount in
 * parseResponse) and the main thread (page, cachedItems, localItems), with no locking.
 */
public final class CommentListManager {

    /**
     * 当前加载到第几页
     */
    int page;

    /**
     * 当前是否正在加载评论
     */
    boolean loading;

    /**
     * 接口返回的评论总数
     */
    int totalCount;

    /**
     * 缓存从接口回来的评论数据
     */
    List<CommentItem> cachedItems;

    /**
     * 本地新发的评论数据
     */
    List<CommentItem> localItems;

    /**
     * 本地新发评论 ID
     */
    List<String> localIds;

    /**
     * 置顶评论数量
     */
    public int pinnedCount;

    /**
     * Both local lists start empty and are never reassigned, so getMergedComments can read
     * localItems without a null check; cachedItems stays null until the first successful load.
     */
    public CommentListManager() {
        localItems = new ArrayList<>();
        localIds = new ArrayList<>();
    }

    /**
     * Reads data.userInfo and data.replyInfo without null checks, unlike parseResponse, so callers
     * must pass items where both are present. Server times that contain a dash are first converted
     * by ClickThrottle.toDigitsTimestamp, then every time is turned into relative text by
     * formatTimestampAgo.
     */
    static CommentItem fromServerItem(Context context, CommentListResponse.CommentResponseItem data) {
        CommentItem item = new CommentItem();
        item.commentId = data.commentId;
        item.counters.setValue(data.counter);
        item.isReply = (data.replyFlag == 1);
        item.flags.setValue(data.likeFlag == 1);
        item.createTime = data.createTime;
        if (item.createTime.contains("-")) {
            item.createTime = ClickThrottle.toDigitsTimestamp(item.createTime);
        }
        item.createTime = VideoUtils.formatTimestampAgo(item.createTime, context);
        item.userId = data.userInfo.userId;
        item.nickname = data.userInfo.nickname;
        if (!TextUtils.isEmpty(item.nickname)) {
            item.nickname = item.nickname.trim();
        }
        item.avatarUrl = data.userInfo.avatarUrl;
        item.level = data.userInfo.level;
        // Digits-only gender text is parsed with 0 as the fallback; any other text maps to 2.
        if (TextUtils.isDigitsOnly(data.userInfo.genderText)) {
            item.gender = IntParser.parseOrDefault(data.userInfo.genderText, 0);
        } else {
            item.gender = 2;
        }
        item.content = data.content;
        // Trims both ends but keeps one trailing space when the original ended in one, e.g. " hi
        // " becomes "hi " and "hi" stays "hi".
        if (!TextUtils.isEmpty(item.content)) {
            String trimmed = item.content.trim();
            item.content = item.content.endsWith(" ") ? trimmed + " " : trimmed;
        }

        item.spans = new Section(item.content);

        item.parentId = data.parentId;
        item.replyUserId = data.replyInfo.userId;
        item.replyNickname = data.replyInfo.replyNickname;
        if (!TextUtils.isEmpty(item.replyNickname)) {
            item.replyNickname = item.replyNickname.trim();
            // The span text becomes prefix + nickname + " : " + content, so the two highlights sit
            // at 0 and at prefix length. With a 5-character prefix in an English locale the space
            // makes it 6, and the nickname highlight starts at index 6.
            String replyRealText = context.getString(
                    R.string.xiaoying_str_community_comment_reply);
            if (isEnglishLocale()) {
                replyRealText += " ";
            }

            item.spans.name = replyRealText + item.replyNickname + " : " + item.content;

            item.spans.addItem(replyRealText,
                    0,
                    context.getResources().getColor(R.color.color_999999));

            item.spans.addItem(item.replyNickname,
                    replyRealText.length(),
                    context.getResources().getColor(R.color.color_155599));
        }
        // Parsed after the reply prefix is built, so mention offsets are found in the full text
        // that includes the prefix. Malformed JSON is logged and the item is still returned, just
        // without mentions.
        String atUsers = data.extraJson;
        if (!TextUtils.isEmpty(atUsers)) {
            try {
                applyAtUsersToEntry(context, item, new JSONObject(atUsers));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return item;
    }

    /**
     * 分页加载评论
     */
    public final void loadComments(Context context, String puid, String pver,
            int pageNum, RequestCallback<List<CommentItem>> request) {
        // Drops overlapping calls instead of queueing them; the flag is cleared only in onSuccess
        // or onError, so a stream that never terminates blocks all later loads.
        if (loading) {
            return;
        }
        loading = true;

        CommentRequests.getCommentApi()
                .flatMap(new FetchCommentsFunction(puid, pver, pageNum))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<CommentListResponse, List<CommentItem>>() {

                    private List<CommentItem> parseResponse(CommentListResponse response)
                            throws Exception {
                        List<CommentItem> results = new ArrayList<>();
                        if (response == null) {
                            return results;
                        }
                        // Only the first page resets totalCount and pinnedCount, so later pages
                        // keep the total reported by page 1.
                        if (pageNum == 1) {
                            totalCount = response.totalCount;
                            pinnedCount = 0;
                        }
                        if (response.items != null && !response.items.isEmpty()) {
                            for (int position = 0; position < response.items.size(); position++) {
                                CommentListResponse.CommentResponseItem data = response.items.get(position);
                                CommentItem entry = fromServerItem(context, data);
                                results.add(entry);
                                // Besides building list items, each response row updates the
                                // shared UserBusinessManager and SvipInfoCache singletons for both
                                // the author and the replied-to user.
                                if (data.userInfo != null) {
                                    UserBusinessManager.getInstance().updateBusinessInfo(
                                            data.userInfo.userId, data.userInfo.businessInfo);
                                    UserBusinessManager.getInstance().updateBusinessInfo(data.userInfo.userId,
                                            data.userInfo.headBorderInfo);
                                    SvipInfoCache.getInstance().setSvip(data.userInfo.userId, data.userInfo.svipFlag);
                                }
                                if (data.replyInfo != null) {
                                    UserBusinessManager.getInstance().updateBusinessInfo(
                                            data.replyInfo.userId, data.replyInfo.businessInfo);
                                    UserBusinessManager.getInstance().updateBusinessInfo(data.replyInfo.userId,
                                            data.replyInfo.businessExtra);
                                    SvipInfoCache.getInstance().setSvip(data.replyInfo.userId, data.replyInfo.svipFlag);
                                }
                            }
                        }
                        return results;
                    }

                    @Override
                    public List<CommentItem> apply(CommentListResponse commentListResponse)
                            throws Exception {
                        return parseResponse(commentListResponse);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<CommentItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<CommentItem> apiResponse) {
                        // page advances only on success, so after a failure hasMore and the next
                        // pageNum still reflect the last good page. Page 1 replaces the cache;
                        // later pages append to it.
                        page = pageNum;
                        if (page == 1) {
                            cachedItems = apiResponse;
                        } else {
                            // 合并到缓存的实际数据中
                            if (apiResponse != null) {
                                cachedItems.addAll(apiResponse);
                            }
                        }
                        // 合并，整合本地新发和缓存后评论
                        List<CommentItem> merged = getMergedComments();
                        if (request != null) {
                            request.onRequestResult(true, merged);
                        }
                        loading = false;

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load still returns the current merged list, with false as the
                        // result flag, so the UI can keep showing cached and local comments.
                        List<CommentItem> merged = getMergedComments();

                        if (request != null) {
                            request.onRequestResult(false, merged);
                        }
                        loading = false;
                    }
                });

    }

    /**
     * A null user returns without adding anything. The new item starts unliked with a zero counter
     * and the current time, and is never marked isReply, so it is never counted as pinned.
     */
    public final void addLocalComment(Context context, LoginUserInfo user, String commentId,
            JsonPayload payload, String replyUserId, String replyNickname, String parentId) {
        CommentItem item;
        if (user == null) {
            return;
        } else {
            item = new CommentItem();
            item.content = payload.content;
            item.commentId = commentId;
            item.isReply = false;
            item.flags.setValue(false);
            item.counters.setValue(0);
            item.userId = user.auid;
            item.avatarUrl = user.avatarUrl;
            item.gender = user.gender;
            item.level = String.valueOf(user.level);
            item.nickname = user.nickname;
            item.createTime = formatCurrentTime(context);
            item.replyUserId = replyUserId;
            item.replyNickname = replyNickname;
            item.parentId = parentId;

            item.spans = new Section(item.content);
            if (!TextUtils.isEmpty(item.replyNickname)) {
                item.replyNickname = item.replyNickname.trim();
                String replyRealText = context.getString(
                        R.string.xiaoying_str_community_comment_reply);
                if (isEnglishLocale()) {
                    replyRealText += " ";
                }

                item.spans.name = replyRealText + item.replyNickname + " : " + item.content;

                item.spans.addItem(replyRealText,
                        0,
                        context.getResources().getColor(R.color.color_999999));

                item.spans.addItem(item.replyNickname,
                        replyRealText.length(),
                        context.getResources().getColor(R.color.color_155599));
            }
            if (payload.json != null) {
                applyAtUsersToEntry(context, item, payload.json);
            }
        }

        // Both lists are prepended in step, so index 0 of localItems and localIds is always the
        // newest local comment.
        localItems.add(0, item);
        localIds.add(0, item.commentId);
    }

    /**
     * 获取当前时间
     */
    public static String formatCurrentTime(Context context) {
        // Locale.US keeps the digits ASCII, matching the all-digit form that fromServerItem passes
        // to formatTimestampAgo.
        long time = System.currentTimeMillis();
        String timeStr = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(time));
        return VideoUtils.formatTimestampAgo(timeStr, context);
    }

    /**
     * Keys of json are mention nicknames. Every occurrence of each nickname in the span text is
     * highlighted, and each value is itself parsed as JSON for its "auiddigest" id. The map is
     * attached to the model before it is filled.
     */
    public static void applyAtUsersToComment(Context context, CommentInfoModel model,
            JSONObject json) {
        HashMap<String, String> atUserMap = new HashMap<>();
        model.setAtUserMap(atUserMap);
        Iterator<String> keys = json.keys();
        int colorBlue = context.getResources().getColor(R.color.white_p50);

        while (keys.hasNext()) {
            String replacedName = keys.next();
            List<Integer> indexList = HtmlStripper.findIndices(model.commentSpanTextInfo.name,
                    replacedName);
            if (indexList != null) {
                for (Integer index : indexList) {
                    model.commentSpanTextInfo.addItem(replacedName, index.intValue(), colorBlue);
                }
            }
            JSONObject userJson;
            // If one value is not valid JSON, only that nickname's id is skipped; its highlight is
            // already added and the loop continues with the next key.
            String atUserInfo = json.optString(replacedName);
            try {
                userJson = new JSONObject(atUserInfo);
                String atId = userJson.optString("auiddigest");
                if (!TextUtils.isEmpty(atId)) {
                    atUserMap.put(replacedName, atId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Same as applyAtUsersToComment but reaches the span text and map through getCommentInfo().
     */
    public static void applyAtUsersToItem(Context context, CommentItemInfoModel model,
            JSONObject json) {
        HashMap<String, String> atUserMap = new HashMap<>();
        model.getCommentInfo().setAtUserMap(atUserMap);
        Iterator<String> atUserNames = json.keys();
        int colorBlue = context.getResources().getColor(R.color.white_p50);

        while (atUserNames.hasNext()) {
            String nickname = atUserNames.next();
            List<Integer> indexList = HtmlStripper.findIndices(
                    model.getCommentInfo().commentSpanTextInfo.name, nickname);
            if (indexList != null) {
                for (Integer index : indexList) {
                    model.getCommentInfo().commentSpanTextInfo
                            .addItem(nickname, index.intValue(), colorBlue);
                }
            }
            JSONObject userInfoJson;
            String atUserInfo = json.optString(nickname);
            try {
                userInfoJson = new JSONObject(atUserInfo);
                String atId = userInfoJson.optString("auiddigest");
                if (!TextUtils.isEmpty(atId)) {
                    atUserMap.put(nickname, atId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Stores amount as the new value of the "comments" column, not as a delta, in every VideoCard
     * row matching both puid and pver.
     */
    public static void updateCommentCount(Context context, String puid, String pver, int amount) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = ProviderConfig.getUri("VideoCard");
        ContentValues values = new ContentValues();
        values.put("comments", amount);
        resolver.update(uri,
                values,
                "puid =? AND pver =?",
                new String[]{puid, pver});
    }

    /**
     * Same mention handling as the public variants, but writes to the CommentItem and highlights
     * with the same colour as the reply nickname, replacing any earlier atUserMap.
     */
    private static void applyAtUsersToEntry(Context context, CommentItem item, JSONObject json) {
        item.atUserMap = new HashMap<>();
        Iterator<String> atUserNames = json.keys();
        int colorBlue = context.getResources().getColor(R.color.color_155599);
        while (atUserNames.hasNext()) {
            String nickname = atUserNames.next();
            List<Integer> indexList = HtmlStripper.findIndices(item.spans.name, nickname);
            if (indexList != null) {
                for (Integer index : indexList) {
                    item.spans.addItem(nickname, index.intValue(), colorBlue);
                }
            }
            JSONObject userInfoJson;
            String atUserInfo = json.optString(nickname);
            try {
                userInfoJson = new JSONObject(atUserInfo);
                String atId = userInfoJson.optString("auiddigest");
                if (!TextUtils.isEmpty(atId)) {
                    item.atUserMap.put(nickname, atId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * An empty language code is treated as English, so the reply prefix then also gets its
     * trailing space.
     */
    public static boolean isEnglishLocale() {
        String language = Locale.getDefault().getLanguage();
        return TextUtils.isEmpty(language) || language.startsWith("en");
    }

    /**
     * 是否还有更多评论
     */
    public final boolean hasMore() {
        // Assumes 20 comments per page, e.g. totalCount 45 gives true at page 2 (45 > 40) and
        // false at page 3 (45 > 60).
        if ((totalCount) > (page * 20)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取整合的评论
     */
    public final List<CommentItem> getMergedComments() {
        // Builds a new list each call, so callers may modify the result without touching
        // cachedItems or localItems.
        List<CommentItem> results = new ArrayList<>();
        // 加上缓存的评论
        if (cachedItems != null && !cachedItems.isEmpty()) {
            results.addAll(0, cachedItems);
        }
        // 加上本地新发的评论
        if (!localItems.isEmpty()) {
            // 有缓存评论时，统计置顶评论数量
            if (cachedItems != null && !cachedItems.isEmpty()) {
                // Counts every cached item with isReply set, not just a leading run, and inserts
                // local comments at that index. With cached [A(isReply), B(isReply), C] and local
                // [L2, L1], the result is [A, B, L2, L1, C].
                pinnedCount = 0;
                for (int i = 0; i < cachedItems.size(); i++) {
                    if (cachedItems.get(i).isReply) {
                        pinnedCount++;
                    }
                }
            } else {
                // With no cached items, local comments go to the start; without local comments
                // pinnedCount is left as it was.
                pinnedCount = 0;
            }
            results.addAll(pinnedCount, localItems);
        }
        return results;
    }

    /**
     * Local comments are added on top of the server total, so a posted comment that later appears
     * in a server page can be counted twice.
     */
    public final int getTotalCount() {
        // 接口返回的评论数加上本地新发评论数
        return totalCount + (localItems != null ? localItems.size() : 0);
    }

    /**
     * Display model shared by server and local comments; createTime already holds relative text,
     * not a raw timestamp.
     */
    public static final class CommentItem {
        /**
         * 评论者 ID
         */
        public String userId;
        /**
         * 评论者昵称
         */
        public String nickname;
        /**
         * 回复的谁的 ID
         */
        public String replyUserId;
        /**
         * 回复的谁的昵称
         */
        public String replyNickname;
        public String parentId;
        /**
         * 评论内容
         */
        public String content;

        public String avatarUrl;
        public String commentId;
        public int gender;
        public boolean isReply;
        public String level;
        /**
         * Holds the display text plus coloured ranges for the reply prefix, reply nickname and
         * mentions, with offsets relative to its name.
         */
        public Section spans;

        /**
         * Maps a mentioned nickname to its "auiddigest" id; stays null when no mention JSON was
         * applied.
         */
        public Map<String, String> atUserMap;

        /**
         * counters receives the server counter (0 for local comments); flags is true only when the
         * server likeFlag was 1.
         */
        public final ObservableValue<Integer> counters = new ObservableValue<>();
        public final ObservableValue<Boolean> flags = new ObservableValue<>();
        public String createTime;
    }

}
