package com.selvanex.teldedex.router.editor.export;

/**
 * Posted when the export dialog finished, with the file.
 */
public class ExportDialogDoneEvent {
    public String filePath;


    public ExportDialogDoneEvent() {
    }

    public ExportDialogDoneEvent(String filePath) {
        this.filePath = filePath;
    }
}
