/*
 * Both overrides pass their arguments straight to BaseTodoInterceptor and return its results, so
 * this subclass keeps the base behavior unchanged.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.selvanex.teldedex.router.todoCode.BaseTodoInterceptor;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;

public class TodoCodeInterceptor extends BaseTodoInterceptor {
    @Override
    public String getTodoCodeName(int nTodoCode) {
        return super.getTodoCodeName(nTodoCode);
    }

    @Override
    public boolean executeTodo(Activity activity, TODOParamModel todoParamModel, Bundle bundle) {
        return super.executeTodo(activity, todoParamModel, bundle);
    }
}
