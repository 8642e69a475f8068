/*
 * Feeds a RecyclerView with group tabs. Position 0 is a "recent" entry, position 1 is a "null"
 * entry, and one row per template package starts at position 2. Selection is held as a single
 * group-code string: the literal codes "recent" and "null" select the two fixed entries, and any
 * other code selects the package with that code. setSelectedGroup notifies only the rows whose
 * selection can change, while setPackages rebinds everything. Clicks reach the listener through
 * one of three callbacks, depending on the row kind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.editorx.widget.magic.model.TemplatePackageUIBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class TemplateGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package row; it keeps the bound package so a click reports the one currently shown.
     */
    final class GroupHolder extends RecyclerView.ViewHolder {
        View selectView;
        TextView titleView;
        TemplatePackageUIBean data;

        GroupHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv);
            selectView = view.findViewById(R.id.v_select);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    if (TemplateGroupAdapter.this.listener != null) {
                        TemplateGroupAdapter.this.listener.onGroupClick(data);
                    }
                }
            });
        }
    }

    /**
     * Fixed entry at position 1. Its click calls onNullClick, and it is selected while the code
     * equals "null".
     */
    final class NullHolder extends RecyclerView.ViewHolder {
        View selectView;
        TextView titleView;

        NullHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv);
            selectView = view.findViewById(R.id.v_select);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    if (TemplateGroupAdapter.this.listener != null) {
                        TemplateGroupAdapter.this.listener.onNullClick();
                    }
                }
            });
        }
    }

    /**
     * Fixed entry at position 0. Its click calls onRecentClick, and it is selected while the code
     * equals "recent".
     */
    final class RecentHolder extends RecyclerView.ViewHolder {
        View selectView;
        TextView titleView;

        RecentHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv);
            selectView = view.findViewById(R.id.v_select);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    if (TemplateGroupAdapter.this.listener != null) {
                        TemplateGroupAdapter.this.listener.onRecentClick();
                    }
                }
            });
        }
    }

    public interface OnGroupSelectListener {
        void onGroupClick(TemplatePackageUIBean templatePackageUIBean);

        void onNullClick();

        void onRecentClick();
    }

    public OnGroupSelectListener listener;
    public List<TemplatePackageUIBean> packages = new ArrayList();
    /**
     * Starts empty, so neither fixed entry is selected at first. It is compared case-sensitively
     * during binding.
     */
    String selectedGroupCode = "";

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 0) {
            return new RecentHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.editorx_filter_nomarl_title_item_head, viewGroup, false));
        }
        if (i == 1) {
            return new GroupHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.editorx_filter_nomarl_title_item, viewGroup, false));
        }
        if (i != 2) {
            return null;
        }
        return new NullHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.editorx_filter_nomarl_title_item_null, viewGroup, false));
    }

    /**
     * The new code is stored before the early return, so an unchanged code costs nothing.
     * Positions 0 and 1 are always notified, because either fixed entry may gain or lose
     * selection.
     */
    public final void setSelectedGroup(String groupCode) {
        String previousGroupCode = this.selectedGroupCode;
        this.selectedGroupCode = groupCode;
        if (Objects.equals(previousGroupCode, groupCode)) {
            return;
        }
        notifyItemChanged(0);
        notifyItemChanged(1);
        boolean previousFound = false;
        boolean currentFound = false;
        // Package i sits at position i + 2, and the scan stops once both old and new codes are
        // found. Example: old code at index 0 and new at index 3 notify positions 0, 1, 2 and 5.
        // If the old code was "recent", no package matches it and the scan runs to the end.
        for (int i = 0; i < this.packages.size(); i++) {
            if (Objects.equals(previousGroupCode, this.packages.get(i).getData().getGroupCode())) {
                notifyItemChanged(i + 2);
                previousFound = true;
            }
            if (Objects.equals(this.selectedGroupCode, this.packages.get(i).getData().getGroupCode())) {
                notifyItemChanged(i + 2);
                currentFound = true;
            }
            if (previousFound && currentFound) {
                return;
            }
        }
    }

    /**
     * Keeps the caller's list object itself rather than copying it, then rebinds all rows.
     */
    public final void setPackages(List<TemplatePackageUIBean> list) {
        this.packages = list;
        notifyDataSetChanged();
    }

    /**
     * Case-insensitive and reads the groupCode field directly. Binding compares case-sensitively,
     * so a code found here may still leave the row unmarked. It returns the first match, or null.
     */
    public final TemplatePackageUIBean findByGroupCode(String groupCode) {
        for (TemplatePackageUIBean templatePackageUIBean : this.packages) {
            if (templatePackageUIBean.getData().groupCode.equalsIgnoreCase(groupCode)) {
                return templatePackageUIBean;
            }
        }
        return null;
    }

    @Override
    public final int getItemCount() {
        // the "recent" and "null" entries precede the packages
        return this.packages.size() + 2;
    }

    @Override
    public final int getItemViewType(int i) {
        if (i == 0) {
            return 0;
        }
        // Every position after 1 is a package row.
        return i == 1 ? 2 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        int itemViewType = getItemViewType(i);
        if (itemViewType != 0) {
            if (itemViewType == 1) {
                GroupHolder groupHolder = (GroupHolder) holder;
                // Subtracts the two fixed entries to get the package index.
                groupHolder.data = this.packages.get(i - 2);
                groupHolder.titleView.setText(groupHolder.data.getData().getTitle());
                // Sets both the text's selected state and the marker, because recycled holders
                // keep their previous values.
                if (this.selectedGroupCode.equals(groupHolder.data.getData().getGroupCode())) {
                    groupHolder.titleView.setSelected(true);
                    groupHolder.selectView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    groupHolder.titleView.setSelected(false);
                    groupHolder.selectView.setVisibility(View.INVISIBLE);
                    return;
                }
            }
            if (itemViewType != 2) {
                return;
            }
            NullHolder nullHolder = (NullHolder) holder;
            // Objects.equals puts the literal first, so the check works even when the stored code
            // is null.
            if (Objects.equals("null", this.selectedGroupCode)) {
                nullHolder.titleView.setSelected(true);
                nullHolder.selectView.setVisibility(View.VISIBLE);
                return;
            } else {
                nullHolder.titleView.setSelected(false);
                nullHolder.selectView.setVisibility(View.INVISIBLE);
                return;
            }
        }
        RecentHolder recentHolder = (RecentHolder) holder;
        if (Objects.equals("recent", this.selectedGroupCode)) {
            recentHolder.titleView.setSelected(true);
            recentHolder.selectView.setVisibility(View.VISIBLE);
        } else {
            recentHolder.titleView.setSelected(false);
            recentHolder.selectView.setVisibility(View.INVISIBLE);
        }
    }
}
