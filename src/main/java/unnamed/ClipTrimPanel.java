/*
 * Trim sub-panel that shows one clip on a MultiTrimTimeline and reports the kept parts back as
 * ClipRange values. bindView must run before setData, because it finds the timeline. setData also
 * fills duration, which the edge checks and the cut-out ranges depend on. In trim mode the
 * selected range is kept; in cut-out mode it is removed, so currentRange and ranges return the
 * pieces on either side of it.
 */
package unnamed;

import teldedex.engine.base.QUtils;

import com.selvanex.mobile.engine.model.ClipModelV2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selvanex.teldedex.editorx.board.clip.widget.TextActionBottomBar;
import com.selvanex.teldedex.timeline.fixed.trim.MultiTrimTimeline;

import java.util.TreeSet;

public final class ClipTrimPanel extends InflatedPanelBase implements TrimPanel {
    /**
     * Full clip length set by setData; it stays 0 until setData runs.
     */
    int duration;

    public MultiTrimTimeline trimTimeline;

    @Override
    public final MultiTrimTimeline timeline() {
        return trimTimeline;
    }

    @Override
    public final void bindView(View view) {
        View rootView = itemView.findViewById(R.id.speed_root_view);
        // The no-op click listener makes the root clickable, so taps on the panel stop there.
        rootView.setOnClickListener(TrimRootClickListener.INSTANCE);

        TextActionBottomBar actionBar = itemView.findViewById(R.id.actionBottomBar);
        actionBar.setText(R.string.xiaoying_str_edit_clip_trim_tip);
        // The bar's action cancels the trim through the callback.
        actionBar.setOnActionListener(new TrimActionListener(this));

        trimTimeline = itemView.findViewById(R.id.trimTimeline);
        trimTimeline.setOnClickListener(TrimTimelineClickListener.INSTANCE);
    }

    ClipTrimPanel(Context context, ViewGroup parent) {
        super(context, R.layout.editorx_clip_trim_sub, parent);
    }

    /**
     * Shows clip on the trim timeline: its whole source, with the current trim as the range.
     */
    public final void setData(ClipModelV2 clip) {
        // The data is dropped if bindView has not yet found the timeline.
        if (clip == null || trimTimeline == null) {
            return;
        }
        TrimClipInfo info = new TrimClipInfo();
        // Duration covers the trim even if it runs past the converted source length. For example,
        // source 8000 with trim 2000 + 7000 gives 9000.
        info.duration = Math.max(QUtils.convertPosition(clip.getSrcLength(), clip.getTimeScale(), false), clip.getClipTrimStart() + clip.getClipTrimLength());
        info.filePath = clip.getClipFilePath();
        info.title = clip.getClipFilePath();
        duration = (int) info.duration;
        ClipRange range = new ClipRange();
        // endTime holds the trim start and clipDuration the trim length; the edge checks and range
        // code read them the same way.
        range.endTime = clip.getClipTrimStart();
        range.clipDuration = clip.getClipTrimLength();
        range.path = clip.getClipFilePath();
        trimTimeline.setData(info, range, FontLoader.getFont(trimTimeline.getContext(), R.font.oswald_n));
    }

    final boolean setCutOutMode(boolean on) {
        // The two 100-unit margins need more than 200 units, so shorter clips refuse cut-out mode
        // and return false.
        if (on && duration <= 200) {
            ToastUtils.show(AppContextProvider.getContext(), R.string.xiaoying_str_ve_trim_attain_limit_msg, 0);
            return false;
        }
        ClipRange range = trimTimeline.getCurrentEditRangeBean();
        // A range touching a margin is replaced by the middle half. For example, duration 10000
        // gives start 2500 and length 5000.
        if (on && isNearEdge(range.endTime, range.clipDuration)) {
            long start = (long) (duration / 4);
            long end = (long) (duration / 2);
            trimTimeline.setRange(start, end);
        }
        trimTimeline.setEditState(on ? MultiTrimTimeline.EditState.CutOut : MultiTrimTimeline.EditState.Trim);
        return true;
    }

