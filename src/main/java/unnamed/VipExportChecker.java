/*
 * Decides, off the main thread, whether an export must first go through the VIP prompt, and
 * records whether a VIP export has happened. markFirstExport creates a hidden marker file under
 * projectDir on the io scheduler, and isFirstExport stays true only while that file is absent.
 * checkAndExport emits the privilege ids when the user is not VIP and the list is non-empty, and
 * fails otherwise. The flatMap then either yields FALSE or delegates to AppConfigUtil. On the main
 * thread, onClose runs after an error or a FALSE result, and is left alone after TRUE.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import io.reactivex.Completable;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

public final class VipExportChecker {

    /**
     * Evaluated once when the class loads, so later changes to screenshotTip do not move the
     * marker file.
     */
    private static final String projectDir = AppConfig4.a().screenshotTip + ".projects/";

    public static void markFirstExport() {
        Single createMarker = Single.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                FilePathUtils.a(projectDir);
                // The same name is checked by isFirstExport, so creating this file ends the
                // first-export state.
                File file = new File(projectDir, ".vipExport");
                if (!file.exists()) {
                    // If createNewFile fails it is only logged; the file is still returned, and
                    // the subscriber ignores the value anyway.
                    if (!file.createNewFile()) {
                        Log.e("VipExportChecker", "[markFirstExport] fail to create new file");
                    }
                }
                return file;
            }
        });
        // the marker file is created on the io scheduler and its result is ignored
        createMarker.ignoreElement().subscribeOn(Schedulers.io())
          .subscribe();
    }

    public static void checkAndExport(
            final Activity activity,
            final List<Integer> privilegeIds,
            final List<String> ttids,
            final Runnable onClose,
            final VipExportDialog.ExportCallback callback
    ) {
        Single.create(new SingleOnSubscribe<List<Integer>>() {
            @Override
            public void subscribe(SingleEmitter<List<Integer>> emitter) throws Exception {
                // VIP users and null or empty id lists both end in onError, which still runs
                // onClose, so the caller always gets its close action.
                if (VipManager.getInstance().isVip()) {
                    emitter.onError(new Exception("user is vip"));
                    return;
                }

                if (privilegeIds != null && !privilegeIds.isEmpty()) {
                    emitter.onSuccess(privilegeIds);
                    return;
                }
                emitter.onError(new Exception("there is no good no purchased"));
            }
        }).subscribeOn(Schedulers.io())
          .flatMap(new Function() {
              @Override
              public Object apply(Object o) throws Exception {
                  List list = (List) o;
                  // VIP status is read here through PayManagerFacade, not the VipManager used
                  // above; when it reports VIP and no marker exists, the result is FALSE and
                  // onClose runs with no dialog.
                  if (isVip() && isFirstExport()) {
                      Log.i("VipExportChecker", "prepare to export");
                      return Single.just(Boolean.FALSE);
                  }
                  // onSuccess casts the result to Boolean, so this call must yield a Single of
                  // Boolean.
                  return AppConfigUtil.g().a(activity, list, ttids, onClose, callback);
              }
          })
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new SingleObserver() {
              @Override
              public void onSuccess(Object result) {
                  Boolean haveShowDialog = (Boolean) result;
                  // TRUE means a dialog took over and onClose is not run here; FALSE runs it at
                  // once.
                  if (onClose != null && !haveShowDialog) {
                      onClose.run();
                  }
              }

              @Override
              public void onError(Throwable error) {
                  error.printStackTrace();
                  if (onClose != null) {
                      onClose.run();
                  }
              }

              @Override
              public void onSubscribe(Disposable d) {

              }
          });
    }

    public static boolean isVip() {
        return PayManagerFacade.getInstance().isVipUser();
    }

    public static boolean isFirstExport() {
        return !new File(projectDir, ".vipExport").exists();
    }

}
