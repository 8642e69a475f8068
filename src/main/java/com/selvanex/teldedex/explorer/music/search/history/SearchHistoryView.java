/*
 * Inflates the search history layout into itself, holding a HistoryTagView and a clear button
 * whose tap calls clearListener when one is set. setTags hands the list to the tag view and lays
 * it out at once, so each call rebuilds every tag row.
 */
package com.selvanex.teldedex.explorer.music.search.history;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.List;

import com.selvanex.teldedex.R;
import androidx.lifecycle.LifecycleObserver;

public class SearchHistoryView extends ConstraintLayout implements LifecycleObserver {
    public OnClearListener clearListener;
    public HistoryTagView tagView;

    public interface OnClearListener {
        void onClear();
    }

    public SearchHistoryView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Inflating with attachToRoot true adds the layout's views as children of this view, so
        // the findViewById calls that follow can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.explorer_view_search_history, this, true);
        this.tagView = (HistoryTagView) findViewById(R.id.viewHistoryTag);
        ((ImageView) findViewById(R.id.btnHisClear)).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (SearchHistoryView.this.clearListener != null) {
                    SearchHistoryView.this.clearListener.onClear();
                }
            }
        });
    }

    public final void setTags(List<String> list) {
        this.tagView.setTagList(list);
        this.tagView.layoutTags();
    }
}
