package unnamed;

import android.app.Activity;

import com.selvanex.teldedex.router.todoCode.TODOParamModel;

public final class TodoCodeHandler {
    // Returns false when the todo code is not one handled here
    public static boolean handleTodo(Activity activity, TODOParamModel tODOParamModel) {
        int i = tODOParamModel.mTODOCode;
        if (i == 935) {
            MissionLauncher.showMissionPopup(activity);
            return true;
        } else if (i == 936) {
            MissionLauncher.claimReward(activity, tODOParamModel);
            return true;
        } else if (i != 939) {
            // Only codes 935, 936 and 939 are handled; everything else reports not handled.
            return false;
        } else {
            MissionLauncher.postMissionRefresh();
            return true;
        }
    }
}
