package unnamed;

import com.bradalio.mediasourcelib.model.MediaItem;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class MediaItemComparator implements Comparator {
    int sortMode;

    /**
     * Mode 2 sorts oldest first, mode 3 newest first, and any other mode sorts by title with
     * Chinese collation. Nulls, the same item, a null title or an unavailable collator all compare
     * as equal.
     */
    private int compareItems(MediaItem mediaItem, MediaItem mediaItem2) {
        int i = 0;
        if (!(mediaItem == null || mediaItem2 == null || mediaItem == mediaItem2)) {
            if (this.sortMode == 2) {
                if (mediaItem.date < mediaItem2.date) {
                    return -1;
                }
                if (mediaItem.date > mediaItem2.date) {
                    i = 1;
                }
                return i;
            } else if (this.sortMode == 3) {
                if (mediaItem.date > mediaItem2.date) {
                    return -1;
                }
                if (mediaItem.date < mediaItem2.date) {
                    i = 1;
                }
                return i;
            } else {
                Collator collator = null;
                try {
                    collator = Collator.getInstance(Locale.CHINA);
                } catch (Exception unused) {
                }
                if (!(collator == null || mediaItem.title == null || mediaItem2.title == null)) {
                    if (collator.compare(mediaItem.title, mediaItem2.title) < 0) {
                        return -1;
                    }
                    // Runs the collator a second time and maps the result to -1, 0 or 1.
                    return collator.compare(mediaItem.title, mediaItem2.title) <= 0 ? 0 : 1;
                }
            }
        }
        return 0;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return compareItems((MediaItem) obj, (MediaItem) obj2);
    }

    /**
     * The default sort mode ends up 3, newest first.
     */
    public MediaItemComparator() {
        this.sortMode = 0;
        this.sortMode = 3;
    }
}
