/*
 * Implements TabLayout.c and keeps the PreviewOpsView given to its constructor; it declares no
 * methods of its own.
 */
package com.selvanex.teldedex.editor.preview;

import com.google.android.material.tabs.TabLayout;

final class PreviewOpsViewTabListener implements TabLayout.c {
    final PreviewOpsView owner;

    PreviewOpsViewTabListener(PreviewOpsView previewOpsView) {
        this.owner = previewOpsView;
    }
}
