/*
 * Hosts the clip cover picker, which has two tabs: a video-frame tab and an imported-photo tab
 * that moves on to a crop view once a photo is chosen. initView looks up the views, binds the
 * clicks and calls setMode. setMode is the single place that decides which of the three content
 * views is shown, whether done is enabled and which tab is highlighted. The cancel and done
 * buttons restore the video-frame view before reporting to CoverCallback, and done also reports
 * whether video-frame mode was active. veSize must be set before a photo is picked, because the
 * crop frame is scaled from it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvanex.teldedex.editorx.board.clip.cover.CoverPhotoCutView;
import com.selvanex.teldedex.editorx.board.clip.cover.CoverPhotoView;
import com.selvanex.teldedex.editorx.board.clip.cover.CoverVideoFrameView;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.bradalio.gallery.model.MediaModel;

/**
 * 片段封面选择tab组件
 *
 */
public final class ClipCoverPanel extends BaseTabView {
    private EditorPlayer clipCover;
    /**
     * Current content mode: 0 is video frame, 1 is photo picker and 2 is photo crop. setMode
     * stores it once the tab views exist.
     */
    int mode = 0;
    private ConstraintLayout rootLayout;
    private TextView cancelButton;
    private TextView titleView;
    TextView doneButton;
    CoverVideoFrameView videoFrameView;
    CoverPhotoView photoView;
    LinearLayout videoFrameBtn;
    private LinearLayout photoBtn;
    private ImageView videoFrameImg;
    private ImageView photoImg;
    private TextView videoFrameText;
    private TextView photoText;
    CoverPhotoCutView photoCutView;
    /**
     * Receives cancel and done; the cancel and done buttons do nothing while it is null.
     */
    CoverCallback callback;

    public interface CoverCallback {
        void onCancel();
        void onDone(boolean isPhotoFrame);
    }

    @Override
    public int getLayoutId() {
        return R.layout.editorx_cover_select_view;
    }

    /**
     * Returns the video-frame view to its resting state before the base class decides whether back
     * is consumed.
     */
    @Override
    public boolean interceptsBack() {
        if (videoFrameView != null) {
            videoFrameView.restoreViews();
        }
        return super.interceptsBack();
    }

