package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.text.TextUtils;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 视频播放统计记录器
 *
 * 统一管理视频播放统计数据的提交
 */
public final class VideoCountRecorder {

    /**
     * 记录视频播放统计
     *
     * @param puid 视频唯一标识符
     * @param pver 视频版本号
     * @param action 操作类型
     * @param duration 播放时长（毫秒）
     * @param extraInfo 扩展信息
     */
    public static void recordVideoCount(String puid, String pver, int action, long duration, String extraInfo) {
        // For action 1 with a positive operationType, that type is appended after a '|'. For
        // example, extraInfo "x" and type 3 give "x|3"; a null extraInfo gives "null|3".
        if (action == 1 && HotVideoRepository.getInstance().operationType > 0) {
            extraInfo += "|" + HotVideoRepository.getInstance().operationType;
            DebugLogger.trace("new trace : " + extraInfo);
        }

        DebugLogger.info("recordVideoCount : " + duration);

        // Duration is sent in whole seconds; integer division drops the remainder, so 2999 ms
        // becomes 2. Both the request and the result handling run on IO threads.
        CommunityVideoApi.submitVideoRecord(puid, pver, ActionMapper.toAction(action), duration / 1000, extraInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe(new SingleObserver<JsonParams>() {
                    @Override public void onSuccess(JsonParams params) {
                        // A response with key "a" carries a video address; it overwrites mp4URL in
                        // the VideoCard rows that match both puid and pver.
                        if (params.has("a")) {
                            String url = params.getString("a");
                            DebugLogger.info("request video url : " + url);

                            // An empty address leaves the stored URL unchanged.
                            if (!TextUtils.isEmpty(url)) {
                                // 更新URL
                                ContentResolver contentResolver = AppContextProvider.getAppContext().getContentResolver();
                                ContentValues values = new ContentValues();
                                values.put("mp4URL", url);
                                contentResolver.update(ProviderConfig.getUri("VideoCard"), values, "puid = ? AND pver = ?",
                                                       new String[]{puid, pver});
                            }
                        }
                    }

                    @Override public void onSubscribe(Disposable disposable) {}
                    // Errors are dropped, so the caller learns nothing of a failed submission.
                    @Override public void onError(Throwable error) {}
                });
    }
}
