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

/**
 * Dirty bits: 1 viewModel field, 2 codeSent, 4 callback, 8 countdown, 16 inputText, 32
 * phoneNumber, 64 handler and 128 full rebind. Bits 256 to 8192 only record which branch ran.
 */
public final class PhoneVerifyBinding extends AbstractPhoneVerifyBinding implements IndexClickListener.OnItemClickListener2 {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;
    private InverseBindingListener codeTextWatcher;
    private long dirtyFlags;

    private final ConstraintLayout rootLayout;
    private final View.OnClickListener sendCodeListener;
    private final View.OnClickListener verifyListener;

    static {
        // Of the 11 slots, 0 is the root, 1 to 6 are tagged views, 7 is the title bar include and
        // 8 to 10 are looked up by id.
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

    private PhoneVerifyBinding(DataBindingComponent DataBindingComponent, View view, Object[] objArr) {
        super(DataBindingComponent, view, (RoundedTextView) objArr[6], (EditText) objArr[3], (ImageView) objArr[5], (ImageView) objArr[9], (BaseIncludeTitleBarBinding) objArr[7], (TextView) objArr[8], (TextView) objArr[1], (TextView) objArr[10], (TextView) objArr[2], (RoundedTextView) objArr[4]);
        this.codeTextWatcher = new InverseBindingListener() {
            // Two-way binding: copies the edited code text back into mInputText
            @Override
            public void onChange() {
                PhoneVerifyBinding.this.mInputText = PhoneVerifyBinding.this.etCode.getText().toString();
            }
        };
        this.dirtyFlags = -1;
        this.btnNext.setTag(null);
        this.etCode.setTag(null);
        this.imgClear.setTag(null);
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        this.tvHint3.setTag(null);
        this.tvPhoneHint.setTag(null);
        this.btnVerify.setTag(null);
        setRootTag(view);
        // Both listeners route to onItemClick by index: 1 for btnVerify and 2 for btnNext.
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
            // Only bit 128 is set. Every mask in executeBindings includes 128, so a full rebind
            // recomputes everything.
            this.dirtyFlags = 128;
        }
        this.titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        boolean z = true;
        if (BR.codeSent == i) {
            setCodeSent(((Boolean) obj).booleanValue());
        } else if (BR.callback == i) {
            setCallback((PhoneVerifyController) obj);
        } else if (BR.countdown == i) {
            setCountdown(((Integer) obj).intValue());
        } else if (BR.inputText == i) {
            // inputText has no setter in the base class, so it is stored here directly and marked
            // with bit 16.
            this.mInputText = (String) obj;
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            notifyPropertyChanged(BR.inputText);
            super.requestRebind();
        } else if (BR.phoneNumber == i) {
            setPhoneNumber(((Long) obj).longValue());
        } else if (BR.handler == i) {
            setHandler((TitleBarHandler) obj);
        } else {
            z = false;
        }
        return z;
    }

    @Override
    public final void setCodeSent(boolean z) {
        this.mCodeSent = z;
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
    public final void setCountdown(int i) {
        this.mCountdown = i;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.countdown);
        super.requestRebind();
    }

