/*
 * Base activity for a clip picker that reads its launch extras in onCreate, chooses a project
 * holder and, in some cases, prepares a project on an I/O thread. A file that fails isFileValid
 * ends the activity with result 0 before anything else is set up. Subclasses call startImport to
 * hand clips and a listener to an ExternalClipImporter, and wrap it with showProgressDialog and
 * dismissProgressDialog. Dismissing the dialog cancels the running import. isLoading stays true
 * while background preparation runs, and onDestroy disposes that work's subscription.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;

import java.util.ArrayList;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.ObservableOnSubscribe;

public class FilePickerBaseActivity extends BaseActivity {
    public int appRunningMode;
    /**
     * Subclasses must set this before super.onCreate runs, because onCreate reads it to choose
     * between EngineManager and ProjectSource.
     */
    protected boolean isEditorMode;
    protected boolean isNewProject = false;
    public ImportProgressDialog progressDialog = null;
    public ProjectManager project;
    protected HostCallback runningModeInfo;
    public String filePath = "";
    public ExternalClipImporter importTask = null;
    public boolean isPickerMode = false;
    protected int maxClipCount = 0;
    protected long magicCode;
    /**
     * Volatile because it is set true on the I/O thread and reset to false on the main thread.
     */
    protected volatile boolean isLoading = false;

    /**
     * Null until onCreate passes the file check, then never null, because a missing extra becomes
     * an empty list.
     */
    public ArrayList<TrimedClipItemDataModel> trimRanges = null;
    public ArrayList<TrimedClipItemDataModel> clipItems = new ArrayList<>();
    /**
     * Closing the progress dialog by any path cancels the current import, if one has been started.
     */
    DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public final void onDismiss(DialogInterface dialogInterface) {
            if (FilePickerBaseActivity.this.importTask != null) {
                FilePickerBaseActivity.this.importTask.cancel();
            }
        }
    };
    Disposable subscription;

    public final boolean isProgressDialogShowing() {
        return this.progressDialog != null && this.progressDialog.isShowing();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        adjustNotchDevice();
        // Picker mode is on only when the extra equals this exact action string, so a missing
        // extra leaves it false.
        this.isPickerMode = "com.selvanex.teldedex.intent.action.EDITORFILEPICKER".equals(getIntent().getStringExtra("inVePickMode"));
        // Defaults to 0 when absent; this value keys the LaunchParams lookup further down.
        this.magicCode = getIntent().getLongExtra("IntentMagicCode", 0);
        this.project = this.isEditorMode ? EngineManager.getInstance() : ProjectSource.getInstance();
        // A missing extra defaults to 1, so the activity treats the launch as a new project unless
        // told otherwise.
        this.isNewProject = getIntent().getIntExtra("new_prj", 1) == 1;
        String stringExtra = getIntent().getStringExtra("file_path");
        Logger.log("FilePickerBaseActivity", "path:" + stringExtra);
        this.filePath = stringExtra;
        // The base check always passes and subclasses override it. On failure the early return
        // leaves trimRanges null and maxClipCount at 0.
        if (!isFileValid()) {
            ToastUtils.show(getApplicationContext(), R.string.xiaoying_str_ve_clip_add_msg_invalid_file, 0);
            setResult(0);
            finish();
            return;
        }
        this.trimRanges = getIntent().getParcelableArrayListExtra("trim_ranges_list_key");
        if (this.trimRanges == null) {
            this.trimRanges = new ArrayList<>();
        }
        // A fresh HostCallback is supplied as the fallback value for the AppRunningMode entry
        // stored under magicCode.
        HostCallback hostCallback = (HostCallback) LaunchParams.read(this.magicCode, "AppRunningMode", new HostCallback());
        this.appRunningMode = hostCallback.mode;
        this.runningModeInfo = hostCallback;
        if (!HostCallback.isValidMode(this.appRunningMode) && (this.project instanceof ProjectSource)) {
            final ProjectSource projectSource = (ProjectSource) this.project;
            // Background preparation starts only when no storyboard exists yet and currentIndex is
            // 0 or below.
            if (projectSource.getStoryboard() == null && projectSource.currentIndex <= 0) {
                Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public final void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                        boolean z = false;
                        if (projectSource != null) {
                            FilePickerBaseActivity.this.isLoading = true;
                            // The third argument to prepareProject is true only when the
                            // callback's type is 2. z is then forced true, so the emitted value is
                            // true whenever projectSource is set.
                            if (FilePickerBaseActivity.this.runningModeInfo.type == 2) {
                                z = true;
                            }
                            Context applicationContext = FilePickerBaseActivity.this.getApplicationContext();
                            FilePickerBaseActivity.this.getApplicationContext();
                            // Runs on the io scheduler, so preparation never blocks the main
                            // thread.
                            projectSource.prepareProject(applicationContext, null, z, ProjectCreateTrackingParams.buildProjectInfo());
                            z = true;
                        }
                        // The emitter sends a single value and never completes. onNext on the main
                        // thread is what clears isLoading.
                        emitter.onNext(Boolean.valueOf(z));
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                    @Override
                    public final void onComplete() {
                    }

                    @Override
                    public final void onError(Throwable th) {
                    }

                    @Override
                    public final void onNext(Object value) {
                        FilePickerBaseActivity.this.isLoading = false;
                    }

                    @Override
                    public final void onSubscribe(Disposable disposable) {
                        // Kept so onDestroy can dispose it and stop delivery to a destroyed
                        // activity.
                        FilePickerBaseActivity.this.subscription = disposable;
                    }
                });
            }
        }
        // Reached only after the file check passes, so the clip limit is effectively unbounded for
        // valid launches.
        this.maxClipCount = Integer.MAX_VALUE;
    }

    protected boolean isFileValid() {
        return true;
    }

    /**
     * Returns false on low disk space, and true without starting anything when there is no current
     * project. Otherwise it returns the importer's own start result, and the importer stays in
     * importTask so the dialog can cancel it.
     */
    public final boolean startImport(final Activity activity, ClipSelectionListener clipSelectionListener, ArrayList<TrimedClipItemDataModel> arrayList) {
        if (!ClipUtils.isDiskSpaceEnough()) {
            ToastUtils.show(activity, activity.getResources().getString(R.string.xiaoying_str_com_msg_low_diskspace_warning), 0);
            return false;
        } else if (this.project == null || this.project.getCurrentProject() == null) {
            return true;
        } else {
            this.project.getCurrentProject();
            this.importTask = new ExternalClipImporter(activity);
            this.importTask.clips = arrayList;
            this.importTask.listener = clipSelectionListener;
            return this.importTask.start();
        }
    }

    public final void dismissProgressDialog() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.subscription != null) {
            this.subscription.dispose();
            this.subscription = null;
        }
    }

    public final void showProgressDialog(Activity activity) {
        // Nothing is shown for a finishing activity. Each call builds a new dialog and replaces
        // the field, so dismissProgressDialog only reaches the latest one.
        if (!activity.isFinishing()) {
            this.progressDialog = new ImportProgressDialog(activity);
            int messageRes = R.string.xiaoying_str_ve_video_import_progressing;
            TextView messageView = this.progressDialog.messageView;
            if (messageView != null) {
                messageView.setText(messageRes);
            }
            this.progressDialog.setOnDismissListener(this.dismissListener);
            this.progressDialog.show();
        }
    }
}
