/*
 * Writes a followed-users response into the FollowedUserList provider and into FollowManager's
 * state map on an io thread, then posts FollowStateEvent. Rows and map entries in state 11 are
 * kept and read back last, so they take precedence over the state 1 written from the response.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.selvanex.teldedex.community.follow.api.model.FollowedUserResult;
import org.greenrobot.eventbus.EventBus;

final class SaveFollowListTask implements Runnable
{
    final FollowListObserver observer;
    final FollowedUserResult result;
    
    @Override
    public void run() {
    	FollowManager manager = observer.manager;
    	Context context = observer.context;
        // A null result or null followings skips the rewrite, but the state 11 pass and the event
        // below still run.
        if (this.result != null && this.result.getFollowings() != null) {
            final ContentResolver contentResolver = context.getContentResolver();
            final Uri uri = ProviderConfig.getUri("FollowedUserList");
            // Deletes every row except those in state 11 before the new list is inserted.
            contentResolver.delete(uri, "followState <>?", new String[] { "11" });
            final ContentValues contentValues = new ContentValues();
            for (final FollowedUserResult.FollowingsBean followingsBean : this.result.getFollowings()) {
                // One ContentValues object is reused, so it is cleared for each user.
                contentValues.clear();
                contentValues.put("auidDigest", followingsBean.getAuiddigest());
                contentValues.put("nickName", followingsBean.getNickName());
                contentValues.put("profileImage", followingsBean.getProfileImageUrl());
                contentValues.put("followState", Integer.valueOf(1));
                if (contentResolver.insert(uri, contentValues) == null) {
                    contentResolver.update(uri, contentValues, (String)null, (String[])null);
                }
                // Each listed user also gets state 1 in the map and has its business info, extra
                // info and svip flag cached.
                manager.putFollowState(followingsBean.getAuiddigest(), 1);
                UserBusinessManager.getInstance().updateBusinessInfo(followingsBean.getAuiddigest(), followingsBean.businessJson);
                UserBusinessManager.getInstance().putExtra(followingsBean.getAuiddigest(), followingsBean.videoCreatorInfo);
                SvipInfoCache.getInstance().setSvip(followingsBean.getAuiddigest(), followingsBean.userSvipFlag);
            }
        }
        // Runs after the state 1 pass, so an auid that is listed in the response and also has a
        // state 11 row ends with 11 in the map.
        final Cursor query = context.getContentResolver().query(ProviderConfig.getUri("FollowedUserList"), (String[])null, "followState =?", new String[] { "11" }, (String)null);
        if (query != null) {
            while (query.moveToNext()) {
                final String string = query.getString(query.getColumnIndex("auidDigest"));
                manager.putFollowState(string, 11);
            }
            query.close();
        }
        EventBus.getDefault().post(new FollowStateEvent());
    }
    
    SaveFollowListTask(final FollowListObserver observer, final FollowedUserResult result) {
        this.observer = observer;
        this.result = result;
    }
}
