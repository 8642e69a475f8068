/*
 * Vertical list of video cards built around a VideoCardAdapter. setupAdapter must run first: it
 * sets pageSize, and the list, listener and meAuid setters use the adapter without a null check.
 * The list setters store the list, compute the page count, choose the adapter's load status (0
 * when the total is unknown, 6 when done, 2 otherwise) and send the narrowest change notification
 * they can. preloadVideos can start autoplay on a head holder and queue the next few videos with
 * VideoPreloader, while the stop methods stop the shared VideoPlayerManager.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;

import java.util.ArrayList;
import java.util.List;

public final class VideoRecyclerView extends RecyclerView {
    protected VideoCardAdapter adapter;

    protected int pageSize;
    protected int typeFrom;

    private int dataTotalCount;
    private List<VideoDetailInfo> videoList;
    private int pageCount;
    private boolean hasMore;

    protected View headerView;
    private VideoCardListener listener;
    boolean loadPending;

    protected VideoUtils.DeleteCallback clickListener;

    protected ImageScrollListener decoration;
    public final void setupAdapter(int typeFrom) {
        getContext();
        setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        getContext();

        // The adapter receives both the stored typeFrom field and the argument.
        adapter = new VideoCardAdapter(this.typeFrom, typeFrom);
        adapter.shareResultListener = this.clickListener;
        // The view kept as headerView becomes the adapter's footerView, and insert positions below
        // shift by one when it is set.
        adapter.footerView = this.headerView;
        if (this.decoration != null) {
            addOnScrollListener(this.decoration);
        }
        setAdapter(adapter);
        // The page-count math in the list setters divides by this value, so they rely on this
        // method having run.
        pageSize = 18;
        setVerticalScrollBarEnabled(false);
    }

    /**
     * Call setDataTotalCount first, since the status compares the list size with it. With a total
     * of 50, 36 items give status 2 and 50 give status 6.
     */
    public final void setDataListAndNotify(List<VideoDetailInfo> videoList) {
        if (videoList == null) {
            return;
        }
        int oldLength = this.videoList == null ? 0 : this.videoList.size();
        this.videoList = videoList;
        // 36 items give (35/18)+1 = 2 pages and 37 give 3. An empty list gives 1, because -1/18
        // truncates to 0.
        pageCount = ((videoList.size() - 1) / pageSize) + 1;
        if (this.dataTotalCount <= 0) {
            this.adapter.loadStatus = 0;
        } else if (this.videoList.size() >= this.dataTotalCount) {
            this.adapter.loadStatus = 6;
        } else {
            this.adapter.loadStatus = 2;
        }
        this.adapter.setVideoList(videoList);
        // A first fill, a shrink or an unchanged size refreshes everything. Growth with no header
        // from 18 to 30 inserts 12 items at position 18.
        if (oldLength <= 0 || videoList.size() <= oldLength) {
            this.adapter.notifyDataSetChanged();
            return;
        }
        int insertPosition = this.headerView != null ? oldLength + 1 : oldLength;
        this.adapter.notifyItemRangeInserted(insertPosition, videoList.size() - oldLength);
    }

    public final void setDataTotalCount(int totalCount) {
        this.dataTotalCount = totalCount;
    }

    /**
     * The status comes from hasMore, not from the count. The list is not checked for null.
     */
    public final void appendDataList(List<VideoDetailInfo> videoList, boolean hasMore) {
        int lengthOld = this.videoList == null ? 0 : this.videoList.size();
        this.videoList = videoList;
        this.pageCount = ((videoList.size() - 1) / this.pageSize) + 1;
        this.hasMore = hasMore;

        if (dataTotalCount <= 0) {
            adapter.loadStatus = 0;
        } else {
            if (hasMore) {
                adapter.loadStatus = 2;
            } else {
                adapter.loadStatus = 6;
            }
        }

        adapter.setVideoList(videoList);

        if (lengthOld > 0 && videoList.size() > lengthOld) {
            int refreshStart = lengthOld;

            if (headerView != null) {
                refreshStart++;
            }

            // Example: 18 old items, 36 new, header set: start 19, count 18.
            adapter.notifyItemRangeInserted(refreshStart, videoList.size() - lengthOld);
            return;
        }
        // When nothing more is coming and the size is unchanged, only the last adapter item is
        // rebound to show the new status.
        if (!hasMore && videoList.size() == lengthOld) {
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public final void setListener(VideoCardListener listener) {
        this.listener = listener;
        adapter.itemListener = listener;
    }

    public final void setHeaderView(View headerView) {
        this.headerView = headerView;

        if (adapter != null) {
            adapter.footerView = headerView;
        }
    }

    /**
     * Requires setupAdapter to have run.
     */
    public final void setMeAuid(String meAuid) {
        adapter.meUid = meAuid;
    }

    public final void setTypeFrom(int typeFrom) {
        this.typeFrom = typeFrom;

        if (adapter != null) {
            adapter.pageType = typeFrom;
        }
    }
    public final void preloadVideos(int startPosition) {
        int adjustedStart;
        int cursor;

        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        adjustedStart = startPosition;
        // Does nothing unless the position is currently laid out.
        View view = layoutManager.findViewByPosition(adjustedStart);
        if (view != null) {
            try {
                // Only a VideoDetailHeadHolder at that position triggers playback and preloading.
                if (getChildViewHolder(view) != null
                        && getChildViewHolder(view) instanceof VideoDetailHeadHolder) {
                    VideoDetailHeadHolder viewHolder = (VideoDetailHeadHolder) getChildViewHolder(view);
                    int skipCount = 0;
                    if (AutoPlayConfig.isEnabled(getContext())) {
                        viewHolder.presenter.playerView.execute(view.getContext(), true);
                        // the first item is already playing, so preloading starts after it
                        skipCount = 1;
                    }

                    List<PlaylistItem> list = new ArrayList<PlaylistItem>();

                    cursor = adjustedStart;
                    // Covers positions start + skipCount up to start + preloadCount - 1. With preloadCount
                    // 3 and start 5, that is 5 to 7, or 6 to 7 when autoplay took the first item.
                    while (cursor + skipCount < PreloadConfigManager.getInstance().config.preloadCount + adjustedStart) {
                        int positionNow = cursor + skipCount;
                        // Positions with no video are skipped, so the list may hold fewer than
                        // preloadCount entries.
                        VideoDetailInfo videoDetailInfo = adapter.getVideoDetail(positionNow);
                        if (videoDetailInfo != null) {
                            PlaylistItem playlistItem = new PlaylistItem();
                            playlistItem.url = videoDetailInfo.strMp4URL;
                            // Integer division by 1000, so 15500 becomes 15.
                            playlistItem.duration = videoDetailInfo.nDuration / 1000;
                            playlistItem.owner = videoDetailInfo.strOwner_nickname;
                            list.add(playlistItem);
                        }
                        cursor++;
                    }

                    // The preloader's cache and pending URLs are replaced only when at least one
                    // video was found.
                    if (!list.isEmpty()) {
                        VideoPreloader.clearCache();
                        VideoPreloader.setPendingUrls(list);
                        VideoPreloader.flushPendingUrls();
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Offset 0 puts the item at the top, while the plain scroll only makes it visible. The layout
     * manager must be a LinearLayoutManager.
     */
    @Override
    public final void scrollToPosition(int position) {
        if (getLayoutManager() == null) {
            super.scrollToPosition(position);
        } else {
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    public final int getCurPageNum() {
        return this.pageCount;
    }

    /**
     * Returns 0 when nothing is laid out.
     */
    public final int getFocusVisibleVideoItemPos() {
        LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
        if (lm.getChildCount() > 0) {
            return lm.findLastVisibleItemPosition();
        }
        return 0;
    }

    /**
     * position is an index into the stored list, and out-of-range values throw from List.remove.
     */
    public final void removeItem(int position) {
        if (this.videoList != null) {
            this.videoList.remove(position);
            this.adapter.notifyDataSetChanged();
        }
    }

    /** Shows a new list: setDataListAndNotify when hasMore is unknown, appendDataList's status otherwise. */
    public final void setDataList(List<VideoDetailInfo> videoList, boolean hasMore) {
        appendDataList(videoList, hasMore);
    }

    /** Plays (when auto play is on) and preloads from the given position. */
    public final void playVideoAt(int position) {
        preloadVideos(position);
    }

    public final void autoPlayItem(int position) {
        preloadVideos(position);
    }

    public final void locateItem(int position) {
        scrollToPosition(position);
    }

    public final void stopVideo() {
        releasePlayer();
    }

    public final void releasePlayer() {
        VideoPlayerManager.getInstance(getContext()).stop();
    }

    /**
     * Marks a load as pending before stopping playback.
     */
    public final void suspend() {
        this.loadPending = true;
        releasePlayer();
    }
    public final class Slot {
    }

    /**
     * setupAdapter must be called after construction, before any data or listener is set.
     */
    public VideoRecyclerView(android.content.Context context) {
        super(context);
    }

    public VideoRecyclerView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
