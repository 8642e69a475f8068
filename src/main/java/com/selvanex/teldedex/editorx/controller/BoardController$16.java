package com.selvanex.teldedex.editorx.controller;

import android.util.Log;

import com.selvanex.teldedex.router.editor.studio.BoardType;

import java.util.HashMap;

import unnamed.AppContextProvider;
import unnamed.MagicTabBar;

final class BoardController$16 implements MagicTabBar.TabListener {
    final BoardController controller;

    BoardController$16(BoardController boardController) {
        controller = boardController;
    }

    @Override
    public final void onTabChanged(BoardType boardType) {
        // The board is shown first, with no extra data, before the tab name is worked out.
        controller.boardTypeManager.showBoardWithData(boardType, null);
        String str = "UNKNOWN";
        // Board types not listed keep "UNKNOWN". The name is only used for the log line.
        switch (boardType) {
            case FILTER:
                str = "滤镜";
                break;
            case AUDIO:
                str = "音乐";
                break;
            case EFFECT:
                str = "效果";
                break;
            case CLIP:
                str = "镜头";
                break;
            case THEME:
                str = "主题";
                break;
        }
        Log.d("EditorXBehaviour", "Preview_Tab_Click,boardType=" + boardType + ",tabName=" + str);
        new HashMap<>().put("tab_name", str);
        AppContextProvider.getInstance();
    }
}
