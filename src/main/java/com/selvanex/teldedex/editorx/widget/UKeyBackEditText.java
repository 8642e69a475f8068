/*
 * Edit text that reports a Back key release to a listener before the input method handles it.
 */
package com.selvanex.teldedex.editorx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class UKeyBackEditText extends AppCompatEditText {
    private KeyBackListener keyBackListener;

    public UKeyBackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release counts, so one press calls the listener once. The key still goes to
        // super, keeping the default Back behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && keyBackListener != null) {
            keyBackListener.onKeyBack();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setKeyBackListener(KeyBackListener listener) {
        keyBackListener = listener;
    }

    public interface KeyBackListener {
        void onKeyBack();
    }
}
