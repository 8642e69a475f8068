/*
 * Runnable that calls IntroduceItemView.bindAnchor with the item view and anchor view captured at
 * construction.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.introduce.page.IntroduceItemView;

public final class IntroduceItemRunnable implements Runnable {
    private final View anchorView;
    private final IntroduceItemView itemView;

    public IntroduceItemRunnable(IntroduceItemView introduceItemView, View view) {
        itemView = introduceItemView;
        anchorView = view;
    }

    @Override
    public final void run() {
        IntroduceItemView.bindAnchor(itemView, anchorView);
    }
}
