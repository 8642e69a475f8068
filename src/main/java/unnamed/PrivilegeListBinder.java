/*
 * Connects a RecyclerView found under a root view to a two-row horizontal grid of privilege tiles
 * and returns its adapter for the caller to fill. bindRecycler checks the views, then either
 * stores an entry count or pads the root. setupRecycler installs the layout manager, an empty
 * GridPrivilegeAdapter and the title text. GridPrivilegeAdapter reorders each list passed to
 * setPrivileges, so that with items flowing down each column the rows read left to right.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

final class PrivilegeListBinder {


    /**
     * @param viewGroup      root view
     * @param viewId         RecyclerView id
     * @param tvTitleViewId  Vip Title
     * @param visitorEntered enter count to record; if negative, a top padding is added instead
     * @return adapter
     */
    static PrivilegeAdapter bindRecycler(View viewGroup, int viewId, int tvTitleViewId, int visitorEntered) {
        // Returned as null when the root isn't a ViewGroup or the id doesn't resolve to a
        // RecyclerView.
        PrivilegeAdapter adapter = null;
        if (!(viewGroup instanceof ViewGroup)) {
            return adapter;
        }
        if (!(viewGroup.findViewById(viewId) instanceof RecyclerView)) {
            return adapter;
        }
        RecyclerView recy = (RecyclerView) viewGroup.findViewById(viewId);
        TextView vipTitle = (TextView) viewGroup.findViewById(tvTitleViewId);
        if (visitorEntered >= 0) {
            // Stores the given count plus one, so 0 is saved as 1.
            recordEnterTimes(visitorEntered + 1);
        } else {
            viewGroup.setPadding(0, DisplayUtils.dipToPixelsInt(30), 0, 0);
        }
        setupRecycler(recy, vipTitle);
        // This is the GridPrivilegeAdapter installed by setupRecycler, which is why the cast
        // holds.
        adapter = (PrivilegeAdapter) recy.getAdapter();
        return adapter;
    }


    private static void recordEnterTimes(int times) {
        IapPrefs.getInstance();
        IapPrefs.putInt("user_enter_times", times);
    }

    private static void setupRecycler(RecyclerView recycler, TextView vip_title) {
        recycler.setNestedScrollingEnabled(false);
        Context context = recycler.getContext();
        // Two spans with orientation 0 (horizontal): items fill a column top to bottom, two per
        // column, before moving right.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2, 0, false);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(new GridPrivilegeAdapter(context, new ArrayList<PrivilegeInfo>(0)));
        if (vip_title == null) {
            return;
        }
        vip_title.setText(R.string.xiaoying_str_vip_main_desc);
    }

    /**
     * Reorders the items so that a two-span grid reads row by row, in groups of up to four.
     */
    static final class GridPrivilegeAdapter extends PrivilegeAdapter {

        private RecyclerView recyclerView;

        GridPrivilegeAdapter(Context context, List<PrivilegeInfo> list) {
            super(context, list);
        }


        /**
         * Needs recyclerView to be set, so setPrivileges must only be called after the adapter is
         * attached. With 6 items, colCnt is 3 and a single group gives [0,3,1,4,2,5], so the
         * columns hold 0/3, 1/4 and 2/5 and the top row reads 0,1,2. With 10 items, the first
         * group of four columns yields 0,4,1,5,2,6,3,7. removeAll then leaves [8,9], and the next
         * group of one column appends 8,9.
         */
        private void arrangeInColumns(final List<PrivilegeInfo> privilegeList) {
            int spanCnt = 1;
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                spanCnt = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
            }
            if (spanCnt != 2) {
                return;
            }
            int colCnt = (int) Math.ceil(privilegeList.size() / (double) spanCnt);
            int rowCnt = (int) Math.ceil((double) colCnt / 4.0);
            List<PrivilegeInfo> ret = new ArrayList<>();
            for (int p = 0; p < rowCnt; ++p) {
                for (int q = 0, maxCol = Math.min(colCnt - 4 * p, 4); q < maxCol; ++q) {
                    if (q < privilegeList.size()) {
                        ret.add(privilegeList.get(q));
                    }
                    if (q + maxCol < privilegeList.size()) {
                        ret.add(privilegeList.get(q + maxCol));
                    }
                }
                privilegeList.removeAll(ret);
            }
            privilegeList.clear();
            privilegeList.addAll(ret);
        }

        @Override
        final void setPrivileges(List<PrivilegeInfo> list) {
            List<PrivilegeInfo> privileges = list;
            if (list == null) {
                privileges = new ArrayList<>();
            }
            // Rearranges the caller's list in place before it is copied into the adapter.
            arrangeInColumns(privileges);
            super.setPrivileges(privileges);
        }

        @Override
        public final void onAttachedToRecyclerView(RecyclerView rv) {
            super.onAttachedToRecyclerView(rv);
            recyclerView = rv;
        }
    }
}
