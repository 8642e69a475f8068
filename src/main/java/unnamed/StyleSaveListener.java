/*
 * ClickBinder listener that calls the static SubtitleStyleEditView.clearText with the captured
 * edit view whenever a result arrives, whatever its value.
 */
package unnamed;

import com.selvanex.teldedex.editorx.board.effect.subtitle.SubtitleStyleEditView;

/**
 * 点击监听器，回调时调用 {@link SubtitleStyleEditView#clearText(SubtitleStyleEditView)}。
 *
 * @see SubtitleStyleEditView#clearText(SubtitleStyleEditView)
 */
public final class StyleSaveListener
		implements ClickBinder.ClickListener
{
	private final SubtitleStyleEditView view;

	public StyleSaveListener(SubtitleStyleEditView viewIn)
	{
		view = viewIn;
	}

	@Override
	public final void onResult(Object arg)
	{
		SubtitleStyleEditView.clearText(view);
	}
}
