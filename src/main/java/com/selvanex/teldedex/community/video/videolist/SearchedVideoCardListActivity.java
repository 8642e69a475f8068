/*
 * Lists the videos found for a search phrase taken from the intent. The phrase is normalised first
 * and then used to look up a cached SearchVideoManager.SearchState. A pull refresh asks the
 * manager to search with that state, and message 1 renders the state's total and video list. Codes
 * 2 and 3 then scroll to and play the autoscroll item once, and a join button opens the editor for
 * either the search tag or a given activityId.
 */
package com.selvanex.teldedex.community.video.videolist;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.community.video.model.XYActivityInfoMgr;
import com.selvanex.teldedex.router.editor.IEditorService;

import java.util.List;

import unnamed.RequestCallback;
import com.selvanex.teldedex.R;
import unnamed.SearchVideoManager;
import unnamed.VideoCardListActivity;
import unnamed.VideoUtils;

public class SearchedVideoCardListActivity extends VideoCardListActivity {

    /**
     * Normalised in onCreate; it serves as the state lookup key, the title text and the tag used
     * when joining without an activity.
     */
    private String            searchWords;
    private int               autoScrollIndex;
    private boolean           pendingAutoScroll;
    /**
     * Shared between onPullRefresh, which passes it to the manager, and message 1, which reads
     * total and videos from it; onCreate sets it to a non-null value.
     */
    private SearchVideoManager.SearchState searchResult;
    private boolean           fromTodo;

    @Override
    public int getListType() {
        return 15;
    }

    @Override
    public boolean isListScrolled() {
        return false;
    }

    @Override
    public void reloadData() {
        if (!fromTodo || paused) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onPullRefresh() {
        SearchVideoManager.getInstance().searchVideos(SearchedVideoCardListActivity.this, searchResult, new RequestCallback() {
            @Override
            public void onRequestResult(boolean success, Object result) {
                // A failed search stops the spinner without redrawing; a successful one posts 1
                // only while handler is non-null.
                if (success) {
                    if(handler!=null){
                        handler.sendEmptyMessage(1);
                    }
                } else {
                    stopRefreshing();
                }
            }
        });
    }

    @Override
    public void onScrollTop() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchWords = getIntent().getStringExtra("intent_extra_key_search_words");
        autoScrollIndex = getIntent().getIntExtra("intent_extra_key_autoscorll_index", 0);
        fromTodo = getIntent().getBooleanExtra("intent_key_from_todo_code", false);
        String orderTypeStr = getIntent().getStringExtra("intent_extra_key_ordertype");
        // A missing or empty order type defaults to "hot"; it is used only when a new search state
        // is built.
        if (TextUtils.isEmpty(orderTypeStr)) {
            orderTypeStr = "hot";
        }
        TextView textView = (TextView) findViewById(R.id.textview_title);

        if (!TextUtils.isEmpty(searchWords)) {
            // The prefix is added only to a non-empty phrase, and in China the result is also
            // trimmed before it is used as the lookup key.
            searchWords = VideoUtils.addHashPrefix(searchWords, AppStateModel.getInstance().isInChina());
            if (AppStateModel.getInstance().isInChina()) {
                searchWords = searchWords.trim();
            }
        }
        // An existing state is reused as it is, so its sort type and results come from the earlier
        // search.
        searchResult = SearchVideoManager.getInstance().getSearchState(searchWords);
        if (searchResult == null) {
            searchResult = new SearchVideoManager.SearchState();
            searchResult.tag = searchWords;
            searchResult.sortType = orderTypeStr;
            if (fromTodo) {
                refreshLayout.setRefreshing(true);
                onPullRefresh();
            }
        } else {
            if (fromTodo) {
                handler.sendEmptyMessage(1);
            }
        }

        textView.setText(searchWords);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoListView.scrollToPosition(0);
            }
        });
        final String activityId = getIntent().getStringExtra("intent_extra_key_activity_id");

        String title = searchWords;
        ImageView btnJoin = (ImageView) findViewById(R.id.btn_join);
        if (TextUtils.isEmpty(activityId) && !fromTodo) {
            btnJoin.setVisibility(View.VISIBLE);
        } else {
            final XYActivityInfoMgr.XYActivityInfo activityInfo = XYActivityInfoMgr.getInstance().getActivityInfo(SearchedVideoCardListActivity.this, activityId);
            if (activityInfo != null && activityInfo.bShownJoinBtn) {
                btnJoin.setVisibility(View.VISIBLE);
                title = activityInfo.strTitle;
            }
        }
        final String finalTitle = title;
        // The listener is attached even when the button stays hidden. It joins by activityId when
        // one was passed, and otherwise by the search words as tag.
        btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoListView != null) {
                    videoListView.stopVideo();
                }
                IEditorService editorService;
                if (TextUtils.isEmpty(activityId)) {
                    editorService = (IEditorService) ARouter.getInstance().navigation(IEditorService.class);
                    editorService.handleJoinEvent(SearchedVideoCardListActivity.this, null, searchWords, finalTitle, "feed");
                } else {
                    editorService = (IEditorService) ARouter.getInstance().navigation(IEditorService.class);
                    editorService.handleJoinEvent(SearchedVideoCardListActivity.this, activityId, null, finalTitle, "feed");
                }
            }
        });

        if (autoScrollIndex > 0 || fromTodo) {
            pendingAutoScroll = true;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            // Renders whatever the shared state holds at that moment, so a redraw before any
            // search shows the state's initial contents.
            int dataLen = searchResult.total;
            List<VideoDetailInfo> videoDetailInfoList = searchResult.videos;
            videoListView.setDataTotalCount(dataLen);
            videoListView.setDataListAndNotify(videoDetailInfoList);
            if (pendingAutoScroll) {
                pendingAutoScroll = false;
                handler.sendEmptyMessageDelayed(2, 0);
            }
            stopRefreshing();
            break;

        case 2:
            // Index 0 skips scrolling, but code 3 still plays the first item 800 ms later.
            if (autoScrollIndex > 0) {
                videoListView.scrollToPosition(autoScrollIndex);
            }
            handler.sendEmptyMessageDelayed(3, 800);
            break;

        case 3:
            videoListView.playVideoAt(autoScrollIndex);
            break;

        default:
            break;
        }
    }

    @Override
    public void onMoreRequested() {

    }

    @Override
    public void onVideoItemClick(VideoDetailInfo videoDetailInfo, int position) {

    }

    @Override
    public void onVideoItemAction(VideoDetailInfo videoDetailInfo, int action) {

    }

    @Override
    public void onItemClicked() {

    }
}
