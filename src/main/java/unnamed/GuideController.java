/*
 * Drives the editor's first-use guides. showGuides clears any overlay and waits 100 ms on the main
 * thread; then showBoardGuide picks the first unshown GuideStep for the board reported by
 * boardManager and showGuide places a GuideView overlay at coordinates from GuideAnchors. Dialog
 * guides for split and music trim go through the FragmentActivity's fragment manager. Whether a
 * step was shown is static state on the GuideStep constants, set through markStepShown and
 * persisted with GuidePrefs, so every controller shares it. The pending timer's Disposable lives
 * in subscription and is shared with TrimBarObserver and GuideStickerObserver, so a later
 * showGuides cancels whichever timer is pending.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.selvanex.teldedex.editorx.widget.GuideView;
import com.selvanex.teldedex.editorx.widget.GuideLayoutListener;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.mobile.engine.project.ProjectHandle;

import java.util.concurrent.TimeUnit;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 编辑器新手引导控制器：根据当前 Board 展示对应的引导浮层或弹窗，并记录已展示过的引导。
 */
public class GuideController {

    // ------------------------------------------------------------------
    // 字段
    // ------------------------------------------------------------------

    public Context context;
    /**
     * context is cast to Activity and to FragmentActivity when guides and dialogs are shown, so it
     * must be a FragmentActivity.
     */
    public EditorBoardManager boardManager;
    /**
     * Source of every screen anchor. It is dereferenced without a null check whenever
     * showBoardGuide reaches a board that needs it, so it must be set before guides run. Each
     * anchor is an int[] with x at index 0 and y at index 1, in screen coordinates.
     */
    public GuideAnchors anchors;
    /**
     * Optional. When it is null, or its view is null or not shown, the ADD_TEXT guide on the
     * EFFECT board is skipped.
     */
    public ViewProvider viewProvider;
    /**
     * May be null; it is checked only where the PUBLISH and SORT_CLIPS steps read the timeline.
     */
    public ProjectHandle project;
    /**
     * Read only in a null check, as a precondition for the PUBLISH guide.
     */
    public EditorPlayerControl effectSession;
    /**
     * Replaced with a new dialog each time showSplitDialog runs.
     */
    public EditorGuideDialog splitDialog;

    /**
     * Must be true for showGuides to do anything, and for a scroll stop to clear the overlay and
     * restart the trim-bar timer.
     */
    public boolean ready;

    private boolean dismissed = false;

    /**
     * 最近一次展示的 GuideStep。
     */
    GuideStep currentGuide;

    /**
     * 延时任务的订阅句柄，重新订阅前先 dispose 前一个。
     */
    public Disposable subscription;

    /**
     * Board seen by the previous showBoardGuide call; comparing it with currentBoard detects
     * leaving CLIP_VIDEO_TRIM_MODE.
     */
    private BoardType previousBoard;
    private BoardType currentBoard;

    // ------------------------------------------------------------------
    // 提供者接口
    // ------------------------------------------------------------------

    /**
     * 提供添加文字引导的定位 View；返回 null 时跳过该引导。
     */
    public interface ViewProvider {
        /**
         * Called on each EFFECT-board pass; the on-screen location of the returned view positions
         * the ADD_TEXT finger.
         */
        View getView();
    }

    /**
     * 提供各引导的屏幕锚点坐标。
     */
    public interface GuideAnchors {
        /**
         * Gates the ADD_MUSIC guide; when it returns false, nothing is shown on the AUDIO board.
         */
        boolean hasMusicTrack();

        /**
         * Shared by TIMELINE_SWIPE and SORT_CLIPS, which shift its x by DimenUtils.dpToPx of 52
         * and 69 respectively, so the two fingers land at different points.
         */
        int[] timelineSwipeAnchor();

        int[] stickerStartAnchor(EffectClip effectClip);

        int[] stickerEndAnchor(EffectClip effectClip);

        int[] zoomBackgroundAnchor();

        int[] addClipsAnchor();

        int[] chooseThemeAnchor();

        int[] addMusicAnchor();

        int[] chooseTransitionAnchor();

        int[] clipTrimAnchor();

        /**
         * A value of -1 in either coordinate means no PUBLISH guide is drawn on that pass.
         */
        int[] publishAnchor();

        /**
         * Called from the detail button of a guide dialog, only after the dialog has finished
         * dismissing.
         */
        void openDetails();
    }