    /**
     * Here end is a length. The result is true when start is below 100 or start + end passes
     * duration - 100; for example, with duration 10000, start 3000 and length 6950 is near the
     * edge.
     */
    final boolean isNearEdge(long start, long end) {
        return start < 100 || (start + end) > (duration - 100);
    }

    @Override
    public final void setPlaying(boolean playing) {
        trimTimeline.setPlayingState(playing ? MultiTrimTimeline.PlayState.Playing : MultiTrimTimeline.PlayState.Pause);
    }

    @Override
    public final ClipRange currentRange() {
        ClipRange range;
        if (trimTimeline.getEditState() == MultiTrimTimeline.EditState.CutOut) {
            ClipRange old = trimTimeline.getCurrentEditRangeBean();
            ClipRange remaining;
            // Returns the kept piece on the playhead's side. With duration 10000 and a cut of 3000
            // + 2000, playhead 6000 gives 5000 to 10000, and playhead 1000 gives 0 to 3000.
            if (trimTimeline.getCurrentTime() > old.endTime + old.clipDuration) {
                remaining = new ClipRange();
                remaining.endTime = old.endTime + old.clipDuration;
                remaining.clipDuration = duration - remaining.endTime;
            } else {
                remaining = new ClipRange();
                remaining.endTime = 0L;
                remaining.clipDuration = old.endTime;
            }

            range = remaining;
            range.path = old.path;
            range.startTime = old.startTime;
        } else {
            range = trimTimeline.getCurrentEditRangeBean();
        }

        return range;
    }

    @Override
    public final TreeSet<ClipRange> ranges() {
        ClipRange curRange = trimTimeline.getCurrentEditRangeBean();
        // No range yet gives an empty set.
        if (curRange == null) {
            return new TreeSet<>(TrimRangeStartComparator.INSTANCE);
        } else {
            TreeSet<ClipRange> set;
            ClipRange last;
            if (trimTimeline.getEditState() == MultiTrimTimeline.EditState.CutOut) {
                // Cut-out gives the pieces before and after the cut: with a cut of 3000 + 2000 and
                // duration 10000, they are 0 + 3000 and 5000 + 5000. Both set types order by
                // endTime, so pieces with equal endTime count as one element.
                set = new TreeSet<>(CutOutRangeComparator.INSTANCE);
                ClipRange first = new ClipRange();
                first.endTime = 0L;
                first.clipDuration = curRange.endTime;
                first.path = curRange.path;
                first.startTime = curRange.startTime;
                set.add(first);
                last = new ClipRange();
                last.endTime = curRange.endTime + curRange.clipDuration;
                last.clipDuration = duration - last.endTime;
            } else {
                // Trim mode gives a copy of the selected range alone.
                set = new TreeSet<>(TrimRangeComparator.INSTANCE);
                last = new ClipRange();
                last.endTime = curRange.endTime;
                last.clipDuration = curRange.clipDuration;
            }

            last.path = curRange.path;
            last.startTime = curRange.startTime;
            set.add(last);
            return set;
        }
    }

    @Override
    public final void setTime(int time) {
        trimTimeline.setCurrentTime(time);
    }

    /**
     * x and w are the left and right edges, so w - x is the length.
     */
    final void applyTrimDrag(long x, long w, DragDirection direction) {
        ClipRange curRange = trimTimeline.getCurrentEditRangeBean();
        // Cut-out drags into a margin snap as in ClipTrimCallback: a left drag keeps the length
        // and starts at 100, and a right drag stretches the range to duration - 100.
        if (trimTimeline.getEditState() == MultiTrimTimeline.EditState.CutOut && isNearEdge(x, w - x)) {
            if (direction == DragDirection.DragLeft) {
                trimTimeline.setRange(100L, curRange.clipDuration);
            } else if (direction == DragDirection.DragRight) {
                long length = duration - 100 - curRange.endTime;
                trimTimeline.setRange(curRange.endTime, length);
            }
        } else if (x >= 0L && w - x >= 0L) {
            trimTimeline.setRange(x, w - x);
        }
    }
}
