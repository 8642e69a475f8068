/*
 * Process-wide store for the current user's grade, privileges and grade tasks, refreshed from the
 * user service. loadGradeInfo fetches on an io thread. A successful result is written to a
 * persistent cache, and a failed request falls back to the cached result. Either path then updates
 * the grade, replaces both lists and posts GradeChangedEvent on EventBus. update compares the new
 * grade with the one saved per user in preferences, and when it has risen it marks a grade-up view
 * as due and stores the grade-up details as JSON.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.UserGradeInfoDto;
import com.selvanex.teldedex.router.user.model.UserGradeInfoResult;
import com.selvanex.teldedex.router.user.model.UserGradeTaskInfo;
import com.selvanex.teldedex.router.user.model.UserGradeUpInfo;
import com.selvanex.teldedex.router.user.model.UserPrivilegeInfo;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.Single;

public class UserGradeManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile UserGradeManager instance;
    public GradeInfo gradeInfo;
    public List<PrivilegeInfo> privilegeInfos;
    public List<GradeTaskItem> taskInfos;
    /**
     * Keeps the last fetched result under the name UserGradeInfoCache for use when a request
     * fails.
     */
    private ObjectCache<UserGradeInfoResult> cache = new ObjectCache.PersistentStoreBuilder(AppContextProvider.getAppContext(),
            "UserGradeInfoCache", UserGradeInfoResult.class).build();

    private UserGradeManager() {
    }

    public static UserGradeManager getInstance() {
        if (instance == null) {
            synchronized (UserGradeManager.class) {
                if (instance == null) {
                    instance = new UserGradeManager();
                }
            }
        }
        return instance;
    }

    private void updatePrivilegeInfos(List<UserPrivilegeInfo> userPrivilegeInfos) {
        // Null or empty input leaves the current list in place rather than emptying it.
        if (userPrivilegeInfos == null || userPrivilegeInfos.isEmpty()) {
            return;
        }

        List<PrivilegeInfo> privilegeInfos = new ArrayList<>();
        for (int i = 0; i < userPrivilegeInfos.size(); i++) {
            UserPrivilegeInfo privilegeInfo = userPrivilegeInfos.get(i);
            PrivilegeInfo info = new PrivilegeInfo();
            info.gift = privilegeInfo.gift;
            info.content = privilegeInfo.content;
            info.iconUrl = privilegeInfo.iconUrl;
            info.disableUrl = privilegeInfo.disableUrl;
            info.applyUrl = privilegeInfo.applyUrl;
            info.useNumber = privilegeInfo.useNumber;
            info.unlockGrade = privilegeInfo.unlockGrade;
            info.title = privilegeInfo.title;
            info.minVersion = privilegeInfo.minVersion;
            info.maxVersion = privilegeInfo.maxVersion;
            // Only isForever == 1 maps to true; 0, 2 or any other value maps to false.
            info.isForever = privilegeInfo.isForever == 1;
            info.expireTime = FeedbackLauncher.calcExpireTime(privilegeInfo.useableTime);
            info.giftType = privilegeInfo.giftType;
            privilegeInfos.add(info);
        }
        // The previous list is cleared before it is replaced, so anyone still holding it sees it
        // empty.
        if (this.privilegeInfos != null) {
            this.privilegeInfos.clear();
        }
        this.privilegeInfos = privilegeInfos;
    }

    private void updateTaskInfos(List<UserGradeTaskInfo> userGradeTaskInfos) {
        // Follows the same rules as updatePrivilegeInfos: empty input keeps the old list, and the
        // old list is cleared on replace.
        if (userGradeTaskInfos == null || userGradeTaskInfos.isEmpty()) {
            return;
        }

        List<GradeTaskItem> taskInfos = new ArrayList<>();
        for (int i = 0; i < userGradeTaskInfos.size(); i++) {
            UserGradeTaskInfo taskInfo = userGradeTaskInfos.get(i);
            GradeTaskItem task = new GradeTaskItem();
            task.content = taskInfo.content;
            task.iconUrl = taskInfo.iconUrl;
            task.title = taskInfo.title;
            taskInfos.add(task);
        }
        if (this.taskInfos != null) {
            this.taskInfos.clear();
        }
        this.taskInfos = taskInfos;
    }

    public
    final void loadGradeInfo() {
        // Unless isInChina() is true, nothing is fetched and the fields keep their old values.
        if (!AppStateModel.getInstance().isInChina()) {
            return;
        }

        String userId = UserServiceProxy.getUserId();
        Single<UserGradeInfoResult> observable = UserServiceProxy.getUserGradeInfo(ClickThrottle.getRequestTag(), userId);
        // A null Single from the service means no request and no event.
        if (observable != null) {
            // Subscription and callbacks both run on the io scheduler, so the fields change off
            // the main thread and the event is posted from there.
            observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new SingleObserver<UserGradeInfoResult>() {
                @Override
                public final void onSubscribe(Disposable d) {
                }

                @Override
                public final void onSuccess(UserGradeInfoResult userGradeInfoResult) {
                    cache.put(userGradeInfoResult);

                    // A null result leaves state unchanged and posts no event.
                    if (userGradeInfoResult != null) {
                        // With an empty userId update does nothing, yet the lists are still
                        // replaced and the event is still posted.
                        UserGradeManager.this.update(userId, userGradeInfoResult.gradeInfoDto);

                        updatePrivilegeInfos(userGradeInfoResult.privilegeInfo);
                        updateTaskInfos(userGradeInfoResult.taskInfoList);
                        EventBus.getDefault().post(new GradeChangedEvent());
                    }
                }

                @Override
                public final void onError(Throwable t) {
                    t.printStackTrace();

                    // Replays the last cached success, if there is one, through the same steps as
                    // onSuccess.
                    UserGradeInfoResult userGradeInfoResult = cache.get();
                    if (userGradeInfoResult != null) {
                        UserGradeManager.this.update(userId, userGradeInfoResult.gradeInfoDto);

                        updatePrivilegeInfos(userGradeInfoResult.privilegeInfo);
                        updateTaskInfos(userGradeInfoResult.taskInfoList);
                        EventBus.getDefault().post(new GradeChangedEvent());
                    }
                }
            });
        }
    }

    private void update(final String userId, UserGradeInfoDto gradeInfo) {
        // An empty user id skips both the grade copy and the grade-up check.
        if (!TextUtils.isEmpty(userId)) {
            // A null DTO keeps the previous gradeInfo, and the grade-up check below still runs on
            // it.
            if (gradeInfo != null) {
                GradeInfo grade = new GradeInfo();
                grade.grade = gradeInfo.grade;
                grade.score = gradeInfo.score;
                grade.isAchieve = gradeInfo.isAchieve == 1;
                grade.isMaxed = gradeInfo.isMaxed == 1;
                grade.nextGradeScore = gradeInfo.nextGradeScore;
                grade.nextGradeExtendInfo = gradeInfo.nextGradeExtendInfo;
                this.gradeInfo = grade;
            }

            GradeInfo info = this.gradeInfo;
            if (info != null) {
                final int currentGrade = info.grade;
                // The default 0 means a user with no saved grade triggers the check for any grade
                // above 0; for example, saved 2 with current 3 calls updateGradeUpMessage, saved 3
                // with current 3 does not, and a negative saved value never does.
                int storedGrade = PrefsManager.getInstance().getInt("pref_key_user_saved_grade_" + userId, 0);
                // The grade rose above the one saved for this user
                if (storedGrade >= 0 && storedGrade < currentGrade) {
                    updateGradeUpMessage(userId, currentGrade);
                }
            }
        }
    }

    private void updateGradeUpMessage(final String userId, final int currentGrade) {
        AppContextProvider.getAppContext();
        // The flag is set before the fetch, so it is raised even when the request fails.
        PrefsManager.getInstance().putBoolean("pref_key_need_show_gradeup_view", true);

        if (!TextUtils.isEmpty(userId)) {
            Single<List<UserGradeUpInfo>> observable3 = UserServiceProxy.getUserGradeUpInfo(ClickThrottle.getRequestTag(),
                    currentGrade);
            if (observable3 != null) {
                observable3.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new SingleObserver<List<UserGradeUpInfo>>() {
                    @Override
                    public final void onSubscribe(Disposable d) {
                    }

                    @Override
                    public final void onSuccess(List<UserGradeUpInfo> userGradeUpInfos) {
                        // The key joins user id and grade directly: user u1 at grade 3 writes
                        // pref_key_user_gradeup_info_u13.
                        PrefsManager.getInstance().putString("pref_key_user_gradeup_info_" + userId + currentGrade,
                                new Gson().toJson(userGradeUpInfos));
                    }

                    public final void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
            }
        }
        // Runs right after subscribing rather than after the response, so the saved grade moves to
        // currentGrade even if the fetch fails, and the same rise is not reported again.
        PrefsManager.getInstance().putInt("pref_key_user_saved_grade_" + userId, currentGrade);
    }

    /**
     * Empty marker posted on EventBus after each applied result; as an inner class, each instance
     * holds a reference to this manager.
     */
    public final class GradeChangedEvent {
    }
}
