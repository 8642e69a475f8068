/*
 * Applies a transition effect described by an EffectInfo to one storyboard position through
 * CrossEffectHelper, and marks the project modified only when that call reports success.
 * createEffectInfo builds the EffectInfo that applyEffect consumes, choosing a random sub-template
 * when the template has more than one. isLastClip compares an index against the clip count of the
 * inherited editor's storyboard.
 */
package unnamed;

import teldedex.engine.storyboard.QStoryboard;

import android.text.TextUtils;

import com.selvanex.teldedex.editor.common.model.EffectInfo;
import com.selvanex.mobile.engine.EngineFacade;
import com.selvanex.mobile.engine.clip.CrossEffectHelper;
import com.selvanex.mobile.engine.model.clip.CrossInfo;
import com.selvanex.mobile.engine.template.TemplateUtils;
import com.selvanex.mobile.engine.util.RandomUtils;

public class EffectHelper extends BaseEditorController {
    public boolean flag = false;

    public static boolean applyEffect(QStoryboard storyboard, int groupId, EffectInfo effectInfo) {
        int position = groupId;
        boolean found = false;
        // A null storyboard or effect, or a negative position, skips the engine call, so the
        // method returns false and leaves the modified flag alone.
        if (storyboard != null && effectInfo != null && position >= 0) {
            String path = effectInfo.mEffectPath;
            // An empty path gives 0 and any other path gives 1000; the value is passed unchanged
            // into CrossInfo.
            int ttidIndicator = TextUtils.isEmpty(path) ? 0 : 1000;
            CrossInfo crossInfo = new CrossInfo(path, ttidIndicator, effectInfo.mChildIndex);
            found = CrossEffectHelper.applyCrossInfo(storyboard, position, crossInfo);
        }
        if (found) {
            EngineFacade.setProjectModified(true);
        }
        return found;
    }

    public final boolean isLastClip(int index) {
        // With no storyboard the count is taken as 0, so only index -1 matches.
        return index == (editor.storyboard != null ? CrossEffectHelper.getClipCount(editor.storyboard) : 0) - 1;
    }

    public static EffectInfo createEffectInfo(String path) {
        EffectInfo effectInfo = new EffectInfo();
        effectInfo.mEffectPath = path;
        int childCount = TemplateUtils.getSubTemplateCount(path);
        // With zero or one sub-template, mChildIndex keeps its default; otherwise the bounds are 0
        // and childCount - 1, e.g. 0 and 2 for three.
        if (childCount > 1) {
            effectInfo.mChildIndex = RandomUtils.randomInRange(0, childCount - 1);
        }
        return effectInfo;
    }
}
