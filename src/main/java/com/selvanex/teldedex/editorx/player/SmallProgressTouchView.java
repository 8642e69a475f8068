/*
 * Turns horizontal touches on a plain view into an integer progress value and reports it through a
 * listener. The touch x, less a 15 dp inset on each side, is scaled to the range 0 to
 * totalProgress and clamped, then reported as down, move or up, with cancel also reported as up.
 * Until setListener supplies a listener, touches are not consumed.
 */
package com.selvanex.teldedex.editorx.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SmallProgressTouchView extends View
{
	public interface TouchProgressListener
	{
		void onTouchDown(int progress);

		void onTouchMove(int progress);

		void onTouchUp(int progress);
	}

	private TouchProgressListener listener;
	private float sidePadding;
	private int totalProgress;

	public SmallProgressTouchView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Inset converted from dp to pixels, so touches inside either inset clamp to 0 or
		// totalProgress.
		sidePadding = 15.0f * context.getResources().getDisplayMetrics().density;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{

		// Returning false on ACTION_DOWN means the view gets no further events of that gesture.
		if (listener == null)
		{
			return false;
		}

		// Example: width 330 px, inset 15, x 165, total 1000 gives 150 / 300 * 1000 = 500;
		// totalProgress left at 0 always yields 0.
		int positionInView = (int) ((event.getX() - sidePadding) / (getWidth() - 2 * sidePadding) * totalProgress);

		positionInView = positionInView >= 0 ? positionInView : 0;
		positionInView = positionInView <= totalProgress ? positionInView : totalProgress;

		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
			{
				listener.onTouchDown(positionInView);
				break;
			}
			case MotionEvent.ACTION_MOVE:
			{
				listener.onTouchMove(positionInView);
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			{
				listener.onTouchUp(positionInView);
				break;
			}
		}
		return true;
	}

	public void setListener(TouchProgressListener listener)
	{
		this.listener = listener;
	}

	public void setTotalProgress(int totalProgress)
	{
		this.totalProgress = totalProgress;
	}

}
