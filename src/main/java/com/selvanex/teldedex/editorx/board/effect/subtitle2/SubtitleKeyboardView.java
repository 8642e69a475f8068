/*
 * Hosts the single text field for a subtitle's text and sends user edits and taps to a
 * KeyboardCallback. The afterTextChanged watcher forwards the text unless setTextNotUpdateEffect
 * has cleared textChangeEnabled for its own write. showKeyboard and hideKeyboard move focus and
 * the soft input, and they toggle the host's mini progress bar. adjustSpaceForKeyboard sizes the
 * host's spacer view to the saved keyboard height, starts the KeyboardHeightWatcher, and then
 * shows the keyboard. The keyboard listener sets the field back to click-only. boardHost must be
 * set before the show, hide or adjust methods are called.
 */
package com.selvanex.teldedex.editorx.board.effect.subtitle2;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import unnamed.DimenUtils;

import unnamed.ClickBinder;
import unnamed.EffectStatsRecorder;
import unnamed.IapAdPrefs;
import unnamed.KeyboardHeightWatcher;
import com.selvanex.teldedex.R;
import unnamed.ScreenUtils;
import unnamed.KeyboardHelper;
import unnamed.SubtitleBoardCallbacks;

public class SubtitleKeyboardView extends FrameLayout {
    private KeyboardCallback callback;
    public SubtitleBoardCallbacks boardHost;
    private EditText editText;
    /**
     * Set to false only while setTextNotUpdateEffect writes the text, so that write does not reach
     * the callback.
     */
    private boolean textChangeEnabled = true;
    public boolean needShowKey;
    public int keyboardMode;
    public int keyboardHeight;
    public KeyboardHeightWatcher keyboardHelper;

    public SubtitleKeyboardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.editorx_effect_subtitle_keyboard_view, this, true);
        editText = findViewById(R.id.et_edit);
        editText.setHint(getContext().getString(R.string.viva_subtitle_default_title));
        setBackgroundColor(0xff121212);
        editText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence changedText, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence changedText, int start, int lengthBefore, int count) {

            }

            // This also runs for text written by setText, so code changes and user typing both
            // reach onTextChanged2 unless the flag is off.
            public void afterTextChanged(Editable editable) {
                if (callback != null && textChangeEnabled) {
                    callback.onTextChanged2(editable.toString());
                }
            }
        });
        ClickBinder.bindClick(new ClickBinder.ClickListener() {
            @Override
            public void onClickEvent(Object view) {
                onClick((View) view);
            }

            public void onClick(View view) {
                if (callback != null) {
                    callback.onEditClick();
                }
            }
        }, editText);

        // Stored once here and passed unchanged to every keyboardHelper.watch call.
        keyboardMode = ScreenUtils.getFullHeight(getContext());
        // Falls back to 280 dp converted to pixels when nothing is saved; at a density of 2.0 that
        // gives 560 px. Only a positive value makes adjustSpaceForKeyboard reserve space.
        keyboardHeight = IapAdPrefs.getInstance().getInt("keyboard_height", DimenUtils.dpToPx(context, 280f));
        keyboardHelper = new KeyboardHeightWatcher();
        keyboardHelper.listener = keyboardListener;
    }

    /**
     * Acts only when needHide is false. It makes the field clickable but not focusable in touch
     * mode, so the next tap goes through the click binder to onEditClick. showKeyboard turns focus
     * back on.
     */
    private KeyboardHeightWatcher.KeyboardListener keyboardListener = new KeyboardHeightWatcher.KeyboardListener() {
        @Override
        public void onKeyboardChanged(int keyboardHeight, boolean isPortrait, boolean fullScreen, boolean needUpdateHeight, boolean needHide) {

            if (!needHide) {
                if (editText == null) {
                    return;
                }
                editText.setClickable(true);
                editText.setFocusableInTouchMode(false);

            }
        }
    };

    public void setNeedShowkey(boolean needShowkey) {
        this.needShowKey = needShowkey;
    }

    /**
     * Turns focus back on, because the keyboard listener may have disabled touch focus, then asks
     * the input method to show. The progress bar is hidden even when editText is null, so
     * boardHost must be non-null.
     */
    public final void showKeyboard() {
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.findFocus();
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
            EffectStatsRecorder.recordSubtitleMainTabChange2("键盘");
        }
        boardHost.getMiniMiniProgressBarHelper().setVisible(false);
    }

    /**
     * Does the reverse of showKeyboard: clears focus, hides the soft input through the helper and
     * shows the progress bar again.
     */
    public final void hideKeyboard() {

        editText.clearFocus();
        KeyboardHelper.hide(editText);
        boardHost.getMiniMiniProgressBarHelper().setVisible(true);

    }

    public final void adjustSpaceForKeyboard() {
        // Reserve the saved keyboard height before watching keyboard changes
        if (keyboardHeight > 0) {
            View spaceView = boardHost.getKeyBoardSpaceView();
            // The cast needs the spacer view to sit in a ConstraintLayout.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) spaceView.getLayoutParams();
            params.height = keyboardHeight;
            spaceView.setLayoutParams(params);
            requestLayout();
            // The 200 ms delay lets the layout pass with the new spacer height finish before
            // watching starts. showKeyboard below still runs at once, before the delayed watch.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    keyboardHelper.watch(getContext(), SubtitleKeyboardView.this, keyboardMode);
                }
            }, 200);
        } else {
            keyboardHelper.watch(getContext(), SubtitleKeyboardView.this, keyboardMode);
        }
        //聚焦
        showKeyboard();
    }

    /**
     * Returns null only when the field or its Editable is missing; otherwise returns the text,
     * which may be empty.
     */
    @Nullable
    public String getText() {
        if (editText != null && editText.getText() != null) {
            return editText.getText().toString();
        }
        return null;
    }

    public void setCallback(KeyboardCallback callback) {
        this.callback = callback;

    }

    /**
     * When the text equals the default title, the field is emptied and shows the title as a hint
     * instead of editable text. The whole text is then selected, so typing replaces it; an empty
     * field gets the selection 0..0.
     */
    public void setText(String text) {
        if (getContext().getString(R.string.viva_subtitle_default_title).equals(text)) {
            editText.setHint(getContext().getString(R.string.viva_subtitle_default_title));
            editText.setText("");
        } else {
            editText.setText(text);
        }
        editText.setSelection(0, editText.getText().length());
    }

    /**
     * Same as setText, but the flag is cleared around the write, so afterTextChanged does not call
     * onTextChanged2.
     */
    public void setTextNotUpdateEffect(String text) {
        textChangeEnabled = false;

        if (getContext().getString(R.string.viva_subtitle_default_title).equals(text)) {
            editText.setHint(getContext().getString(R.string.viva_subtitle_default_title));
            editText.setText("");
        } else {
            editText.setText(text);
        }
        textChangeEnabled = true;
        editText.setSelection(0, editText.getText().length());
    }

    /**
     * onTextChanged2 gets the full text after each forwarded change; onEditClick fires when the
     * field is tapped.
     */
    public interface KeyboardCallback {
        void onTextChanged2(String text);

        void onEditClick();
    }
}
