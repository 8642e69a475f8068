/*
 * Orders MediaItem objects: mode 2 sorts by date ascending, mode 3 by date descending, and any
 * other mode by title under a Chinese-locale Collator. The constructor leaves mode 3 in place, so
 * by default newer items come first.
 */
package unnamed;

import com.bradalio.mediasourcelib.model.MediaItem;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class MediaItemComparator implements Comparator {
    int sortMode;

    private int compareItems(MediaItem mediaItem, MediaItem otherItem) {
        int order = 0;
        // Nulls and identical references compare equal. In title mode, items with a null title
        // also compare equal, as does any pair when no Collator could be obtained. Example in mode
        // 3: dates 9 and 5 give -1, so the item dated 9 sorts first.
        if (!(mediaItem == null || otherItem == null || mediaItem == otherItem)) {
            if (this.sortMode == 2) {
                if (mediaItem.date < otherItem.date) {
                    return -1;
                }
                if (mediaItem.date > otherItem.date) {
                    order = 1;
                }
                return order;
            } else if (this.sortMode == 3) {
                if (mediaItem.date > otherItem.date) {
                    return -1;
                }
                if (mediaItem.date < otherItem.date) {
                    order = 1;
                }
                return order;
            } else {
                // A Collator is fetched on each comparison. A failure to get one is swallowed, and
                // the pair then compares equal.
                Collator collator = null;
                try {
                    collator = Collator.getInstance(Locale.CHINA);
                } catch (Exception unused) {
                }
                if (!(collator == null || mediaItem.title == null || otherItem.title == null)) {
                    if (collator.compare(mediaItem.title, otherItem.title) < 0) {
                        return -1;
                    }
                    return collator.compare(mediaItem.title, otherItem.title) <= 0 ? 0 : 1;
                }
            }
        }
        return 0;
    }

    @Override
    public final int compare(Object firstObject, Object secondObject) {
        return compareItems((MediaItem) firstObject, (MediaItem) secondObject);
    }

    public MediaItemComparator() {
        this.sortMode = 0;
        this.sortMode = 3;
    }
}
