/*
 * Adapts a ClickBinder result to SubtitleStyleEditView.applyEffectItem, passing the captured edit
 * view and icon along with the clicked view. The result object is cast to View without a check.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editorx.board.effect.subtitle.SubtitleStyleEditView;
import com.selvanex.teldedex.editorx.board.effect.ui.SimpleIconView;

/**
 * 图标点击监听器，把点击的视图和 {@link SimpleIconView} 交给
 * {@link SubtitleStyleEditView}。
 *
 * @see SubtitleStyleEditView#onTabSelected(SubtitleStyleEditView, SimpleIconView, View)
 */
public final class IconClickListener implements ClickBinder.ClickListener
{
	private final SubtitleStyleEditView view;
	private final SimpleIconView iconView;

	public IconClickListener(SubtitleStyleEditView viewIn,
							 SimpleIconView iconViewIn)
	{
		view = viewIn;
		iconView = iconViewIn;
	}

	@Override
	public final void onResult(Object arg)
	{
		SubtitleStyleEditView.applyEffectItem(view, iconView, (View) arg);
	}
}
