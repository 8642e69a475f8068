/*
 * Declares the views and variables of a phone verification screen: code entry, two buttons, hints
 * and an included title bar, plus a callback, code-sent flag, countdown, typed code and phone
 * number. PhoneVerifyBinding implements the setters and turns these values into button text,
 * visibility and a masked phone hint.
 */
package unnamed;

import teldedex.aivideo.com.vmmsbase.databinding.BaseIncludeTitleBarBinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.xyui.RoundedTextView;

public abstract class AbstractPhoneVerifyBinding extends ViewDataBinding {
    public final RoundedTextView btnNext;
    protected PhoneVerifyController mCallback;
    protected boolean mCodeSent;
    protected int mCountdown;
    protected TitleBarHandler mHandler;
    /**
     * Has no abstract setter; PhoneVerifyBinding fills it through setVariable and from the code
     * field's text watcher.
     */
    protected String mInputText;
    /**
     * Stored as a long, so a leading zero is lost when PhoneVerifyBinding turns it back into text.
     */
    protected long mPhoneNumber;
    public final EditText etCode;
    public final ImageView imgClear;
    public final ImageView imgWarning;
    public final TextView tvHint1;
    public final TextView tvHint3;
    public final TextView tvHint5;
    public final RoundedTextView btnVerify;
    public final TextView tvPhoneHint;
    public final BaseIncludeTitleBarBinding titleBar;

    public abstract void setCallback(PhoneVerifyController phoneVerifyController);

    public abstract void setCodeSent(boolean z);

    public abstract void setCountdown(int i);

    public abstract void setHandler(TitleBarHandler titleBarHandler);

    public abstract void setPhoneNumber(long j);

    protected AbstractPhoneVerifyBinding(Object obj, View view, RoundedTextView roundedTextView, EditText editText, 
    ImageView imageView, ImageView imageView2, BaseIncludeTitleBarBinding baseIncludeTitleBarBinding, 
    TextView textView, TextView textView2, TextView textView3, TextView textView4, RoundedTextView roundedTextView2) {
        super(obj, view, 1);
        this.btnNext = roundedTextView;
        this.etCode = editText;
        this.imgClear = imageView;
        this.imgWarning = imageView2;
        this.titleBar = baseIncludeTitleBarBinding;
        // Must follow the titleBar assignment; it links the included binding to this one so the
        // title bar's rebind requests go through this parent.
        setContainedBinding(this.titleBar);
        this.tvHint1 = textView;
        this.tvHint3 = textView2;
        this.tvHint5 = textView3;
        this.tvPhoneHint = textView4;
        this.btnVerify = roundedTextView2;
    }
}
