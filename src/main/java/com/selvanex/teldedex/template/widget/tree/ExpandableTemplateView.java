/*
 * Controls a horizontal RecyclerView of template groups that can expand to show their templates,
 * and tracks the selected group or child, the expanded group and per-group download progress.
 * setup must run before the other methods: it builds the layout manager and ExpandableAdapter,
 * passes this object to adapter.a, and installs a TreeItemListener that updates selection state
 * and forwards clicks to the SelectionListener. The public selection and expansion methods set
 * flags on the shared GroupItem and TemplateItem objects and then hand the list back to the
 * adapter. Expansion goes through ii, which queues a delayed scroll on a main-thread Handler. When
 * a STORE group exists, index 1 rather than 0 is the default group.
 */
package com.selvanex.teldedex.template.widget.tree;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.sdk.model.template.TemplateInfo;
import com.selvanex.teldedex.template.data.TemplateManager;
import com.selvanex.teldedex.template.provider.TemplateProvider;
import com.selvanex.teldedex.template.widget.tree.adapter.ChildHolder;
import com.selvanex.teldedex.template.widget.tree.adapter.ExpandableAdapter;
import com.selvanex.teldedex.template.widget.tree.adapter.GroupHolder;
import com.selvanex.teldedex.template.widget.tree.adapter.GroupItem;
import com.selvanex.teldedex.template.widget.tree.adapter.TemplateItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ClickThrottle;
import unnamed.CrashReporter;
import unnamed.NetworkUtils;
import unnamed.ScreenInfo;
import unnamed.aim;

/**
 * Controller for the expandable template tree
 */
