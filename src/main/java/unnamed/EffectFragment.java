/*
 * Shows the effect tab's entry buttons (subtitle, speech, sticker, fx, mosaic, collage, effects)
 * and an add control, and switches between the scrolling button area and the add control. initView
 * looks up the views and binds each button to its own callback class. updateSelectView and
 * showSelectView choose which side to show. animateViews then plays a staggered transition and,
 * when it ends or is cancelled, sets the final visibilities and tells the timeline controller
 * which scale mode or add-view state to use. selectShown records the last requested side so that
 * onPause can hand it to the timeline, and checkDuration shows a toast and rejects requests that
 * would leave less than 500 of the effect duration.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.selvanex.teldedex.editorx.board.effect.ui.SimpleIconTextView;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.mobile.engine.model.effect.utils.EffectRangeUtils;
import com.selvanex.mobile.engine.project.ProjectHandle;

public final class EffectFragment extends BaseTabView {

    EditorBoardManager boardProvider;
    TimelineController clipHolder;
    EditorPlayerControl callbacks;
    /**
     * Read by updateSelectView, checkDuration and the speech tip callback; checkDuration treats
     * null as no limit.
     */
    ProjectHandle project;

    RelativeLayout addLayout;
    LinearLayout effectLayout;
    SimpleIconTextView subtitleButton;
    private SimpleIconTextView stickerButton;
    private SimpleIconTextView fxButton;
    private SimpleIconTextView mosaicButton;
    private SimpleIconTextView collageButton;
    private RelativeLayout rootLayout;
    private ImageView addIcon;

    private SimpleIconTextView speechButton;
    private SimpleIconTextView effectsButton;
    HorizontalScrollView scrollLayout;
    private GuideController panelHost;

    TimelineApi panelController;

    /**
     * The same request code that EffectFragment$2 passes when it opens the membership page.
     */
    public final int requestCode = 1111;

    /**
     * Last value passed to showSelectView: true means the button area and false the add control.
     * It is recorded even when showSelectView returns early, and onPause reads it.
     */
    boolean selectShown = true;

    public EffectFragment(Context context, EditorBoardManager boardProvider, TimelineApi panelController, GuideController panelHost, TimelineController clipHolder, EditorPlayerControl callbacks) {
        super(context);
        this.boardProvider = boardProvider;
        this.clipHolder = clipHolder;
        this.callbacks = callbacks;
        this.panelController = panelController;
        this.panelHost = panelHost;

        // getView reads subtitleButton when it is called, not now, so it returns null until
        // initView has assigned the button.
        panelHost.viewProvider = new GuideController.ViewProvider() {
            @Override
            public View getView() {
                return subtitleButton;
            }
        };
    }

    @Override
    public void initView() {
        effectLayout = (LinearLayout) rootView.findViewById(R.id.layout_effect);
        addLayout = (RelativeLayout) rootView.findViewById(R.id.layout_add);
        subtitleButton = (SimpleIconTextView) rootView.findViewById(R.id.sitv_subtitle);
        stickerButton = (SimpleIconTextView) rootView.findViewById(R.id.sitv_sticker);
        fxButton = (SimpleIconTextView) rootView.findViewById(R.id.sitv_fx);

        mosaicButton = (SimpleIconTextView) rootView.findViewById(R.id.sitv_mosaic);
        collageButton = (SimpleIconTextView) rootView.findViewById(R.id.sitv_collage);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.rl_root);
        addIcon = (ImageView) rootView.findViewById(R.id.iv_add);
        speechButton = (SimpleIconTextView) rootView.findViewById(R.id.sitv_speech);
        effectsButton = (SimpleIconTextView) rootView.findViewById(R.id.sitv_effects);
        scrollLayout = (HorizontalScrollView) rootView.findViewById(R.id.layoutScroll);
        ClickBinder.bind(new RefreshOnCallback(this), addLayout);
        ClickBinder.bind(new AddTextCallback(this), subtitleButton);
        ClickBinder.bind(new SpeechToTextCallback(this), speechButton);
        ClickBinder.bind(new StickerCallback(this), stickerButton);
        ClickBinder.bind(new EffectBoardCallback(this), fxButton);
        ClickBinder.bind(new MosaicBoardClickListener(this), mosaicButton);
        ClickBinder.bind(new CollageBoardClickListener(this), collageButton);
        ClickBinder.bind(new ApplyButtonListener(this), effectsButton);
        // Mosaic always gets its VIP badge; speech gets one only in the branch that makes it
        // visible.
        mosaicButton.setVipShow(BackgroundType.MOSAIC);

        // Only a switch value of exactly 1 shows speech-to-text. Any other value hides it with
        // GONE, so it takes no space in the row.
        boolean showSpeech2Text = ActivityConfig.AppConfigHolder.getInstance().config.speechToTextSwitch == 1;
        if (showSpeech2Text) {
            speechButton.setVisibility(View.VISIBLE);
            speechButton.setVipShow(BackgroundType.SPEECH_TO_TEXT);
        } else {
            speechButton.setVisibility(View.GONE);
        }
    }

    /**
     * Runs fifteen animators together in one AnimatorSet. With showAddLayout true the buttons fade
     * out and slide left while the add control fades in; with false the reverse happens.
     * Visibility and timeline state change only in the listener at the end, so both sides stay as
     * showSelectView left them while the animation runs.
     */
    private void animateViews(boolean showAddLayout) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Rotation runs from 0 to 90 degrees in both directions. With a 100 ms delay plus 500 ms
        // it is the longest animator, so the end callback fires after about 600 ms.
        ObjectAnimator addLayoutRotationAnimator = ObjectAnimator.ofFloat(addLayout, "rotation", 0f, 90f);
        addLayoutRotationAnimator.setDuration(500);
        addLayoutRotationAnimator.setStartDelay(100);

        ObjectAnimator addLayoutAlphaAnimator;
        if (showAddLayout) {
            addLayoutAlphaAnimator = ObjectAnimator.ofFloat(addLayout, "alpha", 0f, 1f);
        } else {
            addLayoutAlphaAnimator = ObjectAnimator.ofFloat(addLayout, "alpha", 1f, 0f);
        }
        addLayoutAlphaAnimator.setDuration(300);

        ValueAnimator bgColorAnimator;
        if (showAddLayout) {
            // Showing the add control fades the row background from opaque 0x141414 to fully
            // transparent; hiding it fades the background back.
            bgColorAnimator = ValueAnimator.ofArgb(0xFF141414, 0x00141414);
        } else {
            bgColorAnimator = ValueAnimator.ofArgb(0x00141414, 0xFF141414);
        }
        bgColorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int color = (int) animation.getAnimatedValue();
                effectLayout.setBackgroundColor(color);
            }
        });
        bgColorAnimator.setDuration(300);

        // Fade-out delays are 0 ms for collage, 50 for mosaic, 100 for fx, 150 for sticker and 200
        // for subtitle and speech. Fading in reverses the order: subtitle and speech start at 0
        // and collage at 200.
        ObjectAnimator subtitleAlphaAnimator;
        if (showAddLayout) {
            subtitleAlphaAnimator = ObjectAnimator.ofFloat(subtitleButton, "alpha", 1f, 0f);
            subtitleAlphaAnimator.setStartDelay(200);
        } else {
            subtitleAlphaAnimator = ObjectAnimator.ofFloat(subtitleButton, "alpha", 0f, 1f);
            subtitleAlphaAnimator.setStartDelay(0);
        }
        ObjectAnimator subtitleTranslateAnimator;
        if (showAddLayout) {
            // Outgoing buttons slide 20 dp left, converted to pixels; incoming ones start at -20
            // and return to 0.
            subtitleTranslateAnimator = ObjectAnimator.ofFloat(subtitleButton, "translationX", 0, -DimenUtils.dpToPx(rootView.getContext(), 20));
        } else {
            subtitleTranslateAnimator = ObjectAnimator.ofFloat(subtitleButton, "translationX", -20, 0);
        }
        // Only the translate animators get an explicit 200 ms; the button alpha animators keep the
        // animator default duration.
        subtitleTranslateAnimator.setDuration(200);

        ObjectAnimator speechAlphaAnimator;
        ObjectAnimator speechTranslateAnimator;
        if (showAddLayout) {
            speechAlphaAnimator = ObjectAnimator.ofFloat(speechButton, "alpha", 1f, 0f);
            speechAlphaAnimator.setStartDelay(200);
            speechTranslateAnimator = ObjectAnimator.ofFloat(speechButton, "translationX", 0, -DimenUtils.dpToPx(rootView.getContext(), 20));
        } else {
            speechAlphaAnimator = ObjectAnimator.ofFloat(speechButton, "alpha", 0f, 1f);
            speechAlphaAnimator.setStartDelay(0);
            speechTranslateAnimator = ObjectAnimator.ofFloat(speechButton, "translationX", -20, 0);
        }
        speechTranslateAnimator.setDuration(200);

        ObjectAnimator stickerAlphaAnimator;
        if (showAddLayout) {
            stickerAlphaAnimator = ObjectAnimator.ofFloat(stickerButton, "alpha", 1f, 0f);
            stickerAlphaAnimator.setStartDelay(150);
        } else {
            stickerAlphaAnimator = ObjectAnimator.ofFloat(stickerButton, "alpha", 0f, 1f);
            stickerAlphaAnimator.setStartDelay(50);
        }
        ObjectAnimator stickerTranslateAnimator;
        if (showAddLayout) {
            stickerTranslateAnimator = ObjectAnimator.ofFloat(stickerButton, "translationX", 0, -DimenUtils.dpToPx(rootView.getContext(), 20));
        } else {
            stickerTranslateAnimator = ObjectAnimator.ofFloat(stickerButton, "translationX", -20, 0);
        }
        stickerTranslateAnimator.setDuration(200);

        ObjectAnimator fxAlphaAnimator;
        if (showAddLayout) {
            fxAlphaAnimator = ObjectAnimator.ofFloat(fxButton, "alpha", 1f, 0f);
        } else {
            fxAlphaAnimator = ObjectAnimator.ofFloat(fxButton, "alpha", 0f, 1f);
        }
        fxAlphaAnimator.setStartDelay(100);
        ObjectAnimator fxTranslateAnimator;
        if (showAddLayout) {
            fxTranslateAnimator = ObjectAnimator.ofFloat(fxButton, "translationX", 0, -DimenUtils.dpToPx(rootView.getContext(), 20));
        } else {
            fxTranslateAnimator = ObjectAnimator.ofFloat(fxButton, "translationX", -20, 0);
        }
        fxTranslateAnimator.setDuration(200);

        ObjectAnimator mosaicAlphaAnimator;
        if (showAddLayout) {
            mosaicAlphaAnimator = ObjectAnimator.ofFloat(mosaicButton, "alpha", 1f, 0f);
            mosaicAlphaAnimator.setStartDelay(50);
        } else {
            mosaicAlphaAnimator = ObjectAnimator.ofFloat(mosaicButton, "alpha", 0f, 1f);
            mosaicAlphaAnimator.setStartDelay(150);
        }
        ObjectAnimator mosaicTranslateAnimator;
        if (showAddLayout) {
            mosaicTranslateAnimator = ObjectAnimator.ofFloat(mosaicButton, "translationX", 0, -DimenUtils.dpToPx(rootView.getContext(), 20));
        } else {
            mosaicTranslateAnimator = ObjectAnimator.ofFloat(mosaicButton, "translationX", -20, 0);
        }
        mosaicTranslateAnimator.setDuration(200);

        ObjectAnimator collageAlphaAnimator;
        if (showAddLayout) {
            collageAlphaAnimator = ObjectAnimator.ofFloat(collageButton, "alpha", 1f, 0f);
            collageAlphaAnimator.setStartDelay(0);
        } else {
            collageAlphaAnimator = ObjectAnimator.ofFloat(collageButton, "alpha", 0f, 1f);
            collageAlphaAnimator.setStartDelay(200);
        }
        ObjectAnimator collageTranslateAnimator;
        if (showAddLayout) {
            collageTranslateAnimator = ObjectAnimator.ofFloat(collageButton, "translationX", 0, -DimenUtils.dpToPx(rootView.getContext(), 20));
        } else {
            collageTranslateAnimator = ObjectAnimator.ofFloat(collageButton, "translationX", -20, 0);
        }
        collageTranslateAnimator.setDuration(200);

        // End and cancel apply the same final state, so an interrupted transition still leaves
        // visibility and timeline mode matching showAddLayout.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                addLayout.setVisibility(showAddLayout ? View.VISIBLE : View.GONE);
                scrollLayout.setVisibility(showAddLayout ? View.GONE : View.VISIBLE);
                // On the subtitle board the timeline switches between the ADD_VIEW and SELECT_VIEW
                // scale modes; on any other board, or with no board manager, only the add-view
                // flag is set.
                if (boardProvider != null && boardProvider.currentBoard() == BoardType.EFFECT_SUBTITLE) {
                    if (showAddLayout) {
                        panelController.setScaleMode(TimelineMode.ScaleMode.ADD_VIEW);
                    } else {
                        panelController.setScaleMode(TimelineMode.ScaleMode.SELECT_VIEW);
                    }
                } else {
                    panelController.setAddViewShown(showAddLayout);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                addLayout.setVisibility(showAddLayout ? View.VISIBLE : View.GONE);
                scrollLayout.setVisibility(showAddLayout ? View.GONE : View.VISIBLE);
                if (boardProvider != null && boardProvider.currentBoard() == BoardType.EFFECT_SUBTITLE) {
                    if (showAddLayout) {
                        panelController.setScaleMode(TimelineMode.ScaleMode.ADD_VIEW);
                    } else {
                        panelController.setScaleMode(TimelineMode.ScaleMode.SELECT_VIEW);
                    }
                } else {
                    panelController.setAddViewShown(showAddLayout);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // play(...).with(...) starts every animator at the same moment, and each animator's own
        // start delay produces the stagger.
        animatorSet.play(subtitleTranslateAnimator).with(speechTranslateAnimator)
                .with(stickerTranslateAnimator)
                .with(fxTranslateAnimator).with(mosaicTranslateAnimator)
                .with(collageTranslateAnimator)
                .with(subtitleAlphaAnimator).with(speechAlphaAnimator).with(stickerAlphaAnimator).with(fxAlphaAnimator)
                .with(mosaicAlphaAnimator).with(collageAlphaAnimator)
                .with(addLayoutRotationAnimator).with(addLayoutAlphaAnimator).with(bgColorAnimator);
        animatorSet.start();
    }

    /**
     * @param addViewShow 为true时隐藏addView页面，显示selectView页面；为false时显示addView页面
     */
    private void showSelectView(boolean addViewShow) {
        Log.d("devuser", "showSelectViewWithAni() called with: state = [" + addViewShow + "]");
        // selectShown is updated before the early returns, so it follows the request even when no
        // transition runs.
        selectShown = addViewShow;
        if (addViewShow) {
            // Returns when the add control is already gone, so a repeated call does not restart
            // the animation.
            if (addLayout.getVisibility() == View.GONE) {
                return;
            }
            // Both sides stay visible during the transition; the animation listener hides one of
            // them when it finishes.
            scrollLayout.setVisibility(View.VISIBLE);
            // The add-view flag is cleared at the start in both directions, and the listener sets
            // the final value.
            panelController.setAddViewShown(false);
            animateViews(false);
        } else {
            if (addLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            addLayout.setVisibility(View.VISIBLE);
            scrollLayout.setVisibility(View.VISIBLE);
            panelController.setAddViewShown(false);
            animateViews(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.editorx_effect_fragment_layout;
    }

    /**
     * A true argument shows the button area and false the add control. The exception is a single
     * first effect in the project, which always gets the button area.
     */
    public void updateSelectView(boolean currentIndexNotSelectAnEffect) {
        //如果是单片段且是第一个，需要隐藏掉
        if (EffectRangeUtils.isSingleFirstEffect(project)) {
            showSelectView(true);
        } else {
            showSelectView(currentIndexNotSelectAnEffect);
        }
    }

    /**
     * Allows the request only if project.getEffectHandle().getDuration() minus leastDuration is at
     * least 500. For example, a duration of 2000 with leastDuration 1600 leaves 400, so the method
     * shows the too-short toast and returns false, while 1500 leaves 500 and passes.
     */
    final boolean checkDuration(int leastDuration) {
        if (null == project) {
            return true;
        }
        if (project.getEffectHandle().getDuration() - leastDuration < 500) {
            Toast.makeText(rootView.getContext(), rootView.getContext().getString(R.string.xiaoying_str_ve_msg_duration_not_long_enough), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume turns the timeline's add-view flag off, whatever selectShown holds.
        panelController.setAddViewShown(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Gives the timeline the add-view flag for the side last requested: true when
        // showSelectView was last called with false.
        panelController.setAddViewShown(!selectShown);
    }

    /**
     * Handles the speech tip dialog's two buttons. Both record a statistic and call
     * SpeechSettings.markCountOne, so the count is updated whether the user tries the feature or
     * closes the dialog.
     */
    static final class SpeechTipDialogCallback implements SpeechTipDialog.SpeechTipCallback {
        final EffectFragment fragment;

        @Override
        public void onTry() {
            //点击体验
            new SpeechBoardDialog(fragment.rootView.getContext(), fragment.project, fragment.callbacks).build().show();
            EffectStatsRecorder.recordSpeechDialog2("立即体验");
            SpeechSettings.markCountOne();

        }

        SpeechTipDialogCallback(EffectFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClose() {
            // 点击关闭
            EffectStatsRecorder.recordSpeechDialog2("关闭弹窗");
            SpeechSettings.markCountOne();

        }
    }
}
