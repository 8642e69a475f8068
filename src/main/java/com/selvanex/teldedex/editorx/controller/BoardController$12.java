package com.selvanex.teldedex.editorx.controller;

import android.util.Log;

import unnamed.SelectListener;
import unnamed.TimelineItem;

final class BoardController$12 implements SelectListener {
    final BoardController controller;

    BoardController$12(BoardController boardController) {
        controller = boardController;
    }

    @Override
    public final void onSelectChanged(TimelineItem timelineItem, TimelineItem timelineItem2, boolean z) {
        // Every selection change refreshes the fake engine layer, whether the user made it or not.
        // The two items are only logged.
        controller.fakeEngineLayer.refresh();
        Log.d("fuck", "onSelectChanged() called with: oldSelectBean = [" + timelineItem + "], newSelectBean = [" + timelineItem2 + "], isFromUser = [" + z + "]");
    }
}