    /**
     * 各个 step 的"已展示过"标记单例。
     */
    public enum GuideStep {
        TIMELINE_SWIPE(true),
        FUNC_LIST_SCROLL(false),
        ADD_CLIPS(false),
        SORT_CLIPS(false),
        PUBLISH(true),
        CLIP_TRIM_PRESS_DRAG(true),
        CHOOSE_THEME(false),
        ADD_MUSIC(false),
        ADD_TEXT(false),
        CHOOSE_TRANSITION(false),
        ZOOM_BACKGROUND(true),
        EDIT_STICKER(true),
        TRIM_BAR(false),
        DIALOG_ZOOM(true),
        DIALOG_ADD_MUSIC_FINISH(true),
        DIALOG_SPLIT(true),
        KIT(true);

        /**
         * Static per constant, so it is shared by every GuideController in the process; it is
         * checked before each guide is offered and set by markStepShown.
         */
        public boolean shown;
        /**
         * showGuide reads text, arrowPosition and guideStyle to fill the tip and to choose the
         * finger image and tip placement. The defaults give an empty text with FIRST placement.
         */
        public String text = "";
        public int arrowPosition = GuideView.Side.FIRST_SIDE;
        public int guideStyle = GuideView.Placement.FIRST;
        public boolean hideOnShow;

        /**
         * The flag is kept as hideOnShow; when it is true, showGuide hides the overlay's close
         * view for that step.
         */
        GuideStep(boolean isAdvance) {
            hideOnShow = isAdvance;
        }
    }

    /**
     * Guides shown from the boards by their own name; each is the guide step of that name.
     */
    public enum GuideType {
        EDIT_STICKER, TRIM_BAR, ZOOM_BACKGROUND
    }

    // Other names the editor uses for marking a step as shown.
    public static void markShown(GuideStep step) {
        markStepShown(step);
    }

    public static void completeStep(GuideStep step) {
        markStepShown(step);
    }

    public static void markDone(GuideStep step) {
        markStepShown(step);
    }

    public static void reportStep(GuideStep step) {
        markStepShown(step);
    }

    public static void showStep(GuideStep step) {
        markStepShown(step);
    }

    public static void trigger(GuideStep step) {
        markStepShown(step);
    }

    public static void show(GuideStep step) {
        markStepShown(step);
    }

    public static void onScrollStateChanged(GuideStep step) {
        markStepShown(step);
    }

    /**
     * Each GuideType name matches a GuideStep constant, so valueOf resolves. A GuideType without a
     * matching step would throw IllegalArgumentException.
     */
    public static void show(GuideType type) {
        markStepShown(GuideStep.valueOf(type.name()));
    }

    public static void showGuide(GuideType type) {
        markStepShown(GuideStep.valueOf(type.name()));
    }

    /**
     * Looks again for a guide to show on the current board.
     */
    public final void refreshGuide() {
        showGuides();
    }

    /**
     * 关闭某个引导后调用——把对应 shown 标志置 true 并持久化。
     */
    public static void markStepShown(GuideStep guideStep) {
        // Idempotent. The flag is set and persisted with GuidePrefs only on the first call for a
        // step, so the alias methods above can be called repeatedly without writing the preference
        // again.
        if (!guideStep.shown) {
            guideStep.shown = true;
            GuidePrefs.markShown(guideStep);
        }
    }

    // ════════════════════════════════════════════════════════════════════
    // 总调度
    // ════════════════════════════════════════════════════════════════════

