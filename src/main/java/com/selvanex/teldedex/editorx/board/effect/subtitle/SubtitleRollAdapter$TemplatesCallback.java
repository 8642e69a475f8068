package com.selvanex.teldedex.editorx.board.effect.subtitle;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import unnamed.TemplateListItem;
import unnamed.TemplateLoader;

/**
 * Receives the templates loaded for one page key, stores them in the shared cache, then shows them
 * and scrolls to the key's template.
 */
public final class SubtitleRollAdapter$TemplatesCallback implements TemplateLoader.TemplateCallback {
    final SubtitleRollAdapter adapter;
    final Map cache;
    final String pageKey;
    final RecyclerView recyclerView;

    public SubtitleRollAdapter$TemplatesCallback(SubtitleRollAdapter adapter, Map cache, String pageKey, RecyclerView recyclerView)
    {
        this.adapter = adapter;
        this.cache = cache;
        this.pageKey = pageKey;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onTemplatesLoaded(List<TemplateListItem> templates)
    {
        // Cached first, so returning to this page can reuse the list without loading it again.
        cache.put(pageKey, templates);
        adapter.setNewData(templates);
        adapter.notifyDataSetChanged();
        // Scrolling runs after the new data is set and refreshed, so the target position exists in
        // the adapter.
        adapter.scrollToTemplate(pageKey, recyclerView, templates);
    }
}
