/*
 * Runs one export of the current project when the fragment's view is created, then turns the
 * resulting event into a tracked outcome and a callback. onCreateView builds a PublishExportHelper
 * keyed by the fragment's creation time. If the helper lacks its service, project or publish
 * detail, it closes the activity; otherwise it registers with EventBus and starts the export 100
 * ms later. Events tagged with that same time reach onEventMainThread, which records success,
 * failure or cancel through ExportStats and calls resultListener.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvanex.teldedex.router.editor.export.ExportActionEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class ExportFragment extends BaseFragment {
    public String themeId;
    public String themeName;
    public ExportResultListener resultListener;
    PublishExportHelper exportHelper;
    View rootView;
    /**
     * Set once at construction and passed to the helper; incoming ExportActionEvents must carry
     * this id as uniqueId to be handled here.
     */
    private long startTime = System.currentTimeMillis();

    public static ExportFragment newInstance() {
        return new ExportFragment();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.comm_view_frag_funny_export, viewGroup, false);
        if (getActivity() == null) {
            return this.rootView;
        }
        this.exportHelper = new PublishExportHelper(getActivity(), this.startTime, true);
        if (this.exportHelper.exportService == null || this.exportHelper.projectInfo == null || this.exportHelper.publishDetail == null) {
            getActivity().finish();
            return this.rootView;
        }
        // Registering before the export is posted means the export's events find this subscriber;
        // the early returns above skip registration.
        EventBus.getDefault().register(this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                ExportFragment.this.exportHelper.exportService.handleExport(ExportFragment.this.getActivity(), true, "", false);
            }
        }, 100);
        return this.rootView;
    }

    @Override public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(ExportActionEvent exportActionEvent) {
        if (exportActionEvent.uniqueId != this.startTime) {
            return;
        }
        if ((getActivity() == null)) {
            return;
        }
        // State 0 is ignored. State 1 saves the publish detail and reports success with the video
        // path, 2 and 3 report failure with a null path, and any other state is dropped.
        if (exportActionEvent.state == 0) {
            return;
        }
        if (exportActionEvent.state == 1) {
            getContext();
            ExportStats.trackResult("succeed", this.themeId, this.themeName);
            this.exportHelper.savePublishDetail();
            if (this.resultListener != null) {
                this.resultListener.onResult(true, exportActionEvent.videoPath);
                return;
            }
            return;
        }
        if (exportActionEvent.state != 3) {
            if (exportActionEvent.state == 2) {
                getContext();
                ExportStats.trackResult("failed", this.themeId, this.themeName);
            } else {
                return;
            }
        } else {
            getContext();
            ExportStats.trackResult("cancel", this.themeId, this.themeName);
        }
        if (this.resultListener != null) {
            this.resultListener.onResult(false, null);
        }
    }
}
