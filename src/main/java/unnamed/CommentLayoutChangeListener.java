/*
 * Passes the header view's vertical layout changes to its CommentHeaderListener.
 */
package unnamed;

import android.view.View;

final class CommentLayoutChangeListener implements View.OnLayoutChangeListener {
        final VideoCommentHeaderView headerView;
        CommentLayoutChangeListener(VideoCommentHeaderView videoCommentHeaderView) {
            headerView = videoCommentHeaderView;
        }

        @Override
        public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Only a moved top or bottom edge counts, so width-only changes are ignored; with no
            // listener set nothing happens.
            if(headerView.listener != null && ((oldBottom != bottom || top != oldTop))){
                headerView.listener.onLayoutChanged();
            }
        }
    }
