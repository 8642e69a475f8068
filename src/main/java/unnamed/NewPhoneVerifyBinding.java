/*
 * Connects the phone verification screen to a PhoneVerifyBindingModel and a PhoneBindManager
 * presenter by hand, without generated bindings. Typed text goes one way into the model through
 * text watchers. Changes to the model's country code, retry timer or phone number mark the binding
 * dirty and request a rebind, and executeBindings then redraws every view from the model. The
 * send-code and next clicks reach the presenter only after both model and presenter are set. The
 * dirty flag is read and written under the binding's own lock.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.biz.user.R;
import com.selvanex.teldedex.biz.user.api.model.PhoneVerifyBindingModel;

/**
 * Binding of the phone login/bind page (user_act_phone_verify): the inputs write the model's
 * number and code, the model's country code and resend countdown are shown, and the buttons call
 * the presenter (send code, next).
 */
public final class NewPhoneVerifyBinding extends AbstractPhoneVerifyInputBinding {
    private final TextView tvTitle;
    private final TextView btnSendCode;
    private final TextView btnNext;
    /**
     * One callback is shared by all three observed properties, and any change redraws every view,
     * not just the one affected.
     */
    private final ObservableProperty.OnPropertyChangedCallback modelChanged = new ObservableProperty.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(ObservableProperty sender, int propertyId) {
            invalidateAll();
        }
    };
    /**
     * Starts true so that a pending-bindings check reports work to do before the first pass.
     */
    private boolean dirty = true;

    public NewPhoneVerifyBinding(DataBindingComponent bindingComponent, View view) {
        // The phone hint and the two inputs go to the superclass constructor; the other views are
        // looked up here.
        super(bindingComponent, view, (TextView) view.findViewById(R.id.tvPhoneHint), (EditText) view.findViewById(R.id.etPhone), (EditText) view.findViewById(R.id.etCode));
        setRootTag(view);
        tvTitle = view.findViewById(R.id.tvTitle);
        btnSendCode = view.findViewById(R.id.btnSendCode);
        btnNext = view.findViewById(R.id.btnNext);
        // The back arrow casts the view's context to Activity, so this layout must be inflated
        // with an Activity context.
        view.findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((android.app.Activity) v.getContext()).onBackPressed();
            }
        });
        // true gives the phone field's watcher and false the code field's watcher.
        etPhone.addTextChangedListener(new InputWatcher(true));
        etCode.addTextChangedListener(new InputWatcher(false));
        btnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that come before both setModel and setPresenter have run do nothing.
                if (mPresenter != null && mModel != null) {
                    mPresenter.onSendCodeClick(v, mModel);
                }
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null && mModel != null) {
                    mPresenter.onNextClick(v, mModel);
                }
            }
        });
    }

    /** Copies typed text into the model. */
    private final class InputWatcher implements TextWatcher {
        private final boolean phone;

        InputWatcher(boolean phone) {
            this.phone = phone;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text typed before a model is set is dropped and is not copied in later.
            if (mModel == null) {
                return;
            }
            if (phone) {
                mModel.phoneNum.value = s.toString();
            } else {
                mModel.verifyCode.value = s.toString();
            }
        }
    }

    @Override
    public void setModel(PhoneVerifyBindingModel model) {
        // Detaching from the old model first stops it from invalidating this binding after it has
        // been replaced.
        if (mModel != null) {
            mModel.countryCode.removeOnPropertyChangedCallback(modelChanged);
            mModel.retryTimer.removeOnPropertyChangedCallback(modelChanged);
            mModel.phoneNum.removeOnPropertyChangedCallback(modelChanged);
        }
        mModel = model;
        // model must not be null, because its properties are used at once.
        model.countryCode.addOnPropertyChangedCallback(modelChanged);
        model.retryTimer.addOnPropertyChangedCallback(modelChanged);
        model.phoneNum.addOnPropertyChangedCallback(modelChanged);
        // Forces a full redraw so the new model's current values appear even if none of them
        // changes later.
        invalidateAll();
    }

    @Override
    public void setPresenter(PhoneBindManager presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // The variable id is ignored: the value's type alone chooses between model and presenter,
        // and any other value is refused with false.
        if (value instanceof PhoneVerifyBindingModel) {
            setModel((PhoneVerifyBindingModel) value);
            return true;
        }
        if (value instanceof PhoneBindManager) {
            setPresenter((PhoneBindManager) value);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Change tracking goes through modelChanged rather than the field-id mechanism, so no
        // field change is reported here.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        // requestRebind schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    /**
     * Shows the mode's title, "+code" before the number (none in mainland mode), the typed number
     * when it was filled in for the user, and the send button's countdown: it can be pressed again
     * only when no countdown runs.
     */
    @Override
    protected void executeBindings() {
        // Clearing dirty before reading the model means an invalidation that arrives during the
        // redraw sets it again and gets its own pass.
        synchronized (this) {
            dirty = false;
        }
        PhoneVerifyBindingModel model = mModel;
        if (model == null) {
            return;
        }
        tvTitle.setText(PhoneVerifyBindingModel.getModeName(model.mode, false));
        Integer countryCode = model.countryCode.getValue();
        // A null country code shows "+86"; otherwise, for example, 852 becomes "+852".
        tvPhoneHint.setText(countryCode != null ? "+" + countryCode : "+86");
        String phone = model.phoneNum.getValue();
        // setText would fire the InputWatcher again and move the cursor to the start, so equal
        // text is left untouched.
        if (phone != null && !phone.equals(etPhone.getText().toString())) {
            etPhone.setText(phone);
        }
        int timer = ObservableValues.unboxInt(model.retryTimer);
        btnSendCode.setText(PhoneVerifyBindingModel.getSendVerifyBtnString(timer));
        // For example, a timer of 30 disables the button and shows getSendVerifyBtnString(30); at
        // 0 or below the button works again.
        btnSendCode.setEnabled(timer <= 0);
        btnNext.setText(PhoneVerifyBindingModel.isLoginMode(model.mode) ? R.string.xiaoying_str_com_login : R.string.xiaoying_str_com_done);
    }
}
