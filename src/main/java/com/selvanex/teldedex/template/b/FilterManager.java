/*
 * Finds templates in a list that have just become fully visible and throttles each one by title
 * through stored timestamps. collectNewItems compares the fully visible positions of this pass
 * with those of the previous pass, so an item counts only when it newly enters full view. It
 * returns null when any argument is null.
 */
package com.selvanex.teldedex.template.b;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.sdk.model.template.TemplateInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.PrefsManager;
import unnamed.TemplateIdUtils;

public class FilterManager {
    private List<Integer> currentVisible = new ArrayList();
    private List<FilterItem> pendingItems = new ArrayList();
    /**
     * Fully visible positions from the previous call, kept between calls to detect newly visible
     * items.
     */
    private List<Integer> lastVisible = new ArrayList();

    public List<FilterItem> collectNewItems(Context context, List<TemplateInfo> templateArray,
                                            RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        if (templateArray == null || context == null || recyclerView == null || layoutManager == null) {
            return null;
        }
        // The returned list is this same reused instance, so its contents are replaced on the next
        // call.
        currentVisible.clear();
        pendingItems.clear();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        // Child index i is taken to match adapter position first+i; for example, first 3 and last
        // 5 visit children 0 to 2 as positions 3, 4 and 5.
        for (int i = 0; i <= lastVisibleItemPosition - firstVisibleItemPosition; i++) {
            int position = i + firstVisibleItemPosition;
            View view = recyclerView.getChildAt(i);
            boolean viewFullyVisible = isViewFullyVisible(view, recyclerView);
            if (viewFullyVisible) {
                currentVisible.add(position);
            }
            if (!lastVisible.contains(position) && viewFullyVisible) {
                // Also rejects position -1, which the layout manager reports when nothing is
                // visible.
                if (templateArray.size() > position && position >= 0) {
                    TemplateInfo templateInfo = templateArray.get(position);
                    if (templateInfo != null) {
                        // The key is built from the title, so templates sharing a title share one
                        // timestamp; a missing key reads as "0".
                        String format = "Material_filter_" + templateInfo.strTitle;
                        long millis = System.currentTimeMillis() - TemplateIdUtils.parseLong(PrefsManager.getInstance().getString(format, "0"));
                        // report each filter at most once per minute
                        if (millis >= 60000) {
                            // The timestamp is saved before the item is queued, so the minute
                            // starts even if the caller ignores the result.
                            PrefsManager.getInstance().setString(format, String.valueOf(System.currentTimeMillis()));
                            pendingItems.add(new FilterItem(position, templateInfo.strTitle, templateInfo.ttid));
                        }
                    }
                }
            }
        }
        lastVisible.clear();
        lastVisible.addAll(currentVisible);
        return pendingItems;
    }

    private boolean isViewFullyVisible(View itemView, View parentView) {
        if (itemView == null || parentView == null) {
            return false;
        }
        int top = itemView.getTop();
        int bottom = itemView.getBottom();
        // Uses the child's position inside the parent and checks only vertical bounds; with a
        // parent height of 800, a child with top -10 or bottom 810 is rejected.
        if (top < 0 || bottom > parentView.getHeight()) {
            return false;
        }
        return true;
    }
}
