/*
 * Wraps the content-provider table named Publish: clearing it, deleting one row by _id and
 * querying one row's thumbnail and poster columns, all through a URI resolved once and cached
 * statically.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

public class PublishStore {

    private static Uri publishUri;

    private static Uri getPublishUri(){
        // The second null check inside the class lock keeps concurrent first callers from
        // resolving the URI twice.
        if (publishUri == null){
            synchronized (PublishStore.class){
                if (publishUri == null){
                    publishUri = ProviderConfig.getUri("Publish");
                }
            }
        }
        return publishUri;
    }

    public static void clearPublish(ContentResolver contentResolver){
        contentResolver.delete(getPublishUri(), null, null);
    }

    public static void deletePublishById(ContentResolver contentResolver, String id) {
        // The id is bound as a selection argument, not joined into the selection text.
        String selection = "_id = ? ";
        String[] selectionArgs = new String[]{id};
        contentResolver.delete(getPublishUri(), selection, selectionArgs);
    }

    public static Cursor queryThumbnailsById(ContentResolver contentResolver, String id){
        String[] projection = new String[]{
                "video_thumbnail_local_url", "video_thumbnail_big", "video_poster_local_url"
        };
        String selection = "_id = ?";
        String[] selectionArgs = new String[]{id};
        // Returns the cursor open, so the caller must close it and handle a null result.
        return contentResolver.query(getPublishUri(), projection, selection, selectionArgs,
                null);
    }

}
