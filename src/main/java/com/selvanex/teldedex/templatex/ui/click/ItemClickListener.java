/*
 * Adapts View.OnClickListener to a shared callback that also receives the position fixed at
 * construction, so one ClickCallback can serve many views and tell them apart by index.
 */
package com.selvanex.teldedex.templatex.ui.click;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener
{
    final ClickCallback callback;
    final int position;

    public ItemClickListener(ClickCallback callback, int position)
    {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final void onClick(View v)
    {
        callback._internalCallbackOnClick(position, v);
    }

    //用于内部获取点击事件
    public interface ClickCallback
    {
        void _internalCallbackOnClick(int position, View view);
    }
}
