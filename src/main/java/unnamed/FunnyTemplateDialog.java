/*
 * Shows a dialog that previews a template's video and lets the user download that template and
 * open it in the funny editor. onCreateView binds the views and looks the template up locally;
 * when it is not found, it requests the template info through EventCenter and fills the URLs from
 * the JSON reply before calling loadVideo. loadVideo attaches the video and download listeners, so
 * download callbacks reach the dialog only once the preview info is known, and onDestroy detaches
 * the download listener again. downloadState is shared by the click handler and the download
 * callbacks. A successful download of this template, or a tap on an already installed one,
 * launches the editor and dismisses the dialog.
 */
package unnamed;

import teldedex.engine.base.QStyle;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.router.slide.FunnySlideRouter;
import com.selvanex.teldedex.sdk.model.editor.TemplateItemData;
import com.selvanex.teldedex.sdk.model.template.TemplateInfo;
import com.selvanex.teldedex.template.data.TemplateManager;
import com.selvanex.teldedex.template.download.TemplateDownloadManager;
import com.selvanex.teldedex.template.manager.TemplateInfoManager;
import com.selvanex.teldedex.xyui.video.VideoView;
import com.selvanex.mobile.engine.util.EngineTemplateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class FunnyTemplateDialog extends BaseDialogFragment2 {
    /**
     * Set by the caller before the view is created, since onCreateView copies it into the title
     * text view once.
     */
    public String title;
    String packageUrl;
    String previewUrl;
    String templateUrl;
    String templateExtend;
    private RelativeLayout moreContainer;
    RelativeLayout createContainer;
    private ImageView closeImage;
    private RelativeLayout videoContainer;

    private VideoView videoView;
    private ImageView videoPlayButton;
    private TextView createButton;
    private RelativeLayout loadingContainer;
    private ProgressBar downloadProgress;
    private String templateId;
    /**
     * -1 until a download callback arrives, 0 while a download reports reset or progress, 1 once a
     * success has been handled, 2 after a failure or cancel; only 0 changes how a tap on the
     * create button is read.
     */
    private int downloadState = -1;
    /**
     * One listener serves all five clickable views and tells them apart by equals against the
     * saved fields, so those fields must be bound in onCreateView before any tap.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            if (view.equals(createContainer)) {
                AppContextProvider.getAppContext();
                ShareEventReporter.reportChoose("create");
                // 1: not downloaded, 3: installed, 8: download in progress
                int state = downloadState == 0 ? 8 : FunnyTemplateDialog.checkTemplateState(templateId);
                if (state != 1) {
                    // Installed template: the editor opens with the parsed ttid and
                    // templateExtend, skipped when the fragment is detached, but the dialog is
                    // dismissed either way.
                    if (state == 3) {
                        AppContextProvider.getAppContext();
                        ShareEventReporter.reportCreateSecondary("downloaded", templateId);
                        if (getActivity() != null) {
                            FunnySlideRouter.launchFunnyEdit(getActivity(), TemplateIdUtils.parseTtid(templateId), templateExtend,
                                    false);
                        }
                        dismiss();
                        return;
                    } else if (state == 8) {
                        // A tap during a running download asks for the same template again; the
                        // download queue ignores a template it is already fetching.
                        TemplateDownloadManager.getInstance(AppContextProvider.getAppContext()).startDownload(templateId, null, templateUrl, 0);
                        return;
                    } else {
                        return;
                    }
                } else {
                    // Not downloaded: without a network connection a toast is shown and no
                    // download starts.
                    AppContextProvider.getAppContext();
                    ShareEventReporter.reportCreateSecondary("not_downloaded", templateId);
                    if (!NetworkUtils.isNetworkConnected(AppContextProvider.getAppContext())) {
                        ToastUtils.showToast(AppContextProvider.getAppContext(), R.string.xiaoying_str_com_msg_network_inactive,
                                1);
                        return;
                    }
                    TemplateDownloadManager downloadManager = TemplateDownloadManager.getInstance(AppContextProvider.getAppContext());
                    String id = templateId;
                    String pkgUrl = packageUrl;
                    String url = templateUrl;
                    // The size passed to the download is the cached template size, or 0 when
                    // TemplateManager has no info for this id.
                    TemplateInfo templateInfo = TemplateManager.getInstance().getTemplateInfo(AppContextProvider.getAppContext(), templateId);
                    // downloadState is not touched here; the button changes come later from
                    // downloadListener's callbacks.
                    downloadManager.startDownload(id, pkgUrl, url, templateInfo != null ? templateInfo.nSize : 0);
                    return;
                }
            } else if (view.equals(moreContainer)) {
                AppContextProvider.getAppContext();
                ShareEventReporter.reportChoose("more_template");
                dismiss();
            } else if (view.equals(closeImage)) {
                AppContextProvider.getAppContext();
                ShareEventReporter.reportChoose("close");
                dismiss();
            } else if (view.equals(videoPlayButton)) {
                if (videoView != null) {
                    videoView.start();
                    videoPlayButton.setVisibility(View.GONE);
                }
            } else {
                if (view.equals(videoContainer)) {
                    if (videoView != null) {
                        videoPlayButton.setVisibility(View.VISIBLE);
                        videoView.pause();
                    }
                }
            }
        }
    };
    /**
     * The shared TemplateDownloadManager calls this for any template, so the success and progress
     * handlers first compare the id with templateId.
     */
    TemplateDownloadManager.Listener downloadListener = new TemplateDownloadManager.Listener() {
        @Override
        public final void onDownloadSuccess(String str) {
            // The downloadState != 1 guard makes a repeated success report for the same id launch
            // the editor only once.
            if (templateId.equals(str) && downloadState != 1) {
                int state = FunnyTemplateDialog.checkTemplateState(templateId);
                if (state == 1 || state == 3) {
                    createButton.setText(R.string.xiaoying_str_funny_template_create);
                    createButton.setBackgroundResource(R.drawable.editor_shape_funny_template_detail_create);
                    downloadProgress.setVisibility(View.GONE);
                }
                downloadState = 1;
                if (getActivity() != null) {
                    FunnySlideRouter.launchFunnyEdit(getActivity(), TemplateIdUtils.parseTtid(templateId), templateExtend,
                            false);
                }
                dismiss();
            }
        }

        @Override
        public final void onDownloadFailed(String str) {
            // Failure and cancel run for any id: they hide the bar, restore the create text and
            // background, and state 2 makes the next tap consult checkTemplateState again.
            downloadProgress.setVisibility(View.GONE);
            createButton.setText(R.string.xiaoying_str_funny_template_create);
            createButton.setBackgroundResource(R.drawable.editor_shape_funny_template_detail_create);
            downloadState = 2;
        }

        @Override
        public final void onDownloadReset(String str) {
            // A reset marks a download as running, so the next tap takes the state-8 branch and
            // progress events are let through.
            downloadState = 0;
        }

        @Override
        public final void onDownloadProgress(String str, int progress) {
            // Progress shows only once downloadState has left -1, which in this class happens
            // through the reset, failure or cancel callbacks. Each accepted event sets 0 and
            // clears the button background so the bar behind it shows; with progress 42 the label
            // is the download string followed by " 42%".
            if (templateId.equals(str) && downloadState != -1) {
                downloadState = 0;
                createButton.setBackgroundColor(0);
                downloadProgress.setVisibility(View.VISIBLE);
                downloadProgress.setProgress(progress);
                createButton.setText(getString(R.string.xiaoying_str_com_msg_download) + " " + progress + "%");
            }
        }

        @Override
        public final void onDownloadQueued(String str) {
        }

        @Override
        public final void onDownloadPaused(String str) {
        }

        @Override
        public final void onDownloadStart() {
        }

        @Override
        public final void onDownloadStop() {
        }

        @Override
        public final void onDownloadCanceled(String str) {
            downloadProgress.setVisibility(View.GONE);
            createButton.setText(R.string.xiaoying_str_funny_template_create);
            createButton.setBackgroundResource(R.drawable.editor_shape_funny_template_detail_create);
            downloadState = 2;
        }
    };
    private VideoPlaybackListener videoListener = new VideoPlaybackListener() {
        @Override
        public final void onPlaybackStart() {
        }

        @Override
        public final void onPlaybackResume() {
        }

        @Override
        public final void onProgressChanged(int progress) {
        }

        @Override
        public final void onCompletion(MediaPlayer mediaPlayer) {
            // The play button reappears only when the player reports position 0 after completion.
            if (mediaPlayer.getCurrentPosition() == 0) {
                videoPlayButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final boolean isPlaybackInterrupted() {
            return false;
        }

        @Override
        public final void onPrepared(MediaPlayer mediaPlayer) {
            // Hides the overlay that loadVideo showed, then clears the view's background and
            // starts playback without a tap.
            setLoadingVisible(false);
            if (mediaPlayer != null) {
                videoView.setBackgroundColor(0);
                videoView.start();
            }
        }

        @Override
        public final void onPlayStateChanged(boolean focused) {
        }

        @Override
        public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            return false;
        }

        @Override
        public final void onPlaybackPause() {
        }
    };

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.editor_dialog_funnytemplate, viewGroup, false);
        // Touches outside the dialog do not close it.
        getDialog().setCanceledOnTouchOutside(false);
        templateId = ((FunnyEditConfig.FunnyEditModel) null).getAppConfig().info.templateTtid;
        TextView textView = (TextView) inflate.findViewById(R.id.title);
        createButton = (TextView) inflate.findViewById(R.id.create);
        createContainer = (RelativeLayout) inflate.findViewById(R.id.create_container);
        videoContainer = (RelativeLayout) inflate.findViewById(R.id.video_container);
        moreContainer = (RelativeLayout) inflate.findViewById(R.id.more_container);
        videoView = (VideoView) inflate.findViewById(R.id.video);
        videoPlayButton = (ImageView) inflate.findViewById(R.id.video_play);
        closeImage = (ImageView) inflate.findViewById(R.id.close_image);
        downloadProgress = (ProgressBar) inflate.findViewById(R.id.download_progress);
        loadingContainer = (RelativeLayout) inflate.findViewById(R.id.xiaoying_com_progress_video_loading);
        // Worked example: with a width of 1080 px and 84 dp equal to 252 px, the height is (1080 -
        // 504) * 1.7777778 = 1024 px, taller than the container's width.
        int screenWidth = ScreenInfo.getSize().width;
        int horizontalMargin = DisplayUtils.dipToPixelsInt(84);
        ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
        // 16:9 preview height
        layoutParams.height = (int) ((screenWidth - horizontalMargin * 2) * 1.7777778f);
        videoContainer.setLayoutParams(layoutParams);
        createContainer.setOnClickListener(clickListener);
        moreContainer.setOnClickListener(clickListener);
        closeImage.setOnClickListener(clickListener);
        videoPlayButton.setOnClickListener(clickListener);
        videoContainer.setOnClickListener(clickListener);
        textView.setText(title);
        // Template type and code derived from the parsed ttid look up a locally known
        // TemplateInfo; when found, its URLs are used and the video loads at once.
        String templateType = String.valueOf(QStyle.QTemplateIDUtils.getTemplateType(TemplateIdUtils.parseTtid(templateId)));
        String templateCode = EngineTemplateUtils.toTemplateCode(TemplateIdUtils.parseTtid(templateId));
        TemplateInfo findTemplateInfo = TemplateManager.getInstance().findTemplateInfo(AppContextProvider.getAppContext(), templateType, templateCode);
        if (findTemplateInfo != null) {
            previewUrl = findTemplateInfo.strPreviewurl;
            templateUrl = findTemplateInfo.strUrl;
            templateExtend = findTemplateInfo.templateExtend;
            loadVideo();
        } else {
            // The listener is registered before the request is sent, so it is in place when the
            // reply is delivered.
            EventCenter.getInstance().addListener("template.item.info", new EventCenterCallbacks.EventListener() {
                @Override
                public final void onEvent(Context context, String str, int code, Bundle bundle) {
                    // Removed on the first event whatever its code, so only one reply is handled.
                    EventCenter.getInstance().removeListener("template.item.info");
                    // For code 131072 the package, preview and template URLs and the extension
                    // come from the JSON reply, and optString yields an empty string for a missing
                    // key; any other code dismisses the dialog.
                    if (code == 131072) {
                        String string = bundle.getString("VMSServerResponse");
                        try {
                            JSONObject jSONObject = new JSONObject(string);
                            packageUrl = jSONObject.optString("b");
                            previewUrl = jSONObject.optString("g");
                            templateUrl = jSONObject.optString("x");
                            templateExtend = jSONObject.optString("templateExtend");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Posting through a view runs loadVideo on the UI thread, and the
                            // finally block does so even when parsing threw.
                            createContainer.post(new Runnable() {
                                @Override
                                public final void run() {
                                    loadVideo();
                                }
                            });
                        }
                        return;
                    }
                    dismiss();
                }
            });
            MiscActionSender.sendTemplateItemInfo(AppContextProvider.getAppContext(), templateType, templateCode);
        }
        return inflate;
    }

    /**
     * Static so the click handler and the download listener share it. It returns 1 when there is
     * no item data, the item must be downloaded online, or nDelFlag is 1, and 3 otherwise; an item
     * present with nDelFlag 1 thus counts as not downloaded.
     */
    public static int checkTemplateState(String str) {
        TemplateItemData templateItem = TemplateInfoManager.getInstance().getTemplateItemData(TemplateIdUtils.parseTtid(str));
        if (templateItem == null || templateItem.shouldOnlineDownload() || templateItem.nDelFlag == 1) {
            return 1;
        }
        return 3;
    }

    private void setLoadingVisible(boolean visible) {
        loadingContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The URI is set only for a non-empty previewUrl, yet the loading overlay is shown either way
     * and is hidden only by onPrepared.
     */
    final void loadVideo() {
        videoView.setVideoViewListener(videoListener);
        TemplateDownloadManager.getInstance(AppContextProvider.getAppContext()).addListener(downloadListener);
        if (!TextUtils.isEmpty(previewUrl)) {
            videoView.setVideoURI(Uri.parse(previewUrl));
        }
        setLoadingVisible(true);
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        return super.onCreateDialog(bundle);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            // Removal is skipped when getActivity() returns null.
            TemplateDownloadManager.getInstance(getActivity().getApplicationContext()).removeListener(downloadListener);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // While the host keeps running the player is only paused so onResume can restart it; when
        // the host is finishing, the player is released and the field nulled so later null checks
        // skip the video.
        if (getActivity() == null || !getActivity().isFinishing()) {
            if (videoView != null) {
                videoView.pause();
            }
            return;
        }
        if (videoView != null) {
            videoView.releasePlayer(true);
            videoView = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.setBackgroundColor(0);
            videoView.start();
            // 8 is View.GONE.
            videoPlayButton.setVisibility(8);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            // A transparent window background lets the layout's own shapes show; gravity 80 is
            // Gravity.BOTTOM and -1 is MATCH_PARENT, so the window fills the screen anchored at
            // the bottom.
            window.setBackgroundDrawable(new ColorDrawable(0));
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) AppContextProvider.getAppContext().getApplicationContext().getSystemService("window");
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            }
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = 80;
            attributes.width = -1;
            attributes.height = -1;
            window.setAttributes(attributes);
        }
    }
}
