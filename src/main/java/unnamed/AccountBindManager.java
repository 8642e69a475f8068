/*
 * Singleton that holds the bind rows for the current user and keeps them in step with local
 * storage. loadBindAccounts takes the stored bind list or, when there is none, the server's. It
 * maps the entries onto fresh default rows by bind type and sets bindModels and bindedCount from
 * the result. After a bind, updateBindInfo marks the row and saves every row, and saveNickname
 * keeps the ID-to-nickname map that loading falls back on. UnbindClickListener edits bindModels
 * and bindedCount directly.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvanex.teldedex.biz.user.api.model.AccountBindDisplayModel;
import com.selvanex.teldedex.biz.user.api.model.AccountBindInfo;
import com.selvanex.teldedex.biz.user.api.model.CommonResponseResult;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.Single;

public class AccountBindManager {
    private static volatile AccountBindManager instance;

    /**
     * Map from a bound account ID to its nickname. It is loaded lazily from AccountBindStore and
     * written back as JSON by saveNickname.
     */
    private HashMap<String, String> nicknameCache;

    public int bindedCount;
    /**
     * Rows shown on the page, one per bind type in type order. They are replaced wholesale on a
     * successful load and edited in place by updateBindInfo and UnbindClickListener.
     */
    List<AccountBindDisplayModel> bindModels = createDefaultModels();

    private AccountBindManager() {
    }

    public static AccountBindManager getInstance() {
        if (instance == null) {
            synchronized (AccountBindManager.class) {
                if (instance == null) {
                    instance = new AccountBindManager();
                }
            }
        }
        return instance;
    }


    public static List<AccountBindDisplayModel> createDefaultModels(){
        List<AccountBindDisplayModel> models = new ArrayList<>();
        // Bind types run from 2 up to 5, or up to 6 when ClickThrottle.isOverseas is true, giving
        // 4 or 5 rows. Row i holds bindType i + 2, which the index mapping in loadBindAccounts
        // relies on.
        int max = ClickThrottle.isOverseas(AppContextProvider.getAppContext()) ? 6 : 5;
        for (int i = 2; i <= max; i++) {
            AccountBindDisplayModel displayModel = new AccountBindDisplayModel();
            displayModel.bindType = i;
            displayModel.bindID = "";
            displayModel.bindName = "";
            models.add(displayModel);
        }
        return models;
    }


    /**
     * 加载绑定信息 (优先使用本地缓存, 否则请求服务端) 并映射到 model
     */
    public final Observable<List<AccountBindDisplayModel>> loadBindAccounts(String userId) {
        // The stored list is read inside flatMap, so the lookup happens on subscription rather
        // than on this call. cache() runs the work once and replays the list to later subscribers.
        return Single.just(true).flatMap(new Function() {
            @Override
            public final Object apply(Object o) throws Exception {
                nicknameCache = AccountBindStore.getBindAccountNameCache();


                // 获取当前账户缓存信息
                List<AccountBindInfo> bindInfoList = AccountBindStore.getBindInfoList(userId);
                // 如果有缓存, 直接使用缓存数据
                if (bindInfoList != null && !bindInfoList.isEmpty()) {
                    CommonResponseResult<List<AccountBindInfo>> result = new CommonResponseResult<>();
                    result.data = bindInfoList;
                    result.status = true;
                    // The "locale" message marks a result that came from storage, so the map step
                    // below skips writing it back.
                    result.message = "locale";
                    return Single.just(result);
                }
                // 如果没有缓存, 从服务端获取绑定信息
                return AccountRepository.getBindList();
            }
        }).map(new Function() {
            @Override
            public final Object apply(Object o) throws Exception {
                CommonResponseResult result = (CommonResponseResult) o;
                if (!result.status || result.data == null || ((List) result.data).isEmpty()) {
                    // On a failed or empty result, fresh unbound rows are returned, but bindModels
                    // and bindedCount keep their earlier values.
                    return createDefaultModels();
                }
                // 成功返回结果, 进行数据映射
                final List<AccountBindDisplayModel> models = createDefaultModels();
                for (AccountBindInfo bindInfo : (List<AccountBindInfo>) result.data) {
                    // Example: an entry with bindType 4 fills row 2. Entries whose type falls
                    // outside the rows, or whose bindId is empty, are skipped.
                    final int index = bindInfo.bindType - 2;
                    if (index >= 0 && index < models.size() && !TextUtils.isEmpty(bindInfo.bindId)) {
                        AccountBindDisplayModel model = models.get(index);
                        model.isBinded.setValue(true);
                        model.bindID = bindInfo.bindId;
                        // Name priority is the entry's nickname, then the cached nickname for this
                        // bindID, then the bindID itself, so a row filled here never shows an
                        // empty name.
                        if (!TextUtils.isEmpty(bindInfo.nickname)) {
                            model.bindName = bindInfo.nickname;
                        } else if (nicknameCache != null && nicknameCache.containsKey(model.bindID)) {
                            model.bindName = nicknameCache.get(model.bindID);
                        }
                        if (TextUtils.isEmpty(model.bindName)) {
                            model.bindName = bindInfo.bindId;
                        }
                    }
                }

                // 映射成功后, 将数据缓存到本地 (如果不是缓存得到的数据, 则存储在本地, 避免重复存储)
                if (!"locale".equals(result.message)) {
                    AccountBindStore.saveBindInfoList((List) result.data, userId);
                }

                // 更新已绑定账户数量
                int count = 0;
                for (AccountBindDisplayModel model : models) {
                    // Counting rows by isBinded means several entries of one type count once.
                    if (Boolean.TRUE.equals(model.isBinded.getValue())) {
                        count++;
                    }
                }

                // 保存本次请求的数据状态
                bindModels = models;
                bindedCount = count;

                return models;
            }
        }).toObservable().cache();
    }

    public final void updateBindInfo(int bindType, String bindID, String bindName){
        List<AccountBindInfo> bindInfoList = new ArrayList<>();
        // This local counter shadows the field. It counts rows with a non-empty bindID and is
        // copied into the field below.
        int bindedCount = 0;
        for (AccountBindDisplayModel displayModel : bindModels) {
            if (bindType == displayModel.bindType) {
                displayModel.bindID = bindID;
                displayModel.bindName = bindName;
                displayModel.isBinded.setValue(true);
            }

            // 更新本地的绑定信息
            AccountBindInfo bindInfo = new AccountBindInfo();
            bindInfo.bindId = displayModel.bindID;
            bindInfo.auiddigest = UserServiceProxy.getUserId();
            bindInfo.bindType = displayModel.bindType;
            bindInfo.nickname = displayModel.bindName;
            bindInfoList.add(bindInfo);

            if (!TextUtils.isEmpty(displayModel.bindID)) {
                bindedCount++;
            }
        }

        this.bindedCount = bindedCount;

        // The nickname is also kept by ID, so a later load can name this account even when the
        // server entry has no nickname.
        saveNickname(bindID, bindName);

        DebugLogger.info("update accountBindInfo : " + new Gson().toJson(bindInfoList));
        AccountBindStore.saveBindInfoList(bindInfoList, UserServiceProxy.getUserId());
    }

    public final void saveNickname(String bindID, String bindName){
        // 本地持久化绑定账户昵称
        if (nicknameCache == null) {
            // If the store yields null, nothing is cached or written.
            nicknameCache = AccountBindStore.getBindAccountNameCache();
        }

        if (nicknameCache != null) {
            nicknameCache.put(bindID, bindName);
            final HashMap<String, String> tempData = nicknameCache;
            PrefsManager.getInstance().putString("pref_key_bind_account_name_cache", new Gson().toJson(tempData));
        }
    }

}
