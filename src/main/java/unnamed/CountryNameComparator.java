/*
 * Orders SortableItems by sortKey with a Collator for the given locale, so ordering follows that
 * locale's collation rules; a Collator is fetched on every compare.
 */
package unnamed;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class CountryNameComparator implements Comparator<SortableItem> {
    final Locale locale;

    public CountryNameComparator(Locale locale) {
        this.locale = locale;
    }

    @Override
    public final int compare(SortableItem sortableItem, SortableItem sortableItem2) {
        return Collator.getInstance(locale).compare(sortableItem.sortKey, sortableItem2.sortKey);
    }
}
