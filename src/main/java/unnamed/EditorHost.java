/*
 * Interface the effect boards use to reach the surrounding editor. It exposes shared UI state such
 * as text, expansion and first-item flags, lets callers refresh, reset or block the mini timeline,
 * and hands out the pager, board manager, controller and editing APIs.
 */
package unnamed;

import android.view.ViewGroup;

public interface EditorHost extends BaseListener {
    String getEditText();

    boolean getExpandStatus();

    boolean getIsInitFirstItem();

    com.selvanex.mobile.engine.project.play.PlayListener getPlayListener();

    com.selvanex.teldedex.templatex.latest.EditDetailTemplate getRecent();

    void refreshEditor();

    void resetEditor();

    void setCurrentPopBean(EffectClip effectClip);

    void setExpanded(boolean expanded);

    void setIsInitFirstItem(boolean isInitFirstItem);

    void setMiniTimelineBlock(boolean z);

    IndicatorBinder.BasePagerAdapter getPageAdapter();

    IndicatorBinder getViewPager();

    EditorBoardManager getTabHelper();

    EffectBaseController getController();

    KeyFrameEditor getKeyFrameHelper();

    FakeLayerApi getFakeLayerApi();

    TimelineApi getTimelineApi();

    ViewGroup getMainLayout();
}
