/*
 * Click listener for a template cell that hands the captured adapter and template item to the
 * static SubtitleRollAdapter.selectItem. The clicked view itself is not read.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editorx.board.effect.subtitle.SubtitleRollAdapter;

/**
 * 字幕模板点击监听器，把点击转发给 {@link SubtitleRollAdapter}。
 *
 * @see SubtitleRollAdapter
 */
public final class SubtitleRollClickListener
		implements View.OnClickListener
{
	private final SubtitleRollAdapter adapter;
	private final TemplateListItem template;

	public SubtitleRollClickListener(SubtitleRollAdapter adapterIn,
									 TemplateListItem t)
	{
		adapter = adapterIn;
		template = t;
	}

	@Override
	public final void onClick(View v)
	{
		SubtitleRollAdapter.selectItem(adapter, template);
	}
}
