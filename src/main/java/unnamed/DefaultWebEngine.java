/*
 * Each open builds a WebPage from the request and the options' extras, registers one plugin per
 * feature and then the page event handler, adds the page to the session and loads it. Features sit
 * in a list guarded by its own lock and are copied before use, so a feature added later only
 * reaches pages opened after it. Url lookup and release both walk the session's pages.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens hybrid pages (WebPage) in one session, each with the engine's features installed and the
 * page events handled (H5PageEventHandler).
 */
public final class DefaultWebEngine extends AbstractEventNode implements WebEngine {
    private final List<PageFeature> features = new ArrayList<>();
    private final PageSetting settings = new PageSetting();
    private final PageStackManager session = new PageStackManager();

    public DefaultWebEngine() {
        // The session reports to this engine as its parent node.
        session.setParent(this);
    }

    @Override
    public EventBridge open(PageRequest request, PageOptions options) {
        // Missing options or extras give an empty Bundle, so WebPage never gets null extras.
        Bundle extras = options != null && options.extras != null ? options.extras : new Bundle();
        WebPage page = new WebPage(request, extras);
        List<PageFeature> installed;
        synchronized (features) {
            installed = new ArrayList<>(features);
        }
        for (PageFeature feature : installed) {
            // A feature that returns no plugin is skipped.
            EventListener plugin = feature.createPlugin();
            if (plugin != null) {
                page.getHandler().register(plugin);
            }
        }
        // Registered after the feature plugins, so for an action both claim, handleEvent tries the
        // plugins first.
        page.getHandler().register(new H5PageEventHandler());
        // load runs only once the page is in the session and has all its handlers.
        session.addPage(page);
        page.load();
        return page;
    }

    @Override
    public void setEventListener(PageFeature feature) {
        if (feature != null) {
            synchronized (features) {
                features.add(feature);
            }
        }
    }

    /** A page can be opened for an http(s) or file url in the options. */
    @Override
    public boolean canHandle(PageRequest request, PageOptions options) {
        String url = options == null || options.extras == null ? null : options.extras.getString("url");
        return request != null && request.context != null && !TextUtils.isEmpty(url)
                && (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:"));
    }

    @Override
    public PageHost getHistory() {
        return session;
    }

    @Override
    public PageSetting getSettings() {
        return settings;
    }

    /** The open page showing url, null when there is none. */
    @Override
    public PageHost getTabTitle(String url) {
        // The first match in session order wins, and a null url matches nothing.
        for (EventBridge page : session.getPages()) {
            if (url != null && url.equals(page.getUrl())) {
                return page;
            }
        }
        return null;
    }

    @Override
    public boolean isSupported(String feature) {
        return settings.has(feature);
    }

    @Override
    public void release() {
        // Loops over a copy, so closing pages cannot disturb the iteration over the session's
        // list.
        for (EventBridge page : new ArrayList<>(session.getPages())) {
            page.close();
        }
        // The engine's own release runs after every page is closed.
        super.release();
    }
}
