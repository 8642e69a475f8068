/*
 * Caches top user lists in a content provider table and reads them back for display. fetchTopUsers
 * calls the remote API and writes each user as a row, clearing the whole table on the first page.
 * It also stores a per-tag end flag, which isTopUsersEnd reads. queryTopUsers returns all cached
 * rows regardless of tag, and updateFollowFlag edits the follow flag of a user already cached.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.Gson;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.mixedpage.model.SimpleUserInfo;
import com.selvanex.teldedex.community.tag.api.model.ActivitySimpleUserInfo;
import com.selvanex.teldedex.community.tag.api.model.TopUserListResult;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.Single;
import io.reactivex.functions.Function;

public final class TopUserCache {

    /**
     * Reads the end flag that fetchTopUsers stores under this tag's key; only a stored value of 1,
     * after narrowing to int, counts as the end.
     */
    public static boolean isTopUsersEnd(Context appContext, String groupId) {
        String key = "TopUserIsEndFlag_" + groupId;
        return (int) KeyValueStore.getLong(appContext, key) == 1;
    }

    /**
     * Returns every row in provider order and never returns null. It gives an empty list when
     * there is no cursor and the users read so far when a row fails. The videosJson column written
     * by fetchTopUsers is not read here.
     */
    public static List<SimpleUserInfo> queryTopUsers(Context context) {
        List<SimpleUserInfo> userList = new ArrayList<>();

        Uri queryUri = ProviderConfig.getUri("TopUser");
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(queryUri, null, null, null, null);
        if (cursor == null) {
            return userList;
        }

        try {
            while (cursor.moveToNext()) {
                SimpleUserInfo userInfo = new SimpleUserInfo();
                userInfo.auid = cursor.getString(cursor.getColumnIndex("auid"));
                userInfo.name = cursor.getString(cursor.getColumnIndex("nickName"));
                userInfo.followCount = cursor.getInt(cursor.getColumnIndex("followCount"));
                userInfo.likeCount = cursor.getInt(cursor.getColumnIndex("likeCount"));
                userInfo.avatarUrl = cursor.getString(cursor.getColumnIndex("avatarUrl"));
                userInfo.followFlag = cursor.getInt(cursor.getColumnIndex("followFlag"));
                userList.add(userInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }

        return userList;
    }

    /**
     * Emits TRUE once the page is cached; the caller then reads the rows through queryTopUsers.
     * The country code and trace id are read when this method runs, not when the stream is
     * subscribed.
     */
    public static Single<Boolean> fetchTopUsers(final String tagId, final int pageNo) {
        String countryCode = AppStateModel.getInstance().getCountryCode();
        String tvTag = ClickThrottle.getTraceId();
        return TagRequests.getApi().flatMap(new TopUsersCall(tagId, pageNo, countryCode, tvTag))
                .map(new Function() {
                    // Caches the received top users and stores the end flag for this tag.
                    private Boolean cacheTopUsers(TopUserListResult result) {
                        ContentResolver contentResolver = AppContextProvider.getContext().getContentResolver();
                        Uri queryUri = ProviderConfig.getUri("TopUser");

                        // Page 0 or 1 deletes every cached top user, not only this tag's rows,
                        // since the inserted rows store no tag.
                        if (pageNo <= 1) {
                            contentResolver.delete(queryUri, null, null);
                        }

                        try {
                            for (int i = 0; i < result.topUsers.size(); i++) {
                                ContentValues contentValues = new ContentValues();
                                ActivitySimpleUserInfo userInfo = result.topUsers.get(i);
                                contentValues.put("auid", userInfo.auiddigest);
                                contentValues.put("avatarUrl", userInfo.headImgUrl);
                                contentValues.put("followFlag", userInfo.followFlag);
                                contentValues.put("likeCount", userInfo.likeCount);
                                contentValues.put("nickName", userInfo.nickName);
                                // Videos are serialized with Gson only when present, so a user
                                // without videos has no videosJson value in its row.
                                if (userInfo.videos != null) {
                                    Gson gson = new Gson();
                                    contentValues.put("videosJson", gson.toJson(userInfo.videos));
                                }
                                contentResolver.insert(queryUri, contentValues);
                            }

                            // The end flag is keyed by tag id, so each tag keeps its own flag even
                            // though the user rows are shared. It is not written if an insert
                            // throws first.
                            int end = result.end;
                            String loadMoreKey = "TopUserIsEndFlag_" + tagId;
                            KeyValueStore.putString(AppContextProvider.getContext(), loadMoreKey, end + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // TRUE is returned even when the inserts or the flag write failed, since
                        // those errors are only printed.
                        return Boolean.TRUE;
                    }

                    @Override
                    public final Object apply(Object obj) throws Exception {
                        return cacheTopUsers((TopUserListResult) obj);
                    }
                });
    }

    /**
     * Changes the flag only for a user already cached. The query checks for a matching row first,
     * and nothing is inserted when none exists; a null cursor counts as no row.
     */
    public static void updateFollowFlag(Context context, String auidDigest, int followFlag) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = ProviderConfig.getUri("TopUser");
        String whereClause = "auid= ?";
        String[] whereArgs = {auidDigest};
        Cursor cursor = contentResolver.query(uri, null, whereClause, whereArgs, null);
        boolean hasRecord = false;
        if (cursor != null) {
            hasRecord = cursor.moveToFirst();
            cursor.close();
        }
        if (hasRecord) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("followFlag", followFlag);
            contentResolver.update(uri, contentValues, whereClause, whereArgs);
        }
    }
}
