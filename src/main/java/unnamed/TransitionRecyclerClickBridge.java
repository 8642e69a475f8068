/*
 * Adapts TransitionAdapter clicks to TransitionRecyclerView by passing each clicked
 * TransitionInfo, including the null sent for the store entry, to its static applyTransitionInfo
 * together with the stored view.
 */
package unnamed;

import com.selvanex.teldedex.editor.clipedit.transition.TransitionInfo;
import com.selvanex.teldedex.editor.clipedit.transition.recycler.TransitionRecyclerView;

public final class TransitionRecyclerClickBridge implements TransitionAdapter.OnTransitionClickListener {
    private final TransitionRecyclerView transitionView;

    public TransitionRecyclerClickBridge(TransitionRecyclerView recyclerView) {
        this.transitionView = recyclerView;
    }

    @Override
    public final void onTransitionClick(TransitionInfo info) {
        TransitionRecyclerView.applyTransitionInfo(this.transitionView, info);
    }
}
