/*
 * Hosts the crop view for a chosen cover photo together with a replace button. Button clicks are
 * forwarded to the registered ReplaceListener, and getCropBitmap hands back whatever bitmap the
 * crop view returns.
 */
package com.selvanex.teldedex.editorx.board.clip.cover;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import unnamed.ClickBinder;
import com.selvanex.teldedex.R;

public class CoverPhotoCutView extends LinearLayout {

    /**
     * Public field, so code outside this view can reach the crop view directly. It is null if the
     * inflated layout lacks its id.
     */
    public CropImageView cropImageView;
    private ConstraintLayout cutRootLayout;
    private TextView replaceButton;

    private ReplaceListener callback;

    public CoverPhotoCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with attachToRoot set to true makes the layout's views children of this
        // LinearLayout, so the lookups below search them.
        View view = inflater.inflate(R.layout.editorx_cover_photo_cut_view, this, true);
        cutRootLayout = view.findViewById(R.id.cover_cut_root_layout);
        cropImageView = view.findViewById(R.id.cover_crop_image_view);
        replaceButton = view.findViewById(R.id.cover_replace_btn);

        ClickBinder.bind(new ClickBinder.ClickListener<View>() {
            @Override
            public void onClick(View target) {
                // Clicks that arrive before setCallback, or after the callback is set to null, are
                // ignored.
                if (callback != null) {
                    callback.onReplace();
                }
            }
        }, replaceButton);
    }

    public Bitmap getCropBitmap() {

        // Returns null when the crop view was not found in the layout.
        return (cropImageView != null) ? cropImageView.getBitmap() : null;
    }

    public void setCallback(ReplaceListener callback) {
        this.callback = callback;
    }

    public interface ReplaceListener {
        void onReplace();
    }
}
