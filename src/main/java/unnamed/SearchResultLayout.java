package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

/**
 * Layout exposing a SearchTagsBaseBinding through getBinding: the hot search tags
 * (comm_view_hot_video_tag) inflated into this view.
 */
public final class SearchResultLayout extends LinearLayout
{
    private SearchTagsBaseBinding binding;

    public final SearchTagsBaseBinding getBinding()
    {
        return this.binding;
    }

    public SearchResultLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.comm_view_hot_video_tag, this, true);
    }
}
