/*
 * Exposes WebView back/forward history as a ScrollRange: the extent is the entry count and the
 * offset is the current index.
 */
package unnamed;

import android.webkit.WebBackForwardList;

public final class BackForwardListWrapper implements ScrollRange {
    private WebBackForwardList history;

    public BackForwardListWrapper(WebBackForwardList webBackForwardList) {
        this.history = webBackForwardList;
    }

    @Override
    public final int getExtent() {
        return this.history.getSize();
    }

    /**
     * For example, five entries with the third one current give extent 5 and offset 2.
     */
    @Override
    public final int getOffset() {
        return this.history.getCurrentIndex();
    }
}
