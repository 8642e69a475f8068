/*
 * Drives a video trim timeline: it extracts evenly spaced thumbnails, loads them into a
 * VeAdvanceTrimGallery and keeps the media's in-file range in step with the trim handles.
 * ThumbPrepareFunction.apply calls extractFrames. ThumbLoadObserver.onNext then stores the frames,
 * builds the adapter, configures the gallery and attaches the three gallery listeners. The first
 * layout after that slides the thumbnails in, and the end of that animation marks the gallery
 * layout ready. Handle moves and releases write into media.getRangeInFile(), refresh the labels
 * and are passed on to TrimListener, so the view fields and media must be assigned before frames
 * arrive.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradalio.gallery.model.MediaModel;
import com.bradalio.gallery.widget.trim.VeAdvanceTrimGallery;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 视频剪辑的时间轴控制器 Trimmed video time axis controller
 */
public final class TrimGalleryController {
    /**
     * Its context supplies the minimum-length toast text.
     */
    public ViewGroup container;//视图集合 View collection
    public TextView placeholderText;
    /**
     * Shows the selected length. refreshRangeLabels makes it visible and hides placeholderText.
     */
    public TextView durationText;
    public int mode;//模式 Mode
    /**
     * When true, reaching the minimum trim length shows a centered toast. The constructor sets it
     * false.
     */
    public boolean minLengthWarning;//最小长度提示
    /**
     * Source clip. Its file path, duration and in-file range feed frame extraction, gallery setup
     * and the trim values.
     */
    public MediaModel media;//媒体资源 media resources
    /**
     * Whether the thumbnails slide in on the next layout pass.
     */
    public volatile boolean pendingLayoutAnimation;
    /**
     * Thumbnails delivered by ThumbLoadObserver.onNext. Layout callbacks are ignored while
     * this is null.
     */
    List<Bitmap> frames;
    /**
     * 控件事件回调
     */
    public TrimListener listener;
    /**
     * 时间轴控件
     * Showing the thumbnails
     */
    public VeAdvanceTrimGallery trimGallery;
    /**
     * 面板集合
     */
    public RelativeLayout controlsLayout;
    /**
     * Combined with layout mode in updateGalleryState: touch stays off while this is false.
     */
    private volatile boolean enabled = true;
    /**
     * Passed to the gallery as the time span each thumbnail covers.
     */
    public int perChildDuration = 500;//每个缩略图的时长 ms per thumbnail
    public int clipIndex;
    public boolean trimToolShown;
    public boolean initialized;
    public int defaultWidth = 500;
    public int scrollOffset = 0;
    /**
     * When above zero, onNext insets the trim limits by the trim bar width. Otherwise, fixed edge
     * offsets of 30 and -20 are used.
     */
    int startOffset = 0;

    /**
     * Runs on each gallery layout and does nothing until frames have been delivered.
     */
    ThumbnailGridView.OnLayoutListener layoutListener = new ThumbnailGridView.OnLayoutListener() {
        @Override
        public final void onLayout(View view) {
            if (frames != null) {
                ThumbnailGridView gallery = (ThumbnailGridView) view;
                int firstVisiblePosition = gallery.getFirstVisiblePosition();
                int lastVisiblePosition = gallery.getLastVisiblePosition();
                // Ordinary layouts only leave layout mode and re-enable touch while trimming is
                // enabled. The slide-in runs on the first layout after new frames.
                if (!pendingLayoutAnimation) {
                    updateGalleryState(false);
                    return;
                }
                // Cleared before animating, so only one layout pass after new frames starts the
                // slide.
                pendingLayoutAnimation = false;
                // Slide each visible thumbnail in from the left edge.
                for (int position = firstVisiblePosition; position <= lastVisiblePosition; position++) {
                    // Child indexes are relative to the first visible position, so visible
                    // positions 4 to 7 map to children 0 to 3. A start offset of -getLeft() places
                    // each child at the gallery's left edge.
                    View child = gallery.getChildAt(position - firstVisiblePosition);
                    if (child != null) {
                        TranslateAnimation animation = new TranslateAnimation(-child.getLeft(), 0.0F, 0.0F, 0.0F);
                        animation.setDuration(500L);
                        child.startAnimation(animation);
                        // Only the first child's animation gets the listener, so the end handler
                        // runs once per slide-in.
                        if (position == firstVisiblePosition) {
                            animation.setAnimationListener(layoutAnimationListener);
                        }
                    }
                }
            }
        }
    };

