/*
 * ClickBinder listener that calls the static SubtitleStyleEditView.exitEditing with the captured
 * edit view. The result passed to onResult is not read.
 */
package unnamed;

import com.selvanex.teldedex.editorx.board.effect.subtitle.SubtitleStyleEditView;

/**
 * 点击监听器，回调时调用 {@link SubtitleStyleEditView#exitEditing(SubtitleStyleEditView)}。
 *
 * @see SubtitleStyleEditView#exitEditing(SubtitleStyleEditView)
 */
public final class StyleEditListener
		implements ClickBinder.ClickListener
{
	private final SubtitleStyleEditView view;

	public StyleEditListener(SubtitleStyleEditView viewIn)
	{
		view = viewIn;
	}

	@Override
	public final void onResult(Object arg)
	{
		SubtitleStyleEditView.exitEditing(view);
	}
}
