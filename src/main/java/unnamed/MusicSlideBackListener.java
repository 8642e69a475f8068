/*
 * Listens to the slide-back translate animation that MusicLayer starts on a music view. When the
 * animation ends, the listener enables the view again and detaches the animation; the start and
 * repeat callbacks do nothing.
 */
package unnamed;

import android.view.animation.Animation;

final class MusicSlideBackListener implements Animation.AnimationListener {
final TimelineTypes.MusicLayer musicTrack;
final MusicViewGroup musicView;
MusicSlideBackListener(TimelineTypes.MusicLayer musicLayer, MusicViewGroup view)
{
musicTrack = musicLayer;
musicView = view;
}

	/**
	 * The view was disabled while its drag overlapped another bean in the same row. It is enabled
	 * again only once the 150 ms slide back to its restored start has finished.
	 */
	@Override
	public final void onAnimationEnd(Animation animation)
	{
		musicView.setDisable(false);
		musicView.clearAnimation();
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public final void onAnimationStart(Animation animation)
	{
	}
}
