package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.selvanex.teldedex.router.todoCode.BaseTodoInterceptor;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;

/**
 * Both overrides return the base class result unchanged.
 */
public class DefaultTodoInterceptor extends BaseTodoInterceptor {

    @Override
    public boolean executeTodo(Activity activity, TODOParamModel todoParamModel, Bundle bundle) {
        boolean isJumped = super.executeTodo(activity, todoParamModel, bundle);

        return isJumped;
    }

    @Override
    public String getTodoCodeName(int todoCode) {
        String todoCodeName = super.getTodoCodeName(todoCode);

        return todoCodeName;
    }

}
