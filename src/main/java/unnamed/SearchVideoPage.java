/*
 * Drives a two-column staggered grid of video search results for one tag. search starts or
 * continues a SearchState through SearchVideoManager. On each response it may post a delayed
 * message to SearchHandler, which shows the no-result or blocked hint, and refreshAdapter then
 * sets the adapter's status value and video list. The scroll listener asks for the next page near
 * the end of the list. Item taps open the feed player or the author's page. Pages hold 18 videos,
 * and both the scroll check and refreshAdapter rely on that size to tell whether more pages
 * remain.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.router.VideoRouter;

import java.lang.ref.WeakReference;

public class SearchVideoPage
        extends RecyclerPageController
{
    private static final String TAG = "mac";
    private SearchVideoManager.SearchState searchState;
    /**
     * The same value 18 appears as a literal in the scroll listener and in refreshAdapter, and all
     * three must agree.
     */
    private final int pageSize = 18;
    private SearchVideoPage.SearchHandler handler = null;
    private StaggeredVideoListAdapter adapter = null;
    /**
     * Set true after a successful first page and false after a blocked response. onRefresh redraws
     * only while it is true.
     */
    private boolean loaded = false;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener()
    {
        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState)
        {
            // Nothing is paged until a search has produced videos.
            if ((SearchVideoPage.this.searchState == null) || (SearchVideoPage.this.searchState.videos == null)) {
                return;
            }
            int i = SearchVideoPage.this.adapter.getItemCount();
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager)recyclerView.getLayoutManager();
            layoutManager.invalidateSpanAssignments();
            int[] positions = layoutManager.findLastVisibleItemPositions((int[]) null);
            // load the next page once the list is scrolled close to its end
            if ((i - 12 > 0) && (newState == 0) && (positions[0] >= i - 12))
            {
              if (!NetworkUtils.isConnected(SearchVideoPage.this.context, true))
              {
                  // When offline, it shows a toast, sets adapter status 0 and redraws the last
                  // item without sending a request.
                  ToastUtils.show(SearchVideoPage.this.context, R.string.xiaoying_str_com_msg_network_inactive, 1);
                  SearchVideoPage.this.adapter.status = 0;
                  SearchVideoPage.this.adapter.refreshLastItem();
                  return;
              }
              // More pages remain while total exceeds the number of pages loaded times 18. A total
              // of 40 after 2 pages (36) requests page 3; after 3 pages (54) paging stops.
              if ((SearchVideoPage.this.searchState != null) && (SearchVideoPage.this.searchState.total > SearchVideoPage.this.searchState.page * 18))
              {
                  SearchVideoPage page = SearchVideoPage.this;
                  String tag = SearchVideoPage.this.searchState.tag;
                  int nextPage = SearchVideoPage.this.searchState.page + 1;
                  // The page passed here is never 1, so search reuses the current state, and the
                  // manager fetches the page after state.page.
                  page.search(tag, nextPage);
              }
            }
        }
    };
    private StaggeredVideoListAdapter.OnVideoItemActionListener itemListener = new StaggeredVideoListAdapter.OnVideoItemActionListener()
    {
        @Override
        public final void onThumbClick(int position)
        {
          // Opens the feed player at the tapped position with the current tag, or an empty tag
          // when no search has run, and page-from value 15.
          VideoRouter.getRouterBuilder("/VideoCommunity/FeedVideoActivity/entry")
                  .withString("extra_video_type_hashtag", SearchVideoPage.this.searchState != null ? SearchVideoPage.this.searchState.tag : "")
                  .withInt("extra_video_position", position)
                  .withInt("extra_video_page_from", 15)
                  .withTransition(R.anim.activity_right_enter_translate, R.anim.activity_left_exit_translate)
                  .navigation(SearchVideoPage.this.context);
        }

        @Override
        public final void onActionClick(int position)
        {
            // The owner's page is opened only for an existing item. The cast below requires
            // context to be an Activity.
            if ((SearchVideoPage.this.adapter == null) || (SearchVideoPage.this.adapter.getItem(position) == null)) {
                return;
            }
            VideoDetailInfo info = (VideoDetailInfo) SearchVideoPage.this.adapter.getItem(position);
          if (info != null) {
              CommunityRouter.openUserPage((Activity) SearchVideoPage.this.context, 15, info.strOwner_uid, null);
          }
        }
    };

    /**
     * Shows content and sets the adapter status. It is 0 when there is no state or the total is
     * zero, 6 once page * 18 reaches total (for example 2 pages with a total of 30), and 2
     * otherwise. The list is pushed only when the state holds videos.
     */
    private void refreshAdapter()
    {
        showContent();
        if (this.searchState == null) {
            this.adapter.status = 0;
        } else if (this.searchState.total == 0) {
            this.adapter.status = 0;
        } else if (this.searchState.page * 18 >= this.searchState.total) {
            this.adapter.status = 6;
        } else {
            this.adapter.status = 2;
        }
        if ((this.searchState != null) && (this.searchState.videos != null))
        {
            this.adapter.setVideoList(this.searchState.videos);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onInit()
    {
        super.onInit();
        this.adapter = new StaggeredVideoListAdapter(this.context);
        this.adapter.listener = this.itemListener;
        // Two spans with vertical orientation (1). Gap strategy 0 turns off the manager's gap
        // handling.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, 1);
        layoutManager.setGapStrategy(0);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnScrollListener(this.scrollListener);
    }

    @Override
    public void onLoadData() {}

    @Override
    public void onRefresh()
    {
        // There is nothing to redraw before the first successful page.
        if (this.loaded) {
            refreshAdapter();
        }
    }

    @Override
    public void onRetry()
    {
        // Only discards the state cached in the manager; it does not start a new search.
        if (this.searchState != null) {
            SearchVideoManager.getInstance().removeSearchState(this.searchState.tag);
        }
    }

    public SearchVideoPage(Context context, RecyclerView recyclerView, View view1, View view2)
    {
        super(context, recyclerView, view1, view2);
        // The handler holds the page through a WeakReference, so pending delayed messages do not
        // keep the page alive.
        this.handler = new SearchHandler(this);
    }

    static void doNothing() {}

    public final void showNoVideoHint()
    {
        // Replaces the error view's image and text with the no-video hint, then shows it.
        ImageView hintImage = (ImageView)this.errorView.findViewById(R.id.img_hint);
        TextView hintText = (TextView)this.errorView.findViewById(R.id.text_hint);
        hintImage.setImageResource(R.drawable.comm_icon_search_video);
        hintText.setText(R.string.xiaoying_str_community_search_no_video);
        showError();
    }

    public final void search(String tag, int page)
    {
        Logger.d(TAG, "search video : " + tag + ", pagenum : " + page);
        // A fresh state sorted by "hot" at page 0 is made when there is no state or page is 1, so
        // the manager fetches page 1. Any other page reuses the current state, whatever number is
        // passed.
        if ((this.searchState == null) || (page == 1))
        {
            this.searchState = new SearchVideoManager.SearchState();
            this.searchState.tag = tag;
            this.searchState.page = 0;
            this.searchState.sortType = "hot";
        }
        SearchVideoManager.getInstance().searchVideos(this.context, this.searchState, new RequestCallback<SearchVideoManager.SearchState>()
        {
            @Override
            public final void onRequestResult(boolean success, SearchVideoManager.SearchState state)
            {
              if (success)
              {
                  // Only the first page chooses, after 500 ms, between the no-result hint (message
                  // 2) and message 5. Later pages just refresh.
                  if (state.page == 1)
                  {
                    if (state.total <= 0) {
                        SearchVideoPage.this.handler.sendEmptyMessageDelayed(2, 500L);
                    } else {
                        SearchVideoPage.this.handler.sendEmptyMessageDelayed(5, 500L);
                    }
                      SearchVideoPage.this.loaded = true;
                  }
              }
              else if (state.blocked)
              {
                  // A blocked failure shows the sensitive-search hint after 500 ms and clears
                  // loaded. Other failures only refresh.
                  SearchVideoPage.this.handler.sendEmptyMessageDelayed(3, 500L);
                if (SearchVideoPage.this.dataSource != null) {
                    DataSource dataSource1 = SearchVideoPage.this.dataSource;
                }
                  SearchVideoPage.this.loaded = false;
              }
                // Runs for every response. Because the hint is delayed, it replaces the content
                // that refreshAdapter shows here.
                SearchVideoPage.this.refreshAdapter();
              if (SearchVideoPage.this.dataSource != null)
              {
                DataSource dataSource1 = SearchVideoPage.this.dataSource;
                  SearchVideoManager.SearchState currentState = SearchVideoPage.this.searchState;
              }
            }
        });
    }

    /**
     * Handles the delayed messages: 2 shows the no-video hint, 3 shows the blocked-search hint,
     * and 5 or any other value changes nothing on screen.
     */
    static final class SearchHandler
            extends Handler
    {
        private final WeakReference<SearchVideoPage> activityRef;

        public SearchHandler(SearchVideoPage page)
        {
            this.activityRef = new WeakReference(page);
        }

        @Override
        public final void handleMessage(Message message)
        {
            SearchVideoPage searchVideoPage = (SearchVideoPage)this.activityRef.get();
            // The page may have been collected while the message was pending.
            if (searchVideoPage == null) {
                return;
            }
            switch (message.what)
            {
                default:
                    break;
                case 3:
                    // Builds the same sequence as showNoVideoHint, but with the sensitive-search
                    // image and text.
                    searchVideoPage.showContent();
                    ImageView hintImage = (ImageView)searchVideoPage.errorView.findViewById(R.id.img_hint);
                    TextView hintText = (TextView)searchVideoPage.errorView.findViewById(R.id.text_hint);
                    hintImage.setImageResource(R.drawable.comm_icon_search_illegality);
                    hintText.setText(R.string.xiaoying_str_community_search_sensitive_error);
                    searchVideoPage.showError();
                    break;
                case 5:
                    SearchVideoPage.doNothing();
                    break;
                case 2:
                    searchVideoPage.showNoVideoHint();
            }
        }
    }
}
