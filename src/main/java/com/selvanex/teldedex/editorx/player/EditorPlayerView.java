package com.selvanex.teldedex.editorx.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvanex.mobile.engine.project.player.PlayerDisplay;
import com.selvanex.teldedex.editorx.board.effect.fake.FakeEngineLayer;

/**
 * The editor's preview: the surface the project plays on, the fake layer over it for editing
 * effects, and the play button shown while paused. The player controller inflates the content
 * (editorx_player_view_layout) into it and fills the fields.
 */
public class EditorPlayerView extends RelativeLayout implements PlayerDisplay {
    private static final String TAG = "EditorPlayerView";

    public ImageView playButton;
    public FakeEngineLayer fakeEngineLayer;
    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    public boolean surfaceAvailable;
    private ImageView frameView;
    private boolean playing;
    private boolean coverState;

    /**
     * Keeps track of the surface the preview is drawn on; it is available from surfaceCreated to
     * surfaceDestroyed only.
     */
    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceHolder = holder;
            surfaceAvailable = true;
            Log.d(TAG, "surfaceCreated");
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.d(TAG, "surfaceChanged " + width + "x" + height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            surfaceAvailable = false;
            Log.d(TAG, "surfaceDestroyed");
        }
    };

    public EditorPlayerView(Context context) {
        super(context);
    }

    public EditorPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The play button shows while paused, except in the cover picker.
     */
    public void setIsPlaying(boolean playing) {
        this.playing = playing;
        if (playButton != null) {
            playButton.setVisibility(playing || coverState ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * In the cover picker the play button and the fake layer are hidden.
     */
    public void setCoverState(boolean coverState) {
        this.coverState = coverState;
        if (fakeEngineLayer != null) {
            fakeEngineLayer.setVisibility(coverState ? View.GONE : View.VISIBLE);
        }
        setIsPlaying(playing);
    }

    /**
     * Places the surface on the preview rectangle the player reports.
     */
    public void setSize(Rect rect) {
        if (surfaceView == null || rect == null || rect.width() <= 0 || rect.height() <= 0) {
            return;
        }
        LayoutParams params = new LayoutParams(rect.width(), rect.height());
        params.leftMargin = rect.left;
        params.topMargin = rect.top;
        surfaceView.setLayoutParams(params);
        if (fakeEngineLayer != null) {
            fakeEngineLayer.setLayoutParams(new LayoutParams(params));
        }
    }

    /**
     * Shows bitmap over the surface, or hides the shown frame when it is null. With reload the
     * frame is shown again even if it is the one already shown.
     */
    public void showFrame(boolean reload, Bitmap bitmap) {
        if (frameView == null) {
            frameView = new ImageView(getContext());
            frameView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (bitmap == null || bitmap.isRecycled()) {
            frameView.setVisibility(View.GONE);
            return;
        }
        if (reload) {
            frameView.setImageBitmap(null);
        }
        frameView.setImageBitmap(bitmap);
        frameView.setVisibility(View.VISIBLE);
    }
}
