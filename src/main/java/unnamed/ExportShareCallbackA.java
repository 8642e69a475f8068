/*
 * Adapts a list item click to the share view by passing the clicked index and the captured view to
 * ExportShareView.onShareItemClick.
 */
package unnamed;

import com.selvanex.teldedex.editor.share.ExportShareView;

public final class ExportShareCallbackA implements BaseRecyclerAdapter.ItemClickListener {
    private final ExportShareView shareView;

    public ExportShareCallbackA(ExportShareView shareView) {
        this.shareView = shareView;
    }


    @Override
    public final void onItemClick(int index) {
        ExportShareView.onShareItemClick(shareView, index);
    }
}
