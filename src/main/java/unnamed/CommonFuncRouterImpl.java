package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvanex.teldedex.router.common.ICommonFuncRouter;
import com.selvanex.teldedex.router.community.ICommunityService;
import com.selvanex.teldedex.router.todoCode.BizAppTodoActionManager;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;

public class CommonFuncRouterImpl implements ICommonFuncRouter {
    @Override
    public void init(Context context) {

    }

    /**
     * Only the fallback receives the bundle; the community service sees just the activity and
     * parameters.
     */
    @Override
    public void executeTodo(Activity activity, TODOParamModel paramModel, Bundle bundle) {

        boolean bHandle = false;
        ICommunityService iCommunityService = ARouter.getInstance().
                navigation(ICommunityService.class);
        if (iCommunityService != null) {
            bHandle = iCommunityService.executeTodo(activity, paramModel);
        }
        if (!bHandle) {
            BizAppTodoActionManager.getInstance().executeTodo(activity, paramModel, bundle);
        }
    }
}
