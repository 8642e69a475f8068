/*
 * ClickBinder listener that calls MoreView.selectShadowOn with the view captured at construction
 * and ignores the result object it receives.
 */
package unnamed;

import com.selvanex.teldedex.editorx.board.effect.subtitle.tabview.more.MoreView;

/**
 * 点击监听器，回调时调用 {@link MoreView#selectShadowOn(MoreView)}。
 *
 * @see MoreView#selectShadowOn(MoreView)
 */
public final class MoreViewHideListener implements ClickBinder.ClickListener
{
	private final MoreView view;

	public MoreViewHideListener(MoreView viewIn)
	{
		view = viewIn;
	}

	@Override
	public final void onResult(Object arg)
	{
		MoreView.selectShadowOn(view);
	}
}
