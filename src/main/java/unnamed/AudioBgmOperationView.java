/*
 * A bottom operation bar for a background-music track. Each button reports a fixed event label,
 * then either calls the host's BgmOperationListener or opens an AudioOriginalVolumeDialog. The
 * host pushes state in through setVolume, setAudioState and setVolumeCallback, and the view caches
 * those values. It copies them into the dialog on every show, so the dialog opens with the latest
 * volume, fade flags and seek callback. Fade switch changes come back through volumeListener and
 * go on to the host's onStateChanged.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvanex.teldedex.editorx.board.effect.ui.SimpleIconTextView;
import com.selvanex.teldedex.editorx.widget.seekbar.PopSeekBar;
import com.selvanex.teldedex.router.editor.studio.BoardType;

public final class AudioBgmOperationView extends LinearLayout implements View.OnClickListener {
    private ImageView backButton;
    private SimpleIconTextView addButton;
    private SimpleIconTextView volumeButton;
    private SimpleIconTextView trimButton;
    private SimpleIconTextView loopButton;
    private SimpleIconTextView replaceButton;
    private SimpleIconTextView deleteButton;
    private SimpleIconTextView weakenButton;
    /**
     * Kept across taps and rebuilt only when a different mode is requested, because the dialog
     * reads its mode only when it builds its widgets.
     */
    private AudioOriginalVolumeDialog volumeDialog;
    private BgmOperationListener listener;
    private boolean fadeIn;
    private boolean fadeOut;
    private boolean loopChecked;
    private int volume;
    /**
     * Copied into the dialog on each show, so it must be set through setVolumeCallback before the
     * volume or weaken button is tapped.
     */
    private PopSeekBar.Callback seekBarCallback;
    /**
     * The first argument is true when the fade-in switch changed and false for fade-out; the
     * second is that switch's new checked state.
     */
    private AudioOriginalVolumeDialog.OriginalVolumeListener volumeListener = new AudioOriginalVolumeDialog.OriginalVolumeListener() {
        @Override
        public final void onFadeChanged(boolean fadeIn, boolean checked) {
            if (AudioBgmOperationView.this.listener != null) {
                AudioBgmOperationView.this.listener.onStateChanged(fadeIn, checked);
            }
        }
    };

    public interface BgmOperationListener extends BoardViewCallback {
    }

    /**
     * Tapping volume (mode 2) and then weaken (mode 3) builds a second dialog, and tapping weaken
     * again reuses it. The 64 dp height is preset so the dialog need not compute it from its own
     * view. State is copied after the reuse check, so a reused dialog still shows values set since
     * its last show.
     */
    private void showVolumeDialog(int mode, String title) {
        dismissParent();
        if (this.volumeDialog == null || mode != this.volumeDialog.mode) {
            this.volumeDialog = new AudioOriginalVolumeDialog((FragmentActivity) getContext(), mode);
            this.volumeDialog.cachedHeight = DensityUtils.dpToPx(getRootView().getContext(), 64.0f);
        }
        this.volumeDialog.seekCallback = this.seekBarCallback;
        this.volumeDialog.switchListener = this.volumeListener;
        this.volumeDialog.progress = this.volume;
        this.volumeDialog.title = title;
        this.volumeDialog.setFadeChecked(this.fadeIn, this.fadeOut);
        this.volumeDialog.onShow();
    }

    private void dismissParent() {
        if (this.listener != null) {
            this.listener.onRefresh();
        }
    }

    public AudioBgmOperationView(Context context, BgmOperationListener bgmOperationListener) {
        super(context);
        this.listener = bgmOperationListener;
        // Inflating with attachToRoot true returns this layout itself. The click listener set on
        // it below therefore catches taps on the bar's empty area, and onClick matches no button
        // for them and does nothing.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.editorx_audio_bgm_operation_view, this, true);
        this.backButton = (ImageView) inflate.findViewById(R.id.audio_bgm_back_btn);
        this.addButton = (SimpleIconTextView) inflate.findViewById(R.id.audio_bgm_add);
        this.volumeButton = (SimpleIconTextView) inflate.findViewById(R.id.audio_bgm_volume);
        this.trimButton = (SimpleIconTextView) inflate.findViewById(R.id.audio_bgm_trim);
        this.loopButton = (SimpleIconTextView) inflate.findViewById(R.id.audio_bgm_loop);
        this.replaceButton = (SimpleIconTextView) inflate.findViewById(R.id.audio_bgm_replace);
        this.deleteButton = (SimpleIconTextView) inflate.findViewById(R.id.audio_bgm_del);
        this.weakenButton = (SimpleIconTextView) inflate.findViewById(R.id.audio_bgm_weaken);
        inflate.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.addButton.setOnClickListener(this);
        this.volumeButton.setOnClickListener(this);
        this.trimButton.setOnClickListener(this);
        this.loopButton.setOnClickListener(this);
        this.replaceButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        this.weakenButton.setOnClickListener(this);
    }

    /**
     * The flags are stored only when the volume button was found. The loop button then shows the
     * stored loop flag as its selected state and switches between the opened and closed loop
     * texts.
     */
    public final void setAudioState(boolean fadeIn, boolean fadeOut, boolean loop) {
        if (this.volumeButton != null) {
            this.fadeIn = fadeIn;
            this.fadeOut = fadeOut;
            this.loopChecked = loop;
        }
        if (this.loopButton != null) {
            this.loopButton.setSelected(this.loopChecked);
            this.loopButton.setBottomText(this.loopChecked ? R.string.xiaoying_str_edit_audio_opened_loop_text : R.string.xiaoying_str_edit_audio_closed_loop_text);
        }
    }

    @Override
    public final void onClick(View view) {
        // With no listener every tap is ignored, including the ones that would open the dialog.
        if (this.listener != null) {
            if (view == this.backButton) {
                this.listener.onFinish();
            } else if (view == this.addButton) {
                getContext();
                AudioBoardEventReporter.reportResult("添加音乐");
                this.listener.onProgressChanged(1);
            } else if (view == this.volumeButton) {
                getContext();
                AudioBoardEventReporter.reportResult("音量");
                // Mode 2 shows only the seek bar; mode 3, used for weaken below, shows only the
                // two fade switches.
                showVolumeDialog(2, getResources().getString(R.string.xiaoying_str_edit_audio_volume_change_text));
            } else if (view == this.trimButton) {
                getContext();
                AudioBoardEventReporter.reportResult("音乐修剪");
                dismissParent();
                this.listener.onBoardShown(BoardType.AUDIO_TRIM);
            } else if (view == this.loopButton) {
                getContext();
                AudioBoardEventReporter.reportResult("循环");
                // Loop, replace and delete go to the host as fixed index codes. The loop button's
                // look changes only when the host calls setAudioState.
                this.listener.onIndexChanged(113);
            } else if (view == this.replaceButton) {
                getContext();
                AudioBoardEventReporter.reportResult("更换");
                this.listener.onIndexChanged(114);
            } else if (view == this.deleteButton) {
                getContext();
                AudioBoardEventReporter.reportResult("删除");
                this.listener.onIndexChanged(115);
            } else if (view == this.weakenButton) {
                getContext();
                AudioBoardEventReporter.reportResult("淡化");
                showVolumeDialog(3, getResources().getString(R.string.xiaoying_str_audio_weaken_text));
            }
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the measured width but forces the height to the bottom-operate dimension, whatever
        // the children asked for.
        setMeasuredDimension(getMeasuredWidth(), (int) getContext().getResources().getDimension(R.dimen.editorx_bottom_operate_height));
    }

    /**
     * True hides trim and weaken as GONE, so the other buttons close the gap; false shows them
     * again.
     */
    public final void setOperateState(boolean hideExtra) {
        if (this.trimButton != null && this.weakenButton != null) {
            this.trimButton.setVisibility(hideExtra ? View.GONE : View.VISIBLE);
            this.weakenButton.setVisibility(hideExtra ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The number appears as the volume button's top text and becomes the seek bar progress the
     * next time the dialog opens.
     */
    public final void setVolume(int volume) {
        if (this.volumeButton != null) {
            this.volume = volume;
            this.volumeButton.setTopText(String.valueOf(volume));
        }
    }

    public final void setVolumeCallback(PopSeekBar.Callback callback) {
        this.seekBarCallback = callback;
    }
}
