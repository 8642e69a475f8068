/*
 * A ProgressBar whose setCurProgress forwards straight to setProgress;
 * ExportProgressLayout.updateProgress drives it.
 */
package com.selvanex.teldedex.editor.export.beaut;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ExportProgressBar extends ProgressBar
{
    public ExportProgressBar(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
    }

    public void setCurProgress(int i)
    {
        super.setProgress(i);
    }
}
