/*
 * Builds a list row with two tap targets and one of two layouts. Tapping the scan area opens the
 * "/Explorer/FileExplorer" route with file type 1. It passes along the host activity's
 * "IntentMagicCode" long extra, then reports a null source. Tapping the search entry calls the
 * optional listener. The showAltLayout flag, fixed when the row is built, picks the layout: true
 * shows the search entry and layout B, false shows layout A only.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.selvanex.teldedex.router.VideoRouter;

public final class LocalScanItem extends BaseListItem<Void> {

    /**
     * Optional callback that the owner sets after construction; each click checks it for null
     * before calling it.
     */
    public OnSearchEntryClickListener listener;
    /**
     * Set once from the constructor and read on every bind, so changing the mode means building a
     * new item.
     */
    private boolean showAltLayout;

    public LocalScanItem(Fragment fragment, boolean isSingleSelected) {
        // The fragment's activity becomes the row's context, which getActivity() below casts back;
        // a detached fragment yields a null context, and both click handlers then return early.
        super(fragment.getActivity());
        showAltLayout = isSingleSelected;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.list_item_music_local_scan;
    }

    @Override
    public final void onBindView(ItemViewHolder itemViewHolder, int i) {
        itemViewHolder.findView(R.id.scan_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // With no activity there is no intent to read the extra from and nothing to
                // navigate from, so the click does nothing.
                if (getActivity() == null) {
                    return;
                }
                // A missing extra passes 0 on to the explorer.
                long longExtra = getActivity().getIntent().getLongExtra("IntentMagicCode", 0L);
                VideoRouter
                        .getRouterBuilder("/Explorer/FileExplorer")
                        .withLong("IntentMagicCode", longExtra)
                        .withInt("key_explorer_file_type", 1)
                        .navigation(LocalScanItem.this.getActivity());

                getActivity();
                MusicEventReporter.reportSource((String) null);
            }
        });

        View searchEntryContainer = itemViewHolder.findView(R.id.music_search_entry_container);
        searchEntryContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                if (listener != null) {
                    listener.onSearchEntryClick();
                }
            }
        });

        View layoutTypeA = itemViewHolder.findView(R.id.scan_layout_type_a);
        View layoutTypeB = itemViewHolder.findView(R.id.scan_layout_type_b);
        // The two branches set all three views, so a recycled holder never keeps visibility left
        // over from the other mode.
        if (showAltLayout) {
            searchEntryContainer.setVisibility(View.VISIBLE);
            layoutTypeA.setVisibility(View.GONE);
            layoutTypeB.setVisibility(View.VISIBLE);
        } else {
            searchEntryContainer.setVisibility(View.GONE);
            layoutTypeA.setVisibility(View.VISIBLE);
            layoutTypeB.setVisibility(View.GONE);
        }
    }

    /**
     * Assumes the context handed to the base class is an Activity, which holds because the
     * constructor passes fragment.getActivity().
     */
    private android.app.Activity getActivity() {
        return (android.app.Activity) getContext();
    }

    public interface OnSearchEntryClickListener {
        void onSearchEntryClick();
    }
}
