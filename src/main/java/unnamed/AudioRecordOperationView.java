/*
 * Builds the bottom operation bar for a recorded-audio item and maps its nine buttons to Callback
 * calls. Back, add, copy and delete forward directly, the last three as fixed codes. Trim, speed
 * and voice first call notifyBeforeAction and then open a board by BoardType. Volume and weaken
 * share one cached mode 1 dialog, which showPopup refreshes on every open from the stored volume,
 * flags and callback. The stored values come from setVolume, setFlags and setVolumeCallback. Only
 * the volume text changes at once; everything else takes effect on the next popup.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvanex.teldedex.editorx.board.effect.ui.SimpleIconTextView;
import com.selvanex.teldedex.editorx.widget.seekbar.PopSeekBar;
import com.selvanex.teldedex.router.editor.studio.BoardType;

public final class AudioRecordOperationView extends LinearLayout implements View.OnClickListener {
  private Callback listener;

  private ImageView backButton;
  private SimpleIconTextView addButton;
  private SimpleIconTextView volumeButton;
  private SimpleIconTextView trimButton;
  private SimpleIconTextView speedButton;
  private SimpleIconTextView voiceButton;
  private SimpleIconTextView copyButton;
  private SimpleIconTextView deleteButton;
  private SimpleIconTextView weakenButton;

  private AudioOriginalVolumeDialog popup;
  private int volume;
  private PopSeekBar.Callback volumeCallback;
  /**
   * Stored by setFlags and passed to the dialog as the second argument of setFadeChecked.
   */
  private boolean locked;
  private boolean muted;

  public interface Callback extends BoardViewCallback
  {

  }

  public AudioRecordOperationView(Context context, Callback listener) {
    super(context);
    this.listener = listener;

    View rootView = LayoutInflater.from(getContext()).inflate(
        R.layout.editorx_audio_record_operation_view, this, true);

    backButton = (ImageView)rootView.findViewById(R.id.audio_record_back_btn);
    addButton = (SimpleIconTextView)rootView.findViewById(R.id.audio_record_add);
    volumeButton = (SimpleIconTextView)rootView.findViewById(R.id.audio_record_volume);
    trimButton = (SimpleIconTextView)rootView.findViewById(R.id.audio_record_trim);
    speedButton = (SimpleIconTextView)rootView.findViewById(R.id.audio_record_change_speed);
    voiceButton = (SimpleIconTextView)rootView.findViewById(R.id.audio_record_change_voice);
    copyButton = (SimpleIconTextView)rootView.findViewById(R.id.audio_record_copy);
    deleteButton = (SimpleIconTextView)rootView.findViewById(R.id.audio_record_del);
    weakenButton = (SimpleIconTextView)rootView.findViewById(R.id.audio_record_weaken);

    // Root clicks reach onClick but match no branch, so they are consumed with no action.
    rootView.setOnClickListener(this);
    backButton.setOnClickListener(this);
    addButton.setOnClickListener(this);
    volumeButton.setOnClickListener(this);
    trimButton.setOnClickListener(this);
    speedButton.setOnClickListener(this);
    voiceButton.setOnClickListener(this);
    copyButton.setOnClickListener(this);
    deleteButton.setOnClickListener(this);
    weakenButton.setOnClickListener(this);
  }

  /**
   * Gives the listener an onRefresh before any action that opens a board or dialog; back, add,
   * copy and delete skip it.
   */
  private void notifyBeforeAction() {
    if (listener != null) {
      listener.onRefresh();
    }
  }

  /**
   * Stores the flags only when the volume button exists; nothing is redrawn here.
   */
  public final void setFlags(boolean muted, boolean locked) {
    if (volumeButton != null) {
      this.muted = muted;
      this.locked = locked;
    }
  }

  @Override
  public final void onClick(View view) {
    // Without a listener every tap is ignored, the popup buttons included.
    if (listener == null) {
      return;
    }
    if (view == backButton) {
      listener.onFinish();
    } else if (view == addButton) {
      // These codes differ from the ones the effect bar sends for its add, copy and delete
      // buttons.
      listener.onProgressChanged(11);
    } else if (view == volumeButton) {
      showPopup(getResources().getString(R.string.xiaoying_str_edit_audio_volume_change_text));
    } else if (view == trimButton) {
      notifyBeforeAction();
      listener.onBoardShown(BoardType.AUDIO_TRIM);
    } else if (view == speedButton) {
      notifyBeforeAction();
      listener.onBoardShown(BoardType.AUDIO_MAGIC_SPEED);
    } else if (view == voiceButton) {
      notifyBeforeAction();
      listener.onBoardShown(BoardType.AUDIO_RECORD_CHANGE_VOICE);
    } else if (view == copyButton) {
      listener.onIndexChanged(125);
    } else if (view == deleteButton) {
      listener.onIndexChanged(126);
    } else if (view == weakenButton) {
      showPopup(getResources().getString(R.string.xiaoying_str_audio_weaken_text));
    }
  }

  /**
   * Keeps LinearLayout's measured width and forces the height to the bottom bar dimension,
   * ignoring the height spec.
   */
  @Override
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int measuredWidth = getMeasuredWidth();
    int measuredHeight = (int)getContext().getResources().getDimension(
        R.dimen.editorx_bottom_operate_height);
    setMeasuredDimension(measuredWidth, measuredHeight);
  }

  private void showPopup(String title) {
    notifyBeforeAction();
    // The dialog is recreated when the cached one was built for another mode.
    if (popup == null || 1 != popup.mode) {
      // Unlike the effect bar, a new dialog also gets cachedHeight set from 64dp; a reused dialog
      // keeps the value it was given when built.
      popup = new AudioOriginalVolumeDialog((BaseActivity)getContext(), 1);
      popup.cachedHeight = DensityUtils.dipToPixels(getRootView().getContext(), 64.0f);
    }
    // Reassigned on every show, so a cached dialog always sees the latest callback, listener,
    // volume, title and flags.
    popup.seekCallback = volumeCallback;
    popup.switchListener = popupListener;
    popup.progress = volume;
    popup.title = title;
    popup.setFadeChecked(muted, locked);
    popup.onShow();
  }

  /**
   * The whole call is ignored, volume included, when the button lookup returned null.
   */
  public final void setVolume(int volume) {
    if (volumeButton != null) {
      this.volume = volume;
      volumeButton.setTopText(String.valueOf(this.volume));
    }
  }

  public final void setVolumeCallback(PopSeekBar.Callback callback) {
    volumeCallback = callback;
  }

  /**
   * Forwards the dialog's mute and fading switches to onStateChanged, checking the listener again
   * because the dialog invokes it outside onClick.
   */
  private AudioOriginalVolumeDialog.OriginalVolumeListener popupListener =
      (isMute, isFading) -> {
        if (listener != null) {
            listener.onStateChanged(isMute, isFading);
        }
      };
}
