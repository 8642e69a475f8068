/*
 * Binds the wallet's gold card to a UserWalletInfo: setting it marks bit 2 and asks for a rebind,
 * and executeBindings observes the info's gold field in slot 0 and shows its value in priceText. A
 * change to that field marks bit 1 and, by returning true, triggers another bind. setModel only
 * stores the model, without marking the binding dirty or asking for a rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import com.selvanex.teldedex.community.svip.wallet.model.UserWalletInfo;
import com.selvanex.teldedex.xyui.RoundedTextView;

/**
 * Binding of the wallet's gold card (comm_include_svip_user_info_card): the gold balance and the
 * recharge button (iconView, whose tap the wallet screen handles). Views are found by id, so the
 * card can sit inside another binding's layout.
 */
public final class CommIncludeSvipUserInfoCardBinding extends WalletInfoBinding2 {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.card_title, 1);
        sViewsWithIds.put(R.id.card_badge, 2);
        sViewsWithIds.put(R.id.card_divider, 3);
        sViewsWithIds.put(R.id.card_content, 4);
        sViewsWithIds.put(R.id.card_spacer, 5);
        sViewsWithIds.put(R.id.card_recharge, 6);
        sViewsWithIds.put(R.id.card_subtitle, 7);
        sViewsWithIds.put(R.id.card_gold, 8);
        sViewsWithIds.put(R.id.card_balance, 9);
        sViewsWithIds.put(R.id.card_expire, 10);
        sViewsWithIds.put(R.id.card_label, 11);
        sViewsWithIds.put(R.id.card_footer, 12);
    }

    public CommIncludeSvipUserInfoCardBinding(DataBindingComponent bindingComponent, View root) {
        // Thirteen slots: 0 is the card's root, 1 to 12 the views registered above, handed to
        // super in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private CommIncludeSvipUserInfoCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[1], (RoundedTextView) bindings[2], (View) bindings[3],
                (ConstraintLayout) bindings[4], (View) bindings[5], (ImageView) bindings[6], (TextView) bindings[7],
                (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11],
                (View) bindings[12]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setWalletInfo(UserWalletInfo walletInfo) {
        this.walletInfo = walletInfo;
        synchronized (this) {
            // Bit 2 is informational: executeBindings clears every bit and rebinds whatever was
            // set.
            mDirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    public void setModel(UserModel model) {
        this.model = model;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with the full-rebind bit; the wallet screen calls this
            // from its own invalidateAll.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Only the gold field is registered, so any reported change is a gold change.
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        ObservableField<Integer> gold = walletInfo != null ? walletInfo.getXyGold() : null;
        // With no wallet info the registration is dropped and a stale gold field stops notifying.
        updateRegistration(0, gold);
        Integer goldValue = gold != null ? gold.get() : null;
        // A gold of 1200 shows "1200"; a null gold or missing info shows "0".
        priceText.setText(String.valueOf(goldValue == null ? 0 : goldValue));
    }
}
