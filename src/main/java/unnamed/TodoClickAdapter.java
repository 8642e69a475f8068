package unnamed;

import com.selvanex.teldedex.router.todoCode.TODOParamModel;

/**
 * Both callbacks do nothing, so subclasses override only the one they need.
 */
public class TodoClickAdapter implements TodoClickListener {
    public void onTodoMessage(String text) {
    }

    @Override
    public void onTodoClicked(final TODOParamModel todoParamModel, final boolean autoClose) {
    }
}
