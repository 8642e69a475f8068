package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvanex.teldedex.router.common.ICommonFuncRouter;

public final class ChestClickHandler {
    public static void onChestClick(View view, ChestTask chestTask) {
        // Taps from views without an Activity context are ignored, because executeTodo needs an
        // Activity.
        if (view.getContext() instanceof Activity) {
            Integer num = (Integer) chestTask.totalCount.getValue();
            Integer num2 = (Integer) chestTask.receivedCount.getValue();
            // Nothing happens while either count is still unset (null).
            if (num != null && num2 != null) {
                // A true result means claimWithLogin claimed the chest or started a login that
                // will claim it, so nothing else runs.
                if (ChestPrivilegeHelper.claimWithLogin(view, chestTask)) {
                    return;
                }
                if (num2.intValue() < num.intValue() || num2.intValue() <= 0) {
                    ChestReward currentReward = chestTask.getCurrentReward();
                    Activity activity = (Activity) view.getContext();
                    ICommonFuncRouter iCommonFuncRouter = (ICommonFuncRouter) ARouter.getInstance().navigation(ICommonFuncRouter.class);
                    // If no router implementation is registered, the tap silently does nothing.
                    if (iCommonFuncRouter != null) {
                        iCommonFuncRouter.executeTodo(activity, currentReward.todoParam, null);
                    }
                    return;
                }
                // Reached only when received is positive and at least equal to total.
                ToastUtils.show(view.getContext(), R.string.xiaoying_str_chest_received_tips_title, 0);
            }
        }
    }
}
