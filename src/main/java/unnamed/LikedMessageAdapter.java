/*
 * Lists like notifications, one MessageItemView per MessageItemInfo, with a LoadMoreFooter after
 * the rows and no header; each row's rendering is left to setDataInfo.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.community.message.model.MessageItemInfo;

import java.util.ArrayList;

public final class LikedMessageAdapter extends BaseRecyclerAdapter<MessageItemInfo> {
  /**
   * Footer state applied by onBindFooterHolder when the footer is bound.
   */
  public int status;

  public LikedMessageAdapter(Context context) {
    items = new ArrayList<>();
    this.context = context;
  }

  @Override
  public final RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup paramViewGroup, int paramInt) {
    return null;
  }

  @Override
  public final RecyclerView.ViewHolder onCreateItemHolder(ViewGroup paramViewGroup, int paramInt) {
    return new LikedViewHolder(LayoutInflater.from(context).inflate(R.layout.comm_recycle_item_msg_liked_item, paramViewGroup, false));
  }

  @Override
  public final RecyclerView.ViewHolder onCreateFooterHolder(ViewGroup paramViewGroup) {
    LoadMoreFooter footer = new LoadMoreFooter(paramViewGroup.getContext());
    // New footers start at status 0; the current status is set on bind.
    footer.setStatus(0);
    return new BaseRecyclerAdapter.BaseViewHolder2(footer);
  }

  @Override
  public final void onBindHeaderHolder(RecyclerView.ViewHolder paramv) {
  }

  @Override
  public final void onBindFooterHolder(RecyclerView.ViewHolder paramv) {
    ((LoadMoreFooter) paramv.itemView).setStatus(status);
  }

  @Override
  public final void onBindItemHolder(RecyclerView.ViewHolder paramv, int paramInt) {
    // The adapter position indexes items as passed, and the whole item goes to
    // MessageItemView.setDataInfo, which does all the binding.
    MessageItemInfo messageItemInfo = items.get(paramInt);

    ((LikedViewHolder) paramv).likedItem.setDataInfo(messageItemInfo);
  }

  @Override
  public final boolean hasFooter() {
    return true;
  }

  @Override
  public final boolean hasHeader() {
    return false;
  }

  /**
   * Set in the constructor; used only to inflate rows.
   */
  private Context context;

  /**
   * Looks up the msg_liked_item view once per holder.
   */
  final class LikedViewHolder extends RecyclerView.ViewHolder {
    public MessageItemView likedItem;

    public LikedViewHolder(View view) {
      super(view);
      likedItem = (MessageItemView) view.findViewById(R.id.msg_liked_item);
    }
  }
}
