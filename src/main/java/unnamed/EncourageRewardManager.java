/*
 * Grants encourage rewards and persists them. saveReward writes a row per resource id into the
 * encourage_resource table and calls addReward through the IAP proxy. processPendingRewards reads
 * every row on the IO scheduler, deletes expired rows and calls addReward again for valid rows of
 * type 1. isUnlocked first checks a static in-memory set of ids. If that misses and the host is
 * online, it looks the id up in the database and adds any hit to the set.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.selvanex.teldedex.router.iap.IapServiceProxy;

import java.util.HashSet;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Encourage模块管理类
 *
 */
public final class EncourageRewardManager {
    // key:resId
    private static HashSet<String> rewardedResIds = new HashSet<>();

    public static void saveReward(String resId, int validDuration) {
        // avoid resouce id duplicate
        if (((EncourageResourceDb.DbAccessor) null).getDb().findRecord(resId) != null) {
            ((EncourageResourceDb.DbAccessor) null).getDb().deleteRecord(resId);
        }
        // Any earlier row for this id was removed just above, so saving twice replaces the row and
        // restarts its unlock time from now.
        EncourageResourceDb db = ((EncourageResourceDb.DbAccessor) null).getDb();
        EncourageResourceRecord record = new EncourageResourceRecord(resId, validDuration);
        SQLiteDatabase writableDatabase = db.openHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("res_id", record.resId);
        values.put("unlock_time", Long.valueOf(record.unlockTime));
        values.put("valid_duration", Integer.valueOf(record.validDuration));
        values.put("encourage_type", Integer.valueOf(record.encourageType));
        writableDatabase.insert("encourage_resource", null, values);
        // addReward is called right after the insert, without checking the value insert returned.
        IapServiceProxy.execute("addReward", resId);
    }

    /**
     * 处理待领取资源
     */
    public static void processPendingRewards() {
        // When offline nothing is read or granted, and stored rows stay for a later call.
        if (HostManager.getInstance().isOffline()) {
            return;
        }
        ((EncourageResourceDb.DbAccessor) null).getDb().getAllRecords()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<List<EncourageResourceRecord>, Observable<EncourageResourceRecord>>() {
                    @Override
                    public Observable<EncourageResourceRecord> apply(
                            List<EncourageResourceRecord> encourageResourceRecords)
                            throws Exception {
                        // Turns the single emitted list into one emission per record, so each
                        // record is judged on its own in onNext.
                        return Observable.fromIterable(encourageResourceRecords);
                    }
                })
                .subscribe(new RewardObserver() {
                    @Override
                    public void onNext(EncourageResourceRecord record) {
                        // 过期记录删除，未过期且类型为 1 的重新调用 addReward
                        if (isExpired(record)) {
                            ((EncourageResourceDb.DbAccessor) null).getDb().deleteRecord(record.resId);
                        } else {
                            // Rows of any other type are kept until they expire but are never
                            // granted again here.
                            if (record.encourageType == 1) {
                                IapServiceProxy.execute("addReward", record.resId);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // 记录是否已超过有效天数
    private static boolean isExpired(EncourageResourceRecord record) {
        // A null record counts as still valid.
        if (record == null) {
            return false;
        }
        // validDuration is taken as days. For example, 7 gives 7 × 86,400,000 = 604,800,000 ms.
        // The 24L keeps the product in long so it does not overflow int. An age exactly at the
        // limit is not expired.
        return System.currentTimeMillis() - record.unlockTime > record.validDuration * 24L * 60 * 60 * 1000;
    }

    /**
     * 资源是否解锁
     * @param resId 资源id
     * @return true：资源解锁，false：资源锁定
     */
    public static boolean isUnlocked(String resId) {

        // 资源已解锁过，则直接返回true
        if (rewardedResIds.contains(resId)) {
            // A cached id is answered without the offline check or a database read.
            return true;
        }
        if (HostManager.getInstance().isOffline()) {
            // Offline with no cached hit, the resource counts as locked.
            return false;
        }

        // 从数据库中判断，如果有记录则解锁，如果无则未解锁
        boolean unlocked = ((EncourageResourceDb.DbAccessor) null).getDb().findRecord(resId) != null;
        // 如果解锁，则添加到本地缓存中，提高查询效率
        if (unlocked) {
            // Only positive results are cached, so a locked id is looked up in the database on
            // every call.
            rewardedResIds.add(resId);
        }
        return unlocked;
    }
}
