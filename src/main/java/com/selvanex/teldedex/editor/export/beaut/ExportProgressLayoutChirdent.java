/*
 * A progress layout variant whose setPreviewSize does nothing, so the bar keeps the size set in
 * XML instead of being fitted.
 */
package com.selvanex.teldedex.editor.export.beaut;

import android.content.Context;
import android.util.AttributeSet;

import com.selvanex.teldedex.common.MSize;

public class ExportProgressLayoutChirdent extends ExportProgressLayout
{
    public ExportProgressLayoutChirdent(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
    }

    @Override
    public final void setPreviewSize(MSize mSize)
    {
    }
}
