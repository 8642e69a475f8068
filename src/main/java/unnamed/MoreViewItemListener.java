/*
 * ClickBinder listener that passes its MoreView and the result, cast to View, to
 * MoreView.onAlignClick, so the result has to be the clicked view.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editorx.board.effect.subtitle.tabview.more.MoreView;

/**
 * "更多"视图中的对齐/风格项点击监听器，把点击的视图交给 {@link MoreView}。
 *
 * @see MoreView#onAlignClick(MoreView, View)
 */
public final class MoreViewItemListener implements ClickBinder.ClickListener
{
	private final MoreView view;

	public MoreViewItemListener(MoreView viewIn)
	{
		view = viewIn;
	}

	@Override
	public final void onResult(Object arg)
	{
		MoreView.onAlignClick(view, (View) arg);
	}
}
