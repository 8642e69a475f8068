/*
 * Shows share platforms as equal-width children of one horizontal row. setData throws away the old
 * children and rebuilds one item view per provider. A tap reports only the index, so the listener
 * has to call getItem to get the provider at that position.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The platforms of the share-result page in a row, each as its icon over its name; a tap reports
 * the platform's position.
 */
public final class ShareResultSnsListView extends LinearLayout {
    /**
     * Kept in the same order as the child views, so a reported position indexes this list
     * directly.
     */
    private final List<LoginProviderList.LoginProvider> items = new ArrayList<>();

    public ShareResultSnsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Clears first, so a null list leaves an empty row and no stale items.
     */
    public void setData(List<LoginProviderList.LoginProvider> list, final BaseRecyclerAdapter.ItemClickListener listener) {
        items.clear();
        removeAllViews();
        if (list == null) {
            return;
        }
        items.addAll(list);
        for (int i = 0; i < items.size(); i++) {
            ShareResultSnsItemView itemView = new ShareResultSnsItemView(getContext());
            itemView.setSnsInfo(items.get(i));
            // A final copy of i, so each click listener reports its own position.
            final int position = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            // Width 0 with weight 1 gives every item an equal share of the row's width.
            addView(itemView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /**
     * Returns null for a position outside the list instead of throwing.
     */
    public LoginProviderList.LoginProvider getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }
}
