/*
 * Takes a chosen sticker file and applies it to the board. If the controller already has a model
 * set, it replaces that sticker and keeps its scale and rotate state; otherwise it adds a new one.
 * It then records the pick in the recent list and reloads the page adapters.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.teldedex.templatex.latest.LatestData;

final class StickerCallbackBridge implements EffectThumbListener {
    @Override
    public void onStickerSelected(String filePath, LatestData data) {
        // An empty path or a missing file only shows a toast.
        if (!TextUtils.isEmpty(filePath) && FilePathUtils.fileExists(filePath)) {
            board.fakeLayerApi.setMode(FakeLayerApi.EditMode.DELETE_FLIP_SCALE);
            if (board.stickerController.isModelSet()) {
                StickerController controller = board.stickerController;
                // A failed replace returns before the recent list and the adapters are touched.
                if (!controller.replaceEffect(filePath, controller.currentModel.getScaleRotateViewState())) {
                    return;
                }
                // When key frames are present, the preview layer target is left as it is.
                if (!board.keyFrameHelper.hasKeyFrames()) {
                    board.fakeLayerApi.setTarget(board.stickerController.currentModel.getScaleRotateViewState().mEffectPosInfo);
                }
                board.getRecent().addLatest(data);
                board.stickerPage.reloadAdapters();
                // A null or latest pick refreshes the latest-list adapters; any other pick jumps
                // to the first page.
                if (data == null || data.latest) {
                    board.stickerPage.refreshLatestAdapters();
                } else {
                    board.viewPager.setCurrentItem(0);
                }
            } else {
                if (board.stickerController.addEffect(filePath)) {
                    board.fakeLayerApi.setTarget(board.stickerController.currentModel.getScaleRotateViewState().mEffectPosInfo);
                    board.getRecent().addLatest(data);
                    if (data != null && !data.latest) {
                        board.viewPager.setCurrentItem(0);
                    }
                }
                // The adapters are reloaded even when the add fails.
                board.stickerPage.reloadAdapters();
                board.stickerPage.refreshLatestAdapters();
            }
        } else {
            ToastUtils.show(board.getContext(), "File is not exist", 0);
        }
    }

    private final StickerBoardPanel board;

    public StickerCallbackBridge(StickerBoardPanel panel) {
        this.board = panel;
    }
}
