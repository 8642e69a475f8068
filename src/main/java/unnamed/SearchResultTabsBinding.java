/*
 * Binds a combined search result block made of nine included layouts, each with its own child
 * binding. These are a head title with three user rows, a head title with three tag rows, and one
 * trailing head title. Seven setters each store a value into a superclass field, set one dirty bit
 * and request a rebind. The bits are 0x1 hasMore, 0x2 tags, 0x4 topicInfo, 0x8 itemData, 0x10
 * users, 0x20 tagItem and 0x40 loading; invalidateAll uses 0x80. executeBindings snapshots and
 * clears those bits, and derives each row's visibility and data from the list sizes. It pushes the
 * results into the children and then flushes every child in the same pass.
 */
package unnamed;


import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.community.search.api.model.SearchUserListModel;
import com.selvanex.teldedex.community.tag.api.model.SearchTagInfo;

import java.util.List;

public final class SearchResultTabsBinding extends SearchResultsBaseBinding {

    /**
     * Ten slots: the root at 0 and the nine includes at 1 to 9.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(10);
    private static final SparseIntArray sViewsWithIds;
    /**
     * Only bits 0x1 to 0x80 are ever stored here; the higher bits are set on a local copy during
     * executeBindings to record which branch each row takes.
     */
    private long mDirtyFlags = -1L;
    
    private final TopicItemBaseBinding titleBinding;
    private final SearchUserItemBaseBinding userItemBinding1;
    private final SearchUserItemBaseBinding userItemBinding2;
    private final SearchUserItemBaseBinding userItemBinding3;
    private final TopicItemBaseBinding videoTabBinding;
    private final SearchTagItemBaseBinding tagItemBinding1;
    private final SearchTagItemBaseBinding tagItemBinding2;
    private final SearchTagItemBaseBinding tagItemBinding3;
    private final TopicItemBaseBinding tagTabBinding;
    private final LinearLayout rootLayout;


