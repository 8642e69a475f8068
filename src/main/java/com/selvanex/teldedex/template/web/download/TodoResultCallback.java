package com.selvanex.teldedex.template.web.download;

import android.app.Activity;

import com.selvanex.teldedex.router.todoCode.BaseTodoInterceptor;
import com.selvanex.teldedex.router.todoCode.BizAppTodoActionManager;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;

import unnamed.EmptyResultCallback;

public class TodoResultCallback extends EmptyResultCallback {

    private Activity activity;
    private TODOParamModel mTODOParamModel;
    private String activityId;

    public TodoResultCallback(Activity activity, TODOParamModel todoParamModel, String activityId) {
        this.activity = activity;
        mTODOParamModel = todoParamModel;
        this.activityId = activityId;
    }

    @Override
    public void onResult(int code) {
        if (code == Activity.RESULT_OK) {
            // The model is passed on even if it is null; only the auto-close check below guards
            // against null.
            BizAppTodoActionManager.getInstance().executeTodo(activity, mTODOParamModel,
                    null);
            if (mTODOParamModel != null && mTODOParamModel.getAutoCloseParam()) {
                activity.finish();
            }
        } else if (code == 1) {
            BaseTodoInterceptor editTodoInterceptor = BizAppTodoActionManager.getInstance()
                    .geteTodoInterceptorByKey("/XYVideoEditor/todoInterceptor");
            // If no interceptor is registered under the key, or the model is null, nothing runs,
            // but the auto-close check below still applies.
            if (editTodoInterceptor != null && mTODOParamModel != null) {
                editTodoInterceptor.executeTodo(activity, mTODOParamModel,
                        mTODOParamModel.mTODOCode, activityId);
            }
            if (mTODOParamModel != null && mTODOParamModel.getAutoCloseParam()) {
                activity.finish();
            }
        }
    }
}
