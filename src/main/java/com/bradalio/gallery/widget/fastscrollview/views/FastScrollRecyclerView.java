package com.bradalio.gallery.widget.fastscrollview.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose adapter can name the section (e.g. the date) of the rows in view.
 */
public class FastScrollRecyclerView extends RecyclerView {

    public interface SectionTextProvider {
        String getSectionText(int position);
    }

    public FastScrollRecyclerView(Context context) {
        super(context);
    }

    public FastScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The section of the first row in view; null when the adapter names none.
     */
    public String getCurrentSectionText() {
        if (!(getAdapter() instanceof SectionTextProvider) || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return null;
        }
        int first = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        return first == NO_POSITION ? null : ((SectionTextProvider) getAdapter()).getSectionText(first);
    }
}
