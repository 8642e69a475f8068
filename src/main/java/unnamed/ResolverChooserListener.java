/*
 * Maps a clicked chooser row back to the resolved activity at the same position, so the list must
 * be in the same order as the chooser items.
 */
package unnamed;

import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Hands the resolved activity behind the picked chooser item to the callback.
 */
public final class ResolverChooserListener implements BaseRecyclerAdapter.ItemClickListener {
    private final ResolveInfoHelper.ResolveCallback callback;
    private final List<ResolveInfo> resolveInfos;

    public ResolverChooserListener(ResolveInfoHelper.ResolveCallback callback, List<ResolveInfo> resolveInfos) {
        this.callback = callback;
        this.resolveInfos = resolveInfos;
    }

    @Override
    public void onItemClick(int position) {
        // Positions outside the list and a null callback are ignored and do not throw.
        if (callback != null && position >= 0 && position < resolveInfos.size()) {
            callback.onResolved(resolveInfos.get(position));
        }
    }
}
