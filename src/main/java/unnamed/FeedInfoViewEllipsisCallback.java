/*
 * After the description is laid out, decides whether to collapse it to three lines and show the
 * expand toggle. The outcome is cached in hasEllipsis, and once that is set, later layouts return
 * at once.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.selvanex.teldedex.common.ui.SpannableTextView;

public final class FeedInfoViewEllipsisCallback implements SpannableTextView.OnTextLayoutListener {
    final FeedInfoView feedInfoView;

    public FeedInfoViewEllipsisCallback(FeedInfoView feedInfoView) {
        this.feedInfoView = feedInfoView;
    }

    @Override
    public final void onTextLayout() {
        if (this.feedInfoView.feedVideoInfo.hasEllipsis != null) {
            return;
        }
        if (TextUtils.isEmpty(this.feedInfoView.feedVideoInfo.desc)) {
            this.feedInfoView.feedVideoInfo.hasEllipsis = Boolean.valueOf(false);
            this.feedInfoView.expandToggleView.setVisibility(View.INVISIBLE);
            return;
        }
        if (this.feedInfoView.feedVideoInfo.hasEllipsis == null) {
            int lines = this.feedInfoView.descView.getTextLineCount();
            // With isShowAll and more than three lines, the text collapses to three and the open
            // toggle appears, e.g. five lines become three.
            if (!TextUtils.isEmpty(this.feedInfoView.feedVideoInfo.desc) && this.feedInfoView.feedVideoInfo.isShowAll && lines > 3) {
                this.feedInfoView.feedVideoInfo.hasEllipsis = Boolean.valueOf(true);
                this.feedInfoView.descView.setMaxLines(3);
                this.feedInfoView.expandToggleView.setText(R.string.xiaoying_str_activity_open);
                this.feedInfoView.expandToggleView.setVisibility(View.VISIBLE);
                this.feedInfoView.getContext();
                StatEvents.trackCancel();
                return;
            }
            // One to three lines hide the toggle. Zero lines, or isShowAll false, leave
            // hasEllipsis null so a later layout decides again.
            if (this.feedInfoView.feedVideoInfo.isShowAll && lines <= 3 && lines != 0) {
                this.feedInfoView.feedVideoInfo.hasEllipsis = Boolean.valueOf(false);
                this.feedInfoView.expandToggleView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
