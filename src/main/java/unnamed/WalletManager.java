/*
 * Holds one shared UserWalletInfo for the process, created lazily on the first getInstance call.
 */
package unnamed;

import com.selvanex.teldedex.community.svip.wallet.model.UserWalletInfo;

/**
 * 保存用户钱包信息
 */
public class WalletManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile WalletManager instance;
    public UserWalletInfo walletInfo;

    private WalletManager() {
        this.walletInfo = new UserWalletInfo();
    }

    public static WalletManager getInstance() {
        if (instance == null) {
            synchronized (WalletManager.class) {
                if (instance == null) {
                    instance = new WalletManager();
                }
            }
        }
        return instance;
    }

    public final void addGold(int gold) {
        // A null balance counts as 0: null plus 5 stores 5, and 10 plus -3 stores 7.
        Integer current = this.walletInfo.getXyGold().get();
        this.walletInfo.getXyGold().set(Integer.valueOf((current == null ? 0 : current) + gold));
    }
}
