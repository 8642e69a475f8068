/*
 * Forwards ExportVideoView events to the owning BeautExportComponent: isHandled dismisses a
 * visible success badge, and size changes are posted to the progress overlay's queue.
 */
package com.selvanex.teldedex.editor.export.beaut;

import android.view.View;

import com.selvanex.teldedex.common.MSize;

import unnamed.BeautExportComponentSizeRunnable;

public final class BeautExportComponentVideoListener implements ExportVideoView.ExportVideoViewListener
{
    public final BeautExportComponent component;

    BeautExportComponentVideoListener(BeautExportComponent beautExportComponent)
    {
        component = beautExportComponent;
    }

    @Override
    public final boolean isHandled()
    {
        // Returns true only when it actually hid the badge, so the view can skip its own handling
        // in that case.
        if (component.successView.getVisibility() == View.VISIBLE)
        {
            component.successView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public final void onSizeChanged(MSize mSize)
    {
        // Posting through the progress layout runs the size update on the UI thread after the
        // current message finishes.
        BeautExportComponent.getProgressLayout(component).post(new BeautExportComponentSizeRunnable(this, mSize));
    }
}
