package unnamed;

import com.selvanex.teldedex.router.todoCode.TODOParamModel;

/**
 * Keeps the given model reference as is; it is not copied.
 */
public final class TodoParamHolder {
    private TODOParamModel paramModel;
    
    /**
     * Instantiates a new Todo param holder.
     *
     * @param model the model
     */
    public TodoParamHolder(TODOParamModel model) {
        this.paramModel = model;
    }
}
