/*
 * Binds blacklist rows (avatar, nickname and a toggle button) into list views and turns button
 * taps into calls on `OnFollowToggleListener`. The owning code sets `items` and `toggleListener`
 * directly, since both are package-private. `pending` marks rows whose toggle request is still
 * running, so further taps on them are ignored until the owner calls `clearPending`. A tap shows
 * the spinner, reports the new state and flips `item.followed` at once. A later rebind through
 * `updateFollowState` hides the spinner again.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.util.List;

import unnamed.BlacklistItems.BlacklistItem;

public final class BlacklistAdapter extends BaseAdapter {
	
	/**
	 * Receives the row position and the state the row is switching to, which is the negation of
	 * its current `followed` flag.
	 */
	public interface OnFollowToggleListener {
		public void onFollowChanged(int position, boolean isFollowed);
	}
	
	private Context context = null;
	List<BlacklistItem> items = null;
	OnFollowToggleListener toggleListener = null;
	
	/**
	 * Keyed by row position and true while a toggle request for that row is outstanding. A missing
	 * key counts as not pending.
	 */
	private SparseBooleanArray pending = new SparseBooleanArray();
	
	public BlacklistAdapter(Context context) {
		this.context = context;
		pending.clear();
	}
	
	/**
	 * Stores false rather than deleting the key, which makes the row accept taps again. The owner
	 * calls this once the row's request has finished.
	 */
	public void clearPending(int position) {
		pending.put(position, false);
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.comm_view_blacklist_item, null);
			holder = new ViewHolder();
			holder.avatarView = (DynamicLoadingImageView) convertView.findViewById(R.id.img_avatar);
			holder.avatarView.setOval(true);
			holder.nameView = (TextView) convertView.findViewById(R.id.text_name);
			holder.removeButton = convertView.findViewById(R.id.btn_remove);
			// The holder is kept in the view tag so recycled rows skip the `findViewById` lookups.
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final BlacklistItem item = items.get(position);
		holder.avatarView.setImageURI(item.avatarUrl);
		holder.nameView.setText(item.nickname);
		// `profileClickListener` reads this user id back from the tag to open that user's page.
		holder.avatarView.setTag(item.userId);
		holder.avatarView.setOnClickListener(profileClickListener);
		holder.removeButton.setBackgroundResource(R.drawable.comm_selector_btn_small_yellow);
		// Every bind resets the button to its text state, so `notifyDataSetChanged` is what hides
		// the spinner shown during a toggle.
		holder.updateFollowState(item.followed);
		
		// The position is set again on every bind because `convertView` is recycled across
		// positions, and the shared listener relies on it to find the row.
		holder.removeButton.setTag(position);
		holder.removeButton.setOnClickListener(followClickListener);
		
		return convertView;
	}
	
	final class ViewHolder {
		public DynamicLoadingImageView avatarView;
		public TextView nameView;
		public View removeButton;
		
		public void updateFollowState(boolean isFollowed) {
			TextView textView = ((TextView) removeButton.findViewById(R.id.follow_btn));
			textView.setVisibility(View.VISIBLE);
			((ProgressBar) removeButton.findViewById(R.id.follow_waiting)).setVisibility(View.GONE);
			textView.setText(
					isFollowed ? 
							R.string.xiaoying_str_community_blacklist_state_add :
							R.string.xiaoying_str_community_blacklist_state_remove
					);
		}
	}
	
	private View.OnClickListener profileClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The id comes from the tag set in `getView`, and null or empty ids are ignored. The
			// cast requires that the adapter was built with an Activity context.
			String userId = (String) view.getTag();
			if (!TextUtils.isEmpty(userId)) {
				CommunityRouter.openUserPage((Activity) context, 18, userId, null);
			}
		}
	};
	
	private View.OnClickListener followClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// When offline, a tap only shows a toast and leaves the row and its state unchanged.
			if (!NetworkUtils.isConnected(context, true)) {
				ToastUtils.show(context, R.string.xiaoying_str_com_msg_network_inactive, 1);
				return;
			}
			
			int position = (Integer) view.getTag();
			// Ignore clicks while a request for this row is still running
			boolean isPending = pending.indexOfKey(position) >= 0 ? pending.get(position) : false;
			if (!isPending) {
				if (items == null || toggleListener == null)
					return;
				final BlacklistItem item = items.get(position);
				// Here `view` is the tapped `removeButton`, so these lookups find that row's own
				// text and spinner.
				TextView textView = ((TextView) view.findViewById(R.id.follow_btn));
				((ProgressBar) view.findViewById(R.id.follow_waiting)).setVisibility(View.VISIBLE);
				textView.setVisibility(View.INVISIBLE);
				// For example, with `followed` true the row is marked pending, the listener is
				// told false, and then the flag is set to false. The controller's request
				// callbacks are delivered later on the main thread, so its error path can still
				// restore the earlier value.
				if (item.followed) {
					pending.put(position, true);
					if (toggleListener != null) {
						toggleListener.onFollowChanged(position, false);
					}
					item.followed = false;
				}
				else {
					pending.put(position, true);
					if (toggleListener != null) {
						toggleListener.onFollowChanged(position, true);
					}
					item.followed = true;
				}
			}
		}
	};
}
