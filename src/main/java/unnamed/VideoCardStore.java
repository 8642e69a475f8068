/*
 * Writes like and play counts to the content-provider table named VideoCard for the row matching
 * puid and pver, with the URI resolved once and cached statically.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

public class VideoCardStore {

    private static Uri videoCardUri;

    private static Uri getVideoCardUri(){
        if (videoCardUri == null){
            synchronized (VideoCardStore.class){
                if (videoCardUri == null){
                    videoCardUri = ProviderConfig.getUri("VideoCard");
                }
            }
        }
        return videoCardUri;
    }

    public static void updateVideoCardStats(ContentResolver contentResolver, String likes, String plays, String puid, String pver){
        ContentValues values = new ContentValues();
        // Empty or null counts are left out, so only supplied values overwrite columns: likes "12"
        // with plays "" updates likes alone.
        if (!TextUtils.isEmpty(likes)){
            values.put("likes", likes);
        }
        if (!TextUtils.isEmpty(plays)){
            values.put("plays", plays);
        }
        if (!TextUtils.isEmpty(null)){
            values.put("forwards", (String) null);
        }
        // With nothing to write, no update call is made.
        if (values.size() > 0){
            contentResolver.update(getVideoCardUri(), values, "puid = ? AND pver = ?", new String[]{puid, pver});
        }
    }

}
