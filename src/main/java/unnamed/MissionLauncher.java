package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.selvanex.teldedex.router.common.ICommonFuncRouter;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;

public final class MissionLauncher {

    public static void postMissionRefresh() {
        // The false flags and the empty string set this apart from the events MissionManager
        // posts, which carry true and the chest id plus a query string.
        EventBus.getDefault().post(new TagFlagInfo(false, "", false));
    }

    /**
     * 显示任务弹窗
     */
    public static void showMissionPopup(Activity activity) {
        if (!MissionManager.getInstance().isReady()) return;

        View container = activity.findViewById(android.R.id.content);
        MissionManager.getInstance().showPopup(container);
    }

    public static void claimReward(Activity context, TODOParamModel param) {
        ICommonFuncRouter router = ARouter.getInstance().navigation(ICommonFuncRouter.class);
        // With no router implementation nothing happens, not even the local state update.
        if (router == null) return;

        try {
            Gson gson = new Gson();
            JsonParams params = gson.fromJson(param.mJsonParam, JsonParams.class);
            String toUrl = params.get("toUrl").getAsString();
            long curTimeMillis = params.get("curTimeMillis").getAsLong();
            // The state update is posted to the main thread, so it may run after executeTodo below
            // has already been called.
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    MissionManager manager = MissionManager.getInstance();
                    if (manager.isReady()) {
                        manager.mission.getCurrentReward().receivedState.setValue(Boolean.TRUE);
                        Integer receivedCount = manager.mission.receivedCount.getValue();
                        // A missing count is treated as zero, so the first claim stores 1.
                        manager.mission.receivedCount.setValue(receivedCount != null ? receivedCount + 1 : 1);
                        manager.mission.claimTime = curTimeMillis;
                        MissionStats.report("已领取");
                        PopupWindow popupWindow = manager.popupWindow;
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                    postMissionRefresh();
                }
            });

            TODOParamModel model = new TODOParamModel();
            model.mTODOCode = 902;
            JsonParams jsonParams = new JsonParams();
            jsonParams.put("url", toUrl);
            model.mJsonParam = gson.toJson(jsonParams);
            router.executeTodo(context, model, null);

        } catch (Exception e) {
            // A failure before scheduling, such as malformed JSON or a missing "toUrl" key, leaves
            // the mission state untouched and is only logged.
            e.printStackTrace();
        }
    }

}
