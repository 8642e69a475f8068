/*
 * Declares the views and bindable variables of an account bind display layout: three image views,
 * an account-name text view, a display model and an actions presenter. Subclasses implement the
 * two setters that fill mModel and mPresenter.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.biz.user.api.model.AccountBindDisplayModel;

public abstract class AbstractAccountBindDisplayBinding extends ViewDataBinding {
    protected AccountBindDisplayModel mModel;
    protected AccountBindActions mPresenter;
    public final ImageView imgFirst;
    public final ImageView imgSecond;
    public final ImageView imgThird;
    public final TextView tvAccountName;

    public abstract void setModel(AccountBindDisplayModel accountBindDisplayModel);

    public abstract void setPresenter(AccountBindActions accountBindActions);

    protected AbstractAccountBindDisplayBinding(Object obj, View view, ImageView imageView, ImageView imageView2, ImageView imageView3, TextView textView) {
        // The 1 is the local observable field count passed to ViewDataBinding, which gives a
        // subclass one field slot to watch.
        super(obj, view, 1);
        this.imgFirst = imageView;
        this.imgSecond = imageView2;
        this.imgThird = imageView3;
        this.tvAccountName = textView;
    }
}
