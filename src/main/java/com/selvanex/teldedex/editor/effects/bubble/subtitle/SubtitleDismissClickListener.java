/*
 * Handles a click by first notifying the operation view's dismissListener and then dismissing the
 * operation view itself.
 */
package com.selvanex.teldedex.editor.effects.bubble.subtitle;

import android.view.View;

final class SubtitleDismissClickListener implements View.OnClickListener {
    final SubtitleOperationView operationView;

    SubtitleDismissClickListener(SubtitleOperationView subtitleOperationView) {
        this.operationView = subtitleOperationView;
    }

    @Override
    public final void onClick(View view) {
        // A null listener is skipped, but dismiss still runs in both cases.
        if (this.operationView.dismissListener != null) {
            this.operationView.dismissListener.onDismiss();
        }
        this.operationView.dismiss();
    }
}
