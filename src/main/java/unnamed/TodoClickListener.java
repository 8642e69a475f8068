package unnamed;

import com.selvanex.teldedex.router.todoCode.TODOParamModel;

/**
 * autoClose carries the "auto_close" value of a Click command, false when absent.
 */
public interface TodoClickListener {
    public void onTodoMessage(String data);

    public void onTodoClicked(final TODOParamModel todoParamModel, final boolean autoClose);
}
