/*
 * Orders MediaItem objects by date or by title, as chosen by sortOrder. The constructor picks 3,
 * so a sorted list puts the newest date first.
 */
package unnamed;

import com.bradalio.mediasourcelib.model.MediaItem;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

//MediaItem排序比较函数
public final class GroupMediaItemComparator implements Comparator<MediaItem> {
    int sortOrder;

    public GroupMediaItemComparator() {
        sortOrder = 0;
        // Value 3 selects the descending-date branch. Value 2 would sort by ascending date, and
        // any other value falls through to the title comparison.
        sortOrder = 3;
    }

    private int compareItems(MediaItem lp, MediaItem rp) {
        if (lp == null || rp == null)
            return 0;
        if (lp == rp)
            return 0;
        if (sortOrder == 2) {
            if (lp.date < rp.date)
                return -1;
            return lp.date <= rp.date ? 0 : 1;
        }
        if (sortOrder == 3) {
            if (lp.date > rp.date)
                return -1;
            return lp.date >= rp.date ? 0 : 1;
        }

        Collator ct = null;
        try {
            ct = Collator.getInstance(Locale.CHINA);
        } catch (Exception ex) {
        }
        // Without a collator, or with a null title on either side, the pair counts as equal, so
        // the sort leaves their relative order alone.
        if (ct == null || lp.title == null || rp.title == null)
            return 0;
        if (ct.compare(lp.title, rp.title) < 0)
            return -1;
        return ct.compare(lp.title, rp.title) <= 0 ? 0 : 1;
    }

    @Override
    public int compare(MediaItem item, MediaItem item02) {
        return compareItems(item, item02);
    }
}
