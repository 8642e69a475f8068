/*
 * An activity that shows the comment panel for one feed video. The panel slides up from the bottom
 * when it opens and slides down before the activity closes. onCreate registers with EventBus and
 * parses the video info JSON from the intent. It hands that info to the CommentLayout, starts
 * loading comments, and posts a CommentPopupDismissTask to the main thread 300 ms later. On API 19
 * and above it also watches layout passes so the panel's bottom margin follows the soft keyboard.
 * A back press and a RefreshEvent both run the exit animation, and only the end of that animation
 * calls finish.
 */
package com.selvanex.teldedex.community.comment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.gson.Gson;
import com.selvanex.teldedex.community.video.feed.model.FeedVideoInfo;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseActivity;
import unnamed.CommentLayout;
import unnamed.CommentPopupDismissTask;
import unnamed.DebugLogger;
import com.selvanex.teldedex.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommentPopupWindow extends BaseActivity {

    /**
     * Posting this on the default EventBus while the activity is registered closes the popup
     * through the exit animation.
     */
    public static final class RefreshEvent {
    }

    /**
     * Assigned in onCreate only after the video JSON parses; if parsing throws, onCreate returns
     * before this is set.
     */
    CommentLayout commentLayout;
    // Tracks the soft keyboard by comparing the visible frame with the content height
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Starts at -1, so the first callback with a non-negative difference always applies a
        // bottom margin.
        private int lastHeightDifference = -1;

        @Override
        public final void onGlobalLayout() {
            Rect r = new Rect();
            // The visible frame shrinks when the keyboard opens. For example, with content height
            // 1920 and a visible bottom of 1100, heightDifference is 820.
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int screenHeight = findViewById(android.R.id.content).getMeasuredHeight();
            int heightDifference = screenHeight - r.bottom;
            DebugLogger.c("onGlobalLayout heightDifference : " + heightDifference);
            DebugLogger.c("onGlobalLayout r.bottom : " + r.bottom);
            // The margin is only pushed to the layout when the difference changes, not on every
            // layout pass.
            if (heightDifference != lastHeightDifference) {
                this.lastHeightDifference = heightDifference;
                if (Build.VERSION.SDK_INT >= 19) {
                    commentLayout.setBottomMargin(heightDifference);
                }
            }
            // Uses integer division, so with a height of 1920 the threshold is 320: 820 gives
            // setLoading(true) and 0 gives false. A difference exactly equal to the threshold
            // leaves the state unchanged.
            if (heightDifference > screenHeight / 6) {
                commentLayout.setLoading(true);
            } else if (heightDifference < screenHeight / 6) {
                commentLayout.setLoading(false);
            }
        }
    };

    /**
     * Static, taking the activity as an argument. The panel becomes visible only when the slide-in
     * animation starts.
     */
    public static void playEnterAnimation(final CommentPopupWindow window) {
        Animation animation = AnimationUtils.loadAnimation(window, R.anim.pop_allin_from_bottom);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {
                window.commentLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public final void onAnimationEnd(Animation animation) {

            }

            @Override
            public final void onAnimationRepeat(Animation animation) {

            }
        });
        window.commentLayout.startAnimation(animation);
    }

    private void playExitAnimation() {
        // When this animation ends it calls finish, so the activity closes only after the
        // slide-down completes.
        Animation animation = AnimationUtils.loadAnimation(CommentPopupWindow.this, R.anim.pop_allout_to_bottom);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {
            }

            @Override
            public final void onAnimationEnd(Animation animation) {
                CommentPopupWindow.this.finish();
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {

            }
        });
        // Cancels any animation still running, such as the slide-in, so the exit animation starts
        // from a clean state.
        this.commentLayout.clearAnimation();
        this.commentLayout.startAnimation(animation);
    }

    @Override
    public void finish() {
        super.finish();
        // Disables the system close transition, since the slide-down has already played.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the comment layout can handle screens it started itself.
        this.commentLayout.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Deliberately skips super, so Back closes the activity only at the end of the exit
        // animation.
        playExitAnimation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setContentView(R.layout.comm_act_comment_popup);

        String videoInfoJson = getIntent().getStringExtra("extra_video_info_json");
        // The source page id defaults to -1 when the extra is absent.
        int srcTabId = getIntent().getIntExtra("extra_page_from", -1);
        FeedVideoInfo feedVideoInfo;
        // If parsing throws, the activity finishes at once and returns without touching the layout
        // or scheduling anything.
        try {
            feedVideoInfo = new Gson().fromJson(videoInfoJson, FeedVideoInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }
        this.commentLayout = (CommentLayout) findViewById(R.id.layoutComment);
        this.commentLayout.setVideoInfo(feedVideoInfo, srcTabId, "");
        this.commentLayout.loadComments();
        // FLAG_TRANSLUCENT_STATUS needs API 19. The keyboard listener is attached only in this
        // branch, so keyboard tracking happens only on those versions.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attrs);
            ((View) this.commentLayout.getParent()).getViewTreeObserver().addOnGlobalLayoutListener(this.globalLayoutListener);
        }
        // Runs the dismiss task on the main thread 300 ms after creation.
        AndroidSchedulers.mainThread().scheduleDirect(new CommentPopupDismissTask(CommentPopupWindow.this), 300L, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN mode delivers the event on the UI thread, where the animation must start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        playExitAnimation();
    }
}
