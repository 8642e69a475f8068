/*
 * Click listener for a font cell that forwards the captured adapter, position and template to the
 * static FontAdapter.applySelection. The position is fixed when the listener is made, not read
 * from the view at click time.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editorx.board.effect.subtitle.tabview.font.FontAdapter;

/**
 * 字体条目点击监听器，把点击转发给 {@link FontAdapter}。
 *
 * @see FontAdapter
 */
public final class FontItemClickListener
		implements View.OnClickListener
{
	private final FontAdapter adapter;
	private final int position;
	private final TemplateListItem template;

	public FontItemClickListener(FontAdapter adapterIn, int i,
								 TemplateListItem t)
	{
		adapter = adapterIn;
		position = i;
		template = t;
	}

	@Override
	public final void onClick(View v)
	{
		FontAdapter.applySelection(adapter, position, template);
	}
}
