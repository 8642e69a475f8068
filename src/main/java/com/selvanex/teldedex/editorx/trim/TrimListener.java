/*
 * Reacts to the trim timeline's position reports. The time label is updated on every report. When
 * the position differs from curStart, a seekbar drag moves the trim window and plays it from the
 * new start, while any other change pauses playback.
 */
package com.selvanex.teldedex.editorx.trim;

import unnamed.TimelineTimeFormatter;
import unnamed.TrimTimeLineListener;

final class TrimListener implements TrimTimeLineListener
{

	final VideoTrimActivityV2 activity;

	TrimListener(VideoTrimActivityV2 activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onPositionChanged(int time, boolean fromSeekbar)
	{
		activity.curTimeText.setText(TimelineTimeFormatter.formatTime(time));
		// Same start as before: nothing to move, restart or stop.
		if (activity.curStart == time)
		{
			return;
		}
		else
		{
			try
			{
				if (fromSeekbar)
				{
					activity.curStart = time;
					if (activity.media != null && activity.media.getRangeInFile() != null)
					{
						activity.media.getRangeInFile().setLeftValue(activity.curStart);
						// Right edge is capped at the clip length: duration 12000, limitDuration
						// 5000, start 9000 gives 12000 rather than 14000.
						activity.media.getRangeInFile().setRightValue(
								activity.curStart + activity.limitDuration > activity.media.getDuration() ?
										(int) activity.media.getDuration() :
										activity.curStart + activity.limitDuration);
					}
					activity.startPlayback();
				}
				else
				{
					activity.stopPlayback();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

	}
}
