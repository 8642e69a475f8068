/*
 * Keeps the editor's bottom boards: permanent boards built up front and hidden in the host
 * container, and temporary boards created on demand and stacked above them. showBoardWithData
 * hides the leaving board and shows the target, pushing each temporary target on boardStack and
 * remembering in fallbackBoard the permanent board the chain was opened from. back and showBoard
 * close temporary boards and return to the one below, or to fallbackBoard once the stack empties.
 * The host supplies the container, tab bar and services that createView hands each new board, and
 * currentBoard, the two maps and boardStack form the state these methods share.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.selvanex.teldedex.router.editor.EditorIntentInfo;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.mobile.engine.project.ProjectHandle;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

public final class TabStateManager implements EditorBoardManager {
    /**
     * Board now shown; null until the first showBoardWithData, since the constructor only builds
     * boards.
     */
    public BoardType currentBoard;
    public ProjectHandle project;
    /**
     * The constructor fills this with THEME, AUDIO, CLIP, EFFECT and FILTER; no method here adds
     * to it afterwards.
     */
    public ConcurrentHashMap<BoardType, EditorComponent> permanentViews = new ConcurrentHashMap();
    /**
     * Temporary boards currently alive; added when first shown and removed when closed unless the
     * type isReuse, in which case the instance is kept for the next opening.
     */
    public ConcurrentHashMap<BoardType, EditorComponent> tempViews = new ConcurrentHashMap();

    private TabHost host;
    /**
     * Temporary boards in the order they were shown; the top is the board back closes, and a type
     * can be pushed more than once if reopened while another board is on top.
     */
    private Stack<BoardType> boardStack = new Stack<>();
    /**
     * Called after each board switch made by showBoardWithData or back, not only on back
     * navigation.
     */
    public OnBackListener backListener;
    /**
     * Board shown before the latest switch; also set by back when it removes a non-reused board.
     */
    private BoardType lastBoard = null;
    // permanent board to return to once the temporary board stack is empty
    private BoardType fallbackBoard = null;

    /**
     * Switches to toTab and passes data to it: a board already current just gets onUpdate, a newly
     * built temporary board gets onData, and an existing one gets onUpdate. The leaving board is
     * hidden and deactivated first; a temporary one is destroyed only if it is neither reusable
     * nor still in boardStack. E.g. from CLIP to a board whose isPermanent is false: fallbackBoard
     * becomes CLIP, CLIP is hidden and deactivated, and the new board is created, pushed and slid
     * up.
     */
    @Override
    public final void showBoardWithData(final BoardType toTab, Object data) {
        if (this.permanentViews == null) {
            return;
        }
        // Re-showing the current board only forwards data; nothing is hidden, pushed or animated.
        if (this.currentBoard == toTab) {
            if (currentBoard.isPermanent()) {
                permanentViews.get(currentBoard).onUpdate(data);
            } else {
                final EditorComponent editorComponent = tempViews.get(currentBoard);
                if (editorComponent != null) {
                    editorComponent.onUpdate(data);
                }
            }
            return;
        } else {
            // Only a permanent-to-temporary move records fallbackBoard, so after
            // temporary-to-temporary moves it still names the permanent board the chain began
            // from, which back returns to when boardStack empties.
            if (!toTab.isPermanent() && currentBoard != null && currentBoard.isPermanent()) {
                fallbackBoard = currentBoard;
            }
        }
        lastBoard = currentBoard;

        if (lastBoard != null) {
            if (lastBoard.isPermanent()) {
                final EditorComponent lastView = permanentViews.get(lastBoard);
                // A permanent board is only hidden and deactivated, never released; nothing in
                // this class removes it.
                lastView.createView().setVisibility(View.GONE);
                lastView.deactivate(toTab);
            } else {
                final EditorComponent lastView = tempViews.get(lastBoard);
                if (lastView != null) {
                    lastView.deactivate(toTab);
                    if (lastBoard.isHasAnim()) {
                        // Copied to a local because the lastBoard field can change before the
                        // slide-out ends, and the callback must test the board that actually left.
                        final BoardType leavingBoard = lastBoard;
                        slideIn(lastView.createView(), new Animation.AnimationListener() {
                            @Override
                            public final void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public final void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public final void onAnimationEnd(Animation animation) {
                                lastView.createView().setVisibility(View.GONE);
                                // A board still in boardStack is kept even when not reusable,
                                // because back may return to it; e.g. going from temporary A to
                                // temporary B leaves A stacked, so A is only hidden.
                                if (!leavingBoard.isReuse() && !boardStack.contains(leavingBoard)) {
                                    tempViews.remove(leavingBoard);
                                    lastView.release();
                                    host.getContainer().removeView(lastView.createView());
                                }
                            }
                        });
                    } else {
                        lastView.createView().setVisibility(View.GONE);
                        if (!lastBoard.isReuse() && !boardStack.contains(lastBoard)) {
                            tempViews.remove(lastBoard);
                            lastView.release();
                            host.getContainer().removeView(lastView.createView());
                        }
                    }
                }

            }
        }
        // Permanent targets are not pushed on boardStack, and any temporary boards already stacked
        // stay there.
        if (toTab.isPermanent()) {
            host.getTabBar().setFocusTab(toTab);
            final EditorComponent currentView = permanentViews.get(toTab);
            // With no instance for this permanent type the method stops here, after the previous
            // board was already hidden and with currentBoard unchanged.
            if (currentView == null) {
                return;
            }
            currentView.onUpdate(data);
            currentBoard = toTab;
            currentView.createView().setVisibility(View.VISIBLE);
            currentView.activate();
            if (backListener != null) {
                backListener.onBack();
            }

        } else {
            View contentView;
            EditorComponent currentView = tempViews.get(toTab);
            // First opening, or the previous instance was removed: the new board gets onData, is
            // registered in tempViews, then is added to the container filling it, aligned to its
            // bottom.
            if (currentView == null) {
                currentView = createView(toTab);
                currentView.onData(data);
                tempViews.put(toTab, currentView);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                host.getContainer().addView(currentView.createView(), lp);

            } else {
                currentView.onUpdate(data);
            }
            currentBoard = toTab;
            // Pushed even when toTab is already deeper in the stack, so the same type can appear
            // twice.
            boardStack.push(currentBoard);
            if (currentBoard.isHasAnim()) {
                contentView = currentView.createView();
                // Starts one view-height below its place and slides up into it over 300 ms.
                TranslateAnimation slide = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                slide.setDuration(300);
                contentView.startAnimation(slide);
            } else {
                contentView = currentView.createView();
            }
            contentView.setVisibility(View.VISIBLE);
            currentView.activate();
            if (backListener != null) {
                backListener.onBack();
            }
            Log.e("TabStateHelperImpl", "toTab: 压栈:" + boardStack.size());
        }
    }

    /**
     * Moves the view from its place down by its own height over 300 ms, taking it out of sight;
     * callers hide and possibly remove it in the listener's onAnimationEnd.
     */
    private static void slideIn(View contentView, Animation.AnimationListener animationListener) {
        TranslateAnimation slide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);

        slide.setDuration(300);
        slide.setAnimationListener(animationListener);
        contentView.startAnimation(slide);
    }


    /**
     * Builds a new board of the given type, handing it a map from class to the host object
     * registered under it, including this manager as EditorBoardManager and the activity as
     * Context. A type with no case yields null; the current project, if already set, is given to
     * the board before it is returned.
     */
    private EditorComponent createView(BoardType boardType) {
        EditorComponent view = null;

        HashMap<Class, Object> clList = new HashMap<>();
        clList.put(Context.class, host.getActivity());
        clList.put(EditorBoardManager.class, this);
        clList.put(LoadingOverlay.class, this.host.getEditorEngine());
        clList.put(TimelineApi.class, this.host.getProjectService());
        clList.put(FakeLayerApi.class, this.host.getMediaService());
        clList.put(MiniProgressController.class, this.host.getTimelineService());
        clList.put(GuideController.class, this.host.getEffectService());
        clList.put(EditorPlayerControl.class, this.host.getClipService());
        clList.put(TimelineController.class, this.host.getAudioService());
        clList.put(EditorPlayer.class, this.host.getKitTrimService());
        clList.put(DimensionListener.class, this.host.getKitService());
        clList.put(KitHelper.class, this.host.getAdvancePipService());
        clList.put(SpeedInfoSource.class, this.host.getAdvanceService());
        clList.put(ExitOverlay.class, this.host.getFilterService());
        clList.put(EditorIntentInfo.class, this.host.getIntentInfo());

        switch (boardType) {
            case THEME:
                view = new ThemeBoardTab(clList);
                break;
            case THEME_SUBTITLE:
                view = new ThemeSubtitleTab(clList);
                break;
            case AUDIO:
                view = new AudioBoardTab(clList);
                break;
            case CLIP:
                view = new ClipPage(clList);
                break;
            case EFFECT:
                view = new EffectKitBoard(clList);
                break;
            case EFFECT_STICKER:
                view = new EffectStickerBoard(clList);
                break;
            case EFFECT_SUBTITLE:
                view = new SubtitleEffectBoard(clList);
                break;
            case EFFECT_FX:
                view = new EffectBoardPanel(clList);
                break;
            case EFFECT_COLLAGE:
                view = new EffectBoardHost(clList);
                break;
            case EFFECT_COLLAGE_IMAGE_CUT:
                view = new ImageCutEffectPanel(clList);
                break;
            case EFFECT_MOSAIC:
                view = new MosaicBoard(clList);
                break;
            case EFFECT_STYLE_EDIT:
                view = new SubtitleBoard(clList);
                break;
            case FILTER:
                view = new FilterBoard(clList);
                break;
            case EFFECT_PIP_MIX:
                view = new PipMixTab((HashMap) clList);
                break;
            case CLIP_RATIO:
                view = new ClipRatioBoard(clList);
                break;
            case CLIP_END:
                view = new ClipEndBoard(clList);
                break;
            case CLIP_PIC_TRIM_MODE:
                view = new PicTrimBoard(clList);
                break;
            case CLIP_SPEED_MODE:
                view = new SpeedBoard(clList);
                break;
            case CLIP_VIDEO_TRIM_MODE:
                view = new TrimFragment(clList);
                break;
            case CLIP_WATERMARK_MODE:
                view = new WatermarkPanel(clList);
                break;
            case CLIP_ORDER_MODE:
                view = new OrderSceneFragment(clList);
                break;
            case CLIP_COVER_SELECT:
                view = new CoverSelectBoard(clList);
                break;
            case AUDIO_TRIM:
                view = new AudioTrimBoard(clList);
                break;
            case AUDIO_ORIGINAL_CHANGE_VOICE:
                view = new OriginalChangeVoiceTab(clList);
                break;
            case AUDIO_RECORD_CHANGE_VOICE:
                view = new RecordChangeVoiceTab(clList);
                break;
            case AUDIO_MAGIC_SPEED:
                view = new AudioMagicSpeedBoard(clList);
                break;
            case AUDIO_RECORD:
                view = new AudioRecordTab(clList);
                break;
            case CLIP_CROSS:
                view = new TransitionTab(clList);
                break;
            case KIT:
                view = new KitBoardPanel(clList);
                break;
            case KIT_TRIM:
                view = new TrimKitBoard(clList);
                break;
            case ADVANCE_PIP:
                view = new AdvancePipBoard(clList);
                break;
            case ADVANCE_PIP_TRIM:
                view = new PipTrimBoard(clList);
                break;
        }
        // A board built before setProject is called receives the project later through setProject.
        if (view != null && project != null) {
            view.setProject(project);
        }

        return view;
    }

    /**
     * Closes, rather than shows, a temporary board: null and permanent types are ignored, and the
     * current board is closed through back. A board deeper in boardStack is taken out of the stack
     * and, unless reusable, released and removed from the container with no animation and no
     * change to currentBoard.
     */
    @Override
    public final void showBoard(BoardType boardType) {
        if (boardType == null || boardType.isPermanent()) {
            return;
        }

        Log.e("TabStateHelperImpl", "close:" + boardType.name());
        if (boardType == currentBoard) {
            this.back();
            return;
        }
        if (!boardStack.contains(boardType)) {
            return;
        }
        // Stack.remove drops only the lowest occurrence if the type was pushed twice.
        boardStack.remove(boardType);
        EditorComponent currentView = tempViews.get(boardType);
        // A reusable board stays in tempViews and in the container so the same instance serves the
        // next opening.
        if (currentView != null && !boardType.isReuse()) {
            tempViews.remove(boardType);
            currentView.release();
            host.getContainer().removeView(currentView.createView());
        }
    }

    /**
     * Stores the project for boards created later and passes it to every board already built,
     * permanent and temporary.
     */
    public final void setProject(ProjectHandle project) {
        this.project = project;
        for (BoardType boardType : permanentViews.keySet()) {
            EditorComponent editorComponent = permanentViews.get(boardType);
            if (editorComponent != null) {
                editorComponent.setProject(project);
            }
        }
        for (BoardType boardType : tempViews.keySet()) {
            EditorComponent editorComponent = tempViews.get(boardType);
            if (editorComponent != null) {
                editorComponent.setProject(project);
            }
        }
    }

    /**
     * Closes the top temporary board and shows the one below it, or fallbackBoard from
     * permanentViews when it was the last; returns true only if a next board was found and shown.
     * E.g. stack [A, B] with B current: B is popped, deactivated toward A and released, then A
     * becomes current, visible and active.
     */
    public final boolean back() {
        if (!boardStack.empty()) {
            final BoardType pop = boardStack.pop();
            final EditorComponent currentView = tempViews.get(pop);

            // The type was already popped, so even when its instance is missing the stack is one
            // shorter.
            if (currentView == null) {
                return false;
            }
            BoardType nextBoard;
            ConcurrentHashMap<BoardType, EditorComponent> hashMap;
            if (!boardStack.empty()) {
                BoardType peek = boardStack.peek();
                nextBoard = peek;
                hashMap = this.tempViews;
            } else {
                // Stack now empty: return to the permanent board recorded when the first temporary
                // board of the chain was opened.
                hashMap = this.permanentViews;
                nextBoard = fallbackBoard;
            }

            EditorComponent nextView = hashMap.get(nextBoard);
            currentView.deactivate(nextBoard);
            // Released whether or not the board is reusable; only removal from tempViews and the
            // container depends on isReuse.
            currentView.release();
            if (pop.isHasAnim()) {
                // A closed board leaves tempViews at once: opened again while it slides out, it comes anew (onData).
                if (!pop.isReuse()) {
                    tempViews.remove(pop);
                }
                slideIn(currentView.createView(), new Animation.AnimationListener() {
                    @Override
                    public final void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public final void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public final void onAnimationEnd(Animation animation) {
                        currentView.createView().setVisibility(View.GONE);
                        if (!pop.isReuse()) {
                            lastBoard = pop;
                            host.getContainer().removeView(currentView.createView());
                        }
                    }
                });
            } else {
                currentView.createView().setVisibility(View.GONE);
                if (!pop.isReuse()) {
                    lastBoard = pop;
                    tempViews.remove(pop);
                    host.getContainer().removeView(currentView.createView());
                }
            }

            // The popped board is already deactivated and closing at this point, so a false result
            // still means it was closed while currentBoard keeps naming it.
            if (nextView == null) {
                return false;
            }

            currentBoard = nextBoard;
            nextView.createView().setVisibility(View.VISIBLE);
            nextView.activate();
            if (backListener != null) {
                backListener.onBack();
            }
            return true;
        }
        return false;
    }

    /**
     * Offers an activity result first to the current board, then to each other temporary board,
     * then to each other permanent board, stopping at the first that returns true; the order
     * within each map is whatever ConcurrentHashMap iteration gives.
     */
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        EditorComponent currentView = getCurrentView();
        if (currentView != null && currentView.onActivityResult(requestCode, resultCode, data)) {
            return true;
        }
        for (BoardType r : tempViews.keySet()) {
            EditorComponent view = tempViews.get(r);
            // Skips the current board, which has already declined.
            if (currentView != view && view != null && view.onActivityResult(requestCode, resultCode, data)) {
                return true;
            }
        }

        for (BoardType r : permanentViews.keySet()) {
            EditorComponent view = permanentViews.get(r);
            if (currentView != view && view != null && view.onActivityResult(requestCode, resultCode, data)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Supplies what the manager needs from its owner: the container that board views are added to
     * and removed from, the tab bar focused for permanent boards, the activity, and the objects
     * passed to each board in createView.
     */
    public interface TabHost {
        LoadingOverlay getEditorEngine();

        TimelineApi getProjectService();

        FakeLayerApi getMediaService();

        MiniProgressController getTimelineService();

        GuideController getEffectService();

        EditorPlayerControl getClipService();

        TimelineController getAudioService();

        EditorPlayer getKitTrimService();

        DimensionListener getKitService();

        KitHelper getAdvancePipService();

        SpeedInfoSource getAdvanceService();

        ExitOverlay getFilterService();

        EditorIntentInfo getIntentInfo();

        ViewGroup getContainer();

        Activity getActivity();

        MagicTabBar getTabBar();
    }

    /**
     * Switches nothing itself: it hands target and data to the board of cancelLayer through
     * onBoardChanged and returns whether that board exists.
     */
    @Override
    public final boolean switchBoard(BoardType cancelLayer, BoardType target,
                                     Object data) {
        if (cancelLayer == null) {
            return false;
        }

        if (cancelLayer.isPermanent()) {
            EditorComponent view = permanentViews.get(cancelLayer);
            if (view != null) {
                view.onBoardChanged(target, data);
                return true;
            }
        } else {
            EditorComponent view = tempViews.get(cancelLayer);
            if (view != null) {
                view.onBoardChanged(target, data);
                return true;
            }
        }
        return false;
    }

    @Override
    public final BoardType currentBoard() {
        return currentBoard;
    }

    /**
     * Looks the type up in the map matching its permanence; null for a null type or a board not
     * currently built.
     */
    @Override
    public final EditorComponent getBoard(BoardType type) {
        if (type == null) {
            return null;
        }
        ConcurrentHashMap<BoardType, EditorComponent> map = this.permanentViews;
        if (!type.isPermanent()) {
            map = this.tempViews;
        }
        return map.get(type);
    }

    /**
     * Null before the first board is shown.
     */
    public final EditorComponent getCurrentView() {
        if (currentBoard == null) {
            return null;
        }
        ConcurrentHashMap<BoardType, EditorComponent> map = currentBoard.isPermanent() ? permanentViews : tempViews;
        return map.get(currentBoard);
    }

    /**
     * Builds the five permanent boards with onData(null), registers them, then adds each hidden to
     * the container aligned to its bottom; host must be assigned first because createView reads
     * it. No board is current until showBoardWithData is called, and project is still null, so
     * these boards get it only from a later setProject.
     */
    public TabStateManager(TabHost tabHost) {
        this.host = tabHost;
        EditorComponent themeTab = createView(BoardType.THEME);
        themeTab.onData(null);


        permanentViews.put(BoardType.THEME, themeTab);
        EditorComponent audioTab = createView(BoardType.AUDIO);
        audioTab.onData(null);
        permanentViews.put(BoardType.AUDIO, audioTab);
        EditorComponent clipTab = createView(BoardType.CLIP);
        clipTab.onData(null);
        permanentViews.put(BoardType.CLIP, clipTab);
        EditorComponent effectTab = createView(BoardType.EFFECT);
        effectTab.onData(null);
        permanentViews.put(BoardType.EFFECT, effectTab);
        EditorComponent filterTab = createView(BoardType.FILTER);
        filterTab.onData(null);
        permanentViews.put(BoardType.FILTER, filterTab);

        for (BoardType boardType : permanentViews.keySet()) {
            EditorComponent editorComponent = permanentViews.get(boardType);
            if (editorComponent != null) {
                View contentView = editorComponent.createView();
                contentView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                host.getContainer().addView(contentView, lp);
            }
        }
    }

    /**
     * Notified after each successful switch, whether by showBoardWithData or back.
     */
    public interface OnBackListener {
        void onBack();
    }
}
