/*
 * Adapts AnimationView's callback to the static SubtitleStyleEditView.applyAnimation. It passes
 * the edit view captured at construction together with the new on/off state.
 */
package unnamed;

import com.selvanex.teldedex.editorx.board.effect.subtitle.SubtitleStyleEditView;
import com.selvanex.teldedex.editorx.board.effect.subtitle.tabview.animation.AnimationView;

/**
 * 动画开关监听器，转发开关状态到
 * {@link SubtitleStyleEditView#applyAnimation(SubtitleStyleEditView, boolean)}。
 *
 * @see SubtitleStyleEditView#applyAnimation(SubtitleStyleEditView, boolean)
 */
public final class AnimationToggleListener
		implements AnimationView.AnimationCallback
{
	private final SubtitleStyleEditView view;

	public AnimationToggleListener(SubtitleStyleEditView viewIn)
	{
		view = viewIn;
	}

	@Override
	public final void onAnimationChanged(boolean enabled)
	{
		// The flag is forwarded unchanged, and the only state this class keeps is the target view.
		SubtitleStyleEditView.applyAnimation(view, enabled);
	}
}
