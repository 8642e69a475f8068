/*
 * Binds the phone verification screen to six variables: code-sent flag, callback, countdown, typed
 * code, phone number and title-bar handler. Each setter records a value, sets one dirty bit and
 * requests a rebind; executeBindings snapshots and clears the bits and updates only views whose
 * masks match. Two click listeners call onItemClick with ids 1 and 2, which forward the number,
 * flag and code to the PhoneVerifyController, and typing in etCode copies the text into
 * mInputText.
 */
package unnamed;


import androidx.lifecycle.LifecycleOwner;
import androidx.databinding.DataBindingComponent;
import teldedex.aivideo.com.vmmsbase.R;
import teldedex.aivideo.com.vmmsbase.databinding.BaseIncludeTitleBarBinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.xyui.RoundedTextView;

import java.util.regex.Pattern;

public final class PhoneVerifyBinding extends AbstractPhoneVerifyBinding implements IndexClickListener.OnItemClickListener2 {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;
    private InverseBindingListener codeTextWatcher;
    private long dirtyFlags;

    private final ConstraintLayout rootLayout;
    private final View.OnClickListener sendCodeListener;
    private final View.OnClickListener verifyListener;

    static {
        // Eleven slots: root 0 includes base_include_title_bar into slot 7; slots 8 to 10 are
        // id-only views, and 1 to 6 hold views with expressions.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[]{"base_include_title_bar"}, new int[]{7}, new int[]{R.layout.base_include_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvHint1, 8);
        sViewsWithIds.put(R.id.imgWarning, 9);
        sViewsWithIds.put(R.id.tvHint5, 10);
    }

    public PhoneVerifyBinding(DataBindingComponent DataBindingComponent, View view) {
        this(DataBindingComponent, view, mapBindings(DataBindingComponent, view, 11, sIncludes, sViewsWithIds));
    }