    /**
     * 根据当前 board 展示下一个尚未展示过的引导。
     */
    private void showBoardGuide() {
        // The board is shifted before the null check. So if trim mode is followed by a null board,
        // the next call sees previousBoard as null and the split dialog is not triggered.
        previousBoard = currentBoard;
        currentBoard = boardManager.currentBoard();
        if (currentBoard == null) {
            return;
        }

        // 离开 CLIP_VIDEO_TRIM_MODE 时弹出分割引导弹窗
        if (previousBoard == BoardType.CLIP_VIDEO_TRIM_MODE
                && currentBoard != BoardType.CLIP_VIDEO_TRIM_MODE
                && !GuideStep.DIALOG_SPLIT.shown) {
            // The split dialog does not stop the board's own guide; the switch below still runs,
            // so an overlay can appear beside the dialog.
            showSplitDialog();
        }

        switch (currentBoard) {
            case CLIP: {
                // Per pass, only the first unshown step in the order TIMELINE_SWIPE, ADD_CLIPS,
                // PUBLISH, SORT_CLIPS is considered; later steps wait until earlier ones are
                // marked shown.
                if (!GuideStep.TIMELINE_SWIPE.shown) {
                    int[] anchor = anchors.timelineSwipeAnchor();
                    showGuide((Activity) context, GuideStep.TIMELINE_SWIPE,
                            anchor[0] + DimenUtils.dpToPx(context, 52.0f), anchor[1]);
                } else if (!GuideStep.ADD_CLIPS.shown) {
                    int[] anchor = anchors.addClipsAnchor();
                    showGuide((Activity) context, GuideStep.ADD_CLIPS, anchor[0], anchor[1]);
                } else if (!GuideStep.PUBLISH.shown) {
                    if (effectSession == null || project == null || project.getTimeline() == null
                            || project.getTimeline().getClipList().isEmpty()) {
                        // Leaves the switch. While PUBLISH is unshown and the timeline is missing
                        // or empty, SORT_CLIPS is not tried either.
                        break;
                    }
                    int[] anchor = anchors.publishAnchor();
                    if (anchor[0] != -1 && anchor[1] != -1) {
                        showGuide((Activity) context, GuideStep.PUBLISH, anchor[0], anchor[1]);
                    }
                } else if (!GuideStep.SORT_CLIPS.shown
                        && project != null && project.getTimeline() != null
                        && project.getTimeline().getClips() != null
                        && project.getTimeline().getClips().size() > 1) {
                    // Reached only once PUBLISH is shown and the timeline holds at least two
                    // clips.
                    int[] anchor = anchors.timelineSwipeAnchor();
                    showGuide((Activity) context, GuideStep.SORT_CLIPS,
                            anchor[0] + DimenUtils.dpToPx(context, 69.0f), anchor[1]);
                }
                break;
            }
            case CLIP_VIDEO_TRIM_MODE: {
                if (!GuideStep.CLIP_TRIM_PRESS_DRAG.shown) {
                    int[] anchor = anchors.clipTrimAnchor();
                    showGuide((Activity) context, GuideStep.CLIP_TRIM_PRESS_DRAG, anchor[0], anchor[1]);
                }
                break;
            }
            case THEME: {
                if (!GuideStep.CHOOSE_THEME.shown) {
                    int[] anchor = anchors.chooseThemeAnchor();
                    showGuide((Activity) context, GuideStep.CHOOSE_THEME, anchor[0], anchor[1]);
                }
                break;
            }
            case CLIP_RATIO: {
                if (!GuideStep.ZOOM_BACKGROUND.shown) {
                    int[] anchor = anchors.zoomBackgroundAnchor();
                    showGuide((Activity) context, GuideStep.ZOOM_BACKGROUND, anchor[0], anchor[1]);
                }
                break;
            }
            case EFFECT: {
                if (viewProvider != null) {
                    View anchorView = viewProvider.getView();
                    if (anchorView != null && !GuideStep.ADD_TEXT.shown && anchorView.isShown()) {
                        // The finger goes DimenUtils.dpToPx(context, 32) pixels right of and
                        // dpToPx(context, 24) below the view's top-left corner. If those give 64
                        // and 48, a view at (100, 400) puts the finger at (164, 448).
                        int[] loc = new int[2];
                        anchorView.getLocationOnScreen(loc);
                        int baseX = loc[0];
                        int rightX = baseX + DimenUtils.dpToPx(context, 32.0f);
                        int baseY = loc[1];
                        int bottomY = baseY + DimenUtils.dpToPx(context, 24.0f);
                        showGuide((Activity) context, GuideStep.ADD_TEXT, rightX, bottomY);
                    }
                }
                break;
            }
            case AUDIO: {
                if (!GuideStep.ADD_MUSIC.shown && anchors.hasMusicTrack()) {
                    int[] anchor = anchors.addMusicAnchor();
                    showGuide((Activity) context, GuideStep.ADD_MUSIC, anchor[0], anchor[1]);
                }
                break;
            }
            case CLIP_CROSS: {
                if (!GuideStep.CHOOSE_TRANSITION.shown) {
                    int[] anchor = anchors.chooseTransitionAnchor();
                    showGuide((Activity) context, GuideStep.CHOOSE_TRANSITION, anchor[0], anchor[1]);
                }
                break;
            }
            default:
                break;
        }
    }

