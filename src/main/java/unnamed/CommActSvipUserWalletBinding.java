/*
 * Binds the wallet screen to a UserWalletInfo and a UserModel and drives the included gold card:
 * both setters also pass their value to the card, invalidateAll and hasPendingBindings cover it,
 * and executeBindings ends by running its bindings. The cash and pay-account fields are observed
 * in slots 0 and 1, so a change to either marks this binding dirty and triggers a rebind. Although
 * the dirty bits are kept per input, each bind clears them all and rewrites every view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.community.svip.wallet.model.UserWalletInfo;

/**
 * Binding of the wallet screen (comm_act_svip_user_wallet): the account, the diamond balance, the
 * pay account (a tap binds one) and cash out; the gold card is the included wallet_card layout.
 * Dirty bits: 1 diamonds, 2 pay account, 4 walletInfo, 8 userModel, 16 full rebind.
 */
public final class CommActSvipUserWalletBinding extends WalletInfoBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.wallet_card, 5);
    }

    public CommActSvipUserWalletBinding(DataBindingComponent bindingComponent, View root) {
        // Twelve slots: 0 is the root, 5 the included card's root, which super receives as a card
        // binding bound with DataBindingUtil.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private CommActSvipUserWalletBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
                (ImageView) bindings[4], (WalletInfoBinding2) DataBindingUtil.bind((View) bindings[5], bindingComponent),
                (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9],
                (View) bindings[10], (View) bindings[11]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setWalletInfo(UserWalletInfo walletInfo) {
        this.mWalletInfo = walletInfo;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        walletCard.setWalletInfo(walletInfo);
        requestRebind();
    }

    @Override
    public void setUserModel(UserModel userModel) {
        this.mUserModel = userModel;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        walletCard.setModel(userModel);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops the other bits, which does not matter since
            // executeBindings ignores which bits are set.
            mDirtyFlags = 16L;
        }
        walletCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the card counts too, so the screen is not reported settled while the
        // card still has to bind.
        return walletCard.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Slot 0 is the cash field and slot 1 the pay account, matching the updateRegistration
            // calls; returning true asks for a rebind.
            mDirtyFlags |= localFieldId == 0 ? 1L : 2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        UserWalletInfo walletInfo = mWalletInfo;
        UserModel userModel = mUserModel;
        ObservableField<Integer> cash = walletInfo != null ? walletInfo.getXyCash() : null;
        ObservableField<String> payAccount = walletInfo != null ? walletInfo.getPayAccountField() : null;
        // Registering a null field drops the old observer, so a cleared walletInfo stops cash and
        // pay-account updates.
        updateRegistration(0, cash);
        updateRegistration(1, payAccount);
        if (walletInfo != null) {
            Integer cashValue = cash.get();
            nameText.setText(walletInfo.formatUserName());
            levelText.setText(walletInfo.formatUserId());
            // A null cash value is shown as 0 and a null pay account as an empty string.
            balanceText.setText(walletInfo.formatCashInfo(cashValue == null ? 0 : cashValue));
            String account = payAccount.get();
            priceText.setText(walletInfo.formatPayAccount(account == null ? "" : account));
        }
        // Both taps stay disabled until walletInfo and userModel are both set.
        priceText.setOnClickListener(userModel == null || walletInfo == null ? null
                : view -> userModel.onPayAccountClick(view, walletInfo));
        actionText.setOnClickListener(userModel == null || walletInfo == null ? null
                : view -> userModel.onCashOutClick(view, walletInfo));
        executeBindingsOn(walletCard);
    }
}
