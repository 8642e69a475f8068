/*
 * ClickBinder listener that calls MoreView.selectShadowOff with the view captured at construction
 * and ignores the result object it receives.
 */
package unnamed;

import com.selvanex.teldedex.editorx.board.effect.subtitle.tabview.more.MoreView;

/**
 * 点击监听器，回调时调用 {@link MoreView#selectShadowOff(MoreView)}。
 *
 * @see MoreView#selectShadowOff(MoreView)
 */
public final class MoreViewToggleListener implements ClickBinder.ClickListener
{
	private final MoreView view;

	public MoreViewToggleListener(MoreView viewIn)
	{
		view = viewIn;
	}

	@Override
	public final void onResult(Object arg)
	{
		MoreView.selectShadowOff(view);
	}
}
