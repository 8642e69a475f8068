package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The clip track of the timeline: the clips in play order with their views, the optional theme
 * start and end clips, the transition icons between clips, the cover in front of the track and
 * the "add ending" button after it.
 */
public class ClipState {
    public final BaseTimeline timeline;
    /**
     * Regular clips in timeline order.
     */
    public final LinkedList<ClipBean> clips = new LinkedList<>();
    public final Set<ClipBean> clipSet = new HashSet<>();
    /**
     * Every clip on the track in order: theme start, regular clips, theme end.
     */
    public final List<ClipBean> selectedClips = new ArrayList<>();
    public final Map<ClipBean, TimelineClipView> clipViews = new HashMap<>();
    public final Map<ClipBean, TransformIconView> iconViews = new HashMap<>();
    public ClipBean themeStartClip;
    public ClipBean themeEndClip;
    public CoverView coverView;
    public TimelineAddClipView labelView;
    public ClipEditor clipApi;

    public ClipState(BaseTimeline timeline) {
        this.timeline = timeline;
        labelView = new TimelineAddClipView(timeline.getContext(), timeline);
        labelView.setOnClickListener(v -> {
            if (timeline.clipListener != null) {
                timeline.clipListener.onClickClipEnd();
            }
        });
        timeline.addView(labelView);
        coverView = new CoverView(timeline.getContext());
        timeline.addView(coverView);
    }

    /**
     * Lays the clips end to end from time 0 and asks for a new layout.
     */
    public void refreshViews() {
        selectedClips.clear();
        if (themeStartClip != null) {
            selectedClips.add(themeStartClip);
        }
        for (ClipBean bean : clips) {
            if (clipSet.add(bean)) {
                // first seen here
            }
            selectedClips.add(bean);
        }
        if (themeEndClip != null) {
            selectedClips.add(themeEndClip);
        }
        long time = 0;
        int index = 0;
        for (ClipBean bean : selectedClips) {
            bean.startTime = time;
            bean.position = time;
            if (bean != themeStartClip && bean != themeEndClip) {
                bean.index = index++;
            }
            time += bean.getTimelineLength();
        }
        for (TimelineClipView view : clipViews.values()) {
            view.setScale(timeline.pixelScale, time);
        }
        // the total time (and the time bar) follows the clips' lengths
        timeline.notifyClipsChanged();
    }

    /**
     * The clip list changed; the timeline takes the new total time.
     */
    public void notifyClipsChanged() {
        timeline.notifyClipsChanged();
    }

    /**
     * Asks the listener to delete the clip; the project change then removes it from the track.
     */
    public void removeClip(ClipBean clipBean) {
        if (timeline.clipListener != null) {
            timeline.clipListener.onClipDelete(clipBean);
        }
    }

    public long getTotalTime() {
        long time = 0;
        for (ClipBean bean : selectedClips) {
            time += bean.getTimelineLength();
        }
        return time;
    }

    public ClipBean getLastClip() {
        return selectedClips.isEmpty() ? null : selectedClips.get(selectedClips.size() - 1);
    }

    /**
     * Places the track's views; centerX is the x of time 0, top the top of the track.
     */
    void layout(int centerX, int top) {
        float scale = timeline.pixelScale;
        int right = centerX;
        for (ClipBean bean : selectedClips) {
            TimelineClipView view = clipViews.get(bean);
            if (view == null) {
                continue;
            }
            int left = centerX + (int) (bean.startTime / scale);
            // as wide as the clip's length on the timeline (the view's own wanted width is at least the screen width less 64dp)
            int width = (int) (bean.getTimelineLength() / scale);
            view.layout(left, top, left + width, top + (int) view.getHopeHeight());
            right = Math.max(right, left + width);
            TransformIconView icon = iconViews.get(bean);
            if (icon != null && bean != getLastClip()) {
                int size = icon.getMeasuredWidth();
                int y = top + ((int) view.getHopeHeight() - icon.getMeasuredHeight()) / 2;
                icon.layout(left + width - size / 2, y, left + width + size / 2, y + icon.getMeasuredHeight());
            }
        }
        if (coverView != null) {
            int w = coverView.getMeasuredWidth();
            coverView.layout(centerX - w - (int) DisplayUtils3.dpToPx(timeline.getContext(), 8), top,
                    centerX - (int) DisplayUtils3.dpToPx(timeline.getContext(), 8), top + coverView.getMeasuredHeight());
        }
        if (labelView != null) {
            int gap = (int) DisplayUtils3.dpToPx(timeline.getContext(), 8);
            labelView.setVisibility(selectedClips.isEmpty() ? View.GONE : View.VISIBLE);
            labelView.layout(right + gap, top, right + gap + (int) labelView.getHopeWidth(),
                    top + (int) labelView.getHopeHeight());
        }
    }
}
