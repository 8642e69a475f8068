package com.selvanex.teldedex.router.editor.export;

/**
 * Told which export type the user chose.
 */
public interface IExportTpyeChoose {
    void onExportTypeChoose(int type, boolean isGif);
}
