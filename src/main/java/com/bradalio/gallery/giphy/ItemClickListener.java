/*
 * Handles a tap on a history or trending row: picks the list and recycler by the adapter's type,
 * maps the tapped view to its adapter position, copies that row's text into the search field and
 * runs a search on it.
 */
package com.bradalio.gallery.giphy;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;


final class ItemClickListener implements View.OnClickListener {
    ItemClickListener(GiphySearchActivity.SearchListAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View view) {
            String text;
            if (adapter.type == 0) {

                List<String> list = ((List) adapter.items);
                RecyclerView recycler = GiphySearchActivity.getHistoryRecycler(adapter.activity);
                int position = recycler.getChildAdapterPosition(view);
                int lastIndex = kotlin.collections.CollectionsKt.getLastIndex(list);
                // getChildAdapterPosition yields -1 when the view has no adapter position, and the
                // range check turns that or any stale index into an early return without a search.
                if (0 <= position && lastIndex >= position) {
                    text = (String) list.get(position);
                } else {
                    return;
                }
            } else {
                List<String> list = ((List) adapter.items);
                RecyclerView recycler = GiphySearchActivity.getTrendingRecycler(adapter.activity);
                int position = recycler.getChildAdapterPosition(view);
                int lastIndex = kotlin.collections.CollectionsKt.getLastIndex(list);
                if (0 <= position && lastIndex >= position) {
                    text = (String) list.get(position);
                } else {
                    return;
                }
            }
            // Filling the field first keeps it in step with the searched term.
            GiphySearchActivity.getEditText(adapter.activity).setText((CharSequence) text);
            GiphySearchActivity.performSearch(adapter.activity, text);
        }

    final GiphySearchActivity.SearchListAdapter adapter;
}