public class ExpandableTemplateView
        implements aim.a {
    /**
     * Used to build the layout manager and adapter, for the network check before downloads, and by
     * GroupStateHelper in refreshGroupStates.
     */
    private Context context;
    /**
     * Null until setup runs, so scrolling and expansion methods must not be called before it.
     */
    private RecyclerView mRecyclerView;
    private LinearLayoutManager layoutManager;
    private ExpandableAdapter adapter;
    private TreeItemListener adapterListener;
    private SelectionListener selectionListener;

    /**
     * Adapter position that ScrollStateListener aligns once scrolling stops; it is only meaningful
     * while pendingScroll is true.
     */
    private int pendingScrollPos;
    /**
     * Set only when scrollToPosition targets an item past the last visible one, and cleared by the
     * first idle scroll state after that.
     */
    private boolean pendingScroll;

    /**
     * Supplies thumbnails to the adapter listener and maps a provider index to a template id in
     * selectTemplate; setup replaces any value set earlier.
     */
    private TemplateProvider templateProvider;

    /**
     * The same list object is given to the adapter, so flag changes made here are seen by the
     * adapter; updateGroups replaces it.
     */
    private List<GroupItem> groups;
    /**
     * Set by the selection methods; scrollToSelected uses its expanded flag to choose between
     * scrolling directly and expanding first.
     */
    private GroupItem currentGroup;
    /**
     * Latest progress per group id; entries for -1 and -2 are removed again, so the size counts
     * downloads still running, which expandGroupIfSingle relies on.
     */
    private Map<String, Integer> downloadProgress = new LinkedHashMap<>();
    /**
     * Adapter-side expanded index, -1 for none; maintained by ii and clearExpandedState,
     * separately from the expandedGroup holder used by the listener.
     */
    private int expandedGroupPos = -1;

    /**
     * Bound to the main looper, so every delayed scroll and expansion runnable runs on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private GroupHolder expandedGroup;
    private GroupHolder selectedGroup;
    /**
     * -1 means no group is selected; selectedChildPos uses -1 the same way.
     */
    private int selectedGroupPos = -1;
    private ChildHolder selectedChild;
    private int selectedChildPos = -1;
    private ChildHolder lastClickedChild;

    /**
     * Listener interface for selection events in tree view
     */
    public interface SelectionListener {
        /**
         * Called when a child item is selected
         *
         * @param holder Selected child holder
         */
        void onChildClick(ChildHolder holder);

        /**
         * Called when a group is selected
         *
         * @param holder Selected group holder
         */
        void onGroupClick(GroupHolder holder);

        /**
         * Called when store entry is clicked
         */
        void onStoreEntryClick();

        /**
         * Called when a group is long-clicked
         *
         * @param holder Group holder
         */
        void onGroupLongClick(GroupHolder holder);

        /**
         * Called when group download is requested
         *
         * @param holder Group holder
         */
        void onGroupDownloadRequested(GroupHolder holder);

        /**
         * Called when a group's download progress is reported as -1
         *
         * @param position Group position
         */
        void onGroupRemoved(int position);
    }

    /**
     * Only stores the context; setup must be called before any method that touches the list or
     * adapter.
     */
    public ExpandableTemplateView(Context context) {
        this.context = context;
    }

    /**
     * Set the template provider for this view
     *
     * @param provider Template provider
     */
    public void setTemplateProvider(TemplateProvider provider) {
        this.templateProvider = provider;
    }

    /**
     * Set the selection listener for this view
     *
     * @param listener Selection listener
     */
    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Scroll RecyclerView to specific position
     *
     * @param position Position to scroll to
     */
    private void scrollToPosition(int position) {
        // Handles three cases. Example with items 3 to 7 visible: position 2 scrolls with
        // smoothScrollToPosition; position 5 is child view 2, and the list scrolls by that view's
        // offset to bring it to the leading edge; position 9 scrolls there and records a pending
        // alignment.
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        if (position <= firstVisibleItemPosition) {
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastVisibleItemPosition) {
            // In right-to-left layout the leading edge is on the right, so the distance is the
            // child's right edge minus the screen width from ScreenInfo.
            if (ClickThrottle.isRtl()) {
                // Child views are indexed from the first visible item, so the adapter position is
                // converted by subtracting that item's position.
                int top = mRecyclerView.getChildAt(position - firstVisibleItemPosition).getRight();
                mRecyclerView.smoothScrollBy(top - ScreenInfo.getInstance().width, 0);
            } else {
                int left = mRecyclerView.getChildAt(position - firstVisibleItemPosition).getLeft();
                mRecyclerView.smoothScrollBy(left, 0);
            }
        } else {
            // The item's final offset is known only after this scroll ends, so the target is
            // recorded for ScrollStateListener to finish the alignment.
            mRecyclerView.smoothScrollToPosition(position);
            pendingScrollPos = position;
            pendingScroll = true;
        }
    }

    /**
     * Finishes a pending scroll once scrolling has stopped
     */
    class ScrollStateListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Acts once per pending request and only when the list reaches the idle state; other
            // state changes are ignored.
            if (pendingScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                pendingScroll = false;
                // Converts the adapter position to a child index; if the target is not among the
                // laid-out children, the alignment is dropped.
                int n = pendingScrollPos - layoutManager.findFirstVisibleItemPosition();
                if (n >= 0 && n < mRecyclerView.getChildCount()) {
                    if (ClickThrottle.isRtl()) {
                        int top = mRecyclerView.getChildAt(n).getRight();
                        mRecyclerView.smoothScrollBy(top - ScreenInfo.getInstance().width, 0);
                    } else {
                        int left = mRecyclerView.getChildAt(n).getLeft();
                        mRecyclerView.smoothScrollBy(left, 0);
                    }
                }
            }
        }
    }

    /**
     * Setup the RecyclerView and adapter
     *
     * @param recyclerView RecyclerView to setup
     * @param groups List of groups to display
     * @param provider Template provider
     */
    public void setup(RecyclerView recyclerView, List<GroupItem> groups, TemplateProvider provider) {
        mRecyclerView = recyclerView;
        this.groups = groups;
        this.templateProvider = provider;
        mRecyclerView.addOnScrollListener(new ScrollStateListener());
        // Horizontal and not reversed, so position 0 is at the leading edge.
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new ExpandableAdapter(context, groups);
        // Hands this object to the adapter as its aim.a implementation, which makes ii and ij
        // reachable from the adapter.
        adapter.a(this);
        mRecyclerView.setAdapter(adapter);

        // Default group is index 1 when a STORE group exists and 0 otherwise; groups must have at
        // least two or one entries respectively.
        if (hasStoreGroup()) {
            selectedGroupPos = 1;
            selectedGroup = new GroupHolder(1, groups.get(1));
        } else {
            selectedGroupPos = 0;
            selectedGroup = new GroupHolder(0, groups.get(0));
        }

        adapterListener = new TreeItemListener() {
            @Override
            public void onChildClick(ChildHolder childHolder) {
                // The click is dropped when ClickThrottle.isFastClick(500) reports true, and then
                // nothing about the selection changes.
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }
                // The earlier child's view is deselected only while its model is still selected.
                // This path changes view holders only, not selectedChild or selectedChildPos.
                if (lastClickedChild != null && lastClickedChild.getChild().isSelected()) {
                    lastClickedChild.getViewHolder().onDeselected();
                }
                lastClickedChild = childHolder;
                lastClickedChild.getViewHolder().onSelected();
                if (selectionListener != null) {
                    selectionListener.onChildClick(childHolder);
                }
            }

            @Override
            public void onGroupClick(GroupHolder groupHolder) {
                // Group clicks are ignored until setup has created the adapter.
                if (adapter == null) {
                    return;
                }

                // Clear the previous selection
                resetPreviousSelection(groupHolder.getPosition());

                // Update selection state
                selectedGroup = groupHolder;
                selectedChild = null;
                selectedGroupPos = groupHolder.getPosition();
                selectedChildPos = -1;

                if (selectionListener != null) {
                    selectionListener.onGroupClick(groupHolder);
                }
            }

            @Override
            public void onStoreEntryClick() {
                if (selectionListener != null) {
                    selectionListener.onStoreEntryClick();
                }
            }

            @Override
            public void onGroupLongClick(GroupHolder groupHolder) {
                if (selectionListener != null) {
                    selectionListener.onGroupLongClick(groupHolder);
                }
            }

            @Override
            public void onGroupDownloadRequested(GroupHolder groupHolder) {
                // The download request reaches the listener only when NetworkUtils reports a
                // network; otherwise it is silently dropped.
                if (NetworkUtils.isNetworkAvailable(context, true) && selectionListener != null) {
                    selectionListener.onGroupDownloadRequested(groupHolder);
                }
            }

            @Override
            public void onGroupExpanded(GroupHolder groupHolder) {
                // Keeps at most one group expanded: the earlier one is collapsed and refreshed
                // before the new one is expanded. A negative position skips the refresh but is
                // still recorded.
                if (expandedGroup != null) {
                    expandedGroup.getGroup().setExpanded(false);
                    adapter.ig(expandedGroup.getPosition());
                }
                groupHolder.getGroup().setExpanded(true);
                int position = groupHolder.getPosition();
                if (position >= 0) {
                    adapter.ig(position);
                }
                expandedGroup = groupHolder;
            }

            @Override
            public Bitmap getThumbnail(long templateId) {
                // Delegates directly, so templateProvider must be set before the adapter asks for
                // thumbnails.
                return templateProvider.getThumbnail(templateId);
            }
        };
        adapter.setTreeItemListener(adapterListener);
    }

    /**
     * Check if this view contains a group with STORE type
     *
     * @return True if store group exists, false otherwise
     */
    private boolean hasStoreGroup() {
        // Returns true at the first STORE group; groups must be non-null.
        for (GroupItem group : groups) {
            if (group.getGroupType() == GroupType.STORE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collapse all groups and clear the previous expanded and selected state
     *
     * @param targetGroupPos Target group position to be selected
     */
    private void resetPreviousSelection(int targetGroupPos) {
        adapter.Fb();

        // Clear previous expanded state
        if (expandedGroup != null) {
            expandedGroup.getGroup().setExpanded(false);
            adapter.ig(expandedGroup.getPosition());
        }
        expandedGroup = null;

        // Clear previous selected state
        if (selectedGroupPos != -1) {
            // When a child was selected, only that child's flag is cleared and the group flag
            // stays. Otherwise the group flag is cleared unless the click targets the same group,
            // so re-clicking the selected group keeps it selected.
            if (selectedChildPos != -1) {
                // Clear child selection
                if (selectedGroupPos >= 0 && selectedGroupPos < adapter.Fa().size()) {
                    // Each level is bounds-checked, so positions left stale by a data change are
                    // skipped without error.
                    GroupItem previousGroup = (GroupItem) adapter.Fa().get(selectedGroupPos);
                    if (previousGroup != null && previousGroup.getChildList() != null) {
                        if (selectedChildPos >= 0 && selectedChildPos < previousGroup.getChildList().size()) {
                            TemplateItem previousChild = previousGroup.getChildList().get(selectedChildPos);
                            if (previousChild != null) {
                                previousChild.setSelected(false);
                            }
                        }
                    }
                }
            } else {
                // Clear group selection
                if (selectedGroupPos != targetGroupPos) {
                    // Relies on selectedGroup being set whenever selectedGroupPos is set and no
                    // child is selected, which setup, updateGroups and the click handler keep
                    // paired.
                    selectedGroup.getGroup().setSelected(false);
                    adapter.ig(selectedGroupPos);
                }
            }
        }
    }

    /**
     * Update download progress for a group
     *
     * @param groupId Group ID
     * @param progress Progress value (-1 and -2 end the download)
     */
    public void updateDownloadProgress(String groupId, int progress) {
        // Nothing is recorded for a null id, an id unknown to TemplateManager, or before setup.
        if (groupId == null) {
            return;
        }
        TemplateInfo templateInfo = TemplateManager.getInstance().getTemplateInfo(groupId);
        if (templateInfo == null) {
            return;
        }
        if (adapter == null) {
            return;
        }
        int groupIndex = findGroupIndex(groupId);
        ((GroupItem) adapter.Fa().get(groupIndex)).setProgress(progress);
        if (mRecyclerView != null) {
            // adapter.ig is called only while the list is idle; during a scroll the new progress
            // is stored on the GroupItem alone.
            if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                adapter.ig(groupIndex);
            }
        }
        // Stored even for the terminal values -1 and -2, then removed again below.
        downloadProgress.put(groupId, progress);
        // -1 ends the download: download state 2, the listener gets the group index through
        // onGroupRemoved, and the template's nState becomes 6 and is saved through
        // TemplateManager.
        if (progress == -1) {
            ((GroupItem) adapter.Fa().get(groupIndex)).setDownloadState(2);
            if (selectionListener != null) {
                selectionListener.onGroupRemoved(groupIndex);
            }
            templateInfo.nState = 6;
            TemplateManager.getInstance().updateTemplate(groupId);
            downloadProgress.remove(groupId);
        } else if (progress == -2) {
            ((GroupItem) adapter.Fa().get(groupIndex)).setProgress(0);
            ((GroupItem) adapter.Fa().get(groupIndex)).setDownloadState(0);
            // -2 resets the group to progress 0 and download state 0, then sets the template's
            // nState to 1 and saves it.
            adapter.ig(groupIndex);
            templateInfo.nState = 1;
            TemplateManager.getInstance().updateTemplate(groupId);
            downloadProgress.remove(groupId);
        }
    }

    /**
     * Refresh the state of each group
     */
    public void refreshGroupStates() {
        // Without groups nothing happens; null groups and groups without an id are skipped inside
        // the loop.
        if (groups == null) {
            return;
        }

        for (int i = 0; i < groups.size(); i++) {
            GroupItem group = groups.get(i);
            if (group != null && group.getGroupId() != null) {
                // Each state comes from GroupStateHelper for the group id, and adapter.ig runs per
                // updated index only once the adapter exists.
                int state = GroupStateHelper.getGroupState(context, group.getGroupId());
                group.setGroupState(state);
                if (adapter != null) {
                    adapter.ig(i);
                }
            }
        }
    }

    /**
     * Select the default template (first template in the second group)
     */
    public void selectDefaultTemplate() {
        // Does nothing when a STORE group exists. It needs at least two groups with a non-empty
        // child list at index 1; otherwise the exception is caught and printed, and earlier flag
        // changes, such as group 0 being deselected, remain.
        if (hasStoreGroup()) {
            return;
        }
        if (groups == null || groups.size() <= 0) {
            return;
        }
        try {
            groups.get(0).setSelected(false);
            if (selectedChild != null) {
                // The old group is collapsed only if it is not group 1. The old child is cleared
                // only if it is not child 0 of group 1, since that slot is reselected next.
                if (selectedGroupPos != 1) {
                    groups.get(selectedChild.getGroupPosition()).setExpanded(false);
                }
                if (selectedGroupPos != 1 || selectedChildPos != 0) {
                    groups.get(selectedChild.getGroupPosition()).getChildList().get(selectedChild.getChildPosition()).setSelected(false);
                }
            }
            // Selects child 0 of group 1. The holder has no view holder, selectedGroup is cleared
            // because a child is now selected, and group 1 is recorded as current and expanded
            // before the list is handed back to the adapter.
            groups.get(1).getChildList().get(0).setSelected(true);
            selectedChild = new ChildHolder(1, 0, groups.get(1).getChildList().get(0), null);
            selectedGroupPos = 1;
            selectedChildPos = 0;
            selectedGroup = null;
            currentGroup = groups.get(1);
            expandedGroup = new GroupHolder(1, groups.get(1));
            adapter.a(groups, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scroll to currently selected item
     */
    public void scrollToSelected() {
        // Needs both a selected position and currentGroup. If the group is already expanded, the
        // scroll waits 500 ms; with a STORE group, positions 0 and 1 both scroll to the start.
        if (selectedGroupPos != -1 && currentGroup != null) {
            if (currentGroup.isExpanded()) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (hasStoreGroup()) {
                            if (selectedGroupPos <= 1) {
                                scrollToPosition(0);
                            } else {
                                scrollToPosition(selectedGroupPos);
                            }
                        } else {
                            scrollToPosition(selectedGroupPos);
                        }
                    }
                }, 500);
            } else {
                // Otherwise it expands the group as expandGroup does and calls ii 300 ms later. ii
                // waits another 500 ms, so the scroll starts about 800 ms after this call.
                adapter.ic(selectedGroupPos);
                ((GroupItem) adapter.Fa().get(selectedGroupPos)).setExpanded(true);
                adapter.ig(selectedGroupPos);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ii(selectedGroupPos);
                    }
                }, 300);
            }
        }
    }

    /**
     * Expand the group that contains the given template
     *
     * @param templateId Template ID to select
     */
    public void selectTemplateById(long templateId) {
        // The first match in group order wins, null groups and child lists are skipped, and no
        // match leaves everything unchanged. Only expansion happens here; no selection flag is
        // set.
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i) == null) {
                continue;
            }
            List<TemplateItem> childList = groups.get(i).getChildList();
            if (childList == null) {
                continue;
            }
            for (int j = 0; j < childList.size(); j++) {
                if (childList.get(j) == null) {
                    continue;
                }
                if (childList.get(j).getTemplateId() == templateId) {
                    expandGroup(i);
                    return;
                }
            }
        }
    }

    /**
     * Select the template at the given provider index; index 0 selects the default group
     *
     * @param childIndex Template index passed to the provider
     */
    public void selectTemplate(int childIndex) {
        // Index 0 is handled apart. The first SINGLE group is found, the old group, child and
        // expanded flags are cleared, index 1 (with a STORE group) or 0 is marked selected, and
        // the SINGLE group becomes currentGroup.
        if (childIndex == 0) {
            if (groups == null || groups.size() <= 0) {
                return;
            }
            for (GroupItem group : groups) {
                if (group.getGroupType() == GroupType.SINGLE) {
                    if (selectedGroup != null) {
                        int pos = selectedGroup.getPosition();
                        if (pos >= 0) {
                            groups.get(pos).setSelected(false);
                        }
                    }
                    if (selectedChild != null) {
                        int pos = selectedGroupPos;
                        if (pos >= 0) {
                            GroupItem selectedGroup = groups.get(pos);
                            selectedGroup.setExpanded(false);
                            List<TemplateItem> childList = selectedGroup.getChildList();
                            if (childList != null && selectedChildPos >= 0 && selectedChildPos < childList.size()) {
                                childList.get(selectedChildPos).setSelected(false);
                            }
                        }
                    }
                    if (expandedGroup != null) {
                        int position = expandedGroup.getPosition();
                        if (position >= 0) {
                            groups.get(position).setExpanded(false);
                        }
                    }
                    if (hasStoreGroup()) {
                        groups.get(1).setSelected(true);
                        selectedGroup = new GroupHolder(1, group);
                        selectedGroupPos = 1;
                    } else {
                        groups.get(0).setSelected(true);
                        selectedGroup = new GroupHolder(0, group);
                        selectedGroupPos = 0;
                    }
                    // The child selection is cleared before the list is handed back to the
                    // adapter.
                    adapter.Fb();
                    selectedChildPos = -1;
                    selectedChild = null;
                    currentGroup = group;
                    adapter.a(groups, true);
                    break;
                }
            }
            return;
        }
        // Otherwise every child is compared with the template id the provider returns for
        // childIndex. Groups and child lists must be non-null here, and nothing happens if
        // templateProvider is null or no child matches.
        for (int i = 0; i < groups.size(); i++) {
            GroupItem group = groups.get(i);
            List<TemplateItem> childList = group.getChildList();
            for (int j = 0; j < childList.size(); j++) {
                TemplateItem child = childList.get(j);
                if (child != null && templateProvider != null) {
                    long templateId = templateProvider.getTemplateId(childIndex);
                    if (child.getTemplateId() == templateId) {
                        GroupItem storeGroup;
                        if (hasStoreGroup()) {
                            storeGroup = groups.get(1);
                        } else {
                            storeGroup = groups.get(0);
                        }
                        // The default group, index 1 with a STORE group or index 0 otherwise,
                        // loses its selected flag.
                        storeGroup.setSelected(false);
                        if (selectedChild != null) {
                            int selectedGroupIndex = selectedChild.getGroupPosition();
                            int selectedChildIndexInGroup = selectedChild.getChildPosition();
                            if (selectedGroupIndex >= 0 && selectedChildIndexInGroup >= 0) {
                                GroupItem selectedGroup = groups.get(selectedGroupIndex);
                                if (selectedGroup != null) {
                                    TemplateItem selectedChild = null;
                                    if (selectedGroup.getChildList() != null && selectedChildIndexInGroup < selectedGroup.getChildList().size()) {
                                        selectedChild = selectedGroup.getChildList().get(selectedChildIndexInGroup);
                                    }
                                    // A previous child in another group collapses that group and
                                    // is deselected. A different child in the same group is only
                                    // deselected. The same child keeps its flag and is set
                                    // selected again below.
                                    if (selectedGroupPos != i) {
                                        selectedGroup.setExpanded(false);
                                        if (selectedChild != null) {
                                            selectedChild.setSelected(false);
                                        }
                                    } else if (selectedChildPos != j) {
                                        if (selectedChild != null) {
                                            selectedChild.setSelected(false);
                                        }
                                    }
                                }
                            }
                        }
                        // The match becomes the selected child and its group the current and
                        // expanded group; selectedGroup is cleared because a child, not a group,
                        // is selected.
                        child.setSelected(true);
                        selectedChild = new ChildHolder(i, j, child, null);
                        selectedGroupPos = i;
                        selectedChildPos = j;
                        selectedGroup = null;
                        currentGroup = group;
                        expandedGroup = new GroupHolder(i, group);
                        adapter.a(groups, true);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Clear all expanded group state and related data
     */
    private void clearExpandedState() {
        // Collapse the group in adapter's data if there is an expanded group
        if (expandedGroupPos != -1 && adapter != null) {
            // Only the adapter-side expanded group is collapsed. The selection flags on items stay
            // as they are while every tracking field is reset.
            adapter.id(expandedGroupPos);
            // Also mark the group item as collapsed
            ((GroupItem) adapter.Fa().get(expandedGroupPos)).setExpanded(false);
        }
        expandedGroupPos = -1;
        selectedGroupPos = -1;
        selectedChildPos = -1;
        selectedGroup = null;
        selectedChild = null;
        expandedGroup = null;
    }

    /**
     * Update groups in the adapter and select the default group
     *
     * @param newGroups New group data
     * @param resetState Whether to reset selection state
     */
    public void updateGroups(List<GroupItem> newGroups, boolean resetState) {
        // Clear state when data changes
        if (resetState) {
            // With resetState false, the expanded and selection tracking survives the data swap
            // except for the default group fields set below.
            clearExpandedState();
        }
        // Reassign data source
        groups = newGroups;

        // Select the default group
        if (hasStoreGroup()) {
            // Same default rule as setup; newGroups must have enough entries for the chosen index.
            selectedGroupPos = 1;
            selectedGroup = new GroupHolder(1, newGroups.get(1));
        } else {
            selectedGroupPos = 0;
            selectedGroup = new GroupHolder(0, newGroups.get(0));
        }

        // Update adapter
        if (adapter != null) {
            // The second argument is the inverse of resetState, so it is true when state was kept.
            adapter.a(newGroups, !resetState);
        }
    }

    @Override
    public void ii(int groupPos) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hasStoreGroup()) {
                    if (groupPos == 0 || groupPos == 1) {
                        scrollToPosition(0);
                    } else {
                        scrollToPosition(groupPos);
                    }
                } else {
                    scrollToPosition(groupPos);
                }
            }
        }, 500);
        // Return if clicking on current expanded item
        if (groupPos == expandedGroupPos) {
            return;
        }
        // Close previous expanded item if there is one
        if (expandedGroupPos != -1 && adapter != null) {
            adapter.id(expandedGroupPos);
            // Also mark the group item as collapsed
            ((GroupItem) adapter.Fa().get(expandedGroupPos)).setExpanded(false);
        }
        expandedGroupPos = groupPos;
    }

    @Override
    public void ij(int groupPos) {
        ((GroupItem) adapter.Fa().get(groupPos)).setExpanded(false);
    }

    /**
     * Find the index of a group by its ID
     *
     * @param groupId Group ID to search for
     * @return Group index, or 0 if not found
     */
    private int findGroupIndex(String groupId) {
        // groupId.equals means the argument must be non-null, and groups whose id is null never
        // match.
        if (groups != null && groups.size() > 0) {
            for (int i = 0; i < groups.size(); i++) {
                if (groupId.equals(groups.get(i).getGroupId())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Expand a group by position
     *
     * @param position Group position to expand
     */
    public void expandGroup(final int position) {
        // Requires setup and a valid position. The ii call is delayed 300 ms, and any exception it
        // throws is passed to CrashReporter instead of propagating on the main thread.
        adapter.ic(position);
        ((GroupItem) adapter.Fa().get(position)).setExpanded(true);
        adapter.ig(position);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ii(position);
                } catch (Exception e) {
                    CrashReporter.logException(e);
                }
            }
        }, 300);
    }

    /**
     * Expand a group by position unless more than one download is in progress
     *
     * @param position Group position
     */
    public void expandGroupIfSingle(final int position) {
        // With two or more downloads tracked in downloadProgress, nothing is expanded; zero or one
        // lets the expansion go ahead as in expandGroup.
        if (downloadProgress.size() > 1) {
            return;
        }
        adapter.ic(position);
        ((GroupItem) adapter.Fa().get(position)).setExpanded(true);
        adapter.ig(position);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try{
                    ii(position);
                }catch(Exception e) {
                    CrashReporter.logException(e);
                }
            }
        }, 300);
    }

    /**
     * Select a group by ID
     *
     * @param groupId Group ID to select
     */
    public void selectGroupById(String groupId) {
        // Null or empty ids are ignored, and only the first group with a matching id is expanded.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        for (int i = 0; i < groups.size(); i++) {
            if (groupId.equals(groups.get(i).getGroupId())) {
                expandGroup(i);
                return;
            }
        }
    }

    /**
     * Set the state of a group to 2 and refresh it
     *
     * @param groupId Group ID
     */
    public void setGroupState(String groupId) {
        // A null id does nothing; otherwise the group found by findGroupIndex gets state 2 and is
        // refreshed.
        if (groupId != null) {
            int groupIndex = findGroupIndex(groupId);
            ((GroupItem) adapter.Fa().get(groupIndex)).setGroupState(2);
            adapter.ig(groupIndex);
        }
    }
}
