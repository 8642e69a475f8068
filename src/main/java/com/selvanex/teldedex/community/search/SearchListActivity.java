/*
 * Shows a video list for a tag in one of two modes. With no activity id extra it runs a plain tag
 * search; with one it loads a topic video panel. Only one of the two presenters is ever created,
 * and each click and lifecycle handler checks both for null. Tapping the title scrolls the active
 * list to the top. The join button hands off to the editor service obtained through ARouter.
 */
package com.selvanex.teldedex.community.search;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.community.video.model.XYActivityInfoMgr;
import com.selvanex.teldedex.router.editor.IEditorService;

import com.selvanex.teldedex.R;
import unnamed.BaseActivity;
import unnamed.ClickThrottle;
import unnamed.PageStatistics;
import unnamed.SearchVideoPage;
import unnamed.TopicVideoPanel;
import unnamed.VideoListLoader;

public class SearchListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleView;

    /**
     * At most one of these two is non-null, chosen in onCreate by whether activityId is empty.
     */
    private SearchVideoPage searchPresenter;
    private TopicVideoPanel activityPresenter;

    private String videoTag;
    private String activityId;

    @Override
    public void onClick(View v) {
        // When ClickThrottle.isFastClick(500) reports a fast click, the tap is dropped before any
        // action runs.
        if (ClickThrottle.isFastClick(500)) {
            return;
        }

        if (v.equals(backButton)) {
            finish();
        } else if (v.equals(titleView)) {
            if (null != searchPresenter) {
                if (null != searchPresenter.recyclerView) {
                    searchPresenter.recyclerView.scrollToPosition(0);
                }
            } else if (null != activityPresenter) {
                if (null != activityPresenter.recyclerView) {
                    activityPresenter.recyclerView.scrollToPosition(0);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_view_search_list_page);

        View bottomShadow = findViewById(R.id.view_bottom_shadow);
        // The bottom shadow view is shown only below API 21 and hidden on 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            bottomShadow.setVisibility(View.GONE);
        } else {
            bottomShadow.setVisibility(View.VISIBLE);
        }

        // Either extra may be missing and so be null; a null or empty activityId selects search
        // mode.
        videoTag = getIntent().getStringExtra("extra_video_tag");
        activityId = getIntent().getStringExtra("extra_video_activity_id");

        RelativeLayout layoutTitle = findViewById(R.id.layout_title);
        layoutTitle.setBackgroundResource(R.drawable.xiaoying_com_title_bar_bg);

        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.textview_title);
        titleView.setText(videoTag);
        titleView.setOnClickListener(this);

        XYActivityInfoMgr.XYActivityInfo activityInfo = null;
        ImageView joinBtn = (ImageView) findViewById(R.id.btn_join);

        if (TextUtils.isEmpty(activityId)) {
            // In search mode the join button is always shown; in topic mode only when the activity
            // info allows it.
            joinBtn.setVisibility(View.VISIBLE);

            searchPresenter = new SearchVideoPage(this,
                    (RecyclerView)findViewById(R.id.listview_search),
                    findViewById(R.id.layout_search_loading),
                    findViewById(R.id.layout_hint_view));
            searchPresenter.onInit();
            // With no tag nothing is requested, and only the empty hint is shown.
            if (videoTag == null) {
                searchPresenter.showNoVideoHint();
            } else {
                searchPresenter.search(videoTag, 1);
                searchPresenter.startLoading();
            }
        } else {
            // This may return null. The join button then keeps its layout visibility, and the join
            // click falls back to the tag-only path.
            activityInfo = XYActivityInfoMgr.getInstance().getActivityInfo(this, activityId);
            if (null != activityInfo && activityInfo.bShownJoinBtn) {
                joinBtn.setVisibility(View.VISIBLE);
            }

            activityPresenter =
                    new TopicVideoPanel(this,
                            (RecyclerView) findViewById(R.id.listview_search),
                            findViewById(R.id.layout_search_loading),
                            findViewById(R.id.layout_hint_view));
            activityPresenter.onInit();
            if (videoTag == null) {
                activityPresenter.showNoVideo();
            } else {
                // Set before searchVideos because that call reads the id, title, list info and
                // listener back from the presenter.
                activityPresenter.topicId = activityId;
                activityPresenter.topicTitle = videoTag;
                VideoListLoader.getInstance().searchVideos(activityPresenter.context,
                        activityPresenter.topicId, activityPresenter.topicTitle,
                        activityPresenter.topicVideoListInfo, activityPresenter.dataChangeListener);
                activityPresenter.startLoading();
            }
        }

        // activityInfo is assigned in more than one place, so the anonymous listener captures this
        // final copy instead.
        XYActivityInfoMgr.XYActivityInfo activityInfo1 = activityInfo;
        joinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With activity info the join passes the activity id and its title. Otherwise it
                // passes a null id and the tag as both tag and title.
                if (null != activityInfo1) {
                    IEditorService iEditorService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IEditorService.class);
                    iEditorService.handleJoinEvent(SearchListActivity.this, activityId, null, activityInfo1.strTitle, "grid");
                } else {
                    IEditorService iEditorService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IEditorService.class);
                    iEditorService.handleJoinEvent(SearchListActivity.this, null, videoTag, videoTag, "grid");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (null != searchPresenter) {
            searchPresenter.release();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pause calls onLoadData on whichever presenter exists, and resume calls onRefresh on it.
        if (null != searchPresenter) {
            searchPresenter.onLoadData();
        }

        if (null != activityPresenter) {
            activityPresenter.onLoadData();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (null != searchPresenter) {
            searchPresenter.onRefresh();
        }
        if (null != activityPresenter) {
            activityPresenter.onRefresh();
        }

        PageStatistics.onPageResume(7, SearchListActivity.class.getSimpleName());
    }

}
