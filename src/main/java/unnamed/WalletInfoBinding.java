/*
 * Abstract binding base for a wallet summary. It holds the avatar, name, level, VIP icon, balance,
 * price, tip and action texts, two dividers and a nested WalletInfoBinding2 card. It also has
 * UserModel and UserWalletInfo slots that subclass setters fill.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.community.svip.wallet.model.UserWalletInfo;

public abstract class WalletInfoBinding extends ViewDataBinding {
  protected UserModel mUserModel;
  
  protected UserWalletInfo mWalletInfo;
  
  public final TextView actionText;
  
  public final ImageView avatarView;
  
  public final TextView balanceText;
  
  public final View dividerBottom;
  
  public final View dividerTop;
  
  public final TextView levelText;
  
  public final TextView nameText;
  
  public final TextView priceText;
  
  public final TextView tipText;
  
  public final ImageView vipIcon;
  
  public final WalletInfoBinding2 walletCard;
  
  protected WalletInfoBinding(Object _bindingComponent, View _root, ImageView avatarView, TextView levelText, TextView nameText, ImageView vipIcon, WalletInfoBinding2 walletCard, TextView balanceText, TextView priceText, TextView tipText, TextView actionText, View dividerTop, View dividerBottom) {
    // Two local fields are reserved for objects the subclass may observe for change callbacks.
    super(_bindingComponent, _root, 2);
    this.avatarView = avatarView;
    this.levelText = levelText;
    this.nameText = nameText;
    this.vipIcon = vipIcon;
    this.walletCard = walletCard;
    // Links the nested card binding to this one so that it is rebound along with it; the call
    // needs the field assigned first, since it passes the field.
    setContainedBinding( this.walletCard);
    this.balanceText = balanceText;
    this.priceText = priceText;
    this.tipText = tipText;
    this.actionText = actionText;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
  }
  
  public final UserWalletInfo getWalletInfo() {
    return this.mWalletInfo;
  }

  public abstract void setWalletInfo(UserWalletInfo paramUserWalletInfo);

  public abstract void setUserModel(UserModel paramUserModel);
}
