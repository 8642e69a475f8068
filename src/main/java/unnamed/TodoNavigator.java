package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.editor.IEditorService;
import com.selvanex.teldedex.router.editor.gallery.GalleryRouter;
import com.selvanex.teldedex.router.slide.SlideshowRouter;
import com.selvanex.teldedex.router.todoCode.BizAppTodoActionManager;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;

import java.util.HashMap;

public final class TodoNavigator {
    private static TodoNavigator instance;
    public HashMap<String, String> params = new HashMap<>();

    private TodoNavigator() {
    }

    public static TodoNavigator getInstance() {
        if (instance == null) {
            instance = new TodoNavigator();
        }
        return instance;
    }

    /**
     * Returns null when the key is absent.
     */
    public final String getParam(String str) {
        return this.params.get(str);
    }

    public static void launchEditorByCode(Activity activity, TODOParamModel model, int mTODOCode, String mJsonParam) {
        String value;
        // A null model is tracked as "0"; otherwise its own code is tracked, and that code may
        // differ from the mTODOCode argument that drives the switch. For example, a model with
        // code 415 passed with argument 401 is tracked as 415 but opens video edit.
        if (model == null) {
            value = "0";
        } else {
            value = String.valueOf(model.mTODOCode);
        }
        ProjectCreateTrackingParams.setFunctionAndPosition(value, "300");
        IEditorService iEditorService = BizServiceManager.getService(IEditorService.class);
        // The editor service may be absent; then the extra-info step is skipped and dispatch still
        // goes on.
        if (iEditorService != null) {
            iEditorService.setProjectExtraInfo();
        }
        switch (mTODOCode) {
            case 401:
                GalleryRouter.getInstance().launchVideoEdit(activity, model, mJsonParam);
                return;
            case 408:
                GalleryRouter.getInstance().launchPhotoEdit(activity, model, mJsonParam);
                return;
            case 423:
                // With the slide picker enabled, the model's JSON decides which picker opens (see
                // launchSlideEditor); otherwise SlideshowRouter's slideshow edit is used.
                if (ConfigHandler.getInstance().isSlidePickerEnabled()) {
                    launchSlideEditor(activity, model);
                    return;
                } else {
                    SlideshowRouter.launchSlideshowEdit(activity, model);
                    return;
                }
            default:
                // Removes the stored model extra from the launching activity's intent; this is
                // skipped when the activity or its intent is null.
                if (!(activity == null || activity.getIntent() == null)) {
                    activity.getIntent().removeExtra("TODOCODE_PARAM_MODEL");
                }
                // The bundle carries the JSON string as activityID and the same position "300"
                // that was used for tracking.
                Bundle bundle = new Bundle();
                bundle.putString("activityID", mJsonParam);
                bundle.putString("common_param_position", "300");
                // The new model carries only the code and the JSON string; the model passed in is
                // not forwarded to executeTodo.
                TODOParamModel todoModel = new TODOParamModel();
                todoModel.mTODOCode = mTODOCode;
                todoModel.mJsonParam = mJsonParam;
                BizAppTodoActionManager.getInstance().executeTodo(activity, todoModel, bundle);
                return;
        }
    }

    static void launchSlideEditor(Activity activity, TODOParamModel model) {
        // The model must be non-null. When its JSON asks for a specific picker, the picker type
        // and min and max counts are read from the same JSON and passed through; otherwise slide
        // edit opens with the model alone.
        if (ThemeJsonUtils.isSpecificPicker(model.getJsonObj())) {
            int pickerType = ThemeJsonUtils.getPickerType(model.getJsonObj());
            int minCount = ThemeJsonUtils.getPickerMinCount(model.getJsonObj());
            int maxCount = ThemeJsonUtils.getPickerMaxCount(model.getJsonObj());
            GalleryRouter.getInstance().launchSlideSpecificPicker(activity, model, pickerType, minCount, maxCount);
            return;
        }
        SlideshowRouter.launchSlideEdit(activity, model);
    }
}
