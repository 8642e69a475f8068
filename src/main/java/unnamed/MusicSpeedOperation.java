package unnamed;

import com.selvanex.mobile.engine.api.EffectApi;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.storyboard.MediaListAdapter;
import com.selvanex.mobile.engine.storyboard.StoryboardEditor;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.operate.ClipOperate;

import java.util.ArrayList;
import java.util.List;

import teldedex.engine.storyboard.QStoryboard;

/**
 * Lets the audio of a clip follow a change of its speed. Built before the clip speed changes, it
 * notes where the affected clips lie; run afterwards, it moves every audio effect that starts
 * inside one of them to the same point of the clip's content, so 2 s into a 10 s clip becomes 1 s
 * into the clip once it plays twice as fast. A length that would run past the clip is cut at its
 * end. Background music (group 1) goes to the change list, recordings and sound effects to the
 * other change list.
 */
public final class MusicSpeedOperation extends ClipOperate {
    private static final int GROUP_MUSIC = 1;
    private static final int[] OTHER_AUDIO_GROUPS = {4, 11};

    private final List<Integer> clipIndexes = new ArrayList<>();
    private final List<VeRange> oldRanges = new ArrayList<>();

    public MusicSpeedOperation(EngineHost engineHost, int clipIndex, float speed, boolean applyToAll) {
        QStoryboard storyboard = engineHost.getStoryboard();
        int count = storyboard == null ? 0 : storyboard.getClipCount();
        for (int i = 0; i < count; i++) {
            if (applyToAll || i == clipIndex) {
                clipIndexes.add(i);
                oldRanges.add(new VeRange(MediaListAdapter.getClipStartPosition(storyboard, i), storyboard.getClip(i).getDuration()));
            }
        }
    }

    @Override
    public boolean operateRun(EngineHost engineHost) {
        QStoryboard storyboard = engineHost.getStoryboard();
        if (storyboard == null) {
            return false;
        }
        boolean result = moveGroup(storyboard, GROUP_MUSIC, changeList);
        for (int group : OTHER_AUDIO_GROUPS) {
            result &= moveGroup(storyboard, group, otherChangeList);
        }
        return result;
    }

    private boolean moveGroup(QStoryboard storyboard, int group, List<EffectDataModel> changed) {
        boolean result = true;
        List<EffectDataModel> effects = StoryboardEditor.getEffectList(storyboard, group);
        for (int index = 0; index < effects.size(); index++) {
            EffectDataModel model = effects.get(index);
            VeRange dest = model.getDestRange();
            if (dest == null) {
                continue;
            }
            for (int k = 0; k < clipIndexes.size(); k++) {
                VeRange old = oldRanges.get(k);
                int offset = dest.getmPosition() - old.getmPosition();
                if (offset < 0 || offset >= old.getmTimeLength() || old.getmTimeLength() <= 0) {
                    continue;
                }
                int clipIndex = clipIndexes.get(k);
                if (clipIndex >= storyboard.getClipCount()) {
                    break;
                }
                int newStart = MediaListAdapter.getClipStartPosition(storyboard, clipIndex);
                int newLength = storyboard.getClip(clipIndex).getDuration();
                int position = newStart + (int) ((long) offset * newLength / old.getmTimeLength());
                int length = Math.min(dest.getmTimeLength(), newStart + newLength - position);
                if (position == dest.getmPosition() && length == dest.getmTimeLength()) {
                    break;
                }
                model.setDestRange(new VeRange(position, Math.max(length, 1)));
                result &= EffectApi.updateEffectRange(storyboard, group, index, model) == 0;
                changed.add(model);
                break;
            }
        }
        return result;
    }

    @Override
    public boolean supportUndo() {
        return false;
    }

    @Override
    public boolean operateUndo(EngineHost engineHost) {
        return false;
    }
}
