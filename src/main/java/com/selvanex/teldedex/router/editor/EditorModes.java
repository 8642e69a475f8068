package com.selvanex.teldedex.router.editor;

/**
 * Names of the editor's modes (used as keys for per-mode flags).
 */
public class EditorModes {

    public static String getEditorModeName(int mode) {
        return "editor_mode_" + mode;
    }
}
