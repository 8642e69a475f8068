/*
 * Dialog fragment that downloads a published video and shows its progress. onCreate parses a
 * PublishVideoInfo from the JSON argument. onCreateView then builds the view, copies that info
 * into a VideoDetailInfo and starts VideoDownloader with downloadListener. Progress updates drive
 * the bar and the percent text, and the start, finish and complete callbacks dismiss the dialog
 * with a toast where one applies. Back is routed through BackKeyListener, which reads and sets
 * cancelDialogShowing.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.router.community.publish.PublishVideoInfo;

public final class UploadProgressDialogFragment extends BaseDialogFragment2 {
    /**
     * Shared with BackKeyListener and CancelDialogDismissCallback so that only one cancel
     * confirmation is open at a time.
     */
    boolean cancelDialogShowing;
    VideoDownloader downloader;
    /**
     * These callbacks touch views and getActivity(), so they rely on the downloader reporting
     * while the view exists.
     */
    private VideoDownloader.DownloadCallback downloadListener = new VideoDownloader.DownloadCallback() {
        public final void onPrepared(String url) {
        }
        
        // Dismisses the dialog as soon as the downloader reports that the download started.
        public final void onStart() {
            UploadProgressDialogFragment.this.dismissDialog();
        }
        
        public final void onProgressUpdate(String url, int progress, boolean finished) {
            UploadProgressDialogFragment uploadProgressDialogFragment = UploadProgressDialogFragment.this;
            // A finished update shows the success toast and dismisses the dialog instead of
            // drawing a final progress value.
            if (finished) {
                ToastUtils.show(uploadProgressDialogFragment.getActivity(), R.string.xiaoying_str_com_msg_download_success, 0);
                UploadProgressDialogFragment.this.dismissDialog();
                return;
            }
            uploadProgressDialogFragment.progressBar.setProgress(progress);
            // The progress value is shown with a percent sign, so 42 displays as "42%".
            UploadProgressDialogFragment.this.progressText.setText(progress+"%");
        }
        
        // Dismisses the dialog in both cases and picks the success or failure toast from the
        // success flag.
        public final void onComplete(String url, boolean success) {
            UploadProgressDialogFragment.this.dismissDialog();
            ToastUtils.show(UploadProgressDialogFragment.this.getActivity(), success ? R.string.xiaoying_str_com_msg_download_success : R.string.xiaoying_str_com_msg_download_failed, 0);
        }
    };
    private TextView hintView;
    private ProgressBar progressBar;
    private TextView progressText;
    PublishVideoInfo publishInfo;
    
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            // Without arguments publishInfo stays null, and onCreateView would then fail when
            // reading it. The arguments must therefore carry "intent_key_video_info".
            String string = getArguments().getString("intent_key_video_info");
            this.publishInfo = new Gson().fromJson(string, PublishVideoInfo.class);
        }
    }
    
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before the content view is
        // attached.
        getDialog().requestWindowFeature(1);
        getDialog().setCanceledOnTouchOutside(false);
        // Touches outside and the default cancel behaviour are both disabled, so Back, through the
        // key listener set on the next line, is the only way the user can ask to stop.
        setCancelable(false);
        getDialog().setOnKeyListener(new BackKeyListener(this));
        View inflate = layoutInflater.inflate(R.layout.comm_frag_video_upload_and_share, viewGroup, false);
        this.progressBar = (ProgressBar) inflate.findViewById(R.id.progressBar);
        this.progressText = (TextView) inflate.findViewById(R.id.tvProgress);
        this.hintView = (TextView) inflate.findViewById(R.id.tvHint);
        this.hintView.setText(R.string.xiaoying_str_com_msg_download);
        this.downloader = new VideoDownloader();
        VideoDetailInfo videoDetailInfo = new VideoDetailInfo();
        // Only the id, version, video URL and owner name are copied. The downloader receives the
        // file size separately.
        videoDetailInfo.strPuid = this.publishInfo.puid;
        videoDetailInfo.strPver = this.publishInfo.pver;
        videoDetailInfo.strMp4URL = this.publishInfo.uploadedVideoUrl;
        videoDetailInfo.strOwner_nickname = this.publishInfo.videoOwnerName;
        // The download starts when the view is created, so every re-creation of the view starts a
        // new download with a new VideoDownloader.
        this.downloader.startDownload(getActivity(), videoDetailInfo, this.publishInfo.videoSize, false, false, ActionMapper.mapAction(56), this.downloadListener);
        return inflate;
    }
    
    public final void onDestroy() {
        super.onDestroy();
    }
}
