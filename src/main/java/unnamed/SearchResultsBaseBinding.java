/*
 * Abstract binding base for a search results layout: it declares seven layout variables (tag and
 * user lists, topic info, a tag holder, a user click handler, and loading and hasMore flags) as
 * protected fields that a concrete binding fills through the matching abstract setters.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.community.search.api.model.SearchUserListModel;
import com.selvanex.teldedex.community.tag.api.model.SearchTagInfo;

import java.util.List;

public abstract class SearchResultsBaseBinding extends ViewDataBinding {

    protected List<SearchTagInfo> tags;

    protected SearchMoreItem topicInfo;

    protected SearchTypeHolder tagItem;

    protected UserClickHandler itemData;

    protected boolean loading;

    protected List<SearchUserListModel.UserBean> users;

    protected boolean hasMore;


    protected SearchResultsBaseBinding(Object bindingComponent, View root) {
        // Passing 0 tells ViewDataBinding that no observable local fields are tracked.
        super(bindingComponent, root, 0);
    }


    public abstract void setTags(List<SearchTagInfo> tags);


    public abstract void setTagItem(SearchTypeHolder tagItem);


    public abstract void setItemData(UserClickHandler itemData);


    public abstract void setTopicInfo(SearchMoreItem topicInfo);


    public abstract void setLoading(boolean loading);


    public abstract void setUsers(List<SearchUserListModel.UserBean> users);


    public abstract void setHasMore(boolean hasMore);

}
