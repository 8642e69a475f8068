/*
 * Builds the bottom operation bar for a selected sound-effect item and turns button taps into
 * calls on the Callback. The constructor inflates the layout, looks up seven buttons and sends
 * every click, including clicks on the root, to onClick, which matches the clicked view by
 * identity. The volume and weaken buttons share one cached volume dialog that showPopup fills with
 * the stored volume, seek callback, flags and title just before showing it. The other buttons
 * forward fixed codes or finish. Values from setVolume, setFlags and setVolumeCallback are read
 * when a popup opens, so they must be set before then to take effect.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvanex.teldedex.editorx.board.effect.ui.SimpleIconTextView;
import com.selvanex.teldedex.editorx.widget.seekbar.PopSeekBar;

public final class AudioEffectOperationView extends LinearLayout implements View.OnClickListener {
  private Callback listener;

  private ImageView backButton;
  private SimpleIconTextView addButton;
  private SimpleIconTextView volumeButton;
  private SimpleIconTextView replaceButton;
  private SimpleIconTextView copyButton;
  private SimpleIconTextView deleteButton;
  private SimpleIconTextView weakenButton;

  /**
   * Cached dialog reused across volume and weaken taps; it stays null until the first popup builds
   * it.
   */
  private AudioOriginalVolumeDialog popup;
  /**
   * Last value given to setVolume; shown on the volume button and copied into the dialog's
   * progress each time it opens.
   */
  private int volume;
  private boolean muted;
  private boolean locked;
  private PopSeekBar.Callback volumeCallback;

  public interface Callback extends BoardViewCallback
  {

  }

  public AudioEffectOperationView(Context context, Callback listener) {
    super(context);
    this.listener = listener;

    // With attachToRoot true the inflated layout becomes a child of this view and inflate returns
    // this view, so the lookups below search its children.
    View rootView = LayoutInflater.from(getContext()).inflate(
        R.layout.editorx_audio_effect_operation_view, this, true);

    backButton = (ImageView)rootView.findViewById(R.id.audio_effect_back_btn);
    addButton = (SimpleIconTextView)rootView.findViewById(R.id.audio_effect_add);
    volumeButton = (SimpleIconTextView)rootView.findViewById(R.id.audio_effect_volume);
    replaceButton = (SimpleIconTextView)rootView.findViewById(R.id.audio_effect_replace);
    copyButton = (SimpleIconTextView)rootView.findViewById(R.id.audio_effect_copy);
    deleteButton = (SimpleIconTextView)rootView.findViewById(R.id.audio_effect_del);
    weakenButton = (SimpleIconTextView)rootView.findViewById(R.id.audio_effect_weaken);

    // Root clicks also reach onClick but match no branch, so they are consumed with no action.
    rootView.setOnClickListener(this);
    backButton.setOnClickListener(this);
    addButton.setOnClickListener(this);
    volumeButton.setOnClickListener(this);
    replaceButton.setOnClickListener(this);
    copyButton.setOnClickListener(this);
    deleteButton.setOnClickListener(this);
    weakenButton.setOnClickListener(this);
  }

  public final void setVolume(int volume) {
    // If the button lookup returned null the whole call is ignored and the volume is not stored.
    if (volumeButton != null) {
      this.volume = volume;
      volumeButton.setTopText(String.valueOf(this.volume));
    }
  }

  public final void setVolumeCallback(PopSeekBar.Callback callback) {
    volumeCallback = callback;
  }

  /**
   * Only stores the two flags; nothing is redrawn until showPopup passes them to setFadeChecked.
   * Like setVolume, it does nothing when the volume button is missing.
   */
  public final void setFlags(boolean muted, boolean locked) {
    if (volumeButton != null) {
      this.muted = muted;
      this.locked = locked;
    }
  }

  @Override
  public final void onClick(View view) {
    // With no listener every tap is dropped, the two popup buttons included.
    if (listener == null) {
      return;
    }
    if (view == backButton) {
      listener.onFinish();
    } else if (view == addButton) {
      // The add button and the three item actions below send fixed numeric codes that the receiver
      // interprets.
      listener.onProgressChanged(4);
    } else if (view == volumeButton) {
      showPopup(getResources().getString(R.string.xiaoying_str_edit_audio_volume_change_text));
    } else if (view == replaceButton) {
      listener.onIndexChanged(133);
    } else if (view == copyButton) {
      listener.onIndexChanged(134);
    } else if (view == deleteButton) {
      listener.onIndexChanged(135);
    } else if (view == weakenButton) {
      showPopup(getResources().getString(R.string.xiaoying_str_audio_weaken_text));
    }
  }

  /**
   * Keeps the width LinearLayout measured but forces the height to the bottom bar dimension,
   * ignoring the height spec; the float is truncated, so 168.6px becomes 168.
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
    if (listener != null) {
      listener.onRefresh();
    }
    // The dialog is recreated when the cached one was built for another mode.
    if (popup == null || 1 != popup.mode) {
      popup = new AudioOriginalVolumeDialog((BaseActivity)getContext(), 1);
    }
    // Reassigned on every show, so even a cached dialog gets the latest callback, listener,
    // volume, title and flags.
    popup.seekCallback = volumeCallback;
    popup.switchListener = popupListener;
    popup.progress = volume;
    popup.title = title;
    popup.setFadeChecked(muted, locked);
    popup.onShow();
  }

  /**
   * Forwards the dialog's mute and fading switches to onStateChanged, checking the listener again
   * because it runs from the dialog rather than from onClick.
   */
  private AudioOriginalVolumeDialog.OriginalVolumeListener popupListener =
      (isMute, isFading) -> {
        if (listener != null) {
            listener.onStateChanged(isMute, isFading);
        }
      };
}
