/*
 * Exposes the BoardController's helper objects and the hosting activity to TabStateManager through
 * its TabHost interface, so tab code reaches them without holding the controller. Each getter
 * reads the controller field at call time, so it returns whatever the controller holds at that
 * moment.
 */
package com.selvanex.teldedex.editorx.controller;

import androidx.fragment.app.FragmentActivity;

import android.app.Activity;
import android.view.ViewGroup;

import com.selvanex.teldedex.router.editor.EditorIntentInfo;

import unnamed.DimensionListener;
import unnamed.EditorPlayer;
import unnamed.EditorPlayerControl;
import unnamed.ExitOverlay;
import unnamed.FakeLayerApi;
import unnamed.GuideController;
import unnamed.KitHelper;
import unnamed.LoadingOverlay;
import unnamed.MagicTabBar;
import unnamed.MiniProgressController;
import unnamed.SpeedInfoSource;
import unnamed.TabStateManager;
import unnamed.TimelineApi;
import unnamed.TimelineController;

final class BoardTabHost implements TabStateManager.TabHost {
    final BoardController controller;
    final FragmentActivity activity;

    BoardTabHost(BoardController boardController, FragmentActivity hostActivity) {
        controller = boardController;
        activity = hostActivity;
    }

    /**
     * Getters are paired with controller fields by type, not by name: this one returns
     * readyCallback, and getProjectService below returns apiProvider.
     */
    @Override
    public final LoadingOverlay getEditorEngine() {
        return controller.readyCallback;
    }

    @Override
    public final ViewGroup getContainer() {
        return controller.timelineContainer;
    }

    @Override
    public final TimelineApi getProjectService() {
        return controller.apiProvider;
    }

    @Override
    public final FakeLayerApi getMediaService() {
        return controller.fakeEngineLayer;
    }

    @Override
    public final MagicTabBar getTabBar() {
        return controller.tabBar;
    }

    /**
     * getTimelineService hands out shortcutBar, a MiniProgressController; the service-named
     * getters from here down return the controller's guide, toolbar, seek-listener, cover, tools,
     * snapshot and trim helpers.
     */
    @Override
    public final MiniProgressController getTimelineService() {
        return controller.shortcutBar;
    }

    @Override
    public final GuideController getEffectService() {
        return controller.guideManager;
    }

    @Override
    public final EditorPlayerControl getClipService() {
        return controller.guideHelper;
    }

    @Override
    public final TimelineController getAudioService() {
        return controller.toolbarHelper;
    }

    @Override
    public final DimensionListener getKitService() {
        return controller.playerSeekListener;
    }

    @Override
    public final EditorPlayer getKitTrimService() {
        return controller.clipCoverListener;
    }

    @Override
    public final KitHelper getAdvancePipService() {
        return controller.toolsHelper;
    }

    @Override
    public final SpeedInfoSource getAdvanceService() {
        return controller.snapshotHelper;
    }

    @Override
    public final ExitOverlay getFilterService() {
        return controller.trimHelper;
    }

    @Override
    public final EditorIntentInfo getIntentInfo() {
        return controller.intentInfo;
    }

    /**
     * Unlike the other getters, this one returns the activity fixed at construction rather than
     * reading a controller field.
     */
    @Override
    public final Activity getActivity() {
        return activity;
    }
}
