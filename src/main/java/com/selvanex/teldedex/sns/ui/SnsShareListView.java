/*
 * Shows a horizontal row of share providers, each with an icon and a name, spaced to fit the
 * view's width. setShareData installs a horizontal layout manager and a new adapter, then posts a
 * runnable that runs after layout. That runnable works out the gap between items, swaps in a
 * matching item decoration and only then gives the list to the adapter. A scroll listener rebinds
 * the first row when scrolling settles with that row visible, which replays the adapter's
 * first-item animation when animateFirst is on. The adapter is created only by setShareData, so
 * getShareItem needs that call first.
 */
package com.selvanex.teldedex.sns.ui;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.sns.biz.R;
import com.bumptech.glide.Glide;

import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.DimenUtils;
import unnamed.LoginProviderList;
import unnamed.ScreenInfo;
import unnamed.ShareViewHolder;
import unnamed.SnsResHelper;

public class SnsShareListView extends RecyclerView {
    public ShareListAdapter adapter;
    private List<LoginProviderList.LoginProvider> snsList;
    /**
     * Gap before the first item and after the last; as a static it is converted from dp once, when
     * the class is loaded.
     */
    private static final int sideMargin = DimenUtils.dpToPx(15);
    /**
     * Width the spacing math assumes for every item; it is not read from the inflated layout.
     */
    private static final int itemWidth = DimenUtils.dpToPx(44);
    /**
     * Copied into the adapter only inside setShareData, so it must be set before that call to take
     * effect.
     */
    public boolean animateFirst = false;

    public SnsShareListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call installs a new layout manager and adapter and adds one more scroll listener and,
     * once posted, replaces the item decoration of the earlier call.
     */
    public final void setShareData(final List<LoginProviderList.LoginProvider> list, BaseRecyclerAdapter.ItemClickListener listener) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        setLayoutManager(layoutManager);

        adapter = new ShareListAdapter();
        adapter.itemClickListener = listener;
        adapter.animateFirst = animateFirst;
        setAdapter(adapter);

        // Stored at once, while the adapter gets the list only in the posted runnable, so until it
        // runs getSnsList already returns the new list but no rows are shown.
        snsList = list;

        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Gives RecyclerView.NO_POSITION (-1) when nothing is laid out, which fails
                    // the check below.
                    int position = layoutManager.findFirstVisibleItemPosition();
                    Log.d("SnsShareListView", "[onScrollStateChanged] idle. " + position);
                    if (position == 0) {
                        // Rebinding row 0 runs onBindViewHolder again, which restarts the
                        // first-item animation when the adapter's animateFirst is set.
                        adapter.notifyItemChanged(position);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Posted so the measured width is known; before the first measure it is 0, and the screen
        // width is used instead.
        post(new Runnable() {
            @Override
            public void run() {
                // Example at 3x density (sideMargin 45, itemWidth 132) with width 1080: 7 items
                // give (1080-45-594)/4 = 110, so 4.5 items fit; 3 items give (1080-90-396)/2 =
                // 297; with one item the divisor is 1 and the gap is never used.
                int totalWidth = (getMeasuredWidth() > 0 ? getMeasuredWidth() : ScreenInfo.getInstance().width);
                // more than five items: space them so that four and a half fit on screen
                int itemOffset = (list.size() > 5) ?
                        ((int)((totalWidth - sideMargin - (itemWidth * 4.5f)) / 4.0f)) :
                        ((totalWidth - (sideMargin * 2) - itemWidth * list.size()) / (list.size() - 1 > 0 ? list.size() - 1 : 1));
                // Removing index 0 drops the decoration of an earlier call so offsets don't stack;
                // any other decoration at index 0 would be removed instead.
                if (getItemDecorationCount() > 0) {
                    removeItemDecorationAt(0);
                }
                addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        // The first row gets only the leading margin, the last the gap plus the
                        // trailing margin, the rest just the gap. A single-item list takes the
                        // first branch and so gets no trailing margin.
                        if (parent.getChildAdapterPosition(view) == 0) {
                            outRect.left = sideMargin;
                            outRect.right = 0;
                        } else if (parent.getChildAdapterPosition(view) == list.size() - 1) {
                            outRect.left = itemOffset;
                            outRect.right = sideMargin;
                        } else {
                            outRect.left = itemOffset;
                            outRect.right = 0;
                        }
                    }
                });

                // The list is handed over only after the decoration is in place, so the first
                // layout with items already uses the new offsets.
                adapter.setDataList(list);
                adapter.notifyDataSetChanged();
            }
        });
    }

    public List<LoginProviderList.LoginProvider> getSnsList() {
        return snsList;
    }

    /**
     * Adapter with no header or footer; each row binds one provider's icon and name, and may
     * animate the first row.
     */
    public static final class ShareListAdapter extends BaseRecyclerAdapter<LoginProviderList.LoginProvider> {
        public boolean animateFirst;

        @Override
        public final RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public final RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public final void bindHeaderViewHolder(RecyclerView.ViewHolder viewHolder) {

        }

        @Override
        public final void bindFooterViewHolder(RecyclerView.ViewHolder viewHolder) {

        }

        @Override
        public final boolean isHeaderEnabled() {
            return false;
        }

        @Override
        public final boolean isFooterEnabled() {
            return false;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ShareViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sns_view_share_list_item, parent, false));
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // A null item returns before any binding, so the recycled holder keeps its old content
            // and click listener.
            final LoginProviderList.LoginProvider item = getItem(position, false);
            if (item == null) {
                return;
            }
            ShareViewHolder viewHolder = (ShareViewHolder) holder;
            if (item != null) {
                // A non-empty iconUrl wins and is loaded with Glide; otherwise the bundled icon
                // for snsType is used.
                if (!TextUtils.isEmpty(item.iconUrl)) {
                    Glide.with(viewHolder.icon).load(item.iconUrl).into(viewHolder.icon);
                } else {
                    viewHolder.icon.setImageResource(SnsResHelper.getSnsIconRes(item.snsType));
                }
                // A non-empty title wins over the default name for snsType.
                if (!TextUtils.isEmpty(item.title)) {
                    viewHolder.nameText.setText(item.title);
                } else {
                    viewHolder.nameText.setText(SnsResHelper.getSnsName(item.snsType));
                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Reports the position captured when this row was bound.
                        itemClickListener.onItemClick(position);
                    }
                }
            });

            // Starts on every bind of row 0, including the rebind done by the scroll listener.
            if (animateFirst && position == 0) {
                Animation anim = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.sns_share_first_item);
                viewHolder.icon.startAnimation(anim);
            }
        }
    }

    /**
     * adapter is null until setShareData has been called, and holds no data until its posted
     * runnable has run.
     */
    public final LoginProviderList.LoginProvider getShareItem(int idx) {
        return adapter.getItem(idx, false);
    }

}
