/*
 * Declares the callbacks an editor host implements. getViewState supplies a ScaleRotateViewState
 * and onRollApplied returns a boolean for an applied RollInfo. Every other method is a void
 * notification carrying an index, flag, text, effect or position value, and onReset takes no
 * arguments.
 */
package unnamed;

import com.selvanex.teldedex.sdk.model.editor.StoryBoardItemInfo;
import com.selvanex.teldedex.sdk.model.template.RollInfo;
import com.selvanex.mobile.engine.model.effect.EffectInfoModel;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;

public interface EditorCallback {

    ScaleRotateViewState getViewState();

    boolean onRollApplied(RollInfo rollInfo);

    void onIndexChanged(int i);

    void onStyleChanged(int i);

    void onTabChanged(int i);

    void onVisibilityChanged(boolean v);

    void onLevelChanged(int i);

    void onItemTextChanged(StoryBoardItemInfo storyBoardItemInfo, String text);

    void onKeyChanged(String effectKeyText, boolean flag);

    void onFlagChanged(int i, boolean flag);

     void onEffectChanged(EffectInfoModel effectInfoModel);

     void onPositionChanged(int i, int persent);

    void onReset();
}
