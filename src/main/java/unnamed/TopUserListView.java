/*
 * Shows a module's top users in a horizontal four-span grid and loads more pages as scrolling
 * nears the end. Page requests run on the IO scheduler through TopUserCache. On success only a
 * signal goes to messageHandler, whose callback reloads the full list from the cache, renumbers it
 * and hands it to the adapter. The adapter's footer is shown while a further page may load, and
 * hidden when the cache reports the end, the user is far from the end, the device is offline or a
 * request fails. setDataInfo must run first, because it sets the users, moduleId and moduleInfo
 * that the span lookup, scroll listener and All button read.
 */
package unnamed;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.community.mixedpage.model.MixedPageModuleInfo;
import com.selvanex.teldedex.community.mixedpage.model.SimpleUserInfo;
import com.selvanex.teldedex.router.VideoRouter;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.util.List;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class TopUserListView extends RelativeLayout {
    private TopUserAdapter userAdapter;
    private RecyclerView recyclerView;
    private List<SimpleUserInfo> users;
    private DynamicLoadingImageView iconView;
    private TextView titleView;
    private TextView descView;
    private final int initialPage;
    /**
     * The last page requested; the next load triggered by scrolling asks for currentPage + 1.
     */
    private int currentPage;
    private MessageHandler messageHandler;
    private String moduleId;
    private MixedPageModuleInfo<SimpleUserInfo> moduleInfo;

    public TopUserListView(Context context) {
        super(context);
        this.initialPage = 1;
        this.currentPage = 1;
        inflate(getContext(), R.layout.comm_view_mixed_list_item_top_user, this);
        this.recyclerView = (RecyclerView) findViewById(R.id.top_user_hor_recycler);
        this.iconView = (DynamicLoadingImageView) findViewById(R.id.img_icon);
        this.titleView = (TextView) findViewById(R.id.textview_title);
        this.descView = (TextView) findViewById(R.id.textview_desc);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        // 0 is horizontal, so the grid scrolls sideways and its four spans lie across the cross
        // axis.
        gridLayoutManager.setOrientation(0);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(int position) {
                // The footer after the last user spans the whole row
                if (position == TopUserListView.this.users.size()) {
                    // Index users.size() is one past the last user, where the adapter's footer
                    // sits; users is non-null only after setDataInfo.
                    return 4;
                }
                return 1;
            }
        });
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.userAdapter = new TopUserAdapter(getContext());
        this.recyclerView.setAdapter(this.userAdapter);
        this.messageHandler = new MessageHandler();
        this.messageHandler.callback = new MessageHandler.HandlerCallback() {

            @Override
            public final void handleMessage(Message message) {
                // Skips the message when the view has no context.
                if (TopUserListView.this.getContext() == null) {
                    return;
                }
                if (message.what == 1) {
                    TopUserListView topUserListView = TopUserListView.this;
                    // Takes the whole list from the cache rather than only the fetched page, so
                    // all pages loaded so far are shown, in place of the module's initial list.
                    topUserListView.users = TopUserCache.queryTopUsers(topUserListView.getContext());
                    for (int index = 0; index < TopUserListView.this.users.size(); index++) {
                        // Order numbers are 1-based positions in the reloaded list, e.g. the third
                        // user gets 3.
                        TopUserListView.this.users.get(index).ordernumber = index + 1;
                    }
                    // When the cache says no pages remain, the footer is hidden before the new
                    // list is shown.
                    if (TopUserCache.isTopUsersEnd(TopUserListView.this.getContext(), TopUserListView.this.moduleId)) {
                        TopUserListView.this.userAdapter.showFooter = false;
                        TopUserListView.this.userAdapter.refreshFooter();
                    }
                    TopUserListView.this.userAdapter.setUsers(TopUserListView.this.users);
                }
            }
        };
        TextView textView = (TextView) findViewById(R.id.btn_all);
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Opens the full top-user screen for this module with a slide-in transition; it
                // needs moduleInfo from setDataInfo.
                VideoRouter.getRouterBuilder("/VideoCommunity/TopUserActivity/entry").withString("extra_module_id", TopUserListView.this.moduleInfo.moduleId).withString("extra_title", TopUserListView.this.moduleInfo.title).withTransition(R.anim.activity_right_enter_translate, R.anim.activity_left_exit_translate).navigation(TopUserListView.this.getContext());
                TopUserListView.this.getContext();
                CommunityUsageReporter.reportEntryClick("all", TopUserListView.this.moduleInfo.title, "explore");
            }
        });
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only when scrolling stops, so one fling leads to at most one page request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisiblePosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    int itemCount = TopUserListView.this.userAdapter.getDataCount();
                    // Loads more only within three positions of the end: with 20 items, last
                    // visible index 15 gives 5 and hides the footer, while index 17 gives 3 and
                    // goes on. An empty list also just hides it.
                    if (itemCount <= 0 || itemCount - lastVisiblePosition >= 4) {
                        TopUserListView.this.userAdapter.showFooter = false;
                        TopUserListView.this.userAdapter.refreshFooter();
                        return;
                    }
                    if (!NetworkUtils.isNetworkAvailable(TopUserListView.this.getContext(), true)) {
                        ToastUtils.showToast(TopUserListView.this.getContext(), R.string.xiaoying_str_com_msg_network_inactive, 1);
                        TopUserListView.this.userAdapter.showFooter = false;
                        TopUserListView.this.userAdapter.refreshFooter();
                        return;
                    }
                    // The footer shows as a loading row before the end check, and is hidden again
                    // at once if the cache says no pages remain.
                    TopUserListView.this.userAdapter.showFooter = true;
                    TopUserListView.this.userAdapter.refreshFooter();
                    if (TopUserCache.isTopUsersEnd(TopUserListView.this.getContext(), TopUserListView.this.moduleId)) {
                        TopUserListView.this.userAdapter.showFooter = false;
                        TopUserListView.this.userAdapter.refreshFooter();
                        return;
                    }
                    TopUserListView topUserListView = TopUserListView.this;
                    // Asks for the page after the last one requested, e.g. page 2 after
                    // setDataInfo's page 1.
                    topUserListView.loadPage(topUserListView.currentPage + 1);
                }
            }
        });
    }

    /**
     * currentPage is set when the request is made, not when it succeeds, and set back to page - 1
     * when the fetch fails. Offline, it stays unchanged.
     */
    private void loadPage(int page) {
        if (!NetworkUtils.isNetworkAvailable(getContext(), true)) {
            ToastUtils.showToast(getContext(), R.string.xiaoying_str_com_msg_network_inactive, 1);
            return;
        }
        this.currentPage = page;
        // Both subscription and observation use the IO scheduler, so the callbacks below run off
        // the main thread and touch views only through messageHandler.
        TopUserCache.fetchTopUsers(this.moduleId, page).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new SingleObserver() {
            @Override
            public final void onSubscribe(Disposable disposable) {
            }

            @Override
            public final void onSuccess(Object result) {
                // The result itself is unused; message 1 makes the handler reload the list from
                // TopUserCache.
                TopUserListView.this.messageHandler.sendEmptyMessage(1);
            }

            @Override
            public final void onError(Throwable throwable) {
                // The list stays as it is; the footer is hidden and the next scroll asks for the
                // failed page again.
                throwable.printStackTrace();
                // Posted to messageHandler so the page rollback and footer change run on the
                // handler's thread rather than the IO thread.
                TopUserListView.this.messageHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        TopUserListView.this.currentPage = page - 1;
                        TopUserListView.this.userAdapter.showFooter = false;
                        TopUserListView.this.userAdapter.refreshFooter();
                    }
                });
            }
        });
    }

    public final void setDataInfo(MixedPageModuleInfo<SimpleUserInfo> moduleInfo) {
        this.moduleInfo = moduleInfo;
        // The module's own list is shown first; the message from the first fetched page replaces
        // it.
        this.users = moduleInfo.dataList;
        this.moduleId = moduleInfo.moduleId;
        // Requests currentPage, which is 1 on the first call; the fetch is asynchronous, so the
        // adapter still gets the module list below first.
        loadPage(this.currentPage);
        this.userAdapter.setUsers(this.users);
        this.titleView.setText(moduleInfo.title);
        this.descView.setText(moduleInfo.desc);
    }
}
