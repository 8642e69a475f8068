/*
 * Caches recommended users for a module in a content provider and reads them back.
 * saveRecommendUsers checks the network, fetches the users on an io thread and inserts one
 * CustomizedUser row per user, with the user's videos stored as a Gson JSON string.
 * loadUsersByModule queries the rows for one module id and turns each into a SimpleUserInfo
 * through readUserInfo, which parses that JSON back into video entries. The writer and reader
 * share only the provider URI and the column names, so a column renamed on one side must be
 * renamed on the other.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.Gson;
import com.selvanex.teldedex.community.mixedpage.model.SimpleUserInfo;
import com.selvanex.teldedex.community.tag.api.model.ActivityRecommendUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.SingleObserver;
import io.reactivex.schedulers.Schedulers;

public final class CustomizedUserDao {

    /**
     * Returns at once when offline. Otherwise the request runs asynchronously and this method
     * returns before any row is written. Both subscribe and observe use the io scheduler, so the
     * inserts in onSuccess run off the main thread.
     */
    public static void saveRecommendUsers(final Context context, final String moduleId) {
        if (!NetworkUtils.isNetworkAvailable(context, true)) {
            return;
        }
        final String requestId = ClickThrottle.getRequestId();
        TagRequests.getApi()
                .flatMap(new RecommendUsersCall(requestId, moduleId))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new SingleObserver<List<ActivityRecommendUserInfo>>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    // The Disposable is not kept, so nothing here can cancel the request once it
                    // has started.
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable handle) {
                    }

                    @Override
                    public void onSuccess(List<ActivityRecommendUserInfo> users) {
                        // A null or empty result writes nothing.
                        if (users == null || users.isEmpty()) {
                            return;
                        }
                        ContentResolver resolver = context.getContentResolver();
                        Uri uri = ProviderConfig.getUri("CustomizedUser");
                        // Rows are inserted one at a time. If an insert or the JSON step throws,
                        // the loop stops there and the rows already inserted stay in the table.
                        try {
                            for (ActivityRecommendUserInfo userInfo : users) {
                                ContentValues values = new ContentValues();
                                values.put("auid", userInfo.auiddigest);
                                values.put("avatarUrl", userInfo.headImgUrl);
                                values.put("followCount", userInfo.followCount);
                                values.put("nickName", userInfo.nickname);
                                Gson gson = new Gson();
                                // The whole video list goes into one text column; readUserInfo
                                // parses it back with org.json.
                                String json = gson.toJson(userInfo.videos);
                                values.put("videosJson", json);
                                values.put("moduleId", moduleId);
                                resolver.insert(uri, values);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Maps the cursor's current row to a SimpleUserInfo. If the videos JSON does not parse as an
     * array, mUserVideoList is left unset. If a later element fails, the entries parsed before it
     * are kept.
     */
    private static SimpleUserInfo readUserInfo(Cursor cursor) {
        SimpleUserInfo userItemInfo = new SimpleUserInfo();
        userItemInfo.auid = cursor.getString(cursor.getColumnIndex("auid"));
        userItemInfo.name = cursor.getString(cursor.getColumnIndex("nickName"));
        userItemInfo.followCount = cursor.getInt(cursor.getColumnIndex("followCount"));
        userItemInfo.avatarUrl = cursor.getString(cursor.getColumnIndex("avatarUrl"));
        String videoJson = cursor.getString(cursor.getColumnIndex("videosJson"));
        try {
            JSONArray jsonArray = new JSONArray(videoJson);
            userItemInfo.mUserVideoList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                userItemInfo.mUserVideoList.add(MixedPageLoader.parseVideoInfo(jsonObject));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userItemInfo;
    }

    public static List<SimpleUserInfo> loadUsersByModule(Context context, String moduleId) {
        ContentResolver resolver = context.getContentResolver();
        List<SimpleUserInfo> infoList = new ArrayList<>();
        Cursor cursor = resolver.query(ProviderConfig.getUri("CustomizedUser"), null, "moduleId = ?",
                new String[]{moduleId}, null);

        // A null cursor gives an empty list rather than null.
        if (cursor == null) {
            return infoList;
        }

        // Any exception while reading ends the loop and returns the users read so far, and the
        // cursor is closed in every case.
        try {
            while (cursor.moveToNext()) {
                infoList.add(readUserInfo(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return infoList;
    }
}