    // ════════════════════════════════════════════════════════════════════
    // GuideView 浮层控制
    // ════════════════════════════════════════════════════════════════════

    public GuideView guideView;

    /**
     * 在 activity 上叠加一个手指 + 文字提示浮层。
     */
    private void showGuide(Activity activity, GuideStep guideStep, int tx, int ty) {
        // Each call creates a new GuideView and overwrites guideView. The previous overlay is
        // removed only by showGuides or by a scroll stop, not here.
        currentGuide = guideStep;
        guideView = new GuideView(activity);
        // The close listener marks whatever step the view reports, which is how an overlay step
        // becomes shown after the user closes it.
        guideView.setListener(new GuideView.OnGuideCloseListener() {
            @Override
            public void onClose(GuideStep step) {
                if (step != null) {
                    markStepShown(step);
                }
            }
        });
        ((ViewGroup) activity.findViewById(R.id.content_layout)).addView(guideView);
        ViewGroup.LayoutParams lp = guideView.getLayoutParams();
        // -1 is MATCH_PARENT, so the overlay fills the content_layout container; the params exist
        // only because the view was attached just before.
        lp.width = -1;
        lp.height = -1;

        GuideView view = guideView;
        if (guideStep == null) {
            return;
        }
        view.guideInfo = guideStep;
        if (guideStep.hideOnShow) {
            // 8 is View.GONE, which removes the close view from layout for steps constructed with
            // true.
            view.closeView.setVisibility(8);
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // 转换为浮层内的纵坐标
        int localY = ty - location[1];
        view.textView.setText(guideStep.text);
        // 0 is View.VISIBLE.
        view.setVisibility(0);

        if (guideStep.guideStyle == GuideView.Placement.FIRST) {
            // A View can have only one parent, so the finger image is detached before it is
            // re-added with new params; addView would otherwise throw IllegalStateException.
            if (view.fingerImage.getParent() != null) {
                ((ViewGroup) view.fingerImage.getParent()).removeView(view.fingerImage);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(view.fingerSize, view.fingerSize);
            // 9 is RelativeLayout.ALIGN_PARENT_LEFT, so the margins place the image from the
            // overlay's top-left corner.
            params.addRule(9);
            int half = view.fingerSize / 2;
            // Centres the finger on the anchor. With ty 800 and the overlay's screen top at 100,
            // localY is 700, so a 60 px finger gets topMargin 670 and leftMargin tx - 30. tx is
            // used without conversion, so the x only lines up when the overlay starts at screen x
            // 0.
            params.topMargin = localY - half;
            params.leftMargin = tx - half;
            view.fingerImage.setImageResource(R.drawable.editorx_selector_guide_finger);
            view.addView(view.fingerImage, params);
        } else if (guideStep.guideStyle == GuideView.Placement.SECOND) {
            if (view.fingerImage.getParent() != null) {
                ((ViewGroup) view.fingerImage.getParent()).removeView(view.fingerImage);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(view.fingerSize, view.fingerSize);
            params.addRule(9);
            int half = view.fingerSize / 2;
            params.topMargin = localY - half;
            params.leftMargin = tx - half;
            view.fingerImage.setImageResource(R.drawable.editorx_icon_guide_move_img);
            view.addView(view.fingerImage, params);
        } else if (guideStep.guideStyle == GuideView.Placement.THIRD) {
            if (view.pointImage.getParent() != null) {
                ((ViewGroup) view.pointImage.getParent()).removeView(view.pointImage);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(view.pointSize, view.pointSize);
            params.addRule(9);
            int half = view.pointSize / 2;
            params.topMargin = localY - half;
            params.leftMargin = tx - half;
            view.addView(view.pointImage, params);
        }

        // The tip bubble is always detached, but it is re-added only for FIRST placement with
        // arrowPosition 1 to 4, so other styles show no bubble.
        if (view.bgLayout.getParent() != null) {
            ((ViewGroup) view.bgLayout.getParent()).removeView(view.bgLayout);
        }
        if (guideStep.guideStyle == GuideView.Placement.FIRST) {
            RelativeLayout.LayoutParams tipParams;
            int half;
            switch (guideStep.arrowPosition) {
                case 1: {
                    // 提示在手指左上方
                    tipParams = new RelativeLayout.LayoutParams(-2, -2);
                    tipParams.addRule(9);
                    half = view.fingerSize / 2;
                    // -2 is WRAP_CONTENT. The bubble sits tipHeight above the finger's top edge,
                    // centred half a finger left of tx: with tx 300, fingerSize 60 and tipWidth
                    // 200, leftMargin is 300 - 30 - 100 = 170.
                    tipParams.topMargin = localY - half - view.tipHeight;
                    tipParams.leftMargin = tx - half - view.tipWidth / 2;
                    // scaleX -1 mirrors the bubble horizontally. When ClickThrottle.isRtl() is
                    // true, the mirror is undone and the bubble is centred half a finger right of
                    // tx instead, giving 230 in the same example.
                    view.bgLayout.setScaleX(-1.0F);
                    if (ClickThrottle.isRtl()) {
                        view.bgLayout.setScaleX(1.0F);
                        tipParams.leftMargin = view.fingerSize / 2 + tx - view.tipWidth / 2;
                    }
                    view.addView(view.bgLayout, tipParams);
                    view.bgLayout.setVisibility(0);
                    break;
                }
                case 2: {
                    // 提示在手指右上方
                    tipParams = new RelativeLayout.LayoutParams(-2, -2);
                    tipParams.addRule(9);
                    half = view.fingerSize / 2;
                    tipParams.topMargin = localY - half - view.tipHeight;
                    tipParams.leftMargin = half + tx - view.tipWidth / 2;
                    if (ClickThrottle.isRtl()) {
                        // Under RTL the above-left and above-right cases swap: here the bubble is
                        // mirrored and moved half a finger left of tx.
                        view.bgLayout.setScaleX(-1.0F);
                        tipParams.leftMargin = tx - view.fingerSize / 2 - view.tipWidth / 2;
                    }
                    view.addView(view.bgLayout, tipParams);
                    view.bgLayout.setVisibility(0);
                    break;
                }
                case 3: {
                    // 提示在手指左下方
                    tipParams = new RelativeLayout.LayoutParams(-2, -2);
                    tipParams.addRule(9);
                    half = view.fingerSize / 2;
                    // The below-finger cases start the bubble at the finger's bottom edge and flip
                    // it vertically with scaleY -1.
                    tipParams.topMargin = half + localY;
                    tipParams.leftMargin = tx - half - view.tipWidth / 2;
                    view.bgLayout.setScaleX(-1.0F);
                    view.bgLayout.setScaleY(-1.0F);
                    if (ClickThrottle.isRtl()) {
                        view.bgLayout.setScaleX(1.0F);
                        tipParams.leftMargin = view.fingerSize / 2 + tx - view.tipWidth / 2;
                    }
                    view.addView(view.bgLayout, tipParams);
                    view.bgLayout.setVisibility(0);
                    break;
                }
                case 4: {
                    // 提示在手指右下方
                    tipParams = new RelativeLayout.LayoutParams(-2, -2);
                    tipParams.addRule(9);
                    half = view.fingerSize / 2;
                    tipParams.topMargin = half + localY;
                    tipParams.leftMargin = half + tx - view.tipWidth / 2;
                    view.bgLayout.setScaleY(-1.0F);
                    if (ClickThrottle.isRtl()) {
                        view.bgLayout.setScaleX(-1.0F);
                        tipParams.leftMargin = tx - view.fingerSize / 2 - view.tipWidth / 2;
                    }
                    view.addView(view.bgLayout, tipParams);
                    view.bgLayout.setVisibility(0);
                    break;
                }
                default:
                    break;
            }
        }
        // Receives tx in screen x but y already converted to overlay space.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new GuideLayoutListener(view, guideStep, tx, localY));
    }


    // ════════════════════════════════════════════════════════════════════
    // EditorGuideDialog
    // ════════════════════════════════════════════════════════════════════

    /**
     * 显示分割引导弹窗，并把 DIALOG_SPLIT 标为已展示。
     */
    private void showSplitDialog() {
        splitDialog = new EditorGuideDialog();
        splitDialog.listener = new EditorGuideDialog.GuideListener() {
            @Override
            public void onDismissed() {
                // Each button reports its own label through GuideStats.reportThirdResult. The
                // detail button delays openDetails until the dismissal finishes, and skips it when
                // anchors is null.
                GuideStats.reportThirdResult("\u5173\u95ed");
            }

            @Override
            public void onDetailClick(Dismissible dialog) {
                GuideStats.reportThirdResult("\u67e5\u770b\u8be6\u60c5");
                dialog.dismissWithCallback(new Runnable() {
                    @Override
                    public void run() {
                        if (anchors != null) {
                            anchors.openDetails();
                        }
                    }
                });
            }

            @Override
            public void onGotItClick(Dismissible dialog) {
                GuideStats.reportThirdResult("\u77e5\u9053\u4e86");
                dialog.dismiss();
            }
        };
        splitDialog.setGuideType(EditorGuideDialog.GuideType.SPLIT);
        // Marked shown before the dialog is displayed, so it is not offered again whichever way it
        // is closed.
        markStepShown(GuideStep.DIALOG_SPLIT);
        splitDialog.show(((FragmentActivity) context).getSupportFragmentManager());
    }

    /**
     * Schedules the TRIM_BAR guide 100 ms after a scroll event, until TRIM_BAR is shown. State 0
     * goes on only when ready is true and EDIT_STICKER is already shown; it first removes the
     * overlay and cancels the pending timer. Any other state schedules at once without removing or
     * cancelling anything. TrimBarObserver stores its Disposable in subscription.
     */
    public final void onScrollStateChanged(int scrollState) {
        if (GuideStep.TRIM_BAR.shown) {
            return;
        }
        if (scrollState == 0) {
            if (!ready) {
                return;
            } else {
                if (GuideStep.EDIT_STICKER.shown) {
                    if (guideView != null && context != null && guideView.getParent() != null) {
                        ((ViewGroup) guideView.getParent()).removeView(guideView);
                    }
                    if (subscription != null) {
                        subscription.dispose();
                    }
                } else {
                    return;
                }
            }
        }
        Observable.timer(100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TrimBarObserver(this));
    }

/* 对外便捷 API */

    /**
     * 返回 true 表示功能列表滚动引导尚未展示过。
     */
    public static boolean isFuncListScrollEnabled() {
        return !GuideStep.FUNC_LIST_SCROLL.shown;
    }

    /**
     * 分割引导弹窗尚未展示过时立即显示。
     */
    public final void showSplitDialogIfNeeded() {
        if (!GuideStep.DIALOG_SPLIT.shown) {
            showSplitDialog();
        }
    }

    /**
     * After music was added the first time, shows how to trim it; marked shown at once.
     */
    public final void showAddMusicFinishDialog() {
        // Returns quietly when context is not a FragmentActivity, leaving the step unshown so a
        // later call can still show it.
        if (GuideStep.DIALOG_ADD_MUSIC_FINISH.shown || !(context instanceof FragmentActivity)) {
            return;
        }
        EditorGuideDialog dialog = new EditorGuideDialog();
        // Both buttons only dismiss; nothing is reported to GuideStats and nothing is opened.
        dialog.listener = new EditorGuideDialog.GuideListener() {
            @Override
            public void onGotItClick(Dismissible d) {
                d.dismiss();
            }

            @Override
            public void onDetailClick(Dismissible d) {
                d.dismiss();
            }

            @Override
            public void onDismissed() {
            }
        };
        dialog.setGuideType(EditorGuideDialog.GuideType.TRIM_MUSIC);
        markStepShown(GuideStep.DIALOG_ADD_MUSIC_FINISH);
        dialog.show(((FragmentActivity) context).getSupportFragmentManager());
    }

    /**
     * 移除当前浮层，延迟 100ms 后在主线程按当前 board 重新展示引导。
     */
    public final void showGuides() {
        // Both checks come first, so when not ready, neither the overlay nor the pending timer is
        // touched.
        if (!ready || boardManager == null) {
            return;
        }

        if (guideView != null && context != null && guideView.getParent() != null) {
            ((ViewGroup) guideView.getParent()).removeView(guideView);
        }
        // Cancels whichever delayed task last stored its handle, including a pending trim-bar or
        // sticker timer.
        if (subscription != null) {
            subscription.dispose();
        }

        // showBoardGuide runs on the main thread 100 ms later. onError does nothing, so a failed
        // timer shows no guide.
        Observable.timer(100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Stored so that the next showGuides or scroll stop can cancel this timer
                        // before it fires.
                        subscription = disposable;
                    }

                    @Override
                    public void onComplete() {
                        showBoardGuide();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
    }
}
