package unnamed;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvanex.teldedex.router.community.ICommunityAPI;
import com.selvanex.teldedex.router.todoCode.BizAppTodoActionManager;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;

import org.json.JSONObject;

public final class TodoHelper {

    public static TODOParamModel parseTodoParam(final String jsonParam) {
        TODOParamModel todoParamModel = new TODOParamModel();
        // On malformed JSON or a null string the exception is logged and the model is returned as
        // constructed, so callers always get a non-null object.
        try {
            final JSONObject jsonObject = new JSONObject(jsonParam);
            todoParamModel.mJsonParam = jsonObject.optString("b");
            todoParamModel.mTODOCode = TemplateIdUtils.parseInt(jsonObject.optString("a"), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return todoParamModel;
    }

    public static void executeTodoParam(Activity activity, TODOParamModel todoParamModel) {
        try {
            // Only a positive code with a non-null Activity is executed; anything else is skipped
            // without logging.
            if (todoParamModel.mTODOCode > 0 && activity != null) {
                DebugLog.i("TODO code: " + todoParamModel.mTODOCode);
                DebugLog.i("TODO content: " + todoParamModel.mJsonParam);
                final int todoCode = todoParamModel.mTODOCode;
                // A fresh model carries just the code and payload to the manager, which is called
                // with null as its third argument.
                TODOParamModel mTODOParamModel = new TODOParamModel();
                mTODOParamModel.mTODOCode = todoCode;
                mTODOParamModel.mJsonParam = todoParamModel.mJsonParam;
                BizAppTodoActionManager.getInstance().executeTodo(activity, mTODOParamModel, null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Only refreshed when executing the TODO failed
            ICommunityAPI communityAPI = ARouter.getInstance().navigation(ICommunityAPI.class);
            if (communityAPI != null) {
                communityAPI.refreshMessageStatisticalInfo(activity.getApplicationContext());
            }
        }
    }
}