    @Override
    public final void setPhoneNumber(long j) {
        this.mPhoneNumber = j;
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
    public final boolean onFieldChange(int i, Object obj, int i2) {
        if (i == 0) {
            return updateFlagForField(i2);
        }
        return false;
    }

    private boolean updateFlagForField(final int i) {
        if (i == BR.viewModel) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int i, View view) {
        String str;
        boolean z;
        // Index 1 always passes false as the sent flag, while index 2 passes the current
        // mCodeSent, so the callback can tell the two buttons apart. Without a callback, neither
        // click does anything.
        if (i == 1) {
            str = this.mInputText;
            PhoneVerifyController phoneVerifyController = this.mCallback;
            long j = this.mPhoneNumber;
            z = phoneVerifyController != null ? true : false;
            if (z) {
                phoneVerifyController.sendVerifyCode(view, j, false, str);
            }
        } else if (i == 2) {
            str = this.mInputText;
            boolean z2 = this.mCodeSent;
            PhoneVerifyController phoneVerifyController = this.mCallback;
            long j = this.mPhoneNumber;
            z = phoneVerifyController != null ? true : false;
            if (z) {
                phoneVerifyController.sendVerifyCode(view, j, z2, str);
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
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean z = this.mCodeSent;
        PhoneVerifyController phoneVerifyController = this.mCallback;
        int i = this.mCountdown;
        String str = this.mInputText;
        long j3 = this.mPhoneNumber;
        TitleBarHandler titleBarHandler = this.mHandler;
        // Mask 130 means codeSent changed or a full rebind is due.
        long j4 = j & 130;
        String str2;
        String string;
        int i2;
        if (j4 != 0) {
            if (j4 != 0) {
                j = z ? j | 512 | 2048 | 8192 : j | 256 | 1024 | 4096;
            }
            Resources resources = this.btnNext.getResources();
            // Once a code is sent, btnNext reads as done and the code field, clear icon and send
            // button are visible (0). Otherwise they are GONE (8) and btnNext asks for a code.
            str2 = resources.getString(z ? R.string.xiaoying_str_com_done : R.string.xiaoying_str_get_verification_code);
            i2 = z ? 0 : 8;
            Resources hintResources = this.tvHint3.getResources();
            string = hintResources.getString(z ? R.string.xiaoying_str_bing_account_already_send_code_desc : R.string.xiaoying_str_bing_account_for_send_code_desc);
        } else {
            string = null;
            str2 = null;
            i2 = 0;
        }
        // Mask 140 means callback, countdown or a full rebind.
        long j6 = j & 140;
        boolean z2;
        String str3;
        if (j6 != 0) {
            // The send button is enabled only when countdown is exactly 0. The flag is applied
            // under mask 136 alone, so a change to the callback by itself never alters it.
            if ((j & 136) != 0 && i == 0) {
                z2 = true;
            } else {
                z2 = false;
            }
            if (phoneVerifyController != null) {
                // A negative countdown shows the initial get-code text. A value of 0 fills the
                // resend text with an empty string, and 45 fills it with "45". Without a callback
                // the label is null.
                if (i < 0) {
                    str3 = AppContextProvider.getContext().getString(R.string.xiaoying_str_get_verification_code);
                } else {
                    String countdownText = i == 0 ? "" : String.valueOf(i);
                    str3 = AppContextProvider.getContext().getString(R.string.xiaoying_str_verify_phone_page_verification_code_btn_resend, countdownText);
                }
            } else {
                str3 = null;
            }
        } else {
            z2 = false;
            str3 = null;
        }
        // Mask 164 means callback, phone number or a full rebind. With no callback the hint
        // becomes null.
        long j5 = j & 164;
        String str4;
        if (j5 != 0 && phoneVerifyController != null) {
            String number = String.valueOf(j3);
            // Masks the middle four digits of an 11-digit number starting with 1
            if (Pattern.matches("^1\\d{10}$", number)) {
                // For example, 13812345678 becomes 138****5678. Any other number, such as one with
                // ten digits, shows an empty hint.
                str4 = number.substring(0, 3) + "****" + number.substring(7);
            } else {
                str4 = "";
            }
        } else {
            str4 = null;
        }
        // Wiring done once per full rebind: click listeners, the text watcher and the constant
        // title.
        if ((j & 128) != 0) {
            this.btnNext.setOnClickListener(this.verifyListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCode, null, null, null, this.codeTextWatcher);
            this.titleBar.setTitle(getRoot().getResources().getString(R.string.xiaoying_str_bing_account_safety_verification));
            this.btnVerify.setOnClickListener(this.sendCodeListener);
        }
        if ((j & 130) != 0) {
            TextViewUtil.setTextIfChanged(this.btnNext, str2);
            this.etCode.setVisibility(i2);
            this.imgClear.setVisibility(i2);
            TextViewUtil.setTextIfChanged(this.tvHint3, string);
            this.btnVerify.setVisibility(i2);
        }
        if ((j & 144) != 0) {
            TextViewUtil.setTextIfChanged(this.etCode, str);
        }
        if ((j & 192) != 0) {
            this.titleBar.setHandler(titleBarHandler);
        }
        if (j5 != 0) {
            TextViewUtil.setTextIfChanged(this.tvPhoneHint, str4);
        }
        if ((j & 136) != 0) {
            this.btnVerify.setEnabled(z2);
        }
        if (j6 != 0) {
            TextViewUtil.setTextIfChanged(this.btnVerify, str3);
        }
        // The child's bindings run after handler and title have been pushed into it.
        executeBindingsOn(this.titleBar);
    }
}
