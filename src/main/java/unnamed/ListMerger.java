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
     * Each old item is replaced by its first match in newList, by equal sortKey or, when the old
     * sortKey is 0, by equal content. A matched new item is removed, so it replaces at most one
     * old item. Unmatched old items keep their place; leftover new items go in front in their own
     * order. Example: old [A5, B0 "hi"] and new [C7, A5', B9 "hi"] give [C7, A5', B9].
     */
    public static List<FeedbackMessage> mergeLists(List<FeedbackMessage> oldList, List<FeedbackMessage> newList) {
        Intrinsics.checkNotNullParameter(oldList, "oldList");
        Intrinsics.checkNotNullParameter(newList, "newList");
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        arrayList2.addAll(newList);
        int count = oldList.size();
        for (int i = 0; i < count; i = i + 1) {
            FeedbackMessage item = oldList.get(i);
            int size2 = arrayList2.size();
            int i2 = 0;
            while (i2 < size2) {
                FeedbackMessage item2 = (FeedbackMessage) arrayList2.get(i2);
                if (item.sortKey == item2.sortKey) {
                    arrayList2.remove(i2);
                    item = item2;
                    break;
                }
                if (item.sortKey == 0 && TextUtils.equals(item.content, item2.content)) {
                    arrayList2.remove(i2);
                    item = item2;
                    break;
                }
                i2++;
            }
            arrayList.add(item);
        }
        if (!arrayList2.isEmpty()) {
            arrayList.addAll(0, arrayList2);
        }
        return arrayList;
    }
}
