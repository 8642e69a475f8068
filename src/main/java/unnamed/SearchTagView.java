/*
 * setTagList only copies the tags, and refresh rebuilds the chips, so both calls are needed to
 * show new tags. Each chip is a centred TextView holding the keyword, with 8 dp padding on the
 * sides, 4 dp on top and bottom, and a 4 dp margin. A tap goes to listener when one is set.
 * Otherwise it posts a SearchTagItem carrying source and the tag on the default EventBus.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.selvanex.teldedex.community.search.api.model.SearchTagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Hot search tags as a wrapping row of chips; tapping one calls the listener with its tag.
 */
public class SearchTagView extends FlexboxLayout {

    public interface OnTagClickListener {
        void onTagClick(SearchTagBean tag);
    }

    private final List<SearchTagBean> tags = new ArrayList<>();
    public OnTagClickListener listener;
    /** Where the tags come from ("hot_tag", "history"); sent with the click event. */
    public String source;

    public SearchTagView(Context context) {
        this(context, null);
    }

    public SearchTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }

    public void setTagList(List<SearchTagBean> list) {
        tags.clear();
        // A null list just leaves the tags empty.
        if (list != null) {
            tags.addAll(list);
        }
    }

    /** Shows the tags set last. */
    public void refresh() {
        // Removes the previous chips so repeated refreshes do not stack duplicates.
        removeAllViews();
        // pad is 8 dp in pixels; the vertical padding and all margins use half of it.
        int pad = DimenUtils.dpToPx(getContext(), 8);
        for (final SearchTagBean tag : tags) {
            TextView chip = new TextView(getContext());
            chip.setText(tag.keyword);
            chip.setGravity(Gravity.CENTER);
            chip.setPadding(pad, pad / 2, pad, pad / 2);
            chip.setOnClickListener(v -> {
                // listener is read when the chip is tapped, so setting it after refresh still
                // takes effect.
                if (listener != null) {
                    listener.onTagClick(tag);
                } else {
                    // the search screen listens for the tapped tag
                    SearchTagItem item = new SearchTagItem();
                    item.keyword = source;
                    item.type = tag.keyword;
                    item.tagBean = tag;
                    org.greenrobot.eventbus.EventBus.getDefault().post(item);
                }
            });
            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(pad / 2, pad / 2, pad / 2, pad / 2);
            addView(chip, lp);
        }
    }
}