    /**
     * After a gallery operation, converts both handle positions to trim values. It writes them to
     * the gallery through the WithoutLimitDetect setters and also to the media range.
     */
    final ThumbnailGridView.OnGalleryOperationListener galleryOperationListener = new ThumbnailGridView.OnGalleryOperationListener() {
        @Override
        public final void onOperationFinished() {
            if (trimGallery != null) {
                int leftValue = trimGallery.positionToTrimValue(trimGallery.getmTrimLeftPos(), trimGallery.getCount());
                int rightValue = trimGallery.positionToTrimValue(trimGallery.getmTrimRightPos(), trimGallery.getCount());
                trimGallery.setTrimLeftValueWithoutLimitDetect(leftValue);
                trimGallery.setTrimRightValueWithoutLimitDetect(rightValue);
                media.getRangeInFile().setLeftValue(leftValue);
                media.getRangeInFile().setRightValue(rightValue);
            }
        }
    };

    final VeAdvanceTrimGallery.OnTrimGalleryListener trimListener = new VeAdvanceTrimGallery.OnTrimGalleryListener() {
        // Updates the media range first, then the gallery handle, the labels and the external
        // listener. Nothing happens when there is no media range.
        @Override
        public final void onTrimMoved(boolean isLeft, int value) {
            if (media != null && media.getRangeInFile() != null) {
                if (isLeft) {
                    media.getRangeInFile().setLeftValue(value);
                } else {
                    media.getRangeInFile().setRightValue(value);
                }
                if (isLeft) {
                    trimGallery.setTrimLeftValue(value);
                } else {
                    trimGallery.setTrimRightValue(value);
                }
                refreshRangeLabels();
                if (listener != null) {
                    listener.onTrimMoved(value);
                }
            }
        }

        // The external listener hears the release before the range is written here. Afterwards,
        // the play needle moves to the released value.
        @Override
        public final void onTrimReleased(boolean isLeft, int value) {
            if (listener != null) {
                listener.onTrimReleased(value);
            }
            if (media != null && media.getRangeInFile() != null) {
                if (isLeft) {
                    media.getRangeInFile().setLeftValue(value);
                } else {
                    media.getRangeInFile().setRightValue(value);
                }
                refreshRangeLabels();
                setCurrentPosition(value);
            }
        }

        // Always returns false. With minLengthWarning set, it shows the minimum-length message. A
        // toast last shown from this same thread is reused with new text; otherwise a new toast is
        // made.
        @Override
        public final boolean onAttainLimit() {
            if (minLengthWarning) {
                Context context = container.getContext();
                int messageId = R.string.xy_module_media_mini_mum_txt;
                if (context != null) {
                    try {
                        String message = context.getString(messageId);
                        if (!TextUtils.isEmpty(message)) {
                            Thread thread = Thread.currentThread();
                            try {
                                ToastHelper.lastText = message;
                                // A second limit hit on the same thread only replaces the text of
                                // the existing toast.
                                if (ToastHelper.toast != null && ToastHelper.toastThread != null
                                        && ToastHelper.toastThread.get() == thread) {
                                    ToastHelper.toast.setText(message);
                                } else {
                                    Toast toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
                                    ToastHelper.toast = toast;
                                    int sdkInt = Build.VERSION.SDK_INT;
                                    // On API 24 and 25, swap the toast's internal handler once for a wrapped one.
                                    if (sdkInt >= 24 && sdkInt < 26 && !ToastHelper.handlerHooked) {
                                        // Reflection reaches Toast's private mTN field and its
                                        // mHandler. Only the two reflection exceptions are caught
                                        // here; anything else goes to the outer handler.
                                        try {
                                            Field tnField = toast.getClass().getDeclaredField("mTN");
                                            if (tnField != null) {
                                                tnField.setAccessible(true);
                                                Object tn = tnField.get(toast);
                                                if (tn != null) {
                                                    Field handlerField = tn.getClass().getDeclaredField("mHandler");
                                                    if (handlerField != null) {
                                                        handlerField.setAccessible(true);
                                                        handlerField.set(tn, new ToastHelper.SafeHandler(tn));
                                                    }
                                                }
                                            }
                                        } catch (NoSuchFieldException e) {
                                            e.printStackTrace();
                                        } catch (IllegalAccessException e) {
                                            e.printStackTrace();
                                        }
                                        // The flag is set even when the field lookup failed, so
                                        // the hook is never retried.
                                        ToastHelper.handlerHooked = true;
                                    }
                                }
                                if (ToastHelper.toast != null) {
                                    ToastHelper.toast.setGravity(Gravity.CENTER, 0, 0);
                                    ToastHelper.toast.show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The current thread is recorded even if showing threw, so the next
                            // call on this thread reuses ToastHelper.toast.
                            ToastHelper.toastThread = new WeakReference<>(thread);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return false;
        }

        @Override
        public final void onDragFinished() {
            if (listener != null) {
                listener.onDragFinished();
            }
        }

        // A seek moves only the play needle; the trim range is left unchanged.
        @Override
        public final void onSeekPositionChanged(int value) {
            setCurrentPosition(value);
        }
    };

    /**
     * Fires when the first visible thumbnail finishes sliding in. It resets the gallery's
     * animation fields and marks the layout ready, which undoes the setLayoutReady(false) in
     * ThumbLoadObserver.
     */
    Animation.AnimationListener layoutAnimationListener = new Animation.AnimationListener() {
        // Besides resetting the gallery's animation fields, it calls updateGalleryState(false), so
        // touch follows the enabled flag again.
        @Override
        public final void onAnimationEnd(Animation animation) {
            if (trimGallery != null) {
                VeAdvanceTrimGallery gallery = trimGallery;
                gallery.animationFinished = true;
                gallery.animationOffset = 0.0F;
                gallery.animationState = 1;
                gallery.invalidate();
                trimGallery.setLayoutReady(true);
                updateGalleryState(false);
            }
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }

        @Override
        public final void onAnimationStart(Animation animation) {
        }
    };

    /**
     * Only the container is taken here. The other views, the media and the listener are assigned
     * through the public fields.
     */
    public TrimGalleryController(ViewGroup container) {
        this.container = container;
        mode = 0;
        minLengthWarning = false;
    }

    /**
     * Returns frameCount frames spread over the duration: the interval is duration / frameCount in
     * ms, and each time is converted to microseconds. For a 10000 ms clip and 4 frames, the
     * interval is 2500, giving 0, 2500000, 5000000 and 7500000 µs.
     */
    final List<Bitmap> extractFrames(int frameCount) throws IOException {
        List<Bitmap> list = new ArrayList<>();
        if (media == null) {
            return list;
        }
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        String filePath = media.getFilePath();
        try {
            // Remote http, https and widevine paths use the overload that takes a header map.
            if (!filePath.startsWith("http://") && !filePath.startsWith("https://") && !filePath.startsWith("widevine://")) {
                mediaMetadataRetriever.setDataSource(filePath);
            } else {
                mediaMetadataRetriever.setDataSource(filePath, new Hashtable());
            }
            // A frameCount of 0 makes this division throw ArithmeticException. The
            // RuntimeException handler catches it, so an empty list is returned.
            long interval = media.getDuration() / frameCount;
            for (int index = 0; index < frameCount; index++) {
                // Option 2 is OPTION_CLOSEST_SYNC, the nearest sync frame. A frame that cannot be
                // fetched is added as null.
                list.add(mediaMetadataRetriever.getFrameAtTime(index * interval * 1000L, 2));
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            // Any failure keeps the frames already gathered.
            e.printStackTrace();
        } finally {
            try {
                // The retriever is released on every path.
                mediaMetadataRetriever.release();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Needs trimGallery, durationText and placeholderText to be set. The handle labels use
     * TenthSecondTimeFormatter, and the length is right minus left: 1500 and 4500 give 3000 for
     * formatSeconds.
     */
    public final void refreshRangeLabels() {
        if (media == null || media.getRangeInFile() == null) {
            return;
        }
        int leftValue = media.getRangeInFile().getLeftValue();
        int rightValue = media.getRangeInFile().getRightValue();
        String leftTime = TenthSecondTimeFormatter.formatTime(leftValue);
        String rightTime = TenthSecondTimeFormatter.formatTime(rightValue);
        trimGallery.setLeftMessage(leftTime);
        trimGallery.setRightMessage(rightTime);
        durationText.setText(GalleryUtils.formatSeconds((long) (rightValue - leftValue)));
        placeholderText.setVisibility(View.GONE);
        durationText.setVisibility(View.VISIBLE);
    }

    /**
     * Touch input is off while layout mode is on, and also while trimming is disabled.
     */
    public final void updateGalleryState(boolean pressed) {
        // true turns layout mode on and touch off. false turns layout mode off and turns touch on
        // only while trimming is enabled.
        trimGallery.setLayoutMode(pressed);
        trimGallery.setTouchEnabled(!pressed && enabled);
    }

    public final void setCurrentPosition(int pos) {
        if (trimGallery != null) {
            trimGallery.setCurPlayPos(pos);
        }
    }

    /**
     * Hiding also clears both drag flags on the gallery; showing leaves them as they are.
     */
    public final void setControlsHidden(boolean pressed) {
        controlsLayout.setVisibility(pressed ? View.GONE : View.VISIBLE);
        if (pressed) {
            trimGallery.dragging = false;
            trimGallery.trimDragging = false;
        }
    }

    /**
     * The flag is kept for later updateGalleryState calls and is also applied to touch right away
     * when the gallery exists.
     */
    public final void setTrimEnabled(boolean enabled) {
        this.enabled = enabled;
        if (trimGallery != null) {
            trimGallery.setTouchEnabled(enabled);
        }
    }

    public final void setPlaying(boolean pressed) {
        if (trimGallery != null) {
            trimGallery.setPlaying(pressed);
        }
    }

    /**
     * 边界回调
     * Border callback
     */
    public interface TrimListener {
        void onDragFinished();

        void onTrimMoved(int paramInt);

        void onTrimReleased(int paramInt);
    }

    /**
     * Receives the extracted frames and sets up the trim gallery with them.
     */
    public static final class ThumbLoadObserver implements Observer {

        /**
         * Thumbnail size passed to ThumbnailAdapter. itemWidth is also used as the gallery child
         * width.
         */
        final int itemWidth;
        final int itemHeight;
        final Context context;
        final TrimGalleryController controller;

        public ThumbLoadObserver(TrimGalleryController controller, Context context, int itemWidth, int itemHeight) {
            this.controller = controller;
            this.context = context;
            this.itemWidth = itemWidth;
            this.itemHeight = itemHeight;
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
        }

        /**
         * Runs when the frames from ThumbPrepareFunction arrive. onError is empty, so a failed
         * extraction leaves the gallery unset.
         */
        @Override
        public final void onNext(Object frameList) {
            // Expects the List<Bitmap> produced by ThumbPrepareFunction.
            List<Bitmap> value = (List<Bitmap>) frameList;
            controller.frames = value;
            TrimGalleryController controller = this.controller;
            Context context = this.context;
            int thumbWidth = itemWidth;
            int thumbHeight = itemHeight;
            // The adapter uses the same frames list that the controller now holds.
            ThumbnailAdapter adapter = new ThumbnailAdapter(controller.trimGallery.getContext(), thumbWidth, thumbHeight);
            adapter.bitmaps = controller.frames;
            // Makes the next layout run the slide-in animation.
            controller.pendingLayoutAnimation = true;
            Resources resources = context.getResources();
            Drawable leftTrimBarDrawable = resources.getDrawable(R.drawable.gallery_media_trim_left_icon);
            Drawable rightTrimBarDrawable = resources.getDrawable(R.drawable.gallery_media_trim_right_icon);
            Drawable curTimeNeedleDrawable = resources.getDrawable(R.drawable.gallery_media_timeline_currtime_icon);
            Drawable middleContentDrawable = resources.getDrawable(R.color.transparent);
            Drawable backContentDrawable = resources.getDrawable(R.color.transparent);
            int barWidth = leftTrimBarDrawable.getIntrinsicWidth();

            controller.trimGallery.setGravity(Gravity.CENTER_VERTICAL);
            controller.trimGallery.setSpacing(0);
            int mMiniLength = 0;
            controller.trimGallery.setMbDragSatus(mMiniLength);
            controller.trimGallery.setLeftDraging(true);
            controller.trimGallery.setClipDuration((int) controller.media.getDuration());
            controller.trimGallery.setPerChildDuration(controller.perChildDuration);

            controller.trimGallery.setmDrawableLeftTrimBarDis(leftTrimBarDrawable);
            controller.trimGallery.setmDrawableRightTrimBarDis(rightTrimBarDrawable);
            controller.trimGallery.setmDrawableTrimContentDis(backContentDrawable);

            controller.trimGallery.leftTrimBarFocused = leftTrimBarDrawable;
            controller.trimGallery.leftTrimBar = leftTrimBarDrawable;
            controller.trimGallery.rightTrimBar = rightTrimBarDrawable;
            controller.trimGallery.rightTrimBarFocused = rightTrimBarDrawable;

            controller.trimGallery.setChildWidth(itemWidth);
            controller.trimGallery.setmDrawableTrimContent(middleContentDrawable);
            controller.trimGallery.setDrawableCurTimeNeedle(curTimeNeedleDrawable);
            controller.trimGallery.setCenterAlign(false);
            // Half the left bar's intrinsic width becomes the parent view offset: a 40 px bar
            // gives 20.
            controller.trimGallery.setParentViewOffset(barWidth / 2);
            controller.trimGallery.alignChildOnLayout = false;
            controller.trimGallery.setAdapter(adapter);

            // trimWidth insets both edges and limits the handles to the span between trimWidth and
            // the screen width minus trimWidth.
            if (this.controller.startOffset > 0) {
                int trimWidth = leftTrimBarDrawable.getIntrinsicWidth();
                this.controller.trimGallery.setEdgeOffsets(trimWidth, -trimWidth);
                this.controller.trimGallery.setSelectionInfoOnLayout(trimWidth);
                this.controller.trimGallery.setMinLeftPos(trimWidth);
                this.controller.trimGallery.setMaxRightPos(ScreenMetricsUtils.getScreenWidth(context) - trimWidth);
            } else {
                this.controller.trimGallery.setEdgeOffsets(30, -20);
            }
            // An existing range is restored onto the handles.
            if (this.controller.media != null && this.controller.media.getRangeInFile() != null) {
                this.controller.trimGallery.setTrimLeftValue(this.controller.media.getRangeInFile().getLeftValue());
                this.controller.trimGallery.setTrimRightValue(this.controller.media.getRangeInFile().getRightValue());
            }
            this.controller.trimGallery.setOnLayoutListener(this.controller.layoutListener);
            this.controller.trimGallery.setOnGalleryOperationListener(this.controller.galleryOperationListener);
            this.controller.trimGallery.setOnTrimGalleryListener(this.controller.trimListener);
            // Stays not ready until layoutAnimationListener sees the slide-in end.
            this.controller.trimGallery.setLayoutReady(false);
        }

        @Override
        public final void onError(Throwable e) {
        }

        @Override
        public final void onComplete() {
        }
    }

    /**
     * Extracts the thumbnail frames for the trim gallery.
     */
    public static final class ThumbPrepareFunction implements Function {

        final TrimGalleryController controller;
        /**
         * Used as the number of frames to extract.
         */
        final int position;

        public ThumbPrepareFunction(TrimGalleryController controller, int position) {
            this.controller = controller;
            this.position = position;
        }

        @Override
        public final Object apply(Object input) throws Exception {
            // The input item is ignored; extraction runs on whatever scheduler the stream uses for
            // this step.
            return this.controller.extractFrames(position);
        }
    }
}
