/*
 * A single-photo preview started for a result through Launcher, which packs the path, model and
 * GIF and watermark flags into the Intent. onCreate reads those extras, shows or hides the rotate
 * button and watermark label, and loads the image. The rotate, close and done listeners act on
 * this activity's package-private photoView, media and rotation fields: rotate writes rotation,
 * and done reads it back into the result.
 */
package com.bradalio.gallery.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import unnamed.ClickBinder;
import com.bradalio.gallery.model.MediaModel;
import com.bradalio.gallery.widget.photo.PhotoView;

import unnamed.BaseAct;
import com.selvanex.teldedex.R;
import unnamed.GalleryUtils;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

public final class PhotoPreviewActivity extends BaseAct {
    /**
     * A shared instance of the launcher; its start method is static, so it can also be called
     * through the class.
     */
    public static final Launcher launcher = new Launcher();
    private boolean isGif;
    private boolean isEeyeful;
    private String photoPath;
    PhotoView photoView;
    MediaModel media;
    /**
     * Set only by RotateClickListener and read by DoneClickListener. It starts at 0 whatever
     * rotation the passed model holds.
     */
    int rotation;
    private AppCompatTextView titleText;
    private AppCompatTextView doneButton;
    private AppCompatImageView rotateButton;
    private AppCompatTextView waterMarkText;

    public static final class Launcher {

        /**
         * Starts the preview for a result; any exception while starting is printed and swallowed,
         * so the caller gets no sign of failure.
         */
        public static void start(Activity activity, boolean isGif, boolean isEeyeful, String photoPath, MediaModel model, View view, int requestCode) {
            Intent intent = new Intent((Context)activity, PhotoPreviewActivity.class);
            intent.putExtra("intent_photo_path", photoPath);
            intent.putExtra("intent_photo_model", (Parcelable)model);
            intent.putExtra("is_gif", isGif);
            intent.putExtra("is_eeyeful", isEeyeful);
            try {
                if (view != null) {
                    // Scales the new screen up from the bottom-centre of the tapped view, at x
                    // width/2 and y height, starting from zero size.
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight(), 0, 0);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, options.toBundle());
                } else {
                    activity.startActivityForResult(intent, requestCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private Launcher() {
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_media_activity_photo_preview_cropper);
        titleText = (AppCompatTextView) findViewById(R.id.pp_title_text);
        photoView = (PhotoView) findViewById(R.id.pp_img);
        rotateButton = (AppCompatImageView) findViewById(R.id.pp_btn_rotate);
        doneButton = (AppCompatTextView) findViewById(R.id.pp_btn_done);
        waterMarkText = (AppCompatTextView) findViewById(R.id.pp_water_img);
        ClickBinder.bind(new RotateClickListener(this), rotateButton);
        ClickBinder.bind(new CloseClickListener(this), titleText);
        ClickBinder.bind(new DoneClickListener(this), doneButton);
        photoPath = getIntent().getStringExtra("intent_photo_path");
        media = getIntent().getParcelableExtra("intent_photo_model");
        isGif = getIntent().getBooleanExtra("is_gif", false);
        isEeyeful = getIntent().getBooleanExtra("is_eeyeful", false);
        if (isGif && null != rotateButton) {
            rotateButton.setVisibility(View.GONE);
        }
        // Sets the rotate button's visibility in both cases, so the GIF check above has no
        // separate effect.
        if (null != rotateButton) {
            rotateButton.setVisibility(isGif ? View.GONE : View.VISIBLE);
        }
        if (null != waterMarkText) {
            waterMarkText.setVisibility(isEeyeful ? View.VISIBLE : View.GONE);
        }
        PhotoView photoView = this.photoView;
        // Context stays null when the layout has no photo view, and it is passed on to the loader
        // as is.
        Context context = null;
        if (photoView != null) {
            context = photoView.getContext();
        }
        ImageView imageView = (ImageView) this.photoView;
        // Loads the image at photoPath into the view, with the default cover drawable as
        // placeholder.
        GalleryUtils.loadPlaceholderImage(context, imageView, R.drawable.gallery_default_pic_cover, photoPath);
    }



}
