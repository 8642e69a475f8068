/*
 * Pairs a RefreshLayoutHost with a VidRefreshLayout; both fields are final and set only by the
 * constructor.
 */
package unnamed;

import com.vivalab.refresh.VidRefreshLayout;

final class RefreshLayoutHolder {
    final RefreshLayoutHost this$0;
    final VidRefreshLayout val$layout;

    RefreshLayoutHolder(RefreshLayoutHost host, VidRefreshLayout vidRefreshLayout) {
        this.this$0 = host;
        this.val$layout = vidRefreshLayout;
    }
}
