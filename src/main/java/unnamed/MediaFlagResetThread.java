/*
 * A background thread walks every item of a MediaItemSource, group by group. For each non-null
 * item it sets the "flag" column to 0 in the content-provider rows whose _data equals the item's
 * path, issuing one update per item. A null source makes the thread return at once.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.bradalio.mediasourcelib.model.ExtMediaItem;

public final class MediaFlagResetThread extends Thread {
    final Context context;
    final MediaItemSource source;

    @Override public final void run() {
        if(this.source == null) return;
        int groupCount = this.source.getGroupCount();
        for(int groupIndex = 0; groupIndex < groupCount; ++groupIndex) {
            int childCount = this.source.getCount(groupIndex);
            for(int childIndex = 0; childIndex < childCount; ++childIndex) {
            	ExtMediaItem item = this.source.getItem(groupIndex, childIndex);
            	if(item != null) {
            		// The URI comes from ProviderConfig for the "MediaItem" name and is looked up
            		// again for every item.
            		Uri uri = ProviderConfig.getUri("MediaItem");
            		ContentValues values = new ContentValues();
            		values.put("flag", Integer.valueOf(0));
            		// Rows are matched by path, so items that share a path update the same rows
            		// more than once.
            		this.context.getApplicationContext().getContentResolver().update(uri, values,
            				"_data = ?", new String[]{item.path});
            	}
            }
        }
    }
    public MediaFlagResetThread(MediaItemSource src, Context ctxt) {
        this.source = src;
        this.context = ctxt;
    }
}
