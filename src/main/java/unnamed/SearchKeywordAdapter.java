/*
 * Shows keyword suggestions in a RecyclerView and colours each row's text up to the end of the
 * typed keyword. Taps are reported to the inherited itemClickListener by adapter position. Only
 * item rows are built: header, footer and staggered layout are all turned off, and the status and
 * header builders return null.
 */
package unnamed;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.community.search.api.model.SearchKeywordInfo;

public final class SearchKeywordAdapter
  extends BaseRecyclerAdapter<SearchKeywordInfo>
{
  /**
   * Package-private and set from outside the class. When it is empty, or not found in a row, that
   * row's whole text is coloured.
   */
  String keyword;
  
  @Override
  public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent)
  {
    return null;
  }
  
  @Override
  public final RecyclerView.ViewHolder createHeaderHolder(ViewGroup parent, int viewType)
  {
    return null;
  }
  
  @Override
  public final void recycleStatusHolder(RecyclerView.ViewHolder viewHolder) {}

  @Override
  public final void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position)
  {
    // The cast depends on item rows coming from createItemHolder.
    KeywordViewHolder holder = (KeywordViewHolder)viewHolder;
    SearchKeywordInfo info = getItem(position);
    if (info == null) {
      return;
    }
    holder.itemView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        if (SearchKeywordAdapter.this.itemClickListener != null) {
          // Reports the position captured when the row was bound, so a row that moves without
          // being rebound reports its old position.
          SearchKeywordAdapter.this.itemClickListener.onItemClick(position);
        }
      }
    });
    String text = info.keyword;
    if (text != null) {
      text = text.trim();
    }
    // A null keyword becomes an empty span, so setSpan below gets the valid range 0 to 0.
    SpannableString spannable = new SpannableString(text == null ? "" : text);
    // highlight from the start up to the end of the typed keyword
    int end = spannable.length();
    if ((!TextUtils.isEmpty(this.keyword)) && (!TextUtils.isEmpty(text)) && (text.contains(this.keyword))) {
      // For example, the text "new videos" with the keyword "vid" gives end = 4 + 3 = 7, so "new
      // vid" is coloured. Only the first occurrence of the keyword counts.
      end = text.indexOf(this.keyword) + this.keyword.length();
    }
    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#ff774e")), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    holder.keywordView.setText(spannable);
  }
  
  @Override
  public final RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType)
  {
    return new KeywordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comm_view_search_keyword_list_item, parent, false));
  }
  
  @Override
  public final void releaseItemHolder(RecyclerView.ViewHolder viewHolder) {}
  
  @Override
  public final boolean usesStaggeredLayout()
  {
    return false;
  }
  
  @Override
  public final boolean hasHeader()
  {
    return false;
  }

  /** Its status row (createViewHolder) is none, so there is no footer either. */
  @Override
  public final boolean hasFooter()
  {
    return false;
  }
  
  final class KeywordViewHolder
    extends BaseRecyclerAdapter<SearchKeywordInfo>.BaseViewHolder2
  {
    TextView keywordView;
    ImageView dividerView;
    
    public KeywordViewHolder(View view)
    {
      super(view);
      // Both views are looked up once per inflated row and reused on every bind.
      this.keywordView = ((TextView)view.findViewById(R.id.textview_keyword));
      this.dividerView = ((ImageView)view.findViewById(R.id.img_divider));
    }
  }
}
