/*
 * Turns each trim range on the panel into a copy of the selected clip, then replaces that clip in
 * the main project with the copies through one command. It runs inside prepareClipsObservable's
 * chain, after the project save and on the IO thread.
 */
package unnamed;

import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.clip.CrossInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import io.reactivex.functions.Consumer;

/**
 * Builds trim entries from the trim panel ranges and applies them to the project.
 */
final class TrimClipsConsumer implements Consumer {

    final TrimFragment owner;

    @Override
    public void accept(Object v) throws Exception {
        TrimFragment fragment = owner;
        final TreeSet<ClipRange> ranges = fragment.trimView.trimPanel.ranges();
        final ClipModelV2 clip = fragment.trimInfo.clip;
        List<ClipModelV2> newClips = new ArrayList<>();
        for (ClipRange range : ranges) {
            try {
                final ClipModelV2 newClip = clip.clone();
                // The range's endTime becomes the trim start and its clipDuration the trim length;
                // both longs are narrowed to int.
                newClip.setClipTrimStart((int) range.endTime);
                newClip.setClipTrimLength((int) range.clipDuration);
                newClip.setCrossInfo(new CrossInfo());
                newClips.add(newClip);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        // If there are no ranges, or every clone fails, the project is left unchanged.
        if (!newClips.isEmpty()) {
            DebugLogger.info("\u5f00\u59cb\u4fee\u526a ==> " + newClips.size());
            final List<ClipModelV2> oldClips = fragment.project7.getTimeline().getClipList();
            final ClipTrimRemainder command = new ClipTrimRemainder(oldClips, fragment.trimInfo.clipIndex, true, newClips);
            fragment.project7.execute(command);
        }
    }


    TrimClipsConsumer(TrimFragment fragment) {
        this.owner = fragment;
    }
}
