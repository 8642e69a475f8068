/*
 * Implements EffectThumbListener for the style editor. Each selected path goes to the static
 * SubtitleStyleEditView.applyFontPath with the captured view, and the LatestData argument is not
 * passed on.
 */
package unnamed;

import com.selvanex.teldedex.editorx.board.effect.subtitle.SubtitleStyleEditView;
import com.selvanex.teldedex.templatex.latest.LatestData;

/**
 * 模板选择回调，把选中的文件路径交给 {@link SubtitleStyleEditView}。
 *
 * @see SubtitleStyleEditView#applyFontPath(SubtitleStyleEditView, String)
 */
public final class SubtitleStyleApplier
		implements EffectThumbListener
{
	private final SubtitleStyleEditView view;

	public SubtitleStyleApplier(SubtitleStyleEditView viewIn)
	{
		view = viewIn;
	}

	@Override
	public final void onStickerSelected(String path, LatestData data)
	{
		SubtitleStyleEditView.applyFontPath(view, path);
	}
}
