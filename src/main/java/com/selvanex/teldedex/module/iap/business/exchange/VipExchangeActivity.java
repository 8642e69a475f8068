/*
 * Screen where a user types a VIP exchange key and redeems it; the numbered listener classes
 * handle the done action, the button click, back and outside touches. A KeyboardWatcher reports
 * keyboard visibility, and the root layout is scrolled by 38dp while the keyboard is up.
 */
package com.selvanex.teldedex.module.iap.business.exchange;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selvanex.teldedex.R;
import unnamed.DisplayUtils;
import unnamed.KeyboardWatcher;

/**
 * 展示兑换界面
 */
public class VipExchangeActivity extends Activity implements KeyboardWatcher.KeyboardListener {

    /**
     * Package-private so the listener classes can read it directly.
     */
    EditText exchangeKeyInput;

    private TextView exchangeButton;
    private ImageButton backButton;
    private ViewGroup rootLayout;
    private ViewGroup contentLayout;


    private KeyboardWatcher presenter;
    /**
     * True while the 38dp shift is applied; it keeps shift and restore paired, so repeated shown
     * or hidden events move the layout only once.
     */
    private boolean keyboardShifted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iap_vip_act_exchange_layout);

        backButton = (ImageButton) findViewById(R.id.btn_back);
        rootLayout = (ViewGroup) findViewById(R.id.root_layout);
        contentLayout = (ViewGroup) findViewById(R.id.content_layout);
        exchangeKeyInput = (EditText) findViewById(R.id.et_exchange_key);
        exchangeButton = (TextView) findViewById(R.id.btn_exchange);

        exchangeKeyInput.setOnEditorActionListener(new VipExchangeActivity$1(this));
        presenter = new KeyboardWatcher(this);
        presenter.setListener(this);

        exchangeButton.setOnClickListener(new VipExchangeActivity$2(this));

        backButton.setOnClickListener(new VipExchangeActivity$3(this));


        contentLayout.setOnTouchListener(new VipExchangeActivity$4(this));

    }

    @Override
    public final void onKeyboardHidden() {
        if (keyboardShifted) {
            keyboardShifted = false;
            // Example: a shown event scrolls the content up by 38dp and a hidden event scrolls it
            // by -38dp back to the earlier offset; a second hidden with no shown in between is
            // ignored.
            rootLayout.scrollBy(0, -DisplayUtils.dipToPixelsInt(38));
        }
    }

    @Override
    public final void onKeyboardShown() {
        if (!keyboardShifted) {
            keyboardShifted = true;
            rootLayout.scrollBy(0, DisplayUtils.dipToPixelsInt(38));
        }
    }

    @Override
    protected void onDestroy() {
        // The watcher's layout listener is detached before the activity is torn down.
        presenter.removeLayoutListener();
        super.onDestroy();
    }


}
