/*
 * Full-width dialog that previews a template, optionally with a looping video, and records how it
 * was closed. Callers set previewUrl, templateId and downloadListener, call setMode to choose the
 * reward-watch (1), reward-download (2) or template-info (3) layout, then call show. show displays
 * only on a live Activity. With a URL it shows a loading indicator and sets the video URI, and
 * onPrepared reveals the view and starts looping playback after 500 ms. Button handlers set
 * dismissAction, and onDismiss releases the player and sends the tracking that setMode enabled.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.template.data.TemplatePurchaseHelper;
import com.selvanex.teldedex.xyui.video.VideoView;

public final class TemplatePreviewDialog extends Dialog implements DialogInterface.OnDismissListener, VideoPlaybackListener {
    private View rootView;
    private Context context;
    private View mainView;
    private RelativeLayout previewLayout;
    private RelativeLayout frameLayout;
    public View.OnClickListener downloadListener;
    public VideoView videoView;
    private MediaPlayer mediaPlayer;

    private TextView titleText;
    private TextView introText;
    private ImageButton closeButton;
    private ImageButton playButton;
    private Button iapPriceButton;
    private Button downloadButton;

    /**
     * Set only by mode 1 and never cleared, so it stays true across later setMode calls.
     */
    private boolean rewardAdWatched = false;
    /**
     * Turned on only by mode 3; it enables the dialog-action and purchase-source tracking in
     * onDismiss.
     */
    private boolean trackDismissRecord = false;
    /**
     * Reported on dismiss. It starts as close and becomes unlock when the download button runs its
     * listener.
     */
    private String dismissAction = "close";
    /**
     * Set by modes 1 and 2 and cleared by mode 3; when true, onDismiss reports the reward-ad
     * dismissal.
     */
    private boolean rewardRequested = false;
    public int mode = -1;

    public String previewUrl = null;
    public Long templateId = null;

    @Override
    public final void onCompletion(MediaPlayer mp) {
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public final boolean isPlaybackInterrupted() {
        return false;
    }

    @Override
    public final void onPlaybackStart() {
    }

    @Override
    public final void onPlaybackPause() {
    }

    @Override
    public final void onPlaybackResume() {
    }

    @Override
    public final void onProgressChanged(int progress) {
    }

    @Override
    public final void onPlayStateChanged(boolean playing) {
    }

    /**
     * Runs once the video is ready: it reveals the view that show hid, closes the loading
     * indicator and sets the player to loop.
     */
    @Override
    public final void onPrepared(MediaPlayer mp) {
        mainView.setVisibility(View.VISIBLE);
        LoadingDialogHelper.dismissLoading();
        if (videoView != null) {
            MediaPlayer mp1 = videoView.getmMediaPlayer();
            mediaPlayer = mp1;
            if (mp1 != null) {
                mp1.setLooping(true);
            }
            // Starts playback after 500 ms, then turns the black background set in show
            // transparent.
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(previewUrl)) {
                        videoView.startPlayer();
                    }
                    videoView.setBackgroundColor(Color.TRANSPARENT);
                }
            }, 500L);
        }
    }

    /**
     * Releases the player before tracking. templateId goes through String.valueOf, so a null id is
     * reported as "null".
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (videoView != null) {
            videoView.releasePlayer(true);
        }
        if (rewardRequested) {
            RewardAdTracker.trackDismiss(String.valueOf(templateId), dismissAction, rewardAdWatched);
        }

        if (trackDismissRecord) {
            String det = com.selvanex.mobile.engine.format.TemplateIdFormatter.formatTemplateId(templateId).toLowerCase();
            LoginTracker.trackDialogAction(dismissAction, det, "edit_theme");
            if ("buy".equals(dismissAction)) {
                LoginTracker.trackPurchaseSource("theme_dialog", det, "edit_theme");
            }
        }

        DialogManager2.callback = null;
        DialogManager2.dismissDialog();
    }

    public TemplatePreviewDialog(Context context) {
        super(context, R.style.xiaoying_style_reward_dialog);

        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams attrs = window.getAttributes();
        // MATCH_PARENT width and WRAP_CONTENT height on a zero-padding decor view make the dialog
        // span the screen width.
        attrs.width = -1;
        attrs.height = -2;
        window.setAttributes(attrs);

        this.context = context;
        this.rootView = LayoutInflater.from(context).inflate(R.layout.xiaoying_template_preview, null);
        this.mainView = this.rootView.findViewById(R.id.main_view);
        this.mainView.setBackgroundResource(R.color.black_p40);

        // Tapping the dimmed area outside the frame dismisses the dialog with the current
        // dismissAction.
        this.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        this.frameLayout = (RelativeLayout) this.rootView.findViewById(R.id.layout_frame);
        // An empty listener makes the frame clickable, so taps inside it are consumed and never
        // reach the dismiss on mainView.
        this.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        this.previewLayout = (RelativeLayout) this.rootView.findViewById(R.id.layout_preview);

        this.downloadButton = (Button) this.rootView.findViewById(R.id.btn_download);
        this.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener, the action becomes unlock before dismiss so that onDismiss
                // reports it; the dialog closes either way.
                if (downloadListener != null) {
                    downloadListener.onClick(v);
                    dismissAction = "unlock";
                }
                dismiss();
            }
        });

        VideoView vv;
        // If the view is not this VideoView type, the error is reported and the constructor
        // returns before the other views, the dismiss listener and the content view are set up.
        try {
            vv = (VideoView) this.rootView.findViewById(R.id.videoView);
            this.videoView = vv;
        } catch (ClassCastException ex) {
            PayManagerFacade.getInstance().reportError(ex);
            return;
        }
        vv.setVideoViewListener(this);
        this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playButton.setVisibility(View.VISIBLE);
            }
        });

        this.iapPriceButton = (Button) this.rootView.findViewById(R.id.template_iap_price);
        this.closeButton = (ImageButton) this.rootView.findViewById(R.id.imgbtn_close);
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAction = "close";
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        this.playButton = (ImageButton) this.rootView.findViewById(R.id.btn_preview_play);
        // Hides the play button and restarts playback after the same 500 ms delay as onPrepared;
        // an empty previewUrl only clears the background.
        this.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playButton.setVisibility(View.INVISIBLE);
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(previewUrl)) {
                            videoView.startPlayer();
                        }
                        videoView.setBackgroundColor(Color.TRANSPARENT);
                    }
                }, 500L);
            }
        });

        this.introText = (TextView) this.rootView.findViewById(R.id.preview_text_intro);
        this.titleText = (TextView) this.rootView.findViewById(R.id.preview_text_title);
        this.titleText.setVisibility(View.VISIBLE);

        setOnDismissListener(this);
        setContentView(this.rootView);
    }

    /**
     * Resets the shared layout first: intro and price hidden, download shown, dismiss tracking
     * off. It then applies the mode. Values other than 1, 2 or 3 get only that reset and leave
     * rewardRequested unchanged.
     */
    public final void setMode(int m) {
        this.mode = m;
        this.trackDismissRecord = false;
        this.introText.setVisibility(View.GONE);
        this.iapPriceButton.setVisibility(View.GONE);
        this.downloadButton.setVisibility(View.VISIBLE);
        this.downloadButton.setBackgroundResource(R.drawable.v5_xiaoying_com_template_btn_preview_download_selector);

        if (m != 1) {
            if (m == 2) {
                this.rewardRequested = true;
                this.downloadButton.setText(this.context.getString(R.string.xiaoying_str_template_state_download));
                this.titleText.setText(this.context.getString(R.string.xiaoying_str_reward_video_ad_to_luckily_download_title));
                return;
            }
            if (m == 3) {
                this.rewardRequested = false;
                this.trackDismissRecord = true;
                this.downloadButton.setVisibility(View.VISIBLE);
                this.iapPriceButton.setVisibility(View.GONE);
                String description = "";
                String title = "";
                this.introText.setVisibility(View.VISIBLE);

                // Reads the title and description for templateId, so templateId must be set before
                // setMode(3); with no info, both texts are empty.
                TemplatePurchaseHelper.TemplateInfo info = TemplatePurchaseHelper.getTemplateInfo(this.templateId);
                if (info != null) {
                    title = info.mTitle;
                    description = info.description;
                }
                this.introText.setText(description);
                this.titleText.setText(title);
                return;
            }
        } else {
            this.rewardRequested = true;
            this.rewardAdWatched = true;
            this.downloadButton.setText(this.context.getString(R.string.xiaoying_str_reward_video_ad_to_watch));
            this.titleText.setText(this.context.getString(R.string.xiaoying_str_reward_video_ad_to_unlock_material_title));
        }
    }

    @Override
    public final void show() {
        Context context = this.context;
        // Does nothing when the context is not an Activity or the Activity is finishing.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            super.show();

            // Stays hidden until onPrepared makes it visible while a video loads.
            this.mainView.setVisibility(View.INVISIBLE);
            // Without a URL, the video area is removed and the content is shown at once.
            if (TextUtils.isEmpty(this.previewUrl)) {
                this.previewLayout.setVisibility(View.GONE);
                this.mainView.setVisibility(View.VISIBLE);
            } else {
                // Cancelling the loading indicator closes it and this dialog unless the Activity
                // is finishing. An IllegalArgumentException from dismissing is reported instead of
                // thrown.
                LoadingDialogHelper.showLoading(this.context, -1, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        try {
                            if (!((Activity) TemplatePreviewDialog.this.context).isFinishing()) {
                                LoadingDialogHelper.dismissLoading();
                                dismiss();
                            }
                        } catch (IllegalArgumentException ex) {
                            PayManagerFacade.getInstance().reportError(ex);
                        }
                    }
                });
                this.previewLayout.setVisibility(View.VISIBLE);
                // The background stays black until the delayed start in onPrepared turns it
                // transparent.
                this.videoView.setBackgroundColor(Color.BLACK);
                this.videoView.setVideoURI(Uri.parse(this.previewUrl));
            }
        }
    }
}
