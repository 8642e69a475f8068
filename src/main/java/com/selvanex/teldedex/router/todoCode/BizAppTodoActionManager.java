package com.selvanex.teldedex.router.todoCode;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvanex.teldedex.router.RoutePaths;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs a to-do: asks each module's interceptor in turn (RoutePaths.TODO_INTERCEPTORS, in that
 * order) until one handles it.
 */
public class BizAppTodoActionManager {
    /**
     * volatile for the double-checked locking in getInstance, so another thread sees a fully built
     * instance.
     */
    private static volatile BizAppTodoActionManager instance;

    private Map<String, BaseTodoInterceptor> interceptors;

    public static BizAppTodoActionManager getInstance() {
        if (instance == null) {
            synchronized (BizAppTodoActionManager.class) {
                if (instance == null) {
                    instance = new BizAppTodoActionManager();
                }
            }
        }
        return instance;
    }

    /**
     * synchronized so that two first calls cannot both build the map. It is built once, and paths
     * that do not resolve to an interceptor are left out.
     */
    private synchronized Map<String, BaseTodoInterceptor> getInterceptors() {
        if (interceptors == null) {
            interceptors = new LinkedHashMap<>();
            for (String path : RoutePaths.TODO_INTERCEPTORS) {
                Object interceptor = ARouter.getInstance().build(path).navigation();
                if (interceptor instanceof BaseTodoInterceptor) {
                    interceptors.put(path, (BaseTodoInterceptor) interceptor);
                }
            }
        }
        return interceptors;
    }

    /**
     * Looks up by route path; the result is null for an unknown path or for one that did not
     * resolve to an interceptor.
     */
    public BaseTodoInterceptor geteTodoInterceptorByKey(String key) {
        return getInterceptors().get(key);
    }

    public boolean executeTodo(Activity activity, TODOParamModel todoParamModel) {
        return executeTodo(activity, todoParamModel, null);
    }

    /**
     * Returns false when no interceptor handles the code (nothing is opened).
     */
    public boolean executeTodo(Activity activity, TODOParamModel todoParamModel, Bundle bundle) {
        if (activity == null || todoParamModel == null) {
            return false;
        }
        // Interceptors read from the bundle without a null check, for example BaseTodoInterceptor
        // reads "activityID", so null becomes an empty Bundle.
        if (bundle == null) {
            bundle = new Bundle();
        }
        for (BaseTodoInterceptor interceptor : getInterceptors().values()) {
            if (interceptor.executeTodo(activity, todoParamModel, bundle)) {
                return true;
            }
        }
        return false;
    }
}
