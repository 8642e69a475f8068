/*
 * Keeps the stack of open pages for one host, locking on the stack itself, and serves page
 * resource streams. The first page added decides the stream source: it is taken from the shared
 * service registry or built from that page's bundle, and openStream reads through it. removePage
 * releases a page and, once the stack is empty, drops this host's tag from the registry. closeAll
 * drives removal by sending each page a close event.
 */
package unnamed;

import android.os.Bundle;

import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

public final class PageStackManager extends AbstractEventNode implements PageHost, PageResourceSource {

    private boolean closing = false;
    private String tag;
    private ContextProvider provider;

    private Stack<EventBridge> pages = new Stack<EventBridge>();
    private List<PageListener> listeners = new LinkedList<PageListener>();
    private PageResourceSource streamProvider;

    /**
     * Registers a ShellHandler for this host on the inherited handler, and adds the session
     * listener from ConfigRegistry only when one is configured.
     */
    public PageStackManager() {
        owner = new DefaultPageBridge();
        final EventHandler handler = this.handler;
        handler.register(new ShellHandler(this));
        ConfigRegistry.getInstance();
        final EventListener sessionListener = ConfigRegistry.get("session", handler);
        if (null != sessionListener) {
            handler.register(sessionListener);
        }
    }

    @Override
    public final boolean addPage(EventBridge page) {
        synchronized (pages) {
            if (pages.isEmpty()) {
                final Bundle options = page.getBundle();

                // 加载Streams registry
                this.streamProvider = (PageResourceSource) HybridServiceRegistry.getInstance().getRegistry().get(PageResourceSource.class.getName());

                // With no source registered, the first page's bundle backs the streams and this
                // manager becomes the registered source, so later registry lookups read through
                // openStream here.
                if (null == this.streamProvider) {
                    this.streamProvider = new BundleStreamSource(options);
                    HybridServiceRegistry.getInstance().getRegistry().put(PageResourceSource.class.getName(), this);
                }

                // listeners are iterated without being notified
                for (PageListener listener : listeners) {
                }
            } else {
                // Pages match by equals, so adding one already on the stack returns false and
                // leaves its parent and the stack order unchanged.
                for (EventBridge p : this.pages) {
                    if (p.equals(page)) {
                        return false;
                    }
                }
            }

            page.setParent(this);
            pages.add(page);
            for (PageListener listener : this.listeners) {
            }
            return true;
        }

    }

    /**
     * Returns null until a first page has set a stream source.
     */
    @Override
    public final InputStream openStream(String name) {
        if (null != this.streamProvider) {
            return this.streamProvider.openStream(name);
        }
        return null;
    }

    @Override
    public final boolean closeAll() {
        // closing is never cleared, so only the first call proceeds; later calls log a warning and
        // return false.
        if (closing) {
            CallerLogger.warn();
            return false;
        }
        closing = true;
        // The loop ends only when each page's handling of the close event takes it off the stack,
        // for example through removePage; pages close from the bottom of the stack up.
        while (!pages.isEmpty()) {
            pages.firstElement().sendEvent("h5PageClose", null);
        }
        return true;
    }

    @Override
    public final boolean removePage(EventBridge page) {
        EventBridge removed = null;

        synchronized (pages) {
            for (EventBridge p : this.pages) {
                if (p.equals(page)) {
                    this.pages.remove(p);
                    removed = p;
                    break;
                }
            }
            if (null != removed) {
                removed.release();
                page.setParent(null);
                for (PageListener listener : this.listeners) {
                }
            }
            // This check runs even when nothing matched, so a call on an empty stack removes the
            // tag again.
            if (this.pages.isEmpty()) {
                HybridServiceRegistry.getInstance().remove(tag);
                for (PageListener listener : this.listeners) {
                }
            }
            return null != removed;
        }
    }

    @Override
    public final ContextProvider getProvider() {
        return this.provider;
    }

    @Override
    public final String getTag() {
        return this.tag;
    }

    @Override
    public final void setProvider(ContextProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Returns the most recently added page, or null when none is open.
     */
    @Override
    public final EventBridge peekPage() {
        synchronized (pages) {
            return this.pages.isEmpty() ? null : this.pages.peek();
        }
    }

    @Override
    public final void addListener(PageListener listener) {
        if (null == listener) {
            return;
        }
        boolean exist = false;
        for (PageListener wl : this.listeners) {
            if (listener.equals(wl)) {
                exist = true;
                break;
            }
        }
        if (!exist) {
            this.listeners.add(listener);
        }
    }

    /**
     * Hands out the live stack, not a copy, so callers that change it bypass both the lock and the
     * duplicate check.
     */
    @Override
    public final Stack<EventBridge> getPages() {
        return this.pages;
    }
}
