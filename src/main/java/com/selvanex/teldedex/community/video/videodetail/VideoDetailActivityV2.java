/*
 * Shows one video's details inside a VideoDetailFragment and adds a left-swipe gesture that opens
 * the video owner's user page. Every touch first passes through a GestureDetector in
 * dispatchTouchEvent. FlingGestureListener reads the fragment's panel, player view and comment
 * list so that it can ignore swipes that start on them. Back presses, activity results and the
 * closing animation are routed through this activity, and onResume records the entry source for
 * page statistics.
 */
package com.selvanex.teldedex.community.video.videodetail;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;

import unnamed.BaseActivity;
import unnamed.PageStatistics;
import com.selvanex.teldedex.R;
import unnamed.CommunityRouter;
import unnamed.VideoCommentAdapter;
import unnamed.VideoDetailFragment;
import unnamed.VideoDetailPanel;
import unnamed.VideoPlayerCallback;
import unnamed.VideoPlayerManager;
import unnamed.VideoPlayerView;
import androidx.fragment.app.FragmentTransaction;

/**
 * 视频详情页
 */
public class VideoDetailActivityV2 extends BaseActivity {

    private GestureDetector    gestureDetector;
    /**
     * This is either the fragment restored into R.id.layout_fragment or a new one; onBackPressed
     * calls it directly, so onCreate must always set it.
     */
    private VideoDetailFragment detailFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_act_video_detail);
        //左右滑手势监听
        gestureDetector = new GestureDetector(this, new FlingGestureListener());
        // The translucent status flag exists from KitKat on, so older versions keep the default
        // window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            winParams.flags |= (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setAttributes(winParams);
        }

        // A recreated activity keeps the fragment restored into the container.
        detailFragment = (VideoDetailFragment) getSupportFragmentManager().findFragmentById(R.id.layout_fragment);
        if (detailFragment == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            detailFragment = new VideoDetailFragment();

            ft.add(R.id.layout_fragment,detailFragment).commit();
        }
    }

    @Override
    public void onPause() {
        if (isFinishing()) {
            // The shared player's listener is cleared only when the screen is really closing, so a
            // paused screen that stays alive keeps its callbacks.
            VideoPlayerManager.getInstance(getApplicationContext()).setListener((VideoPlayerCallback) null);
        }
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is overridden right after super.finish(), so the given enter and exit
        // animations replace the default closing transition.
        overridePendingTransition(R.anim.activity_left_enter_translate,
                R.anim.activity_right_exit_translate);
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // A missing extra defaults to 1. Source 1 is recorded as 2 and source 22 as 5; any other
        // value records nothing.
        int source = intent.getIntExtra("key_info_source", 1);
        if (source == 1) {
            PageStatistics.recordSource(2,
                    VideoDetailActivityV2.class.getSimpleName());
        } else if (source == 22) {
            PageStatistics.recordSource(5,
                    VideoDetailActivityV2.class.getSimpleName());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (detailFragment != null) {
            detailFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance to handle back, and the activity closes only when the
        // fragment returns false.
        if (detailFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A true result from the detector keeps the event from reaching child views; the listener
        // overrides here return false, so a fling by itself does not block it.
        if (gestureDetector.onTouchEvent(ev)) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     *  手势监听
     */
    final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
        public FlingGestureListener() {
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        /**
         * Opens the owner's user page on a leftward swipe of more than 200 px with horizontal
         * speed above 5. This happens only when the swipe starts outside the detail panel, the
         * player and every visible comment row. A null e1 keeps unUsedEvent true, so nothing
         * happens, and the method returns false so the event still reaches the children.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            VideoDetailFragment fragment = detailFragment;
            // stays true when the fling starts on the panel, the player or a list item that handles it itself
            boolean unUsedEvent = true;
            // Breaking out of this labelled block leaves unUsedEvent true; it is cleared only
            // after all three area checks miss.
            touchCheck:
            {
                if (e1 != null) {
                    // The start point's raw screen coordinates are tested against each view's rect
                    // from getViewRect.
                    float rawX = e1.getRawX();
                    float rawY = e1.getRawY();
                    VideoDetailPanel detailPanel = fragment.detailPanel;
                    if (detailPanel == null || detailPanel.containerLayout == null
                            || !VideoDetailFragment.getViewRect(fragment.detailPanel.containerLayout).contains(rawX, rawY)) {
                        VideoPlayerView playerView = fragment.videoView;
                        if (playerView == null || !VideoDetailFragment.getViewRect(playerView).contains(rawX, rawY)) {
                            RecyclerView recyclerView = fragment.recyclerView;
                            if (recyclerView != null) {
                                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                                if (layoutManager != null) {
                                    // Only the children the layout manager currently holds are
                                    // scanned; a start point on any CommentViewHolder child ends
                                    // the check with unUsedEvent still true.
                                    for (int index = 0; index < layoutManager.getChildCount(); index++) {
                                        View child = layoutManager.getChildAt(index);
                                        if (fragment.recyclerView.getChildViewHolder(child) instanceof VideoCommentAdapter.CommentViewHolder
                                                && VideoDetailFragment.getViewRect(child).contains(rawX, rawY)) {
                                            break touchCheck;
                                        }
                                    }
                                }
                            }
                            unUsedEvent = false;
                        }
                    }
                }
            }
            if (!unUsedEvent) {
                // The distance is start x minus end x, so a finger moving from x=500 to x=250
                // gives 250 and counts as a leftward swipe.
                if (e1.getX() - e2.getX() > 200) {
                    if (Math.abs(velocityX) > 5) {
                        if (detailFragment != null) {
                            VideoDetailFragment ownerFragment = detailFragment;
                            VideoDetailInfo videoInfo = ownerFragment.videoInfo;
                            if (videoInfo != null) {
                                CommunityRouter.openUserPage(VideoDetailActivityV2.this, 0,
                                        videoInfo.strOwner_uid, ownerFragment.videoInfo.strOwner_nickname);
                            }
                        }
                    }
                } else if (e2.getX() - e1.getX() > 200) {
                    if (Math.abs(velocityX) > 5) {
                    }
                }
            }
            return false;
        }
    }
}
