/*
 * Reads recommended users from a content provider table and writes back their follow flag,
 * alongside a count held in a key-value store. queryRecommendUsers turns each cursor row into a
 * RecommendUserInfo, parsing numeric text columns and a JSON video list into three parallel
 * arrays. setFollowState updates the isfllowed column of one existing row, keyed by owner. The
 * recommend adapter displays these objects, so the followed, text and video fields set here are
 * what appear on screen.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RecommendUserStore {
    /**
     * Reads the long stored under the key RecommendUsersCount_0 and narrows it to int.
     */
    public static int getRecommendUsersCount(Context context) {
        return (int) KeyValueStore.getLong(context, "RecommendUsersCount_" + 0);
    }

    /**
     * Returns null when the provider gives no cursor; otherwise it returns a new list, which may
     * be empty. A row whose owner equals ownerId is left out, so that account does not appear in
     * its own recommendations.
     */
    public static ArrayList<RecommendUserInfo> queryRecommendUsers(Context context, String ownerId) {
        ArrayList<RecommendUserInfo> recommendUserInfos = null;
        Cursor cursor;
        cursor = context.getContentResolver().query(ProviderConfig.getUri("RecommendUsers"), null, null, null, null);
        if (cursor == null) {
            return null;
        }

        recommendUserInfos = new ArrayList();
        try {
            while (cursor.moveToNext()) {
                RecommendUserInfo recommendUserInfo = null;
                String stringValue = cursor.getString(cursor.getColumnIndex("isfllowed"));
                int intValue = 0;
                // A missing or non-numeric follow flag falls back to 0, which the adapter shows as
                // not followed.
                try {
                    intValue = Integer.valueOf(stringValue).intValue();
                } catch (Exception ex) {
                    // ignore
                }
                recommendUserInfo = new RecommendUserInfo();
                recommendUserInfo.followed = intValue;
                recommendUserInfo.ownerId = cursor.getString(cursor.getColumnIndex("owner"));
                if (recommendUserInfo.ownerId.equals(ownerId)) {
                    continue;
                }
                recommendUserInfo.nickname = cursor.getString(cursor.getColumnIndex("nikename"));
                if (!TextUtils.isEmpty(recommendUserInfo.nickname)) {
                    recommendUserInfo.nickname = recommendUserInfo.nickname.trim();
                }
                recommendUserInfo.avatarUrl = cursor.getString(cursor.getColumnIndex("profile"));
                // Unlike the follow flag, gender and level are parsed with no fallback. A null or
                // non-numeric value throws NumberFormatException out of the method, after the
                // finally block has closed the cursor.
                recommendUserInfo.gender = Integer.valueOf(cursor.getString(cursor.getColumnIndex("gender"))).intValue();
                recommendUserInfo.description = cursor.getString(cursor.getColumnIndex("description"));
                if (!TextUtils.isEmpty(recommendUserInfo.description)) {
                    recommendUserInfo.description = recommendUserInfo.description.trim();
                }
                recommendUserInfo.level = Integer.valueOf(cursor.getString(cursor.getColumnIndex("level"))).intValue();
                String videoListJson = cursor.getString(cursor.getColumnIndex("videolist"));
                if (!TextUtils.isEmpty(videoListJson)) {
                    try {
                        // All three arrays get the JSON array's length, so index i means the same
                        // video in each, and optString yields an empty string for a missing key.
                        // If the text is not a JSON array, the arrays stay null. If one element
                        // fails, the slots from that index on stay null. In either case the user
                        // is still added.
                        JSONArray videoArray = new JSONArray(videoListJson);
                        int videoCount = videoArray.length();
                        recommendUserInfo.videoTitles = new String[videoCount];
                        recommendUserInfo.videoLinks = new String[videoCount];
                        recommendUserInfo.videoMarks = new String[videoCount];
                        for (int i = 0; i < videoCount; i++) {
                            JSONObject videoInfoObj = videoArray.getJSONObject(i);
                            recommendUserInfo.videoTitles[i] = videoInfoObj.optString("t");
                            recommendUserInfo.videoLinks[i] = videoInfoObj.optString("l");
                            recommendUserInfo.videoMarks[i] = videoInfoObj.optString("m");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                recommendUserInfos.add(recommendUserInfo);
            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                    // ignore
                }
            }
        }
        return recommendUserInfos;
    }

    /**
     * First checks that a row for ownerId exists, and updates isfllowed only then, so no row is
     * ever inserted. A query that throws is swallowed and leaves isExist false, which skips the
     * update.
     */
    public static void setFollowState(Context context, String ownerId, int isFollow) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = ProviderConfig.getUri("RecommendUsers");
        String selection = "owner= ?";
        String[] selectionArgs = new String[] {ownerId};
        Cursor cursor = null;
        boolean isExist = false;
        try {
            cursor = contentResolver.query(uri, null, selection, selectionArgs, null);
            if (cursor != null) {
                isExist = cursor.moveToFirst();
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (isExist) {
            ContentValues values = new ContentValues();
            values.put("isfllowed", isFollow);
            contentResolver.update(uri, values, selection, selectionArgs);
        }
    }

    /**
     * One row's data. videoTitles holds the values the adapter passes to the image loader as
     * thumbnail sources, with videoLinks and videoMarks at matching indexes.
     */
    public static final class RecommendUserInfo {
        public String ownerId;
        public String nickname;
        public int followed;
        public String avatarUrl;
        public int level;
        public int gender;
        public String description;
        public String[] videoTitles;
        public String[] videoLinks;
        public String[] videoMarks;
    }
}
