/*
 * Drives a paged blacklist list. `loadPage` fetches a page off the main thread, converts the
 * entries to `BlacklistItem`s, fills or extends the adapter and sets the footer state. The scroll
 * listener requests the next page once scrolling stops near the end. Taps reported by the adapter
 * become block or unblock requests, tracked in `pendingPositions` until they answer. A reply mutes
 * or unmutes the user's conversation, while an error reverts the row's flag. `showLoadingFooter`
 * must run before any load or tap, because it creates the adapter and that list.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvanex.teldedex.community.follow.api.model.BlackListResult;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlacklistItems.BlacklistItem;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class BlacklistListController extends ListPageController {
	
	/**
	 * The last page requested, starting at 1, which is the page that replaces the list.
	 */
	int page = 0;
	/**
	 * The total reported with page 1, compared against `page * 30` to decide whether more pages
	 * exist.
	 */
	int totalCount = 0;
	/**
	 * Positions with a block or unblock request in flight. A position can appear more than once,
	 * and each reply removes one occurrence.
	 */
	ArrayList<Integer> pendingPositions = null;
	
	BlacklistAdapter adapter = null;
	
	public BlacklistListController(Context context,
			ListView listView,
			View loadingView,
			View errorView) {
		super(context, listView, loadingView, errorView);
	}
	
	@Override
	public void onInit() {
		pendingPositions.clear();
		super.onInit();
	}
	
	@Override
	public void showLoadingFooter() {
		super.showLoadingFooter();

		// Creates the adapter, the pending list and the scroll listener, which every later load
		// and toggle depends on.
		pendingPositions = new ArrayList<Integer>();
		adapter = new BlacklistAdapter(context);
		adapter.toggleListener = toggleListener;
		listView.setAdapter(adapter);
		listView.setOnScrollListener(scrollListener);
	}
	
	public void loadPage(final int pageNum) {
		// The page number is recorded before the request so that `onError` can roll it back.
		page = pageNum;
		BlacklistApi.fetchBlacklist(UserServiceProxy.getUserId(), pageNum)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new SingleObserver() {
			
			@Override
			public void onSubscribe(Disposable d) {
			}
			
			@Override
			public void onSuccess(Object object) {
				BlackListResult result = (BlackListResult) object;
				// Only page 1 carries the total, and a total of zero or less switches to the
				// empty-state view.
				if (pageNum == 1) {
					totalCount = result.total;
					if (totalCount <= 0) {
						ImageView errorImage = (ImageView) errorView.findViewById(R.id.img_hint);
						TextView errorHint = (TextView) errorView.findViewById(R.id.text_hint);
						errorImage.setImageResource(R.drawable.comm_bg_no_fans);
						errorHint.setText(R.string.xiaoying_str_community_search_no_user);
						
						if (errorView != null) {
							errorView.setVisibility(View.VISIBLE);
						}
						
						listView.setVisibility(View.GONE);
					}
				}
				
				List<BlackListResult.BlackListInfo> entries = result.users;
				List<BlacklistItem> items = new ArrayList<BlacklistItem>();
				// A null or empty users list leaves `items` empty, which leads to the empty-state
				// branch below.
				if (entries != null && !entries.isEmpty()) {
					for(BlackListResult.BlackListInfo info : entries){
						BlacklistItem item = new BlacklistItem();
						item.userId = info.auid;
						item.avatarUrl = info.profileImageUrl;
						item.nickname = TextSanitizer.sanitize( info.nickName);
						// Each loaded row starts with `followed` false.
						item.followed = false;
						items.add(item);
					}
				}
				showList();
				
				if (items.size() > 0) {
					// The first page replaces the adapter's list; later pages are added to it.
					if (pageNum == 1) {
						adapter.items = items;
					} else {
						// Later pages append to the list that page 1 assigned.
						adapter.items.addAll(items);
					}
					adapter.notifyDataSetChanged();

					// For example, with `page` 2 and a total of 50, 60 > 50 gives status 6, while
					// a total of 100 gives status 2.
					int DEFAULT_PAGE_SIZE = 30;
					if (totalCount == 0) {
						footerView.setStatus(0);
					}
					else if (page * DEFAULT_PAGE_SIZE > totalCount) {
						footerView.setStatus(6);
					}
					else {
						footerView.setStatus(2);
					}
				}
				else {
					ImageView errorImage = (ImageView) errorView.findViewById(R.id.img_hint);
					TextView errorHint = (TextView) errorView.findViewById(R.id.text_hint);
					errorImage.setImageResource(R.drawable.comm_bg_no_fans);
					errorHint.setText(R.string.xiaoying_str_community_search_no_user);
					
					if (errorView != null) {
						errorView.setVisibility(View.VISIBLE);
					}
					
					listView.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onError(Throwable t) {
				// The scroll listener pre-increments `page`, so stepping back lets the next scroll
				// request the same page again.
				page = pageNum - 1;
			}
		});
	}
	
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		
		private int lastVisibleItem = 0;
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Start loading the next page once the user is within this many rows of the end
			final int bufferSize = 24;
			// For example, an adapter count of 31 with no headers and one footer gives 31 − 0 − 1
			// − 24 = 6. A list of 24 data rows or fewer never triggers paging.
			int loadBuffer = listView.getAdapter().getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount() - bufferSize;
			if (loadBuffer > 0) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if(lastVisibleItem >= (loadBuffer)) {
						if (!NetworkUtils.isConnected(context, true)) {
							ToastUtils.show(context, R.string.xiaoying_str_com_msg_network_inactive, 1);
							footerView.setStatus(0);
							return;
						}
						
						// Fetches only while the total exceeds the rows already covered: with
						// `page` 2 and a total of 75, 75 > 60, so page 3 is loaded.
						if (totalCount > page * 30) {
							loadPage(++page);
						}
					}
				}
			}
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Stores the index just past the last visible data row, which is read when scrolling
			// stops.
			lastVisibleItem = firstVisibleItem + visibleItemCount - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
		}
	};
	
	private BlacklistAdapter.OnFollowToggleListener toggleListener = new BlacklistAdapter.OnFollowToggleListener() {
		
		@Override
		public void onFollowChanged(final int position, boolean isFollowed) {
			// True routes to `unfollowUser`, the unblock request, and false to `followUser`, the
			// block request.
			if (isFollowed) {
				unfollowUser(position);
				return;
			}
			else {
				followUser(position);
				return;
			}
		}
	};
	
	private void followUser(final int position) {
		// Queued before the request; the reply or error takes its own row out again.
		pendingPositions.add(position);
		// Returns null when the adapter has no list yet.
		BlacklistItem item = (BlacklistItem) adapter.getItem(position);
		if (item != null) {
			BlacklistApi.block(item.userId)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new SingleObserver() {
				
				@Override
				public void onSubscribe(Disposable d) {
				}
				
				@Override
				public void onSuccess(Object object) {
					// Responses are matched to the row whose request they answer
					if (pendingPositions.remove(Integer.valueOf(position))) {
						
						// Reached only while the position was still queued. Removing a boxed
						// `Integer` deletes that value rather than the element at that index.
						if (adapter.getItem(position) != null) {
							BlacklistItem item = (BlacklistItem) adapter.getItem(position);
							// On success the user's conversation is unmuted, the adapter's pending
							// flag is cleared, and the rebind restores the button text.
							ImServiceMgr.getInstance().unmuteConversation(item.userId);
							adapter.clearPending(position);
							adapter.notifyDataSetChanged();
						}
					}
				}
				
				@Override
				public void onError(Throwable t) {
					t.printStackTrace();
					// The error path always dequeues the position and restores `followed` to true,
					// the value before the tap flipped it. It also clears the pending flag so the
					// row can be tapped again.
					pendingPositions.remove(Integer.valueOf(position));
					BlacklistItem item = (BlacklistItem) adapter.getItem(position);
					if (item != null) {
						item.followed = true;
						adapter.clearPending(position);
						adapter.notifyDataSetChanged();
					}
				}
			});
		}
	}
	
	private void unfollowUser(final int position) {
		// Mirrors `followUser` with an unblock request. Success mutes the user's conversation, and
		// an error restores `followed` to false.
		pendingPositions.add(position);
		BlacklistItem item = (BlacklistItem) adapter.getItem(position);
		if (item != null) {
			BlacklistApi.unblock(item.userId)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new SingleObserver() {
				
				@Override
				public void onSubscribe(Disposable d) {
				}
				
				@Override
				public void onSuccess(Object object) {
					// Responses are matched to the row whose request they answer
					if (pendingPositions.remove(Integer.valueOf(position))) {
						
						BlacklistItem item = (BlacklistItem) adapter.getItem(position);
						if (item != null) {
							ImServiceMgr.getInstance().muteConversation(item.userId);
							adapter.clearPending(position);
							adapter.notifyDataSetChanged();
						}
					}
				}
				
				@Override
				public void onError(Throwable t) {
					t.printStackTrace();
					pendingPositions.remove(Integer.valueOf(position));
					BlacklistItem item = (BlacklistItem) adapter.getItem(position);
					if (item != null) {
						item.followed = false;
						adapter.clearPending(position);
						adapter.notifyDataSetChanged();
					}
				}
			});
		}
	}
}
