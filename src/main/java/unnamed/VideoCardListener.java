/*
 * Callbacks for card clicks, follow taps and list end, load-more and refresh, passed into the card
 * adapter's views.
 */
package unnamed;

import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;

public interface VideoCardListener {
    void onItemClick(VideoDetailInfo videoDetailInfo, int position);

    void onItemFollowClick(VideoDetailInfo videoDetailInfo, int position);

    void onListEnd();

    void onListLoadMore();

    void onListRefresh();
}
