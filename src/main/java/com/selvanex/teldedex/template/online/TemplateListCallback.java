package com.selvanex.teldedex.template.online;

import com.selvanex.teldedex.template.entity.GifInfo;

import java.util.List;

/**
 * Results of OnlineTemplateManager: one item, or a page of items.
 */
public interface TemplateListCallback {
    void onTemplateLoaded(GifInfo templateInfo);

    void onTemplatesLoaded(List<GifInfo> list);
}
