package unnamed;

import android.content.Context;

import com.bradalio.mediasourcelib.model.ExtMediaItem;
import com.bradalio.mediasourcelib.model.MediaGroupItem;

/**
 * The device's media as groups of items, read by position. A finished load tells the reload
 * listener, so a picker showing folders can reload them.
 */
public class MediaItemSource extends MediaStoreGroupLoader {
    private static ReloadListener reloadListener;

    public interface ReloadListener {
        void onReload();
    }

    public static void setReloadListener(ReloadListener listener) {
        reloadListener = listener;
    }

    /** Forgets the reload listener when the gallery goes away. */
    public static void clear() {
        reloadListener = null;
    }

    @Override
    public boolean load(Context context, MediaKind kind) {
        boolean loaded = super.load(context, kind);
        ReloadListener listener = reloadListener;
        if (listener != null) {
            listener.onReload();
        }
        return loaded;
    }

    /** The number of items in the group at this position; 0 for no group. */
    public int getCount(int groupIndex) {
        MediaGroupItem group = getGroupAt(groupIndex);
        return group == null || group.mediaItemList == null ? 0 : group.mediaItemList.size();
    }

    /** The item at childIndex in the group at groupIndex, or null. */
    public ExtMediaItem getItem(int groupIndex, int childIndex) {
        MediaGroupItem group = getGroupAt(groupIndex);
        if (group == null || group.mediaItemList == null || childIndex < 0 || childIndex >= group.mediaItemList.size()) {
            return null;
        }
        return group.mediaItemList.get(childIndex);
    }
}
