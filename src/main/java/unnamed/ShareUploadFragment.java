/*
 * Shows a non-cancelable dialog that starts a video publish and tracks it to success, pause or
 * failure. onCreate reads the share info, request action and slide flag from the arguments and
 * registers for EventBus; onDestroy unregisters, so both event handlers run only between the two.
 * onCreateView builds a PublishDraft and runs export preparation, the publish-info request and
 * UploadResultFunction on an IO thread, showing an error tip if the chain fails. TypedText events
 * carry the task id and state, CountedText events the percentage, and the share callback opens the
 * result screen or closes the dialog when an external share ends.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvanex.teldedex.router.AppRouter;
import com.selvanex.teldedex.router.community.publish.VideoUploadAndShareInfo;
import com.selvanex.teldedex.router.community.publish.VideoUploadDoneDialogEvent;

import java.io.IOException;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class ShareUploadFragment extends BaseDialogFragment2 {
    private ProgressBar progressBar;
    private TextView progressText;
    private TextView hintView;

    private UploadRequestHelper uploadHelper;

    /**
     * Set from each non-empty TypedText event; until the first one arrives it is null, and the
     * cancel and retry actions pass it on as it is.
     */
    String uploadTaskId;
    boolean isSlideVideo;
    VideoUploadAndShareInfo shareInfo;
    /**
     * Filled from the detail of a type 4 event; the share callback passes it to the result screen.
     */
    private String uploadedUrl;
    /**
     * Guards the back-key prompt so that repeated back events, including the key down and key up
     * of one press, open at most one prompt; the prompt's dismiss callback clears it.
     */
    boolean cancelDialogShown;
    /**
     * Guards the pause prompt: while it is set, type 3 events show no failure dialog and type 1 or
     * 2 events open no new prompt.
     */
    boolean pauseDialogShown;

    /**
     * Read from the arguments and sent along in the upload-done event posted on success.
     */
    private String requestAction;
    /**
     * Callback for the external share dialog opened from the failure dialog.
     */
    ShareEventListener shareCallback = new ShareEventListener() {
        @Override
        public final void onCancel(int type) {
            if (getActivity() == null) {
                return;
            }
            // A negative share type only closes this dialog; a zero or positive type opens the
            // share result screen with the uploaded URL and finishes the hosting activity.
            if (shareInfo.shareType < 0) {
                dismissDialog();
            } else {
                AppRouter.gotoShareResultActivity(getActivity(), isSlideVideo,
                        shareInfo, uploadedUrl, null);
                getActivity().finish();
            }
        }

        @Override
        public final void onError(int type, int errorCode, String errorMsg) {
            DebugLogger.log("ShareFailed : " + errorMsg);
            dismissDialog();
        }

        @Override
        public final void onStart(int type) {
            // Once the external share has started, this dialog is closed.
            dismissDialog();
        }

        @Override
        public final void onComplete(int type) {
            if (getActivity() == null) {
                return;
            }
            if (shareInfo.shareType < 0) {
                dismissDialog();
            } else {
                AppRouter.gotoShareResultActivity(getActivity(), isSlideVideo,
                        shareInfo, uploadedUrl, null);
                getActivity().finish();
            }

        }
    };

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Title, outside-touch cancel and back cancel are turned off, so leaving goes through the
        // back-key prompt instead.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is always consumed, so the dialog never closes from it directly; it opens
                // the cancel prompt only when an activity exists and no prompt is already showing.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (getActivity() != null && !cancelDialogShown) {
                        ConfirmBuilder confirmDialog = new ConfirmBuilder(getActivity())
                                .setMessage(getActivity().getString(R.string.xiaoying_str_new_publish_share_cancel_ask))
                                .setNegativeText(getActivity().getString(R.string.xiaoying_str_com_export_wait_btn)).
                                        setPositiveText(getActivity().getString(R.string.xiaoying_str_new_publish_share_cancel))
                                .setPositiveListener(new View.OnClickListener() {
                                    @Override
                                    public final void onClick(View v) {
                                        // Cancels the publish under the current task id and clears
                                        // the saved tasks before closing the dialog.
                                        String taskId = uploadTaskId;
                                        VideoDeleteService.getInstance()
                                                .cancelPublish(
                                                        AppContextProvider.getAppContext(), taskId);
                                        VideoDeleteService
                                                .getInstance()
                                                .clearSavedTasks(
                                                AppContextProvider.getAppContext());
                                        dismissDialog();
                                    }
                                });
                        confirmDialog.dismissCallback = new BottomDialog.DismissCallback() {
                            @Override
                            public final void onDismiss2() {
                                cancelDialogShown = false;
                            }
                        };
                        confirmDialog.build();
                        // Set after build, so the matching key-up event sees it and returns
                        // without a second prompt.
                        cancelDialogShown = true;
                    }
                    return true;
                }
                return false;
            }
        });
        View contentView = inflater.inflate(R.layout.comm_frag_video_upload_and_share, container, false);
        progressBar = (ProgressBar) contentView.findViewById(R.id.progressBar);
        progressText = (TextView) contentView.findViewById(R.id.tvProgress);
        hintView = (TextView) contentView.findViewById(R.id.tvHint);

        // Only a positive share type names a target network in the hint; zero and negative types
        // show the fallback hint.
        if (shareInfo.shareType > 0) {
            String shareNames = AppContextProvider.getAppContext().getString(R.string.xiaoying_str_studio_sns_share_to)
                    + SnsTypeNames.getName(shareInfo.shareType);
            hintView.setText(shareNames);
        } else {
            hintView.setText(R.string.xiaoying_str_creator_gallery_save_to_vivavideo);
        }


        uploadHelper = new UploadRequestHelper();
        FragmentActivity activity = getActivity();
        // Local copy of the field, used both to build the draft and for the submit step.
        VideoUploadAndShareInfo shareInfo = this.shareInfo;
        PublishDraft request = UploadRequestHelper.buildUploadRequest(activity, shareInfo);
        // subscribeOn moves export preparation, the publish-info request and the submit step onto
        // an IO thread, and observeOn delivers errors on the main thread. onNext and onComplete do
        // nothing, so on success the dialog is closed later by a TypedText event.
        request.prepareExport()
                .flatMap(new UploadRequestFunction(request))
                .map(new UploadResultFunction(request, activity, shareInfo))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
            @Override
            public final void onSubscribe(Disposable d) {
            }

            @Override
            public final void onNext(Object o) {
            }

            @Override
            public final void onError(Throwable e) {
                e.printStackTrace();
                // The dialog closes before the error tip is shown.
                dismissDialog();
                String string = e.getMessage();
                // For an API failure, the response body, when present, replaces the exception
                // message as the text to parse.
                if (e instanceof ApiException2) {
                    ApiResponse2 response = ((ApiException2) e).response;
                    try {
                        if (response.body != null) {
                            string = response.body.string();
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                // The text is read as a JSON object whose errorCode (default "3000" when absent)
                // picks the tip; text that is not a JSON object throws and is only printed, so no
                // tip appears.
                try {
                    JSONObject json = new JSONObject(string);
                    String errorCode = json.optString("errorCode", "3000");
                    json.optString("data");
                    VideoDeleteService.showErrorTip(getActivity(), errorCode);
                } catch (Exception json2) {
                    json2.printStackTrace();
                }
            }

            @Override
            public final void onComplete(){
            }
        });
        return contentView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(TypedText event) {
        // Events without text carry no task id and are ignored.
        if (event == null) {
            return;
        }
        if (TextUtils.isEmpty(event.text)) {
            return;
        }
        uploadTaskId = event.text;
        DebugLogger.log("uploading : " + event.type);
        // Type 4 means the upload finished: its detail is the URL, which is posted with the
        // request action and task id before the dialog closes.
        if (event.type == 4) {
            uploadedUrl = event.detail;
            EventBus.getDefault().post(new VideoUploadDoneDialogEvent(requestAction, event.text, uploadedUrl));
            dismissDialog();
            return;
        }
        // Type 3 offers sharing the local file or retrying; the dialog is skipped while the pause
        // prompt is showing.
        if (event.type == 3) {
            progressBar.setIndeterminate(false);
            if (getActivity() == null) {
                return;
            }
            if (!pauseDialogShown) {
                MessageDialog messageDialog = new MessageDialog(getActivity());
                messageDialog.titleText = getActivity().getString(R.string.xiaoying_str_new_publish_sth_wrong_upload);
                messageDialog.mainText = getActivity().getString(R.string.xiaoying_str_new_publish_share_wtih_file);
                messageDialog.mainClickListener = new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // Shares the exported file directly through the chosen network, and
                        // shareCallback decides what follows.
                        ShareMedia.Builder builder = new ShareMedia.Builder();
                        builder.filePath = shareInfo.videoFilePath;
                        ShareDialogLauncher.launch((Activity) getContext(),
                                shareInfo.shareType, builder.build(),
                                shareCallback);
                        AppContextProvider.getAppContext();
                        CommunityUsageReporter.recordShare(SnsTypeNames.getName(shareInfo.shareType), null,
                                isSlideVideo ? shareInfo.applyThemeHexId : null, "\u5206\u4eab\u6587\u4ef6");
                    }
                };
                messageDialog.cancelText = getActivity().getString(R.string.xiaoying_str_studio_share_retry_title);
                messageDialog.cancelClickListener = new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // Hands the current task id through UploadRequestHelper.cancelUpload to
                        // VideoDeleteService.addPublishTask.
                        UploadRequestHelper.cancelUpload(uploadTaskId);
                    }
                };
                messageDialog.show();
            }
            return;
        }
        // Types 1 and 2 are both treated as a pause: the hint switches and at most one retry
        // prompt is open at a time.
        if (event.type == 1 || event.type == 2) {
            hintView.setText(R.string.xiaoying_str_new_publish_share_pause);
            progressBar.setIndeterminate(false);
            if (getActivity() == null || pauseDialogShown) {
                return;
            }
            ConfirmBuilder pauseDialog = new ConfirmBuilder(getActivity())
                    .setMessage(getActivity().getString(R.string.xiaoying_str_new_publish_share_pause))
                    .setPositiveText(getActivity().getString(R.string.xiaoying_str_studio_share_retry_title))
                    .setPositiveListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            // Retry passes the task id on and clears the flag so that a later
                            // pause can prompt again.
                            UploadRequestHelper
                                    .cancelUpload(uploadTaskId);
                            pauseDialogShown = false;
                        }
                    });
            // Dismissing the prompt any other way clears the flag too, so a later pause asks again.
            pauseDialog.dismissCallback = new BottomDialog.DismissCallback() {
                @Override
                public void onDismiss2() {
                    pauseDialogShown = false;
                }
            };
            pauseDialog.build();
            // Set after build, so a second pause event that arrives while the prompt is open
            // returns early above.
            pauseDialogShown = true;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            // The share info arrives as a JSON string and is rebuilt with Gson.
            String shareInfoJson = getArguments().getString("intent_key_share_info");
            shareInfo = new Gson().fromJson(shareInfoJson, VideoUploadAndShareInfo.class);
            requestAction = getArguments().getString("intent_key_request_action");
            isSlideVideo = getArguments().getBoolean("intent_key_is_slide_video");
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(CountedText event) {
        if (event == null) {
            return;
        }
        // count is a percentage: e.g. 42 sets the bar to 42 and the label to "42%", and the bar
        // leaves indeterminate mode.
        progressBar.setProgress(event.count);
        String progressText = event.count + "%";
        this.progressText.setText(progressText);
        progressBar.setIndeterminate(false);
    }
}