    private PhoneVerifyBinding(DataBindingComponent DataBindingComponent, View view, Object[] boundViews) {
        // Slots map as btnNext 6, etCode 3, imgClear 5, imgWarning 9, titleBar 7, tvHint1 8,
        // tvHint3 1, tvHint5 10, tvPhoneHint 2, btnVerify 4.
        super(DataBindingComponent, view, (RoundedTextView) boundViews[6], (EditText) boundViews[3], (ImageView) boundViews[5], (ImageView) boundViews[9], (BaseIncludeTitleBarBinding) boundViews[7], (TextView) boundViews[8], (TextView) boundViews[1], (TextView) boundViews[10], (TextView) boundViews[2], (RoundedTextView) boundViews[4]);
        this.codeTextWatcher = new InverseBindingListener() {
            // Two-way binding: copies the edited code text back into mInputText
            @Override
            public void onChange() {
                // The field is set without a dirty bit or rebind request, so typing does not
                // rebind etCode with its own text.
                PhoneVerifyBinding.this.mInputText = PhoneVerifyBinding.this.etCode.getText().toString();
            }
        };
        this.dirtyFlags = -1;
        this.btnNext.setTag(null);
        this.etCode.setTag(null);
        this.imgClear.setTag(null);
        this.rootLayout = (ConstraintLayout) boundViews[0];
        this.rootLayout.setTag(null);
        this.tvHint3.setTag(null);
        this.tvPhoneHint.setTag(null);
        this.btnVerify.setTag(null);
        setRootTag(view);
        // Listeners and watcher exist before invalidateAll because the full-refresh pass attaches
        // them; each IndexClickListener gets this binding and id 1 or 2, the ids onItemClick
        // handles.
        this.sendCodeListener = new IndexClickListener(this, 1);
        this.verifyListener = new IndexClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bits: 1 viewModel field, 2 codeSent, 4 callback, 8 countdown, 16 inputText, 32
            // phoneNumber, 64 handler, 128 full refresh; 128 is in every mask in executeBindings.
            this.dirtyFlags = 128;
        }
        this.titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variableValue) {
        boolean isHandled = true;
        if (BR.codeSent == variableId) {
            // Boolean, Integer and Long values are unboxed, so null fails for codeSent, countdown
            // and phoneNumber.
            setCodeSent(((Boolean) variableValue).booleanValue());
        } else if (BR.callback == variableId) {
            setCallback((PhoneVerifyController) variableValue);
        } else if (BR.countdown == variableId) {
            setCountdown(((Integer) variableValue).intValue());
        } else if (BR.inputText == variableId) {
            // inputText has no abstract setter, so the field and bit 16 are set inline with the
            // same notify and rebind steps.
            this.mInputText = (String) variableValue;
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            notifyPropertyChanged(BR.inputText);
            super.requestRebind();
        } else if (BR.phoneNumber == variableId) {
            setPhoneNumber(((Long) variableValue).longValue());
        } else if (BR.handler == variableId) {
            setHandler((TitleBarHandler) variableValue);
        } else {
            isHandled = false;
        }
        return isHandled;
    }

    @Override
    public final void setCodeSent(boolean newCodeSent) {
        this.mCodeSent = newCodeSent;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.codeSent);
        super.requestRebind();
    }

    @Override
    public final void setCallback(PhoneVerifyController phoneVerifyController) {
        this.mCallback = phoneVerifyController;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }

    @Override
    public final void setCountdown(int newCountdown) {
        this.mCountdown = newCountdown;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.countdown);
        super.requestRebind();
    }

    @Override
    public final void setPhoneNumber(long newPhoneNumber) {
        this.mPhoneNumber = newPhoneNumber;
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(BR.phoneNumber);
        super.requestRebind();
    }

    @Override
    public final void setHandler(TitleBarHandler titleBarHandler) {
        this.mHandler = titleBarHandler;
        synchronized (this) {
            this.dirtyFlags |= 64;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object sender, int fieldId) {
        if (localFieldId == 0) {
            return updateFlagForField(fieldId);
        }
        return false;
    }

    private boolean updateFlagForField(final int propertyId) {
        // Only local slot 0's viewModel property sets bit 1.
        if (propertyId == BR.viewModel) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        String enteredCode;
        boolean hasCallback;
        // Id 1 comes from btnVerify and always passes false as the flag; id 2 comes from btnNext
        // and passes mCodeSent. Without a callback the click is ignored, as is any other id.
        if (sourceId == 1) {
            enteredCode = this.mInputText;
            PhoneVerifyController phoneVerifyController = this.mCallback;
            long phoneNum = this.mPhoneNumber;
            hasCallback = phoneVerifyController != null ? true : false;
            if (hasCallback) {
                phoneVerifyController.sendVerifyCode(view, phoneNum, false, enteredCode);
            }
        } else if (sourceId == 2) {
            enteredCode = this.mInputText;
            boolean sentFlag = this.mCodeSent;
            PhoneVerifyController phoneVerifyController = this.mCallback;
            long phoneNum = this.mPhoneNumber;
            hasCallback = phoneVerifyController != null ? true : false;
            if (hasCallback) {
                phoneVerifyController.sendVerifyCode(view, phoneNum, sentFlag, enteredCode);
            }
        }
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleProvider) {
        super.setLifecycleOwner(lifecycleProvider);
        this.titleBar.setLifecycleOwner(lifecycleProvider);
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean isSent = this.mCodeSent;
        PhoneVerifyController phoneVerifyController = this.mCallback;
        int countdownSeconds = this.mCountdown;
        String currentInput = this.mInputText;
        long phoneValue = this.mPhoneNumber;
        TitleBarHandler titleBarHandler = this.mHandler;
        long codeSentDirty = flags & 130;
        String nextButtonText;
        String hintText;
        int codeViewsVisibility;
        if (codeSentDirty != 0) {
            if (codeSentDirty != 0) {
                flags = isSent ? flags | 512 | 2048 | 8192 : flags | 256 | 1024 | 4096;
            }
            // Mask 130 is codeSent or full refresh. When sent, btnNext shows the done text and
            // etCode, imgClear and btnVerify become visible; otherwise btnNext asks for a code and
            // those views are gone. tvHint3 switches between its sent and not-yet-sent
            // descriptions.
            Resources resources = this.btnNext.getResources();
            nextButtonText = resources.getString(isSent ? R.string.xiaoying_str_com_done : R.string.xiaoying_str_get_verification_code);
            codeViewsVisibility = isSent ? 0 : 8;
            Resources hintResources = this.tvHint3.getResources();
            hintText = hintResources.getString(isSent ? R.string.xiaoying_str_bing_account_already_send_code_desc : R.string.xiaoying_str_bing_account_for_send_code_desc);
        } else {
            hintText = null;
            nextButtonText = null;
            codeViewsVisibility = 0;
        }
        // Mask 140 is callback, countdown or full refresh; mask 136 drops the callback bit, so a
        // callback change alone never touches the enabled state.
        long countdownDirty = flags & 140;
        boolean verifyEnabled;
        String verifyButtonText;
        if (countdownDirty != 0) {
            // Enabled only at a countdown of exactly 0; positive and negative counts disable the
            // button.
            if ((flags & 136) != 0 && countdownSeconds == 0) {
                verifyEnabled = true;
            } else {
                verifyEnabled = false;
            }
            if (phoneVerifyController != null) {
                // Without a callback the text is null. A negative count shows the get-code text;
                // otherwise the resend string is formatted with the count, so 42 gives the
                // argument "42" and 0 an empty one.
                if (countdownSeconds < 0) {
                    verifyButtonText = AppContextProvider.getContext().getString(R.string.xiaoying_str_get_verification_code);
                } else {
                    String countdownText = countdownSeconds == 0 ? "" : String.valueOf(countdownSeconds);
                    verifyButtonText = AppContextProvider.getContext().getString(R.string.xiaoying_str_verify_phone_page_verification_code_btn_resend, countdownText);
                }
            } else {
                verifyButtonText = null;
            }
        } else {
            verifyEnabled = false;
            verifyButtonText = null;
        }
        long phoneHintDirty = flags & 164;
        String phoneHint;
        // Mask 164 is callback, phone number or full refresh; without a callback the hint is set
        // to null.
        if (phoneHintDirty != 0 && phoneVerifyController != null) {
            String number = String.valueOf(phoneValue);
            // Masks the middle four digits of an 11-digit number starting with 1
            if (Pattern.matches("^1\\d{10}$", number)) {
                // Example: 13812345678 keeps the first three and last four characters, giving
                // 138****5678; a number that fails the pattern, such as 12345, gives an empty
                // hint.
                phoneHint = number.substring(0, 3) + "****" + number.substring(7);
            } else {
                phoneHint = "";
            }
        } else {
            phoneHint = null;
        }
        // Only a full refresh wires btnNext to the id 2 listener, btnVerify to the id 1 listener,
        // the code text watcher and the title.
        if ((flags & 128) != 0) {
            this.btnNext.setOnClickListener(this.verifyListener);
            // The last argument is the attribute-changed listener, which TextViewBindingAdapter
            // fires after each text change, keeping mInputText in step with etCode.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCode, null, null, null, this.codeTextWatcher);
            this.titleBar.setTitle(getRoot().getResources().getString(R.string.xiaoying_str_bing_account_safety_verification));
            this.btnVerify.setOnClickListener(this.sendCodeListener);
        }
        if ((flags & 130) != 0) {
            TextViewUtil.setTextIfChanged(this.btnNext, nextButtonText);
            this.etCode.setVisibility(codeViewsVisibility);
            this.imgClear.setVisibility(codeViewsVisibility);
            TextViewUtil.setTextIfChanged(this.tvHint3, hintText);
            this.btnVerify.setVisibility(codeViewsVisibility);
        }
        if ((flags & 144) != 0) {
            // Mask 144: only setting inputText or a full refresh pushes mInputText into etCode.
            TextViewUtil.setTextIfChanged(this.etCode, currentInput);
        }
        // Mask 192: handler change or full refresh.
        if ((flags & 192) != 0) {
            this.titleBar.setHandler(titleBarHandler);
        }
        if (phoneHintDirty != 0) {
            TextViewUtil.setTextIfChanged(this.tvPhoneHint, phoneHint);
        }
        // Example: setCountdown(0) sets bit 8, so btnVerify is enabled and its text rewritten;
        // setCountdown(5) disables it and, with a callback set, shows the resend text with "5".
        if ((flags & 136) != 0) {
            this.btnVerify.setEnabled(verifyEnabled);
        }
        if (countdownDirty != 0) {
            TextViewUtil.setTextIfChanged(this.btnVerify, verifyButtonText);
        }
        // Runs the title bar's pending setHandler and setTitle work after this pass queued it.
        executeBindingsOn(this.titleBar);
    }
}
