/*
 * Abstract base for a wallet card binding that keeps references to twelve views, plus the
 * walletInfo and model values its subclass binds. The constructor copies each view argument into a
 * public final field. It also reserves two observed local fields in ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.community.svip.wallet.model.UserWalletInfo;
import com.selvanex.teldedex.xyui.RoundedTextView;

public abstract class WalletInfoBinding2 extends ViewDataBinding {

    protected WalletInfoBinding2(Object bindingComponent, View root, TextView title, RoundedTextView badge,
                                View divider, ConstraintLayout content, View spacer, ImageView image,
                                TextView subtitle, TextView price, TextView discount, TextView expire, TextView value, View footer){
        super(bindingComponent, root, 2);
        titleText = title;
        badgeView = badge;
        dividerView = divider;
        contentLayout = content;
        spacerView = spacer;
        iconView = image;
        subtitleText = subtitle;
        priceText = price;
        // The argument named discount is stored as balanceText, and value is stored below as
        // labelText. Callers must therefore pass views in parameter order, not by name.
        balanceText = discount;
        expireText = expire;
        labelText = value;
        footerView = footer;
    }

    public abstract void setWalletInfo(UserWalletInfo walletInfo);

    public abstract void setModel(UserModel model);

    protected UserWalletInfo walletInfo;

    protected UserModel model;

    public final TextView titleText;

    public final RoundedTextView badgeView;

    public final View dividerView;

    public final ConstraintLayout contentLayout;

    public final View spacerView;

    public final ImageView iconView;

    public final TextView subtitleText;

    public final TextView priceText;

    public final TextView balanceText;

    public final TextView expireText;

    public final TextView labelText;

    public final View footerView;
}
