/*
 * Consumes the Boolean emitted by TemplateLockGate.interceptTemplate for a locked roll template.
 * When the value is true, it refreshes the roll adapter and resumes the applyTemplate call that
 * SubtitleRollListener.onItemSelected held back. The constructor captures every argument of that
 * call.
 */
package unnamed;

import com.selvanex.teldedex.editorx.board.effect.subtitle.SubtitleRollAdapter;
import io.reactivex.functions.Consumer;

/**
 * {@code TemplateLockGate} 拦截结果的监听器：结果为 true 时调用
 * {@link #adapter} 的 notifyDataSetChanged()，并调用
 * {@code rollListener.applyTemplate()} 完成模板应用。
 *
 * @see SubtitleRollListener
 * @see SubtitleRollAdapter
 */
final class DownloadResultListener implements Consumer
{
	private final SubtitleRollListener rollListener;
	private final SubtitleRollAdapter adapter;
	private final TemplateListItem template;
	private final int position;
	private final boolean isLocal;

	@Override
	public final void accept(Object obj)
	{
		SubtitleRollListener listener = rollListener;
		SubtitleRollAdapter rollAdapter = adapter;
		TemplateListItem item = template;
		int index = position;
		boolean local = isLocal;
		// The emitted object is cast to Boolean, and false leaves the list untouched and the
		// template unapplied.
		if (((Boolean) obj).booleanValue())
		{
			rollAdapter.notifyDataSetChanged();
			// The adapter is refreshed first, and then the same item, position and flag that
			// onItemSelected received are passed through.
			listener.applyTemplate(item, index, local);
		}
	}

	public DownloadResultListener(SubtitleRollListener rollListener,
								  SubtitleRollAdapter adapter,
								  TemplateListItem template, int position,
								  boolean isLocal)
	{
		this.rollListener = rollListener;
		this.adapter = adapter;
		this.template = template;
		this.position = position;
		this.isLocal = isLocal;
	}
}
