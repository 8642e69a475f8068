package unnamed;

import android.view.View;

import com.selvanex.teldedex.app.share.ShareResultActivity;

/**
 * Positive button of the back confirmation dialog. It exits the board through stickerManager.
 * Built with the share-result page, it is that page's back button and closes the page.
 */
public final class BackClickListener implements View.OnClickListener {
    private final AdvancePipBoard board;
    private final ShareResultActivity shareResultActivity;

    @Override
    public final void onClick(View view) {
        if (shareResultActivity != null) {
            ShareResultActivity.finishActivity(shareResultActivity);
            return;
        }
        board.stickerManager.dismiss();
    }

    public BackClickListener(AdvancePipBoard advancePipBoard) {
        board = advancePipBoard;
        shareResultActivity = null;
    }

    public BackClickListener(ShareResultActivity activity) {
        board = null;
        shareResultActivity = activity;
    }
}
