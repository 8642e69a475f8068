/*
 * Adds key-frame VIP handling to an operation view. showVipPurchase launches a purchase flow, and
 * its result comes back through onActivityResult, which sets vipPurchased and refreshes the tip
 * popup. refreshVipState and showVipPurchase do nothing until seekLayout is assigned and its d()
 * returns true. The vipTip popup is shared: refreshVipState creates or dismisses it, and release
 * dismisses it.
 */
package com.selvanex.teldedex.editor.base;

import android.app.Activity;
import android.content.Intent;

import com.selvanex.teldedex.editor.effects.VideoEditorSeekLayout;

import unnamed.AppConfigUtil;
import unnamed.EffectDataSource;
import unnamed.PopupHelper;
import unnamed.PopupHolder;
import unnamed.BackgroundType;
import unnamed.VipManager;
import unnamed.VipStatusHelper;

/**
 * {@link com.selvanex.teldedex.editor.base.BaseOperationView BaseOperationView} 的 VIP 操作扩展抽象。
 */
public abstract class BaseVipOperationView<T extends EffectDataSource> extends BaseOperationView<T> {
    /**
     * Keeps the last created tip so later refreshes do not stack a second popup and release can
     * close it.
     */
    private PopupHolder vipTip;

    public VideoEditorSeekLayout seekLayout;

    /**
     * Set true only by an OK result for request 4152; any other OK result resets it, and a non-OK
     * result leaves it unchanged.
     */
    public boolean vipPurchased = false;

    public BaseVipOperationView(Activity activity, Class modelClass) {
        super(activity, modelClass);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;
        // 4152：关键帧购买页的请求码
        if (requestCode == 4152) {
            vipPurchased = true;
            refreshVipState();
        } else {
            vipPurchased = false;
        }
    }

    /** 根据关键帧权益显示或关闭 VIP 提示弹窗。 */
    protected final void refreshVipState() {
        if (!isSeekLayoutReady()) {
            return;
        }
        // The tip is shown only when the key frame is neither purchased nor in status two; either
        // condition dismisses it instead.
        if (!(VipManager.getInstance().isPurchased(BackgroundType.KEY_FRAME.id) || VipStatusHelper.isStatusTwo(BackgroundType.KEY_FRAME.id))){
            if (!PopupHelper.isShowing(vipTip) && getContext() != null) {
                vipTip = PopupHelper.createPopup(getContext(), this, isKeyFrameLocked(), "key_frame", -1);
            }
        } else {
            PopupHelper.dismiss(vipTip);
        }
    }

    /** Seek 编辑区域是否已初始化完成。 */
    public final boolean isSeekLayoutReady() {
        return seekLayout != null && seekLayout.d();
    }

    /** 关键帧功能是否已锁定。 */
    protected final boolean isKeyFrameLocked() {
        return isSeekLayoutReady() && !isKeyFrameUnlocked();
    }

    /**
     * 关键帧功能是否已解锁。
     * {@link #isKeyFrameLocked()} 则表示 <em>功能锁定中</em>。
     */
    protected static boolean isKeyFrameUnlocked() {
        return VipManager.getInstance().isUnlocked(BackgroundType.KEY_FRAME.id);
    }

    /** 显示关键帧功能的购买界面，已显示时返回 true。 */
    public final boolean showVipPurchase() {
        if (getContext() != null && isSeekLayoutReady()) {
            if (AppConfigUtil.initialize().isPlatinumEnabled() && !isKeyFrameUnlocked()){
                // Request code 4152 matches the check in onActivityResult, so a successful
                // purchase leads to refreshVipState.
                AppConfigUtil.initialize().startPurchase(getContext(), "platinum", BackgroundType.KEY_FRAME.id, "key_frame", 4152);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void release() {
        super.release();
        PopupHelper.dismiss(vipTip);
    }
}