    @Override
    public void initView() {
        rootLayout = rootView.findViewById(R.id.cover_layout_root);
        cancelButton = rootView.findViewById(R.id.cover_cancel);
        titleView = rootView.findViewById(R.id.cover_title);
        doneButton = rootView.findViewById(R.id.cover_done);
        videoFrameView = rootView.findViewById(R.id.cover_video_frame_view);
        photoView = rootView.findViewById(R.id.cover_photo_view);
        videoFrameBtn = rootView.findViewById(R.id.cover_video_frame_btn);
        photoBtn = rootView.findViewById(R.id.cover_photo_btn);
        photoCutView = rootView.findViewById(R.id.cover_photo_cut);
        videoFrameImg = rootView.findViewById(R.id.cover_video_frame_img);
        photoImg = rootView.findViewById(R.id.cover_photo_img);
        videoFrameText = rootView.findViewById(R.id.cover_video_frame_text);
        photoText = rootView.findViewById(R.id.cover_photo_text);
        // Starts on the video-frame tab. This call must follow the lookups, because setMode
        // returns early while any tab view is null.
        setMode(0);
        // setOnClickListener marks the root clickable even with a null listener, so taps on empty
        // areas are consumed by the panel instead of reaching views behind it.
        rootLayout.setOnClickListener(null);
        ClickBinder.bind(new ClickBinder.ActionCallback() {
            public void onClick(View view) {
                if (callback != null && videoFrameView != null) {
                    videoFrameView.restoreViews();
                    callback.onCancel();
                }
            }

            @Override
            public void onAction(Object o) {
                // ClickBinder delivers the clicked object, which is cast back to View and handled
                // by onClick.
                onClick((View) o);
            }
        }, new View[]{cancelButton});
        ClickBinder.bind(new ClickBinder.ActionCallback() {
            public void onClick(View view) {
                if (callback != null
                        && videoFrameBtn != null
                        && videoFrameView != null) {
                    videoFrameView.restoreViews();
                    // Passes true when the cover comes from a video frame (mode 0) and false in
                    // modes 1 and 2. Done is disabled in mode 1, so this normally runs from mode 0
                    // or 2.
                    callback.onDone(mode == 0);
                }
            }

            @Override
            public void onAction(Object o) {
                onClick((View) o);
            }
        }, new View[]{doneButton});
        ClickBinder.bind(new ClickBinder.ActionCallback() {
            public void onClick(View view) {
                // Logs the tab choice and then switches to mode 0; the button, icon and label all
                // share this handler.
                EditorBehaviorLog.logTab("video_frame");
                setMode(0);
            }

            @Override
            public void onAction(Object o) {
                onClick((View) o);
            }
        }, new View[]{videoFrameBtn, videoFrameImg, videoFrameText});
        ClickBinder.bind(new ClickBinder.ActionCallback() {
            public void onClick(View view) {
                EditorBehaviorLog.logTab("import");
                setMode(1);
            }

            @Override
            public void onAction(Object o) {
                onClick((View) o);
            }
        }, new View[]{photoBtn, photoImg, photoText});
        videoFrameView.setCallback(new CoverVideoFrameView.FrameCallback() {
        });
        photoView.setCallback(new CoverPhotoView.MediaSelectListener() {
            @Override
            public void onMediaSelected(MediaModel photoModel) {
                if (photoView != null && photoCutView != null) {
                    photoView.setVisibility(View.GONE);
                    photoCutView.setVisibility(View.VISIBLE);
                    // For a null model or an empty path, loading and crop-ratio setup are skipped,
                    // but the crop view is still shown and mode 2 still enables done.
                    if (photoModel != null && !TextUtils.isEmpty(photoModel.getFilePath())) {
                        DebugLogger.log("CoverPhotoCutView : setData veMSize width = " + veSize.width + " , height = " + veSize.height);
                        // The crop frame follows the project's aspect ratio; for example,
                        // 1920x1080 gives a stroke scale of about 1.78. veSize must be non-null
                        // here and its height must not be zero.
                        photoCutView.cropImageView.setStrokeScale((float) veSize.width / veSize.height);
                        GlideImageLoader.loadImage(photoCutView.getContext(), R.drawable.gallery_default_pic_cover,
                                R.drawable.gallery_default_pic_cover, photoModel.getFilePath(), photoCutView.cropImageView);
                    }
                    // Mode 2 highlights the photo tab and enables done.
                    setMode(2);
                }
            }
        });
        photoCutView.setCallback(new CoverPhotoCutView.ReplaceListener() {
            @Override
            public void onReplace() {
                if (photoView != null && photoCutView != null) {
                    photoView.setVisibility(View.VISIBLE);
                    photoCutView.setVisibility(View.GONE);
                    // Returning to the picker disables done until a new photo is picked, because
                    // onMediaSelected is where mode 2 enables it again.
                    doneButton.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onAttached() {
        super.onAttached();
        // Each attach resets the video-frame view so that state from a previous use does not show.
        if (videoFrameView != null) {
            videoFrameView.restoreViews();
        }
    }

    public ClipCoverPanel(Context context, EditorBoardManager boardInfo, EditorPlayer iCoverView) {
        super(context);
        this.board = boardInfo;
        this.clipCover = iCoverView;
        // This runs only if the base constructor has already inflated the views; otherwise the
        // cover is not passed to the video-frame view here.
        if (videoFrameView != null) {
            videoFrameView.setIClipCover(iCoverView);
        }
    }

    private EditorBoardManager board;

    ProjectHandle project;

    VeMSize veSize;

    /**
     * Maps mode to visibility flags, and any value other than 1 or 2 behaves like 0. For example,
     * setMode(1) shows only the photo picker, disables done and highlights the photo tab. Until
     * every tab view checked here has been found, nothing happens and mode is not stored.
     */
    void setMode(int mode) {
        if (videoFrameBtn == null || photoView == null || photoImg == null || photoText == null
                || videoFrameText == null || videoFrameImg == null) {
            return;
        }
        this.mode = mode;
        boolean showVideoMode = false;
        boolean showPhotoMode = false;
        boolean cutVideoPhoto = false;
        if (mode == 0) {
            showVideoMode = true;
        } else if (mode == 1) {
            showPhotoMode = true;
        } else if (mode == 2) {
            cutVideoPhoto = true;
        } else {
            showVideoMode = true;
        }
        videoFrameView.setVisibility(showVideoMode ? View.VISIBLE : View.GONE);
        photoView.setVisibility(showPhotoMode ? View.VISIBLE : View.GONE);
        // Done is possible only with a chosen frame or a cropped photo, never from the bare
        // picker.
        doneButton.setEnabled(showVideoMode || cutVideoPhoto);
        photoCutView.setVisibility(cutVideoPhoto ? View.VISIBLE : View.GONE);
        videoFrameImg.setSelected(showVideoMode);
        // The photo tab stays highlighted during cropping, because cropping belongs to that tab.
        photoImg.setSelected(showPhotoMode || cutVideoPhoto);
        videoFrameText.setSelected(showVideoMode);
        photoText.setSelected(showPhotoMode || cutVideoPhoto);
    }

}
