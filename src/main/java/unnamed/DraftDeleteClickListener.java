/*
 * Deletes the drafts whose ids are in the selected list, as one RxJava chain started by the click.
 * A loading dialog is shown on the main thread. After a 300 ms debounce, each project is opened
 * through the engine, its folder is removed from disk and its database row is deleted. The result
 * comes back on the main thread to dismiss the dialog, show a toast, post a StudioActionEvent and
 * remove the drafts from the view. The chain's Disposable is kept in the presenter's
 * actionDisposable, so detachView cancels a delete that is still running.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.selvanex.teldedex.router.editor.studio.StudioActionEvent;
import com.selvanex.mobile.engine.project.ProjectDbManager;
import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;
import com.selvanex.mobile.engine.project.util.ProjectFileUtils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import org.greenrobot.eventbus.EventBus;

/**
 * 删除草稿
 */
public final class DraftDeleteClickListener implements View.OnClickListener {
    final ProjectListPresenter presenter;
    final List selectedIds;
    final Activity activity;

    public DraftDeleteClickListener(ProjectListPresenter presenter, List selectedIds, Activity activity) {
        this.presenter = presenter;
        this.selectedIds = selectedIds;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // selectedIds is a raw List cast to List<Long>, so every element must be a Long or the
        // loop throws ClassCastException.
        for (Long projectId : (List<Long>) selectedIds) {
            ProjectEntity projectDataItem = ProjectDbManager.getInstance().getProject(projectId);
            if (projectDataItem == null) {
                continue;
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("type", ProjectDbManager.isExported(projectDataItem) ? "exported" : "draft");
            map.put("from", "studio");
        }
        // The source is subscribed on the main thread because it shows a dialog. It emits true
        // only when the host activity exists and is not finishing; otherwise nothing is emitted
        // and no draft is deleted.
        Disposable deleteDisposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                Activity activity = presenter.getMvpView().getHostActivity();
                if (activity != null && !activity.isFinishing()) {
                    LoadingDialogHelper.show(activity, R.string.xiaoying_str_studio_del_prj_msg_processing,
                            (DialogInterface.OnCancelListener) null);
                    // The emitter is never completed, so debounce holds this single item for the
                    // full 300 ms before passing it on.
                    emitter.onNext(true);
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .debounce(300, TimeUnit.MILLISECONDS)
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        // Runs after the debounce, off the main thread. The database row is
                        // deleted for every id, even one with no entity; the folder is removed
                        // only when an entity supplies prj_url.
                        for (Long projectId : (List<Long>) selectedIds) {
                            ProjectEntity dataItem = ProjectDbManager.getInstance().getProject(projectId);
                            if (dataItem != null) {
                                // The theme check picks the opener: true routes to EngineManager,
                                // false to ProjectSource. The open is skipped when the host
                                // activity is gone, but the folder and the row are still deleted.
                                boolean isComic = ThemeMode.isFunnyOrStoryTheme(dataItem.themeCode);
                                // strPrjURL is the project file path; below, its parent directory
                                // is deleted, so everything in that folder goes with it.
                                String strPrjURL = dataItem.prj_url;
                                Activity activity = presenter.getMvpView().getHostActivity();
                                if (activity != null) {
                                    if (!isComic) {
                                        ProjectSource.getInstance().openProject(activity, strPrjURL, 1);
                                    } else {
                                        EngineManager.getInstance().openProject(activity, strPrjURL, 1);
                                    }
                                }
                                //remove project folder
                                ProjectFileUtils.deleteDirectory(new java.io.File(strPrjURL).getParent());
                            }
                            ProjectDbManager.getInstance().deleteProject(projectId);
                        }
                        // Returns true once every id is handled; an exception inside the loop goes
                        // to the error consumer instead, and later ids in the list are then not
                        // deleted.
                        return true;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Back on the main thread, the dialog is dismissed before the toast, and a
                        // true result picks the success message.
                        Boolean result = (Boolean) o;
                        LoadingDialogHelper.dismiss();
                        Activity activity = presenter.getMvpView().getHostActivity();
                        if (activity != null) {
                            int notifyId = result ? R.string.xiaoying_str_delete_draft_success : R.string.xiaoying_str_studio_del_prj_msg_fail;
                            ToastUtils.show(activity, notifyId, Toast.LENGTH_SHORT);
                        }
                        // The event and the removal of the same id list from the view happen after
                        // the toast, whether or not the host activity is still there.
                        EventBus.getDefault().post(new StudioActionEvent(0));
                        presenter.getMvpView().removeDrafts(selectedIds);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error, only the dialog and a failure toast are handled; no event is
                        // posted and the view keeps its drafts.
                        LoadingDialogHelper.dismiss();
                        Activity activity = presenter.getMvpView().getHostActivity();
                        if (activity != null) {
                            ToastUtils.show(activity, R.string.xiaoying_str_studio_del_prj_msg_fail, Toast.LENGTH_SHORT);
                        }
                    }
                });
        // actionDisposable must be non-null here, and disposing it in detachView cancels this
        // chain.
        presenter.actionDisposable.add(deleteDisposable);
    }
}