    static {
        final int template_search_whole_head_title = R.layout.comm_view_search_whole_head_title;
        final int includeUserItem0 = R.layout.comm_view_search_user_list_item;
        final int includeUserItem1 = R.layout.comm_view_search_user_list_item;
        final int includeUserItem2 = R.layout.comm_view_search_user_list_item;
        final int template_search_whole_head_title2 = R.layout.comm_view_search_whole_head_title;
        final int includeTag = R.layout.comm_view_search_tag_list_item;
        final int includeTag2 = R.layout.comm_view_search_tag_list_item;
        final int includeTag3 = R.layout.comm_view_search_tag_list_item;
        final int template_search_whole_head_title3 = R.layout.comm_view_search_whole_head_title;
        // All includes sit under the root at index 0. The three arrays line up by position, so
        // entry k gives the layout name, its slot and its resource. Adding a row means growing all
        // three and the slot count of 10 passed to mapBindings.
        sIncludes.setIncludes(0,
                new String[]{"comm_view_search_whole_head_title", "comm_view_search_user_list_item", "comm_view_search_user_list_item", "comm_view_search_user_list_item", "comm_view_search_whole_head_title", "comm_view_search_tag_list_item", "comm_view_search_tag_list_item", "comm_view_search_tag_list_item", "comm_view_search_whole_head_title"},
                new int[]{1,2,3,4,5,6,7,8,9},
                new int[]{template_search_whole_head_title,
                        includeUserItem0, includeUserItem1, includeUserItem2,
                        template_search_whole_head_title2, includeTag, includeTag2, includeTag3,
                        template_search_whole_head_title3});
        // No plain id-only views are mapped; every view this class touches is an included layout.
        sViewsWithIds = null;
    }


    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a setter that runs during this pass sets a
        // fresh bit and schedules another rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Fields are read once into locals so the whole pass works from one set of values.
        boolean localHasMore = this.hasMore;
        List<SearchTagInfo> tags = this.tags;
        SearchMoreItem topicInfo = this.topicInfo;
        UserClickHandler itemData = this.itemData;
        List<SearchUserListModel.UserBean> users = this.users;
        SearchTypeHolder localTagItem = this.tagItem;
        boolean localLoading = this.loading;
        // 8 is View.GONE and 0 is View.VISIBLE, the only two visibility values this method
        // assigns.
        int goneVisibility = 8;
        // Mask 0x86 covers tags, topicInfo or invalidation; topicInfo belongs here because it
        // decides whether a placeholder is built for unused tag rows.
        long tagsFlags = dirtyFlags & 0x86L;
        int hasSecondTag;
        int hasThirdTag;
        int hasFirstTag;
        int thirdTagVisibility;
        int secondTagVisibility;
        boolean moreThanThreeTags;
        int firstTagVisibility;
        if (tagsFlags != 0L) {
            int tagsSize;
            // A null list counts as size 0. Example: two tags give hasFirstTag 1, hasSecondTag 1
            // and hasThirdTag 0.
            if (tags != null) {
                tagsSize = tags.size();
            } else {
                tagsSize = 0;
            }
            if (tagsSize > 1) {
                hasSecondTag = 1;
            } else {
                hasSecondTag = 0;
            }
            if (tagsSize > 2) {
                hasThirdTag = 1;
            } else {
                hasThirdTag = 0;
            }
            if (tagsSize > 0) {
                hasFirstTag = 1;
            } else {
                hasFirstTag = 0;
            }
            // mark which tag items are read below
            if (tagsFlags != 0L) {
                // Bit pairs record each row's branch: 0x20000/0x10000 for first tag present or
                // missing, 0x8000/0x4000 for the second, 0x800/0x400 for the third. Later code
                // reads a list element only when its present bit is set.
                dirtyFlags |= hasSecondTag != 0 ? 32768L : 16384L;
            }
            if ((dirtyFlags & 0x82L) != 0L) {
                dirtyFlags |= hasSecondTag != 0 ? 2147483648L : 1073741824L;
            }
            if ((dirtyFlags & 0x86L) != 0L) {
                if (hasThirdTag != 0) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x82L) != 0L) {
                dirtyFlags |= hasThirdTag != 0 ? 8589934592L : 4294967296L;
            }
            if ((dirtyFlags & 0x86L) != 0L) {
                dirtyFlags |= hasFirstTag != 0 ? 131072L : 65536L;
            }
            if ((dirtyFlags & 0x82L) != 0L) {
                dirtyFlags |= hasFirstTag != 0 ? 8388608L : 4194304L;
            }
            long tagListFlags = dirtyFlags & 0x82L;
            // Visibility is recomputed only for a tags change or invalidation (0x82), matching the
            // mask on the later setVisibility calls. Example: two tags give rows visibility 0, 0
            // and 8.
            if (tagListFlags != 0L) {
                secondTagVisibility = hasSecondTag != 0 ? 0 : 8;
                thirdTagVisibility = hasThirdTag != 0 ? 0 : 8;
                if (hasFirstTag == 0) {
                    firstTagVisibility = 8;
                } else {
                    firstTagVisibility = 0;
                }
            } else {
                secondTagVisibility = 0;
                thirdTagVisibility = 0;
                firstTagVisibility = 0;
            }
            // The tag section action shows only above three tags: four tags give true, exactly
            // three give false.
            if (tagListFlags != 0L && tagsSize > 3) {
                moreThanThreeTags = true;
            } else {
                moreThanThreeTags = false;
            }
        } else {
            moreThanThreeTags = false;
            hasThirdTag = 0;
            secondTagVisibility = 0;
            hasSecondTag = 0;
            hasFirstTag = 0;
            thirdTagVisibility = 0;
            firstTagVisibility = 0;
        }
        String tagTabTitle;
        String videoTabTitle;
        String userTabTitle;
        // Titles are loaded only when topicInfo is non-null; otherwise every head title receives a
        // null name.
        if ((dirtyFlags & 0x84L) != 0L && topicInfo != null) {
            userTabTitle = AppContextProvider.getAppContext().getString(R.string.xiaoying_str_community_search_tab_user);
            videoTabTitle = AppContextProvider.getAppContext().getString(R.string.xiaoying_str_community_search_tab_video);
            tagTabTitle = AppContextProvider.getAppContext().getString(R.string.xiaoying_str_community_search_tab_tag);
        } else {
            tagTabTitle = null;
            userTabTitle = null;
            videoTabTitle = null;
        }
        // Users follow the tag scheme with mask 0x94 (users, topicInfo, invalidation) and 0x90 for
        // visibility. The present/missing bit pairs are 0x80000/0x40000, 0x200000/0x100000 and
        // 0x2000/0x1000 for rows one to three.
        long usersFlags = dirtyFlags & 0x94L;
        int hasSecondUser;
        int hasThirdUser;
        int firstUserVisibility;
        int secondUserVisibility;
        int hasFirstUser;
        boolean moreThanThreeUsers;
        int thirdUserVisibility;
        if (usersFlags != 0L) {
            int usersSize;
            if (users != null) {
                usersSize = users.size();
            } else {
                usersSize = 0;
            }
            // Only meaningful under 0x90; on a topicInfo-only pass it stays false but is also not
            // applied, because setShowAction runs under the same mask.
            if ((dirtyFlags & 0x90L) != 0L && usersSize > 3) {
                moreThanThreeUsers = true;
            } else {
                moreThanThreeUsers = false;
            }
            if (usersSize > 0) {
                hasFirstUser = 1;
            } else {
                hasFirstUser = 0;
            }
            if (usersSize > 1) {
                hasSecondUser = 1;
            } else {
                hasSecondUser = 0;
            }
            if (usersSize > 2) {
                hasThirdUser = 1;
            } else {
                hasThirdUser = 0;
            }
            // mark which user items are read below
            if (usersFlags != 0L) {
                dirtyFlags |= hasFirstUser != 0 ? 524288L : 262144L;
            }
            if ((dirtyFlags & 0x90L) != 0L) {
                dirtyFlags |= hasFirstUser != 0 ? 33554432L : 16777216L;
            }
            if ((dirtyFlags & 0x94L) != 0L) {
                dirtyFlags |= hasSecondUser != 0 ? 2097152L : 1048576L;
            }
            if ((dirtyFlags & 0x90L) != 0L) {
                dirtyFlags |= hasSecondUser != 0 ? 134217728L : 67108864L;
            }
            if ((dirtyFlags & 0x90L) != 0L) {
                dirtyFlags |= hasThirdUser != 0 ? 512L : 256L;
            }
            if ((dirtyFlags & 0x94L) != 0L) {
                if (hasThirdUser != 0) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x90L) != 0L) {
                if (hasFirstUser != 0) {
                    firstUserVisibility = 0;
                } else {
                    firstUserVisibility = 8;
                }
                thirdUserVisibility = hasThirdUser != 0 ? 0 : 8;
                secondUserVisibility = hasSecondUser != 0 ? 0 : 8;
            } else {
                thirdUserVisibility = 0;
                firstUserVisibility = 0;
                secondUserVisibility = 0;
            }
        } else {
            thirdUserVisibility = 0;
            secondUserVisibility = 0;
            moreThanThreeUsers = false;
            hasThirdUser = 0;
            firstUserVisibility = 0;
            hasSecondUser = 0;
            hasFirstUser = 0;
        }
        // Mask 0xc0 is loading or invalidation; the trailing head title shows only while loading
        // is true and is GONE otherwise.
        long loadingFlags = dirtyFlags & 0xc0L;
        int tagTabVisibility;
        if (loadingFlags != 0L) {
            if (loadingFlags != 0L) {
                dirtyFlags |= localLoading ? 536870912L : 268435456L;
            }
            tagTabVisibility = localLoading ? 0 : goneVisibility;
        } else {
            tagTabVisibility = 0;
        }
        SearchUserListModel.UserBean thirdUser;
        // get(2) stays in range because bit 0x2000 is set only when the size exceeds 2; each other
        // get below is guarded the same way by its present bit.
        if ((dirtyFlags & 0x2000L) != 0L && users != null) {
            thirdUser = users.get(2);
        } else {
            thirdUser = null;
        }
        SearchTagInfo thirdTag;
        if ((dirtyFlags & 0x800L) != 0L && tags != null) {
            thirdTag = tags.get(2);
        } else {
            thirdTag = null;
        }
        SearchTagInfo firstTag;
        if ((dirtyFlags & 0x20000L) != 0L && tags != null) {
            firstTag = tags.get(0);
        } else {
            firstTag = null;
        }
        SearchUserListModel.UserBean firstUser;
        if ((dirtyFlags & 0x80000L) != 0L && users != null) {
            firstUser = users.get(0);
        } else {
            firstUser = null;
        }
        // placeholders bound to item slots that have no data
        SearchUserListModel.UserBean emptyUser;
        SearchTagInfo emptyTag;
        // Mask 0x155400 is the union of every missing-row bit. A placeholder is built only when
        // one of its own missing bits is set and topicInfo is non-null, and it carries an empty
        // Section as its text. With topicInfo null, missing rows receive null.
        if ((dirtyFlags & 0x155400L) != 0L) {
            if ((dirtyFlags & 0x14400L) != 0L && topicInfo != null) {
                emptyTag = new SearchTagInfo();
                emptyTag.displayText = new Section("");
            } else {
                emptyTag = null;
            }
            if ((dirtyFlags & 0x141000L) != 0L && topicInfo != null) {
                emptyUser = new SearchUserListModel.UserBean();
                emptyUser.spanName = new Section("");
            } else {
                emptyUser = null;
            }
        } else {
            emptyUser = null;
            emptyTag = null;
        }
        // Second user and second tag are read under bits 0x200000 and 0x8000, each set only when
        // the list holds at least two entries.
        SearchUserListModel.UserBean secondUser = (dirtyFlags & 0x200000L) != 0L && users != null ? users.get(1) : null;
        SearchTagInfo secondTag = (dirtyFlags & 0x8000L) != 0L && tags != null ? tags.get(1) : null;
        long tagItemFlags = dirtyFlags & 0x86L;
        SearchTagInfo firstTagItem;
        // Each tag row gets its list element when present, otherwise the shared placeholder.
        // Example: one tag with topicInfo set gives row one tags.get(0), and rows two and three
        // the same empty SearchTagInfo instance.
        if (tagItemFlags != 0L) {
            if (hasThirdTag == 0) {
                thirdTag = emptyTag;
            }
            if (hasSecondTag == 0) {
                secondTag = emptyTag;
            }
            firstTagItem = hasFirstTag == 0 ? emptyTag : firstTag;
        } else {
            secondTag = null;
            thirdTag = null;
            firstTagItem = null;
        }
        long userItemFlags = dirtyFlags & 0x94L;
        SearchUserListModel.UserBean secondUserItem;
        SearchUserListModel.UserBean firstUserItem;
        SearchUserListModel.UserBean thirdUserItem;
        // Same choice for user rows, with the shared empty user filling any slot beyond the list
        // size.
        if (userItemFlags != 0L) {
            secondUserItem = hasSecondUser != 0 ? secondUser : emptyUser;
            firstUserItem = hasFirstUser == 0 ? emptyUser : firstUser;
            thirdUserItem = hasThirdUser != 0 ? thirdUser : emptyUser;
        } else {
            firstUserItem = null;
            secondUserItem = null;
            thirdUserItem = null;
        }
        if ((dirtyFlags & 0x90L) != 0L) {
            // The user head title takes the first row's visibility, so an empty user list hides
            // the section header too.
            titleBinding.getRoot().setVisibility(firstUserVisibility);
            titleBinding.setShowAction(moreThanThreeUsers);
            userItemBinding1.getRoot().setVisibility(firstUserVisibility);
            userItemBinding2.getRoot().setVisibility(secondUserVisibility);
            userItemBinding3.getRoot().setVisibility(thirdUserVisibility);
        }
        if ((dirtyFlags & 0x84L) != 0L) {
            // All three head titles receive the same topicInfo object.
            titleBinding.setTopicInfo(topicInfo);
            titleBinding.setTopicName(userTabTitle);
            videoTabBinding.setTopicInfo(topicInfo);
            videoTabBinding.setTopicName(tagTabTitle);
            tagTabBinding.setTopicInfo(topicInfo);
            tagTabBinding.setTopicName(videoTabTitle);
        }
        if ((0x88L & dirtyFlags) != 0L) {
            // One itemData click handler is shared by all three user rows.
            userItemBinding1.setItemData(itemData);
            userItemBinding2.setItemData(itemData);
            userItemBinding3.setItemData(itemData);
        }
        if (userItemFlags != 0L) {
            userItemBinding1.setUser(firstUserItem);
            userItemBinding2.setUser(secondUserItem);
            userItemBinding3.setUser(thirdUserItem);
        }
        if ((dirtyFlags & 0x82L) != 0L) {
            videoTabBinding.getRoot().setVisibility(firstTagVisibility);
            videoTabBinding.setShowAction(moreThanThreeTags);
            tagItemBinding1.getRoot().setVisibility(firstTagVisibility);
            tagItemBinding2.getRoot().setVisibility(secondTagVisibility);
            tagItemBinding3.getRoot().setVisibility(thirdTagVisibility);
        }
        if ((0xa0L & dirtyFlags) != 0L) {
            // One tagItem value is shared by all three tag rows.
            tagItemBinding1.setItem(localTagItem);
            tagItemBinding2.setItem(localTagItem);
            tagItemBinding3.setItem(localTagItem);
        }
        if (tagItemFlags != 0L) {
            tagItemBinding1.setTagInfo(firstTagItem);
            tagItemBinding2.setTagInfo(secondTag);
            tagItemBinding3.setTagInfo(thirdTag);
        }
        if ((dirtyFlags & 0xc0L) != 0L) {
            tagTabBinding.getRoot().setVisibility(tagTabVisibility);
        }
        if ((dirtyFlags & 0x81L) != 0L) {
            // The trailing head title's action follows hasMore, refreshed on bit 0x1 or
            // invalidation.
            tagTabBinding.setShowAction(localHasMore);
        }
        // Children are flushed after their setters have run, so values set in this pass reach
        // their views now rather than in a later pass.
        executeBindingsOn(titleBinding);
        executeBindingsOn(userItemBinding1);
        executeBindingsOn(userItemBinding2);
        executeBindingsOn(userItemBinding3);
        executeBindingsOn(videoTabBinding);
        executeBindingsOn(tagItemBinding1);
        executeBindingsOn(tagItemBinding2);
        executeBindingsOn(tagItemBinding3);
        executeBindingsOn(tagTabBinding);
    }
    
    public SearchResultTabsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private SearchResultTabsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.titleBinding = (TopicItemBaseBinding) bindings[1];
        // Registers each child with this binding as its container; the pattern repeats for all
        // nine includes.
        setContainedBinding(this.titleBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.userItemBinding1 = (SearchUserItemBaseBinding) bindings[2];
        setContainedBinding(this.userItemBinding1);
        this.userItemBinding2 = (SearchUserItemBaseBinding) bindings[3];
        setContainedBinding(this.userItemBinding2);
        this.userItemBinding3 = (SearchUserItemBaseBinding) bindings[4];
        setContainedBinding(this.userItemBinding3);
        this.videoTabBinding = (TopicItemBaseBinding) bindings[5];
        setContainedBinding(this.videoTabBinding);
        this.tagItemBinding1 = (SearchTagItemBaseBinding) bindings[6];
        setContainedBinding(this.tagItemBinding1);
        this.tagItemBinding2 = (SearchTagItemBaseBinding) bindings[7];
        setContainedBinding(this.tagItemBinding2);
        this.tagItemBinding3 = (SearchTagItemBaseBinding) bindings[8];
        setContainedBinding(this.tagItemBinding3);
        this.tagTabBinding = (TopicItemBaseBinding) bindings[9];
        setContainedBinding(this.tagTabBinding);
        setRootTag(root);
        // Runs last because it calls into every child, which must already be assigned.
        invalidateAll();
    }
    
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: 0x80 alone forces every mask in executeBindings, since each
                // mask includes 0x80.
                mDirtyFlags = 0x80L;
        }
        titleBinding.invalidateAll();
        userItemBinding1.invalidateAll();
        userItemBinding2.invalidateAll();
        userItemBinding3.invalidateAll();
        videoTabBinding.invalidateAll();
        tagItemBinding1.invalidateAll();
        tagItemBinding2.invalidateAll();
        tagItemBinding3.invalidateAll();
        tagTabBinding.invalidateAll();
            requestRebind();
    }
    
        @Override
        public final boolean hasPendingBindings() {
        // Reports pending work if this binding or any child has some, so a rebind is not skipped
        // when only a child changed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBinding.hasPendingBindings()) {
            return true;
        }
        if (userItemBinding1.hasPendingBindings()) {
            return true;
        }
        if (userItemBinding2.hasPendingBindings()) {
            return true;
        }
        if (userItemBinding3.hasPendingBindings()) {
            return true;
        }
        if (videoTabBinding.hasPendingBindings()) {
            return true;
        }
        if (tagItemBinding1.hasPendingBindings()) {
            return true;
        }
        if (tagItemBinding2.hasPendingBindings()) {
            return true;
        }
        if (tagItemBinding3.hasPendingBindings()) {
            return true;
        }
        if (tagTabBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

        @Override
        public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Each known id is routed to its typed setter; an unknown id returns false and changes
        // nothing.
        if (CommunityBR.hasMore == variableId) {
                setHasMore((boolean) variable);
        }
        else if (CommunityBR.tags == variableId) {
                setTags((List<SearchTagInfo>) variable);
        }
        else if (CommunityBR.topicInfo == variableId) {
                setTopicInfo((SearchMoreItem) variable);
        }
        else if (CommunityBR.itemData == variableId) {
                setItemData((UserClickHandler) variable);
        }
        else if (CommunityBR.users == variableId) {
                setUsers((List<SearchUserListModel.UserBean>) variable);
        }
        else if (CommunityBR.tagItem == variableId) {
                setTagItem((SearchTypeHolder) variable);
        }
        else if (CommunityBR.loading == variableId) {
                setLoading((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

        @Override
        public final void setHasMore(boolean hasMore) {
            // Each setter stores the value, ORs in its own bit, notifies observers and requests a
            // rebind. Because bits accumulate, several setters called before the next pass are all
            // handled by one executeBindings.
            this.hasMore = hasMore;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(CommunityBR.hasMore);
            super.requestRebind();
        }
    @Override
    public final void setTags(List<SearchTagInfo> tags) {
            this.tags = tags;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(CommunityBR.tags);
            super.requestRebind();
    }
    @Override
    public final void setTopicInfo(SearchMoreItem topicInfo) {
            this.topicInfo = topicInfo;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(CommunityBR.topicInfo);
            super.requestRebind();
    }
    @Override
    public final void setItemData(UserClickHandler itemData) {
            this.itemData = itemData;
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(CommunityBR.itemData);
            super.requestRebind();
    }
    @Override
    public final void setUsers(List<SearchUserListModel.UserBean> users) {
            this.users = users;
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(CommunityBR.users);
            super.requestRebind();
    }
    @Override
    public final void setTagItem(SearchTypeHolder TagItem) {
            this.tagItem = TagItem;
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(CommunityBR.tagItem);
            super.requestRebind();
    }
    @Override
    public final void setLoading(boolean loading) {
            this.loading = loading;
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            notifyPropertyChanged(CommunityBR.loading);
            super.requestRebind();
    }
        @Override
        public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed to every child so each included binding observes the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        titleBinding.setLifecycleOwner(lifecycleOwner);
        userItemBinding1.setLifecycleOwner(lifecycleOwner);
        userItemBinding2.setLifecycleOwner(lifecycleOwner);
        userItemBinding3.setLifecycleOwner(lifecycleOwner);
        videoTabBinding.setLifecycleOwner(lifecycleOwner);
        tagItemBinding1.setLifecycleOwner(lifecycleOwner);
        tagItemBinding2.setLifecycleOwner(lifecycleOwner);
        tagItemBinding3.setLifecycleOwner(lifecycleOwner);
        tagTabBinding.setLifecycleOwner(lifecycleOwner);
    }

        @Override
        public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change triggers a rebind.
        return false;
    }
}
