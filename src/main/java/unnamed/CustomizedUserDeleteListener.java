/*
 * Handles the follow action on a customized-user row. It deletes the followed user's stored entry
 * for that module through the content provider, then asks the adapter to rebind the row at the
 * captured position. The listener holds the adapter, context, module and user from bind time, so
 * each bound row gets its own instance.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.community.mixedpage.model.MixedPageModuleInfo;
import com.selvanex.teldedex.community.mixedpage.model.SimpleUserInfo;

final class CustomizedUserDeleteListener implements MixedUserItemView.FollowListener {
    private final SearchHeaderAdapter adapter;
    private final Context context;
    private final MixedPageModuleInfo info;
    private final SimpleUserInfo user;

    @Override
    public final void onFollow() {
        SearchHeaderAdapter searchHeaderAdapter = this.adapter;
        Context context = this.context;
        MixedPageModuleInfo mixedPageModuleInfo = this.info;
        SimpleUserInfo simpleUserInfo = this.user;
        int position = this.position;
        String moduleId = mixedPageModuleInfo.moduleId;
        String auid = simpleUserInfo.auid;
        // Removes the user from the module's stored customized users, then refreshes the row
        context.getContentResolver().delete(ProviderConfig.getUri("CustomizedUser"), "moduleId = ? and auid = ?", new String[]{moduleId, auid});
        searchHeaderAdapter.notifyItemChanged(position);
    }

    public CustomizedUserDeleteListener(SearchHeaderAdapter searchHeaderAdapter, Context context, MixedPageModuleInfo mixedPageModuleInfo, SimpleUserInfo simpleUserInfo, int position) {
        this.adapter = searchHeaderAdapter;
        this.context = context;
        this.info = mixedPageModuleInfo;
        this.user = simpleUserInfo;
        this.position = position;
    }

    /**
     * Adapter position captured when the row was bound; it is passed unchanged to
     * notifyItemChanged.
     */
    private final int position;

}
