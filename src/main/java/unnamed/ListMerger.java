/*
 * Merges a freshly loaded page into the messages already shown without duplicating entries that
 * appear in both.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ListMerger {
    public static final ListMerger INSTANCE = new ListMerger();

    private ListMerger() {
    }

    /**
     * Each old entry is replaced by the first remaining new entry with the same sortKey, or with
     * the same content when its own sortKey is 0. A matched new entry is removed, so it pairs only
     * once. Example: old [A 5, B 0 "hi"] and new [N 9, A' 5, B' 12 "hi"] give [N, A', B'].
     */
    public static List<FeedbackMessage> mergeLists(List<FeedbackMessage> oldList, List<FeedbackMessage> newList) {
        Intrinsics.checkNotNullParameter(oldList, "oldList");
        Intrinsics.checkNotNullParameter(newList, "newList");
        ArrayList merged = new ArrayList();
        ArrayList remaining = new ArrayList();
        remaining.addAll(newList);
        int count = oldList.size();
        for (int oldIndex = 0; oldIndex < count; oldIndex = oldIndex + 1) {
            FeedbackMessage item = oldList.get(oldIndex);
            int remainingCount = remaining.size();
            int newIndex = 0;
            while (newIndex < remainingCount) {
                FeedbackMessage candidate = (FeedbackMessage) remaining.get(newIndex);
                if (item.sortKey == candidate.sortKey) {
                    remaining.remove(newIndex);
                    item = candidate;
                    break;
                }
                if (item.sortKey == 0 && TextUtils.equals(item.content, candidate.content)) {
                    remaining.remove(newIndex);
                    item = candidate;
                    break;
                }
                newIndex++;
            }
            merged.add(item);
        }
        if (!remaining.isEmpty()) {
            // Unmatched new entries go to the front in their original order, ahead of all merged
            // old entries.
            merged.addAll(0, remaining);
        }
        return merged;
    }
}
