package com.selvanex.teldedex.editorx.controller;

import unnamed.TabStateManager;

final class BoardController$18 implements TabStateManager.OnBackListener {
    final BoardController controller;

    BoardController$18(BoardController boardController) {
        controller = boardController;
    }

    @Override
    public final void onBack() {
        // On back, the guides are re-evaluated first, then the fake engine layer is refreshed.
        controller.guideManager.refreshGuide();
        controller.fakeEngineLayer.refresh();
    }
}
