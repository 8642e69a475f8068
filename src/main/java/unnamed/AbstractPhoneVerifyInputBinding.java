/*
 * Declares a phone and code input layout bound to a PhoneVerifyBindingModel and a PhoneBindManager
 * presenter, with abstract setters for both and a getter for the model.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.biz.user.api.model.PhoneVerifyBindingModel;

public abstract class AbstractPhoneVerifyInputBinding extends ViewDataBinding {
    protected PhoneVerifyBindingModel mModel;
    protected PhoneBindManager mPresenter;
    public final EditText etCode;
    public final EditText etPhone;
    public final TextView tvPhoneHint;

    public abstract void setModel(PhoneVerifyBindingModel phoneVerifyBindingModel);

    public abstract void setPresenter(PhoneBindManager phoneBindManager);

    protected AbstractPhoneVerifyInputBinding(Object obj, View view, TextView textView, EditText editText, EditText editText2) {
        // Four observable field slots are reserved; the views arrive as tvPhoneHint, etPhone, then
        // etCode.
        super(obj, view, 4);
        this.tvPhoneHint = textView;
        this.etPhone = editText;
        this.etCode = editText2;
    }

    /**
     * Returns whatever a subclass last stored in mModel, or null before that.
     */
    public final PhoneVerifyBindingModel getModel() {
        return this.mModel;
    }
}
