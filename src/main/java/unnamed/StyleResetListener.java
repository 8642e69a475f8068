/*
 * ClickBinder listener whose onResult calls the static SubtitleStyleEditView.prepare, which takes
 * no arguments, whatever result arrives.
 */
package unnamed;

import com.selvanex.teldedex.editorx.board.effect.subtitle.SubtitleStyleEditView;

/**
 * 点击监听器，回调时调用 {@link SubtitleStyleEditView#prepare()}。
 *
 * @see SubtitleStyleEditView#prepare()
 */
public final class StyleResetListener
		implements ClickBinder.ClickListener
{
	private final SubtitleStyleEditView view;

	public StyleResetListener(SubtitleStyleEditView viewIn)
	{
		view = viewIn;
	}

	@Override
	public final void onResult(Object arg)
	{
		SubtitleStyleEditView.prepare();
	}
}
