/*
 * Receives the share-target list built by TemplateListCallable on the main thread and passes it to
 * the fragment's share view.
 */
package unnamed;

import java.util.List;
import io.reactivex.functions.Consumer;

final class SnsListConsumer implements Consumer {
    private final BeautExportFragment parent;

    public SnsListConsumer(BeautExportFragment fragment) {
        parent = fragment;
    }

    @Override
    public final void accept(Object obj) {
        parent.shareView.setSnsListData((List) obj);
    }
}
