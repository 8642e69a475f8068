package com.selvanex.teldedex.router.editor.export;

/**
 * Posted when the user asks to export again.
 */
public class ReExportActionEvent {
}
